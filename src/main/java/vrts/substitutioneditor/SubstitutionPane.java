/*
 * Edits text that mixes plain characters with embedded SubstitutionButton components, and turns
 * that content back into either a pattern string or a display string. Copy writes the selection
 * into a Java object stream with one object per character or button, and puts the stream's bytes
 * on the system clipboard as a string. Paste reverses this and inserts each item as a two-phrase
 * Paragraph through the shared SubstitutionEditorStyle. A custom highlighter keeps button
 * backgrounds in step with selection, and the single-line flag makes the key listener block Enter
 * and makes paste strip line breaks.
 */
package vrts.substitutioneditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.StringTokenizer;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.ComponentView;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

class SubstitutionPane
extends JTextPane 
implements ClipboardOwner {
	/**
	 * Shared with the owning editor; paste inserts through its addParagraph, so pasted items get
	 * the styles that object registered.
	 */
	private SubstitutionEditorStyle m_substitutionStyle = null;
	/**
	 * Read only by paste, where it decides whether pasted buttons can become clickable.
	 */
	private boolean m_callbackEnabled = false;
	/**
	 * Read on every paste and on every key event, so a change through setSingleLineEditor takes
	 * effect at once.
	 */
	private boolean m_singleLineEditor = false;

    protected SubstitutionPane(SubstitutionEditorStyle substitutionStyle, 
							boolean callbackEnabled) {
		super();
		this.setEditorKit(new StyledEditorKitFixed());

		this.setBackground(SystemColor.window);
		// The highlighter and the key adapter each keep a reference back to this pane.
		this.setHighlighter(new SubstitutionHighlighter(this));
		m_substitutionStyle = substitutionStyle;
		m_callbackEnabled = callbackEnabled;
		this.addKeyListener(new SubstitutionPaneKeyAdapter(this));
	}

	public void setSingleLineEditor(boolean singleLine) {
		m_singleLineEditor = singleLine;
	}

	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * There is nothing to release when another owner replaces the contents that copy() placed on
	 * the clipboard.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		return;
	}

	/**
	 * Walks the document one offset at a time: where the character element carries a component it
	 * appends that button's substitution pattern, otherwise it appends the single character, so a
	 * button stands in the result as its pattern and not as its document text.
	 */
	protected String getSubstitutionString() {
		StringBuffer buffer = new StringBuffer();
		Component comp = null;
		for (int i = 0; i < this.getStyledDocument().getLength(); i++) {
			Element element = this.getStyledDocument().getCharacterElement(i);
			// The reference test works because "component" is the same interned literal that Swing
			// uses as the element name once StyleConstants.setComponent has been applied.
			if (element.getName() == SubstitutionEditorStyle.COMPONENT) {
				// The cast on the next line assumes that every embedded component is a
				// SubstitutionButton.
				comp = StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes()); 
				buffer.append(((SubstitutionButton)comp).getSubstitution().getSubstitutionPattern());
			} else {
				try {
					buffer.append(this.getText(i,1));
				} catch (BadLocationException ble){
					continue;
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Same walk as getSubstitutionString, but each button adds its display name, which gives the
	 * human-readable text.
	 */
	protected String getDisplayString() {
		StringBuffer buffer = new StringBuffer();
		Component comp = null;
		for (int i = 0; i < this.getText().length(); i++) {
			Element element = this.getStyledDocument().getCharacterElement(i);
			if (element.getName() == SubstitutionEditorStyle.COMPONENT) {
				comp = StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes()); 
				buffer.append(((SubstitutionButton)comp).getSubstitution().getDisplayName());
			} else {
				try {
					buffer.append(this.getStyledDocument().getText(i,1));
				} catch (BadLocationException ble){
					continue;
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * The copy runs first, so a read-only or disabled pane still copies; only the removal of the
	 * selected range is skipped.
	 */
	public void cut() {
		this.copy();

		if ((!this.isEditable()) || (!this.isEnabled())) {
			return;
		}

		int start, end;
		Document doc = (StyledDocument)this.getDocument();
		start = Math.min(this.getCaret().getDot(), this.getCaret().getMark());
		end = Math.max(this.getCaret().getDot(), this.getCaret().getMark());
		// A dot equal to the mark means no selection.
		if (start==end) {
			// nothing to remove
			return;
		}
		try {
			doc.remove(start, end-start);
		} catch (BadLocationException e){
			return;
		}

	}

	/**
	 * Returning false stops the pane from being squeezed to the viewport width, so long lines
	 * scroll; setSize then keeps it at least as wide as its parent.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	/**
	 * Needs a parent. With a parent 300 wide, a requested width of 200 becomes 300, and 500 stays
	 * 500.
	 */
	public void setSize(Dimension size) {
		int width = size.width;
		if (width < this.getParent().getSize().width) {
			width = this.getParent().getSize().width;
		}
		super.setSize(new Dimension(width, size.height));
	}

	public void copy() {
		if ((!this.isEditable()) && (!this.isEnabled())) {
			getToolkit().beep();
			return;
		}

		Clipboard clipboard;
		ObjectOutputStream outputpipe = null;
		ByteArrayOutputStream byteOutput = null;
		try {
			clipboard = getToolkit().getSystemClipboard();
			int startindex = Math.min(this.getCaret().getDot(),this.getCaret().getMark());
			int endindex = Math.max(this.getCaret().getDot(),this.getCaret().getMark());
			// An empty selection leaves the clipboard untouched; the close calls in finally then
			// meet null streams, and their exceptions are swallowed.
			if (startindex != endindex) {
				StyledDocument doc = (StyledDocument)this.getDocument();

				byteOutput = new ByteArrayOutputStream();
				outputpipe = new ObjectOutputStream(byteOutput);
				// each character or substitution button is serialized as its own object
				for (int i = startindex; i < endindex; i++) {
					Element element = doc.getCharacterElement(i);
					try {
						if (SubstitutionEditorStyle.COMPONENT == element.getName()) {
							outputpipe.writeObject(
								(SubstitutionButton)StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes()));
							outputpipe.flush();
						} else {
							outputpipe.writeObject(doc.getText(i,1));
							outputpipe.flush();
						}
					} catch (Exception bl){
						System.err.println("Exception in marshalling");
						bl.printStackTrace();
						continue;
					}

				}
				byte[] data = byteOutput.toByteArray();
				// The String(byte[], hibyte, offset, count) constructor with hibyte 0 turns each
				// byte into one char from 0 to 255, so the binary stream survives as text; paste
				// undoes this with the matching getBytes.
				String content = new String(data,0,0,data.length);
				// Passing this as owner means lostOwnership is called when another owner takes the
				// clipboard.
				clipboard.setContents(new StringSelection(content), this);
				content = null;
				data = null;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			try {
				outputpipe.close();
			} catch (Exception e) {
			}
			try {
				byteOutput.close();
			} catch (Exception e) {
			}
		}
	}

	public void paste() {
		if ((!this.isEditable()) || (!this.isEnabled())) {
			getToolkit().beep();
			return;
		}

		Clipboard clipboard = getToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(this);

		if (contents != null) {
			int start, end;
			Document doc = (StyledDocument)this.getDocument();
			start = Math.min(this.getCaret().getDot(), this.getCaret().getMark());
			end = Math.max(this.getCaret().getDot(), this.getCaret().getMark());
			// The selection is removed before the clipboard is read, and it stays removed even if
			// nothing can be inserted.
			if (start!=end) {
				try {
					doc.remove(start, end-start);
				} catch (BadLocationException e){
				}
			}
			ObjectInputStream inputpipe = null;
			ByteArrayInputStream byteInput = null;
			try {
				String content = (String)contents.getTransferData(DataFlavor.stringFlavor);
				byte[] data = new byte[content.length()];
				// This getBytes keeps the low 8 bits of each char, inverting the mapping in copy;
				// only text built that way yields a valid object stream.
				content.getBytes(0,content.length(),data,0);
				byteInput = new ByteArrayInputStream(data);
				// Checks each class before it is resolved, so a name outside isPasteClassAllowed
				// fails the read with InvalidClassException.
				inputpipe = new ObjectInputStream(byteInput) {
					protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!isPasteClassAllowed(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "class not allowed in paste");
						}
						return super.resolveClass(desc);
					}
				};
				Object pastedObject = inputpipe.readObject();
				// The loop normally ends with the EOFException thrown at the end of the stream,
				// which is caught and ignored; a null object also ends it.
				while (pastedObject != null) {
					Phrase phrase1 = null;
					Phrase phrase2 = null;

					// Any Component is cast to SubstitutionButton and goes in after a one-space
					// phrase.
					if (pastedObject instanceof Component) {
						phrase1 = new Phrase(SubstitutionEditorStyle.NORMAL, " ");
						SubstitutionButton button = (SubstitutionButton)pastedObject;
						// A button is clickable only when callbacks are enabled and its
						// substitution has a listener; a click then takes the substitution from
						// the clicked button and passes it to that listener.
						if (!m_callbackEnabled) {
							button.setEnabled(false);
						} else if (button.getSubstitution().getCallbackListener() != null) {
							button.setEnabled(true);
							button.addMouseListener(new MouseAdapter() {
								public void mouseClicked(MouseEvent me) {
									Substitution sub = ((SubstitutionButton)me.getComponent()).getSubstitution();
									sub.getCallbackListener().substitutionCallback(sub);
								}
							});
						} else { 
							button.setEnabled(false);
						}
						phrase2 = new Phrase(button);
					} else {
						// The empty leading phrase keeps every pasted item in the same two-phrase
						// shape.
						phrase1 = new Phrase(SubstitutionEditorStyle.NORMAL, "");
						if (m_singleLineEditor) {
							StringBuffer buf = new StringBuffer();
        						// With returnDelims false the tokenizer drops CR and LF, so
        						// "a\r\nb" becomes "ab".
        						StringTokenizer tokenizer = new StringTokenizer((String)pastedObject, "\n\r",false);
        						while (tokenizer.hasMoreTokens())
								buf.append(tokenizer.nextToken());
							phrase2 = new Phrase(SubstitutionEditorStyle.NORMAL, buf.toString());
							buf = null;
						} else {
							phrase2 = new Phrase(SubstitutionEditorStyle.NORMAL, (String)pastedObject);
						}
					}
					Phrase[] phrases = new Phrase[2];
					phrases[0] = phrase1;
					phrases[1] = phrase2;
					// The caret is read again for each item, so each one goes in at the caret as
					// it stands after the previous insertion.
					int offset = this.getCaret().getDot();
					Paragraph paragraph = new Paragraph(SubstitutionEditorStyle.NORMAL, phrases);
					m_substitutionStyle.addParagraph(paragraph, offset);

					pastedObject = inputpipe.readObject();
				}
			} catch (EOFException eof){
			} catch (StreamCorruptedException sce) {
				// not data written by copy(), fall back to a plain text paste
				super.paste();
			} catch (Exception e) {
				// Other failures, including a rejected class, are logged and end the paste; items
				// inserted before the failure remain.
				System.err.println("Error unmarshalling objects in paste");
				e.printStackTrace();
			} finally {
				try {
					inputpipe.close();
				} catch (Exception e) {
				}
				try {
					byteInput.close();
				} catch (Exception e) {
				}
			}
		}
		// Runs after every paste attempt; through the custom highlighter this also resets every
		// button background to the window colour.
		getHighlighter().removeAllHighlights();
	}

	/**
	 * Skips leading '[' array markers first. "[I" has no 'L' after the markers, so primitive
	 * arrays pass; "[Ljava.lang.String;" is cut to "java.lang.String;" and passes the "java."
	 * prefix.
	 */
	private static boolean isPasteClassAllowed(String name) {
		int i = 0;
		while (i < name.length() && name.charAt(i) == '[') {
			i++;
		}
		if (i > 0) {
			if (i >= name.length() || name.charAt(i) != 'L') {
				return true;
			}
			name = name.substring(i + 1);
		}
		return name.startsWith("java.") || name.startsWith("javax.swing.")
			|| name.startsWith("javax.accessibility.") || name.startsWith("com.sun.java.swing.")
			|| name.startsWith("vrts.");
	}

	/**
	 * Buttons paint their own backgrounds, so each highlight change is mirrored onto the buttons
	 * it covers.
	 */
	private static class SubstitutionHighlighter extends DefaultHighlighter {
		private final SubstitutionPane pane;

		private SubstitutionHighlighter(final SubstitutionPane pane) {
			this.pane = pane;
		}

		public void paint (Graphics g) {
			super.paint(g);
			// The pane is revalidated after every paint so that its embedded components are laid
			// out again.
			pane.revalidate();
		}

		public Object addHighlight(int p0, int p1, Highlighter.HighlightPainter painter) 
		throws javax.swing.text.BadLocationException {
			Object tag = super.addHighlight(p0,p1,painter);
			// The range includes p1; new highlights reset the buttons they cover to the window
			// colour, and only changeHighlight applies the selection colour.
			for(int i = p0; i <= p1; i++) {
				Element element = pane.getStyledDocument().getCharacterElement(i);
				if (element.getName() == SubstitutionEditorStyle.COMPONENT) {
					Component comp = StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes());
					comp.setBackground(SystemColor.window);
				}
			}
			return tag;
		}

		public void removeHighlight(Object tag) {
			super.removeHighlight(tag);
			Component comp = null;
			if (pane.getText() == null) {
				comp = null;
				return;
			}
			for(int i = 0; i < pane.getText().length(); i++) {
				Element element = pane.getStyledDocument().getCharacterElement(i);
				if (element.getName() == SubstitutionEditorStyle.COMPONENT) {
					comp = StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes());
					comp.setBackground(SystemColor.window);
				}
			}
			comp = null;
		}

		public void removeAllHighlights() {
			super.removeAllHighlights();
			Component comp = null;
			if (pane.getText() == null) {
				comp = null;
				return;
			}
			for(int i = 0; i < pane.getText().length(); i++) {
				Element element = pane.getStyledDocument().getCharacterElement(i);
				if (element.getName() == SubstitutionEditorStyle.COMPONENT) {
					comp = StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes());
					comp.setBackground(SystemColor.window);
				}
			}
			comp = null;
		}

		public void changeHighlight(Object tag, int p0, int p1) 
		throws javax.swing.text.BadLocationException {
			super.changeHighlight(tag, p0, p1);
			Component comp = null;
			// First every button is reset, then those in p0..p1 inclusive take the selection
			// colour; this order clears buttons that have left the range.
			for(int i = 0; i < pane.getText().length(); i++) {
				Element element = pane.getStyledDocument().getCharacterElement(i);
				if (element.getName() == SubstitutionEditorStyle.COMPONENT) {
					comp = StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes());
					comp.setBackground(SystemColor.window);
				}
			}
			for(int i = p0; i <= p1; i++) {
				Element element = pane.getStyledDocument().getCharacterElement(i);
				if (element.getName() == SubstitutionEditorStyle.COMPONENT) {
					comp = StyleConstants.getComponent((new ComponentView(element)).getElement().getAttributes());
					comp.setBackground(pane.getSelectionColor());
				}
			}
			comp = null;
		}
	}

	 /** Swallows Enter key events when the pane is a single-line editor. */
	 static class SubstitutionPaneKeyAdapter extends KeyAdapter {

        private final SubstitutionPane pane;

        SubstitutionPaneKeyAdapter(final SubstitutionPane pane) {
            this.pane = pane;
        }

		/**
		 * Press and release are both consumed, so the pane's own Enter handling never inserts a
		 * newline.
		 */
		public void keyPressed(KeyEvent ke) {
			if(pane.m_singleLineEditor && ke.getKeyCode() == KeyEvent.VK_ENTER) {
				ke.consume();

			}
		}

		public void keyReleased(KeyEvent ke) {
			if(pane.m_singleLineEditor && ke.getKeyCode() == KeyEvent.VK_ENTER) {
				ke.consume();

			}
		}

	}

}
