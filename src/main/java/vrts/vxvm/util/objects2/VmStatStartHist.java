package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmStatStartHist extends VmOperation
{
    /**
     * Constructor
     *
     * @param statobj an object of type VrtsVxvmVolume or VrtsVxvmSdService
     */
    public VmStatStartHist(VmObject statobj)
    {
	super(0, 10011);
        this.setObject(statobj);
	this.setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
    }

  /**
     * sets the target objects
     *
     * @param ids object-ids
     */
    public void setObjects(Vector ids) throws XError
    {
      this.setParameter("ids", ids);
    }

    /**
     * sets whether history is collected for all objects
     */
    public void setCollectAllFlag(boolean collect_all) throws XError
    {
      // A boolean through setParameter, while the numeric stat parameters use the Uint32 setter.
      this.setParameter("collect_all_flag", collect_all);
    }
}
