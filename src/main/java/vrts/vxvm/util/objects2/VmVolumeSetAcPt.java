package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.objects.VISISObject;

/**
 * This class represents a volume set access point object.
 */
public class VmVolumeSetAcPt extends VISISObject {


    /**
     * Bit which is set if this volume set is used only for a Snapshot
     */
    public static final int BITS_SANVM                 = 0x00000002;

    /**
     * 
     * 
     * @param idataObj
     *            The object for the access point.
     */

    public VmVolumeSetAcPt(IData idataObj) {
	// Unlike VmVolumeSet, no type check is made on the IData.
	super(idataObj);
    }


    /**
     * 
     * 
     * @return The BlockPath for this access point.
     */
    public String getBlockPath() {
	// A missing "blockpath_w" property gives an empty string, never null.
	String blockPath = "";
	Property ppty = getIData().getProperty("blockpath_w");
	if(ppty != null) {
	    blockPath = ppty.getValue().toString();
	}
	return blockPath;
    }

    /**
     * 
     * 
     * @return The RawPath for this access point.
     */

    public String getRawPath() {
	// A missing "rawpath_w" property gives an empty string, never null.
	String rawPath = "";
	Property ppty = getIData().getProperty("rawpath_w");
	if(ppty != null) {
	    rawPath = ppty.getValue().toString();
	}
	return rawPath;
    }
    /**
     * bits
     * Bits value mask
     *
     * @return The bits property, or 0 if it is not set.
     */
    public long getBits() {
	// A missing "bits" property reads as 0, so isSANVM is false.
	Property bitsProperty = getIData().getProperty("bits");
	if (bitsProperty != null) {
	    return ((Uint64)bitsProperty.getValue()).longValue();
	} else {
	    return 0;
	}
    }

     /**
     * 
     * 
     * @return Is this Volume used only for a Snapshot (SANVM)?
     */

    public boolean isSANVM() {

        long bits = getBits();

	// Only BITS_SANVM is tested, so bits 0x3 give true and 0x1 give false.
	if ((bits & BITS_SANVM) != 0) {
	    // this volume set is used only for the snapshot
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * 
     * 
     * @return The parent volume set.
     */
    public VmVolumeSet getVolumeSet() {
	return VmObjectFactory.getVolumeSet(this);
    }
}
