package vrts.vxvm.unix.ce;

import javax.swing.ImageIcon;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.unix.VxVmBaseIcon;

public class VxVmIcon extends vrts.vxvm.ce.VxVmIcon {
	public VxVmIcon() {
		super();
	}
	/**
	 Returns the icon for this Icon Master.
	
	 @return The icon for this Icon Master.
	*/
	public ImageIcon getIcon() {
		// The platform-specific icon is tried first. A null result falls back to the shared
		// superclass icon.
		ImageIcon icon = VxVmBaseIcon.getIcon(VxVmCommon.images, currentObject);
		if (icon == null)
			return super.getIcon();
		return icon;
	}
}
