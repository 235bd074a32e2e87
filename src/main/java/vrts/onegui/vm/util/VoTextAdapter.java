package vrts.onegui.vm.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * This class is the base class for creating adapters that
 * validate user input. It also captures the text document
 * from a text component.
 */

public class VoTextAdapter implements KeyListener, DocumentListener {
	
	protected static final int BACKSPACE	= 65288;
	protected static final int DELETE		= 65535;
	protected JTextComponent			comp;
	boolean							firsttime;
	String							lasttext;
	/**
	 * Hook run at the end of both constructors. An override runs before the subclass's own fields
	 * and constructor body are set up.
	 */
	protected void initSystemUtil() { }

	/**
	 * Creates a default text document.
	 */
	public Document createDefaultModel() {
		// Keeps the component's existing document, so the base adapter never swaps the model.
		// Subclasses return a new one.
		if (comp != null) return comp.getDocument();
		return new PlainDocument();
	}
	/**
	 * Sets the text component.
	 */
	public void setTextComponent(JTextComponent comp) {
		this.comp = comp;
	}

	/**
	 * Validate the given character.
	 * Subclasses should implement this appropriately,
	 * to include valid characters and not include invalid ones.
	 * <p>Example:
	 * <pre>
	 * public boolean isValidKey(int keyChar)
	 * {
	 *		if (keyChar == KeyEvent.VK_TAB) return true;
	 *		if (keyChar == KeyEvent.VK_BACK_SPACE) return true;
	 *		if (keyChar == KeyEvent.VK_DELETE) return true;
	 *		return false;
	 * }
	 * </pre>
	 */
	public boolean isValidKey(int keyChar)
	{
		return true;
	}
	public boolean isEnglishCharacter(char c) {
		
		// Character.isJavaIdentifierPart(c) is true for
		// alphabet characters in every language, so any such
		// character above 7-bit ASCII is treated as non english.
		if (Character.isJavaIdentifierPart(c)) {
			// Only identifier characters above 127 are refused. Other non-ASCII symbols and all
			// ASCII pass.
			if (c > 127) { // non english character!
				return false;
			}
		}		
		return true;
	}
	/* ---- start, DocumentListener ---- */

	/**
	 * Sent after the insert occurs.
	 * Records the current text, the first event is skipped.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		// The first insert is skipped and not recorded, so lasttext stays null until the second.
		if (firsttime) {
			firsttime = false;
			return;
		}

		Document doc  = event.getDocument();
		int len = doc.getLength();
		String value = null;
		
		try {
			value = doc.getText(0, len);
		} catch (BadLocationException e) {
			return;
		}

		if (value.equals(lasttext)) {
			// No changes made
			return;
		} else {
			lasttext = value;
		}

		if (comp == null) return;
	}

	/**
	 * Sent after the remove occurs.
	 * Currently, this is ignored.
	 */
	public void removeUpdate(DocumentEvent event) {
	}

	public void changedUpdate(DocumentEvent event) {/* not used */}

	/* ---- end, DocumentListener ---- */

	/* ---- start, KeyEvent ---- */

	/**
	 * Called when a key is pressed.
	 * Consumes invalid key presses.
	 */
	public void keyPressed(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		char keyChar = event.getKeyChar();
		Object source = event.getSource();

		// A component not given up front is taken from the first key event whose source is a text
		// component.
		if (comp == null && source instanceof JTextComponent) comp = (JTextComponent) event.getSource();

		// Enter is never consumed. Any other key is consumed if either check fails.
		if (keyCode == KeyEvent.VK_ENTER) {
			if (comp == null) return;
		} else if (!isValidKey((int)keyChar) || !isEnglishCharacter(event.getKeyChar())) event.consume();
	}
	public void keyReleased(KeyEvent event) {/* not used */}
	public void keyTyped(KeyEvent event) {/* not used */}

	/* ---- end, KeyEvent ---- */
	private final void init()
	{
		comp = null;
		firsttime = true;
		lasttext = null;
	}

	/**
	 *	Constructor.
	 */
	public VoTextAdapter() {
		init();
		initSystemUtil();
	}

	/**
	 *	Constructor.
	 */
	public VoTextAdapter(JTextComponent comp) {
		init();
		// Set after init, since init clears comp.
		this.comp = comp;
		initSystemUtil();
	}	
};
