package vrts.ob.gui.views.table;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.gui.extension.IUpdateHandler;

/**
 * Given to a client extension's view customizer when an object table is filled:
 * the extension may add, remove, move and size columns, set renderers and
 * comparators, ask for multiple selection and register update handlers.
 */
public class ObTableViewCustomizer {

	protected ObTableView m_view;
	protected ObTableModel m_model;
	protected ObTable m_table;

	/** true when the extension wants multiple selection **/
	protected boolean m_multiSelect = false;

	public ObTableViewCustomizer(ObTableView view) {
		m_view = view;
		m_table = view.getTable();
		m_model = (ObTableModel) m_table.getModel();
	}

	public ObTableView getView() {
		return m_view;
	}

	public void setMultiSelect(boolean flag) {
		m_multiSelect = flag;
	}

	public boolean getMultiSelect() {
		return m_multiSelect;
	}

	/** the row objects of the table **/
	public Vector getRowHeader() {
		return m_model.getRowHeader();
	}

	public JPopupMenu getTableHeaderPopup() {
		return m_view.getHeaderPopup();
	}

	public void addUpdateHandler(IUpdateHandler handler) {
		m_view.addUpdateHandler(handler);
	}

	public void setDefaultSortColumn(String column) {
		m_view.setDefaultSortColumn(column);
	}

	public int getRowCount() {
		return m_model.getRowCount();
	}

	public int getColumnCount() {
		return m_model.getColumnCount();
	}

	public int getColumnIndex(String name) {
		return m_model.getColumnIndex(name);
	}

	/** the column at the given model index **/
	public ITableColumn getTableColumn(int index) {
		return m_model.getColumn(index);
	}

	public TableColumn getColumn(int index) {
		return m_model.getColumn(index);
	}

	/** adds a column made by the extension **/
	public void addColumn(ObTableColumn column) {
		if (column != null) m_model.addColumn(column);
	}

	/** adds a column of the property with the given values, one per row **/
	public void addColumn(String attribute, Object[] values) {
		ObTableColumn column = m_view.getObjectFactory().getNewObTableColumn(attribute);
		Vector rows = m_model.getRowHeader();
		for (int i = 0; values != null && i < rows.size() && i < values.length; i++) {
			column.setValue((vrts.ob.ci.dom.IData) rows.elementAt(i), values[i]);
		}
		m_model.addColumn(column);
	}

	public void addColumn(String attribute, Vector values) {
		addColumn(attribute, (values == null) ? null : values.toArray());
	}

	public void removeColumn(TableColumn column) {
		if (column == null) return;
		m_model.removeColumn(String.valueOf(column.getIdentifier()));
	}

	public void removeColumn(ITableColumn column) {
		removeColumn((TableColumn) column);
	}

	/** moves a column of the view **/
	public void moveColumn(int from, int to) {
		TableColumnModel tcm = m_table.getColumnModel();
		if (from < 0 || to < 0 || from >= tcm.getColumnCount() || to >= tcm.getColumnCount()) return;
		tcm.moveColumn(from, to);
	}

	public void setColumnWidth(String name, int width) {
		int index = m_model.getColumnIndex(name);
		if (index == -1) return;
		ObTableColumn column = m_model.getColumn(index);
		column.setPreferredWidth(width);
		column.setWidth(width);
	}

	public void setHeaderValue(String name, String header) {
		int index = m_model.getColumnIndex(name);
		if (index == -1) return;
		ObTableColumn column = m_model.getColumn(index);
		column.setHeaderValue(header);
		column.setColumnName(header);
		if (m_table.getTableHeader() != null) m_table.getTableHeader().repaint();
	}

	public void setColumnRenderer(String name, TableCellRenderer renderer) {
		int index = m_model.getColumnIndex(name);
		if (index != -1) m_model.getColumn(index).setCellRenderer(renderer);
	}

	public void setComparator(String name, Comparator comparator) {
		int index = m_model.getColumnIndex(name);
		if (index != -1) m_model.getColumn(index).setComparator(comparator);
	}
}
