/*
 * Adjusts a property dialog for a sub file system as a side effect of construction. Outside debug
 * mode it removes every DefaultPropertyPage from the given page list. It then always inserts a
 * SubFileSystemPropertyPanel for the sub file system at index 0, making it the first page.
 */
package vrts.vxfs.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class SubFileSystemPropertyPage {

    public SubFileSystemPropertyPage(VxSubFileSystem subFileSystem, IPropertyPages pagesIntf) {
        // In debug mode the default pages are kept alongside the inserted one.
        if (!Environment.getDebug()) {
            // Remove all default properties pages
            Enumeration pages = pagesIntf.getPropertyPages();
            IPropertyPage page = null;
            while (pages.hasMoreElements()) {
                page = (IPropertyPage)pages.nextElement();
                if (page instanceof DefaultPropertyPage)
                    pagesIntf.removePropertyPage(page);
            }
        }

        // Add the sub file system property page
        pagesIntf.insertPropertyPage(new SubFileSystemPropertyPanel(subFileSystem), 0);
    }
}
