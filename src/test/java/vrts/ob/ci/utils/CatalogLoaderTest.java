package vrts.ob.ci.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;

/**
 * Which of the host's message catalogs is downloaded for the user's locale.
 */
public class CatalogLoaderTest {

	private static IData catalog(final int locale, final String file) {
		return (IData)Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					// Calls other than getProperty map to the empty name, which matches no check
					// below, so they return null.
					String name = m.getName().equals("getProperty") ? (String)args[0] : "";
					if (name.equals("Platform") || name.equals("Locale"))
						return new Property(3, 0, name, new Uint32(name.equals("Locale") ? locale : 1));
					// Id and Skin are the same for every catalog and equal the values the download
					// asks for, so only Locale separates them; ImageFile carries the file name.
					if (name.equals("Id") || name.equals("Skin") || name.equals("ImageFile"))
						return new Property(7, 0, name, new UnicodeString(name.equals("Id") ? "vxvm"
							: name.equals("Skin") ? "IsisSkin" : file));
					return null;
				}
			});
	}

	@Test
	public void regionCatalogIsChosenOverLanguageCatalog() throws Exception {
		// Each run gets an empty temporary directory as its home.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		final Vector catalogs = new Vector();
		catalogs.addElement(catalog(1033, "en_US.txt"));
		// The language-only pt catalog comes before the pt_BR one, so a loader taking the first
		// Portuguese match would fail the assertion.
		catalogs.addElement(catalog(2070, "pt.txt"));
		catalogs.addElement(catalog(1046, "pt_BR.txt"));
		IContainer host = (IContainer)Proxy.newProxyInstance(IContainer.class.getClassLoader(),
			new Class[] { IContainer.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (m.getName().equals("getObjects"))
						return catalogs;
					// For pt_BR.txt the stream reads "1=pt_BR.txt", making lookUp(1) return that
					// name.
					if (m.getName().equals("getFileStream"))
						return new ByteArrayInputStream(("1=" + args[0]).getBytes());
					return null;
				}
			});
		IntegerBasedResourceBundle bundle = (IntegerBasedResourceBundle)CatalogLoader.getInstance()
			.downloadResourceBundle(host, "vxvm", new Locale("pt", "BR"), "IsisSkin", 1);
		assertEquals("pt_BR.txt", bundle.lookUp(1));
	}
}
