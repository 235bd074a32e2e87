package vrts.ob.gui.core.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * Connect, disconnect and connect again with the console started as README starts it, from
 * target/console.jar: each connection loads the volume manager from the jar the host serves,
 * Preferences keeps its General page and Extension Information names the extension of vol01 from
 * its jar's manifest, the capacity monitoring configlet opens its dialog; with vol01 selected, Tools offers Search, and with the host selected, Run
 * Command. The console runs in a JVM of its own (DownloadedExtensionsConsole) against
 * the host stand-in started here. Needs a display.
 */
public class DownloadedExtensionsTest {

	@Test
	public void eachConnectionLoadsTheExtensionsFromTheDownloadedJars() throws Exception {
		int port = vrts.vxvm.ce.gui.voltasks.VmFake.serve("core,alerts,salloc,vxfs,vxvm,vxvmdisk");

		File home = Files.createTempDirectory("home").toFile();
		File extensions = new File(home, "extensions");
		extensions.mkdir();
		String libraries = new String(Files.readAllBytes(new File("target/classpath.txt").toPath())).trim();
		ProcessBuilder console = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"--add-exports", "java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED", "-Dob.broadcast.address=127.0.0.1",
			"-Duser.home=" + home, "-cp", "target/console.jar:target/test-classes:" + libraries,
			DownloadedExtensionsConsole.class.getName(), "127.0.0.1:" + port, extensions.getPath());
		console.redirectErrorStream(true);
		final Process p = console.start();
		Thread limit = new Thread() { // a console that hangs is stopped, and the test fails with what it printed
			public void run() {
				try {
					Thread.sleep(150000);
					p.destroyForcibly();
				} catch (InterruptedException e) {
				}
			}
		};
		limit.setDaemon(true);
		limit.start();
		Vector lines = new Vector();
		StringBuffer printed = new StringBuffer();
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line; (line = out.readLine()) != null;) {
			printed.append(line).append('\n');
			if (line.startsWith("connection "))
				lines.addElement(line);
		}
		assertEquals(printed.toString(), 0, p.waitFor());

		String jar = home.getName() + "/extensions/VXVM_IsisSkin_java_1033$";
		String[] loaders = new String[2];
		for (int n = 1; n <= 2; n++) {
			String all = "";
			for (int i = 0; i < lines.size(); i++)
				if (((String)lines.elementAt(i)).startsWith("connection " + n + ":"))
					all += lines.elementAt(i) + "\n";
			assertTrue(all, all.indexOf("vrts.vxvm.unix.ce.VxVmEntryPoint from ") != -1 && all.indexOf(jar) != -1);
			loaders[n - 1] = all.substring(all.indexOf("(loader "), all.indexOf(")", all.indexOf("(loader ")));
			assertTrue(all, all.indexOf(": preferences ") != -1 && all.indexOf(" General\n") != -1);
			assertTrue(all, all.indexOf("information Name: Volume Manager\n") != -1);
			assertTrue(all, all.indexOf("information Version: 1.0\n") != -1);
			assertTrue(all, all.indexOf("information Entry point: vrts.vxvm.unix.ce.VxVmEntryPoint\n") != -1);
		}
		assertTrue(loaders[0] + " " + loaders[1], !loaders[0].equals(loaders[1]));
		// the capacity monitoring dialog is packed with the extension whose classes it uses
		assertTrue(lines.toString(), lines.contains("connection 2: capacity monitoring vrts.fs.ce.gui.dialogs.CapacityMonitoringDialog"));
		// run command is a persistent extension, not bound by an interface of the host
		assertTrue(lines.toString(), lines.contains("connection 2: host selected, Tools has Run Command: true"));
		// search is a persistent extension too: Tools offers it whatever object of the host is selected
		assertTrue(lines.toString(), lines.contains("connection 2: vol01 selected, Tools has Search: true"));
	}
}
