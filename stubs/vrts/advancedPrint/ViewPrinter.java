/*
 * Builds a one-page Book; print draws the title at the imageable origin, then the component 18
 * points lower, scaled by the smaller width or height ratio, capped at 1.
 */
package vrts.advancedPrint;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

import vrts.obguiPrint.extension.IViewPrinter;

/**
 * Stands in for the console's component printer (not in the tree, served by
 * no registry): prints the component on one page, scaled down to fit.
 */
class ViewPrinter implements IViewPrinter, Printable
{
	private JComponent m_comp;
	private String m_title = "";
	private PageFormat m_format = new PageFormat();

	public void setComponent(JComponent component)
	{
		m_comp = component;
	}

	public void setTitle(String title)
	{
		m_title = title == null ? "" : title;
	}

	public boolean enablePageSetup()
	{
		return true;
	}

	public boolean enablePrint()
	{
		return m_comp != null;
	}

	public ActionListener getPageSetupActionListener()
	{
		return new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				m_format = PrinterJob.getPrinterJob().pageDialog(m_format);
			}
		};
	}

	public ActionListener getPageSetupActionListener(Window owner)
	{
		return getPageSetupActionListener();
	}

	public Pageable getPrintDocument()
	{
		Book book = new Book();
		book.append(this, m_format);
		return book;
	}

	public int print(Graphics g, PageFormat pf, int page)
	{
		if (page > 0 || m_comp == null)
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.drawString(m_title, 0, 12);
		g2.translate(0, 18);
		double w = Math.max(1, m_comp.getWidth()), h = Math.max(1, m_comp.getHeight());
		double s = Math.min(1.0, Math.min(pf.getImageableWidth() / w, (pf.getImageableHeight() - 18) / h));
		g2.scale(s, s);
		m_comp.printAll(g2);
		return PAGE_EXISTS;
	}
}
