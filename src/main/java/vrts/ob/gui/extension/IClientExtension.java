package vrts.ob.gui.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;

/**
 * The contract every client extension implements. The console asks the
 * extension of an object for its handlers (menus, toolbar, status bar, view
 * customizers, name and icon) and lets it add views and property pages.
 */
public interface IClientExtension extends IExtension
{
	public IMenuCustomizer getMenuHandler(IData data);

	public IToolBarCustomizer getToolBarHandler(IData data);

	public IStatusBarCustomizer getStatusBarHandler();

	public ICustomize getViewCustomizerHandler(IView view);

	public ICommon getCommonHandler();

	public void updateViews(IData data, IViewStore viewStore);

	public void updatePropertyPages(IData data, IPropertyPages pages);

	public void updateChildVector(IData data, Vector childVector);
}
