/*
 * Keeps one Vector of tasks per server container in m_tasks and shows all of them in a single
 * table. reload reads a container's tasks, lets each task's client extension customize it, then
 * rebuilds the rows. Connect events and task change notifications call reload; a disconnect drops
 * that container's entry; refresh reloads every container already known. Renderers registered
 * through TaskViewCustomizer are kept per task id and column id, and TaskCellRenderer consults
 * them before drawing its own text.
 */
package vrts.ob.gui.isis.task;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.widgets.NonEditableTable;

/**
 * Lists the task objects (VRTS_Task) of every connected server: name, server,
 * state and percent complete. The list is read again from a server when it
 * connects or reports a change of a task. Client extensions may draw columns of
 * their own tasks through a TaskViewCustomizer.
 */
public class TaskView implements IView, OBGUIEventListener {

	static final String TASK_TYPE = "VRTS_Task";

	/**
	 * These ids also form the header text keys, e.g. "TASK.Name_col", and are the ids that
	 * extension renderers are registered under.
	 */
	static final String[] COLUMNS = { "Name_col", "Host_col", "Status_col", "Percent_col" };

	private String m_id;
	private TreeTableModelAdapter m_model = new TreeTableModelAdapter(COLUMNS);
	private JTable m_table;
	private JScrollPane m_scroll;

	/** tasks per server container **/
	private Hashtable m_tasks = new Hashtable();

	/** renderers set by extensions, per task, per column id **/
	private Hashtable m_renderers = new Hashtable();

