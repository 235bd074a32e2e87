/*
 * Defines integer codes for volume layout types in two ranges, 0 to 8 and 100 to 108, and turns a
 * code into display text by looking up a resource key through VxVmLibCommon.resource.getText. Each
 * code picks exactly one key, and any code not declared here gets a default key.
 */
package vrts.vxvm.util;

public
class VolType {
    /**
     * Zero has its own key, separate from the default key used for undeclared codes.
     */
    public static final int unknown =   0;

    public static final int raid5 =   1;
    public static final int striped = 2;
    public static final int concat =  3;
    public static final int stripedmirror = 4;
    public static final int concatmirror =  5;
    public static final int relayout =  6;
    public static final int root =  7;
    public static final int mixed =  8;

    /**
     * Basic volume codes start at 100, so any code from 9 to 99 falls to the default text.
     */
    public static final int basic_primary = 100;
    public static final int basic_extended = 101;
    public static final int basic_logical = 102;
    public static final int basic_cdrom = 103;
    public static final int basic_simple = 104;
    public static final int basic_stripe = 105;
    public static final int basic_mirror = 106;
    public static final int basic_raid5 = 107;
    public static final int basic_span = 108;

    /**
     * Returns the text for one code, never a combination. For example, 105 gives the
     * VOLUME_BASIC_STRIPE_ID text and 50 gives the VOLTYPE_DEFAULT text.
     */
    static
    public String
    toString(int type) {
	String type_str;

	// These case labels compile only because the fields are static final constants, so dropping
	// final from any of them breaks this switch.
	switch (type) {
	case unknown:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_UNKNOWN");
	    break;
	case raid5:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_RAID5");
	    break;
	case striped:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_STRIPED");
	    break;
	case concat:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_CONCAT");
	    break;
	case stripedmirror:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_STRIPEDMIRROR");
	    break;
	case concatmirror:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_CONCATMIRROR");
	    break;
	case relayout:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_RELAYOUT");
	    break;
	case root:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_ROOT");
	    break;
	case mixed:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_MIXED");
	    break;
	    //Basic Volumes
	case basic_primary:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_PRIMARY_ID");
	    break;
	case basic_extended:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_EXTENDED_ID");
	    break;
	case basic_logical:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");
	    break;
	case basic_cdrom:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_CDROM_ID");
	    break;
	case basic_simple:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_SIMPLE_ID");
	    break;
	case basic_stripe:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_STRIPE_ID");
	    break;
	case basic_mirror:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_MIRROR_ID");
	    break;
	case basic_raid5:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_RAID5_ID");
	    break;
	case basic_span:
	    type_str = VxVmLibCommon.resource.getText("VOLUME_BASIC_SPAN_ID");
	    break;	
	// Catches negative values and every code not declared above.
	default:
	    type_str = VxVmLibCommon.resource.getText("VOLTYPE_DEFAULT");
	    break;
	}
	return type_str;
    }

}
