/*
 * Carries the parameters for a cache grow operation on its parent object, and implements the
 * shared resize setters so a resize form can fill it the same way it fills a shrink.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class
VmCacheGrowTo extends VmOperation implements IVmVolumeResize
{
    public
    VmCacheGrowTo(VmObject parent)
    {
        super (0, 14002);

        setObject (parent);	// Set Parent object
    }

    public void
    setDisks(Vector disksOnForm)
	throws XError
    {
        setParameter ("disks", disksOnForm);
    }

    public void
    setNewsize(String newSizeOnForm)
	throws XError
    { 
        setParameter ("newsize", newSizeOnForm);
    }

    public boolean
    isOverrideSet()
	throws XError
    {
	// Reads the override flag back from the parameter set and casts it to Bool with no null check,
	// so setOverride must be called first.
	Property prop = ps.getProperty("override");
	return ((Bool)prop.getValue()).booleanValue();
    }

    public void
    setOverride(boolean bOverride)
	throws XError
    {
        setParameter ("override", bOverride);
    }

    public void
    setVerify(boolean bVerify)
        throws XError
    {
        setParameter ("verify", bVerify);
        
        // Errors are shown only when not verifying, so a verify-only run stays quiet.
        setShowErrors (!bVerify);
    }

    public void
    setAssignedStorage(Vector vAllocateStord, Vector vPriority)
	throws XError
    {
	// The allocated storage and its priorities are merged into one string before being stored.
	String s = VxVmLibCommon.createAllocString(
					vAllocateStord, vPriority);
        setSimpleStringParameter("alloc_priority", s);
    }

    public void
    setStripeAcross(int iStripeAcross)
	throws XError 
    {
	// Stripe and mirror counts are turned into command strings rather than stored as numbers.
	String s = VxVmLibCommon.getStripeCommand(iStripeAcross);
        setSimpleStringParameter("stripe_priority", s);
    }

// Set the modified value for mirroring
    public void
    setMirrorAcross(int iMirrorAcross)
	throws XError
    {
	String s = VxVmLibCommon.getMirrorCommand(iMirrorAcross);
        setSimpleStringParameter("mirror_priority", s);
    }
}
