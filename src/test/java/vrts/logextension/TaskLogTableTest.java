/*
 * Tests the task log table model and log view against proxy objects built here. A logger proxy
 * answers getProperty from a table, getChildren with LogField objects and callDispatch with one
 * fixed page of records, and TableModel reads its columns and rows from those answers. The first
 * test checks which fields become columns, their order, the newest-first row order and a row's
 * extra values. The second checks that LogView, switched to another logger, shows its current main
 * viewer in its scroll pane.
 */
package vrts.logextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * The task log table shows the logger's basic fields as columns, newest record first; a row's
 * details hold the basic values and then the others, the order the details dialog splits them in.
 */
public class TaskLogTableTest
{
	/** An object of the host: its properties, its LogField children and its log pages. */
	private static IData object(final Hashtable props, final Vector fields, final PropertySet page)
	{
		// Any method not handled below returns null, so only these five calls carry data.
		return (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object self, Method m, Object[] a) throws Throwable
				{
					String n = m.getName();
					if (n.equals("getProperty"))
						return props.get(a[0]);
					if (n.equals("getId"))
						return new VxObjID(new GUID());
					if (n.equals("getChildren"))
						return fields;
					if (n.equals("getParentContainer"))
						return container();
					// Every operation, whatever it asks for, gets a response holding the same
					// page, so each read of the log returns the same records.
					if (n.equals("callDispatch")) {
						OperationResponse r = new OperationResponse();
						r.setPropertySet(page);
						return r;
					}
					return null;
				}
			});
	}

	/** The container hands back the objects it is given. */
	private static IContainer container()
	{
		// getObjects returns the vector it was given, so the field objects placed directly in the
		// children vector come back unchanged as the resolved objects.
		return (IContainer) Proxy.newProxyInstance(IContainer.class.getClassLoader(), new Class[] { IContainer.class },
			new InvocationHandler() {
				public Object invoke(Object self, Method m, Object[] a)
				{
					return m.getName().equals("getObjects") ? a[0] : null;
				}
			});
	}

	/**
	 * The test expects PropertyFlag 1 to make a column and 2 to make a detail-only field, with
	 * columns ordered by DetailPositionNo; ColumnLength is a fixed 10 for every field.
	 */
	private static IData field(String name, String display, int flag, int position)
	{
		Hashtable p = new Hashtable();
		p.put("Name", new Property(7, 0L, "Name", new UnicodeString(name)));
		p.put("DisplayName", new Property(7, 0L, "DisplayName", new UnicodeString(display)));
		p.put("PropertyFlag", new Property(3, 0L, "PropertyFlag", new Uint32(flag)));
		p.put("DetailPositionNo", new Property(3, 0L, "DetailPositionNo", new Uint32(position)));
		p.put("ColumnLength", new Property(3, 0L, "ColumnLength", new Uint32(10)));
		// Field objects have no children and no page, since only their properties are read.
		return object(p, null, null);
	}

	/**
	 * Keys match the fields' Name values, which is how each value reaches its column.
	 */
	private static PropertySet record(String task, String status, String details) throws Exception
	{
		PropertySet r = new PropertySet();
		r.insert(new Property(7, 0L, "TaskName", new UnicodeString(task)));
		r.insert(new Property(7, 0L, "Status", new UnicodeString(status)));
		r.insert(new Property(7, 0L, "Details", new UnicodeString(details)));
		return r;
	}

	@Test
	public void basicFieldsAreColumnsAndDetailsFollowThem() throws Exception
	{
		Vector fields = new Vector();
		// Added out of position order: Status (position 2) comes before TaskName (position 1), yet
		// the expected columns are Task then Status.
		fields.addElement(field("Details", "Details", 2, 0));
		fields.addElement(field("Status", "Status", 1, 2));
		fields.addElement(field("TaskName", "Task", 1, 1));
		Vector records = new Vector();
		// Records are listed oldest first; row 0 is expected to hold the second one, "Resize
		// vol01".
		records.addElement(record("Create vol01", "Done", "vxassist make vol01"));
		records.addElement(record("Resize vol01", "Failed", "no space"));
		PropertySet page = new PropertySet();
		page.insert(new Property(2, 0L, "Count", new Int32(2)));
		page.insert(new Property(10, 0L, "LogRecords", records));
		page.insert(new Property(3, 0L, "EndOfRecords", new Uint32(3)));

		TableModel model = new TableModel(object(new Hashtable(), fields, page));

		assertEquals(2, model.getColumnCount());
		assertEquals("Task", model.getColumnName(0));
		assertEquals("Status", model.getColumnName(1));
		assertEquals("Resize vol01", model.getValueAt(0, 0));
		// Extra values are the two column values in column order followed by Details.
		assertEquals(Arrays.asList(new Object[] { "Resize vol01", "Failed", "no space" }),
			Arrays.asList((Object[]) model.getExtraValue(0)));
		assertEquals(Arrays.asList(new Object[] { "Details" }),
			model.getModelReader().getAdvancePropList(ModelReader.DISPLAY_NAME));
		// A single page is both the start and the end of the log.
		assertTrue(model.isStartOfEvent() && model.isEndOfEvent());
	}

	/** A log view given another logger shows the table it reads that logger into. */
	@Test
	public void viewSetToAnotherLoggerShowsItsTable() throws Exception
	{
		Vector fields = new Vector();
		fields.addElement(field("TaskName", "Task", 1, 0));
		final IData first = object(new Hashtable(), fields, null), second = object(new Hashtable(), fields, null);
		final Object[] shown = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LogView view = new LogView(first);
				view.setLogger(second);
				for (int i = 0; i < view.getComponentCount(); i++)
					if (view.getComponent(i) instanceof JScrollPane)
						shown[0] = ((JScrollPane) view.getComponent(i)).getViewport().getView();
				// Read on the event thread after setLogger, so it is the viewer built for the
				// second logger.
				shown[1] = view.m_mainViewer;
				view.shutdown();
			}
		});
		// The scroll pane's view must be that exact viewer instance, not an earlier one.
		assertSame(shown[1], shown[0]);
	}
}
