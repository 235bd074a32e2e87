/*
 * Checks two help features against a real display. One test registers a help set from a test
 * resource, opens a topic on the event thread, and expects a help viewer and at least one visible
 * frame. The other uses reflection to put proxy skin and container objects into Environment, so
 * the about dialog is built around the skin's own box. It then shows the dialog and polls the
 * event thread until the dialog is showing, recording the box's size and any content-pane child
 * that has no BorderLayout constraint.
 */
package vrts.ob.gui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Vector;

import javax.swing.JPanel;

import org.junit.Test;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.runtime.RuntimeContainer;
import vrts.ob.gui.core.skin.ISkin;

/**
 * Help > Contents: the skin's help set opens in the help window at the topic. Help > About with
 * a skin's own about box. Needs a display (run under xvfb-run).
 */
public class VRTSHelpTest {

	@Test
	public void helpSetOpensAtTopic() throws Exception {
		// The resource must be on the test classpath, and the assertion stops the test here rather
		// than passing null to addSkinHelpSet.
		URL url = getClass().getResource("/help/VEA.vxh");
		assertNotNull(url);
		VRTSHelp.addSkinHelpSet(url);
		// invokeAndWait returns only after showDocument has run on the event thread, so the checks
		// below see its result.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				VRTSHelp.showDocument("VEA.Introduction");
			}
		});
		assertNotNull(VRTSHelp.getHelpviewer());
		// Frames are ORed together, so any visible frame passes, not only the help frame.
		boolean shown = false;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			shown |= frames[i].isVisible();
		assertTrue(shown);
		VRTSHelp.clearHelpFrame();
	}

	@Test
	public void aSkinsAboutBoxIsShownAtItsSizeInPlaceOfTheDefaultText() throws Exception {
		final JPanel box = new JPanel();
		box.setPreferredSize(new Dimension(500, 300));
		// currentSkinObject is a private static field, so it is opened by reflection and set with
		// a null target.
		Field skin = Environment.class.getDeclaredField("currentSkinObject");
		skin.setAccessible(true);
		// The skin proxy answers getAboutBox with the 500 by 300 panel and every other call with
		// null.
		skin.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ISkin.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					return m.getName().equals("getAboutBox") ? box : null;
				}
			}));
		Environment.currentContainer = (RuntimeContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { RuntimeContainer.class }, new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					return null;
				}
			});
		// The one-element array carries the dialog out of the anonymous Runnable, since a captured
		// local must be final.
		final AboutHelpDialog[] dialog = new AboutHelpDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = AboutHelpDialog.getInstance();
			}
		});
		// invokeLater leaves the test thread free to poll while show runs; the poll itself hides
		// the dialog.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				dialog[0].show();
			}
		});
		final Vector seen = new Vector();
		// Up to 600 tries 50 ms apart, about 30 seconds, ending at the first try that records
		// anything.
		for (int i = 0; i < 600 && seen.isEmpty(); i++) {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					if (!dialog[0].isShowing())
						return;
					seen.add(box.getSize());
					// every part of the dialog has its place in the layout
					Container pane = dialog[0].getContentPane();
					Component[] parts = pane.getComponents();
					for (int k = 0; k < parts.length; k++)
						if (((BorderLayout) pane.getLayout()).getConstraints(parts[k]) == null)
							seen.add("unplaced " + parts[k].getClass().getName());
					dialog[0].setVisible(false);
				}
			});
			if (seen.isEmpty())
				Thread.sleep(50);
		}
		// With one correct entry, Vector.toString gives "[" plus the Dimension text plus "]". An
		// unplaced child or another size adds to or changes that text, and a dialog that never
		// showed leaves "[]".
		assertEquals("[" + box.getPreferredSize() + "]", seen.toString());
	}
}
