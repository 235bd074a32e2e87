/*
 * Exercises two checks in EntityUtils. For the circular-dependency check, fake extensions are
 * proxies kept in a map by symbolic name, and an EntityCache subclass resolves names from that
 * map, so the checker walks DependsOn lists without a host. A diamond must pass and a closed loop
 * must throw. The version test swaps java.vm.version and java.version for Java 8 values and puts
 * the real ones back afterwards.
 */
package vrts.ob.common.core.integration;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;

/**
 * The dependency check run before an extension loads, over extensions found by symbolic name,
 * and the Java version check.
 */
public class EntityUtilsTest {

	/**
	 * Shared by extension(), which fills it, and the cache's lookup, which reads it; registering a
	 * name again replaces its earlier entry.
	 */
	private final Map extensions = new HashMap();

	private IData extension(final String name, final String dependsOn) {
		// Only getProperty answers: SymbolicName always, DependsOn only when a list was given, as
		// a comma-separated string such as "b,c".
		IData data = (IData)Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (!m.getName().equals("getProperty"))
						return null;
					if (args[0].equals("SymbolicName"))
						return new Property(6, 0, "SymbolicName", name);
					if (args[0].equals("DependsOn") && dependsOn != null)
						return new Property(6, 0, "DependsOn", dependsOn);
					return null;
				}
			});
		extensions.put(name, data);
		return data;
	}

	@Test
	public void sharedDependencyIsNoCircle() throws Exception {
		EntityCache cache = new EntityCache(EntityCache.CLIENT_EXTENSION_CACHE, null,
			Files.createTempDirectory("ext").toString()) {
			protected IData getEntityMetaObjByName(IContainer container, String name, Locale locale, String skin) {
				return (IData)extensions.get(name);
			}
		};
		// a needs b and c, both need d, which needs e
		IData a = extension("a", "b,c");
		extension("b", "d");
		extension("c", "d");
		extension("d", "e");
		extension("e", null);
		// d is reached through both b and c, so a checker that rejected any extension seen twice
		// would throw here; passing shows that only a path back to a counts. The container is null
		// because the overridden lookup never reads it.
		cache.m_entityutils.checkCircularDependancy(null, a, cache, Locale.US, "IsisSkin");

		// e now depends on a, closing the loop a, b, d, e, a.
		extension("e", "a");
		try {
			cache.m_entityutils.checkCircularDependancy(null, a, cache, Locale.US, "IsisSkin");
			fail("a circle went unnoticed");
		} catch (CircularDependancyException e) {
		}
	}

	@Test
	public void javaVersionIsTheRuntimesNotTheVMBuild() throws Exception {
		// a Java 8 runtime: its VM version is the VM's build number
		String vm = System.getProperty("java.vm.version");
		// Both real values are kept so the finally block can restore them.
		String java = System.getProperty("java.version");
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		// Logging is set up against the temporary home before the version check runs.
		Debug.initDebug(false);
		// The VM property now holds a build number, not a Java version; the runtime's 1.8 must be
		// accepted against the semicolon-separated list "1.4;1.5".
		System.setProperty("java.vm.version", "25.371-b11");
		System.setProperty("java.version", "1.8.0_371");
		try {
			assertTrue("a Java 8 runtime refused where 1.4 or 1.5 is allowed",
				new EntityUtils(null, null).checkJavaVersion("1.4;1.5"));
		} finally {
			// Restored even when the assertion fails, so later tests see the real runtime.
			System.setProperty("java.vm.version", vm);
			System.setProperty("java.version", java);
		}
	}
}
