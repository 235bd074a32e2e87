package vrts.vxvm.ce.gui.objview.disview;

import java.awt.Dimension;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

/**
 * Supplies the default values for the dissociated objects view preferences.
 */
public class VmDissociatedViewPreferences {
    public VmDissociatedViewPreferences() {
    }

    public void initPreferences(VHashMap map) {
        VoHashtable defaults = new VoHashtable();
        defaults.put("dissociatedViewSize", new Dimension(500, 300));
        map.mergeDefaults(defaults);
    }
}
