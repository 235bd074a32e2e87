/*
 * Sets up the property pages of a volume set by dropping any DefaultPropertyPage outside debug
 * mode and inserting the volume set panel as the first page.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 ** This is the property page display of a volume set
 **/
public class VolumeSetPropertyPage {

    public VolumeSetPropertyPage(VmVolumeSet vset, IPropertyPages pge) {
        // In debug mode the default page is kept alongside the new panel.
        if(!Environment.getDebug()) {
            //remove default property page
            for(Enumeration enm = pge.getPropertyPages(); enm.hasMoreElements();) {
                IPropertyPage np = (IPropertyPage)enm.nextElement();
                if (np instanceof DefaultPropertyPage) {
                    pge.removePropertyPage(np);
                }
            }
        }
        pge.insertPropertyPage(new VolumeSetPropertyPanel(vset), 0);
    }
}
