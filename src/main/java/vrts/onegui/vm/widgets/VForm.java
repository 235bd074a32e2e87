package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import vrts.onegui.vm.util.VCleanup;

/**
 * The inside of a view window: its main component with a tool bar above it. The subclass sets
 * toolbar (or makes it in createToolbar) and shows it with showToolbar.
 */
public class VForm extends JPanel implements VCleanup {

	protected VToolbar toolbar = null;
	private Component component = null;
	private Component shownToolbar = null;

	public VForm()
	{
		super(new BorderLayout());
	}

	/** The main component, in the middle. */
	public void setComponent(Component c)
	{
		if (component != null) remove(component);
		component = c;
		if (c != null) add(c, BorderLayout.CENTER);
		revalidate();
	}

	public Component getComponent() { return component; }

	/** Makes the tool bar; by default the one already set. */
	public VToolbar createToolbar() { return toolbar; }

	public VToolbar getToolbar() { return toolbar; }

	public void showToolbar(boolean show)
	{
		if (shownToolbar != null) remove(shownToolbar);
		shownToolbar = null;
		if (show) {
			if (toolbar == null) toolbar = createToolbar();
			if (toolbar != null) {
				add(toolbar, BorderLayout.NORTH);
				shownToolbar = toolbar;
			}
		}
		revalidate();
		repaint();
	}

	public void cleanup()
	{
		if (component instanceof VCleanup) ((VCleanup) component).cleanup();
	}
}
