package vrts.onegui.vm.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;

/**
 * A task dialog starts its job only from OK while its content is valid, and closes on Cancel,
 * on the window's close box and when its extension shuts down. One without buttons of its own is
 * made with OK, Cancel and Help, and a panel it cleans is cleaned once. Needs a display (Xvfb).
 */
public class VDialogTest {

	private String log = "";

	private class Content extends VContentPanel {
		boolean valid = true;
		public boolean validateData() { return valid; }
	}

	private class Task extends VoTaskDialog {
		Content cp = new Content();
		Task()
		{
			super(owner, "task", false);
			setVContentPanel(cp);
			setVActionPanel(new VActionPanel(true, true, false, true, false, true));
			pack();
		}
		protected void okAction(ActionEvent e) { log += "ok "; super.okAction(e); }
		protected void cancelAction(ActionEvent e) { log += "cancel "; super.cancelAction(e); }
		public void dispose() { log += "closed "; super.dispose(); }
	}

	/** A task dialog as most are: a content panel that counts its cleanups, no buttons of its own, packed in its constructor, and it cleans its panel before it closes. */
	private class Plain extends VoTaskDialog {
		int cleanups = 0;
		Content cp = new Content() { public void cleanup() { cleanups++; } };
		Plain()
		{
			super(owner, "plain", false);
			cp.add(new javax.swing.JTextField(20));
			setVContentPanel(cp);
			pack();
		}
		public void dispose() { cp.cleanup(); super.dispose(); }
	}

	private Task task;
	private JFrame owner;

	private Task open() throws Exception
	{
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() { owner = new JFrame(); task = new Task(); task.setVisible(true); }
		});
		return task;
	}

	private void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

	@After
	public void closeOwner() { if (owner != null) owner.dispose(); }

	@Test
	public void okRunsOnlyWhileTheContentIsValid() throws Exception
	{
		final Task t = open();
		onEdt(new Runnable() { public void run() { t.cp.valid = false; t.cp.setChangedNotify(); } });
		assertFalse(t.getVActionPanel().getOkButton().isEnabled());
		assertFalse(t.getVActionPanel().getApplyButton().isEnabled());
		onEdt(new Runnable() { public void run() { t.cp.valid = true; t.cp.setChangedNotify(); } });
		assertTrue(t.getVActionPanel().getOkButton().isEnabled());
		onEdt(new Runnable() { public void run() { t.getVActionPanel().getOkButton().doClick(); } });
		assertEquals("ok closed ", log);
	}

	@Test
	public void closeBoxCancels() throws Exception
	{
		final Task t = open();
		onEdt(new Runnable() { public void run() { t.dispatchEvent(new WindowEvent(t, WindowEvent.WINDOW_CLOSING)); } });
		assertEquals("cancel closed ", log);
	}

	@Test
	public void plainTaskDialogIsMadeWithItsButtonsAndCleansOnce() throws Exception
	{
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		final Plain[] p = new Plain[1];
		final java.awt.Dimension[] size = new java.awt.Dimension[2];
		onEdt(new Runnable() { public void run() {
			owner = new JFrame();
			p[0] = new Plain();
			size[0] = p[0].getSize();
			p[0].setVisible(true);
			size[1] = p[0].getSize();
		} });
		assertTrue(p[0].getVActionPanel().getOkButton().isShowing());
		assertEquals(size[0], size[1]);
		assertEquals(p[0].getPreferredSize(), size[1]);
		onEdt(new Runnable() { public void run() { p[0].getVActionPanel().getCancelButton().doClick(); } });
		assertFalse(p[0].isDisplayable());
		assertEquals(1, p[0].cleanups);
	}

	@Test
	public void shutdownClosesOpenDialogs() throws Exception
	{
		open();
		onEdt(new Runnable() { public void run() { VDialogRegistry.getDialogRegistry().fireShutdownEvent(new VShutdownEvent(this)); } });
		assertEquals("closed ", log);
		assertFalse(task.isDisplayable());
	}
}
