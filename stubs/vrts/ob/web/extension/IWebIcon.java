/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.extension.IWebIcon: an object's icon.
 */
package vrts.ob.web.extension;

import javax.swing.ImageIcon;

public interface IWebIcon
{
	public ImageIcon getIcon();
}
