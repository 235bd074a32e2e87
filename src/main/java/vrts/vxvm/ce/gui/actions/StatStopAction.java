/*
 * Opens a VmStopHistStatDialog for the given IData, wrapping it in a VmObject first. It extends
 * AbstractAction directly, so no operation or progress task is handled here.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.stattasks.VmStopHistStatDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Open the VmStopHistStatDialog dialog box
 */
public class StatStopAction extends AbstractAction
{
	IData object;

	/**
	 * Creates an open Action instance
	 */
	public StatStopAction( IData object )
	{
		super( VxVmCommon.resource.getText("STAT_STOP_MENU_ID") );

		this.object = object;
	}

	public void actionPerformed( ActionEvent ae )
	{
	    VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	    
	    // A fresh VmObject wrapper and dialog are created on each event, and the IData is not
	    // checked for null before wrapping.
	    VmStopHistStatDialog dlg = new VmStopHistStatDialog(
		baseframe, new VmObject(object) );
	    dlg.setVisible( true );
	}

}
