/*
 * Answers feature questions for the file system software in a container by reading bitmask
 * properties from the container's first vrts_fs_type_vxfs object. One instance is cached per
 * container. Each query reads the licensed, suppressed or disabled property afresh, so later
 * property values on that object are seen. Install checks test a bit in the licensed mask, while
 * support checks pass when the bit is absent from both the suppressed and disabled masks. When no
 * such object exists, every check returns false.
 */
package vrts.vxfs.util;

import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

/**
 * This class stores VxFS status at the console server level.
 * It has VxFS install status and licensed features.
 *
 */
public class LicenseManager {

	/**
	 * Property names read from the type object; each holds a Uint64 bitmask.
	 */
	private static final String LICENSED_FEATURE = "licensed_features";
	private static final String SUPPRESSED_FEATURE = "suppressed_features";
	private static final String DISABLED_FEATURE = "disabled_features";

	/* VxFS basic license. */
	private static final long VXFS_LIC_VXFS        = 0x00000001;
	/**
	 * Licensed bits reuse the values of the support bits below but are read from a different
	 * property, so 0x10 is the CFS bit in the licensed mask and the snapshot bit in the suppressed
	 * or disabled masks.
	 */
	private static final long VXFS_LIC_BASE        = 0x00000002;
	private static final long VXFS_LIC_QLOG        = 0x00000004;
	private static final long VXFS_LIC_CHKPT       = 0x00000008;
	private static final long VXFS_LIC_CFS 		   = 0x00000010; 
	private static final long VXFS_LIC_FCL 		   = 0x00000020;
	private static final long VXFS_LIC_MDS		   = 0x00000040;
	private static final long VXFS_LIC_ILOG		   = 0x00000080;
	private static final long VXFS_LIC_VCS		   = 0x00000100;
	private static final long VXFS_LIC_CNVRT 	   = 0x00000200;

	/* Suppress or Disabled feature or not. */
	private static final long VXFS_DEFRAG_SUPPORT 	= 0x00000001;
	private static final long VXFS_REMOUNT_SUPPORT 	= 0x00000002;
	private static final long VXFS_CONVERT_SUPPORT	= 0x00000004;
	private static final long VXFS_RESIZE_SUPPORT	= 0x00000008;
	private static final long VXFS_SNAPSHOT_SUPPORT	= 0x00000010;
	private static final long VXFS_ALERT_THROTTLE_SUPPORT	= 0x00000020;

	/**
	 * Null when the container had no vxfs type object or the lookup failed; every public check
	 * tests this before reading properties.
	 */
	private IData data;
	/**
	 * Maps each IContainer to its manager; accessed only inside the synchronized getInstance.
	 */
	private static Hashtable m_mangerCache = new Hashtable();

	/**
	 * Only the first matching object is used; an XError is logged and leaves data null rather than
	 * failing construction.
	 */
	private LicenseManager(IContainer ci) {
		try {
			Vector vxfsTypes = ci.getObjects("vrts_fs_type_vxfs");
			if (vxfsTypes != null && vxfsTypes.size() > 0) {
				data = (IData)vxfsTypes.elementAt(0);
			}
		} catch (XError e) {
			Bug.log(e);
		}
	}

	/**
	 * Synchronized so concurrent first calls for one container create a single instance; later
	 * calls return the cached one without querying the container again.
	 */
	public synchronized static LicenseManager getInstance(IContainer ci) {	
		LicenseManager mgr;
		if (m_mangerCache.containsKey(ci)) {
			mgr = (LicenseManager)m_mangerCache.get(ci);
		} else {
			mgr = new LicenseManager(ci);
			m_mangerCache.put(ci, mgr);
		}
		return mgr;
	}
	
