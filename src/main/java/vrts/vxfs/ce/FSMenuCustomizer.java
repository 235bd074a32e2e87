/*
 * Adds action items for the selected object to the menu bar's action menu and to the context popup
 * menu, choosing the menu factory by the object's type. Each type check is a separate if, so an
 * object matching several types gets items from every matching factory in the order shown. The
 * selected data is first converted into the matching typed object. If that conversion throws
 * InvalidTypeException, the error is logged and only that type's items are skipped, while later
 * checks still run.
 */
package vrts.vxfs.ce;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.menus.FSMenuFactory;
import vrts.vxfs.ce.gui.menus.SubFSMenuFactory;
import vrts.vxfs.ce.gui.menus.TaskMenuFactory;
import vrts.vxfs.ce.gui.menus.VolumeMenuFactory;
import vrts.vxfs.ce.gui.menus.VolumeSetMenuFactory;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/** This handles menu customization for FileSystems
  */

public class FSMenuCustomizer extends MenuCustomizerAdapter {

    public void update( IData sel_obj, JMenuBar menubar ) {

        JMenu actionMenu = null;
        // Looks up the item registered as ACTION_MENU. actionMenu stays null unless that item is a
        // JMenu.
        JMenuItem item = MenuUtility.getMenuItem( menubar, "ACTION_MENU" );

        if ( item instanceof JMenu )
            actionMenu = (JMenu) item;
        // vrts_fs_basic objects get file system items, built from a VxFileSystem wrapper of the
        // selection.
        if ( sel_obj.isA( "vrts_fs_basic" ) ) {
            try {
                FSMenuFactory.addMenuItems( actionMenu, VxFileSystemObjectFactory.createFileSystem(sel_obj) );
            } catch (InvalidTypeException ite ) {
                Bug.log(ite);
            }
        }
        // Sub file systems use their own factory and wrapper. A match on vrts_fs_basic above does
        // not stop this check from also running.
        if ( sel_obj.isA( "vrts_fs_vxfs_subfs") ) {
            try {    
                SubFSMenuFactory.addMenuItems(actionMenu,VxFileSystemObjectFactory.createSubFileSystem(sel_obj) );
            } catch (InvalidTypeException ite ) {
                    Bug.log(ite);
            }
        }

        // Volume and volume set access points are wrapped by the volume manager object factory
        // rather than the file system one.
        if ( sel_obj.isA(Codes.vrts_vxvm_volume_access_point ) ) {
            try {
                VolumeMenuFactory.addMenuItems(actionMenu,VmObjectFactory.createVolumeAcPt(sel_obj));
            } catch (InvalidTypeException ite ) {
                Bug.log(ite);
            }
        }
        if ( sel_obj.isA(Codes.vrts_vxvm_vset_access_point)) {
            try {
                VolumeSetMenuFactory.addMenuItems(actionMenu,VmObjectFactory.createVolumeSetAcPt(sel_obj));
            } catch (InvalidTypeException ite ) {
                Bug.log(ite);
            }
        }
        // A task is converted first because only the converted object can say whether it is a VxVM
        // task. Any other task adds no items.
        if ( sel_obj.isA("VRTS_Task") ) {
            try {
                VmProgress task = VmObjectFactory.createTask(sel_obj);
                // If not a VxVM task, menuitems should'nt be added
                if ( task.isVxVmTask() )
                    TaskMenuFactory.addMenuItems(actionMenu,task);
            } catch (InvalidTypeException ite ) {
                Bug.log(ite);
            }
        }
    }

    /**
     * Uses the same type dispatch as update(), but items go straight into the popup menu passed
     * in, so no menu lookup is needed.
     */
    public void updatePopupMenu( IData sel_obj, JPopupMenu menu ) {

        if ( sel_obj.isA( "vrts_fs_basic" ) ) {
            try {
                    FSMenuFactory.addMenuItems(menu,VxFileSystemObjectFactory.createFileSystem(sel_obj)  );
            } catch ( InvalidTypeException ite ) {
                    Bug.log(ite);
            }
        }
        if ( sel_obj.isA( "vrts_fs_vxfs_subfs") ) {
            try {
                    SubFSMenuFactory.addMenuItems( menu,VxFileSystemObjectFactory.createSubFileSystem(sel_obj));
            } catch ( InvalidTypeException ite ) {
                    Bug.log(ite);
            }
        }

        if ( sel_obj.isA(Codes.vrts_vxvm_volume_access_point ) ) {
            try {
                VolumeMenuFactory.addMenuItems(menu,VmObjectFactory.createVolumeAcPt(sel_obj));
            } catch (InvalidTypeException ite ) {
                Bug.log(ite);
            }
        }
        if ( sel_obj.isA(Codes.vrts_vxvm_vset_access_point)) {
            try {
                VolumeSetMenuFactory.addMenuItems(menu,VmObjectFactory.createVolumeSetAcPt(sel_obj));
            } catch (InvalidTypeException ite ) {
                Bug.log(ite);
            }
        }
        if ( sel_obj.isA("VRTS_Task") ) {
            try {
                VmProgress task = VmObjectFactory.createTask(sel_obj);
                // If not a VxVM task, menuitems should'nt be added
                if ( task.isVxVmTask() )
                    TaskMenuFactory.addMenuItems(menu,task);
            } catch (InvalidTypeException ite ) {
                Bug.log(ite);
            }
        }
    }
}
