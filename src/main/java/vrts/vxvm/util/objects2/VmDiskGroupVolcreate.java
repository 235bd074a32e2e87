package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * This class calls the disk group volume create operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskGroupVolcreate extends VmOperation
{
    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to create a volume
     */
    public VmDiskGroupVolcreate(VmObject vmObj) {
	super( 0, 2006);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the comment of the volume
     * @param value value of the comment
     */
    public void setComment(String value) throws XError {
        setParameter("comment", value);
    }

    /**
     * Set the extra options for the volume.
     * @param value the extra options
     * @see #setExtra_specs(String)
     * @see #setAssignedStorage(Vector, Vector)
     */
    public void setExtra_opts(String value) throws XError {
        // extra_opts and extra_specs are separate parameters; setting one leaves the other
        // unchanged.
        setParameter("extra_opts", value);
    }

    /**
     * Set the rest of the command
     * If the value contains any specifications that cannot be specified by the
     * predefined parameters, they can be set here.
     * @see #setExtra_opts(String)
     * @param value value of the command
     */
    public void setExtra_specs(String value) throws XError {
        setParameter("extra_specs", value);
    }

    /**
     * Set the disks on which the volume is to be created.
     * @param value the vector containing disk names
     */
    public void setDisks(Vector value) throws XError {
        setParameter("disks", value);
    }

    /**
     * If set, this flag specifies that logging be enabled for
     * the volume.
     * @param value value to enable
     */
    public void setEnable_logging(boolean value) throws XError {
        setParameter("enable_logging", value);
    }

    /**
     * If set, this flag specifies that the new volume be
     * zero-initialized.
     * @param value value to zero-initialize
     */
    public void setInitzero(boolean value) throws XError {
        setParameter("initzero", value);
    }

    /**
     * Set the layout of the volume.
     * @param value the layout value
     */
    public void setLayout(int value) throws XError {
	// Layout is an int here, while VmDiskGroupMultiVolCreate sends layouts as strings.
	setParameter("layout", value);
    }

    /**
     * If set, this flag specifies that the volume be
     * set to the maximum size possible.
     * @param value value to set to the max size
     */
    public void setMaxsize(boolean value) throws XError {
	setParameter("maxsize", value);
    }

    /**
     * It is a vector representing the disks on which the mirror plexes must reside.
     * @param value daids vector
     */
    public void setMirror_disks(Vector value) throws XError {
	// Mirror disks and stripe disks are separate vectors; this class does not check whether they
	// overlap.
	setParameter("mirror_disks", value);
    }

    /**
     * If set, this flag specifies that the volume be mirrored.
     * @param value value to mirror
     */
    public void setMirrored(boolean value) throws XError {
	setParameter("mirrored", value);
    }

    /**
     * Set the number of columns in a stripe.
     * @param value number of columns
     */
    public void setNcolumns(int value) throws XError {
	setParameter("ncolumns", value);
    }

    /**
     * Set the number of mirrors.
     * @param value number of mirrors
     */
    public void setNmirrors( int value) throws XError {
	setParameter("nmirrors", value);
    }

    /**
     * Set whether the volume must not be layered.
     * @param value value of the notlayered flag
     */
    public void setNotlayered(boolean value) throws XError {
	setParameter("notlayered", value);
    }

    /**
     * Set number of disks in a stripe.
     * @param value number of disks
     */
    public void setNstripe_disks(int value) throws XError {
        setParameter("nstripe_disks", value);
    }

    /**
     * Set the override flag.
     * @param value value of the flag
     */
    public void setOverride(boolean value) throws XError {
        setParameter("override", value);
    }

    /**
     * If true, the 'dash-b' flag is set.
     * @param value value of the dash-b flag
     */
    public void setDash_b(boolean value) throws XError {
        setParameter("dash_b", value);
    }

    /**
     * If set, then the size of the volume to be created is
     * set to the argument string.
     * @param value the size of the volume
     */
    public void setSize(String value) throws XError {
        // The size is a string passed without parsing, unlike the int column and stripe unit
        // setters.
        setParameter("size", value);
    }

    /**
     * Set the vector of disks on which the stripes are to be created.
     * @param value vector of disks
     */
    public void setStripe_disks(Vector value) throws XError {
        setParameter("stripe_disks", value);
    }

    /**
     * @param value value of the stripe unit
     */
    public void setStripeunit(int value) throws XError {
        setParameter("stripeunit", value);
    }

    /**
     * If true, the command only verifies the proposed creation operation.
     * @param value value to verify
     */
    public void setVerify(boolean value) throws XError {
        setParameter("verify", value);
	// Verifying turns error display off and setVerify(false) turns it back on; a later
	// setShowErrors call overrides this one.
	setShowErrors(!value);
    }

    /**
     * Set the volname value.
     * @param value the new volume name
     */
    public void setVolname(String value) throws XError {
        setParameter("volname", value);
    }

    /**
     * Set the disk type storage to be assigned.
     * @param diskvec a vector of the disks to assign.
     * @param typevec a vector of the type of storage being assigned.
     */
    public void setAssignedStorage(Vector diskvec, Vector typevec)
	throws XError {
	// The disk and type vectors are combined into one string by VxVmLibCommon.createAllocString,
	// and only that string is sent, not the vectors.
	String val =
	    VxVmLibCommon.createAllocString(diskvec, typevec);
	// Sent through setSimpleStringParameter rather than setParameter, like the stripe and mirror
	// priority strings.
	setSimpleStringParameter("alloc_priority", val);
    }

    /**
     * Set the StripeAcross.
     * @param val integer value for  stripe site count.
     */
    public void setStripeAcross(int val) throws XError {
	// The site count is first turned into a command string; the count itself is never sent.
	String str =
	    VxVmLibCommon.getStripeCommand(val);
	setSimpleStringParameter("stripe_priority", str);
    }

    /**
     * Set the MirrorAcross.
     * @param vals integer value for mirror site count.
     */
    public void setMirrorAcross(int vals) throws XError {
	// As with the stripe priority, only the command string built from the count is sent.
	String str = VxVmLibCommon.getMirrorCommand(vals);
	setSimpleStringParameter("mirror_priority", str);
    }

    /**
     * Set an ordered flag.
     * @param val a value to set if the volume is ordered.
     */
    public void setOrdered(boolean val) throws XError {
	setParameter("ordered", val);
    }

    /**
     * Get the value of maxsizeout parameter.
     * @see #setMaxsize(boolean)
     * @return String maxsizeout value
     */
    public String getMaxsizeout() throws XError {
        // Read-only counterpart of setMaxsize; this class never sets "maxsizeout" itself.
        return getParameterString("maxsizeout");
    }

    /**
     * Get the object id of the volume created.
     * @return VxObjID object
     */
    public VxObjID getObjectid() throws XError {
        // The cast throws ClassCastException if the stored object is not a VxObjID; this class
        // never sets "objectid" itself.
        return (VxObjID) getParameterObject("objectid");
    }
}
