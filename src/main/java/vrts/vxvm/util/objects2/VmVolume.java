package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;

/**
 * Wrapper class for the vrts.vxvm.volume object.
 *
 */
public class VmVolume extends VmVolumeAbs {
	/**
	 * Single-bit masks for the value returned by getBits(). Test one with (getBits() & mask) != 0,
	 * as VmVolumeAcPt.isSANVM does for BITS_SANVM.
	 */
	public static final int			BITS_ALLOCATOR				= 0x00000001;
	public static final int			BITS_SANVM				= 0x00000002;
	public static final int			BITS_INSTANT				= 0x00000004;
	public static final int			BITS_INCOMPLETE				= 0x00000008;




	/**
	 * IData constructor.
	 * @param pod IData object
	 */
	public VmVolume(IData pod) throws InvalidTypeException {
		// The superclass is built before the type check, so an IData that is not a base volume is
		// rejected only afterwards, with InvalidTypeException.
		super(pod);
		if(!pod.isA(Codes.vrts_vxvm_base_volume))
			throw new InvalidTypeException();

	}

	/**
	 * get its name
	 * @return	String value
	 */
	public String  toString() {
		// A cache volume shows its cache name here, through getName.
		return getName();
	}

	/**
	 * @return the string value of the named Property
	 */
	public String getName() {
		return getName(getIData());
	}
	/**
	 * @return the string value of the named Property
	 */
	public String getCachename() {
		return getCachename(getIData());
	}
	/**
	 * @return the integer value of the named Property
	 */
	public int getAlertflags() {
		return getAlertflags(getIData());
	}
	/**
	 * @return the boolean value of the named Property
	 */
	public boolean getHasdco() {
		return getHasdco(getIData());
	}


	/**
	 * @return the boolean value of the named Property
	 */
	public boolean getHaslog() {
		return getHaslog(getIData());
	}
	
	/**
	 * @return the int value of the named Property
	 */
	public int getNummirrors() {
		return getNummirrors(getIData());
	}
	
	/**
	 * @return the long value of the named Property
	 */
	public long getSize() {
		return getSize(getIData());
	}
	
	/**
	 * @return the int value of the named Property
	 */
	public int getStripe_size() {
		return getStripe_size(getIData());
	}
	
	/**
	 * @return the int value of the named Property
	 */
	public int getType() {
		return getType(getIData());
	}
	
	/**
	 * @return the GUID value of the named Property
	 */
	public GUID getVolguid() {
		return getVolguid(getIData());
	}
	
	/**
	 * @return the int value of the named Property
	 */
	public int getVxvmstate() {
		return getVxvmstate(getIData());
	}
	
	/**
	 * @return the long value of the named Property
	 */
	public long getBits() {
		return getBits(getIData());
	}
	
	/**
	 * @return the boolean value of the named Property
	 */
	public boolean getExported() {
		return getExported(getIData());
	}

	/**
	 * Each xxxOp method returns a new, unconfigured operation wrapper bound to this volume.
	 * Callers set its parameters on the returned object.
	 */
	public VmVolumeAddlog addlogOp(){
		return new VmVolumeAddlog(this );
	}
	
	public VmVolumeAddmirror addmirrorOp(){
		return new VmVolumeAddmirror(this );
	}
	
	public VmVolumeChangelayout changelayoutOp(){
		return new VmVolumeChangelayout(this );
	}
	
	public VmVolumePrepforrestore prepforrestoreOp(){
		return new VmVolumePrepforrestore(this );
	}
	
	public VmVolumeRemovelog removelogOp(){
		return new VmVolumeRemovelog(this );
	}
	
	public VmVolumeRemovemirror removemirrorOp(){
		return new VmVolumeRemovemirror(this );
	}
	
	public VmVolumeRename renameOp(){
		return new VmVolumeRename(this );
	}
	
	public VmVolumeResize resizeOp(){
		return new VmVolumeResize(this );
	}
	
	public VmVolumeReverserelayout reverserelayoutOp(){
		return new VmVolumeReverserelayout(this );
	}
	
	public VmVolumeSetcomment  setcommentOp(){
		return new VmVolumeSetcomment(this);
	}

	public VmVolumeSetrdpol  setrdpolOp(){
		return new VmVolumeSetrdpol(this);
	}

	public VmVolumeSnapabort  snapabortOp(){
		return new VmVolumeSnapabort(this);
	}

	public VmVolumeSnapback  snapbackOp(){
		return new VmVolumeSnapback(this);
	}

	public VmVolumeSnapclear  snapclearOp(){
		return new VmVolumeSnapclear(this);
	}

	public VmVolumeSnapshot  snapshotOp(){
		return new VmVolumeSnapshot(this);
	}
	
