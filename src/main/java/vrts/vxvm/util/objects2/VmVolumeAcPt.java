package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;

/**
 * Wrapper class for the vrts.vxvm.volume object.
 *
 */
public class VmVolumeAcPt extends VmObject {

	/**
	 * Same mask value as VmVolume.BITS_SANVM. isSANVM tests getBits() against this copy.
	 */
	public static final int BITS_SANVM = 0x00000002;
	
	/**
	 * IData constructor.
	 * @param pod IData object
	 */
	public VmVolumeAcPt(IData pod) {
		super(pod);

	}

	/**
	 * @return the string value of the named Property
	 */
	public String getBlockPath() {
		String blockpath = "";
		// Reads blockpath_w, not blockpath. getRawPath likewise reads rawpath_w.
		Property prop = getIData().getProperty("blockpath_w");
		if (prop != null)
			blockpath = prop.getValue().toString();
		return blockpath;
	}
	/**
	 * @return the string value of the named Property
	 */
	public String getRawPath() {
		String rawpath = "";
		Property prop = getIData().getProperty("rawpath_w");
		if (prop != null)
			rawpath = prop.getValue().toString();
		return rawpath;
	}
	/**
	 * @return the long value of the named Property
	 */
	public long getSize() {
		long size = 0L;
		Property prop = getIData().getProperty("size");
		if (prop != null)
			size = ((Uint64)prop.getValue()).longValue();
		return size;
	}
	/**
	 * @return the long value of the named Property
	 */
	public long getBits() {
		long bits = 0L;
		Property prop = getIData().getProperty("bits");
		if (prop != null)
			bits = ((Uint64)prop.getValue()).longValue();
		return bits;
	}
	/**
	 * @return the boolean value
	 */
	public boolean isSANVM(){
		long bits = getBits();
		// The int mask widens to long, so only the 0x2 bit of bits is tested.
		if ((bits&BITS_SANVM)!= 0L)
			return true;
		return false;

	}
	/**
	 * @return the parent volume of the volume
	 */
	public VmVolume getVolume() {
		VmVolume volume = VmObjectFactory.getVolume(this);
		return volume;
	}
	/**
	 * @return the int value of the named Property
	 */
	public int getBlockSize() {
		int retval = 0;
		Property prop = getIData().getProperty("blocksize");
		if (prop != null)
			retval = ((Int32)prop.getValue()).intValue();
		return retval;
	}
	
	/**
	 * return size in bytes
	 * @return	size in bytes of volume
	 */
	public long getSize_in_bytes()
	{
		// Size times block size, e.g. 2048 × 512 = 1,048,576 bytes. The result is 0 when either
		// property is missing.
		return(getSize() * (long)getBlockSize());
	}	
}
