/*
 * Adds plex (mirror) actions to a menu-bar menu or a popup menu for one or several VmPlex objects.
 * An addMenuItems overload fills the static fields. createItems then adds items whose set depends
 * on the first plex's OS type and on the debug setting. setItemsEnabled asks PlexOpValidator about
 * each item that was built, and cleanup nulls every field. Because the fields are shared statics,
 * builds must not overlap, and createItems must run before setItemsEnabled.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.PlexAttachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDissocMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveLogAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.validators.PlexOpValidator;

public class PlexMenuFactory {
    private static Vector plexes;
    private static JMenuItem disable_mirror;
    private static JMenuItem repair_mirror;
    private static JMenuItem remove_mirror;
    private static JMenuItem remove_log;
    private static JMenuItem dissoc_plex;
    private static JMenuItem assoc_plex;
    private static JMenuItem remove_plex;
    private static boolean bPopup;

    public static void addMenuItems(JMenu menu, VmPlex plex) {
        // The single-plex overloads wrap the plex in a new one-element Vector; the Vector
        // overloads keep the caller's list itself.
        plexes = new Vector();
        plexes.add(plex);
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector plexes) {
        PlexMenuFactory.plexes = plexes;
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, VmPlex plex) {
        plexes = new Vector();
        plexes.add(plex);
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector plexes) {
        PlexMenuFactory.plexes = plexes;
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    private static void createItems(VMenuContainer vmenu) {
	
        // Only the first plex decides the OS type, so a mixed selection is judged by its first
        // element. An empty list makes elementAt(0) throw ArrayIndexOutOfBoundsException.
        VmPlex plex = (VmPlex)plexes.elementAt(0);
        int osType = VxVmCommon.getOSType(plex.getIData());
        if (osType != 0) {
            plex.getVolume();
        }

        // Remove Mirror and Remove Log are added for every OS type, and both take the whole plex
        // list.
        vmenu.addSeparator();

        PlexRemoveMirrorAction rma = new PlexRemoveMirrorAction(plexes);
        remove_mirror = vmenu.add(rma);
        // Mnemonics are applied only outside popups; the same rule holds for every item below.
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_MIRROR_ID"), remove_mirror);
        }
        VxVmCommon.setIdentity(remove_mirror, rma.getClass().getName());

        PlexRemoveLogAction rla = new PlexRemoveLogAction(plexes);
        remove_log = vmenu.add(rla);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_LOG_ID"), remove_log);
        }
        VxVmCommon.setIdentity(remove_log, rla.getClass().getName());

        // Attach, detach and remove are offered only for a non-zero OS type
        if (osType != 0) {
            vmenu.addSeparator();

            PlexAttachMirrorAction pama = new PlexAttachMirrorAction(plexes);
            assoc_plex = vmenu.add(pama);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ATTACH_MIRROR_ID"), assoc_plex);
            }
            VxVmCommon.setIdentity(assoc_plex, pama.getClass().getName());

            PlexDetachMirrorAction pdma = new PlexDetachMirrorAction(plexes);
            disable_mirror = vmenu.add(pdma);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DETACH_MIRROR_ID"), disable_mirror);
            }
            VxVmCommon.setIdentity(disable_mirror, pdma.getClass().getName());

            // Dissociate is further gated on Environment.getDebug(). In a normal session it is not
            // created and dissoc_plex stays null.
            if (Environment.getDebug()) {		
                vmenu.addSeparator();
                        
                PlexDissocMirrorAction pdisma = new PlexDissocMirrorAction(plexes);
                dissoc_plex = vmenu.add(pdisma);
                if (!bPopup) {
                    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISSOCIATE_MIRROR_ID"), dissoc_plex);
                }
                VxVmCommon.setIdentity(dissoc_plex, pdisma.getClass().getName());	
	    }
			
            vmenu.addSeparator();

            // Unlike the other actions, removal is built from the first plex alone, even when
            // several plexes are selected.
            PlexRemoveAction pra = new PlexRemoveAction(plex);
            remove_plex = vmenu.add(pra);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PLEX_REMOVE_ID"), remove_plex);
            }
            VxVmCommon.setIdentity(remove_plex, pra.getClass().getName());
        }
    }

    private static void setItemsEnabled() {
        // Each check is guarded because items from the OS-type and debug branches may not exist.
        // For example, with OS type 0 only remove_mirror and remove_log are non-null, so only
        // canRemoveMirror and canRemoveLog are consulted.
        if (disable_mirror != null) {
            disable_mirror.setEnabled(PlexOpValidator.canDisableMirror(plexes));
        }

        if (repair_mirror != null) {
            repair_mirror.setEnabled(PlexOpValidator.canRepair(plexes));
        }

        if (remove_mirror != null) {
            remove_mirror.setEnabled(PlexOpValidator.canRemoveMirror(plexes));
        }

        if (remove_log != null) {
            remove_log.setEnabled(PlexOpValidator.canRemoveLog(plexes));
        }

        if (dissoc_plex != null) {
            dissoc_plex.setEnabled(PlexOpValidator.canDissociate(plexes));
        }

        if (assoc_plex != null) {
            assoc_plex.setEnabled(PlexOpValidator.canAttach(plexes));
        }

        if (remove_plex != null) {
            remove_plex.setEnabled(PlexOpValidator.canRemove(plexes));
        }

        // cleanup resets every item to null, which keeps the null checks accurate on the next
        // build: an item left over from an earlier call with a non-zero OS type cannot pass for
        // one in this menu.
        cleanup();
    }

    private static void cleanup() {
        plexes = null;
        disable_mirror = null;
        repair_mirror = null;
        remove_mirror = null;
        remove_log = null;
        dissoc_plex = null;
        assoc_plex = null;
        remove_plex = null;
    }
}
