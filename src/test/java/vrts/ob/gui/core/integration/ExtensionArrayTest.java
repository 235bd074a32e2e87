package vrts.ob.gui.core.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IconAdapter;
import vrts.ob.gui.extension.MenuCustomizerAdapter;

/**
 * How the extensions of one object are grouped, and how the combined menu
 * customizer calls each: interface-bound ones with their interfaces, the
 * others with the plain form.
 */
public class ExtensionArrayTest {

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
		arr.addElement(null);
		assertTrue(arr.isEmpty());
		arr.addElement(a);
		arr.addElement(b, "G1", true);
		arr.addElement(b, "G2", true);
		arr.addElement(c, "G3", false);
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

		new CEMenuCustomizer(arr).update(null, new JMenuBar());

		assertEquals("[plain]", plain.calls.toString());
		assertEquals("[[G1]]", bound.calls.toString());
	}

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
		arr.addElement(extension("C", late));

		ICommon common = new ExtensionIntegrator(arr).getCommonHandler();

		assertEquals("B", common.getName(null));
		assertSame(hard, common.getIconHandler(null));
	}
}
