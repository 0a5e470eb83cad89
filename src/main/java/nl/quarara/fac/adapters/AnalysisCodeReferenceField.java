/*
 * Reference field for picking a code of one analysis group from a lookup table over
 * AnalysisCodeQuery, with the code's description shown beside the value. A typed value is looked
 * up with AnalysisCodeBO.get in two places: validate rejects unknown codes, while the change
 * listener only updates the description. For groups of type "N", values that are picked or set
 * from an AssetAnalysisCode go through one NumericIdTransformer, which also formats the code
 * column of the lookup table.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FormattedField;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AnalysisCodeBO;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.queries.AnalysisCodeQuery;
import nl.quarara.jsql.DBData;

public class AnalysisCodeReferenceField extends ODBQueryReferenceField implements
        FormattedField {
    private static final long serialVersionUID = -7182925032335208105L;
    private static final String[] NAMES = { "code", "description" };
    private static final String[] LABELS = { "Label.Id", "Label.Description" };
    private Transformer transformer = null;
    private AnalysisGroup analysisGroup;

    public AnalysisCodeReferenceField(DBData dbData, AnalysisGroup analysisGroup)
            throws Exception {
        super(analysisGroup.getName(), "upper",
                new AnalysisCodeQuery(dbData, analysisGroup),
                AnalysisCode.class);
        setHelpId("FACDimension");
        this.analysisGroup = analysisGroup;
        // Set names
        setName(this.getClass().getName());
        setTableFields(NAMES);
        setTableHeaderLabels(LABELS);
        setValueField(NAMES[0]);
        setDescriptionField(NAMES[1]);
        setTableKeys(new String[] { NAMES[0] });
        // Set sizes
        setTableHeaderSizes(new short[] { 100, 500 });
        // The display length is fixed at 10, but the maximum input follows the group; for example,
        // a group length of 6 allows up to 6 characters.
        setLength(10);
        setMaxLength(analysisGroup.getLength());
        setDescriptionLength(40);
        // Set search fields
        setSearchFields(NAMES);
        setSearchFieldLabels(LABELS);
        // Set type
        if (analysisGroup.getType().equals("N")) {
            setType("number");
            // These two-element arrays match NAMES: only the code column gets a type and a
            // transformer, and the description column gets null.
            setTableColumnTypes(new String[] { "number", null });
            transformer = new NumericIdTransformer();
            setTableTransformers(new Transformer[] { transformer, null });
        }
        // Add listener
        addOnChangeListener(new MyListener());
    }

    /**
     * After a pick from the table, a numeric group resets the value through the transformer; any
     * exception is ignored, and the hook always returns true.
     */
    protected boolean selectedValueExecuteHook(DataObject cd) {
        AnalysisCode analysisCode = (AnalysisCode) getSelectedObject();
        try {
            String code = analysisCode.getCode();
            if (transformer != null) {
                setValue((String) transformer.transform(code));
            }
        } catch (Exception e) {
            // Do nothing
        }
        return true;
    }

    /**
     * A null clears both value and description. Otherwise the description comes from the linked
     * AnalysisCode and the value from the asset code's own code.
     */
    public Field setValue(AssetAnalysisCode assetAnalysisCode) throws Exception {
        if (assetAnalysisCode == null) {
            setValue();
            setDescription("");
            return this;
        }
        setDescription(assetAnalysisCode.getAnalysisCode().getDescription());
        String value = assetAnalysisCode.getCode();
        if (transformer != null) {
            return super.setValue((String) transformer.transform(value));
        } else {
            return super.setValue(value);
        }
    }

    @Override
    public void validate() throws Exception {
        // Do the standard ODBQueryReferenceField validation
        super.validate();
        // Do own validation and set the description
        if (getValue().trim().length() == 0) {
            setDescription("");
            return;
        }
        Object[] returnValues = AnalysisCodeBO.get(analysisGroup.getDBData(),
                analysisGroup, getValue().trim());
        // A non-null index 1 means the lookup failed, so the field is marked invalid and a
        // translated key_not_found message naming the label is thrown.
        if (returnValues[1] != null) {
            setInvalidTag();
            throw new UserErrorMessage(ESPTranslationContext
                    .getTranslationHelper().translate("key_not_found",
                            getLabel(), false));
        } else {
            AnalysisCode analysisCode = (AnalysisCode) returnValues[0];
            setDescription(analysisCode.getDescription());
        }
    }

    public String getFormattedId() throws Exception {
        return AnalysisGroupBO.formatCode(analysisGroup, getValue());
    }

    /**
     * Updates the description when the value changes.
     */
    private class MyListener implements EventListener {
        private static final long serialVersionUID = 3479164341424923213L;

        /**
         * Unlike validate, an unknown code only blanks the description and raises no error; this
         * check tests index 0 rather than index 1.
         */
        public void event(UIObject object, String origin) throws Exception {
            if (getValue().trim().length() == 0) {
                setDescription("");
                return;
            }
            // Look up the analysis code
            Object[] returnValues = AnalysisCodeBO
                    .get(analysisGroup.getDBData(), analysisGroup, getValue()
                            .trim());
            if (returnValues[0] != null) {
                AnalysisCode analysisCode = (AnalysisCode) returnValues[0];
                setDescription(analysisCode.getDescription());
            } else {
                setDescription("");
            }
        }
    }

}
