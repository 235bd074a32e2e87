package vrts.obguiPrint.extension.table;

import java.awt.event.ActionListener;
import java.awt.print.Pageable;

import javax.swing.JTable;

/**
 * Stands in for the console's table printer interface (not in the tree,
 * served by no registry): prints a table under a title.
 */
public interface ITablePrinter
{
	public void setTable(JTable table);

	public void setTitle(String title);

	public Pageable getPrintDocument();

	public ActionListener getPageSetupActionListener();
}
