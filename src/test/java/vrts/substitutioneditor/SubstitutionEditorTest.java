package vrts.substitutioneditor;

import static org.junit.Assert.assertTrue;

import javax.swing.JButton;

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
}
