/*
 * User tool that, for the active company, goes through every analysis group with usage 2 and type
 * "N". It removes all dots from each asset value in such a group and then sets the group's
 * decimals to 0. Groups and values are read through AnalysisGroupBO and AssetValueBO using
 * parameter maps of facLib and Company, plus the group's seqNr for values. Changes are made
 * through setters on the returned objects.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetValue;

public class FACFix01 implements FACUserTool {

    FACUserToolInvokeAdapter invokeAdapter;

    @Override
    public void execute(String[] parameterValues) throws Exception {
        if (invokeAdapter.getCompanyId() == null) {
            throw new IllegalArgumentException("Er is geen bedrijf actief !");
        }
        // voor alle analysegroepen >
        Map analysisGroupParams = new HashMap();
        analysisGroupParams.put("facLib", invokeAdapter.getEnvironment().getFacLib());
        analysisGroupParams.put("Company", invokeAdapter.getCompanyId());
        Collection analysisGroups = AnalysisGroupBO.getAnalysisGroups(analysisGroupParams);
        Iterator analysisGroupIterator = analysisGroups.iterator();
        while (analysisGroupIterator.hasNext()) {
            AnalysisGroup analysisGroup = (AnalysisGroup) analysisGroupIterator.next();
            // All other groups are skipped, and neither their values nor their decimals are
            // touched.
            if (analysisGroup.getUsage() != 2 || !"N".equals(analysisGroup.getType())) {
                continue;
            }
            Map assetValueParams = new HashMap();
            assetValueParams.put("facLib", invokeAdapter.getEnvironment().getFacLib());
            assetValueParams.put("Company", invokeAdapter.getCompanyId());
            assetValueParams.put("seqNr", new Integer(analysisGroup.getSeqNr()));
            Collection values = AssetValueBO.getAssetValues(assetValueParams);
            Iterator assetValueIterator = values.iterator();
            while (assetValueIterator.hasNext()) {
                AssetValue assetValue = (AssetValue) assetValueIterator.next();
                try {
                    String assetValueValue = assetValue.getValue();
                    // split takes a regex, so the dot is escaped. "1.234.5" splits into 1, 234 and
                    // 5 and is rejoined as "12345". A value without a dot gives one part and is
                    // set back unchanged.
                    String[] spareParts = assetValueValue.split("\\.");
                    if (spareParts.length > 1) {
                        assetValueValue = "";
                        for (int i = 0; i < spareParts.length; i++) {
                            assetValueValue += spareParts[i];
                        }
                    }
                    assetValue.setValue(assetValueValue);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Fout bij activum " + assetValue.getAssetId() + " / " + assetValue.getValue());
                }
            }
            // Decimals are reset only after every value of the group has been rewritten, so an
            // exception midway leaves this group's decimals as they were.
            analysisGroup.setDecimals(0);
        }
    }

    @Override
    public void setInvoker(FACUserToolInvokeAdapter invoker) throws Exception {
        invokeAdapter = invoker;
    }

    @Override
    public FieldGroup getFieldGroup() throws Exception {
        return null;
    }

    @Override
    public String[] validate() throws Exception {
        return null;
    }

    @Override
    public String[] getParameterDescriptions() throws Exception {
        return null;
    }

    @Override
    public String getProgramDescription() throws Exception {
        return null;
    }

    @Override
    public String getCompletionMessage() throws Exception {
        return null;
    }

    @Override
    public boolean getAS400WriterNeeded() throws Exception {
        return false;
    }

}
