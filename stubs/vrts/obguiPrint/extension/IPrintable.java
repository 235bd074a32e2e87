package vrts.obguiPrint.extension;

import java.awt.print.Pageable;

/**
 * Stands in for the console's print extension interface (not in the tree,
 * served by no registry): a view that can hand over a printable document.
 */
public interface IPrintable
{
	public Pageable getPrintDocument();
}
