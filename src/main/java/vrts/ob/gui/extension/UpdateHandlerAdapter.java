/*
 * Returning false for any notification, view and updater, nulls included, means no view ever
 * refills through this handler.
 */
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.IView;

/**
 * IUpdateHandler that asks for no update.
 */
public class UpdateHandlerAdapter implements IUpdateHandler
{
	public boolean shouldUpdate(ChangeNotification notification, IView view, Object updater)
	{
		return false;
	}
}
