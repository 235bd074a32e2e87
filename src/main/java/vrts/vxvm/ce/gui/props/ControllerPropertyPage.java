package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.Controller;

/**
 * Property pages of a controller: outside debug mode the default pages are removed,
 * and the controller panel is inserted first.
 */
public class ControllerPropertyPage {
    public ControllerPropertyPage(Controller controller, IPropertyPages propPages) {
	if (!Environment.getDebug()) {
	    Enumeration en = propPages.getPropertyPages();
	    while (en.hasMoreElements()) {
		IPropertyPage page = (IPropertyPage) en.nextElement();
		if (page instanceof DefaultPropertyPage) {
		    propPages.removePropertyPage(page);
		}
	    }
	}
	propPages.insertPropertyPage(new ControllerPropertyPanel(controller), 0);
    }
}
