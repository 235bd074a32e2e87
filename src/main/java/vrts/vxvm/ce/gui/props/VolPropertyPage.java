package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxfs.ce.gui.props.FileSystemPropertyPanel;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Sets up the property pages of a volume: the volume panel and, where the
 * volume has a file system, the file system panel.
 */

public class VolPropertyPage {

    public VolPropertyPage(VmVolume volume, IPropertyPages pge) {
	// In debug mode the default pages are left in place next to the volume page.
	if(!Environment.getDebug()) {
	    //remove default property page
	    for(Enumeration enm = pge.getPropertyPages(); enm.hasMoreElements();) {
		IPropertyPage np = (IPropertyPage)enm.nextElement();
		if (np instanceof DefaultPropertyPage) {
		    pge.removePropertyPage(np);
		}
	    }
	}
	// Index 0 puts the volume panel first.
	pge.insertPropertyPage(new VolumePropertyPanel(volume), 0);
 	
	// The file system page is added only when the OS type is not 0 and a file system exists at the
	// volume's access point. It goes at index 1, right after the volume panel.
	if (VxVmCommon.getOSType(volume.getIData()) != 0) {
	    VxFileSystem fsVol = VxFileSystemObjectFactory.
		getFileSystem(volume.getVolumeAcPt());
	    if (fsVol != null) {
		pge.insertPropertyPage(new FileSystemPropertyPanel(fsVol), 1);
	    }
	}
    }
}
