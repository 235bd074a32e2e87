/*
 * Builds a two-list tree-table panel of disk groups, from either one object or a vector, through
 * VxVmDiskGroupTreeTableFilter. After construction, changeTreeTable swaps in a fresh filter for a
 * new vector.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.util.treetable.VxVmDiskGroupTreeTableFilter;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskGroupTreeTable2ListPanel extends TreeTable2ListPanel {

    /**
     * With a null dg, create is never called; an object of another type still builds the panel,
     * but from an empty filter.
     */
    public VxVmDiskGroupTreeTable2ListPanel(IData dg) {
        if(dg!=null) {
            VxVmDiskGroupTreeTableFilter filter= new VxVmDiskGroupTreeTableFilter();
            if (dg.isA(Codes.vrts_vxvm_diskgroup)) {
                VmDiskGroup diskGroup = null;
                try {
                    diskGroup = VmObjectFactory.createDiskGroup(dg);
                } catch (InvalidTypeException ex) {
                    Bug.warn(ex);
                }
                filter.addChildren(diskGroup);
            }
            create(filter);
        }
    }

    /**
     * Builds the panel from all disk groups in dgs through a single addChildren call.
     */
    public VxVmDiskGroupTreeTable2ListPanel(Vector dgs){
        VxVmDiskGroupTreeTableFilter filter=new VxVmDiskGroupTreeTableFilter();
        filter.addChildren(dgs);
        create(filter);
    }


    public VxVmDiskGroupTreeTable2ListPanel(Vector dgs, boolean showExcluded, boolean showLogOnly){
        VxVmDiskGroupTreeTableFilter filter=new VxVmDiskGroupTreeTableFilter();
        filter.addChildren(dgs);
        create(filter);
    }
    
    public VxVmDiskGroupTreeTable2ListPanel(Vector dgs, boolean showExcluded, boolean showLogOnly, String type) {
        VxVmDiskGroupTreeTableFilter filter=null;
        if(type==Codes.vrts_vxvm_disk) {
            filter=new VxVmDiskGroupTreeTableFilter();
            filter.addChildren(dgs);
        } 
        create(filter);
    }

    /**
     * Replaces the content of a panel that was already created, instead of calling create again.
     */
    public void changeTreeTable(Vector dgs,boolean showExcluded, boolean showLogOnly){
        VxVmDiskGroupTreeTableFilter filter=new VxVmDiskGroupTreeTableFilter();
        filter.addChildren(dgs);
        changeTreeTable(filter);
    }

}
