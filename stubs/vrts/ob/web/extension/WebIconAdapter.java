/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.extension.WebIconAdapter: no icon
 * until a subclass gives one.
 */
package vrts.ob.web.extension;

import javax.swing.ImageIcon;

public class WebIconAdapter implements IWebIcon
{
	public ImageIcon getIcon()
	{
		return null;
	}
}
