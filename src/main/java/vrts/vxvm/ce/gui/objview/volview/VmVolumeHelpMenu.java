/*
 * Builds the volume window's help menu with a single About item that opens the "VolumeView"
 * document, showing the owning frame's wait cursor while it does so.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmVolumeHelpMenu extends VoMenu implements ActionListener {
    private static VLocalizedResource resource = VxVmCommon.resource;
    VMenuItem about;
    Color bg_color = (Color) VxVmCommon.vup.get("background");
    Color fg_color = (Color) VxVmCommon.vup.get("foreground");
    VBaseFrame frameParent;

    public VmVolumeHelpMenu(VBaseFrame frameParent, String name) {
        super(name);

        this.frameParent = frameParent;
        // About menu
        String about_name = resource.getText("VmVolumeHelpMenu_ABOUT");
        about = new VMenuItem(about_name);
        about.addActionListener(this);
        // The mnemonic is read from the same resource key as the label.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("VmVolumeHelpMenu_ABOUT"), about);
        add(about);
    }

    public void actionPerformed(ActionEvent e) {
        // The wait cursor is set and cleared for each action event, whatever its source.
        frameParent.setWaitCursor(true);
        if (e.getSource() == about) {
            VxVmCommon.showDocument("VolumeView");
        }
        frameParent.setWaitCursor(false);
    }

    public void cleanup() {
        // Drops the frame and item references and empties the menu.
        frameParent = null;
        about = null;
        removeAll();
    }
}
