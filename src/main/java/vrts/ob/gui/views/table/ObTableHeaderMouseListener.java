package vrts.ob.gui.views.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Mouse handling of an object table's header: a click sorts by the column
 * (again to flip the order), a popup trigger shows the header popup menu.
 */
public class ObTableHeaderMouseListener extends MouseAdapter {

	protected ObTableView m_view;

	public ObTableHeaderMouseListener(ObTableView view) {
		m_view = view;
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) showPopup(e);
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() != MouseEvent.BUTTON1) return;
		ObTable table = m_view.getTable();
		int column = table.getTableHeader().columnAtPoint(e.getPoint());
		if (column != -1) m_view.getTableSorter().sortByColumn(column);
	}

	private void showPopup(MouseEvent e) {
		ObTable table = m_view.getTable();
		int column = table.getTableHeader().columnAtPoint(e.getPoint());
		ObTableSorter sorter = m_view.getTableSorter();
		if (column != -1) {
			sorter.currentColumnIdentifier = String.valueOf(table.getColumnModel().getColumn(column).getIdentifier());
			sorter.currentColumn = column;
		}
		JPopupMenu popup = m_view.getHeaderPopup();
		if (popup.getComponentCount() > 0) popup.show(e.getComponent(), e.getX(), e.getY());
	}
}
