/*
 * Shows a file system's used-space percentage as a capacity slider in a table cell, and also gives
 * that percentage as text. The cell value passed in is ignored. The row's data object comes from
 * the ISIS model's row header and is kept in a field, and getValue and toString read that same
 * field, recomputing from whichever object was set last. -999 marks a row with no percentage.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableModel;
import vrts.onegui.vm.widgets.VmCapacitySlider;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class FsCapacityBarRenderer extends VmCapacitySlider implements TableCellRenderer {

  private IData dataObject;

  public Component getTableCellRendererComponent(JTable table,
                          Object value,
                          boolean isSelected,
                          boolean hasFocus,
                          int row,
                          int column) {
    // Entry n of the row header must be the IData for row n.
    dataObject = (IData)
      ((ISISTableModel) table.getModel()).getRowHeader().
        elementAt(row);

    // One component is reused for every row, so the thresholds are reset for each cell.
    super.setHigh(0);
    super.setCritical(0);

    super.setValue(getComputedValue() );

    super.setEnabled(isSelected);
    return this;
  }


  public String getValue(IData dataObject) {
    this.dataObject = dataObject;
    if (getComputedValue() == -999)
      return "-1";
    else {
      return Integer.toString(getComputedValue());

    } // end if
  }

  /**
   * Returns the usage percent only for a mounted basic file system that is not a checkpoint. A
   * checkpoint returns -999 directly. Every other case, including a factory failure, ends at -999
   * because size stays 0.
   */
  private int getComputedValue() {
    VxFileSystem fs;
    long size = 0;
    long freeSize = 0;

    //test if the dataObject is a basic file system object
    if (dataObject.isA("vrts_fs_basic")) {
      try {
        fs = VxFileSystemObjectFactory.createFileSystem(dataObject);
        if((fs != null) &&  fs.isMounted() &&
           (!fs.isCheckpoint()) ){
            return fs.getUsage_percent();
        }
        else if (( fs != null) && fs.isCheckpoint() )
          return -999;
      } catch(InvalidTypeException ite) { Bug.log(ite); }
    } // end if test
    
    if((size > 0) && (freeSize >= 0) ) {
                     
      if (freeSize > size)
        return 100;
      else
        return (int) (100.0 * ((double) (size - freeSize) / (double) size));
    }
    else
       return -999;
  }

  public String toString() {
    // no value because the filesystem is not mounted
    if (getComputedValue() == -999) {
      return FSCommon.resource.getText("NOT_APPLICABLE");
    } else {
      return new StringBuffer().
        append(Integer.toString(getComputedValue())).
        append(FSCommon.resource.getText("FsCapacityBarRenderer_PERCENT")).
        toString();
    }
  }

}
