/*
 * A table of cluster nodes with row selection and auto-resize turned off. getSelectedNodes returns
 * a pair of column 0 and column 2 values for each row whose column 1 is ticked.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Dimension;
import java.util.Vector;

import vrts.onegui.vm.widgets.VTable;

public class ClusterMountTable extends vrts.onegui.vm.widgets.VTable {

  Vector nodes;

  public ClusterMountTable(Vector nodes) {
    super();
    this.nodes = nodes;
    ClusterMountTableModel tableModel = new ClusterMountTableModel();
    tableModel.setData(this.nodes);
    setModel(tableModel);
    setRowSelectionAllowed(false);
    setAutoResizeMode(AUTO_RESIZE_OFF);
    setPreferredScrollableViewportSize( new Dimension(300, 70));
  }

  public Vector getSelectedNodes() {
    Vector selected = new Vector();
    int rows = getRowCount();
    for(int i=0; i<rows; i++) {
      // Column 1 must hold a Boolean, or the cast throws.
      if(((Boolean)getValueAt(i,1)).booleanValue()) {
        selected.add(new Object [] { getValueAt(i,0), getValueAt(i,2) } );
      }
    }
    return selected;
  }
}
