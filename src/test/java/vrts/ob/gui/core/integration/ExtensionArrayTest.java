/*
 * Tests how ExtensionArray groups one object's extensions and how the combined handlers use them.
 * Extensions are added either plainly or with an interface id and a flag. The interface iterator
 * yields one InterfacesForExtension per extension, and the no-interface iterator yields the plain
 * ones. CEMenuCustomizer and ExtensionIntegrator are built over such an array. The last test binds
 * a real AlertExtension to a fake alerts host as the integrator would, then checks the merged
 * property pages and views.
 */
package vrts.ob.gui.core.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;

import org.junit.Test;

import vrts.alert.extension.AlertExtension;
import vrts.alert.extension.LogProperties;
import vrts.isis.AlertsHost;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.extension.IconAdapter;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.CapabilitiesUtility;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * How the extensions of one object are grouped, and how the combined menu
 * customizer calls each: interface-bound ones with their interfaces, the
 * others with the plain form.
 */
public class ExtensionArrayTest {

	/**
	 * Records which update overload was called: "plain" for the two-argument form, the interfaces
	 * vector for the three-argument form.
	 */
	static class Recorder extends MenuCustomizerAdapter {
		List calls = new ArrayList();

		public void update(IData data, JMenuBar menu) {
			calls.add("plain");
		}

		public void update(IData data, JMenuBar menu, Vector interfaces) {
			calls.add(interfaces);
		}
	}

	@Test
	public void interfacesAreGroupedPerExtension() {
		Object a = "A", b = "B", c = "C";
		ExtensionArray arr = new ExtensionArray();
		// A null element is dropped: the array stays empty.
		arr.addElement(null);
		assertTrue(arr.isEmpty());
		arr.addElement(a);
		arr.addElement(b, "G1", true);
		// Both of b's interfaces land in one group, so its group holds two.
		arr.addElement(b, "G2", true);
		// With the flag false, c's group reports no interfaces, and c still stays out of the
		// no-interface iterator.
		arr.addElement(c, "G3", false);
		// Although bound here with G4 and true, a was first added plainly, and its group reports
		// null interfaces per the assertions below.
		arr.addElement(a, "G4", true);
		// the creator's extension, persistent too, is called once
		arr.addElement(a);

		Iterator it = arr.getInterfaceIterator();
		InterfacesForExtension ea = (InterfacesForExtension)it.next();
		InterfacesForExtension eb = (InterfacesForExtension)it.next();
		InterfacesForExtension ec = (InterfacesForExtension)it.next();
		assertTrue(!it.hasNext());
		assertSame(a, ea.getExtensionObject());
		assertNull(ea.getInterfaces());
		assertEquals(2, eb.getInterfaces().size());
		assertNull(ec.getInterfaces());

		// a was added plainly twice but is yielded once; b and c never appear here.
		it = arr.getNoInterfaceIterator();
		assertSame(a, it.next());
		assertTrue(!it.hasNext());
	}

	@Test
	public void menuCustomizerPassesInterfacesOnlyToBoundExtensions() {
		Recorder plain = new Recorder(), bound = new Recorder();
		ExtensionArray arr = new ExtensionArray();
		arr.addElement(plain);
		arr.addElement(bound, "G1", true);

		// The plain extension gets the two-argument call, the bound one the three-argument call
		// with the vector [G1].
		new CEMenuCustomizer(arr).update(null, new JMenuBar());

		assertEquals("[plain]", plain.calls.toString());
		assertEquals("[[G1]]", bound.calls.toString());
	}

	/**
	 * Fake icon: a 1x1 transparent image whose overrideable flag is the argument.
	 */
	static IIcon icon(final boolean overrideable) {
		return new IconAdapter() {
			public ImageIcon getIcon() {
				return new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
			}

			public boolean isOverrideable() {
				return overrideable;
			}
		};
	}

