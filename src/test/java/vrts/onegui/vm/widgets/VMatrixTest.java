/*
 * Builds a VMatrix with two heading columns, three columns and two rows, sends it synthetic
 * button-1 presses, and records which selection handler fires with which row and column. It also
 * maps pixel coordinates to cells and checks that inserting rows moves the selection along with
 * its row.
 */
package vrts.onegui.vm.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlGridPos;

import org.junit.Test;

/**
 * A click in the disk/volume matrix reaches the handler of the region it fell in, with the
 * numbering the handlers expect. Empty cells are 18 pixels square.
 */
public class VMatrixTest {

	private String got;

	private class Grid extends VMatrix {
		Grid()
		{
			// Two heading columns come before the three content columns; the two rows added here
			// are the matrix's starting rows, and a later test adds two more to reach four.
			super(true, "Disks");
			setHeadingColumns(2);
			addColumns(1, 0, 3);
			addRows(1, 0, 2);
		}
		public void selectCell(MlGridEvent e) { got = "cell " + e.row + "," + e.column; }
		public void selectRowHeaderCell(MlGridEvent e) { got = "heading row " + e.row + "," + e.column; }
		public void selectColumnHeaderCell(MlGridEvent e) { got = "heading column " + e.row + "," + e.column; }
	}

	private void click(Grid g, int x, int y)
	{
		// The press is handed straight to mousePressed, without event dispatch, so the handler has
		// run by the time click returns.
		g.mousePressed(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false));
	}

	@Test
	public void clicksReachTheirRegion()
	{
		Grid g = new Grid();
		// With 18-pixel cells, x 40 lies past the two heading columns (36 pixels) and y 20 lies
		// below the 18-pixel heading row, which puts the click in content cell 0,0.
		click(g, 40, 20);
		assertEquals("cell 0,0", got);
		click(g, 5, 40);
		assertEquals("the arrow column is -2", "heading column 1,-2", got);
		click(g, 60, 5);
		assertEquals("heading row columns count the heading columns", "heading row 0,3", got);
		// Worked: x 75 - 36 = 39 falls in the third content column (index 2), and y 38 - 18 = 20
		// falls in the second row (index 1).
		MlGridPos p = g.XYToRowColumn(75, 38);
		assertEquals(VMatrix.CONTENT, p.rowType);
		assertEquals(1, p.row);
		assertEquals(2, p.column);
		// y 80 is past 18 + 2 × 18 = 54, the bottom of the last row, so no cell is found there.
		assertNull("below the last row", g.XYToRowColumn(40, 80));
	}

	@Test
	public void insertedRowsKeepTheSelectionOnItsRow()
	{
		Grid g = new Grid();
		// Row 1 is selected and then two rows are inserted at 0, so the selection is expected to
		// move to 1 + 2 = 3.
		g.selectRow(1, false);
		g.addRows(1, 0, 2);
		assertEquals(3, g.getSelectedRows()[0]);
		assertEquals(4, g.getNumRows());
	}
}
