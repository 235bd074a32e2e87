/*
 * Supplies default values for the disk view settings (colors, sizes, bar heights, display flags
 * and print orientation). It gathers them in one table and hands that table to the preference
 * map's mergeDefaults. Several of these keys are used elsewhere in the disk view code. VmDiskView
 * reads diskViewShowLegend, and the options menu and actions read or write diskViewExpand,
 * diskViewSdVolumeMap and diskViewVolumeDetail.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Dimension;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

public class VmDiskViewPreferences {
    public VmDiskViewPreferences() {
    }

    /**
     * Each value keeps its concrete type, so readers cast flags to Boolean, colors to Color,
     * counts to Integer and the view size to Dimension.
     */
    public void initPreferences(VHashMap map) {
        VoHashtable defaults = new VoHashtable();
        // Default disk view size is 500 wide by 300 high.
        defaults.put("diskViewSize", new Dimension(500, 300));
        // Colors are RGB triples; for example the disk bar default 230, 230, 230 is a light gray.
        defaults.put("dissociatedSubdiskColor", new Color(163, 163, 163));
        defaults.put("diskBarColor", new Color(230, 230, 230));
        defaults.put("diskBodyColor", new Color(200, 200, 200));
        defaults.put("oddColumnColor", new Color(200, 250, 250));
        defaults.put("evenColumnColor", new Color(250, 250, 250));
        defaults.put("dissociatedPlexColor", new Color(163, 163, 163));
        defaults.put("volumeBarColor", new Color(230, 230, 230));
        defaults.put("volumeBodyColor", new Color(200, 200, 200));
        defaults.put("volumeUnavailableColor", new Color(200, 200, 200));
        defaults.put("plexBodyColor", new Color(230, 230, 230));
        defaults.put("concatMirrorColor", new Color(255, 0, 10));
        defaults.put("concatColor", new Color(128, 0, 128));
        defaults.put("mirroredConcatColor", new Color(128, 0, 0));
        defaults.put("stripeMirrorColor", new Color(0, 140, 255));
        defaults.put("stripeColor", new Color(0, 128, 128));
        defaults.put("mirroredStripeColor", new Color(159, 181, 21));
        defaults.put("raid5Color", new Color(0, 255, 255));
        defaults.put("mixedColor", new Color(255, 255, 0));
        defaults.put("unknownColor", new Color(82, 56, 163));
        defaults.put("rootColor", new Color(72, 46, 143));
        defaults.put("relayoutColor", new Color(120, 120, 255));
        defaults.put("dissociatedColor", new Color(81, 19, 123));
        defaults.put("gapColor", new Color(0, 0, 0));
        defaults.put("primaryPartitionColor", new Color(0, 0, 128));
        defaults.put("extendedPartitionColor", new Color(0, 128, 0));
        defaults.put("logicalVolumeColor", new Color(0, 0, 255));
        defaults.put("layeredColumnGapAdjustment", new Integer(2));
        defaults.put("standardColumnGapAdjustment", new Integer(0));
        defaults.put("subdiskVolumeBarHeight", new Integer(5));
        defaults.put("subdiskVolumeBarHeightFull", new Integer(8));
        defaults.put("expandedViewSubdiskFill", new Boolean(true));
        defaults.put("volumeBasicMode", new Boolean(false));
        defaults.put("volumeExpanded", new Boolean(false));
        defaults.put("diskBasicMode", new Boolean(false));
        defaults.put("diskExpanded", new Boolean(true));
        // Boolean(String) gives true only for the text true, ignoring case, so each of these
        // entries holds true.
        defaults.put("diskViewVolumeDetail", new Boolean("true"));
        defaults.put("diskViewShowFullVolumeInfo", new Boolean("true"));
        defaults.put("diskViewSdVolumeMap", new Boolean("true"));
        defaults.put("diskViewShowLegend", new Boolean("true"));
        defaults.put("subdiskOrientationHorizontal", new Boolean("true"));
        // True here agrees with the fallback the options menu uses when this key is absent.
        defaults.put("diskViewExpand", new Boolean("true"));
        defaults.put("diskViewPrintOrientation", new Integer(1));
        map.mergeDefaults(defaults);
    }
}
