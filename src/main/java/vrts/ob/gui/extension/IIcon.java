package vrts.ob.gui.extension;

import javax.swing.ImageIcon;

/**
 * The icon of an object, with an overlay code (ImageTools.overlayIcon) and
 * whether another extension may override it.
 */
public interface IIcon
{
	public ImageIcon getIcon();

	public int getOverlay();

	public boolean isOverrideable();
}
