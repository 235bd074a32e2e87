/*
 * Reads which file system components and features a remote object reports, and caches the answers
 * in static fields shared by every instance. The constructor binds the operation to a target
 * object and interface, with error display turned off. doOperation runs the parent operation, then
 * fills the installed flags from boolean parameters and the feature flags from one 64-bit mask.
 * Callers check initialized before trusting the cached values.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemVxFsFeatures extends VISISOperation {
    /**
     * Set to true only after every parameter read in doOperation has succeeded. An XError from any
     * step skips it, though flags assigned before the failure keep their new values.
     */
    public static boolean initialized;

    public static boolean vxfs_installed;
    public static boolean cfs_installed;
    public static boolean qlog_installed;
    public static boolean ckpt_installed;
    public static boolean fcl_installed;
    public static boolean ilog_installed;
    public static boolean mds_installed;

    /**
     * Each constant is a single bit tested against feature_mask by isState.
     */
    public static final long VXFS_DEFRAG                  = 0x00000001;
    public static final long VXFS_SNAPSHOT                = 0x00000010;
    public static final long VXFS_CONVERT                 = 0x00000004;
    public static final long VXFS_RESIZE                  = 0x00000008;
    public static final long VXFS_ALERT_INTERVAL          = 0x00000020;

    public static boolean vxfs_defrag;
    public static boolean vxfs_snapshot;
    public static boolean vxfs_convert;
    public static boolean vxfs_resize;
    public static boolean vxfs_alert_interval;


    public VxFileSystemVxFsFeatures(VISISObject obj) {
	super(0,502);
	setObject(obj);
	setInterface("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");
    setShowErrors(false);
    }

    public OperationResponse doOperation() throws XError {
	// The parameter getters below are only called after the parent operation returns.
	OperationResponse response = super.doOperation();
	// common feature
	vxfs_installed = getVxfs_installed();
	cfs_installed  = getCfs_installed();

	ckpt_installed = getCkpt_installed();
	qlog_installed = getQlog_installed();
	fcl_installed  = getFcl_installed();
	ilog_installed = getIlog_installed();
    mds_installed  = getMDS_installed();


	// vxfs specific feature_mask
	long mask = getFeature_mask();

	// Each flag is true when its bit is clear. For example, mask 0x5 has bits 0x1 and 0x4 set, so
	// defrag and convert become false while snapshot, resize and alert interval become true.
	vxfs_defrag      = isState(mask, VXFS_DEFRAG);
	vxfs_snapshot    = isState(mask, VXFS_SNAPSHOT);
	vxfs_convert     = isState(mask, VXFS_CONVERT);
	vxfs_resize      = isState(mask, VXFS_RESIZE);
 
	vxfs_alert_interval = isState(mask, VXFS_ALERT_INTERVAL);

	initialized = true;
	return response;
    }

    public boolean  getVxfs_installed()     throws XError {
	// Returns false only when both parameters are false, and true when either one is set.
	if (!getParameterboolean("vxfs_fs") && !getParameterboolean("vxfs_base"))
		return false;
	else
		return true;
    }
	public boolean  getCfs_installed()      throws XError
	    	       { return getParameterboolean("vxfs_cfs"); }
	
    public boolean  getQlog_installed()     throws XError  
			{ return getParameterboolean("vxfs_qlog"); }
	
	public boolean  getCkpt_installed()     throws XError  
			{ return getParameterboolean("vxfs_chkpt"); }
    	
    public boolean  getFcl_installed()      throws XError  
			{ return getParameterboolean("vxfs_fcl"); }
	
    public boolean  getMDS_installed()      throws XError  
			{ return getParameterboolean("vxfs_mds"); }
    	
    public boolean  getIlog_installed()     throws XError  
			{ return getParameterboolean("vxfs_ilog"); }
    	
	public long     getFeature_mask()       throws XError
	               { return getParameterUint64("feature_mask"); }

    // true when the feature bit is clear in the mask
    private static boolean isState(long mask, long feature) {
	if ((mask & feature) == 0) 
	    return true;

	return false;
    }
}
