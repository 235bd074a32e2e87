/*
 * Builds a two-list tree-table panel over the enclosures in the given vector through
 * VxVmEnclosureTreeTableFilter.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.util.treetable.VxVmEnclosureTreeTableFilter;

public class VxVmEnclosureTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmEnclosureTreeTable2ListPanel(Vector enclvec) {
        create (new VxVmEnclosureTreeTableFilter(enclvec));
    }
}
