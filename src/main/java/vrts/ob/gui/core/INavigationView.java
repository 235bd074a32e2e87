package vrts.ob.gui.core;

/**
 * The view that navigates the objects (the tree in the left pane). Its
 * selection drives the other views, and the skin supplies it.
 */
public interface INavigationView extends IView
{
}
