/*
 * Wraps a vrts_vxvm_disk record, reads its properties through typed getters that default to "", 0
 * or false, and hands itself to operation objects such as VmDiskInit or VmDiskRemove. Most
 * instance getters delegate to static versions that take a raw IData, so a record can be read
 * without wrapping it. getName chooses between the dmname property and the inherited display name,
 * steered by dmNameAsDefaultName, which setDmNameAsDefaultName sets and reset clears.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/*
 * The class represents a VxVM disk.
 */

public class VmDisk extends VmDiskAbs
{
    /**
     * When true, getName prefers the media name even on OS type 0; it stays set until reset or
     * setDmNameAsDefaultName(false) is called.
     */
    private boolean dmNameAsDefaultName = false;

    /**
     * Distinct powers of two, so several can share one value and be tested separately with a
     * bitwise AND; 1 | 4 gives 5, which tests true for BITS_ALLOC_RESERVED and BITS_CDS but false
     * for BITS_SANVM.
     */
    public static final int BITS_ALLOC_RESERVED = 1;
    public static final int BITS_SANVM = 2;
    public static final int BITS_CDS = 4;
    public static final int BITS_EFI = 8;
	
    /**
     * Constructs an disk instance from the given IData.
     *
     * @param od the underlying IData
     *
     * @exception InvalidTypeException If the specified IData does not have
     * the <tt>vrts_vxvm_disk</tt> class in it's inheritance
     * chain.
     */
    public VmDisk( IData od) throws InvalidTypeException
	{
		super(od);
		// Checked against Codes.vrts_vxvm_disk after the superclass setup; any other record throws
		// InvalidTypeException.
		if (! od.isA(Codes.vrts_vxvm_disk)) {
			throw new InvalidTypeException();
		}
	}

	public String toString()
	{
		return new String(getName());
	}

	/**
	 * Get disk name.  The name from the 'dmname' property is
	 * used when requested or when the OS type is not 0.
	 * The display name is used otherwise or if the 'dmname'
	 * property is empty.
	 */
	 
	public String getName() {
		// With the flag false on OS type 0, the display name is returned. On any other OS type, a
		// non-empty dmname such as "disk01" wins, and an empty dmname falls back to the display
		// name.
		boolean useDmName = dmNameAsDefaultName ||
		    VxVmLibCommon.getOSType(getIData()) != 0;
		if (useDmName) {

			// Get the 'dmname' -- VM disk media name
			String dmName = getDmname();
		
			if (dmName != null && dmName.length() > 0) {
				return (dmName);
			}
		}

		// Return display name.
		return (super.getName());
	}

	/**
	 * An absent alertflags or datype property reads as 0, so 0 cannot be told apart from a missing
	 * property.
	 */
	public int getAlertflags()
	{
		Property p = getIData().getProperty("alertflags");
		if(p != null) {
			Int32 valInt32 = (Int32) p.getValue();
			return(valInt32.intValue());
		}
		return(0);
	}

	/**
	 * Return the disk access name.
	 */
	
	public String getDaname() {
		return (getDaname(getIData()));
	}

	public int getDatype()
	{
		Property p = getIData().getProperty("datype");
		if(p != null) {
			Int32 valInt32 = (Int32) p.getValue();
			return(valInt32.intValue());
		}
		return(0);
	}

	public String getDgname() {
		return (getDgname(getIData()));
	}

	public String getDmname( ) {
		return getDmname( getIData() );
	}
	
	public long getPublen( ) {
		return getPublen( getIData() );
	}
	
	public boolean getReserved( ) {
		return getReserved( getIData() );
	}
	
	public boolean getSpare( ) {
		return getSpare( getIData() );
	}
	
	public long getUnallocated( ) {
		return getUnallocated( getIData() );
	}
	
	public int getVxvmstate( ) {
		return getVxvmstate( getIData() );	
	}
	
	public long getBits( ) {
		return getBits( getIData() );
	}
	
    /**
     * resets the dmNameAsDefaultName
     */ 

    public void reset(){
	// Restores the constructor default, so getName goes back to choosing by OS type alone.
	dmNameAsDefaultName=false;
    }
    
