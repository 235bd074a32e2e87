package vrts.ob.gui.isis;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.gui.utils.StringUtility;
import vrts.ob.gui.views.table.ObTableColumn;

/**
 * A property column of the console's object table; its header is the property
 * name made readable.
 */
public class ISISTableColumn extends ObTableColumn {

	public ISISTableColumn(String name) {
		super(name, StringUtility.getHeaderString(name), null, null);
		setIdentifier(name);
	}

	public ISISTableColumn(String name, String displayColumnName, TableCellRenderer renderer, Comparator comparator) {
		super(name, displayColumnName, renderer, comparator);
	}
}
