package vrts.ob.ci.utils;

import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import org.junit.Test;

/**
 * Starting the client library's logging with or without debug mode.
 */
public class DebugTest {

	@Test
	public void initWithoutDebugModeKeepsItOff() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Debug.initDebug(false);
		assertFalse(Debug.debug);
	}

	@Test
	public void theLogManagersOwnRunBuildsTheLoggerItWritesTo() throws Exception {
		// it threw NullPointerException at its first log call
		vrts.ob.ci.utils.logging.VEALogManager.main(new String[0]);
	}
}
