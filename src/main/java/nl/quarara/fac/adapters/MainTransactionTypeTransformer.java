/*
 * Turns an integer main transaction type code into its enum value, returning the input unchanged
 * when the lookup or the cast throws.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.MainTransactionTypeEnum;

public class MainTransactionTypeTransformer implements Transformer {
	private static final long serialVersionUID = 828846776766751362L;

	/* (non-Javadoc)
	 * @see nl.quarara.esp.util.Transformer#transform(java.lang.Object)
	 */
	public Object transform(Object object) {
		try {
			return MainTransactionTypeEnum.getValue((Integer) object);
		} catch (Exception e) {
			return object;
		}
	}

}
