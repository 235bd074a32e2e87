package vrts.obguiPrint.extension;

import java.awt.print.PrinterJob;

/**
 * Stands in for the console's printer manager (not in the tree, served by no
 * registry): hands out the JDK's printer job, which prints to the machine's
 * printer (here the printer stand-in, printer.FilePrinter).
 */
public class PrinterManager
{
	private static PrinterManager instance = new PrinterManager();

	public static PrinterManager getInstance()
	{
		return instance;
	}

	public PrinterJob getPrinterJob()
	{
		return PrinterJob.getPrinterJob();
	}
}
