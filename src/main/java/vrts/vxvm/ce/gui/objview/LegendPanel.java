/*
 * Wraps a volume legend for the given storage value in a scroll pane. The legend's preferred
 * viewport size is its own preferred size plus the height of the horizontal scroll bar.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.widgets.VolumeLegendPanel;

class LegendPanel extends VScrollPane {
    public LegendPanel(int storage) {
	super(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setViewportBorder(new EmptyBorder(VGuiGlobals.insets_1_1_1_1));

	JViewport p = getViewport();
	VolumeLegendPanel legend = new VolumeLegendPanel(storage);
	p.add(legend);
	Dimension sz = legend.getPreferredSize();
	// leave room for the horizontal scroll bar
	sz.height += horizontalScrollBar.getPreferredSize().height;
	// The enlarged size is given to the legend as its preferred scrollable viewport size, which is
	// what the scroll pane sizes its viewport around.
	legend.setPreferredScrollableViewportSize(sz);
    }
}
