/*
 * Builds the disk view's Help menu with one About item; choosing it opens the "DiskViewHelp"
 * document while the owning frame shows a wait cursor.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

/**
 *
 *
 * Defines the Help menu (about)
 *
 */
public class VmDiskHelpMenu extends VoMenu implements ActionListener {

    private VLocalizedResource resource = VxVmCommon.resource;
    VMenuItem about;
    Color bg_color = (Color) VxVmCommon.vup.get("background");
    Color fg_color = (Color) VxVmCommon.vup.get("foreground");
    VBaseFrame frameParent;

    /**
     *
     * Contstructor for the help menu.
     * Provides an about box.
     *
     */

    public VmDiskHelpMenu(VBaseFrame owningWindow, String title) {
        super(title);
        frameParent = owningWindow;

        String aboutTitle = resource.getText("VmDiskHelpMenu_ABOUT");

        about = new VMenuItem(aboutTitle);
        about.addActionListener(this);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskHelpMenu_ABOUT"),about);
        add(about);
    }


    /**
     * The wait cursor is set before the source check and cleared after it, so only the About item
     * opens a document, but any event routed here toggles the cursor.
     */
    public void actionPerformed(ActionEvent e) {
        frameParent.setWaitCursor(true);
        if (e.getSource() == about){ 
                VxVmCommon.showDocument("DiskViewHelp");
        }
        frameParent.setWaitCursor(false);
    }
    
    /**
     * Drops the frame and item references and removes the item, so no further action events come
     * from this menu.
     */
    public void cleanup() {
        frameParent = null;
        about = null;
        this.removeAll();
    }
}
