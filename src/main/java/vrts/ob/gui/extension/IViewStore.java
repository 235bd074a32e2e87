package vrts.ob.gui.extension;

import java.util.Enumeration;

import vrts.ob.gui.core.IView;

/**
 * Where extensions add and remove the views shown for the selected object.
 */
public interface IViewStore
{
	public void add(IView view);

	public void remove(IView view);

	public Enumeration getViews();
}
