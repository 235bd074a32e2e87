/*
 * Builds operation 10010 on the given object, bound to a fixed interface id, carrying a collection
 * rate and file size through setUint32Parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmStatConfigServer extends VmOperation
{
  public VmStatConfigServer(VmObject volume)
  {
    super(0, 10010);
    this.setObject(volume);
    this.setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
  }
  public void setCollectionRate(int collection_rate) throws XError
  {
      this.setUint32Parameter("collection_rate",collection_rate);
  }
  
  public void setFileSize(int data_size) throws XError
  {
      // The data_size argument is sent under the parameter name file_size.
      this.setUint32Parameter("file_size", data_size);
  }
}
