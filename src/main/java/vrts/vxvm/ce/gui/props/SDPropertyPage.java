package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Property pages of a subdisk: outside debug mode the default pages are removed,
 * and the subdisk panel is inserted first.
 */
public class SDPropertyPage {
    public SDPropertyPage(VmSubdisk sd, IPropertyPages propPages) {
	if (!Environment.getDebug()) {
	    Enumeration en = propPages.getPropertyPages();
	    while (en.hasMoreElements()) {
		IPropertyPage page = (IPropertyPage) en.nextElement();
		if (page instanceof DefaultPropertyPage) {
		    propPages.removePropertyPage(page);
		}
	    }
	}
	propPages.insertPropertyPage(new SDPropertyPanel(sd), 0);
    }
}
