package vrts.logextension;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;

/**
 * Table model of the task log view: the basic attributes of the records of
 * the page last fetched, newest first. Each row also carries the advanced
 * attributes, which the details dialog shows.
 */
public class TableModel extends AbstractTableModel
{
	ModelReader m_reader;
	EventReader m_events;
	ArrayList m_columns;

	public TableModel(IData logger)
	{
		m_reader = new ModelReader(logger);
		m_columns = m_reader.getBasePropList(ModelReader.DISPLAY_NAME);
		m_events = new EventReader(logger, m_reader.getAllPropList(ModelReader.PROPERTY_NAME));
	}

	public ModelReader getModelReader()
	{
		return m_reader;
	}

	public void setLogObject(IData log)
	{
		m_events.setLogObject(log);
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return m_events.getTable().size();
	}

	public int getColumnCount()
	{
		return m_columns.size();
	}

	public String getColumnName(int col)
	{
		return (String) m_columns.get(col);
	}

	public Object getValueAt(int row, int col)
	{
		return ((Object[]) m_events.getTable().get(row))[col];
	}

	/** All the values of a row, basic then advanced; null for a row not shown. */
	public Object getExtraValue(int row)
	{
		LinkedList table = m_events.getTable();
		if (row < 0 || row >= table.size())
			return null;
		return table.get(row);
	}

	public void fireGetNext()
	{
		m_events.fireOperation(EventReader.NEXT_FLAG);
		fireTableDataChanged();
	}

	public void fireGetPrevious()
	{
		m_events.fireOperation(EventReader.PREV_FLAG);
		fireTableDataChanged();
	}

	public boolean isStartOfEvent()
	{
		return m_events.isStartOfEvent();
	}

	public boolean isEndOfEvent()
	{
		return m_events.isEndOfEvent();
	}

	public void refresh()
	{
		m_events.fireOperation(EventReader.LATEST_FLAG);
		fireTableDataChanged();
	}
}
