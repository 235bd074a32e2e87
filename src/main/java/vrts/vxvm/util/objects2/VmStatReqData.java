package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmStatReqData extends VmOperation
{
    /**
     * Constructor
     *
     * @param statobj an object of type VrtsVxvmVolume or VrtsVxvmSdService
     */
    public VmStatReqData(VmObject statobj)
    {
	super(0, 10013);
        this.setObject(statobj);
	this.setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
    }

    /**
     * sets the target objects
     *
     * @param ids object-ids in order of IODesc structs
     */
    public void setObjects(Vector ids) throws XError
    {
        // The method is setObjects, but the key is "ids", and its order must follow the IODesc
        // structs.
        this.setParameter("ids", ids);
    }
}
