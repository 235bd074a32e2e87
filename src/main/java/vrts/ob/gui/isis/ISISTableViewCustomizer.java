/*
 * Customizes an ISISTableView's table: it adds columns whose cells are filled row by row through
 * the view's object factory, and removes columns by their identifier.
 */
package vrts.ob.gui.isis;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;

public class ISISTableViewCustomizer extends ObTableViewCustomizer {
	
	private ISISTableObjectFactory m_factory = null;
	
	public ISISTableViewCustomizer(ISISTableView view) {
		super(view);
		m_factory = (ISISTableObjectFactory) view.getObjectFactory();
	}
	
	
	public void addColumn(String attribute, Object[] values){
		if (values == null) return;
		ObTableColumn otCol = m_factory.getNewObTableColumn(attribute);
		Vector vec = m_model.getRowHeader();
		IData dataObject ;
		int size = vec.size();
		// Values are matched to rows by position. With 3 rows and 2 values the third row gets
		// null, and values beyond the row count are dropped.
		for (int i = 0; i < size; i++){
			dataObject = (IData) vec.elementAt(i);
			Object obj = null;
			if (i < values.length){
				obj = values[i];
			}
			otCol.setValue(dataObject, obj);
		}
		m_model.addColumn(otCol);
	}
	
	public void addColumn(String attr, Vector values){
		if (values == null) return;
		addColumn(attr, values.toArray());
	}
	
	
	public void removeColumn(TableColumn column){
		String arg = (String) column.getIdentifier();
		int index = m_model.getColumnIndex(arg);
		// A failed removal is written to the debug log, not rethrown.
		try{
			m_model.removeColumn(arg);
		}catch(Exception e){
			if (Environment.debug) {
				Debug.write("Error: Removal of Column in Table Customizer");
			}
			Debug.write(e);
		}
	}
	
	public void setComparator(Class dataType, Comparator comparator){
	}
	
	public Comparator getComparator(Class dataType){
		return null;
	}
	
	public HashMap getComparators(){
		return null;
	}
	
	
	public TableColumn getColumn(int index){
		// A negative index returns null instead of reaching the column model.
		if (index < 0) return null;
		return m_table.getColumnModel().getColumn(index);
	}
	
}
