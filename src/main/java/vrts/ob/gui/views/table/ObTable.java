/*
 * A single-selection JTable over an ObTableModel whose rows are the data objects held in the
 * model's row header. Each selection change becomes a context update, sent through the enclosing
 * frame's context and EventHelper when a frame is found, and otherwise through the mouse listener
 * or the multi-select customizer. Columns are the model's ObTableColumn headers, each column may
 * carry its own cell renderer, and the row height follows the preferred view font. Shift+F10
 * simulates a right click on the selected row so the keyboard can open the same popup as the
 * mouse. The ObTableMouseListener overload of addMouseListener must be called before Shift+F10 or
 * a frameless single selection is used.
 */
package vrts.ob.gui.views.table;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.frame.FrameContext;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IFrame;
import vrts.ob.gui.core.frame.ISISMenuBar;
import vrts.ob.gui.core.frame.ISISToolBar;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.Debug;

public class ObTable extends JTable {

	/**
	 * Lowest row height in pixels; larger view font sizes raise it.
	 */
	private int MINIMUM_ROW_HEIGHT = 16;

	private IMultiSelectCustomizer m_multiSelectCustomizer;

	/**
	 * Set only by the ObTableMouseListener overload of addMouseListener; used for Shift+F10 and
	 * for single selections when no frame is found.
	 */
	ObTableMouseListener m_mouseListener;

	private TableCellRenderer m_renderer;

	boolean m_hasFocus = false;
	
	private JPopupMenu tablePopUpMenu;

