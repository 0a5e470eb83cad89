/*
 * A display transformer that maps an Integer batch state to its TransactionBatchStateEnum value.
 * It returns the input unchanged when the cast or the lookup throws.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.TransactionBatchStateEnum;

public class BatchStateTransformer
implements Transformer
{
  private static final long serialVersionUID = 4100216669613491614L;

  public BatchStateTransformer()
  { }

  public Object transform(Object object)
  {
    try
    {
      return TransactionBatchStateEnum.getValue((Integer)object);
    }
    catch (Exception e)
    {
      return object;
    }
  }
}
