package vrts.ob.gui.help;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.net.URL;

import org.junit.Test;

/**
 * Help > Contents: the skin's help set opens in the help window at the topic.
 * Needs a display (run under xvfb-run).
 */
public class VRTSHelpTest {

	@Test
	public void helpSetOpensAtTopic() throws Exception {
		URL url = getClass().getResource("/help/VEA.vxh");
		assertNotNull(url);
		VRTSHelp.addSkinHelpSet(url);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				VRTSHelp.showDocument("VEA.Introduction");
			}
		});
		assertNotNull(VRTSHelp.getHelpviewer());
		boolean shown = false;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			shown |= frames[i].isVisible();
		assertTrue(shown);
		VRTSHelp.clearHelpFrame();
	}
}
