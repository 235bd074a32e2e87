package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetSetcomment extends VmOperation {

  public VmVolumeSetSetcomment(VmObject vmObjectForOp) {
    // The value handling matches VmVolumeSetcomment, but a different second value is passed here.
    super (0,
	   11001);
    setObject(vmObjectForOp);
  }

  /**
   * Value of the comment.
   */
  public void setValue(String i) throws XError {
    // an empty value is sent as a single space
    if (i==null || i.length() == 0) {
      i = " ";
    }
    this.setParameter("value", i);
  } 
}
