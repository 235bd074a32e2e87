package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSubdiskSetcomment extends VmOperation {
  
  /**
   * Empty input is replaced before sending, so the "value" parameter is never null or empty.
   */
  public VmSubdiskSetcomment(VmObject obj) {
    // subdisk set comment operation
    super(0, 5006); 
    setObject(obj);
  }

  public void setValue(String value) throws XError {
      
      // a null or empty comment is sent as a single space

      if ( (value == null) || (value.length() == 0)) {
          value = " ";
      }

      setParameter("value", value);
  }

}
