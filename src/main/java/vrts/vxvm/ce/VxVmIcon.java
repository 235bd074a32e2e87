package vrts.vxvm.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;
import vrts.util.objects.VISISObject;
import vrts.vxvm.VxVmBaseIcon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmIcon extends IconAdapter {

  /**
   * Both getIcon() and getOverlay() read this field, and the one-argument overloads overwrite it
   * before delegating, so each call reflects whichever object was set last.
   */
  protected IData currentObject;

  /**
   * Constructor
   */
  public VxVmIcon() {}

  /**
   * Sets the current object
   *
   * @param mo current object
   */
  public void setCurrentObject(IData mo) {
    currentObject = mo;
    return;
  }

  /**
   * Gets the icon for the current object.
   *
   * @return ImageIcon icon of the object
   */
  public ImageIcon getIcon() {
    return VxVmBaseIcon.getIcon(VxVmCommon.images, currentObject);
  }

  /**
   * Returns the overlay for the current object. Alerts get no overlay.
   *
   * @return int overlay for the object
   */
  public int getOverlay() {
    // Alerts return 0 before any VmObjectFactory wrapper is built, so no wrapper is created for
    // them.
    if (currentObject.isA(Codes.vrts_vxvm_alert)) {
        return 0;
    }
    
    return VmObjectFactory.createVmObject(currentObject).getOverlay();
  }

  /**
   * Currently there is no override.
   */
  public boolean isOverrideable() {
    return false;
  }

  /**
   * Returns the icon for the given VISISObject.
   *
   * @param mo VISISObject
   * @return ImageIcon icon for the object
   */
  public ImageIcon getIcon(VISISObject mo) {
    // A null VISISObject yields a null icon and leaves the current object unchanged.
    if (mo != null) {
      setCurrentObject(mo.getIData());
      return getIcon();
    }

    return null;
  }

  /**
   * Returns the overlay for the given VISISObject.
   *
   * @param mo VISISObject
   * @return int overlay for the object
   */
  public int getOverlay(VISISObject mo) {
    // The caller must pass a non-null mo, since it is dereferenced before the overlay is read.
    setCurrentObject(mo.getIData());
    return getOverlay();
  }

}
