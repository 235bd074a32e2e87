package vrts.isis.action.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.isis.action.AlertDetails;

/**
 * Sorts rows without touching the model: indexes[viewRow] holds the model row shown at that
 * position, and every row access goes through this array.
 */
class TableSorter extends TableMap {
	int indexes[];

	Vector sortingColumns = new Vector();

	boolean ascending = true;

	int compares;

	public TableSorter() {
		indexes = new int[0]; // for consistency
	}

	public TableSorter(TableModel model) {
		setModel(model);
	}

	public void setModel(TableModel model) {
		super.setModel(model);
		reallocateIndexes();
	}

	public int compareRowsByColumn(int row1, int row2, int column) {
		TableModel data = model;
		Class type = model.getColumnClass(column);

		// compare column data of row1 and row2 object data

		Object row1Val = data.getValueAt(row1, column);
		Object row2Val = data.getValueAt(row2, column);
		if (row1Val == null && row2Val == null) {
			return 0;
		}
		if (row1Val == null) {
			// define null < everything.
			return -1;
		}
		if (row2Val == null) {
			return 1;
		}

		// Only direct subclasses of Number such as Integer or Double match here, because Integer's
		// superclass is Number. A column declared as Number itself has Object as superclass and
		// falls through to the string comparison.
		if (type.getSuperclass() == (numberClass == null ? (numberClass = classForName("java.lang.Number"))
				: numberClass)) {
			// Compared as doubles, so NaN is neither less nor greater and counts as equal to
			// anything.
			double v1 = ((Number) (data.getValueAt(row1, column)))
					.doubleValue();
			double v2 = ((Number) (data.getValueAt(row2, column)))
					.doubleValue();
			if (v1 < v2)
				return -1;
			else if (v1 > v2)
				return 1;
			else
				return 0;
		} else if (type == (dateClass == null ? (dateClass = classForName("java.util.Date"))
				: dateClass)) {
			long v1 = ((Date) (data.getValueAt(row1, column)))
					.getTime();
			long v2 = ((Date) (data.getValueAt(row2, column)))
					.getTime();

			if (v1 < v2)
				return -1;
			else if (v1 > v2)
				return 1;
			else
				return 0;

		} else if (type == (stringClass == null ? (stringClass = classForName("java.lang.String"))
				: stringClass)) {

			// Strings ignore case here, while the default branch below compares string forms
			// case-sensitively.
			int comparison = ((String) (data.getValueAt(row1, column)))
					.compareToIgnoreCase((String) (data.getValueAt(row2, column)));
			if (comparison < 0)
				return -1;
			else if (comparison > 0)
				return 1;
			else
				return 0;

		} else if (type == (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
				: booleanClass)) {
			// false sorts before true.
			boolean v1 = ((Boolean) (data.getValueAt(row1, column)))
					.booleanValue();
			boolean v2 = ((Boolean) (data.getValueAt(row2, column)))
					.booleanValue();
			if (v1 == v2)
				return 0;
			else if (v1)
				return 1;
			else
				return -1;
		} else {
			// default comparison is "lexicographic" increasing on the
			// string form of the values

			int comparison = data.getValueAt(row1, column).toString()
					.compareTo(data.getValueAt(row2, column).toString());
			if (comparison < 0)
				return -1;
			else if (comparison > 0)
				return 1;
			else
				return 0;
		}
	} // end of compareRowsByColumn

	/**
	 * Used to decide if the row row1 should appear before row2. This is done by
	 * checking value of column 'k' in these rows. k may range from 0 to column
	 * no-1. if row1[k] > row2[k] then row1 is greater and row1 will appear
	 * after row2 if sorting in increasing order. If (row1[i] == row2[i] for all
	 * i<k) then row1 appears before/ after row2 based on row1[k+1] > row2[k+1].
	 */
	public int compare(int row1, int row2) {
		// Counts comparisons per sort; sort() resets it to zero.
		compares++;
		for (int level = 0; level < sortingColumns.size(); level++) {
			Integer column = (Integer) sortingColumns.elementAt(level);
			int result = compareRowsByColumn(row1, row2, column.intValue());
			if (result != 0) {
				// Descending negates the result at every level, so null values, which sort first
				// ascending, come last.
				return ascending ? result : -result;
			}
		}
		return 0;
	}

	public void reallocateIndexes() {
		// Resets to the identity mapping, so any previous sort order is lost until the next
		// sortByColumn.
		int rowCount = model.getRowCount();

		// Set up a new array of indexes with the right number of elements
		// for the new data model.
		indexes = new int[rowCount];

		// Initialise with the identity mapping.
		for (int row = 0; row < rowCount; row++) {
			indexes[row] = row;
		}
	}

	public void tableChanged(TableModelEvent e) {
		// The indexes must be resized before listeners are told, or they would read rows through
		// an array of the old length.
		reallocateIndexes();
		super.tableChanged(e);
	}

	/**
	 * This is to check if sorted results are asked only after model
	 * modifications (add,delete,...) have been indicated to this object.
	 */

	public void checkModel() {
		// Only the row count is compared, and a mismatch is just printed, not thrown.
		if (indexes.length != model.getRowCount()) {
			System.err.println("Sorter not informed of a change in model.");
		}
	}

