package vrts.ob.gui.core;

import java.awt.Image;

import javax.swing.JComponent;

/**
 * Part of multi-select support. Wraps each view in the multi-select 
 * content pane.
 *
 */
final public class MultiSelectView implements IView {

    /**
     * May be null, in which case getID falls back to a fixed ID.
     */
    private IView m_originalView = null;
    
    /**
     * Constructor.
     *
     * @param aOriginalView The view being wrapped.
     */
    public MultiSelectView(IView aOriginalView) {
        m_originalView = aOriginalView;
    }

    /**
     * Part of the IView interface. Get the id of this view.
     *
     * @return the view id
     */
    public String getID() {
        
        if (m_originalView != null) {
            return m_originalView.getID();
        }

        return "MULTI_SELECT_VIEW";
    }

    /**
     * Part of the IView interface. Get the title of this view.
     *
     * @return the view's title
     */
    public String getTitle() {
        // The title is the wrapped view's ID, or "MULTI_SELECT_VIEW" when nothing is wrapped.
        return getID();
    }

    /**
     * Part of the IView interface. Get the component of this view.
     *
     * @return null
     */
    public JComponent getViewComponent() {
        return null;
    }

    /**
     * Determine whether the view is persistent.
     *
     * @return false
     */
    public boolean isPersistent() {
        return false;
    }

    /**
     * Part of the IView interface. Get the icon of this view.
     *
     * @return null
     */
    public Image getIcon() {
        return null;
    }

    /**
     * Get the content pane location preference.
     *
     * @return IView.NAVIGATION_PANE
     */
    public int getLocationPreference() {
        // Always the navigation pane, whatever the wrapped view prefers.
        return IView.NAVIGATION_PANE;
    }

    /**
     * Clone this instance.
     *
     * @exception CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        // Always throws, so code cloning an IView must expect CloneNotSupportedException for this
        // type.
        throw new CloneNotSupportedException("Cloning not implemented yet");
    }
}
