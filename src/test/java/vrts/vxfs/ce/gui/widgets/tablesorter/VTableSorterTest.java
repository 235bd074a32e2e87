/*
 * Checks that building a VSTable over a model whose one column is marked sortable reorders the
 * model's row header alphabetically. The model answers every cell and column-data request from
 * that same row-header list, so the sort shows up through getRowHeader.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A sortable table sorts on the columns its settings name as sortable.
 */
public class VTableSorterTest {

	@Test
	public void aColumnSetSortableIsSorted() throws Exception {
		SortableColumnsInfo info = new SortableColumnsInfo();
		info.setSortable(0);
		final VSLTRHTableModel model = new VSLTRHTableModel(info, new ArrayList(Arrays.asList("pear", "apple", "fig"))) {
			public int getColumnCount() {
				return 1;
			}

			public Object getValueAt(int row, int column) {
				return m_rowHeader.get(row);
			}

			public Object[] getColumnDataArray(int column) {
				return m_rowHeader.toArray();
			}
		};
		// The table is built on the Swing event thread, and invokeAndWait blocks until
		// construction ends, so the assertion reads the row header only after any sort done while
		// constructing.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new VSTable(model);
			}
		});
		assertEquals(Arrays.asList("apple", "fig", "pear"), model.getRowHeader());
	}
}
