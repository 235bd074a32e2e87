package vrts.obguiPrint.extension.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * Stands in for the console's table printer (not in the tree, served by no
 * registry): the table as Swing prints it, fitted to the page width, with the
 * title as header; page setup asks for the page format.
 */
public class TablePrinter implements ITablePrinter
{
	private JTable m_table;
	private String m_title = "";
	private PageFormat m_format;

	public void setTable(JTable table)
	{
		m_table = table;
	}

	public void setTitle(String title)
	{
		m_title = title == null ? "" : title;
	}

	private PageFormat format()
	{
		if (m_format == null)
			m_format = new PageFormat();
		return m_format;
	}

	public Pageable getPrintDocument()
	{
		final Printable p = m_table.getPrintable(JTable.PrintMode.FIT_WIDTH,
			new MessageFormat(m_title.replace("'", "''")), new MessageFormat("{0}"));
		return new Pageable() {
			public int getNumberOfPages()
			{
				return UNKNOWN_NUMBER_OF_PAGES;
			}

			public PageFormat getPageFormat(int page)
			{
				return format();
			}

			public Printable getPrintable(int page)
			{
				return p;
			}
		};
	}

	public ActionListener getPageSetupActionListener()
	{
		return new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				m_format = PrinterJob.getPrinterJob().pageDialog(format());
			}
		};
	}
}
