/*
 * Stands in for a printer, a device this machine lacks. The JDK's print service lookup finds this
 * one printer (META-INF/services/javax.print.PrintServiceLookup), so every PrinterJob of the console,
 * its print and page setup dialogs included, reaches it. Each job is written as PostScript to the
 * file that the system property vrts.print.file names (default console-print.ps in the temporary
 * folder), by the JDK's own PostScript stream service.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintServiceAttributeListener;

public class FilePrinter extends PrintServiceLookup
{
	private static final PrintService printer = new Printer();

	public PrintService getDefaultPrintService()
	{
		return printer;
	}

	public PrintService[] getPrintServices()
	{
		return new PrintService[] { printer };
	}

	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
	{
		return flavor == null || printer.isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
	}

	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
	{
		return new MultiDocPrintService[0];
	}

	/** Answers as the JDK's PostScript service does; each job opens the file anew. */
	static class Printer implements PrintService
	{
		private final StreamPrintService ps = postscript(new ByteArrayOutputStream());

		private static StreamPrintService postscript(OutputStream out)
		{
			return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
				"application/postscript")[0].getPrintService(out);
		}

		public DocPrintJob createPrintJob()
		{
			final FileOutputStream out;
			try {
				out = new FileOutputStream(System.getProperty("vrts.print.file",
					new File(System.getProperty("java.io.tmpdir"), "console-print.ps").getPath()));
			} catch (IOException e) {
				throw new IllegalStateException("cannot print to file: " + e.getMessage(), e);
			}
			DocPrintJob job = postscript(out).createPrintJob();
			// the JDK's job tells only that it completed or failed; either way the file is done
			job.addPrintJobListener(new PrintJobAdapter() {
				public void printJobCompleted(PrintJobEvent pje)
				{
					printJobFailed(pje);
				}

				public void printJobFailed(PrintJobEvent pje)
				{
					try {
						out.close();
					} catch (IOException e) {
						// the job is written; nothing is left to tell
					}
				}
			});
			return job;
		}

		public String getName()
		{
			return "PostScript file";
		}

		public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener)
		{
		}

		public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener)
		{
		}

		public PrintServiceAttributeSet getAttributes()
		{
			return ps.getAttributes();
		}

		public <T extends PrintServiceAttribute> T getAttribute(Class<T> category)
		{
			return ps.getAttribute(category);
		}

		public DocFlavor[] getSupportedDocFlavors()
		{
			return ps.getSupportedDocFlavors();
		}

		public boolean isDocFlavorSupported(DocFlavor flavor)
		{
			return ps.isDocFlavorSupported(flavor);
		}

		public Class<?>[] getSupportedAttributeCategories()
		{
			return ps.getSupportedAttributeCategories();
		}

		public boolean isAttributeCategorySupported(Class<? extends Attribute> category)
		{
			return ps.isAttributeCategorySupported(category);
		}

		public Object getDefaultAttributeValue(Class<? extends Attribute> category)
		{
			return ps.getDefaultAttributeValue(category);
		}

		public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes)
		{
			return ps.getSupportedAttributeValues(category, flavor, attributes);
		}

		public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor, AttributeSet attributes)
		{
			return ps.isAttributeValueSupported(value, flavor, attributes);
		}

		public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes)
		{
			return ps.getUnsupportedAttributes(flavor, attributes);
		}

		public ServiceUIFactory getServiceUIFactory()
		{
			return ps.getServiceUIFactory();
		}
	}
}
