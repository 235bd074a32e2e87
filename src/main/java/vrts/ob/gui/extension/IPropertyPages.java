package vrts.ob.gui.extension;

import java.util.Enumeration;

import vrts.ob.gui.widgets.property.IPropertyPage;

/**
 * The pages of an object's properties dialog, which extensions may add to,
 * remove from or reorder before the dialog is shown.
 */
public interface IPropertyPages
{
	public Enumeration getPropertyPages();

	public void addPropertyPage(IPropertyPage page);

	public void insertPropertyPage(IPropertyPage page, int index);

	public void removePropertyPage(IPropertyPage page);

	/**
	 * Names the page that is selected when the dialog opens.
	 */
	public void setStartupPropertyPage(IPropertyPage page);
}
