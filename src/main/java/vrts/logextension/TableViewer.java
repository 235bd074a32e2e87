/*
 * Shows log records as a single-selection Swing table backed by a TableModel built from an IData
 * object, with column widths and order taken from the model reader's base column set. Construction
 * must run setLogObject, createView, registerEvents and setHeaderRenderer in that order, because
 * the view is built from m_model. A click selects a row, a right click offers a details action,
 * and a double click or Enter opens LogDetailsDialog for that row. The dialog's Previous and Next
 * buttons call back into actionPerformed, which moves the selection and shows the dialog again.
 */
package vrts.logextension;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.views.table.ObHeaderRenderer;

public class TableViewer extends JTable implements ActionListener
{	
    /**
     * Lowest row height in pixels; TableRowListener uses the larger of this and the view font
     * size.
     */
    private int MINIMUM_ROW_HEIGHT = 16;
	TableModel m_model;
	IData m_loggerdata;
	IData m_logdata;
	JButton m_prevBtn, m_nextBtn; 
	TaskViewMouseListener m_mouseListener;
	TaskViewKeyListener m_keyListener;



	public TableViewer(IData data)
	{
		init(data);
		// The listener runs on every property change of the table, including the one setRowHeight
		// itself fires. Its equality check stops that from repeating.
		addPropertyChangeListener(new TableRowListener());
	}

	protected void init(IData data)
	{			
		// Must come first, since createView installs m_model and sizes columns from it.
		setLogObject(data);
		createView();
		registerEvents(data.getParentContainer());
		setHeaderRenderer();
	}

	/**
	 * Empty here. init passes the data's parent container and shutdown passes the parent container
	 * of the stored data, so overrides get matching arguments.
	 */
	protected void registerEvents(IContainer pc)
	{
	}
	
	protected void unregisterEvents(IContainer pc)
	{
	}
	
	protected void createView()
	{
		setModel(m_model);
		adjustAllColumnSize();
		// Turning auto resize off keeps the preferred widths from adjustAllColumnSize instead of
		// fitting columns to the viewport.
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setShowGrid(false);
	    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    
		// Kept in fields because the key listener calls m_mouseListener.mouseClicked directly.
		m_mouseListener = new TaskViewMouseListener(this);
		m_keyListener = new TaskViewKeyListener(this);
	
		addMouseListener(m_mouseListener);
		addKeyListener(m_keyListener);
		
	}
	/**
	 * Each base column gets a preferred width of its basic length times the header font width of
	 * its display name's first character, so a character width of 7 and a length of 10 gives 70.
	 * The column moves to its basic position only when its model index and that position are both
	 * between zero and the base column count. Moves happen in base set order, so a later move can
	 * shift a column placed earlier.
	 */
	private void adjustAllColumnSize()
	{
		DefaultTableCellRenderer dtr = (DefaultTableCellRenderer)getTableHeader().getDefaultRenderer();
		FontMetrics fm = dtr.getFontMetrics(dtr.getFont());		
		ArrayList allBaseCol = m_model.getModelReader().getBaseColSet();
	
		TableColumn col = null;
		TableColumnModel columnModel = getColumnModel();		
		int noOfBaseCol = allBaseCol.size();
		// set the default column width
	
		for(int i = 0 ; i < noOfBaseCol; i++)
		{
			FieldSet fs = (FieldSet) allBaseCol.get(i);
			String dispName = fs.getDisplayName();
			int basicLength = fs.getBasicLength();
			int basicPos = fs.getBasicPosition();
			col = getColumn(dispName);			
			col.setPreferredWidth(fm.charWidth(dispName.charAt(0)) * basicLength);
			int modelIndex = col.getModelIndex();
	
			if(modelIndex > -1 && basicPos > -1 )
			{
				if(modelIndex < noOfBaseCol && basicPos < noOfBaseCol)
				{				
					columnModel.moveColumn( columnModel.getColumnIndex(col.getIdentifier()), basicPos );				
				}
			}
		}
	}
		
	public void fireGetNext()
	{
		m_model.fireGetNext();	
	}
	
	public void fireGetPrevious()	
	{
		m_model.fireGetPrevious();
	}

	
    public boolean isStartOfEvent()
    {
    	return m_model.isStartOfEvent();
    }
    
