/*
 * Menu check box item that takes part in preference updates through VUpdatePreferences but ignores
 * every event; each constructor only passes text, icon or initial check state on to
 * JCheckBoxMenuItem.
 */
package vrts.onegui.vm.menus;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.vm.util.VUpdatePreferences;

/**
 * This class implements a vos-enhanced VCheckBoxMenuItem.
 */
public class VCheckBoxMenuItem
    extends JCheckBoxMenuItem
    implements VUpdatePreferences {

    public VCheckBoxMenuItem(String text) {
        super(text);

    }

    public VCheckBoxMenuItem(String text, Icon icon) {
        super(text, icon);

    }

    public VCheckBoxMenuItem(String text, boolean b) {
        super(text, b);
    }

    public void updatePreferences(PreferenceEvent pe) {
        // do nothing--we have nothing to preferences
    }

}
