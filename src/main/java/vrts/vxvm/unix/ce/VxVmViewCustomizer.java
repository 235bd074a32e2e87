/*
 * Extends the base view customizer so that selection-driven table views and menus handle
 * enclosures, controllers, cluster nodes, volume sets, paths and cache volumes. update lets the
 * base class run, then hands the view to one per-type helper customizer. updateMenubar and
 * updatePopupMenu also let the base class fill in first, then add type-specific actions only when
 * all selected items share one type, as sameType decides. For volume sets with a non-zero OS type,
 * the menus also get items from the customizer that the client extension supplies for the sets'
 * access points.
 */
package vrts.vxvm.unix.ce;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.ClusterNodeMenuFactory;
import vrts.vxvm.ce.gui.menus.ControllerMenuFactory;
import vrts.vxvm.ce.gui.menus.PathMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeSetMenuFactory;
import vrts.vxvm.ce.gui.views.CacheVolumeViewCustomizer;
import vrts.vxvm.ce.gui.views.ClusterNodeViewCustomizer;
import vrts.vxvm.ce.gui.views.ControllerViewCustomizer;
import vrts.vxvm.ce.gui.views.EnclosureViewCustomizer;
import vrts.vxvm.ce.gui.views.PathViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeSetViewCustomizer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VxVmViewCustomizer extends vrts.vxvm.ce.VxVmViewCustomizer {
    /**
     * The six helper customizers are created once per instance and reused on every update call.
     */
    private EnclosureViewCustomizer enclosureViewCustomizer = new EnclosureViewCustomizer();
    private ControllerViewCustomizer controllerViewCustomizer = new ControllerViewCustomizer();
    private ClusterNodeViewCustomizer clusterNodeViewCustomizer = new ClusterNodeViewCustomizer();
    private VolumeSetViewCustomizer vsetViewCustomizer = new VolumeSetViewCustomizer();
    private CacheVolumeViewCustomizer cacheVolumeViewCustomizer = new CacheVolumeViewCustomizer();
    private PathViewCustomizer pathViewCustomizer = new PathViewCustomizer();
    public IData objdata;

    /**
     * Called to determine which view will be displayed when an
     * object is clicked on.  A specific view can be assigned in
     * the Detail Pane when the selection changes.
     *
     * @param data the data object or group corresponding to the
     * item clicked on.
     * @param viewData the table view customizer of the view
     */
    public void update(IData data, Object viewData) {
        // Only table view customizers are handled; any other view data returns before even the
        // base class update runs.
        if (!(viewData instanceof ObTableViewCustomizer))
            return;

        // The base class update runs first, so the type-specific helper below works on the view
        // after the base changes.
        super.update(data, viewData);

        // -1 stands for "not a generic group"; otherwise the group's kind lets a group node pick
        // the same branch as an object of that kind.
        int type = -1;

        if (VxVmCommon.isGenericGroup(data))
            type = VxVmCommon.getTypeOfGenericGroup(data);

        // Only the first matching branch runs. Enclosure, controller and cache volume views first
        // drop previously added columns from index 0; cluster node, volume set and path views keep
        // them. Paths have no group-node form.
        if (data.isA("vrts_ddl_enclosure")
              || type == VxVmCommon.ENCLOSURE_GROUP_NODE) {
            removeAllAddedColumns(0, data, viewData);
            enclosureViewCustomizer.update(data, viewData);
        } else if (data.isA("vrts_ddl_controller")
                     || type == VxVmCommon.CONTROLLER_GROUP_NODE) {
            removeAllAddedColumns(0, data, viewData);
            controllerViewCustomizer.update(data, viewData);
        } else if (data.isA("vrts_vxvm_cluster_node")
                     || type == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
            clusterNodeViewCustomizer.update(data, viewData);
        } else if (data.isA(Codes.vrts_vxvm_volume_set)
                     || type == VxVmCommon.VOLUME_SET_GROUP_NODE) {
            vsetViewCustomizer.update(data, viewData);
        } else if (data.isA("vrts_ddl_path")) {
            pathViewCustomizer.update(data, viewData);
        } else if (data.isA(Codes.vrts_vxvm_cache_volume)) {
            removeAllAddedColumns(0, data, viewData);
            cacheVolumeViewCustomizer.update(data, viewData);
        }
    }

    /**
     * method callback for updating the Menubar when a selection changes
     * in the item list.
     * @param items Vector the vector of items selected.
     * @param menubar JMenuBar the menu bar to add the items to.
     */
    public void updateMenubar(Vector items, JMenuBar menubar) {
        super.updateMenubar(items, menubar);
        // Requires at least one selected item, since elementAt(0) throws on an empty vector before
        // the type check.
        IData firstObject = (IData) items.elementAt(0);

        // A mixed selection gets only the items the base class added.
        if (sameType(items) == false)
            return;

        // If ACTION_MENU is missing or is not a JMenu, menu stays null and is passed as null to
        // the factories below.
        JMenuItem mItem = MenuUtility.getMenuItem(menubar, "ACTION_MENU");
        JMenu menu = null;
        if (mItem instanceof JMenu)
            menu = (JMenu) mItem;

        // These checks are not chained with else, so each type that the first object matches adds
        // its own items.
        if (firstObject.isA("vrts_ddl_path"))
            PathMenuFactory.addMenuItems(menu, VmObjectFactory
                              .createDdlPaths(items));

        if (firstObject.isA("vrts_ddl_controller"))
            ControllerMenuFactory.addMenuItems(menu, VmObjectFactory
                                 .createControllers(items));

        if (firstObject.isA(Codes.vrts_vxvm_volume_set)) {
            Vector vsets = VmObjectFactory.createVolumeSets(items);
            VolumeSetMenuFactory.addMenuItems(menu, vsets);
            // For a non-zero OS type, the first access-point child of each volume set is
            // collected, and sets without one are skipped; for example, three sets of which two
            // have access points give a vector of two.
            if (VxVmCommon.getOSType(firstObject) != 0) {
                Vector APs = new Vector();
                for (int i = 0; i < vsets.size(); i++) {
                    Vector baps = VmObjectFactory.getChildren(
                          ((VmVolumeSet) vsets.elementAt(i))
                            .getIData(),
                          "vrts_vxvm_vset_access_point");
                    if (baps != null && baps.size() > 0)
                        APs.add(baps.elementAt(0));
                }
                if (APs.size() > 0) {
                    IData obj = (IData) APs.elementAt(0);
                    // The handler comes from the client extension of the first access point for a
                    // fresh multi-select table view. It is cast to MultiSelectCustomizerAdapter,
                    // so any other handler type would throw ClassCastException. It then adds
                    // menubar items for all collected access points.
                    MultiSelectCustomizerAdapter viewCustomizer = (MultiSelectCustomizerAdapter) VISISCommon
                              .getClientExtension(obj)
                              .getViewCustomizerHandler(
                                            new MultiSelectView(new ObTableView()));

                    viewCustomizer.updateMenubar(APs, menubar);
                }
            }
        }

        if (firstObject.isA("vrts_vxvm_cluster_node"))
            ClusterNodeMenuFactory.addMenuItems(menu, VmObjectFactory
                                 .createClusterNodes(items));
    }

    /**
     * Update the PopupMenu. This function is called when a selection
     * changes in the table to provide hook for creating the proper
     * menubar depending on which item is selected.
     *
     * @param items Vector the vector of items currently selected.
     * @param popup JPopupMenu the PopupMenu to be updated.
     */
    public void updatePopupMenu(Vector items, JPopupMenu popup) {
        super.updatePopupMenu(items, popup);
        IData firstObject = (IData) items.elementAt(0);

        // The steps mirror updateMenubar, but items go straight into the popup instead of an
        // ACTION_MENU submenu.
        if (sameType(items) == false)
            return;

        if (firstObject.isA("vrts_ddl_path"))
            PathMenuFactory.addMenuItems(popup, VmObjectFactory
                              .createDdlPaths(items));

        if (firstObject.isA("vrts_ddl_controller"))
            ControllerMenuFactory.addMenuItems(popup, VmObjectFactory
                                 .createControllers(items));

        if (firstObject.isA(Codes.vrts_vxvm_volume_set)) {
            Vector vsets = VmObjectFactory.createVolumeSets(items);
            VolumeSetMenuFactory.addMenuItems(popup, vsets);
            // The access-point step works as in updateMenubar: it takes the first access point per
            // volume set and lets that point's multi-select customizer add popup items.
            if (VxVmCommon.getOSType(firstObject) != 0) {
                Vector APs = new Vector();
                for (int i = 0; i < vsets.size(); i++) {
                    Vector baps = VmObjectFactory.getChildren(
                          ((VmVolumeSet) vsets.elementAt(i))
                            .getIData(),
                          "vrts_vxvm_vset_access_point");
                    if (baps != null && baps.size() > 0)
                        APs.add(baps.elementAt(0));
                }
                if (APs.size() > 0) {
                    IData obj = (IData) APs.elementAt(0);
                    MultiSelectCustomizerAdapter viewCustomizer = (MultiSelectCustomizerAdapter) VISISCommon
                              .getClientExtension(obj)
                              .getViewCustomizerHandler(
                                            new MultiSelectView(new ObTableView()));
                    viewCustomizer.updatePopupMenu(APs, popup);
                }
            }
        }

        if (firstObject.isA("vrts_vxvm_cluster_node"))
            ClusterNodeMenuFactory
              .addMenuItems(popup, VmObjectFactory
                .createClusterNodes(items));
    }
}
