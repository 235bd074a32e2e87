/*
 * Holds the parameter keys and numeric codes that the allocation-policy operations in this package
 * use with the engine. The string constants name the parameters set through setParameter or read
 * back through the getParameter calls. The int constants are the codes for the order, inherit and
 * anyuser settings.
 */
package vrts.vxfs.util.objects;

/**
 * Constants for engine operations of Allocation policies.
 */
public class AllocpConstants {

	public static final String ALLOCP = "allocp";
	public static final String ALLOCP_NAME = "allocp_name";
	public static final String ALLOCP_NAMES = "allocp_names";
	public static final String MDS_VOLUMES = "mds_volumes";
	public static final String MDS_VOLOBJS = "mds_volobjs";
	public static final String ALLOCP_ANYUSER = "allocp_anyuser";
	public static final String ALLOCP_ORDER = "allocp_order";

	public static final String DATA_ALLOCP_NAME = "data_allocp_name";
	public static final String META_DATA_ALLOCP_NAME = "meta_allocp_name";

	public static final String CHKPT_NAME = "chkpt_name";
	public static final String FILE_NAME = "file_name";
	public static final String ALLOCP_INHERIT = "allocp_inherit";

	public static final String ALLOCP_INVALID_PATH = "allocp_invalid_path";
	public static final String ALLOCP_INVALID_PATH_ENTER =
		"allocp_invalid_path_enter";

	public static final String ALLOCP_SEL_0 = "allocp_sel_0";

	/**
	 * Order codes. DefineAllocp sends the chosen one under ALLOCP_ORDER as an unsigned 32-bit
	 * value, and GetAllocpInfo reads it back the same way; a fresh AllocationPolicy starts at 0.
	 */
	public static final int AP_ORDER_ASGIVEN = 0;
	public static final int AP_ORDER_LEASTFULL = 1;
	public static final int AP_ORDER_ROUNDROBIN = 2;

	public static final int AP_INHERIT_YES = 1;
	public static final int AP_INHERIT_NO = 0;

	public static final int AP_ANYUSER_YES = 1;
	public static final int AP_ANYUSER_NO = 0;

	public static final int ALLOCP_NAME_NO_OF_CHARS = 63;
} // end of class
