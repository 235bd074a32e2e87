/*
 * Adds subdisk actions (Join, Move, Split and, for a non-zero OS type, Remove) to a menu-bar menu
 * or a popup menu for one or several VmSubdisk objects. Each addMenuItems overload sets the static
 * list and popup mode. createItems builds the items, and setItemsEnabled asks SubdiskOpValidator
 * for the state of each item that exists before cleanup nulls every field. The fields are shared
 * statics, so builds must run one at a time and in that order.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.SubDiskMoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskRemoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.validators.SubdiskOpValidator;

public class SubdiskMenuFactory {
    private static Vector subdisks;
    private static JMenuItem join_subdisk;
    private static JMenuItem move_subdisk;
    private static JMenuItem split_subdisk;
    private static JMenuItem remove_subdisk;
    private static boolean bPopup;

    public static void addMenuItems(JMenu menu, VmSubdisk subdisk) {
        // The single-subdisk overloads wrap the subdisk in a new one-element Vector; the Vector
        // overloads store the caller's list by reference.
        subdisks = new Vector();
        subdisks.add(subdisk);
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector subdisks) {
        SubdiskMenuFactory.subdisks = subdisks;
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, VmSubdisk subdisk) {
        subdisks = new Vector();
        subdisks.add(subdisk);
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector subdisks) {
        SubdiskMenuFactory.subdisks = subdisks;
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    private static void createItems(VMenuContainer vmenu) {
        // The list must be non-empty, or elementAt(0) throws ArrayIndexOutOfBoundsException. The
        // first subdisk alone decides the OS type for the whole selection.
        VmSubdisk subdisk = (VmSubdisk)subdisks.elementAt(0);
        int osType = VxVmCommon.getOSType(subdisk.getIData());
        vmenu.addSeparator();

        // Join and Move receive the whole subdisk list, while Split below receives only the first
        // subdisk.
        SubDiskJoinAction sja = new SubDiskJoinAction(subdisks);
        join_subdisk = vmenu.add(sja);
        // Mnemonics are set only when the items go into a menu-bar menu.
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("JOIN_ID"), join_subdisk);
        }
        VxVmCommon.setIdentity(join_subdisk, sja.getClass().getName());

        SubDiskMoveAction sma = new SubDiskMoveAction(subdisks);
        move_subdisk = vmenu.add(sma);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MOVE_ID"), move_subdisk);
        }
        VxVmCommon.setIdentity(move_subdisk, sma.getClass().getName());

        SubDiskSplitAction ssa = new SubDiskSplitAction(subdisk);
        split_subdisk = vmenu.add(ssa);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SPLIT_ID"), split_subdisk);
        }
        VxVmCommon.setIdentity(split_subdisk, ssa.getClass().getName());

        // Remove is offered only for a non-zero OS type
        if (osType != 0) {
            vmenu.addSeparator();

            // Remove is built from the first subdisk alone, whatever the size of the list.
            SubDiskRemoveAction sra = new SubDiskRemoveAction(subdisk);
            remove_subdisk = vmenu.add(sra);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SD_REMOVE_ID"), remove_subdisk);
            }
            VxVmCommon.setIdentity(remove_subdisk, sra.getClass().getName());			
        }
    }

    private static void setItemsEnabled() {
        // Join, Move and Split always exist at this point. The guard matters for remove_subdisk,
        // which is null when the OS type is 0, so canRemove is not called in that case.
        if (join_subdisk != null) {
            join_subdisk.setEnabled(SubdiskOpValidator.canJoin(subdisks));
        }

        if (move_subdisk != null) {
            move_subdisk.setEnabled(SubdiskOpValidator.canMove(subdisks));
        }

        if (split_subdisk != null) {
            split_subdisk.setEnabled(SubdiskOpValidator.canSplit(subdisks));
        }

        if (remove_subdisk != null) {
            remove_subdisk.setEnabled(SubdiskOpValidator.canRemove(subdisks));
        }

        // Nulling the items after every build means a Remove item from an earlier call cannot be
        // re-enabled by a later build that did not create one.
        cleanup();
    }

    private static void cleanup() {
        subdisks = null;
        join_subdisk = null;
        move_subdisk = null;
        split_subdisk = null;
        remove_subdisk = null;
    }

}
