package vrts.ob.gui.utils;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import vrts.common.ui.VScrollPane;

/**
 * Helpers for the tables of the views.
 */
public class TableViewUtility {

	/** a scroll pane for a view's table, with the table's background filling the empty part **/
	public static JScrollPane getViewScrollPane(JTable table) {
		JScrollPane scroll = new VScrollPane(table);
		Color bg = table.getBackground();
		scroll.getViewport().setBackground(bg != null ? bg : Color.white);
		return scroll;
	}
}
