package vrts.ob.gui.themes;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JMenu;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IViewStore;

/**
 * A layout of the views in a frame (three panes, one pane ...). A theme is
 * its own view store: extensions add views to it for the selected object.
 */
public interface ITheme extends IGUITheme, IViewStore
{
	public String getName();

	public int getId();

	/**
	 * Returns the component that shows the theme's views.
	 */
	public JComponent getViewComponent();

	public IViewStore getViewStore();

	public void addView(IView view);

	public void setEnabled(IView view, boolean enabled);

	public void setDefault(IView view);

	public void resetUIComponents();

	public void updateUI();

	public void initializeThemeMenus();

	public JMenu[] getThemeMenus();

	/**
	 * Maps a view's location preference to a pane of this theme.
	 */
	public int resolve(int locationPreference);

	public void loadViews(Enumeration views);

	public IView getActiveView(int locationPreference);

	public Enumeration getViews(int locationPreference);

	public Enumeration getActiveViews();
}