	public VmVolumeSnapstart  snapstartOp(){
		return new VmVolumeSnapstart(this);
	}
	
	public VmVolumeStart startOp(){
		return new VmVolumeStart(this );
	}
	
	public VmVolumeStartrelayout startrelayoutOp(){
		return new VmVolumeStartrelayout(this );
	}
	
	public VmVolumeStop stopOp(){
		return new VmVolumeStop(this );
	}
	
	public VmVolumeGetdevpaths getdevpathsOp(){
		return new VmVolumeGetdevpaths(this );
	}
	
	public VmVolumeGetfields getfieldsOp(){
		return new VmVolumeGetfields(this );
	}
	
	public VmVolumeGetstructure getstructureOp(){
		return new VmVolumeGetstructure(this );
	}

	public VmVolumeIsopen isopenOp(){
		return new VmVolumeIsopen(this );
	}
	public VmVolumeMaxgrow maxgrowOp(){
		return new VmVolumeMaxgrow(this );
	}
	
	public VmVolumeRelayoutstatus relayoutstatusOp(){
		return new VmVolumeRelayoutstatus(this );
	}
	
   	/**
   	 * Returns the first child of type vrts_vvr_replicatedvolume in the parent container. Returns
   	 * null when there is no container, no such child, or the lookup throws.
   	 */
   	public IData getReplicatedVolume()
	{
		IContainer c = data.getParentContainer();
		Vector v = null;

		if (c != null)
		{
			try
			{
				// Lookup failures are swallowed, so an error reads the same as "not replicated".
				v = c.getObjects(data.getChildren("vrts_vvr_replicatedvolume"));
			}
			catch(Exception e)
			{
			}
		}
		if (v != null && v.size() > 0)
		{
			// Only the first match is used when several exist.
			return((IData)v.elementAt(0));
		}
		else
		{
			return(null);
		}
	}

	// Returns true if this volume is part of an RVG.
	public boolean isReplicated()
	{
		// Each call does a full container lookup. Keep the result of getReplicatedVolume if it is
		// needed repeatedly.
		if(getReplicatedVolume() != null)
			return(true);
		else
			return(false);
	}

 	/**
 	 * True only when the replicated volume's first parent vrts_vvr_replicatedvolumegroup has 0x1
 	 * set in RVG_FLAGS. False on any missing link or lookup error.
 	 */
 	public boolean belongsToPrimaryRVG()
	{
		IContainer c = this.data.getParentContainer();
		IData replicatedVolume = null;
		Vector v = null;

 		replicatedVolume = getReplicatedVolume();
		if (replicatedVolume != null && c != null)
		{
			try
			{
				// Exceptions here are dropped, leaving v null and the result false.
				v = c.getObjects(replicatedVolume.getParents("vrts_vvr_replicatedvolumegroup"));
			}
			catch(Exception e)
			{
			}
		}
		if (v != null && v.size() > 0)
		{
			IData rvg = (IData)v.elementAt(0);
			Uint32 rvgFlags = (Uint32) null;
			rvgFlags = (Uint32)rvg.getProperty("RVG_FLAGS").getValue();
			// bit 1 of RVG_FLAGS marks a primary RVG
			if (rvgFlags != null && (rvgFlags.intValue() & 1) != 0)
			{
				return (true);
			}
		}
		return(false);
	}

	/**
	 * True when the volume's replicated volume has 0x4 set in RV_FLAG. A volume that is not
	 * replicated gives false.
	 */
	public boolean isReplicatorLog()
	{
		IData replicatedVolume = getReplicatedVolume();
		Uint32 rvFlag;
		if (replicatedVolume != null)
		{
			rvFlag = (Uint32)replicatedVolume.getProperty("RV_FLAG").getValue();
			// bit 4 of RV_FLAG marks the replicator log
			if ((rvFlag.intValue() & 4) != 0)
				return(true);
		}
		return (false);
	}

	/* Static methods */

	/** 
	 * @param p the IData to return the named Property for
	 * @return the string value of the named Property
	 */
	public static  String getName(IData p) {
		// For a cache volume the generic object name is replaced by the cachename property. That
		// is "" when the property is absent.
		String name = VISISObject.getName(p);
		if (p.isA(Codes.vrts_vxvm_cache_volume)){
			name = getCachename(p);
		}
		return name;
	}

	/**
	 * @param p the IData to return the named Property for
	 * @return the string value of the named Property
	 */
	public static  String getCachename(IData p) {
		// Returns "" rather than null when the property is absent.
		String cachename = "";
		Property prop = p.getProperty("cachename");
		if (prop != null)
			cachename = prop.getValue().toString();
		return cachename;
	}

