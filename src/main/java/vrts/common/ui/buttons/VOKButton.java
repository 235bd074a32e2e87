/*
 * Provides a VButton subclass for OK. Its three protected default hooks return the localized OK
 * text, the mnemonic character as a one-character string, and an icon name from the button
 * resource bundle, all resolved once at class load.
 */
package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;
import vrts.ob.gui.utils.I18NUtility;

public class VOKButton
extends VButton {
    public static ResourceBundle bundle = ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");
    public static final String TEXT = I18NUtility.getOKString();
    public static final String KEY = Character.toString(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
    public static final String ICON = bundle.getString("OK.Icon");

    protected String getDefaultText() {
        return TEXT;
    }

    protected String getDefaultIconName() {
        return ICON;
    }

    protected String getDefaultMenumonic() {
        return KEY;
    }
}
