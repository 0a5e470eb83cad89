/*
 * A display transformer that maps an Integer batch code to its TransactionBatchCodeEnum value. It
 * returns the input unchanged when the cast or the lookup throws.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.TransactionBatchCodeEnum;

public class BatchCodeTransformer
implements Transformer
{
  private static final long serialVersionUID = 5143775002025677259L;

  public BatchCodeTransformer()
  { }

  public Object transform(Object object)
  {
    try
    {
      return TransactionBatchCodeEnum.getValue((Integer)object);
    }
    catch (Exception e)
    {
      return object;
    }
  }
}
