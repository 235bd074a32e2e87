/*
 * Subclasses the Swing image icon without adding behavior; each constructor passes its argument
 * straight to the matching ImageIcon constructor.
 */
package vrts.onegui.vm.widgets;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * An icon of the toolkit.
 */
public class VImageIcon extends ImageIcon {

	public VImageIcon() { super(); }

	public VImageIcon(Image image) { super(image); }

	public VImageIcon(URL location) { super(location); }

	public VImageIcon(String filename) { super(filename); }
}
