package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.widgets.VolumeLegendPanel;

/**
 * The legend under the volume view: the volume legend of the OS type in a
 * scroll pane, as the disk view's LegendPanel.
 */
class VolLegendPanel extends VScrollPane {

    public VolLegendPanel(int ostype) {
	super(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	setViewportBorder(new EmptyBorder(VGuiGlobals.insets_1_1_1_1));
	JViewport p = getViewport();
	VolumeLegendPanel legend = new VolumeLegendPanel(ostype);
	p.add(legend);
	Dimension sz = legend.getPreferredSize();
	// leave room for the horizontal scroll bar
	sz.height += horizontalScrollBar.getPreferredSize().height;
	legend.setPreferredScrollableViewportSize(sz);
    }
}
