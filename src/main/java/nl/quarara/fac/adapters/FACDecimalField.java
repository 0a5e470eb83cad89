/*
 * Decimal input field that reads its value as a BigDecimal, giving zero when the field is empty.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.esp.uiobjects.DecimalField;

public class FACDecimalField extends DecimalField {
	private static final long serialVersionUID = -7351858183999608413L;

	public FACDecimalField(String label, int length, int decimals) {
		super(label, length, decimals, true);
    }
    
    public BigDecimal getBigDecimal() throws Exception {
    	// Non-empty input is parsed and rebuilt from the parsed value's string form.
    	return (isEmpty() ? new BigDecimal(0) : new BigDecimal(parse(getValue()).toString()));
    }
}
