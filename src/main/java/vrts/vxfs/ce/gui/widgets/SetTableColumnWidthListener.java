/*
 * On each resize, spreads the scroll pane's viewport width evenly over all table columns by
 * setting their preferred widths, but only while the default policy is on.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SetTableColumnWidthListener 
	extends	ComponentAdapter {

private JScrollPane m_scrollPane = null;
private TableColumnModel m_columnModel = null;
private HashMap m_perWidthMap = null;
private boolean m_isDefaultPolicy = true;

	public SetTableColumnWidthListener(JScrollPane pane, 
									   TableColumnModel model) {
		m_scrollPane = pane;
		m_columnModel = model;
	}
	
	/**
	 * A false flag turns the even split off; componentResized then leaves the column widths alone.
	 */
	public void setPolicy(boolean isDefaultPolicy, HashMap perWidthMap) {
		m_isDefaultPolicy = isDefaultPolicy;
		m_perWidthMap = perWidthMap;
	}
	
	public void componentResized(ComponentEvent event) {
		// Uses the visible viewport size, not the table's own size, so the columns track the
		// scroll pane as it is resized.
		Dimension d = m_scrollPane.getViewport().getSize();
		Dimension td = m_scrollPane.getViewport().getView().getPreferredSize();
		int colCount = m_columnModel.getColumnCount();
		if (m_isDefaultPolicy && colCount > 0) {
			// Integer division drops the remainder: a 305-pixel viewport with 3 columns gives 101
			// each. With zero columns there is nothing to size.
			int width = d.width / colCount;
			for (int i = 0; i < colCount; ++i) {
				TableColumn column = m_columnModel.getColumn(i);
				column.setPreferredWidth(width);			
			}
		}
	}	
}
