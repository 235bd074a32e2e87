/*
 * Sets up a task's property pages: outside debug mode it removes each DefaultPropertyPage from the
 * host, then inserts a TaskPropertyPanel for the task at index 0 so that it comes first.
 */
package vrts.vxfs.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.objects.VISISProgress;

public class TaskPropertyPage {
    public TaskPropertyPage(VISISProgress task, IPropertyPages pp) {
        if (!Environment.getDebug()) {
            Enumeration e = pp.getPropertyPages();
            IPropertyPage page = null;
            while (e.hasMoreElements()) {
                page = (IPropertyPage) e.nextElement();
                if ((page instanceof DefaultPropertyPage)) {
                    pp.removePropertyPage(page);
                }
            }
        }
        // Runs in debug mode too, where the default pages are kept and this panel is added in
        // front of them.
        pp.insertPropertyPage(new TaskPropertyPanel(task), 0);
    }
}
