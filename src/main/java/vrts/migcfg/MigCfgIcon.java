/*
 * Icon handler that supplies no image, overlay 0 and no override, and only stores the object last
 * passed to setCurrentObject.
 */
package vrts.migcfg;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;

public class MigCfgIcon extends IconAdapter {

    private IData currentObject;

    public MigCfgIcon() {}

    public ImageIcon getIcon() {
        return null;
    }

    public int getOverlay() {
        return 0;
    }

    public boolean isOverrideable() {
        return false;
    }

    public void setCurrentObject(IData currentObject) {
        this.currentObject = currentObject;
    }
}
