/*
 * Adds one Action to a VMenu twice plus a plain item, then removes by index and with removeAll,
 * checking that each removed item no longer holds the action; all Swing work runs on the event
 * thread through invokeAndWait.
 */
package vrts.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VMenuTest {

	@Test
	public void removingItemsByIndexOrAllDetachesTheirActions() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Action action = new AbstractAction("refresh") {
					public void actionPerformed(ActionEvent e) {
					}
				};
				VMenu menu = new VMenu("Actions");
				JMenuItem first = menu.add(action);
				JMenuItem second = menu.add(action);
				menu.add(new JMenuItem("plain"));

				// Index 0 is the first item built from the action.
				menu.remove(0);
				assertEquals(2, menu.getMenuComponentCount());
				assertNull(first.getAction());

				menu.removeAll();
				assertEquals(0, menu.getMenuComponentCount());
				assertNull(second.getAction());
			}
		});
	}
}
