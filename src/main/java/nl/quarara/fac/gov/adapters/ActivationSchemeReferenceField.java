/*
 * A lookup field for picking a total estimation transaction of one company and credit, showing
 * asset type and description columns. The constructor gives the superclass a
 * TotalEstimationTransactionQuery for that company and credit, then sets up columns, keys and
 * search fields from the arrays below. When a value is picked, the hook writes the selected
 * transaction and the chosen value into the shared AssetPanels object.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.fac.adapters.AssetPanels;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.gov.queries.TotalEstimationTransactionQuery;

public class ActivationSchemeReferenceField extends ODBQueryReferenceField
   {
   private static final long serialVersionUID = -2703367022674970803L;

   /**
    * AS_NAMES and AS_LABELS are parallel arrays: index 0 is the value column (assetTypeId) and
    * index 1 the description column. AS_SIZES gives their header widths in the same order.
    */
   private static final String[]  AS_NAMES = {"assetTypeId", "description" 				};
   private static final String[]  AS_LABELS= {"Label.Type", "Label.Description" 				};
   private static final short[]   AS_SIZES = {100, 500 };
   private static final String[]  AS_KEYS = {"companyId", "internalNumber" 		};
   
   private AssetPanels panels;
   
   public ActivationSchemeReferenceField(AssetPanels panels, Company company, String creditId) throws Exception
      {
      super(AS_LABELS[0], "upper", new TotalEstimationTransactionQuery(company.getDBData(), company.getId(), creditId, false, true), TotalEstimationTransaction.class);
      this.panels = panels;
      setName(getClass().getName());
      setTableFields(AS_NAMES);
      setTableHeaderLabels(AS_LABELS);
      setValueField(AS_NAMES[0]);
      setDescriptionField(AS_NAMES[1]);
      setTableKeys(AS_KEYS);
      setTableHeaderSizes(AS_SIZES);
      setLength(10);
      setMaxLength(10);
      setDescriptionLength(50);
      setSearchFields(AS_NAMES);
      setSearchFieldLabels(AS_LABELS);
      }
   
   /**
    * After a pick, it stores the selected object in panels.activationSchemeTransaction and copies
    * the field value into panels.type, so the panel holds both the transaction and its type code.
    */
   @Override
   protected boolean selectedValueExecuteHook(DataObject dataObject) throws Exception
      {
      panels.activationSchemeTransaction = (TotalEstimationTransaction)getSelectedObject();
      panels.type.setValue(getValue());      
      return true;
      }
   }