    public boolean isEndOfEvent()
    {
    	return m_model.isEndOfEvent();
    }
	/**
	 * Refreshes the gui.
	 */
	public void refresh()
	{
		// Does nothing until a model exists.
		if(m_model != null)
			m_model.refresh();
	}

	/**
	 * Null is ignored and the previous data stays. The first non-null call creates the model, and
	 * later calls hand new data to that same model instance.
	 */
	public void setLogObject(IData logdata)
	{
		if(logdata != null)
		{
			m_loggerdata = logdata;	
			if (m_model == null)
			{
				m_model = new TableModel(m_loggerdata);
			}
			else
			{
				m_model.setLogObject(m_loggerdata);
			}			
		}		
	}	

    /**
     * Returns the unique identifier for this view
     */
	public String getID()
	{
		return "Log View";
	}

    /**
     * Returns the view's title
     */
	public String getTitle()
	{	
		return LogExtensionUtility.getString("TITLE.LOG");
	}   
	
	/**
	 * Returns early if no log data was ever set.
	 */
	public void shutdown()
	{
	    if(m_loggerdata == null)
	        return;
	    
		unregisterEvents(m_loggerdata.getParentContainer());
	}

	/**
	 * Acts on the selected row, which mouseClicked sets just before it shows the popup.
	 */
	static class DetailAction extends AbstractAction
	{
		private final TableViewer viewer;
	
		public DetailAction(TableViewer nviewer, String label)
		{
			super(label);		
			viewer = nviewer;
		}
		
		public void actionPerformed(java.awt.event.ActionEvent event)
		{   
			viewer.showUserDialog(viewer.getSelectedRow());
		}
	}
    /**
     * Opens the dialog only for an Object[] extra value; null or any other type does nothing. The
     * buttons are made once and reused, and this table is their action listener.
     */
    protected void showUserDialog(int rowindex)
    {
    	Object extraValue = m_model.getExtraValue(rowindex);    	
		
		if(extraValue == null)
			return;

        if (extraValue instanceof Object[])
        {			    
        	if(m_prevBtn == null || m_nextBtn == null)
        	{
        		m_prevBtn = getButton(LogExtensionUtility.getString("LABEL.PREVIOUS"));
        		m_nextBtn = getButton(LogExtensionUtility.getString("LABEL.NEXT"));
        	}

        	// Reset on each opening from the current selection, so the buttons match the row being
        	// shown.
        	enableDisableButton();
        	
			LogDetailsDialog d    = LogDetailsDialog.getInstance( m_model.getModelReader().getBasePropList(ModelReader.DISPLAY_NAME), m_model.getModelReader().getAdvancePropList(ModelReader.DISPLAY_NAME));
			d.addButton(m_prevBtn);
			d.addButton(m_nextBtn);
			d.setAllValue((Object[])extraValue);
				    
			d.showData();
        }          	
    }
    
	private static class TaskViewMouseListener extends MouseAdapter
	{
		JPopupMenu m_menu;
		private final TableViewer viewer;
	
		private TaskViewMouseListener(TableViewer viewer)
		{
			this.viewer = viewer;
		}
		
		/**
		 * A click outside any row (index -1) is ignored. Any other click selects the row first, so
		 * the popup and the dialog both act on the clicked row.
		 */
		public void mouseClicked(MouseEvent event)
		{
		    Point p = event.getPoint();
			int rowIndex = viewer.rowAtPoint(p);
			
			if (rowIndex < 0)
                return;
                
			viewer.setRowSelectionInterval(rowIndex, rowIndex);
			    
			if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
			{
				if(m_menu == null)
				{
					m_menu = new JPopupMenu();			
					m_menu.add(new DetailAction(viewer,LogExtensionUtility.getString("LABEL.DETAILS")));
				}
				m_menu.show(viewer, event.getX(), event.getY());
			}

		    if( event.getClickCount()==2  )
		    {
		    	if(rowIndex == viewer.getSelectedRow())
		    	{			    	
			        viewer.showUserDialog(rowIndex);
				}
		    }
		}
	}    