	public void sort(Object sender) {
		checkModel();

		compares = 0;
		
		// Both arrays start with the same contents; the merge alternates between them and the
		// final result lands in indexes.
		shuttlesort(indexes.clone(), indexes, 0, indexes.length);
	}

	public void n2sort() {
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = i + 1; j < getRowCount(); j++) {
				if (compare(indexes[i], indexes[j]) == -1) {
					swap(i, j);
				}
			}
		}
	}

	/*
	 * Merge sort of the index range [low, high) from "from" into "to".
	 */
	public void shuttlesort(int from[], int to[], int low, int high) {
		if (high - low < 2) {
			return;
		}
		// For example, low 0 and high 5 give middle 2, so the halves are [0,2) and [2,5).
		int middle = (low + high) / 2;
		// from and to swap roles at each level, so the sorted halves end up in from, ready for
		// this level to merge into to.
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/*
		 * This is an optional short-cut; at each recursive call, check to see
		 * if the elements in this subset are already ordered. If so, no need to
		 * merge.
		 */
		if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
			// The last of the left half is not greater than the first of the right, so a plain
			// copy is already the merged result.
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}

		// A normal merge.

		for (int i = low; i < high; i++) {
			// Ties take from the left half, so rows that compare equal keep their previous
			// relative order.
			if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
				to[i] = from[p++];
			} else {
				to[i] = from[q++];
			}
		}
	}

	public void swap(int i, int j) {
		int tmp = indexes[i];
		indexes[i] = indexes[j];
		indexes[j] = tmp;
	}

	public AlertDetails getAlertDetailsAt(int rowIndex) {
		// The model must be an AlertsTableModel; rowIndex is a sorted position, mapped to the
		// model row.
		AlertsTableModel alertsModel = (AlertsTableModel) model;

		return alertsModel.getAlertDetailsAt(indexes[rowIndex]);
	}

	// The mapping only affects the contents of the data rows.
	// Pass all requests to these rows through the mapping array: "indexes".

	public Object getValueAt(int row, int column) {
		checkModel();

		return model.getValueAt(indexes[row], column);
	}

	/** returns the model index of the row shown at the given sorted position */

	public int getMappedIndex(int indexInModel) {
		checkModel();
		return indexes[indexInModel];
	}

	/**
	 * Linear search from model row back to sorted position; returns -1 if the row is not in the
	 * mapping.
	 */
	public int getSortedIndex(int indexInModel) {
		checkModel();
		int nRows = model.getRowCount();

		for (int i = 0; i < nRows; i++) {
			if (indexes[i] == indexInModel) {
				return i;
			}
		}
		return -1;
	}


	public void setValueAt(Object aValue, int row, int column) {
		checkModel();

		model.setValueAt(aValue, indexes[row], column);

		// The event uses the sorted row, since listeners see this sorter, not the model.
		fireTableCellUpdated(row, column);
	}

	public void sortByColumn(int column) {
		sortByColumn(column, true);
	}

	public void sortByColumn(int column, boolean ascending) {
		this.ascending = ascending;
		// Only one sort column is kept; earlier keys are dropped.
		sortingColumns.removeAllElements();
		sortingColumns.addElement(new Integer(column));
		sort(this);
		// Calls the superclass directly because this.tableChanged would reset indexes and discard
		// the sort just done.
		super.tableChanged(new TableModelEvent(this));
	}

	// Add a mouse listener to the Table to trigger a header sort.

	public void addMouseListenerToHeaderInTable(final JTable tableView) {
		final TableSorter sorter = this;

		tableView.setColumnSelectionAllowed(false);

		MouseAdapter listMouseListener = new MouseAdapter() {
			// Separate from the sorter's field: it starts false, so the first click sorts
			// descending, and it flips on every click whatever the column.
			boolean ascending = false;

			public void mouseClicked(MouseEvent e) {
				
				// save the previous selection row
				int previousSelectionRow = tableView.getSelectedRow();
				
				// get the model id for previous selection row
				int previousSelectionModelRowId = -1;
				if ( -1 != previousSelectionRow ) {
					// The model row is captured before sorting because the selected row's sorted
					// position is about to change.
					previousSelectionModelRowId = TableSorter.this.getMappedIndex(previousSelectionRow);
				}
				
				
				System.out.println("Previous Selection is = "+previousSelectionRow);
				
				TableColumnModel columnModel = tableView.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				int column = tableView.convertColumnIndexToModel(viewColumn);
				
				
				if (e.getClickCount() == 1
						&& column != -1) {
					sorter.sortByColumn(column, ascending);

					ascending = !ascending;
				}

				// set the selection to the previous row
				if ( -1 != previousSelectionRow ) {
					int sortedRow = TableSorter.this.getSortedIndex(previousSelectionModelRowId);
					
					
					// Reselects the same model row at its new sorted position.
					tableView.setRowSelectionInterval(sortedRow, sortedRow);
				}
			}
		};

		JTableHeader header = tableView.getTableHeader();
		header.addMouseListener(listMouseListener);
	}

	// Lazily resolved classes used for the column type checks.

	static Class numberClass;

	static Class dateClass;

	static Class stringClass;

	static Class booleanClass;

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// Turns the checked exception into an unchecked error so the lazy type lookups need no
			// try blocks.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
