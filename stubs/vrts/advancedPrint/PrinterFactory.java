package vrts.advancedPrint;

import vrts.obguiPrint.extension.table.ITablePrinter;
import vrts.obguiPrint.extension.table.TablePrinter;

/**
 * Stands in for the console's advanced print factory (not in the tree,
 * served by no registry): hands out printers.
 */
public class PrinterFactory
{
	public static ITablePrinter getTablePrinter()
	{
		return new TablePrinter();
	}

	public static vrts.obguiPrint.extension.IViewPrinter getViewPrinter()
	{
		return new ViewPrinter();
	}
}
