/*
 * Input field for a code of one analysis group, labelled with the group's name. For groups of type
 * "N" it uses the number type and passes each value through a NumericIdTransformer, and
 * getFormattedId formats the value through AnalysisGroupBO.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FormattedField;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.db.AnalysisGroup;

public class AnalysisCodeField extends Field implements FormattedField {
	private static final long serialVersionUID = 8554101738925795607L;
	private AnalysisGroup analysisGroup;
	private Transformer transformer = null;

	public AnalysisCodeField(AnalysisGroup analysisGroup) throws Exception {
		super(analysisGroup.getName(), "upper");
		this.analysisGroup = analysisGroup;
		if (analysisGroup.getType().equals("N")) {
			setType("number");
			transformer = new NumericIdTransformer();
		}
	}

	@Override
	public Field setValue(String value) {
		// The transformer is set only for type "N"; other groups keep the value unchanged.
		if (transformer != null) {
			return super.setValue((String) transformer.transform(value));
		}
		else {
			return super.setValue(value);
		}
	}
	
	public String getFormattedId() throws Exception {
		return AnalysisGroupBO.formatCode(analysisGroup, getValue());
	}
}
