/*
 * Builds a two-list tree-table panel of plexes from a vector through a plex filter.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmPlexTreeTableFilter;

public class VxVmPlexTreeTable2ListPanel extends TreeTable2ListPanel {
    
    public VxVmPlexTreeTable2ListPanel (Vector vec) {
        super();
        // Passes localized Add, Add All, Remove and Remove All labels to create.
        create (new VxVmPlexTreeTableFilter(vec),
                VxVmCommon.resource.getText("ADD_BUTTON"),
                VxVmCommon.resource.getText("ADD_ALL_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_ALL_BUTTON")
                );
    }
}
