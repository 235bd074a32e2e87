/*
 * Each test feeds a command line to OBGUI_App.parseCommandLine through run, which captures what it
 * prints and checks its boolean result, then reads accepted values back from Environment's static
 * state. Since that state is shared, a test asserts only the values its own switches set.
 */
package vrts.ob.gui.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import vrts.ob.gui.core.Environment;

/**
 * The start's command line: switches are parsed and published, bad ones are
 * refused with the usage, -h prints the usage only.
 */
public class OBGUI_AppTest {

	/**
	 * Returns everything parseCommandLine printed, after asserting it returned the expected
	 * success flag.
	 */
	private String run(String[] args, boolean expected) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		assertEquals(expected, OBGUI_App.parseCommandLine(args, new PrintStream(bytes, true)));
		return bytes.toString();
	}

	@Test
	public void switchesArePublishedAndSkinChosen() {
		run(new String[] {"-skin", "my.Skin", "-host", "hostA", "-p", "5"}, true);
		assertEquals("my.Skin", Environment.getCurrentSkin());
		assertEquals("hostA", Environment.getCommandLineArgument("-host"));
		assertEquals("5", Environment.getCommandLineArgument("-p"));
	}

	@Test
	public void defaultSkinWithoutSkinSwitch() {
		run(new String[0], true);
		assertEquals("vrts.ob.gui.isis.ISISSkin", Environment.getCurrentSkin());
	}

	@Test
	public void helpPrintsUsageOnly() {
		String out = run(new String[] {"-h"}, false);
		assertTrue(out, out.startsWith("Usage:"));
		// Help is found even when -help follows other switches and their values.
		assertTrue(OBGUI_App.isHelpRequested(new String[] {"-host", "h", "-help"}));
	}

	@Test
	public void debugIsOnWhateverValueTheUsageLetsFollow() {
		// -d is a bare flag, so debug turns on even though the word after it is false.
		run(new String[] {"-d", "false"}, true);
		assertTrue(Environment.debug);
		String out = run(new String[] {"-h"}, false);
		assertTrue(out, out.indexOf("[-d]") != -1 && out.indexOf("true|false") == -1 && out.indexOf("(true or false)") == -1);
	}

	@Test
	public void missingConfigFileIsRefusedWithUsage() {
		// An unreadable config file fails as bad arguments, and the usage follows the message.
		String out = run(new String[] {"-c", "/nonexistent/skin.cfg"}, false);
		assertTrue(out, out.startsWith("Bad command line arguments."));
		assertTrue(out, out.indexOf("Usage:") != -1);
	}

	@Test
	public void emptySkinIsRefused() {
		// A -skin without a value passes parsing but fails when applied, so a different message is
		// printed.
		String out = run(new String[] {"-skin"}, false);
		assertTrue(out, out.startsWith("The command line could not be applied."));
	}
}
