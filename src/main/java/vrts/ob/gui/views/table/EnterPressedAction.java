package vrts.ob.gui.views.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter in an object table acts as a double click on the selected row.
 */
class EnterPressedAction extends AbstractAction {

	private ObTableView m_view;

	EnterPressedAction(ObTableView view) {
		m_view = view;
	}

	public void actionPerformed(ActionEvent e) {
		int row = m_view.getTable().getSelectedRow();
		if (row != -1) m_view.fireObjectDoubleClickedEvent(row);
	}
}
