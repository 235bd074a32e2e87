package vrts.ob.gui.core;

import java.util.Vector;

import javax.swing.JToolBar;

import vrts.ob.gui.extension.IToolBarArea;

/**
 * The toolbars of a frame; the frame's own toolbar is the first.
 */
public class ToolBarStore implements IToolBarArea
{
	private Vector m_toolBars = new Vector();

	public ToolBarStore(JToolBar appToolBar)
	{
		m_toolBars.addElement(appToolBar);
	}

	public Vector getToolBars()
	{
		return m_toolBars;
	}
}
