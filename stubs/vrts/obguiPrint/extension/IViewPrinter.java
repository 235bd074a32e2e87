package vrts.obguiPrint.extension;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;

import javax.swing.JComponent;

/**
 * Stands in for the console's component printer interface (not in the tree,
 * served by no registry): prints one component under a title.
 */
public interface IViewPrinter
{
	public void setComponent(JComponent component);

	public void setTitle(String title);

	public boolean enablePageSetup();

	public boolean enablePrint();

	public ActionListener getPageSetupActionListener();

	public ActionListener getPageSetupActionListener(Window owner);

	public Pageable getPrintDocument();
}
