/*
 * Each method returns a new instance of one part of an object table view, so a subclass can
 * override just one part and keep the defaults for the rest; ObTableViewCustomizer also gets its
 * columns from here.
 */
package vrts.ob.gui.views.table;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

/**
 * Makes the parts of an object table view; subclasses replace single parts.
 */
public class ObTableObjectFactory {

	protected ObTableModel getNewObTableModel() {
		return new ObTableModel();
	}

	protected ObTable getNewObTable(ObTableModel model) {
		return new ObTable(model);
	}

	protected ObTableSorter getNewObTableSorter() {
		return new ObTableSorter();
	}

	protected ObTableCellRenderer getNewObTableCellRenderer() {
		return new ObTableCellRenderer();
	}

	/**
	 * Takes the sorter as an argument, so the sorter has to be made first.
	 */
	protected ObHeaderRenderer getNewObHeaderRenderer(ObTableSorter sorter) {
		return new ObHeaderRenderer(sorter);
	}

	protected ObTableViewCustomizer getNewObTableViewCustomizer(ObTableView view) {
		return new ObTableViewCustomizer(view);
	}

	/**
	 * The header uses the property name.
	 */
	protected ObTableColumn getNewObTableColumn(String name) {
		return new ObTableColumn(name);
	}

	protected ObTableColumn getNewObTableColumn(String name, String displayColumnName, TableCellRenderer renderer, Comparator comparator) {
		return new ObTableColumn(name, displayColumnName, renderer, comparator);
	}
}
