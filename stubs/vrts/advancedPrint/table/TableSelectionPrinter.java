package vrts.advancedPrint.table;

import java.awt.Window;

import vrts.obguiPrint.extension.table.TablePrinter;

/**
 * Stands in for the console's table printer with print and page-setup
 * switches (not in the tree, served by no registry).
 */
public class TableSelectionPrinter extends TablePrinter
{
	private boolean m_hasTable;

	public void setTable(javax.swing.JTable table)
	{
		super.setTable(table);
		m_hasTable = table != null;
	}

	public boolean enablePageSetup()
	{
		return true;
	}

	public boolean enablePrint()
	{
		return m_hasTable;
	}

	public java.awt.event.ActionListener getPageSetupActionListener(Window owner)
	{
		return getPageSetupActionListener();
	}
}