	public ObTable(ObTableModel aModel) {
		super(aModel);

		// Single selection is set here, but valueChanged still handles several selected rows if
		// the mode is changed later.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		addFocusListener(new TableFocusListener());
		addPropertyChangeListener(new TableRowListener());

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_F10) {
					e.consume();
					Rectangle tempRect = null;
					Rectangle rectInPort = null;
					// Scans the selected row's cells from left to right for the first whose
					// rectangle, converted into the grandparent's coordinates, has a non-negative
					// position; if none does, the last column's rectangle is used.
					for (int i = 0; i < getColumnCount(); i++) {
						tempRect = getCellRect(getSelectedRow(), i, true);
						rectInPort = SwingUtilities.convertRectangle(
								ObTable.this, tempRect,
								ObTable.this.getParent().getParent());
						if (rectInPort.x >= 0 && rectInPort.y >= 0)
							break;
					}

					// Simulate a right click in the center of the found cell
					MouseEvent event = new MouseEvent(ObTable.this,
							MouseEvent.MOUSE_PRESSED, (e.getWhen() + 1),
							MouseEvent.BUTTON3_DOWN_MASK, tempRect.x
									+ (tempRect.width / 2), tempRect.y
									+ (tempRect.height / 2), 1, true,
							MouseEvent.BUTTON3);
					// The synthetic press carries button 3 and the popup-trigger flag at the cell
					// center, and goes straight to the listener instead of being dispatched.
					m_mouseListener.processRightClick(event);
				}
			}
		});
	}

	/**
	 * This overload is chosen only when the argument's static type is ObTableMouseListener; a
	 * listener passed as a plain MouseListener is added without being remembered.
	 */
	public void addMouseListener(ObTableMouseListener aListener) {

		m_mouseListener = aListener;
		super.addMouseListener(aListener);

	}

	public void setMultiSelectCustomizer(IMultiSelectCustomizer aCustomizer) {

		m_multiSelectCustomizer = aCustomizer;

	}

	public void valueChanged(ListSelectionEvent e) {
		// Selection changes while the table is hidden are ignored entirely, including the
		// superclass handling.
		if (!isVisible()) {
			return;
		}

		if (Environment.debug)
			Debug.write("IN VALUE CHANGED IN OB TABLE");
		JPopupMenu currMenu = getCurrentPopUp();
		// An open table popup is emptied and hidden, since its items were built for the previous
		// selection.
		if (currMenu != null) {
			currMenu.removeAll();
			currMenu.setVisible(false);
		}

		super.valueChanged(e);

		ObTableModel model = (ObTableModel) getModel();
		Vector headerVector = model.getRowHeader();

		int numSelectedRows = getSelectedRowCount();
		int[] selectedRows = getSelectedRows();

		// Get the main application frame
		// Find out about the currently selected dataobjects
		// Pass the whole lot to the frame
		IFrame currentFrame = FrameManager.getInstance()
				.getFrameForComponent(this);
		// With a frame, an empty selection clears the context, one row fires a single-object
		// change with kind 0, and several rows fire a vector change with kind 1 after the
		// multi-select customizer is given to the menu bar and toolbar.
		if (currentFrame != null) {
			FrameContext currentFramesContext = (FrameContext) currentFrame
					.getCurrentContext();
			if (selectedRows.length == 0) {

				// Set the currnet context to nothing
				currentFramesContext.setContext(this, (IData) null);
				if (headerVector != null && headerVector.size() > 0) {
					// A refill of the model drops the anchor too, as an adjusting change, after the new
					// object's context: only an emptying by the user, which keeps the anchor, clears it.
					if (e.getValueIsAdjusting() && getSelectionModel().getAnchorSelectionIndex() != -1) {
						Actions.getPropertyAction(null);
						EventHelper.updateComponents(this, null, 2);
					}
				}
			} else if (selectedRows.length == 1) {
				int row = selectedRows[0];
				// A row index beyond the row header's size fires nothing, so a selection that runs
				// ahead of the model is skipped.
				if (row < headerVector.size()) {

					IData dataObject = (IData) headerVector.elementAt(row);
					EventHelper.fireCurrentContextChanged(this, dataObject, 0);
				}
			} else if (selectedRows.length > 1) {
				Vector userObjects = new Vector();
				JMenuBar menuBar = currentFrame.getJMenuBar();
				ISISToolBar toolBar = (ISISToolBar) currentFrame.getToolBar();
				/**
				 * This function has no way of informing the toolbar it is
				 * getting a multiselect context. So we do that here.
				 */
				if (menuBar instanceof ISISMenuBar) {
					((ISISMenuBar) menuBar).setMultiSelectCustomizer(m_multiSelectCustomizer);
				}
				toolBar.setMultiSelectCustomizer(m_multiSelectCustomizer);
				// Fill the vector with data objects,
				// then pass to the menu bar

				for (int i = 0; i < selectedRows.length; i++) {

					// Selected rows {1, 3} give a vector holding the row-header objects at 1 and
					// 3, in that order.
					userObjects.addElement(model.getRowHeader().elementAt(
							selectedRows[i]));
				}

				EventHelper.fireCurrentContextChanged(this, userObjects, 1);

				return;
			}
		} else {	
			// No frame found for this table
			if (selectedRows.length == 0) {
				if (Environment.debug)
					Debug.write("No selection");
				Actions.getPropertyAction(null);
				if (headerVector != null && headerVector.size() > 0) {
					if (e.getValueIsAdjusting()) {
						EventHelper.updateComponents(this, null, 2);
					}
				}
			}
			if (selectedRows.length == 1) {
				if (Environment.debug)
					Debug.write("One row selected");
				int row = selectedRows[0];
				// m_mouseListener must already have been set through the ObTableMouseListener
				// overload, or this throws a NullPointerException.
				m_mouseListener.implicitRowSelection(row);		
			} 
			else if (selectedRows.length > 0) {
				if (Environment.debug)
					Debug.write("MultiSelect");
				int aRow = 0;
				Vector avec = new Vector();
				for (int i = 0; i < numSelectedRows; i++) {
					aRow = selectedRows[i];
					avec.add((IData) headerVector.elementAt(aRow));
				}
				/**
				 * ----------------------------Call the Multiselect
				 * methods---------------------------
				 */
				if (m_multiSelectCustomizer != null)
					EventHelper.updateOnMultiSelect(
							this,
							m_multiSelectCustomizer,
							avec,
							2);
				else if (Environment.debug)
					Debug.write("Could not perform multiselect update "
							+ "as the" + "Multiselect Customizer is null");

			}
		}
	}

	/**
	 * Builds the columns from the ObTableColumn headers of the model.
	 */

	public void createDefaultColumnsFromModel() {
		// The table stops listening to its column model while the columns are swapped, so removals
		// and additions fire no table updates; listening resumes afterwards.
		ObTableModel obModel = (ObTableModel) getModel();
		if (obModel != null) {
			// Remove any current columns
			TableColumnModel columnModel = getColumnModel();
			columnModel.removeColumnModelListener(this);

			while (columnModel.getColumnCount() > 0) {
				columnModel.removeColumn(columnModel.getColumn(0));
			}
			// create new columns from the data model info
			int cols = obModel.getColumnCount();
			ObTableColumn column;
			Vector columnHeaders = obModel.getColumnHeader();

			// Each header object becomes the column itself, with its model index set to its
			// position; the header vector must hold at least getColumnCount ObTableColumn entries.
			for (int i = 0; i < cols; i++) {
				column = (ObTableColumn) columnHeaders.elementAt(i);
				column.setModelIndex(i);
				columnModel.addColumn(column);
			}
			columnModel.addColumnModelListener(this);
		}
	}

	public boolean isManagingFocus() {
		return false;
	}

	public void setDefaultRenderer(Class columnClass, TableCellRenderer renderer) {
		super.setDefaultRenderer(columnClass, renderer);
		m_renderer = renderer;
	}

	/**
	 * A column's own renderer takes precedence, and only columns without one fall back to the
	 * default renderer for the column class; every column must be an ObTableColumn.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = null;
		TableColumn tableColumn = getColumnModel().getColumn(column);
		renderer = ((ObTableColumn) tableColumn).getCellRenderer();
		if (renderer == null) {
			Class columnClass = getColumnClass(column);
			renderer = getDefaultRenderer(columnClass);
		}
		return renderer;
	}

	private class TableFocusListener implements FocusListener {
		public void focusGained(FocusEvent e) {
			m_hasFocus = true;
		}

		public void focusLost(FocusEvent e) {
			m_hasFocus = false;
		}
	}

	private class TableRowListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Runs on every property change of the table: the row height becomes the view font
			// size when that is above 16, and 16 otherwise, so a 20-point font gives rows of 20
			// and a 12-point font rows of 16.
			int rowHeight = MINIMUM_ROW_HEIGHT;
			Font f = PreferenceManager.getPreferenceManager().getViewFont();

			if (f.getSize() > MINIMUM_ROW_HEIGHT) {
				rowHeight = f.getSize();
			}

			// setRowHeight fires another property change, so it is called only when the height
			// differs, which ends the cycle.
			if (getRowHeight() != rowHeight) {
				setRowHeight(rowHeight);
			}
		}
	}
	
	/**
	 * Returns the popup last given to setPopupMenu; valueChanged empties and hides it on each
	 * selection change while the table is visible.
	 */
	public JPopupMenu getCurrentPopUp()
	{
		return tablePopUpMenu;
	}

	public void setPopupMenu(JPopupMenu popup)
	{
		this.tablePopUpMenu = popup;
	}

}
