/*
 * Builds a tree-table list panel of Volume Manager disks by filling a VxVmDiskTreeTableFilter and
 * handing it to the inherited create, or to changeTreeTable for a panel that already exists. The
 * IData constructor accepts a disk, or a disk group whose disks become the children, and the
 * Vector constructors take ready-made children.
 */
package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskTreeTable2ListPanel extends TreeTable2ListPanel {

    public VxVmDiskTreeTable2ListPanel(IData data) {
	// With null data no filter is built and create is never called.
	if(data != null)   {
	    VxVmDiskTreeTableFilter filter = new VxVmDiskTreeTableFilter(true,false);
	    if (data.isA(Codes.vrts_vxvm_disk)) {
	       VmDisk disk = null;
	       try {
                  disk = VmObjectFactory.createDisk(data);
	       }catch (InvalidTypeException exc)  {
		     Bug.warn(exc);
	       }
	       filter.addChildren(disk);
	    }

	    if (data.isA(Codes.vrts_vxvm_diskgroup))  {
	      VmDiskGroup dg = null;
	      try {
		dg = VmObjectFactory.createDiskGroup(data);
	      }catch (InvalidTypeException ite)  {
		    Bug.warn(ite);
 	      }
	      filter.addChildren( dg.getDisks());
	    }
 	    create(filter);
        }
    }

    public VxVmDiskTreeTable2ListPanel(Vector root) {
	// Here root goes to the filter's constructor instead of through addChildren, and the filter
	// keeps its own column settings.
	create(new VxVmDiskTreeTableFilter(root));
    }

    public VxVmDiskTreeTable2ListPanel(Vector root, boolean showColums,
        boolean onlyTheseColumns) {
	VxVmDiskTreeTableFilter filter =
	   new VxVmDiskTreeTableFilter(showColums, onlyTheseColumns);
	   filter.addChildren(root);
	   create(filter);
    }

    public VxVmDiskTreeTable2ListPanel(Vector root, boolean showColums,
           boolean onlyTheseColumns,String oldtype)  {
	  VxVmDiskTreeTableFilter filter = null;
	  // A filter is built only when oldtype is the disk type code; otherwise create receives null.
	  if (Codes.vrts_vxvm_disk.equals(oldtype)) {
	      filter = new VxVmDiskTreeTableFilter(showColums, onlyTheseColumns);
	      filter.addChildren(root);
          }
	  create(filter);
    }

    /**
     * Replaces the rows of an existing panel with new children and column settings rather than
     * building it again.
     */
    public void changeTreeTable(Vector root, boolean showColums,
    boolean onlyTheseColumns) {
	   VxVmDiskTreeTableFilter filter =
			new VxVmDiskTreeTableFilter(showColums, onlyTheseColumns);
	    filter.addChildren(root);
	    changeTreeTable(filter);
    }

}
