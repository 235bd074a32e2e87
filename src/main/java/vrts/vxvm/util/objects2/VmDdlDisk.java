package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;

/*
 * The class represents a DDL disk.
 */

public class VmDdlDisk extends VmDdlDiskAbs
{
    /**
     * Constructs a DDL disk instance from the given IData.
     *
     * @param od the underlying IData
     *
     * @exception InvalidTypeException If the specified IData does not have
     * the <tt>vrts_ddl_disk</tt> class in it's inheritance
     * chain.
     */
	
    public VmDdlDisk( IData od) throws InvalidTypeException
	{
		super(od);
		// Any IData that is not a DDL disk is rejected.
		if (! od.isA("vrts_ddl_disk")) {
			throw new InvalidTypeException();
		}
	}

	public String toString()
	{
		return new String(getName());
	}

	public String getName()
	{
		return (super.getName());
	}

	/**
	 * Get the hostname of the DDL disk.
	 */
     
	public String getHostName() {
		Property p = getIData().getProperty("Host");
		if (p != null) {
			return p.getValue().toString();
		} else {
			return "";
		}
	}

	/**
	 * Get capacity of the DDL disk.
	 */

	public long getCapacity() {
		// This is 0 when the property is missing, with no unit conversion.
		Property p = getIData().getProperty("Capacity");
		if (p != null) {
			Uint64 valUint64 = (Uint64) p.getValue();
			return(valUint64.longValue());
		} else {
			return 0;
		}
	}

	/**
	 * Get the disk block size.
	 */

	public int getBlockSize() {
		// This is 0 when missing, so any size computed with it also becomes 0.
		Property p = getIData().getProperty("Block Size");
		if (p != null) {
			Uint32 valUint32 = (Uint32) p.getValue();
			return(valUint32.intValue());
		} else {
			return 0;
		}
	}

	/**
	 * Get the disk state.
	 */

	public int getState() {
		// A missing property reads as 0, the same as a reported state of 0.
		Property p = getIData().getProperty("State");
		if (p != null) {
			Int32 valInt32 = (Int32) p.getValue();
			return(valInt32.intValue());
		} else {
			return 0;
		}
	}

}