	public TaskView(String id) {
		m_id = id;
		m_table = new NonEditableTable(m_model);
		for (int i = 0; i < COLUMNS.length; i++) {
			// The header text is localized, but the identifier stays the raw id, which
			// TaskCellRenderer and extension renderers match on.
			m_table.getColumnModel().getColumn(i).setHeaderValue(ISISUtility.getLocalString("TASK." + COLUMNS[i]));
			m_table.getColumnModel().getColumn(i).setIdentifier(COLUMNS[i]);
		}
		m_table.setDefaultRenderer(Object.class, new TaskCellRenderer());
		m_scroll = TableViewUtility.getViewScrollPane(m_table);
		// A selected task becomes the frame's current object, whose menu the Actions menu shows.
		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = m_table.getSelectedRow();
				// Row -1, seen while the selection is cleared, fires nothing.
				if (row != -1) EventHelper.fireCurrentContextChanged(m_table, m_model.getRow(row), 0);
			}
		});
		m_table.addMouseListener(new MouseAdapter() {
			// Both press and release are forwarded because the popup trigger differs by platform;
			// showPopup ignores whichever is not the trigger.
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
		EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
		ei.addConnectionEventListener(this);
		ei.addNotificationListener(this);
	}

	public String getID() {
		return m_id;
	}

	public String getTitle() {
		return ISISUtility.getLocalString("TITLE.TASKVIEW");
	}

	public JComponent getViewComponent() {
		return m_scroll;
	}

	public boolean isPersistent() {
		return true;
	}

	public Image getIcon() {
		return ImageLoader.loadImage(getClass(), "VIP_task_view_16.gif");
	}

	public int getLocationPreference() {
		return STATUS_PANE;
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException("Cloning not implemented yet");
	}

	public JTable getTable() {
		return m_table;
	}

	void setRenderer(IData task, String columnId, TableCellRenderer renderer) {
		// Entries are keyed by the task's id rather than the task object; a null renderer removes
		// only that column's entry.
		Hashtable cols = (Hashtable) m_renderers.get(task.getId());
		if (cols == null) {
			cols = new Hashtable();
			m_renderers.put(task.getId(), cols);
		}
		if (renderer == null) cols.remove(columnId);
		else cols.put(columnId, renderer);
	}

	/** selects the row under the popup trigger and shows the popup menu its task's client extension fills **/
	private void showPopup(MouseEvent e) {
		int row = m_table.rowAtPoint(e.getPoint());
		// The clicked row is selected first, so the popup and the current context refer to the
		// same task.
		if (!e.isPopupTrigger() || row == -1) return;
		m_table.setRowSelectionInterval(row, row);
		IData task = m_model.getRow(row);
		IClientExtension ext = Integrator.getInstance().getClientExtension(task);
		IMenuCustomizer cust = (ext == null) ? null : ext.getMenuHandler(task);
		JPopupMenu menu = new JPopupMenu();
		if (cust != null) cust.updatePopupMenu(task, menu);
		// An empty menu, as when the task has no extension or menu handler, is not shown.
		if (menu.getComponentCount() > 0) menu.show(m_table, e.getX(), e.getY());
	}

	/** reads the tasks of the server again and shows them **/
	void reload(IContainer container) {
		Vector tasks = null;
		try {
			// A container not connected to its server is not read and ends up removed, like one
			// with no tasks.
			if (container.isConnectedToServer()) tasks = container.getObjects(TASK_TYPE);
		} catch (Exception e) {
			if (Environment.debug) Debug.write("Could not read the tasks of " + container.getServerName());
			Debug.write(e);
		}
		// An empty or failed read drops the container, so its stale rows leave the table.
		if (tasks == null || tasks.size() == 0) m_tasks.remove(container);
		else {
			m_tasks.put(container, tasks);
			// Extensions register their renderers before the rows are rebuilt.
			for (int i = 0; i < tasks.size(); i++) customize((IData) tasks.elementAt(i));
		}
		showTasks();
	}

	private void customize(IData task) {
		try {
			IClientExtension ext = Integrator.getInstance().getClientExtension(task);
			if (ext == null) return;
			ICustomize cust = ext.getViewCustomizerHandler(this);
			if (cust != null) cust.update(task, new TaskViewCustomizer(this));
		} catch (Exception e) {
			Debug.write(e);
		}
	}

	private void showTasks() {
		final Vector rows = new Vector();
		// Hashtable order is unspecified, so the order of servers may change between rebuilds;
		// each server's tasks keep the order returned by getObjects.
		java.util.Enumeration e = m_tasks.elements();
		while (e.hasMoreElements()) rows.addAll((Vector) e.nextElement());
		Runnable show = new Runnable() {
			public void run() {
				m_model.setRows(rows);
			}
		};
		// at once on the event thread: a disconnected host's rows must not be painted once its connection is gone
		if (SwingUtilities.isEventDispatchThread()) show.run();
		else SwingUtilities.invokeLater(show);
	}

	public void onConnect(OBGUIConnectionEvent evt) {
		if (evt.getContainer() != null) reload(evt.getContainer());
	}

	public void onDisconnect(OBGUIConnectionEvent evt) {
		IContainer c = evt.getContainer();
		if (c == null) return;
		m_tasks.remove(c);
		showTasks();
	}

	public void objectChanged(OBGUIChangeEvent ce) {
		Object data = ce.getAdditionalData();
		if (!(data instanceof ChangeNotification)) return;
		ChangeNotification n = (ChangeNotification) data;
		String id = n.getNotificationId();
		// Any notification whose id contains the task type reloads all of that container's tasks.
		if (n.getParentContainer() != null && id != null && id.indexOf(TASK_TYPE) != -1)
			reload(n.getParentContainer());
	}

	public void objectSelected(OBGUIViewEvent e) {
	}

	public void objectDoubleClicked(OBGUIViewEvent e) {
	}

	public void refresh() {
		// Iterates over a clone because reload puts and removes entries while the keys are walked.
		java.util.Enumeration e = ((Hashtable) m_tasks.clone()).keys();
		while (e.hasMoreElements()) reload((IContainer) e.nextElement());
	}

	/**
	 * Draws a task cell: an extension's renderer for that task and column if one
	 * was set, else the column's text.
	 */
	class TaskCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The renderer is picked by column identifier, not by index, so it stays with its
			// column when the user reorders columns.
			String colId = (String) table.getColumnModel().getColumn(column).getIdentifier();
			IData task = (IData) value;
			if (task != null) {
				Hashtable cols = (Hashtable) m_renderers.get(task.getId());
				TableCellRenderer r = (cols == null) ? null : (TableCellRenderer) cols.get(colId);
				if (r != null) {
					Component c = r.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					// An extension renderer that returns null falls back to the default text.
					if (c != null) return c;
				}
			}
			return super.getTableCellRendererComponent(table, text(task, colId), isSelected, hasFocus, row, column);
		}

		private String text(IData task, String colId) {
			if (task == null) return "";
			if ("Name_col".equals(colId)) {
				String name = value(task, "DisplayName");
				// An empty or missing DisplayName falls back to Name; e.g. with no DisplayName and
				// Name "backup", the cell shows "backup".
				return (name.length() > 0) ? name : value(task, "Name");
			}
			if ("Host_col".equals(colId)) return DatabaseUtility.getDisplayName(ISISUtility.getConnectionData(task.getParentContainer()));
			// the allocator tags its tasks, whose states are its own codes (AllocatorConstants)
			if ("Status_col".equals(colId)) return ISISUtility.getLocalString((task.getProperty("AllocatorTaskTag") == null ? "TASK.STATE." : "TASK.ALLOC.STATE.") + value(task, "State"));
			if ("Percent_col".equals(colId)) return value(task, "PercentComplete") + "%";
			return "";
		}

		private String value(IData task, String name) {
			Property p = task.getProperty(name);
			// Missing properties and null values both become the empty string, never null.
			return (p == null || p.getValue() == null) ? "" : p.getValue().toString();
		}
	}
}
