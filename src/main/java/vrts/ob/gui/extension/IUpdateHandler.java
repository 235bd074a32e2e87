package vrts.ob.gui.extension;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.IView;

/**
 * Decides whether a change notification makes a view refill itself.
 */
public interface IUpdateHandler
{
	public boolean shouldUpdate(ChangeNotification notification, IView view, Object updater);
}
