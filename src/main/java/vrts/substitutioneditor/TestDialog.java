/*
 * Builds a non-modal dialog that holds one SubstitutionEditor with one registered substitution,
 * logs the editor's focus changes to standard error and prints its display string.
 */
package vrts.substitutioneditor;

import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

public class TestDialog extends JDialog {
	public TestDialog () {
		super();

		SubstitutionManager manager = new SubstitutionManager();
		manager.registerSubstitution(new Substitution("Test substitution","\\@test\\@"));
		final SubstitutionEditor editor = new SubstitutionEditor(manager, false);
		// The initial text holds the registered pattern, and "\\@" is passed as both delimiters.
		editor.initializeSubstitutionString("this is a \\@test\\@ \n","\\@","\\@");
		editor.getEditor().addFocusListener(new FocusListener() {		
			public void focusGained(FocusEvent evt) {
				if (evt.getComponent() == editor.getEditor())
					System.err.println("editor gained focus");
			}
			public void focusLost(FocusEvent evt) {
				if (evt.getComponent() == editor.getEditor())
					System.err.println("editor lost focus");
			}
		});

		this.getContentPane().setLayout(new GridLayout(2,1));

		this.getContentPane().add(editor);
		editor.setBackground(SystemColor.window);
		this.setModal(false);
		this.pack();

		this.setVisible(true);
		// A non-modal dialog's setVisible returns at once, so this prints right after the dialog
		// is shown.
		System.err.println("text == "+editor.getDisplayString());
	}

	public static void main(String args[]) {
		new TestDialog();
	}

}
