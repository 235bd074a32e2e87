/*
 * Shows active alerts as a headerless, single-selection table backed by an ActiveAlertModel and
 * opens a shared details dialog for the chosen alert. Mouse clicks, the Enter key and a popup
 * action all end in showUserDialog, which fills the dialog and manages its Previous/Next buttons;
 * those buttons come back through actionPerformed to move the selection and reshow the dialog.
 * Connection events register or unregister containers with the model, and each insert reported
 * through tableChanged resizes columns against character-width caps computed from the preferred
 * view font. A preference listener resets those caps when the font changes, and a property
 * listener keeps the row height at least 16.
 */
package vrts.ob.gui.isis.alert;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.ui.VPopupMenu;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.WaitCursorUtility;

public class ActiveAlertView
	extends    JTable
	implements IView, OBGUIEventListener, ActionListener
{
	
	////
	// member variables
	////
	
	ActiveAlertModel		m_model;
	/**
	 * Never read by isPersistent, which returns true regardless.
	 */
	boolean					m_isPersistent	= false;
	JScrollPane				m_scrollpane;
	JButton					m_prevBtn;
	JButton					m_nextBtn;
	/**
	 * Lower bound for the row height; TableRowListener uses the view font size only when it is
	 * larger.
	 */
	private int 			MINIMUM_ROW_HEIGHT = 16;
	/**
	 * Zero means the width caps below are not computed yet; resizeColumnsForTable checks it to
	 * compute them once.
	 */
	private int				m_averageWidth = 0;
	int						m_width80Chars = 0;
	int						m_width40Chars = 0;
	int						m_width30Chars = 0;
	/**
	 * Once a column hits its cap, its flag skips further measuring of that column until a font
	 * change clears all four flags.
	 */
	boolean					m_maxHostWidthReached = false;
	boolean					m_maxDateWidthReached = false;
	boolean					m_maxMessageWidthReached = false;
	boolean					m_maxClassifyWidthReached = false;
	private Font			m_viewFont = null;
	private PrefListener	m_prefListener;
	private AlertViewMouseListener m_mouseListener;
	/**
	 * These two flags remember which dialog button held focus last; showUserDialog keeps them
	 * opposite to each other.
	 */
	private boolean			nextButtonWasActive = true;
	private boolean			previousButtonWasActive = false;
	
	
	////
	// constructors
	////
	
	public ActiveAlertView()
	{
		init();
	}
	
	////
	// protected methods
	////
	
	protected void init()
	{
		// The model must be installed before the getColumn lookups, which find columns by the
		// model's display identifiers.
		m_model = new ActiveAlertModel();
		this.setModel(m_model);
		SeverityCellRenderer severityRenderer = 
					new SeverityCellRenderer(this);
		SourceCellRenderer sourceRenderer = 
					new SourceCellRenderer(this);
		
		TableColumn severityColumn =
					this.getColumn(ActiveAlertModel.SEVERITY_DISPLAY);
		severityColumn.setCellRenderer(severityRenderer);
		severityColumn.setPreferredWidth(25);
		// Pins the severity column to 25 pixels so it never grows with the other columns.
		severityColumn.setMaxWidth(25);
		
		TableColumn dateColumn =
					this.getColumn(ActiveAlertModel.DATE_DISPLAY);
		
		TableColumn sourceColumn =
					this.getColumn(ActiveAlertModel.SOURCE_DISPLAY);
		sourceColumn.setCellRenderer(sourceRenderer);
		
		TableColumn classifyColumn =
					this.getColumn(ActiveAlertModel.CLASSIFY_DISPLAY);
		
		TableColumn titleColumn =
					this.getColumn(ActiveAlertModel.TITLE_DISPLAY);
		
		this.setShowGrid(false);
		this.setTableHeader(null);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		m_mouseListener = new AlertViewMouseListener(this);
		addMouseListener(m_mouseListener);
		addKeyListener(new AlertViewKeyListener(this));
		
		EventInfrastructure.getEventInfrastructure().addConnectionEventListener(this);

		// The table is wrapped in a scroll pane here, and getViewComponent returns that pane
		// rather than the table.
		m_scrollpane = TableViewUtility.getViewScrollPane(this);
		addPropertyChangeListener( new TableRowListener() );
		m_prefListener = new PrefListener();
		PreferenceManager.getPreferenceManager().addPreferencesListener(m_prefListener);
	}

	/**
	 * The action command is the button's localized text, which actionPerformed compares against to
	 * tell Previous from Next.
	 */
	protected JButton getButton(String text) {
        JButton btn = new JButton(text);
        btn.setActionCommand(text);
        btn.addActionListener(this);
        return btn;
    }
	////
	// public IView interface methods
	////
	
	public String getID() { return "Active Alert View"; }
	
	public String getTitle() {
		String consoleTitle = ISISUtility.getLocalString("TITLE.CONSOLE");
		return consoleTitle;
	}
	
	public JComponent getViewComponent() {
		return m_scrollpane;
	}
	
	/**
	 * @see vrts.ob.gui.core.IView#isPersistent()
	 */
	public boolean isPersistent()
	{
		return true;
	}

	/**
	 * @see vrts.ob.gui.core.IView#getIcon()
	 */
	public Image getIcon()
	{
		// Loaded relative to this class on each call.
		return ImageLoader.loadImage(getClass(), "VIP_consoleview_16.gif");
	}
	
	public int getLocationPreference()
	{
		return 2;
	}
	
	////
	// utility methods for the users
	////
    protected void showUserDialog(int row)
    {
        // The extra value is expected as an Object[] of at least 11 entries; anything else is
        // ignored.
        Object data = m_model.getExtraValue(row);
        if(data == null)
			return;
		
		if(data instanceof Object[])
        {
            Object[] dseData = (Object[])data;
            
            /* prevBtn & nextBtn are class members
             * for tracking user focus on buttons.*/
            if(m_prevBtn == null || m_nextBtn == null){
            	m_prevBtn = getButton(ISISUtility.getLocalString("BTN.PREVIOUS"));
            	m_prevBtn.setMnemonic(ISISUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
            	m_nextBtn = getButton(ISISUtility.getLocalString("BTN.NEXT"));
 		        m_nextBtn.setMnemonic(ISISUtility.getMnemonic("BTN.NEXT.MNEMONIC"));
            }
 		        // The dialog is a shared instance, and the same two buttons are passed to
 		        // addButton on each call.
 		        DetailsDialog dlg = DetailsDialog.getInstance();
                dlg.addButton(m_prevBtn);
                dlg.addButton(m_nextBtn);
                
                /* Explicitly sets where the focus is and accordingly
                 * which button is the default one.*/
                enableDisableButton();
                /* The if part will give the NEXT button the focus. If it is not
                 * enabled then the else part will take care of PREV button and
                 * relevant enabling. Therefore, next and previousButtonWasActive 
                 * will never be same.*/
 		        if(nextButtonWasActive){
 		        	if(m_nextBtn.isEnabled()){
 		        		m_nextBtn.grabFocus();
 	                	dlg.getRootPane().setDefaultButton(m_nextBtn);
 		        	} else {
 		        		nextButtonWasActive = false;
 		        		previousButtonWasActive = true;
 		        		if(m_prevBtn.isEnabled()){
 		        			m_prevBtn.grabFocus();
 	                    	dlg.getRootPane().setDefaultButton(m_prevBtn);
 		        		}       		 
 		        	}
 		        } else if(previousButtonWasActive) {
                	if(m_prevBtn.isEnabled()){
                		m_prevBtn.grabFocus();
                    	dlg.getRootPane().setDefaultButton(m_prevBtn);
                	} else {
                		nextButtonWasActive = true;
                		previousButtonWasActive = false;
                		if(m_nextBtn.isEnabled()){
                			m_nextBtn.grabFocus();
                        	dlg.getRootPane().setDefaultButton(m_nextBtn);
                		}
                	}
                }
 		        
 		
            // Array slots map to dialog fields: 0 source, 1 severity label, 2 date, 3 title, 4
            // classification, 5 recommendation, 6 description, 7 user data, 8 UMI id, 9 product
            // name, 10 numeric severity.
            dlg.setSeverity((JLabel)dseData[1]);
            dlg.setDateTime((String)dseData[2]);
            dlg.setSource((String)dseData[0]);
            dlg.setClassification((String)(dseData[4]));
            
            dlg.setMessageTitle((String)(dseData[3]));
            
            dlg.setDescription((String)(dseData[6]));
            
            dlg.setRecommend((String)(dseData[5]));
            dlg.setUserDataModel(dseData[7]);
            dlg.setUMIId((String)dseData[8]);
            dlg.setProductName((String)dseData[9]);
            dlg.setSeverity(((Integer)dseData[10]).intValue());
            dlg.showData();
        }
	}
    /*
     * Enables the previous/next buttons depending on the selected row.*/
    private void enableDisableButton(){
    	// With no selection (-1), Previous is disabled and Next stays enabled whenever the model
    	// has any rows.
    	int selected = this.getSelectedRow();
    	if(m_prevBtn != null)
    		m_prevBtn.setEnabled(selected > 0);
    	
    	if(m_nextBtn != null)
    		m_nextBtn.setEnabled(selected < (m_model.getRowCount() - 1));
 
	}
	/**
     * handles the previous/next buttons of the details dialog
     */
    public void actionPerformed(ActionEvent e)
    {
        String execCmd = e.getActionCommand();
        // Steps from the current table selection, not from what the dialog shows, so both stay in
        // step through setRowSelectionInterval.
        int row = getSelectedRow();
        if(execCmd.equals(ISISUtility.getLocalString("BTN.PREVIOUS")))
        {
            // Previous at row 0 would give -1, so the call stops without changing the selection.
            if(--row < 0) return;
        }
        if(execCmd.equals(ISISUtility.getLocalString("BTN.NEXT")))
        {
            if(++row > (m_model.getRowCount()-1))
                return;
        }
        // A command that matches neither label leaves row unchanged and just reshows the current
        // alert.
        setRowSelectionInterval(row, row);
        showUserDialog(row);
    }	
	////
	// public OBGUIEventListener interface methods
	////
	
	/**
	 * @see vrts.ob.gui.core.event.OBGUIEventListener#objectSelected(OBGUIViewEvent)
	 */
	public void objectSelected(OBGUIViewEvent event) {
	}
	
	/**
	 * @see vrts.ob.gui.core.event.OBGUIEventListener#objectDoubleClicked(OBGUIViewEvent)
	 */
	public void objectDoubleClicked(OBGUIViewEvent event) {
	}
	
	/**
	 * @see vrts.ob.gui.core.event.OBGUIEventListener#objectChanged(OBGUIChangeEvent)
	 */
	public void objectChanged(OBGUIChangeEvent event) {
	}
	
	/**
	 * @see vrts.ob.gui.core.event.OBGUIEventListener#refresh()
	 */
	public void refresh() {
	}
	
	
	////
	// public TableModelListener interface methods
	////

	/**
	 * @see javax.swing.event.TableModelListener#tableChanged(TableModelEvent)
	 */
	public void tableChanged(TableModelEvent e)
	{
		// The selection is saved before super.tableChanged so the code can tell whether the
		// superclass moved it.
		int currentRow = getSelectedRow();
		super.tableChanged(e);
		if(e.getType() == TableModelEvent.INSERT)
		{
			int	selRow = getSelectedRow();
			// If the selection did not move and rows were inserted at or above it, it is shifted
			// down by the number of inserted rows; for example, selected row 5 with rows 0 to 2
			// inserted becomes 5 + 2 + 1 = 8.
			if((selRow == currentRow) && (selRow != -1) &&
							(e.getFirstRow() <= selRow))
			{
				selRow += e.getLastRow() - e.getFirstRow();
				selRow += 1;
				setRowSelectionInterval(selRow, selRow);
			}
			// Columns are resized only on inserts, because only new rows can widen a column that
			// has not reached its cap.
			resizeColumnsForTable();
		}
		// Row counts may have changed, so the dialog buttons are re-enabled for the current
		// selection on every model event.
		enableDisableButton();
		WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
		WaitCursorUtility.hideWaitCursor(this);
	}
	
	private void resizeColumnsForTable() {
		// Caps are computed lazily on first use. For example, an average of 7 pixels gives 560 for
		// 80 characters, 40 × 7 + 25 = 305 for 40, and 210 for 30.
		if (m_averageWidth == 0)
		{
			m_viewFont = PreferenceManager.getPreferenceManager().getViewFont();
			m_averageWidth = getAverageWidth(m_viewFont);
			m_width80Chars = m_averageWidth * 80;
			m_width40Chars = ((m_averageWidth * 40) + 25);
			m_width30Chars = m_averageWidth * 30;
		}

		TableModel dataModel = getModel();
		TableColumnModel colModel = getColumnModel();
		int 	n = dataModel.getColumnCount();

		// Columns 0, 2, 3 and 4 are sized by position in the column model; column 1 is left alone,
		// and severity keeps its fixed width.
		if (!m_maxHostWidthReached)
		{
			TableColumn col = colModel.getColumn(0);
			int maxw = getMaxWidthForColumn(col, 0);
			// Once the measured width exceeds the cap, it is clamped and the flag is set, so later
			// inserts skip this column entirely.
			if (maxw > m_width40Chars)
			{
				maxw = m_width40Chars;
				m_maxHostWidthReached = true;
			}
			col.setPreferredWidth(maxw);
			col.setWidth(maxw);
		}
		if (!m_maxDateWidthReached)
		{
			TableColumn col = colModel.getColumn(2);
			int maxw = getMaxWidthForColumn(col, 2);
			if (maxw > m_width30Chars)
			{
				maxw = m_width30Chars;
				m_maxDateWidthReached = true;
			}
			col.setPreferredWidth(maxw);
			col.setWidth(maxw);
		}
		if (!m_maxMessageWidthReached)
		{
			TableColumn col = colModel.getColumn(3);
			int maxw = getMaxWidthForColumn(col, 3);
			if (maxw > m_width80Chars)
			{
				maxw = m_width80Chars;
				m_maxMessageWidthReached = true;
			}
			col.setPreferredWidth(maxw);
			col.setWidth(maxw);
		}
		if (!m_maxClassifyWidthReached)
		{
			TableColumn col = colModel.getColumn(4);
			int maxw = getMaxWidthForColumn(col, 4);
			if (maxw > m_width80Chars)
			{
				maxw = m_width80Chars;
				m_maxClassifyWidthReached = true;
			}
			col.setPreferredWidth(maxw);
			col.setWidth(maxw);
		}
	}
	
	/**
	 * Averages the widths of the characters reported by FontMetrics.getWidths using integer
	 * division, so the fraction is dropped before Math.round runs.
	 */
	private int getAverageWidth(Font font)
	{
		FontMetrics metrics = getFontMetrics(font);

		int[] widths = metrics.getWidths();
		int totalwidth = 0;
		for (int idx = 0; idx < widths.length; idx++)
		{
			totalwidth += widths[idx];
		}
		return Math.round(totalwidth/ widths.length);
	}

	/**
	 * Measures the widest rendered cell in the column and adds the left and right insets of the
	 * last rendered component; with no rows it returns 0.
	 */
	private int getMaxWidthForColumn(TableColumn col, int colNum)
	{
		TableCellRenderer renderer;
		Component comp = null;
		Object 	value = null;
		int width = 0;
		int maxwidth = 0;

		renderer = col.getCellRenderer();
		if (renderer == null) {
			// The Object class is loaded lazily once and cached in a static field, then used to
			// fetch the table's default renderer.
			if(objectClass == null)
				objectClass = loadClass( "java.lang.Object" );
			renderer = getDefaultRenderer(objectClass);
		}

		if (renderer != null)
		{
			// Get maximum width of column data
			for (int r = 0; r < getRowCount(); r++)
			{
				comp = renderer.getTableCellRendererComponent(
							this, getValueAt(r, colNum),
							false, false, r, colNum);
				// The preferred size is read before the border is reset, so the padding is counted
				// through the insets added after the loop.
				Dimension dim = comp.getPreferredSize();
				
				/*
				 * If the right inset isn't 10 then reset it to 10
				 */
				JComponent jComp = (JComponent)comp;
				if ( jComp.getInsets().right != 10 ) {
					// Gives rendered cells a 10-pixel right padding so adjacent columns do not
					// touch.
					jComp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));		    
				}		
				width = dim.width;
				if (width > maxwidth)
					maxwidth = width;
			}
		}

		if (comp != null)
		{
			JComponent jComp = (JComponent)comp;
			maxwidth += jComp.getInsets().left + jComp.getInsets().right;
		}

		return maxwidth;
	}
	////
	// public OBGUIConnectionEventListener interface methods
	////
	
	
	/**
	 * @see vrts.ob.gui.core.event.OBGUIConnectionEventListener#onConnect(OBGUIConnectionEvent)
	 */
	public void onConnect(OBGUIConnectionEvent event) {
		// The model gets the connected container; invalidate marks the table for relayout.
		m_model.registerContainer(event.getContainer());
		this.invalidate();
	}
	
	/**
	 * @see vrts.ob.gui.core.event.OBGUIConnectionEventListener#onDisconnect(OBGUIConnectionEvent)
	 */
	public void onDisconnect(OBGUIConnectionEvent event) {
		m_model.unregisterContainer(event.getContainer());
		this.invalidate();
	}


	/**
	 * Returns true if this component manages focus for any of its
	 * subcomponents.
	 */
	public boolean isManagingFocus() {
		return false;
	}

	////
	// private inner classes
	////
	private class PrefListener implements PreferencesEventListener
	{
		/**
		 * The preferences have changed.
		 */
		public void preferencesChanged() {
			// Reacts only when the view font really changes, since isFontMatching compares locale
			// name, size and style.
			Font viewFont =
					PreferenceManager.getPreferenceManager().getViewFont();
			if (!isFontMatching(viewFont, m_viewFont))
			{
				m_viewFont = viewFont;
				// Clearing all four flags makes resizeColumnsForTable measure every column again
				// under the new caps.
				m_averageWidth = getAverageWidth(m_viewFont);
				m_width80Chars = m_averageWidth * 80;
				m_width40Chars = ((m_averageWidth * 40) + 25);
				m_width30Chars = m_averageWidth * 30;
				m_maxHostWidthReached = false;
				m_maxDateWidthReached = false;
				m_maxMessageWidthReached = false;
				m_maxClassifyWidthReached = false;
				resizeColumnsForTable();
			}
		}
	}

	/**
	 * Runs on every property change of the table and keeps the row height at the larger of 16 and
	 * the view font size.
	 */
	private class TableRowListener implements PropertyChangeListener
	{
		public void propertyChange( PropertyChangeEvent ev )
		{
			int rowHeight = MINIMUM_ROW_HEIGHT;
			Font viewFont =
					PreferenceManager.getPreferenceManager().getViewFont();
			if ( viewFont.getSize() > MINIMUM_ROW_HEIGHT )
				rowHeight = viewFont.getSize();

			// setRowHeight fires its own property change back into this listener; the equality
			// check stops that from looping.
			if ( getRowHeight() != rowHeight )
			{
				setRowHeight( rowHeight );
			}

		}

	}

    /**
     * Popup menu action that opens the details dialog for whatever row is selected when it fires.
     */
    static class DetailAction extends AbstractAction {
        private final ActiveAlertView m_view;

        public DetailAction(ActiveAlertView view, String title) {
            super(title);
            m_view = view;
        }

        public void actionPerformed(ActionEvent e) {
            m_view.showUserDialog(m_view.getSelectedRow());
        }
    }
	/**
	 * Any click inside a row selects that row first, so the popup and double-click paths both act
	 * on the clicked row.
	 */
	private static class AlertViewMouseListener extends MouseAdapter {
		JPopupMenu m_menu;
		private final ActiveAlertView m_view;

		private AlertViewMouseListener(ActiveAlertView view) {
			m_view = view;
		}

		public void mouseClicked(MouseEvent e)
		{
			Point p = e.getPoint();
			int rowNum = m_view.rowAtPoint(p);
			if (rowNum < 0)
				return;
			m_view.setRowSelectionInterval(rowNum, rowNum);
			if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
				// The popup menu is built on the first right click and reused afterwards.
				if ( m_menu == null ) {
					m_menu = new VPopupMenu();
					m_menu.add(new DetailAction( m_view, ISISUtility.getLocalString("LABEL.DETAILS") ));
				}

				m_menu.show(m_view, e.getX(), e.getY());
			}
			if (e.getClickCount() == 2) {
				int row = m_view.getSelectedRow();
				// Details open only when the double-clicked row is still the selected one after
				// the selection above.
				if(row == rowNum) {
					showDetails(rowNum, e);
				}
			}
		}

		// A double click on the selected row opens the alert details
		private void showDetails(int rowNum, MouseEvent e)
		{
			m_view.showUserDialog(rowNum);
			e.consume();
		}
	}

	/**
	 * Enter is consumed so the table's default Enter handling does not run.
	 */
	private static class AlertViewKeyListener extends KeyAdapter {
		private final ActiveAlertView m_view;

		private AlertViewKeyListener(ActiveAlertView view) {
			m_view = view;
		}

		public void keyPressed(KeyEvent e) {
			if ( e.getKeyCode() == KeyEvent.VK_ENTER) {
				e.consume();
				int row = m_view.getSelectedRow();
				if ( row <= -1 || row >= m_view.getRowCount())
					return;

				// Enter acts as a double click in the middle of the selected row
				Rectangle rect = m_view.getCellRect( row, 0, false);
				Point p = rect.getLocation();
				// Enter is turned into a synthetic left double click at the centre of the row's
				// first cell and passed straight to the mouse listener, which then selects the row
				// and opens its details.
				MouseEvent  m = new MouseEvent( m_view, MouseEvent.MOUSE_CLICKED, e.getWhen()+1, MouseEvent.BUTTON1_DOWN_MASK, (p.x + (rect.width/2)), (p.y + (rect.height/2)), 2, false, MouseEvent.BUTTON1);
				m_view.m_mouseListener.mouseClicked( m );

			}
		}
	}
	
	////
	// Cloning is not supported
	////
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException("Cloning not implemented yet");
	}

	/**
	 * Returns false if either font is null, so the first preference change, before m_viewFont is
	 * set, always counts as a change.
	 */
	private boolean isFontMatching(Font font1, Font font2)
	{
		if (font1 == null || font2 == null)
			return false;

		if (!font1.getFontName(Environment.getCurrentLocale()).
					equals(font2.getFontName(Environment.getCurrentLocale())))
			return false;
		if (font1.getSize() != font2.getSize())
			return false;
		if (font1.getStyle() != font2.getStyle())
			return false;

		return true;
	}
	static Class objectClass;
/**
 * Wraps a checked ClassNotFoundException in NoClassDefFoundError so callers need no try block.
 */
static Class loadClass( String name ) {
	try {
		return Class.forName( name );
	} catch( ClassNotFoundException e ) {
		throw new NoClassDefFoundError( e.getMessage() );
	}
}
}
