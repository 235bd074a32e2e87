package vrts.ob.gui.views.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.utils.Debug;

/**
 * Mouse handling of an object table: a click selects the row's object, a double
 * click opens it, a popup trigger shows the object's popup menu.
 */
public class ObTableMouseListener extends MouseAdapter {

	protected ObTableView m_view;

	public ObTableMouseListener(ObTableView view) {
		m_view = view;
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) processRightClick(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) processRightClick(e);
	}

	public void mouseClicked(MouseEvent e) {
		int row = m_view.getTable().rowAtPoint(e.getPoint());
		if (row == -1) return;
		if (e.getClickCount() == 2) {
			m_view.fireObjectDoubleClickedEvent(row);
		}
	}

	/** selects the row under the event and shows its popup menu **/
	public void processRightClick(MouseEvent e) {
		ObTable table = m_view.getTable();
		int row = table.rowAtPoint(e.getPoint());
		if (row == -1) return;
		if (!table.isRowSelected(row)) table.setRowSelectionInterval(row, row);
		m_view.fireRightClicked(e, row);
	}

	/** a row selected without the mouse (keys or code) selects its object **/
	public void implicitRowSelection(int row) {
		m_view.fireRowSelection(row);
	}

	/** shows the popup menu the object's client extension fills, or the view's multi-select one for several rows **/
	public void showPopupMenu(ObTable table, IData obj, MouseEvent e) {
		JPopupMenu menu = new JPopupMenu();
		try {
			int[] rows = table.getSelectedRows();
			IMultiSelectCustomizer multi = m_view.getMultiSelectCustomizer();
			if (rows.length > 1 && multi != null) {
				Vector sel = new Vector();
				for (int i = 0; i < rows.length; i++)
					sel.addElement(((ObTableModel)table.getModel()).getRowHeader().elementAt(rows[i]));
				multi.updatePopupMenu(sel, menu);
			} else {
				IClientExtension ext = Integrator.getInstance().getClientExtension(obj);
				if (ext != null) {
					IMenuCustomizer cust = ext.getMenuHandler(obj);
					if (cust != null) cust.updatePopupMenu(obj, menu);
				}
			}
		} catch (Exception ex) {
			if (Environment.debug) Debug.write("Error updating table popup menu");
			Debug.write(ex);
		}
		table.setPopupMenu(menu);
		if (menu.getComponentCount() > 0) menu.show(table, e.getX(), e.getY());
	}
}