	/**
	 * @param p the IData to return the named Property for
	 * @return the integer value of the named Property
	 */
	public static int getAlertflags(IData p) {
		// The static getters return 0 or false when the property is missing. A property of another
		// value type makes the cast throw ClassCastException.
		int alertflags = 0;
		Property prop = p.getProperty("alertflags");
		if (prop != null)
			alertflags = ((Int32)prop.getValue()).intValue();
		return alertflags;
	}

	/**
	 * @param p the IData to return the named Property for
	 * @return the boolean value of the named Property
	 */
	public  static boolean getHasdco(IData p) {
		boolean retval = false;
		Property prop = p.getProperty("hasdco");
		if (prop != null)
			retval = ((Bool)prop.getValue()).booleanValue();
		return retval;
	}

	/**
	 * @return the boolean value of the named Property
	 */
	public boolean getHassnap() {
		return getHassnap(getIData());
	}
	
	/**
	 * @return the integer value of the named Property
	 */
	public int getNcol() {
		return getNcol(getIData());
	}

	
	
	/**
	 * @param p the IData to return the named Property for
	 * @return the boolean value of the named Property
	 */
	public static boolean getHaslog(IData p) {
		boolean retval = false;
		Property prop = p.getProperty("haslog");
		if (prop != null)
			retval = ((Bool)prop.getValue()).booleanValue();
		return retval;
	}
	/** 
	 * @param p the IData to return the named Property for
	 * @return the boolean value of the named Property
	 */
	public static boolean getHassnap(IData p) {
		boolean retval;
		retval = false;
		Property prop = p.getProperty("hassnap");
		if (prop != null)
			retval = ((Bool)prop.getValue()).booleanValue();
		return retval;
	}
	
	/**
	 * @param p the IData to return the named Property for
	 * @return the int value of the named Property
	 */
	public static int getNcol(IData p) {
		int retval = 0;
		Property prop = p.getProperty("ncol");
		if (prop != null)
			retval = ((Int32)prop.getValue()).intValue();
		return retval;
	}

	/**
	 * @param p the IData to return the named Property for
	 * @return the int value of the named Property
	 */
	public static int getNummirrors(IData p) {
		int retval = 0;
		Property prop = p.getProperty("nummirrors");
		if (prop != null)
			retval = ((Int32)prop.getValue()).intValue();
		return retval;
	}

	/**
	 * @param p IData to return the named Property for
	 * @return the long value of the named Property
	 */
	public static  long getSize(IData p) {
		long size = 0;
		Property prop = p.getProperty("size");
		if (prop != null)
			size = ((Uint64)prop.getValue()).longValue();
		return size;
	}

	/**
	 * @param p IData to return the named Property for
	 * @return the int value of the named Property
	 */
	public static  int getStripe_size(IData p) {
		int stripesz = 0;
		Property prop = p.getProperty("stripe_size");
		if (prop != null)
			stripesz = ((Int32)prop.getValue()).intValue();
		return stripesz;
	}

	/**
	 * @param p IData to return the named Property for
	 * @return the int value of the named Property
	 */
	public static int getType(IData p) {
		int type = 0;
		Property prop= p.getProperty("type");
		if (prop != null)
			type = ((Int32)prop.getValue()).intValue();
		return type;
	}

	/**
	 * @param p IData to return the named Property for
	 * @return the GUID value of the named Property
	 */
	public static GUID getVolguid(IData p) {
		// Unlike the other getters, this returns null when the property is absent.
		GUID volguid = null;
		Property prop= p.getProperty("volguid");
		if (prop != null)
			volguid = (GUID)prop.getValue();
		return volguid;
	}

	/**
	 * @param p IData to return the named Property for
	 * @return the int value of the named Property
	 */
	public static int getVxvmstate(IData p) {
		int state = 0;
		Property prop= p.getProperty("vxvmstate");
		if (prop != null)
			state = ((Int32)prop.getValue()).intValue();
		return state;
	}

	/**
	 * @param p IData to return the named Property for
	 * @return the long value of the named Property
	 */
	public static long getBits(IData p) {
		// Read as Uint64 and returned as a long, the type the BITS_* masks are tested against.
		long bits = 0;
		Property prop= p.getProperty("bits");
		if (prop != null)
			bits = ((Uint64)prop.getValue()).longValue();
		return bits;
	}

	/**
	 * @param p IData to return the named Property for
	 * @return the boolean value of the named Property
	 */
	public  static boolean getExported(IData p) {
		boolean exported = false;
		Property prop= p.getProperty("exported");
		if (prop != null)
			exported = ((Bool)prop.getValue()).booleanValue();
		return exported;
	}
}
