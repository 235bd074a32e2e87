/*
 * Builds ObTableView tables from IData proxies that answer getProperty for Name and, optionally,
 * Size. The first test sorts the rows by Size in both directions. The second selects two rows,
 * right-clicks, and checks that the overridden multi-select customizer gets one popup request
 * naming both rows. Before any test, a temporary preference store with a loaded profile is set up.
 */
package vrts.ob.gui.views.table;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ListSelectionModel;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.core.LocalStoreEnvironment;

/**
 * The object table: the object column comes first and a property column per
 * property; sorting by a column orders the rows by its values either way, with
 * objects that lack the property last. A right click on several selected rows
 * asks the view's multi-select customizer for the popup of them all.
 */
public class ObTableViewTest {

	@BeforeClass
	public static void profile() throws Exception {
		// createTempFile, then delete and mkdir, yields a fresh empty directory with a unique name
		// for the preference store.
		File dir = File.createTempFile("table", "");
		dir.delete();
		dir.mkdir();
		LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
		WalletManager wm = WalletManager.getWalletManager();
		// The same wallet is loaded twice with the two boolean flags swapped, inside the temporary
		// store rather than any existing one.
		wm.loadWallet("tester", "pw", true, false);
		wm.loadWallet("tester", "pw", false, true);
	}

	/** a row object with a name and, if size is not null, a Size property **/
	private static IData object(final String name, final Integer size) {
		return (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getName().equals("getProperty")) {
					// Size is answered only when a size was given, so a null size yields an object
					// that lacks the property.
					if ("Size".equals(args[0]) && size != null) return new Property(3, 0L, "Size", size);
					if ("Name".equals(args[0])) return new Property(7, 0L, "Name", name);
					return null;
				}
				// toString gives the name, which is what names() prints and what "[a, c]"
				// compares.
				if (m.getName().equals("toString")) return name;
				// Identity hash and equality keep each proxy distinct, even when two objects share
				// a name.
				if (m.getName().equals("hashCode")) return new Integer(System.identityHashCode(proxy));
				if (m.getName().equals("equals")) return Boolean.valueOf(proxy == args[0]);
				return null;
			}
		});
	}

	private static String names(ObTableModel model) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < model.getRowCount(); i++) sb.append(model.getRowHeader().elementAt(i)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void sortsByAColumnBothWaysWithMissingValuesLast() {
		ObTableView view = new ObTableView();
		ObTableModel model = (ObTableModel) view.getTable().getModel();
		Vector rows = new Vector();
		rows.add(object("b", new Integer(30)));
		rows.add(object("none", null));
		rows.add(object("a", new Integer(10)));
		rows.add(object("c", new Integer(20)));
		HashSet props = new HashSet();
		props.add("Size");
		// One property gives two columns: the object column at index 0 and Size at index 1.
		Vector cols = view.makeColumnVector(props);
		assertEquals(2, cols.size());
		assertEquals(ObjectColumn.class, cols.elementAt(0).getClass());
		model.setRowHeader(rows);
		model.setColumnHeader(cols);
		model.fireTableStructureChanged();

		// Ascending sorts 10, 20, 30 as a, c, b, with "none" last because it lacks Size;
		// descending gives b, c, a, with "none" still last.
		view.getTableSorter().resort("Size", 1);
		assertEquals("a c b none", names(model));
		// Column 1 is Size, so the first row after the ascending sort holds a's value, 10.
		assertEquals(new Integer(10), model.getValueAt(0, 1));
		view.getTableSorter().resort("Size", -1);
		assertEquals("b c a none", names(model));
	}

	@Test
	public void popupOfSeveralSelectedRowsIsTheMultiSelectOne() {
		final Vector asked = new Vector();
		final IMultiSelectCustomizer multi = (IMultiSelectCustomizer) Proxy.newProxyInstance(IMultiSelectCustomizer.class.getClassLoader(),
			new Class[] { IMultiSelectCustomizer.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					// Records the first argument of each updatePopupMenu call; the check below
					// shows it is the selected objects.
					if (m.getName().equals("updatePopupMenu")) asked.add(args[0]);
					return null;
				}
			});
		ObTableView view = new ObTableView() {
			protected IMultiSelectCustomizer getMultiSelectCustomizer() { return multi; }
		};
		ObTableModel model = (ObTableModel) view.getTable().getModel();
		Vector rows = new Vector();
		rows.add(object("a", null));
		rows.add(object("b", null));
		rows.add(object("c", null));
		model.setRowHeader(rows);
		model.setColumnHeader(view.makeColumnVector(new HashSet()));
		model.fireTableStructureChanged();
		view.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Rows 0 and 2 are selected, skipping b, so the request must hold a and c only.
		view.getTable().setRowSelectionInterval(0, 0);
		view.getTable().addRowSelectionInterval(2, 2);

		// The click is at row 2, which is already selected, and exactly one popup request is
		// expected.
		view.fireRightClicked(new MouseEvent(view.getTable(), MouseEvent.MOUSE_PRESSED, 0L, 0, 1, 1, 1, true, MouseEvent.BUTTON3), 2);
		assertEquals(1, asked.size());
		assertEquals("[a, c]", asked.firstElement().toString());
	}
}
