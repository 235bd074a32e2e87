/*
 * Builds a panel that shows one left-aligned row of three VLegendColor items, 5 pixels apart. Each
 * item gets a usage color key (normal, high, critical) and a caption. The no-argument constructor
 * reads the captions from FSCommon resources, while the other constructor takes them from the
 * caller.
 */
package vrts.vxfs.ce.gui.views;

import java.awt.FlowLayout;

import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VLegendColor;
import vrts.vxfs.ce.FSCommon;

public  class LegendPanelRow1 extends VPanel {
    
    VLegendColor c1,c2,c3 ;
    
    public LegendPanelRow1() {
        super();
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        c1 = new VLegendColor("capacitySliderNormalColor", 
            FSCommon.resource.getText("LEGEND_NORMAL_USAGE"));
        c2 = new VLegendColor("capacitySliderHighColor", 
            FSCommon.resource.getText("LEGEND_HIGH_USAGE"));
        c3 = new VLegendColor("capacitySliderCriticalColor", 
            FSCommon.resource.getText("LEGEND_CRITICAL_USAGE"));
            
        // The order in which the items are added sets their left-to-right order: normal, high,
        // critical.
        this.add(c1);
        this.add(c2);
        this.add(c3);
    }
    
    /**
     * Uses the same color keys as the no-argument constructor, so only the captions differ.
     */
    public LegendPanelRow1(String normalLabel, String highLabel, 
            String criticalLabel) {
        super();
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        c1 = new VLegendColor("capacitySliderNormalColor", normalLabel);
        c2 = new VLegendColor("capacitySliderHighColor", highLabel);
        c3 = new VLegendColor("capacitySliderCriticalColor", criticalLabel);
            
        this.add(c1);
        this.add(c2);
        this.add(c3);
    }
}
