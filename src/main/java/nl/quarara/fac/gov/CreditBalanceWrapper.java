/*
 * Holds one row of credit balance figures: a year, three read-only amount fields, a read-only
 * percentage field and a label. Setters take BigDecimal values and push them into the existing
 * field objects, while getters return those field objects themselves. The string constants match
 * the property names of the getters (year, amount1, label, dummy and so on).
 */
package nl.quarara.fac.gov;

import java.io.Serializable;
import java.math.BigDecimal;

import nl.quarara.esp.uiobjects.Label;
import nl.quarara.fac.adapters.FACDecimalField;

public class CreditBalanceWrapper implements Serializable
   {
   private static final long serialVersionUID = 8792102787754906904L;

   public static final String YEAR        = "year";
   public static final String AMOUNT1     = "amount1";
   public static final String AMOUNT2     = "amount2";
   public static final String AMOUNT3     = "amount3";
   public static final String PERCENTAGE1 = "percentage1";
   public static final String LABEL       = "label";
   public static final String DUMMY       = "dummy";

   private int                year;
   private FACDecimalField amount1 = new FACDecimalField("", 13, 2);
   private FACDecimalField amount2 = new FACDecimalField("", 13, 2);
   private FACDecimalField amount3 = new FACDecimalField("", 13, 2);
   private FACDecimalField percentage1 = new FACDecimalField("", 4, 1);

   private String             id;
   private String             description;
   private Label label = new Label();

   /**
    * Sets all four decimal fields read-only up front, so their values change only through the
    * setter methods below.
    */
   public CreditBalanceWrapper()
      {
      amount1.setReadonly(true);
      amount2.setReadonly(true);
      amount3.setReadonly(true);
      percentage1.setReadonly(true);
      }

   /**
    * Always returns an empty string, so the DUMMY property has a readable value.
    */
   public String getDummy()
      {
      return "";
      }

   public void setYear(int year)
      {
      this.year = year;
      }

   public int getYear()
      {
      return this.year;
      }

   /**
    * Writes into the existing field object instead of replacing it, so a reference taken earlier
    * from getAmount1 sees the new value; setAmount2, setAmount3 and setPercentage1 work the same
    * way.
    */
   public void setAmount1(BigDecimal amount)
      {
      amount1.setValue(amount);
      }

   public FACDecimalField getAmount1()
      {
      return amount1;
      }

   public void setAmount2(BigDecimal amount)
      {
      amount2.setValue(amount);
      }

   public FACDecimalField getAmount2()
      {
      return amount2;
      }

   public void setAmount3(BigDecimal amount)
      {
      amount3.setValue(amount);
      }

   public FACDecimalField getAmount3()
      {
      return amount3;
      }

   public void setPercentage1(BigDecimal percentage)
      {
      percentage1.setValue(percentage);
      }

   public FACDecimalField getPercentage1()
      {
      return this.percentage1;
      }

   /**
    * The text is always replaced, but a null color leaves the label's current color unchanged.
    */
   public void setLabelText(String text, String color)
      {
      label.setLabel(text);
      if (color != null)
         {
         label.setColor(color);
         }
      }

   public Label getLabel()
      {
      return label;
      }
   }
