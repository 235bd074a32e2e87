package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmStatReqHistData extends VmOperation
{
    /**
     * Constructor
     *
     * @param statobj an object of type VrtsVxvmVolume or VrtsVxvmSdService
     */
    public VmStatReqHistData(VmObject statobj)
    {
	super(0, 10015);
        this.setObject(statobj);
	this.setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
    }

    /**
     * sets the target object
     *
     * @param stat_object target object
     */
    public void setObjectID(VmObject stat_object) throws XError
    {
      this.setParameter("objectID", stat_object);
    }

    /**
     * sets the start index for which the data has to be retreived.
     *
     * @param index start index
     */
    public void setIndex(int index) throws XError
    {
      // The method is setIndex, but the key is "start_index", sent as a Uint32.
      this.setUint32Parameter("start_index",index);
    }

    public void setCount(int count) throws XError
    {
      // Key "count", sent as a Uint32 along with start_index.
      this.setUint32Parameter("count",count);
    }

    public void setType(int type) throws XError
    {
      // Key "data_type", with the same name and setter as VmStatReqHistHeader.setType.
      this.setUint32Parameter("data_type",type);
    }
}
