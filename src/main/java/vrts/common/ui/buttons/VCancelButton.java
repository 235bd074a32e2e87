/*
 * Provides a VButton subclass for Cancel. Its three protected default hooks return the localized
 * Cancel text, the mnemonic character as a one-character string, and an icon name from the button
 * resource bundle, all resolved once when the class loads.
 */
package vrts.common.ui.buttons;

import java.util.ResourceBundle;

import vrts.common.ui.VButton;
import vrts.ob.gui.utils.I18NUtility;

public class VCancelButton
extends VButton {
    public static ResourceBundle bundle = ResourceBundle.getBundle("vrts.common.ui.buttons.ButtonResourceBundle");
    public static final String TEXT = I18NUtility.getCancelString();
    public static final String KEY = Character.toString(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
    public static final String ICON = bundle.getString("Cancel.Icon");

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
