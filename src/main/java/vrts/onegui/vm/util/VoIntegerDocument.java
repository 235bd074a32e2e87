/*
 * Keeps only the ASCII digits of each insertion and drops the rest, so typed or pasted text such
 * as "1,2a3" enters as "123".
 */
package vrts.onegui.vm.util;

import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class VoIntegerDocument extends PlainDocument {
/**
 * Inserts only digits.
 */
public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
	char[] s;
	String tmp;

	// While editing is disabled, insertions are ignored, but removals still go through because
	// remove is not overridden.
	if (editable) {
		if (str == null) {
			return;
		}
		s   = str.toCharArray();
		tmp = "";

		for (int i = 0; i < s.length; ++i) {
			if ((s[i] >= '0') && (s[i] <= '9')) {
				tmp = tmp + s[i];
			} 
			
		}
		
		super.insertString(offset, tmp, attr);
	}
}
public void enableEdit(boolean edit) { editable = edit; }

private boolean			editable;
DecimalFormatSymbols	dfs;
char				gs;

public boolean isEditable() { return editable; }

private final void init()
{
	editable = true;

	dfs = new DecimalFormatSymbols();
	gs = dfs.getGroupingSeparator();
}

public VoIntegerDocument() {
	super();
	init();
}
};
