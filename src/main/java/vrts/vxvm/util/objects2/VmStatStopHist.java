package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmStatStopHist extends VmOperation
{
    /**
     * Constructor
     *
     * @param statobj an object of type VrtsVxvmVolume or VrtsVxvmSdService
     */
    public VmStatStopHist(VmObject statobj)
    {
	super(0, 10012);
        this.setObject(statobj);
	this.setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
    }

    /**
     * sets whether history collection is stopped for all objects
     *
     * @param stop_all stop-all flag
     */

    public void setStopAllFlag(boolean stop_all) throws XError
    {
      // Key "stop_all_flag", sent as a boolean through setParameter.
      this.setParameter("stop_all_flag", stop_all);
    }
   
    public void setObjects(Vector ids) throws XError
    {
      // Key "ids", the same name VmStatStartHist uses for its targets.
      this.setParameter("ids",ids);
    }
}