    /**
     * The commands are the same localized labels that getButton sets as action commands. Previous
     * on row 0 gives -1 and returns. With 5 rows, Next on row 4 gives 5, which is above 4, and
     * also returns.
     */
    public void actionPerformed(ActionEvent e)
    {
    	String cmd = e.getActionCommand();
    	int row = getSelectedRow();
    	
    	if(cmd.equals(LogExtensionUtility.getString("LABEL.PREVIOUS")))     	
    	{
    		row -=1;
    		if(row < 0)
    			return;

    		this.setRowSelectionInterval(row, row);
    		showUserDialog(row);
    		
    	}
    	
    	if(cmd.equals(LogExtensionUtility.getString("LABEL.NEXT")))     	
    	{
    		row += 1;
    		if(row > m_model.getRowCount() - 1)
    			return;

    		this.setRowSelectionInterval(row, row);
    		showUserDialog(row);
    	}    	
    }
   
    protected JButton getButton(String text)
    {
    	JButton btn = new JButton(text);
    	btn.setActionCommand(text);
    	btn.addActionListener(this);
    	
    	return btn;
    }

    /**
     * With 5 rows, row 0 disables only Previous. A single row, or a selection of -1 in a one-row
     * table, disables both buttons.
     */
    private void enableDisableButton()
    {
    	int row = getSelectedRow();
    	m_prevBtn.setEnabled(true);
    	m_nextBtn.setEnabled(true);
    	
    	if(row <= 0)
    	{
    		m_prevBtn.setEnabled(false);
    	}
    	
    	if(row >= m_model.getRowCount() - 1)
    	{
    		m_nextBtn.setEnabled(false);
    	}
    }
    
    public void onChange(ChangeNotification event)
	{
		
	}
	
    public void onEvent(EventNotification event)
	{
	
	}
    
	/**
	 * Constant identifier returned regardless of state.
	 */
	public long getId()
	{
	    return 2;
	}
	
	public void onConnectionBreak(IContainer container)
	{
	}
		
	private static class TaskViewKeyListener extends KeyAdapter
	{
		private final TableViewer viewer;
	
		private TaskViewKeyListener(TableViewer viewer)
		{
			this.viewer = viewer;
		}
		
	    /**
	     * Only Enter is handled. Consuming it stops JComponent from running the table's key
	     * bindings for Enter.
	     */
	    public void keyPressed(KeyEvent event)
	    {
	        if(!(event.getKeyCode() == KeyEvent.VK_ENTER))
	            return;
	
	        event.consume();
	        int row = viewer.getSelectedRow();
	        if(row < 0 || row >= viewer.getRowCount())
	            return;
	        Rectangle cellrect = viewer.getCellRect(row, 0, false);
	        // Builds a click at the centre of column 0 of the selected row with a click count of
	        // 2. mouseClicked then reselects that row and opens the dialog, just like a real
	        // double click.
	        java.awt.event.MouseEvent mouseevent = new java.awt.event.MouseEvent(viewer, 500, event.getWhen() + 1L, 1024, cellrect.x + cellrect.width / 2, cellrect.y + cellrect.height / 2, 2, false, 1);
	        viewer.m_mouseListener.mouseClicked(mouseevent);
	    }
	}
    
    /**
     * One shared renderer is set on each column present when this runs.
     */
    private void setHeaderRenderer()
	{
		ObHeaderRenderer obHeaderRenderer = new ObHeaderRenderer();
		int count = this.getColumnCount();
		TableColumnModel colmod = this.getColumnModel();
		for(int index=0;index<count;index++)
		{
			TableColumn col = colmod.getColumn(index);	
			col.setHeaderRenderer(obHeaderRenderer);
		}
	}
    
    private class TableRowListener implements PropertyChangeListener
    {
	
        /**
         * The font is read from the preferences on every change: size 12 gives height 16, and size
         * 20 gives 20.
         */
        public void propertyChange(PropertyChangeEvent pce)
        {
            int rowHeight = MINIMUM_ROW_HEIGHT;
            Font font = PreferenceManager.getPreferenceManager().getViewFont();
            if(font.getSize() > MINIMUM_ROW_HEIGHT)
                rowHeight = font.getSize();
            if(getRowHeight() != rowHeight)
            {
                setRowHeight(rowHeight);
            }
        }
        
        private TableRowListener()
        {
            
        }
    }
    
}
