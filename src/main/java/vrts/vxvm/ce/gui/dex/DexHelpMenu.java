/*
 * A help menu holding one About item, with the menu itself as the item's listener; choosing About
 * opens the DexViewHelp document while the parent frame shows a wait cursor. cleanup drops the
 * frame and item references and removes all items.
 */
package vrts.vxvm.ce.gui.dex;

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

public class DexHelpMenu extends VoMenu implements ActionListener
{
	VBaseFrame		frameParent;
	private VLocalizedResource	resource = VxVmCommon.resource;
	VMenuItem 	about;
	Color		bg_color = SystemColor.menu,
		fg_color = SystemColor.menuText;

	/**
	 *	Menu contructor
	 */
	public DexHelpMenu (VBaseFrame frameParent, String title) {
		super (title);
		this.frameParent = frameParent;

		about = new VMenuItem (resource.getText("VmDexView_ABOUT"));
        	about.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_ABOUT"), about);
		add (about);
	}

	public void actionPerformed(ActionEvent e)
	{
	 	frameParent.setWaitCursor(true);
		// Only events from the About item open the document, but the wait cursor is set and
		// cleared for any event.
		if (e.getSource () == about)
		{
	      		VxVmCommon.showDocument("DexViewHelp");
		} 
		frameParent.setWaitCursor(false);
	}


    public void cleanup ()
	{
        frameParent = null;
		
    	about = null;
		removeAll ();
    }
    
        

}
