package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmStatReqHistHeader extends VmOperation
{
    /**
     * Constructor
     *
     * @param statobj an object of type VrtsVxvmVolume or VrtsVxvmSdService
     */
    public VmStatReqHistHeader(VmObject statobj)
    {
	super(0, 10014);
        this.setObject(statobj);
	// Same interface string as the other VmStat operations.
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

    public void setType(int type) throws XError
    {
      // Key "data_type", sent as a Uint32.
      this.setUint32Parameter("data_type",type);
    }
}
