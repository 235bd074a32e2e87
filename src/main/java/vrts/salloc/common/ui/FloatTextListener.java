/*
 * Document for text fields that drops every character except digits and '.' from each insertion,
 * typed or pasted, so more than one point can still be entered.
 */
package vrts.salloc.common.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * class used with JTextField to take input only digits and decimal points
 */

public class FloatTextListener
    extends PlainDocument {    
    
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
	char [] chars = str.toCharArray();
	char [] validChars = new char[chars.length];
	int index = 0;	
	// Example: inserting "1a.5-" keeps "1.5"; index counts the kept characters. Character.isDigit
	// also accepts digits outside ASCII.
	for (int i=0; i<validChars.length; i++) {
	    if (Character.isDigit(chars[i]))
		  validChars[index++] = chars[i];
	    else if (chars[i] == '.')
		  validChars[index++] = chars[i];
	}
	super.insertString(offs, new String(validChars, 0, index), a);
    }

}
