/*
 * Popup action labelled from the localized MENU.SORT_DESCENDING string that calls sort(-1) on its
 * sorter. The header listener records the clicked column on the sorter before it shows the popup.
 */
package vrts.ob.gui.views.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.gui.utils.I18NUtility;

/**
 * Header popup action: sort the current column descending.
 */
class DecendingSortAction extends AbstractAction {

	private ObTableSorter m_sorter;

	DecendingSortAction(ObTableSorter sorter) {
		super(I18NUtility.getLocalString("MENU.SORT_DESCENDING"));
		m_sorter = sorter;
	}

	public void actionPerformed(ActionEvent e) {
		m_sorter.sort(-1);
	}
}
