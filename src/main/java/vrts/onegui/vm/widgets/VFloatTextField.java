/*
 * Text field that filters keystrokes so that only a signed decimal number can be typed: digits, a
 * minus on an empty field, a period while the result holds at most one, plus backspace and delete.
 * keyPressed and keyTyped both consult isValidKey, and keyPressed also swallows Enter.
 */
package vrts.onegui.vm.widgets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import vrts.common.ui.VTextField;
import vrts.onegui.util.VoStringUtil;

public class VFloatTextField extends VTextField implements KeyListener {

    /**
     * Extra key codes accepted as backspace and delete alongside KeyEvent's own.
     */
    private static final int BACKSPACE = 65288;
    private static final int DELETE = 65535;

    public VFloatTextField() {
        super();
        addKeyListener(this);
    }

    public VFloatTextField(int columns) {
        super(columns);
        addKeyListener(this);
    }

    /**
     * Initial text is checked with Double.valueOf, which throws NumberFormatException for
     * non-numeric text; the parsed value is discarded.
     */
    public VFloatTextField(String text) throws NumberFormatException {
        super(text);
        if (text != null)
            Double.valueOf(text);
        addKeyListener(this);
    }

    public VFloatTextField(String text, int columns) throws NumberFormatException {
        super(text, columns);
        if (text != null)
            Double.valueOf(text);
        addKeyListener(this);
    }

    /**
     * Enter is always consumed; any other key is consumed when it is invalid or when
     * VoStringUtil.isEnglishCharacter accepts it.
     */
    public void keyPressed(KeyEvent e) {
        int source = e.getKeyCode();
        char c = e.getKeyChar();
        if (source == KeyEvent.VK_ENTER) {
            e.consume();
        } else if ((isValidKey((c)) == false) || (VoStringUtil.isEnglishCharacter(c) == true))
            e.consume();
    }

    public void keyReleased(KeyEvent e) {
        return;
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (isValidKey((c)) == false)
            e.consume();
    }

    /**
     * c is a key character compared with KeyEvent codes equal to '0' to '9', '-' and '.', checked
     * as if appended at the end whatever the caret position. Minus passes only on an empty field:
     * "" plus '-' is "-", but "5" plus '-' is "5-". A second period is refused, so "1.5" takes no
     * more.
     */
    protected boolean isValidKey(int c) {

        String str = null;

        if (c == BACKSPACE || c == DELETE || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE) {
            return true;
        } else if (c >= KeyEvent.VK_0 && c <= KeyEvent.VK_9) {
            return true;
        } else if (c == KeyEvent.VK_SPACE || c == KeyEvent.VK_TAB) {
            return false;
        } else {
            str = this.getText() + String.valueOf((char) c);

            if (c == KeyEvent.VK_MINUS) {

                if (str.equals(String.valueOf((char) c)) == true)
                    return true;
                else
                    return false;

            } else if (c == KeyEvent.VK_PERIOD) {

                if (VoStringUtil.countCharactersInString(str, c) > 1)
                    return false;
                else
                    return true;

            } else {
                return false;
            }
        }
    }
}