    public boolean isVxfsInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		// Either the VXFS or the BASE bit counts, so a licensed mask of 0x2 alone still
    		// reports installed.
    		if ((feature & VXFS_LIC_VXFS) != 0 || 
				(feature & VXFS_LIC_BASE) != 0)
    			installed = true;
    	}

    	return installed;
    }

	public boolean isQlogInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		if ((feature & VXFS_LIC_QLOG) != 0)
    			installed = true;
    	}

    	return installed;
    }

	public boolean isCkptInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		if ((feature & VXFS_LIC_CHKPT) != 0)
    			installed = true;
    	}
    
    	return installed;
	}

	public boolean isCfsInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		if ((feature & VXFS_LIC_CFS) != 0)
    			installed = true;
    	}
    
    	return installed;
	}

	public boolean isFclInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		if ((feature & VXFS_LIC_FCL) != 0)
    			installed = true;
    	}
    
    	return installed;
	}

	public boolean isMDSInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		if ((feature & VXFS_LIC_MDS) != 0)
    			installed = true;
    	}
    
    	return installed;
	}

	public boolean isILogInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		if ((feature & VXFS_LIC_ILOG) != 0)
    			installed = true;
    	}
    
    	return installed;
	}

	public boolean isVcsDshareInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
    		long feature = getLicensedFeatures();
    		if ((feature & VXFS_LIC_VCS) != 0)
    			installed = true;
    	}
    
    	return installed;
	}

	public boolean isConvertInstalled() {
    	boolean installed;

    	installed = false;
    	if (data != null) {
			long suppressed = getSuppressedFeatures();
			long disabled = getDisabledFeatures();

    		// Suppression or disablement overrides the license: with suppressed 0x4 and licensed
    		// 0x200 the result is false, and only when neither mask has 0x4 does the CNVRT bit
    		// decide.
    		if (((suppressed | disabled) & VXFS_CONVERT_SUPPORT) != 0)
				installed = false;
    		else {
				long feature = getLicensedFeatures();
				if ((feature & VXFS_LIC_CNVRT) != 0)
    				installed = true;
    		}
    	}
    
    	return installed;
	}

	public boolean isDefragSupported() {
    	boolean support;

    	support = false;
    	if (data != null) {
			long suppressed = getSuppressedFeatures();
			long disabled = getDisabledFeatures();

    		// Support is the default and is refused only when the bit appears in either mask; for
    		// example disabled 0x1 turns defrag off, while both masks at 0 allow every feature.
    		if (((suppressed | disabled) & VXFS_DEFRAG_SUPPORT) == 0)
				support = true;
    	}
    
    	return support;
	}

	public boolean isRemountSupported() {
    	boolean support;

    	support = false;
    	if (data != null) {
			long suppressed = getSuppressedFeatures();
			long disabled = getDisabledFeatures();

    		if (((suppressed | disabled) & VXFS_REMOUNT_SUPPORT) == 0)
				support = true;
    	}
    
    	return support;
	}

	public boolean isResizeSupported() {
    	boolean support;

    	support = false;
    	if (data != null) {
			long suppressed = getSuppressedFeatures();
			long disabled = getDisabledFeatures();

    		if (((suppressed | disabled) & VXFS_RESIZE_SUPPORT) == 0)
				support = true;
    	}
    
    	return support;
	}

	public boolean isSnapshotSupported() {
    	boolean support;

    	support = false;
    	if (data != null) {
			long suppressed = getSuppressedFeatures();
			long disabled = getDisabledFeatures();

    		if (((suppressed | disabled) & VXFS_SNAPSHOT_SUPPORT) == 0)
				support = true;
    	}
    
    	return support;
	}

	public boolean isAlertThrottleSupported() {
    	boolean support;

    	support = false;
    	if (data != null) {
			long suppressed = getSuppressedFeatures();
			long disabled = getDisabledFeatures();

    		if (((suppressed | disabled) & VXFS_ALERT_THROTTLE_SUPPORT) == 0)
				support = true;
    	}
    
    	return support;
	}

	private long getSuppressedFeatures() {
		return getFeatures(SUPPRESSED_FEATURE);
	}

	private long getDisabledFeatures() {
		return getFeatures(DISABLED_FEATURE);
	}

	private long getLicensedFeatures() {
		return getFeatures(LICENSED_FEATURE);
	}

	/**
	 * Callers must ensure data is not null. A missing property counts as 0, meaning nothing
	 * licensed, suppressed or disabled; a present value is cast to Uint64.
	 */
	private long getFeatures(String featureName) {
		long result;
		Property prop;

		result = 0;
		prop = data.getProperty(featureName);
        if (prop != null) {
			Uint64 feature = (Uint64)prop.getValue();
			result = feature.longValue();
		}
		
		return result;
	}
}
