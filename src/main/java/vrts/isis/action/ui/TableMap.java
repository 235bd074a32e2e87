/*
 * Wraps another TableModel and forwards each call to it. It registers itself as a listener on that
 * model and re-fires each change event to its own listeners, so views attached to the wrapper
 * update when the wrapped model changes. Row and column counts return 0 while no model is set; the
 * other calls need setModel to have run first.
 */
package vrts.isis.action.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that hands every call to the model it wraps and passes on
 * that model's change events. Subclasses (TableSorter) remap the rows.
 */
class TableMap extends AbstractTableModel implements TableModelListener {

	protected TableModel model;

	public TableModel getModel() {
		return model;
	}

	public void setModel(TableModel model) {
		// The old model's listener is removed so its events are no longer forwarded after a model
		// swap.
		if (this.model != null)
			this.model.removeTableModelListener(this);
		this.model = model;
		model.addTableModelListener(this);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(row, column);
	}

	public void setValueAt(Object aValue, int row, int column) {
		model.setValueAt(aValue, row, column);
	}

	public int getRowCount() {
		// A view attached before setModel sees an empty table instead of failing.
		return (model == null) ? 0 : model.getRowCount();
	}

	public int getColumnCount() {
		return (model == null) ? 0 : model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(row, column);
	}

	public void tableChanged(TableModelEvent e) {
		// The event is passed on unchanged, so listeners get the wrapped model's row indices as
		// they are.
		fireTableChanged(e);
	}
}
