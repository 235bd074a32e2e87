/*
 * Opens a VmStartHistStatDialog for the given IData, wrapping it in a VmObject first. It extends
 * AbstractAction directly, so no operation or progress task is handled here.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.stattasks.VmStartHistStatDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Open the VmStartHistStatDialog dialog box
 */
public class StatStartAction extends AbstractAction
{
	IData object;

	/**
	 * Creates an open Action instance
	 */
	public StatStartAction( IData object )
	{
		super( VxVmCommon.resource.getText("STAT_START_MENU_ID") );

		this.object = object;
	}

	public void actionPerformed( ActionEvent ae )
	{
	    VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	    
	    // A fresh VmObject wrapper and dialog are created on each event, and the IData is not
	    // checked for null before wrapping.
	    VmStartHistStatDialog dlg = new VmStartHistStatDialog(
		baseframe, new VmObject(object) );
	    dlg.setVisible( true );
	}

}
