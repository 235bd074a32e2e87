package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * Splits a subdisk into a number of subdisks of equal length.
 */
public class VmSubdiskDivide extends VmOperation {

  public VmSubdiskDivide(VmObject obj)
  {
    // subdisk divide operation
    super(0, 5004);
    setObject(obj);
  }

  public void setNumber(int number) throws XError
  {
     setParameter("number", number);
  }
}
