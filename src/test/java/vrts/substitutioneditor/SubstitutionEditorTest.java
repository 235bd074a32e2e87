package vrts.substitutioneditor;

import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The rule wizard's description puts each condition's and action's link button into a
 * substitution editor; adding one lays the editor out again (this must not need the AWT tree lock
 * held by the caller, as on current JDKs a bare validateTree does).
 */
public class SubstitutionEditorTest
{
	@Test
	public void aLinkButtonGoesIntoTheEditor()
	{
		SubstitutionEditor editor = new SubstitutionEditor(new SubstitutionManager(), false);
		editor.setSize(300, 100);
		JButton link = new JButton("<command>");
		int before = editor.getEditor().getDocument().getLength();
		editor.addComponent(link);
		assertTrue(editor.getEditor().getDocument().getLength() > before);
	}

	/**
	 * An editor in an ordinary frame (not a dialog) opens its menu, Insert first, by Ctrl+I.
	 */
	@Test
	public void anEditorInAFrameOpensItsInsertMenu() throws Exception
	{
		final SubstitutionEditor[] editor = new SubstitutionEditor[1];
		final JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					editor[0] = new SubstitutionEditor(new SubstitutionManager(), false);
					frame.getContentPane().add(editor[0]);
					frame.pack();
					frame.setVisible(true);
				}
			});
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					editor[0].showPopup(null);
				}
			});
			assertTrue(((JMenuItem) editor[0].m_popup.getComponent(0)).getAction() instanceof InsertAction);
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (editor[0] != null && editor[0].m_popup != null)
						editor[0].m_popup.setVisible(false);
					frame.dispose();
				}
			});
		}
	}
}
