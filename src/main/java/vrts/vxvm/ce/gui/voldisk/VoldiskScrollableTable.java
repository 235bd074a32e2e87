package vrts.vxvm.ce.gui.voldisk;

import java.util.Vector;

import javax.swing.JScrollPane;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmObject;

/** **************************************************************************
 * the scrollable data portion of the volume/disk layout view; it shows
 * the grid of disks and volumes.
 */
public class VoldiskScrollableTable
        extends JScrollPane
        implements VCleanup, VUpdatePreferences {

    /***************************************************************************
     *  variables
     */
    /** the matrix of disks and volumes */
    VoldiskGrid table;

    /***************************************************************************
     *  methods
     */
    public void updatePreferences(PreferenceEvent e) {
    }

    /** constructor */
    public VoldiskScrollableTable(VmObject rootobj,
            Vector volumeinfo, VoMenu vm, VmObjectSelection os) {
        super();
        // The grid is created here and shown as the scroll pane's view.
        table = new VoldiskGrid(rootobj, volumeinfo, vm, os);
        setViewportView(table);
    }

    /** configure matrix with all current selectable listeners */
    public void configureMatrix() {
        // The methods below pass straight through to the grid.
        table.configureMatrix();
    }

    /** collapse all disks */
    public void collapseAllDisks() {
        table.collapseAllDisks();
    }

    /** expand all disks */
    public void expandAllDisks() {
        table.expandAllDisks();
    }

    /** build the tables for the given root object and volume info. */
    public VoldiskTables startTables(VmObject rootobj,
            Vector volumeinfo, boolean gridVisible) {
        return table.startTables(rootobj, volumeinfo, gridVisible);
    }

    /** destructor */
    public void cleanup() {
        // table is cleared after cleanup, so calling cleanup again does nothing.
        if (table != null) {
            table.cleanup();
            table = null;
        }
    }
}
