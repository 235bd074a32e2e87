/*
 * Provides a plain-text document that removes every character Character.isDigit rejects from
 * inserted text, so a field using it only ever gains digits, Unicode digits included.
 */
package vrts.salloc.common.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericTextListener extends PlainDocument {
    public void insertString(int offset, String str, AttributeSet as)
	throws BadLocationException {
        
        // A null string makes toCharArray throw NullPointerException before anything is inserted.
        char[] input = str.toCharArray();
        char[] outChar = new char[input.length];
        int count = 0;
        
        
        for (int i=0; i<outChar.length; i++) {
            if (Character.isDigit(input[i])) {
                outChar[count++] = input[i];
            }
        }
        // Only the first count characters are kept; for example, "a1b2" inserts "12", and input
        // with no digits inserts an empty string.
        super.insertString(offset, new String(outChar,0,count), as);
     } 
}
