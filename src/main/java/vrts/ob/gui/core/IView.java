package vrts.ob.gui.core;

import java.awt.Image;

import javax.swing.JComponent;

/**
 * View interface in the content layout.
 */
public interface IView {
    /**
     * location preference: navigation pane
     */
    public static final int NAVIGATION_PANE = 0;

    /**
     * location preference: additional pane
     */
    public static final int ADDITIONAL_PANE = 1;

    
    /**
     * location preference: status pane
     */
    public static final int STATUS_PANE = 2;
    /**
     * get the ID of this view.
     *
     * @return      the id of this view
     */
    public String getID();

    /**
     * get the title the view.
     *
     * @return      the title of this view
     */
    public String getTitle();


    /**
     * get the component of the view.
     *
     * @return      the <code>JComponent</code> of the view
     */
    public JComponent getViewComponent();


    /**
     * determine whether the view is persistent.
     *
     * @return      true it the view is persistent; false it it is not
     */
    public boolean isPersistent();

    /**
     * get the icon of the view.
     *
     * @return      the <code>Image</code> of the view
     */
    public Image getIcon();

    
    /**
     * get the view content pane location preference
     *
     * @return     location
     */
    public int getLocationPreference();

    
    /**
     * clone this instance
     *
     * @return     clone of this instance
     * @exception CloneNotSupportedException clone failed
     */
    public Object clone() throws CloneNotSupportedException;

}
