package vrts.ob.gui.views.table;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;

/**
 * A column of an object table as client extensions see it.
 */
public interface ITableColumn {

	/** the name shown in the column header **/
	public String getColumnName();

	/** the property whose value the column shows **/
	public String getPropertyName();

	/** value of the column for the row object **/
	public Object getValue(IData item);

	/** sets a value the column shows for the row object **/
	public void setValue(IData item, Object value);

	public TableCellRenderer getCellRenderer();

	public Comparator getComparator();

	public boolean isSortable();
}
