/*
 * Adds a Set IO policy item to an enclosure-category menu bar or popup menu, built from the DDL
 * service object found under the given node. Each entry point stores the node and popup flag in
 * static fields, calls createItems, then setItemsEnabled, which only clears those fields.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.SetIOPolicyAction;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class EnclCategoryMenuFactory 
{
 
	/**
	 * Held for one build only; cleanup resets it to null.
	 */
	private static IData node;
	private static JMenuItem setiopolicy;
	private static boolean bPopup;
	
	static public void addMenuItems(JMenu menu, IData node) 
	{
		EnclCategoryMenuFactory.node = node;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}
 

	static public void addMenuItems(JPopupMenu menu, IData node) 
	{
		EnclCategoryMenuFactory.node = node;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}
    
	private static void createItems(VMenuContainer cont) 
	{
        try {
            Vector objs = new Vector();
            IData iData = null;
            DdlService ddlService;
            // Only the first vrts_ddl_service object is used; a null or empty result adds nothing,
            // not even a separator.
            objs = VmObjectFactory.getObjects (node, "vrts_ddl_service");
            if (objs != null && objs.size() > 0) {
                iData = (IData) objs.elementAt(0);
                ddlService = null;
                try {
                     ddlService = VmObjectFactory.createDdlService (iData);
                } catch (InvalidTypeException e) {
                    // The InvalidTypeException is logged and ddlService stays null, so the item is
                    // skipped while the menu build carries on.
                    Bug.log(" EnclCategotyMenuFactory - Unable to create DdlService");
                }
                if (ddlService != null) {
        	        SetIOPolicyAction act = new SetIOPolicyAction(ddlService);
        	        setiopolicy = cont.add(act);
                    if (!bPopup) 
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SET_IO_POLICY_ID"), setiopolicy);
                    VxVmCommon.setIdentity(setiopolicy, act.getClass().getName());
                }
            }
        } catch (Exception e) {
            // Any other exception during lookup or item creation is logged, leaving the menu as
            // built so far.
            Bug.log ("EnclCategoryMenuFactory", e);
        }
	}
	
	/**
	 * No validator is applied to setiopolicy; this step only clears state.
	 */
	private static void setItemsEnabled() 
	{
		// cleanup a little
		cleanup();
	}   

	private static void cleanup() 
	{
		node = null;
        setiopolicy = null;
    }
}
