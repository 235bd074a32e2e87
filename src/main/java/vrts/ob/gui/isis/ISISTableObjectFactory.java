/*
 * Overrides the base table factory's creation methods to return ISIS-specific tables, models, cell
 * renderers, view customizers and columns. getNewObTable and getNewObTableViewCustomizer cast
 * their arguments, so they expect a model made by getNewObTableModel and a view that is an
 * ISISTableView. Any other type throws ClassCastException.
 */
package vrts.ob.gui.isis;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableObjectFactory;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;

public class ISISTableObjectFactory extends ObTableObjectFactory {

    protected ObTable getNewObTable(ObTableModel model) {

        ISISTable newObTable = new ISISTable((ISISTableModel) model);

        return newObTable;
    }

    protected ObTableModel getNewObTableModel() {
        return new ISISTableModel();
    }

    protected ObTableCellRenderer getNewObTableCellRenderer() {
        return new ISISTableCellRenderer();
    }

    protected ObTableViewCustomizer getNewObTableViewCustomizer(ObTableView view) {
        return new ISISTableViewCustomizer((ISISTableView) view);
    }

    protected ObTableColumn getNewObTableColumn(String name) {
        return new ISISTableColumn(name);
    }

    /**
     * Passes all four arguments unchanged to the ISISTableColumn constructor.
     */
    protected ObTableColumn getNewObTableColumn(String name, String displayColumnName, TableCellRenderer renderer,
            Comparator comparator) {
        return new ISISTableColumn(name, displayColumnName, renderer, comparator);
    }


    // None of the other methods should be overridden or should be over ridden with 
    // care

}
