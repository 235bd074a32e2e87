package vrts.vxvm.util.win;

import vrts.vxvm.util.VxVmLibCommon;

/**
 * Names the bus of a disk on a Windows host (the "BUSTYPE" property). Only Windows hosts
 * (OS type 0) report the property.
 */
public class BusType {
    private static final String[] keys = {
	"BUSTYPE_UNKNOWN", "BUSTYPE_SCSI", "BUSTYPE_ATAPI", "BUSTYPE_ATA",
	"BUSTYPE_1394", "BUSTYPE_SSA", "BUSTYPE_FIBRE", "BUSTYPE_USB", "BUSTYPE_RAID" };

    /**
     * Values outside the table get the BUSTYPE_UNKNOWN text.
     */
    public static String getBusType(long type) {
	if (type < 0 || type >= keys.length) {
	    return VxVmLibCommon.resource.getText(keys[0]);
	}
	return VxVmLibCommon.resource.getText(keys[(int) type]);
    }
}
