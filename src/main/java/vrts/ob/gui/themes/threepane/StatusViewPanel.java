/*
 * Tab panel for the bottom status pane, with its tabs along the bottom edge. When debugging is on
 * at construction, it also adds a Debug tab holding the debug component and an Event Debugger tab
 * wrapping a new EventDebugger in a scroll pane, both with the same icon.
 */
package vrts.ob.gui.themes.threepane;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import vrts.common.ui.VScrollPane;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.EventDebugger;
import vrts.ob.gui.utils.ImageLoader;

public class StatusViewPanel extends AdditionalViewPanel
{
	public StatusViewPanel()
	{
		super();
		
		// add the tabs at the bottom this panel
		m_jtp.setTabPlacement(JTabbedPane.BOTTOM);
		// Checked only here, so turning debugging on later adds no tabs to a panel that already
		// exists.
		if (Environment.getDebug())
		{
			// add the debug and event debugger tabs
			JComponent jcDebugPanel = Debug.getDebugComponent();
			EventDebugger ed = new EventDebugger();
	    	JScrollPane jspEventDebugger = new VScrollPane(ed);
	    	jcDebugPanel.putClientProperty(Controller.keyForClientProperty, "");
	    	jspEventDebugger.putClientProperty(Controller.keyForClientProperty, "");

	    	ImageIcon ii = ImageLoader.getImageIcon(getClass(), "VIP_producticon_16.gif");

	    	m_jtp.addTab("Debug", ii, jcDebugPanel);
	    	m_jtp.addTab("Event Debugger", ii, jspEventDebugger);
		}
	}
}
