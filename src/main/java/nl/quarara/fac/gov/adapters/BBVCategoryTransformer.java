/*
 * Turns a BBV category Integer into its label from GovernmentEnumHelper's BBV_CATEGORY list; codes
 * 3 and 4 are not in that list, so they become null.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.gov.GovernmentEnumHelper;

public class BBVCategoryTransformer implements Transformer
   {
   private static final long serialVersionUID = 720992313013820364L;

   @Override
   public Object transform(Object value)
      {
      return GovernmentEnumHelper.getValue(GovernmentEnumHelper.BBV_CATEGORY, ((Integer)value).intValue());
      }
   }
