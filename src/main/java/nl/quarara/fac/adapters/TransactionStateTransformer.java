/*
 * Converts an integer transaction state into its TransactionStateEnum value through getValue; if
 * the cast or the lookup throws, the input comes back unchanged.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.TransactionStateEnum;

public class TransactionStateTransformer implements Transformer
{
  private static final long serialVersionUID = 7364462651058060053L;

  public TransactionStateTransformer()
  {}

  public Object transform(Object value)
  {
    try
    {
      return TransactionStateEnum.getValue((Integer) value);
    }
    catch (Exception e)
    {
      return value;
    }
  }

}
