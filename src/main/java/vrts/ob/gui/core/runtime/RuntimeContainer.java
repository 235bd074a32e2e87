package vrts.ob.gui.core.runtime;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.JMenuBar;

import vrts.ob.gui.core.ToolBarStore;

/**
 * What the console runs in (the main frame): its menu bar, toolbars, frame
 * and title. Environment keeps the current one.
 */
public interface RuntimeContainer
{
	public JMenuBar getAppMenuBar();

	public ToolBarStore getAppToolbars();

	public Container getParentContainer();

	public Frame getParentFrame();

	public void setContainerIcon(Image img);

	public void setStatusText(String status);

	public void setTitleText(String title);
}
