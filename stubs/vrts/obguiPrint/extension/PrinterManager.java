package vrts.obguiPrint.extension;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.print.StreamPrintServiceFactory;

/**
 * Stands in for the console's printer manager (not in the tree, served by no
 * registry): hands out the JDK's printer job. When the machine has no
 * printer, the job prints PostScript to the file that the system property
 * vrts.print.file names (default console-print.ps in the temporary folder).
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
		PrinterJob job = PrinterJob.getPrinterJob();
		if (job.getPrintService() != null)
			return job;
		StreamPrintServiceFactory[] f = PrinterJob.lookupStreamPrintServices("application/postscript");
		if (f.length == 0)
			return job;
		try {
			String name = System.getProperty("vrts.print.file",
				new File(System.getProperty("java.io.tmpdir"), "console-print.ps").getPath());
			job.setPrintService(f[0].getPrintService(new FileOutputStream(name)));
		} catch (Exception e) {
			// no file to print to: the job stays without a service
		}
		return job;
	}
}
