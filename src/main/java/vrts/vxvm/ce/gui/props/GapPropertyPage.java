/*
 * Prepares the property pages for a Gap. Unless debug mode is on, each DefaultPropertyPage is
 * removed from propPages. A GapPropertyPanel is then inserted at index 0, making it the first
 * page.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.Gap;

public class GapPropertyPage {
    public GapPropertyPage(Gap gap, IPropertyPages propPages) {
	// In debug mode the default pages are kept alongside the gap panel.
	if (!Environment.getDebug()) {
	    Enumeration en = propPages.getPropertyPages();
	    Object defaultPage = null;
	    while(en.hasMoreElements()) {
		IPropertyPage page = (IPropertyPage)en.nextElement();
		if(page instanceof DefaultPropertyPage) {
		    propPages.removePropertyPage(page);
		}
	    }
	}
	propPages.insertPropertyPage(new GapPropertyPanel(gap), 0);
    }
}
