/*
 * Declares the setters shared by cache resize operations, so a resize form can fill disks, new
 * size, override, verify and stripe, mirror and allocation preferences through one type whatever
 * the direction.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Operations specific to VmVolume's
 */
public interface IVmVolumeResize {

    public void setDisks(Vector disksOnForm) throws XError;
    public void setNewsize(String newSizeOnForm) throws XError; 
    public boolean isOverrideSet() throws XError;
    public void setOverride(boolean bOverride) throws XError;
    public void setVerify(boolean bVerify) throws XError;
    public void setAssignedStorage(Vector vAllocateStord, Vector vPriority) throws XError;
    public void setStripeAcross(int iStripeAcross) throws XError;
    public void setMirrorAcross(int iMirrorAcross) throws XError; 
    
}
