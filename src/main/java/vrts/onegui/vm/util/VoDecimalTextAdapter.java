/*
 * Keeps a text field to a decimal number in the default locale's format. Its document filters
 * inserted text, keyPressed consumes key presses that isValidKey rejects, and getValue turns the
 * text back into a double. The decimal and grouping separators are read once at construction and
 * are used by all three.
 */
package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import vrts.onegui.util.VoStringUtil;

public class VoDecimalTextAdapter extends VoTextAdapter 
{	

public Document createDefaultModel() 
{
	return new VoDecimalDocument();
}

/* ---- start, KeyEvent ---- */

public void keyPressed(KeyEvent event)
{
	int keyCode = event.getKeyCode();
	char keyChar = event.getKeyChar();
	Component source = (Component) event.getSource();
	
// toss out alt and enter 

	if (event.isAltDown()) return;
	if (keyCode == KeyEvent.VK_ENTER) return;
	// Control characters such as shortcuts and Escape pass through to the field's bindings.
	if (Character.isISOControl(keyChar) && keyCode != KeyEvent.VK_TAB) return;

// consume every key that is not valid

	if (!isValidKey((int)keyChar)) {
		event.consume();
		return;
	}
}
public boolean isValidKey(int keyChar)
{
	// With no component there is no text to check, so every key is accepted.
	if (comp == null) return true;
	
	if ((keyChar == BACKSPACE) || (keyChar == DELETE)) return true; 
	else if ((keyChar == (char) KeyEvent.VK_BACK_SPACE) || (keyChar == (char) KeyEvent.VK_DELETE)) return true; 
	else if (keyChar >= KeyEvent.VK_0 && keyChar <= KeyEvent.VK_9) return true;
	else if ((keyChar == KeyEvent.VK_SPACE) || (keyChar == KeyEvent.VK_TAB)) return false; 
	else {
		String text = comp.getText() + (char) keyChar;

		// A decimal separator is accepted only if the text would then hold just one; with '.' as
		// separator, "3.5" plus '.' gives "3.5.", which counts two and is rejected.
		if (keyChar == ds) {
			if ( VoStringUtil.countCharactersInString(text, keyChar ) > 1 ) return false; 
		} else if (keyChar == gs) { 
			return false;
		} else return false;
	}
	return true;
}
public double getValue(String str)
{
	if (str.length() > 0) {
		str = removeGroupChar(str);
		// Grouping characters are removed first, then the local separator becomes '.', so with ','
		// as decimal and '.' as grouping "1.234,5" parses as 1234.5; Double.valueOf throws
		// NumberFormatException on any other text.
		str = str.replace(ds, '.'); 
		return Double.valueOf(str).doubleValue();
	} else return (double) 0;
}
public double getValue()
{
	// Empty text or no component gives 0 rather than a parse error.
	if (comp == null || comp.getText().length() == 0 ) return (double) 0;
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

char		 ds;
char		 gs;

DecimalFormatSymbols dfs;

private final void init()
{
	dfs = new DecimalFormatSymbols();
	ds = dfs.getDecimalSeparator();	
	gs = dfs.getGroupingSeparator();
}

public VoDecimalTextAdapter() {
	super();
	init();
}

public VoDecimalTextAdapter(JTextComponent comp) {
	super(comp);
	init();
}

};
