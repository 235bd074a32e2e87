/*
 * Menu item that takes part in preference updates but ignores them, and can turn a VMenuShortcut
 * into a Ctrl-based keyboard accelerator.
 */
package vrts.onegui.vm.menus;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VUpdatePreferences;

/**
 * This class implements a vos-enhanced VMenuItem.
 */
public class VMenuItem
    extends JMenuItem
    implements VUpdatePreferences {

    public VMenuItem(String pText)
    {
	super(pText);

    }

    public VMenuItem(String pText, VMenuShortcut pShortcut)
    {
	super(pText);
			if (pShortcut != null) {
			    int mnemonic=pShortcut.getKey();
			    // Ctrl is always part of the accelerator, and Shift is added when the shortcut
			    // asks for it, so key X with Shift gives Ctrl+Shift+X; the two masks are separate
			    // bits, so adding them equals OR-ing them.
			    int modifier = java.awt.event.InputEvent.CTRL_MASK; // Ctrl-X style shortcuts
			    if(pShortcut.usesShiftModifier())
				modifier += java.awt.event.KeyEvent.SHIFT_MASK;

			    setAccelerator(KeyStroke.getKeyStroke(mnemonic, modifier));
		}
    }

    public void updatePreferences(PreferenceEvent pe) {
	// do nothing--we have nothing to preferences
    }

 
    protected void finalize() {
    	if(VoBug.DEBUGFINALIZE)
    		VoBug.finalize("Finalize: " + getClass().getName());
    }
}
