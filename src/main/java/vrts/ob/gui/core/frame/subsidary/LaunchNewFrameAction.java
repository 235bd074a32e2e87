/*
 * Opens an extra explorer window whose starting context is the object selected in the active
 * frame. actionPerformed builds a SecondaryFrame from a default FrameConfiguration and adds it to
 * the FrameManager's frame store. It then picks the selected object and puts a fresh copy of this
 * action and a separator on the new window's toolbar as persistent items. Next it shows the window
 * and installs tree and table views as persistent theme views that listen for context changes.
 * Last, it hands the object to FrameManager as the window's initial context.
 */
package vrts.ob.gui.core.frame.subsidary;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.frame.FrameConfiguration;
import vrts.ob.gui.core.frame.FrameContext;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IFrame;
import vrts.ob.gui.core.frame.ISISToolBar;
import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.ObjectUtility;

public class LaunchNewFrameAction extends AbstractAction {
	SubsidaryTreeView m_subsidaryTreeView = null;
	SubsidaryTableView m_subsidaryTableView = null;
	/**
	 * Static, so each constructor call overwrites it, and every instance uses the model passed
	 * most recently, including the copies placed on new windows' toolbars.
	 */
	static ISISTreeModel m_model = null;
	public LaunchNewFrameAction(ISISTreeModel model) {
		super("Explore in new window");
		putValue(Action.NAME, "Explore in new window");
		putValue(
				Action.SMALL_ICON,
				ImageLoader.getImageIcon(getClass(),
						"VIP_launch_new_frame_action.gif"));
		putValue(Action.LONG_DESCRIPTION,
				"Explore selected object in new window");
		putValue(Action.SHORT_DESCRIPTION, "Explore in new window");
		m_model = model;
	}

	public void actionPerformed(ActionEvent ae) {
		// The new SecondaryFrame starts with the selected object
		// of the active frame as its initial context

		FrameConfiguration frameConfig = new FrameConfiguration();

		SecondaryFrame currentFrame = new SecondaryFrame(
				frameConfig, "Sample");
	
		FrameManager.getInstance().getFrameStore().addFrame(currentFrame);

		Vector selCtx = null;

		IData selectedObj = null;
       
		IFrame activeFrame = FrameManager.getInstance().getActiveFrame();
		

			if (activeFrame != null) {
				selCtx = (Vector) (((FrameContext) activeFrame.getSelectionContext())
						.getContext());
			}
			// With no active frame or an empty selection context the object comes from
			// ObjectUtility instead; when several objects are selected only the first is used.
			if (selCtx != null && !selCtx.isEmpty()) {
				selectedObj = (IData) selCtx.elementAt(0);
			} else {
				selectedObj = ObjectUtility.getSelectedObject();
			}
	
				// Each new window gets its own copy of this action, so a window opened from it can
				// open further windows with the same model.
				LaunchNewFrameAction newFrameAction = new LaunchNewFrameAction(m_model);
				JButton button = currentFrame.getToolBar().add(newFrameAction);
				ISISToolBar newToolBar = (ISISToolBar) currentFrame.getToolBar();
				newToolBar.setPersistent(button, true);

		VIPToolBar.Separator sep = new VIPToolBar.Separator();
		
		newToolBar = (ISISToolBar) currentFrame.getToolBar();
		newToolBar.setPersistent(sep, true);

		currentFrame.getToolBar().add(sep);
		currentFrame.setBounds(10, 10, 500, 500);
		currentFrame.setVisible(true);
		currentFrame.toFront();
		
		m_subsidaryTreeView = new SubsidaryTreeView(new SubsidaryTreeObjectFactory(m_model));
		m_subsidaryTableView = new SubsidaryTableView();
		currentFrame.getTheme().addPersistentView(m_subsidaryTableView);
		currentFrame.getTheme().addPersistentView(m_subsidaryTreeView);
		
		// Both views are registered as context-change listeners before setInitialContext runs on
		// the last line, so they are already listening when the initial context is set.
		EventInfrastructure.getEventInfrastructure().addContextChangeListener(m_subsidaryTableView);
		EventInfrastructure.getEventInfrastructure().addContextChangeListener(m_subsidaryTreeView);
		
		FrameManager.getInstance().setInitialContext(currentFrame, selectedObj);

	}
}
