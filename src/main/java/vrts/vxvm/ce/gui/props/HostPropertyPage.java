/*
 * Inserts a host property panel for the given object into the property pages at index 1.
 */
package vrts.vxvm.ce.gui.props;

import vrts.ob.gui.extension.IPropertyPages;
import vrts.vxvm.util.objects2.VmObject;

public class HostPropertyPage {

	public HostPropertyPage(VmObject object, IPropertyPages pages) {
		pages.insertPropertyPage(new HostPropertyPanel(object), 1);
	}

}
