/*
 * Picks a small icon for a data object by testing its kind in a fixed order and returning the
 * first match, or null when no test matches. Generic group nodes are checked first by their group
 * type, then device kinds, volume sets, cluster nodes and base volumes.
 */
package vrts.vxvm.unix;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VxVmBaseIcon {
    /**
     * When an object passes more than one test, the earliest return wins; a generic group whose
     * type matches none of the three group kinds falls through to the later checks.
     */
    static public ImageIcon getIcon(VxVmImages images,IData data) {
        if (VxVmLibCommon.isGenericGroup(data)) {
            int groupType = VxVmLibCommon.getTypeOfGenericGroup(data);
            if (groupType == VxVmLibCommon.CONTROLLER_GROUP_NODE)
                return VxVmImages.CONTROLLER_CATEGORY;
            if (groupType == VxVmLibCommon.ENCLOSURE_GROUP_NODE)
                return VxVmImages.ENCLOSURE_CATEGORY;
            if (groupType == VxVmLibCommon.CLUSTER_NODE_GROUP_NODE)
                return VxVmImages.CLUSTER_NODE_CATEGORY;
        }

        if (data.isA("vrts_ddl_controller")){
            return VxVmImages.CONTROLLER;
        }
        if (data.isA("vrts_ddl_enclosure")){
            return VxVmImages.ENCLOSURE;
        }
        if (data.isA("vrts_ddl_path")){
            return VxVmImages.PATH;
        }
        // A volume set gets an instant snapshot icon when the snapshot database reports an FMR3
        // snapshot, with a separate icon when it is space-optimized.
        if (data.isA(Codes.vrts_vxvm_volume_set)) {
            if (VxVmLibCommon.getSnapDatabase(data).isFMR3Snap(data)) {
                if (VmVolumeSet.isSpaceOptimized(data)) {
                    return VxVmImages.VOLUME_SET_INSTANT_SNAPSHOT_SO;
                } else {
                    return VxVmImages.VOLUME_SET_INSTANT_SNAPSHOT;
                }
            } else {
                return VxVmImages.VOLUME_SET;
            }
        }
        if (data.isA("vrts_vxvm_cluster_node")) {
            if (VmClusterNode.getActive(data)) {
                return VxVmImages.CLUSTER_NODE_SMALL;
            }else {
                return VxVmImages.CLUSTER_NODE_INACTIVE_SMALL;
            }
        }
        // For a base volume, membership in a volume set takes precedence over the QLog checks; a
        // base volume that is neither falls through to null.
        if (data.isA(Codes.vrts_vxvm_base_volume)) {
            if (VmVolume.hasVolumeSet(data)) {
                return VxVmImages.VOLUME_SET_VOLUME;
            }
            if (VmVolume.isQLogDevice(data)) {
                if (VmVolume.isQLogDeviceAttached(data)) {
                    return VxVmImages.VOLUME_QLOG;
                }
                return VxVmImages.VOLUME_QLOG_DETACHED;
            }
        }
        // No matching kind yields null, so callers must handle a missing icon.
        return null;
    }
}
