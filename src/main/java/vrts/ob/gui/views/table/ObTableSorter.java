package vrts.ob.gui.views.table;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IData;

/**
 * Sorts the rows of an object table by one column, ascending (order 1) or
 * descending (order -1), using the column's comparator or the natural order of
 * the values.
 */
public class ObTableSorter {

	/** identifier of the sorted column, null when not sorted **/
	public String currentColumnIdentifier = null;

	/** view index of the sorted column, -1 when not sorted **/
	public int currentColumn = -1;

	/** view index of the column sorted before, -1 if none **/
	public int oldColumn = -1;

	/** 1 ascending, -1 descending **/
	public int order = 1;

	protected ObTableModel m_model;
	protected ObTable m_table;

	public void setModel(ObTableModel model) {
		m_model = model;
	}

	public void setTable(ObTable table) {
		m_table = table;
	}

	public void resetSortColumn() {
		currentColumnIdentifier = null;
		currentColumn = -1;
		oldColumn = -1;
		order = 1;
	}

	/** sorts by the column at the given view index, flipping the order if it is already sorted by it **/
	public void sortByColumn(int viewColumn) {
		if (m_table == null || viewColumn < 0) return;
		String id = String.valueOf(m_table.getColumnModel().getColumn(viewColumn).getIdentifier());
		int newOrder = (id.equals(currentColumnIdentifier)) ? -order : 1;
		resort(id, newOrder);
	}

	/** sorts the selected column (or the current one) in the given order **/
	public void sort(int sortOrder) {
		if (currentColumnIdentifier != null) resort(currentColumnIdentifier, sortOrder);
	}

	/** sorts the rows by the column with the given identifier in the given order **/
	public void resort(String columnId, int sortOrder) {
		if (m_model == null || columnId == null) return;
		int modelIndex = m_model.getColumnIndex(columnId);
		if (modelIndex == -1) return;
		final ObTableColumn column = m_model.getColumn(modelIndex);
		if (!column.isSortable()) return;
		final int dir = (sortOrder < 0) ? -1 : 1;
		final Comparator comp = column.getComparator();
		Vector rows = m_model.getRowHeader();
		Collections.sort(rows, new Comparator() {
			public int compare(Object o1, Object o2) {
				Object v1 = column.getValue((IData) o1);
				Object v2 = column.getValue((IData) o2);
				// rows without a value stay last in both orders
				if (v1 == null || v2 == null) return (v1 == null ? 1 : 0) - (v2 == null ? 1 : 0);
				return dir * compareValues(comp, v1, v2);
			}
		});
		oldColumn = (columnId.equals(currentColumnIdentifier)) ? -1 : currentColumn;
		currentColumnIdentifier = columnId;
		order = dir;
		currentColumn = modelIndex;
		if (m_table != null) {
			TableColumnModel tcm = m_table.getColumnModel();
			for (int i = 0; i < tcm.getColumnCount(); i++) {
				if (columnId.equals(tcm.getColumn(i).getIdentifier())) currentColumn = i;
			}
		}
		m_model.fireTableDataChanged();
		if (m_table != null && m_table.getTableHeader() != null) m_table.getTableHeader().repaint();
	}

	/** values of different kinds compare by their text **/
	static int compareValues(Comparator comp, Object v1, Object v2) {
		if (comp != null) return comp.compare(v1, v2);
		if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
			return ((Comparable) v1).compareTo(v2);
		return v1.toString().compareToIgnoreCase(v2.toString());
	}
}
