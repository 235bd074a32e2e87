/*
 * Builds a default table holding a 500 by 300 volume view size and the legend shown, and merges it
 * into the given preference map.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Dimension;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

/**
 * Supplies the default values for the volume view preferences.
 */
public class VmVolumeViewPreferences {
    public VmVolumeViewPreferences() {
    }

    public void initPreferences(VHashMap map) {
        VoHashtable defaults = new VoHashtable();
        defaults.put("volumeViewSize", new Dimension(500, 300));
        defaults.put("volumeViewShowLegend", new Boolean("true"));
        map.mergeDefaults(defaults);
    }
}
