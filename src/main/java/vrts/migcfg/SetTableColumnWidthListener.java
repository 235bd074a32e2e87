/*
 * Resizes table columns whenever the watched component is resized. Under the default policy, which
 * holds until setPolicy changes it, each column gets an equal share of the viewport width. For
 * example, 600 pixels over 4 columns gives each column 150, and 603 pixels also gives 150, because
 * integer division drops the remainder.
 */
package vrts.migcfg;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

public class SetTableColumnWidthListener extends ComponentAdapter {

	private JScrollPane    	m_scrollPane  		   = null;
	private TableColumnModel m_columnModel		   = null;
	
	private HashMap  	 	m_perWidthMap = null;
	private boolean			m_isDefaultPolicy = true;
	
	
	
	public SetTableColumnWidthListener(JScrollPane scrollPane, 
				TableColumnModel columnModel)
	{
		m_scrollPane = scrollPane;
		m_columnModel = columnModel;
	}

	public void setPolicy(boolean isDefaultPolicy, HashMap perWidthMap)
	{
		m_isDefaultPolicy = isDefaultPolicy;	
		m_perWidthMap  = perWidthMap;
	}
	
	public void componentResized(ComponentEvent componentEvent)
	{
		Dimension parentSize = m_scrollPane.getViewport().getSize();
		Dimension preferredSize = 
				m_scrollPane.getViewport().getView().getPreferredSize();
		int colCount = m_columnModel.getColumnCount();
		// Zero columns or a non-default policy leaves every width unchanged, and the colCount
		// check also keeps the division from dividing by zero.
		if (true == m_isDefaultPolicy && colCount > 0)
		{
			int colWidth  = parentSize.width/colCount;
			for (int i = 0; i < colCount; i++)
			{
				m_columnModel.getColumn(i).setPreferredWidth(colWidth);
			}
		}
	}
}
