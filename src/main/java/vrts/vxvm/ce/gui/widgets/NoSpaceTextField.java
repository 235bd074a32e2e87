/*
 * Text field whose document trims leading and trailing whitespace from each inserted string, so a
 * typed space is dropped while inner spaces in pasted text survive. Once setMaxLen gives a
 * positive limit, inserts starting at or past that offset add nothing.
 */
package vrts.vxvm.ce.gui.widgets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import vrts.onegui.vm.widgets.VoTextField;

public class NoSpaceTextField extends VoTextField {
    /**
     * createDefaultModel runs inside the superclass constructor, so the document starts with limit
     * 0, which means no limit.
     */
    private int maxLen = 0;
    public NoSpaceTextField(int colum) {
        super(colum);
    }
    /**
     * Forwards to the document; this throws ClassCastException if a document of another type was
     * installed.
     */
    public void setMaxLen(int maxLen) {
	((NoSpaceDocument)this.getDocument()).setMaxLen(maxLen);
    }
    
    public Document createDefaultModel() {
        return new NoSpaceDocument(maxLen);
    }
    private static class NoSpaceDocument extends PlainDocument {
        private int maxLen = 0;
	
	public void setMaxLen(int maxLen) {
	    this.maxLen = maxLen;
	}
        public NoSpaceDocument(int maxLen) {
            super();
	    this.maxLen = maxLen;
        }
	public NoSpaceDocument() {
            super();
	    this.maxLen = -1;
        }
        public void insertString(int offset, String string, AttributeSet attributeset)
                throws BadLocationException {
            // A null insert is ignored rather than passed on.
            if(string == null)
                return;
            String s1 = string.trim();
	    if (maxLen > 0) {
		// Only the start offset is checked: with a limit of 8, inserting "abcd" at offset 6 still
		// adds all four characters, for length 10.
		if (offset >= maxLen) {
		    super.insertString(offset, "", attributeset);
		} else {
		    super.insertString(offset, s1, attributeset);
		}
	    } else {
		super.insertString(offset, s1, attributeset);
	    }
        }
    }
}
