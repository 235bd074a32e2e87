/*
 * Opens a statistics graph view over the given IData object in the active frame. It extends
 * AbstractAction directly, so it has no operation or task step.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.views.StatGraphicalView;

/**
 * Open the StatisticsGraphicalView dialog box
 */
public class StatGraphAction extends AbstractAction
{
	/**
	 * Package-private and passed unchanged to each new view; a null object is not checked here.
	 */
	IData object;

	/**
	 * Creates an open Action instance
	 */
	public StatGraphAction( IData object )
	{
		super( VxVmCommon.resource.getText("StatGraph_ID") );

		this.object = object;
	}

	public void actionPerformed( ActionEvent ae )
	{
	    VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	    
	    // A new view is created on every action event.
	    StatGraphicalView dlg = new StatGraphicalView(
		baseframe, object );
	    dlg.setVisible( true );
	}

}
