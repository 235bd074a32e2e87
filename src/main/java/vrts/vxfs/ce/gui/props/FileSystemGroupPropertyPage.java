package vrts.vxfs.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.objects.VISISObject;

/**
 * Removes the DefaultPropertyPage from the FileSystem group Property Pages
 * (unless in debug mode) and inserts the file system group page.
 * 
 */

public class FileSystemGroupPropertyPage {
	/**
	 * Outside debug mode every DefaultPropertyPage is removed. In either mode the group panel goes
	 * in at index 0 and shows first.
	 */
	public FileSystemGroupPropertyPage(VISISObject object,
			IPropertyPages propertyPages) {
		if (!Environment.getDebug()) {
			Enumeration pageEnum = propertyPages.getPropertyPages();
			IPropertyPage page = null;
			while (pageEnum.hasMoreElements()) {
				page = (IPropertyPage) pageEnum.nextElement();
				if (page instanceof DefaultPropertyPage) {
					propertyPages.removePropertyPage(page);
				}
			}
		}

		propertyPages.insertPropertyPage(new FileSystemGroupPropertyPanel(
				object), 0);
	}
}
