/*
 * Supplies console icons for file-system objects: it remembers the given object and asks
 * FsIconHandler for its image, with no overlay and no override allowed.
 */
package vrts.vxfs.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;
import vrts.util.objects.VISISObject;
import vrts.vxfs.FsIconHandler;

public class FSIcon extends IconAdapter {
    private IData currentObject;

    public void setCurrentObject( IData objectDO ) {
	currentObject = objectDO;
    }

    public ImageIcon getIcon() {
	return FsIconHandler.getIcon(currentObject);
    }

    public int getOverlay() {
	return 0;
    }

    public boolean isOverrideable() {
	return false;
    }

    /**
     * Replaces the current object, so later no-argument getIcon calls use this one.
     */
    public ImageIcon getIcon( VISISObject visisObj ) {
	setCurrentObject(visisObj.getIData());
	return getIcon();
    }

    public int getOverlay( VISISObject visisObj ) {
	setCurrentObject(visisObj.getIData());
	return getOverlay();
    }
}
