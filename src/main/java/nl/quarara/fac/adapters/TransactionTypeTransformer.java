/*
 * Converts an integer transaction type into its TransactionTypeEnum value through getValue; if the
 * cast or the lookup throws, the input comes back unchanged.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.TransactionTypeEnum;

public class TransactionTypeTransformer implements Transformer
{
  private static final long serialVersionUID = 2883717099258118089L;

  public TransactionTypeTransformer()
  {}

  public Object transform(Object value)
  {
    try
    {
      return TransactionTypeEnum.getValue((Integer) value);
    }
    catch (Exception e)
    {
      return value;
    }
  }

}
