/*
 * Adds an enclosure rename item to a menu bar or popup menu for one or several selected
 * enclosures. Each entry point stores the selection and popup flag in static fields, calls
 * createItems, then setItemsEnabled, which enables rename through EnclosureOpValidator before
 * clearing the fields.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.EnclosureRenameAction;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.validators.EnclosureOpValidator;

public class EnclosureMenuFactory
{
	/**
	 * Only element 0 decides whether rename is added; an empty Vector throws in createItems, while
	 * the validator receives the whole Vector.
	 */
	private static Vector encls;
	private static JMenuItem rename;
	private static boolean bPopup;
	
	static public void addMenuItems(JMenu menu, Enclosure encl) 
	{
		encls = new Vector ();
		encls.add(encl);
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	static public void addMenuItems(JMenu menu, Vector encls) 
	{
		EnclosureMenuFactory.encls = encls;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	 }
	 
	 
	static public void addMenuItems(JPopupMenu menu, Enclosure encl) 
	{
		encls = new Vector ();
		encls.add(encl);
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	static public void addMenuItems(JPopupMenu menu, Vector encls) 
	{
		EnclosureMenuFactory.encls = encls;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private static void createItems(VMenuContainer cont) 
	{
		Enclosure encl = (Enclosure)encls.elementAt(0);
		
		int os_type = VxVmCommon.getOSType(encl.getIData());
		
		// WinNT objects get nothing, not even the separator.
		if(VxVmCommon.isWinNTObject(encl.getIData())) 
			return;              

		cont.addSeparator();
		
		// The action is built even when os_type is 0 but added only for non-zero os_type, so such
		// menus end with just the separator.
		EnclosureRenameAction act = new EnclosureRenameAction(encls);
		
		if (os_type != 0) 
		{
			rename = cont.add(act);
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic
					("EnclosureRenameAction_TITLE_ID"), rename);
			VxVmCommon.setIdentity(rename, act.getClass().getName());
		}
	}    

	private static void setItemsEnabled() 
	{
		// rename is only created for non-Windows enclosures
		if (rename != null) 
			rename.setEnabled (EnclosureOpValidator.canRename (encls)); 
		// cleanup a little
		cleanup();
	}   

	/**
	 * Nulls both fields so a later call that adds no rename item finds rename null and skips its
	 * validator.
	 */
	private static void cleanup() 
	{
		encls = null;
		rename = null;
	}
}
