package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Property pages of a object group: outside debug mode the default pages are removed,
 * and the object group panel is inserted first.
 */
public class VmGroupPropertyPage {
    public VmGroupPropertyPage(VmObject group, IPropertyPages propPages) {
	if (!Environment.getDebug()) {
	    Enumeration en = propPages.getPropertyPages();
	    while (en.hasMoreElements()) {
		IPropertyPage page = (IPropertyPage) en.nextElement();
		if (page instanceof DefaultPropertyPage) {
		    propPages.removePropertyPage(page);
		}
	    }
	}
	propPages.insertPropertyPage(new VmGroupPropertyPanel(group), 0);
    }
}