	/**
	 * Fake extension whose common handler reports the given name and icon for any data.
	 */
	static ClientExtensionAdapter extension(final String name, final IIcon icon) {
		return new ClientExtensionAdapter() {
			public ICommon getCommonHandler() {
				return new CommonAdapter() {
					public String getName(IData data) {
						return name;
					}

					public IIcon getIconHandler(IData data) {
						return icon;
					}
				};
			}
		};
	}

	@Test
	public void firstNameWinsAndOverrideableIconGivesWay() {
		IIcon soft = icon(true), hard = icon(false), late = icon(false);
		ExtensionArray arr = new ExtensionArray();
		arr.addElement(extension(null, soft));
		arr.addElement(extension("B", hard));
		// Expected merge: the null name is skipped and the first real name, B, wins over C. The
		// overrideable icon gives way to the first non-overrideable one, hard, not late.
		arr.addElement(extension("C", late));

		ICommon common = new ExtensionIntegrator(arr).getCommonHandler();

		assertEquals("B", common.getName(null));
		assertSame(hard, common.getIconHandler(null));
	}

	/**
	 * The host's Properties: the alert log's extension, bound to the host by the interface the
	 * host offers for it, adds the page of the host's alert log policy; the host keeps its views.
	 */
	@Test
	public void hostPropertiesShowTheAlertLogPageAndKeepTheHostsViews() throws Exception {
		// The host is closed in the finally block even when an assertion fails.
		AlertsHost host = new AlertsHost();
		try {
			IData system = host.object("VRTS_SystemGroup");
			AlertExtension alert = new AlertExtension();
			// as the integrator binds an object's extensions: its creator's (none here), then one per interface
			ExtensionArray arr = new ExtensionArray();
			// The null element stands for the creator's extension, which this object lacks; the
			// array ignores it.
			arr.addElement(null);
			for (int i = 0; i < system.queryInterfaces().size(); i++) {
				Object guid = system.queryInterfaces().elementAt(i);
				// Only interfaces whose provider's extension id is "alert" bind the alert
				// extension; the flag comes from CapabilitiesUtility.
				if ("alert".equals(system.getProviderForInterface((vrts.ob.ci.lang.dom.GUID)guid).getExtensionId()))
					arr.addElement(alert, guid, CapabilitiesUtility.isInterfaceEnabled(alert));
			}
			ExtensionIntegrator ce = new ExtensionIntegrator(arr);

			final Vector pages = new Vector();
			ce.updatePropertyPages(system, new IPropertyPages() {
				public Enumeration getPropertyPages() { return pages.elements(); }
				public void addPropertyPage(IPropertyPage page) { pages.addElement(page); }
				public void insertPropertyPage(IPropertyPage page, int index) { pages.insertElementAt(page, index); }
				public void removePropertyPage(IPropertyPage page) { pages.removeElement(page); }
				public void setStartupPropertyPage(IPropertyPage page) {}
			});
			// Exactly one page is added, the alert log policy page; its labels are read from
			// private fields through VmFake.field.
			assertEquals(1, pages.size());
			LogProperties page = (LogProperties)pages.elementAt(0);
			assertEquals("Keep several files", ((javax.swing.JLabel)VmFake.field(page, "m_typeValLbl")).getText());
			assertEquals("1024", ((javax.swing.JLabel)VmFake.field(page, "m_sizeValLbl")).getText());

			final Vector views = new Vector();
			// The host's own view is a proxy whose location preference is 1; every other method
			// returns null.
			views.addElement(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IView.class },
				new java.lang.reflect.InvocationHandler() {
					public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) {
						return m.getName().equals("getLocationPreference") ? new Integer(1) : null;
					}
				}));
			Object hostView = views.firstElement();
			ce.updateViews(system, new IViewStore() {
				public void add(IView view) { views.addElement(view); }
				public void remove(IView view) { views.removeElement(view); }
				// Enumerates a clone, so adds or removes made while the integrator walks the views
				// do not disturb the walk.
				public Enumeration getViews() { return ((Vector)views.clone()).elements(); }
			});
			// After the update, the store holds only the host's view, and it is the same instance.
			assertEquals(1, views.size());
			assertSame(hostView, views.firstElement());
		} finally {
			host.close();
		}
	}
}
