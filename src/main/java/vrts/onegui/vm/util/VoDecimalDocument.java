package vrts.onegui.vm.util;

import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class VoDecimalDocument extends PlainDocument {
/**
 * Inserts only digits and at most one decimal separator char.
 */
public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
	char[] s;
	String tmp;

	// When editing is disabled, every insert is silently dropped, including text set from code.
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

			// allow one decimal separator char
			// not necessary to check the grouping separator char
			// because it's filtered out like any other non-digit

			if (s[i] == ds) {
				// A separator is kept only if neither the document nor the filtered chunk already
				// has one. With '.' as separator, pasting "1.2.3" inserts "1.23".
				if (getText(0, getLength()).indexOf(ds) == -1 && tmp.indexOf(ds) == -1) {
					tmp = tmp + s[i];
				}
			}
		}

		super.insertString(offset, tmp, attr);
	}
}
public void enableEdit(boolean edit) { editable = edit; }

private boolean			editable;
DecimalFormatSymbols	dfs;
char				ds;
char				gs;

public boolean isEditable() { return editable; }

private final void init()
{
	editable = true;

	// Separators are read from the default locale once, at construction.
	dfs = new DecimalFormatSymbols();
	ds = dfs.getDecimalSeparator();	
	gs = dfs.getGroupingSeparator();
}

public VoDecimalDocument() {
	super();
	init();
}
};
