/*
 * Shows a left-aligned row of three colour swatches for normal, high and critical capacity usage,
 * spaced 5px apart. Each swatch names its colour by a fixed key. The no-argument constructor takes
 * its captions from localized resources, and the other constructor uses the three strings the
 * caller passes, in the same order.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.FlowLayout;

import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VLegendColor;
import vrts.vxvm.ce.VxVmCommon;

public class LegendPanelRow1 extends VPanel {
    VLegendColor c1;
    VLegendColor c2;
    VLegendColor c3;
    public LegendPanelRow1() {
        setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
        c1 = new VLegendColor("capacitySliderNormalColor",
		                      VxVmCommon.resource.getText("LEGEND_NORMAL_USAGE"));
        c2 = new VLegendColor("capacitySliderHighColor",
                              VxVmCommon.resource.getText("LEGEND_HIGH_USAGE"));
        c3 = new VLegendColor("capacitySliderCriticalColor",
                              VxVmCommon.resource.getText("LEGEND_CRITICAL_USAGE"));
        add( c1 );
        add( c2 );
        add( c3 );
    }
    /**
     * Caller-given captions follow the same order as the colour keys: s1 normal, s2 high, s3
     * critical.
     */
    public LegendPanelRow1( String s1, 
                            String s2,
                            String s3) {
        setLayout(new FlowLayout(FlowLayout.LEFT,5,5));

        c1 = new VLegendColor("capacitySliderNormalColor", s1);
        c2 = new VLegendColor("capacitySliderHighColor", s2);
        c3 = new VLegendColor("capacitySliderCriticalColor", s3);
        add( c1 );
        add( c2 );
        add( c3 );
    }


}
