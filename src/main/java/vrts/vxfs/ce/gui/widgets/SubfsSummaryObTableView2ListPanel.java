package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.vxfs.ce.gui.widgets.table2list.VNIEObTableView2ListPanel;

public class SubfsSummaryObTableView2ListPanel extends
	VNIEObTableView2ListPanel {
    private SubfsSummaryObTableView m_subfsTableView = null;

    public SubfsSummaryObTableView2ListPanel() {
        this(new SubfsSummaryObTableView());
    }

    public SubfsSummaryObTableView2ListPanel(SubfsSummaryObTableView subfsTableView) {
	super(subfsTableView);
	// List sorting is turned off on this panel.
	super.setListSortable(false);
	m_subfsTableView = subfsTableView;
    }

    /**
     * A cover method for VNIEObTableView2ListPanel.setTableViewData to do some
     * additional processing (sizing the columns to the scroll pane width).
     *
     * @param data IData structure of subfile systems whose summary information
     * is to be shown.
     */
    public void setTableViewData(IData data) {
	// This one-argument overload is not resized by SubfsSummaryObTableView.setData, so widths are
	// set here from the scroll pane's preferred width instead of the view's.
	m_subfsTableView.setData(data);
	m_subfsTableView.setColumnWidth(0, false,
		sp1.getPreferredSize().width);
	m_subfsTableView.setColumnWidth(1, false,
		sp1.getPreferredSize().width);
    }

    /**
     * The type of the first element decides whether the whole vector is treated as IData objects
     * or as names.
     */
    public void removeTableViewData(Vector subfsObjects) {
	if (subfsObjects.elementAt(0) instanceof IData) {
	    m_subfsTableView.removeObjects(subfsObjects);
	} else {
	    m_subfsTableView.removeObjectNames(subfsObjects);
	}
    }
}
