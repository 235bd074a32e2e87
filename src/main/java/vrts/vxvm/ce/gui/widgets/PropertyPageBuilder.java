package vrts.vxvm.ce.gui.widgets;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IPropertyPages;

/**
 * To create a property page with a specific object icon, localized name and help id
 * you must perform following steps.
 * Create a new Class that extends the PropertyPageBuilder.
 */
public abstract class PropertyPageBuilder{
    /**
     * Creates a property page for the given object.
     * @param data The object the propery sheet is created for.
     * @param propertyPages The property page complex where the page should be added.
     */
    public abstract void createPropertyPage(IData data, IPropertyPages propertyPages);   
}
