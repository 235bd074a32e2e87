/*
 * Adds volume-category actions for one IData node to a menu-bar menu or a popup menu. createItems
 * looks up the disk groups under the node, adds Create Volume for the first group, and adds a view
 * of every volume in every group when the OS type and debug flag allow it. setItemsEnabled then
 * enables Create Volume if disk groups are found, and cleanup clears the static fields. Those
 * fields are shared, so builds must not overlap.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VolumeCategoryMenuFactory {
    private static IData node;
    private static JMenuItem diskview;
    private static JMenuItem volumeview;
    private static JMenuItem create_volume;
    private static boolean bPopup;

    public static void addMenuItems(JMenu menu, IData node) {
        VolumeCategoryMenuFactory.node = node;
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, IData node) {
        VolumeCategoryMenuFactory.node = node;
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    private static void createItems(VMenuContainer vmenu) {
        try {
            vmenu.addSeparator();

            // Find the disk groups
            Vector vector = new Vector();
            // A null or empty result from getObjects adds nothing beyond the separator, leaving
            // create_volume null.
            Vector dgs = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
                    
                    if (dgs != null&& dgs.size()>0){
                    
            Vector objs = VmObjectFactory.createDiskGroups(dgs);
            int dgsize = objs.size();
                        
                    Vector bigvolume = new Vector();
                    // Every volume from every disk group is gathered into bigvolume. For example,
                    // groups with 3 and 2 volumes give a 5-element list for the volume view.
                    for (int i = 0; i < dgsize; i++) {
                Vector volumes = ((VmDiskGroup)objs.elementAt(i)).getVolumes();
                int vsize = volumes.size();
                for(int j=0;j<vsize;j++) {
                    bigvolume.addElement(volumes.elementAt(j));
                }
            }

            
        if(objs != null&& objs.size() >0){
                
                // Create the create volume menu item
                VmDiskGroup vDiskgroup = (VmDiskGroup)objs.elementAt(0);

                // Create Volume is bound to the first disk group only, however many groups exist.
                DGCreateVolAction dgcva = new DGCreateVolAction(vDiskgroup);
                create_volume = vmenu.add(dgcva);
                if (!bPopup) {
                    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"), create_volume);
                }
                VxVmCommon.setIdentity(create_volume, dgcva.getClass().getName());

                // The view is added only when the first group's OS type is non-zero and
                // Bug.DEBUGCJT is set; otherwise volumeview stays null.
                if (VxVmCommon.getOSType(vDiskgroup.getIData()) != 0 && Bug.DEBUGCJT){

                    VolumeViewAction vva = new VolumeViewAction(bigvolume, VolumeViewAction.ALL_VOLUMES);
                    volumeview = vmenu.add(vva);
                    if (!bPopup) {
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"), volumeview);
                    }
                    VxVmCommon.setIdentity(volumeview, vva.getClass().getName());

                }
             }
            }
        } catch (Exception ex) {
            // Any exception is logged and swallowed. Items added before the failure stay in the
            // menu, and setItemsEnabled still runs afterwards.
            Bug.log("VolumeCategoryMenuFactory", ex);
        }
    }
    
    /**
     * This repeats the disk-group lookup instead of reusing the result from createItems. It only
     * ever enables create_volume, never disables it. The lookup has no catch block, so its
     * exceptions reach the caller.
     */
    private static void setItemsEnabled() {
    
    // Find the disk groups
    try {
    Vector vector = new Vector();
    Vector dgs = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
        if(dgs != null&& dgs.size()>0){
            
    Vector objs = VmObjectFactory.createDiskGroups(dgs);

    // create_volume is non-null only if createItems got as far as adding it.
    if (objs != null&& objs.size() >0 )
        if(create_volume !=null) 
                        create_volume.setEnabled(true);
                              
    }
    } finally {
    // finally runs cleanup even when the lookup throws, so node and the item fields are cleared
    // either way.
    cleanup();
    }
    }
    
    private static void cleanup() {
        node = null;
        diskview = null;
        volumeview = null;
        create_volume = null;
    }

}
