/*
 * Wraps a data object of the statistics type, throwing InvalidTypeException for any other type,
 * and uses the object's name as its string form.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

public class VmStat extends VmObject
{
  public VmStat(IData id) throws InvalidTypeException
  {
    super(id);
    if (!id.isA("vrts_vxvm_statistics"))
      {
        throw new InvalidTypeException();
      }

  }
  
  public String toString()
  {
    return new String(this.getName());
  }

  public String getName()
  {
     return super.getName();
  }
}
