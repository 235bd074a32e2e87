/*
 * Every method is empty or returns null, so an extension that overrides nothing gives the console
 * no handler, no capabilities and no change.
 */
package vrts.ob.gui.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;

/**
 * Implements every IClientExtension call with no handler and no change, so an
 * extension overrides only what it provides.
 */
public class ClientExtensionAdapter implements IClientExtension
{
	public void init(Environment env)
	{
	}

	public IMenuCustomizer getMenuHandler(IData data)
	{
		return null;
	}

	public IToolBarCustomizer getToolBarHandler(IData data)
	{
		return null;
	}

	public IStatusBarCustomizer getStatusBarHandler()
	{
		return null;
	}

	public ICustomize getViewCustomizerHandler(IView view)
	{
		return null;
	}

	public ICommon getCommonHandler()
	{
		return null;
	}

	public void updateViews(IData data, IViewStore viewStore)
	{
	}

	public void updatePropertyPages(IData data, IPropertyPages pages)
	{
	}

	public void updateChildVector(IData data, Vector childVector)
	{
	}

	public String getId()
	{
		// The id defaults to the runtime class's fully qualified name, so each subclass gets its
		// own id without overriding, while two instances of one class share it.
		return getClass().getName();
	}

	public PropertySet getCapabilities()
	{
		return null;
	}

	public void shutdown()
	{
	}
}
