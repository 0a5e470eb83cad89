/*
 * Turns a BBV category code into a 16-high, centred icon labelled with the category's description.
 * Vermindering gets a delete-style square, Bijdrage van derde gets an add-style square, and every
 * other category gets an empty string. The value must be a non-null Integer, or the cast fails.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.gov.GovernmentConstants;

public class BBVCategoryImageTransformer implements Transformer
   {
   private static final long serialVersionUID = 1072868250462536767L;
   
   @Override
   public Object transform(Object value)
      {
      int bbvCategory = ((Integer)value).intValue();
      // Vermeerdering (0) returns before the description lookup, while Lening (3) and Aflossing
      // (4) reach the default case and also give an empty string.
      if (bbvCategory == GovernmentConstants.BBV_TYPE_VERMEERDERING) 
         {
         return "";
         }
      String description = GovernmentConstants.retrieveBBVCategoryDescription(bbvCategory);
      switch(bbvCategory)
      {
         case(GovernmentConstants.BBV_TYPE_VERMINDERING):
            return new Image(description, "shape_square_delete.png").setHeight("16").setAlignment("center");
         case(GovernmentConstants.BBV_TYPE_BIJDRAGE_DERDE):
            return new Image(description, "shape_square_add.png").setHeight("16").setAlignment("center");
         default:
            return "";     
      }
   }
}
