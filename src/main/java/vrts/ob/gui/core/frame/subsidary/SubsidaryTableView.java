package vrts.ob.gui.core.frame.subsidary;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.AncestorListener;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableSorter;

/**
 * Table view for subsidary frames. It follows the initial and selection context, ignoring
 * navigational views and, for selections, detached components and secondary frames.
 */
public class SubsidaryTableView extends ISISTableView implements ContextChangeListener, Cloneable {
	/**
	 * Shared by all instances. init stores its table here and each later constructor takes
	 * whichever table the latest init stored.
	 */
	private static ObTable transientTable = null;

	private ObTable m_mainTable = null;

	private ObTableModel m_tableModel = null;

	private AncestorListener m_parentFrameDetector = null;

	public SubsidaryTableView() {
		super();
		// This must already be set when the constructor runs, or the next line throws on the null
		// table.
		m_mainTable = transientTable;
		m_tableModel = (ObTableModel) m_mainTable.getModel();
		// listen for context changes
		EventInfrastructure.getEventInfrastructure().addContextChangeListener(this);
	}

	protected void init(ObTableModel model, ObTable mainTable, ObTableSorter sorter, ObTableCellRenderer renderer, ObHeaderRenderer useless) {
		super.init(model, mainTable, sorter, renderer, useless);
		// Recorded so the constructor, which reads it after super(), can pick up the same table.
		transientTable = mainTable;
	}

	/**
	 * Persistent views are the only ones TearOffAction clones into a torn-off frame.
	 */
	public boolean isPersistent() {
		return true;
	}

	public void objectSelected(OBGUIViewEvent e) {}

	public void objectDoubleClicked(OBGUIViewEvent e) {}

	public void objectChanged(OBGUIChangeEvent e) {
		super.objectChanged(e);
	}

	public void refresh() {
		super.refresh();
	}

	public void onConnect(OBGUIConnectionEvent e) {}

	public void onDisconnect(OBGUIConnectionEvent e) {}

	/**
	 * Fires a selection context change for the object in the double clicked row
	 * @param row the row that was double clicked
	 */
	protected void fireObjectDoubleClickedEvent(int row) {
		// The row indexes the model's row header, whose elements must be IData for the cast below.
		if (Environment.debug) Debug.write("Double Clicked Table row: " + row);
		//fire the context change event
		IData data = (IData) (m_tableModel.getRowHeader().elementAt(row));

		EventHelper.fireSelectionContextChanged(getViewComponent(), data, ContextChangeEvent.SINGLE);
	}

	public Object clone() {
		// Builds a fresh view rather than copying this one. It gets the table from the latest
		// init.
		return new SubsidaryTableView();
	}

	/**
	 * Called when current context changed
	 * @param  e
	 */
	public void currentContextChanged(ContextChangeEvent e) {}

	/**
	 * Called when initial context changed
	 * @param  e
	 */
	public void initialContextChanged(ContextChangeEvent e) {

		// Only events meant for this view's frame are handled.
		if (!FrameManager.getInstance().isPertinentEvent(e, getViewComponent())) return;

		//check that the event is not coming from a navigational view
		if (e.getSource() instanceof ISISNavigationalView) return;

		Object objectContext = e.getContext();

		//if the context is null then clear the view
		if (objectContext == null) {
			m_currentSelectedObject = null;
			super.refresh();
			return;
		}

		// With cardinality 1, only the first element is shown. For a vector of three selections,
		// element 0 is used.
		if (e.getCardinality() == ContextChangeEvent.MULTIPLE && objectContext instanceof Vector) {
			Vector vc = ((Vector) objectContext);

			//if there are no selections then clear the view
			if (vc.size() == 0) {
				m_currentSelectedObject = null;
				super.refresh();
				return;
			}
			//otherwise treat as a single context
			objectContext = vc.elementAt(0);
		}

		// After unwrapping, a context that is not IData leaves the view as it is.
		if (objectContext instanceof IData) {
			IData objData = (IData) objectContext;
			if (objData != null) {
				if (Environment.debug) Debug.write("Object Selected Handler in Table");
				m_currentSelectedObject = objData;
			} else {
				clearTable();
			}

			//refresh the table
			super.refresh();
			getViewComponent().repaint();
		}

	}

	/**
	 * Called when selection context changed
	 * @param  e
	 */
	public void selectionContextChanged(ContextChangeEvent e) {

		if (!FrameManager.getInstance().isPertinentEvent(e, getViewComponent())) return;

		//check that the event is not coming from a navigational view
		if (e.getSource() instanceof ISISNavigationalView) return;

		//need to get component to check whether has a parent
		JComponent component = null;
		// Sources that are neither a component nor a view skip the parent and frame checks below.
		if (e.getSource() instanceof JComponent) {
			component = (JComponent) e.getSource();
		} else if (e.getSource() instanceof IView) {
			component = ((IView) e.getSource()).getViewComponent();
		}

		//ignore events from components without a parent or from secondary frames
		if (component != null) {
			// A source not yet in a container, or one in a secondary frame, must not drive this
			// table.
			if (component.getParent() == null) return;
			if (FrameManager.getInstance().getFrameForComponent(component) instanceof SecondaryFrame) return;
		}

		Object objectContext = e.getContext();

		//if the context is null then clear the view
		if (objectContext == null) {
			m_currentSelectedObject = null;
			super.refresh();
			return;
		}

		if (e.getCardinality() == ContextChangeEvent.MULTIPLE && objectContext instanceof Vector) {
			Vector vc = ((Vector) objectContext);

			//if there are no selections then clear the view
			if (vc.size() == 0) {
				m_currentSelectedObject = null;
				super.refresh();
				return;
			}
			//otherwise treat as a single context
			objectContext = vc.elementAt(0);
		}

		if (objectContext instanceof IData) {
			IData objData = (IData) objectContext;
			if (objData != null) {
				if (Environment.debug) Debug.write("Object Selected Handler in Table");
				m_currentSelectedObject = objData;
			} else {
				clearTable();
			}

			//refresh the table
			super.refresh();
			getViewComponent().repaint();
		}

	}
}
