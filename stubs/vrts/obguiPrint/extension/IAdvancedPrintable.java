package vrts.obguiPrint.extension;

import java.awt.Window;
import java.awt.event.ActionListener;

/**
 * Stands in for the console's print extension interface for views that also
 * offer page setup (not in the tree, served by no registry).
 */
public interface IAdvancedPrintable extends IPrintable
{
	public boolean enablePageSetup();

	public boolean enablePrint();

	public ActionListener getPageSetupActionListener();

	public ActionListener getPageSetupActionListener(Window owner);

	public Object getProperty(Object key);
}
