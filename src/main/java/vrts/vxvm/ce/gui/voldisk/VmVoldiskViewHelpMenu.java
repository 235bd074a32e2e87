/*
 * Help menu with one item that opens the help document named DiskVolumeMappingHelp, with a wait
 * cursor on the parent frame while the document is requested. cleanup drops the frame and item
 * references and empties the menu.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmVoldiskViewHelpMenu extends VoMenu implements ActionListener {
	private VLocalizedResource resource = VxVmCommon.resource;		
	VMenuItem about;
	Color bg_color = SystemColor.menu;
	Color fg_color = SystemColor.menuText;
	VBaseFrame frameParent;

	public VmVoldiskViewHelpMenu(VBaseFrame parent, String text) {
		super(text);
		this.frameParent = parent;

		String tmp2 = resource.getText("VoldiskViewHelp_MENU_ITEM");
		about = new VMenuItem(tmp2);
		about.addActionListener(this);
		// The mnemonic comes from the same resource key as the item's label, so both follow the
		// same localization.
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VoldiskViewHelp_MENU_ITEM"), about);

		add(about);
	}
	
	public void actionPerformed(ActionEvent e) {
		// frameParent is dereferenced here, so events must not arrive after cleanup has set it to
		// null.
		frameParent.setWaitCursor(true);
		if (e.getSource() == about) {
		    VxVmCommon.showDocument("DiskVolumeMappingHelp");
		}
		frameParent.setWaitCursor(false);
	}

	public void cleanup() {
			frameParent = null;
			about = null;
			removeAll();	
	}
}
