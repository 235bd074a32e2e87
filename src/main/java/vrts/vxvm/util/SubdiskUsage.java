/*
 * Defines subdisk usage codes as single-bit values, and toString maps one exact code to localized
 * text from VxVmLibCommon.resource.
 */
package vrts.vxvm.util;

/**
 * Utility class for defining usage type of a sub disk.
 * 
 * 
 */
 
public class SubdiskUsage {
    
    // Valid values for subdisk usage types
    public static final int drl = 0x01;
    /**
     * Each value is its own power of two, from 0x01 up to 0x80.
     */
    public static final int raid5log = 0x02;
    public static final int dco = 0x04;
    public static final int stripedata = 0x08;
    public static final int raid5data =0x10;
    public static final int snapshot = 0x20;
    public static final int vvr_dcm = 0x40;
    public static final int cache = 0x80;
	

    public static String toString(int val){
	    // Only exact single values match. A combined mask such as drl|dco (0x05) matches no case
	    // and gets the default text.
	    switch(val){
	    	case drl:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DRL");
			case raid5log:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_RAID5LOG");
			case dco:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DCO");
			case stripedata:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_STRIPEDATA");
			case raid5data:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_RAID5DATA");
			case snapshot:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_SNAPSHOT");
			case vvr_dcm:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DCM");
			case cache:
				return VxVmLibCommon.resource.getText("SUBDISKUSAGE_CACHE");
	    }
	    // Reached for 0, for combined flags and for any unknown value.
	    return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DEFAULT");
    }
	
}
