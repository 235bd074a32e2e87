/*
 * Restricts a text field to integer input. The field gets a digits-only document, and each key
 * press is checked by appending the typed character to the current text and trying to parse the
 * result. getValue parses the text back after removing grouping characters.
 */
package vrts.onegui.vm.util;

import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A text adapter that accepts integer input only.
 */
public class VoIntegerTextAdapter extends VoTextAdapter 
{

public Document createDefaultModel() 
{
	return new VoIntegerDocument();
}

/* ---- start, KeyEvent ---- */

public void keyPressed(KeyEvent event)
{
	int keyCode = event.getKeyCode();
	char keyChar = event.getKeyChar();
	
// toss out alt

	if (event.isAltDown()) return;
	
// consume every key that is not valid

	if (!isValidKey((int)keyChar)) {
		event.consume();
		return;
	}
}

public boolean isValidKey(int keyChar)
{
	// The grouping separator is refused first; after that, control characters below space, such as
	// Tab, Enter and backspace (code 8), all pass.
	if ((keyChar == gs)) return false;
	else if (keyChar < KeyEvent.VK_SPACE) return true;
	else if ((keyChar == BACKSPACE) || (keyChar == DELETE)) return true; 
	else if ((keyChar == (char) KeyEvent.VK_BACK_SPACE) || (keyChar == (char) KeyEvent.VK_DELETE)) return true; 
	else {
		// Needs a component to be set, since comp is read without a null check; "12" plus 'a'
		// fails to parse, as does "2147483647" plus '0', and a lone "-" fails too, so each is
		// rejected.
		String newString = comp.getText() + (char) keyChar;
		if ((newString != null) && (!newString.equals(""))) {
			try {
				Integer.parseInt(newString);
			} catch (NumberFormatException ne) {
				return false;
			}
		}
	}
	return true;
}

public int getValue(String str)
{
	if (str.length() > 0) {
		str = removeGroupChar(str);
		return Integer.valueOf(str).intValue();
	} else return 0;
}
public int getValue()
{
	if (comp == null || comp.getText().length() == 0 ) return 0;
	return getValue(comp.getText());	
}
public String removeGroupChar(String str) 
{
	char[] s = str.toCharArray();
	String tmp = "";

	for (int i = 0; i < s.length; ++i) if (s[i] != gs) tmp = tmp + s[i];
	return tmp;
}

/* ---- end, KeyEvent ---- */

private char		 gs;

private DecimalFormatSymbols dfs;

private final void init()
{
	dfs = new DecimalFormatSymbols();
	gs = dfs.getGroupingSeparator();
}

public VoIntegerTextAdapter (JTextComponent comp) {
	super(comp);
	init();
}
};