	/**
	 * Each static reader looks up one property on the given IData; string values use toString, and
	 * an absent property gives "".
	 */
	public static String getDaname( IData data )
	{
		Property p = data.getProperty("daname");
		if(p != null) {
			return(p.getValue().toString());
		} else {
			return("");
		} 
	}
	
	public static long getBits( IData data )
	{
		// A missing bits property gives 0L, which tests false against every BITS_ mask.
		Property p = data.getProperty("bits");
		if(p != null) {
			Uint64 valUint64 = (Uint64) p.getValue();
			return(valUint64.longValue());
		} else {
			return 0L;
		}
	}
	
	public static String getDmname( IData data )
	{
		Property p = data.getProperty("dmname");
		if(p != null) {
			return(p.getValue().toString());
		} else {
			return("");
		} 
	}
	
	public static long getPublen( IData data )
	{
		Property p = data.getProperty("publen");
		if(p != null) {
			Uint64 valUint64 = (Uint64) p.getValue();
			return(valUint64.longValue());
		}
		return(0);
	}
	
	public static boolean getReserved( IData data )
	{
		// A record that lacks the reserved or spare property counts as false.
		Property p = data.getProperty("reserved");
		if(p != null) {
			Bool valBool = (Bool) p.getValue();
			return(valBool.booleanValue());
		}
		return(false);
	}

	public static boolean getSpare( IData data )
	{
		Property p = data.getProperty("spare");
		if(p != null) {
			Bool valBool = (Bool) p.getValue();
			return(valBool.booleanValue());
		}
		return(false);
	}
	
	public static long getUnallocated( IData data )
	{
		// An absent unallocated property gives 0, the same value a disk with no unallocated space
		// would report.
		Property p = data.getProperty("unallocated");
		if(p != null) {
			Uint64 valUint64 = (Uint64) p.getValue();
			return(valUint64.longValue());
		}
		return(0);
	}
	
	public static int getVxvmstate( IData data )
	{
		Property p = data.getProperty("vxvmstate");
		if(p != null) {
			Int32 valInt32 = (Int32) p.getValue();
			return(valInt32.intValue());
		}
		return(0);
	}
	
	public static String getDgname( IData data )
	{
		// Reads dgname directly from the disk record, unlike VmCdrom, which walks up to the parent
		// disk group.
		Property p = data.getProperty( "dgname" );
		if( p != null) {
			return p.getValue().toString();
		} else {
			return "";
		} 
	}

	public VmDiskDisconnect disconnectOp()
	{
		// Each Op method builds a new operation object bound to this disk on every call; nothing
		// is cached, so two calls give two independent operations.
		return(new VmDiskDisconnect(this));
	}
	public VmDiskEvacuate evacuateOp()
	{
		return(new VmDiskEvacuate(this));
	}
	public VmDiskInit initOp()
	{
		return(new VmDiskInit(this));
	}
	public VmDiskMirror mirrorOp()
	{
		return(new VmDiskMirror(this));
	}
	public VmDiskOffline offlineOp()
	{
		return(new VmDiskOffline(this));
	}
	public VmDiskOnline onlineOp()
	{
		return(new VmDiskOnline(this));
	}
	public VmDiskRecover recoverOp()
	{
		return(new VmDiskRecover(this));
	}
	public VmDiskRemove removeOp()
	{
		return(new VmDiskRemove(this));
	}
	public VmDiskRename renameOp()
	{
		return(new VmDiskRename(this));
	}
	public VmDiskSetcomment setcommentOp()
	{
		return(new VmDiskSetcomment(this));
	}
	public VmDiskSetnohotuse setnohotuseOp()
	{
		return(new VmDiskSetnohotuse(this));
	}
	public VmDiskSetreserve setreserveOp()
	{
		return(new VmDiskSetreserve(this));
	}
	public VmDiskSetspare setspareOp()
	{
		return(new VmDiskSetspare(this));
	}

	public VmDiskGetfields getfieldsOp() {
		return(new VmDiskGetfields(this));
	}
	
    public void setDmNameAsDefaultName(boolean b) {
	// Affects only later getName calls on this instance, and toString through getName.
	dmNameAsDefaultName = b;
    }
    
} // class VmDisk
