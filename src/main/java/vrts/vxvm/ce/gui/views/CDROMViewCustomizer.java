/*
 * Builds the columns of a table of CD-ROM devices and fills their cells each time update is called
 * with the selected object and the table view. update first loads the shared user preferences if
 * needed and reads the block size from the object. It then picks which of five columns to show,
 * and in what order, from a preference entry, or shows all five when no entry exists. Each row is
 * wrapped as a VmCdrom, and its name, size, disk group, type and state are written into the column
 * objects. Those columns are then added to the table, followed by the renderer and comparators.
 * vColumns and the column fields persist between calls, so each call rebuilds them rather than
 * adding to what is left.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Sets up the columns of the CD-ROM table from the user preferences.
 */
public class CDROMViewCustomizer implements ICustomize {

    // ~ Instance fields ///////////////////////////////////

    Vector vColumns = null;
    int OSType = 1;
    vrts.onegui.renderers.NameCellRenderer nameCellRenderer = new vrts.onegui.renderers.NameCellRenderer();
    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();
    VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    VmCompareSize sizeComparator = new VmCompareSize();
    /**
     * Starts at 512 and is replaced on each update by the block size of the selected object; the
     * size column uses it to turn the public length into display units.
     */
    int blockSize = 512;
    /**
     * Each column field is replaced by a new column whenever update selects it, so the values
     * written later in update go into the same object that is added to the table.
     */
    ObTableColumn cdromDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
    ObTableColumn cdromDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
    ObTableColumn cdromSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
    ObTableColumn cdromTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
    ObTableColumn cdromStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));

    // ~ Methods //////////////////////////////////////////

    public void update(IData mo, Object view) {
        // The preferences object is a static shared through VxVmCommon, so it is loaded on first
        // use and then reused by every view.
        if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }

        OSType = VxVmCommon.getOSType(mo);

        blockSize = VxVmCommon.getBlockSize(mo);

        // The view passed in must be an ObTableViewCustomizer, or this cast throws
        // ClassCastException.
        ObTableViewCustomizer tableView = (ObTableViewCustomizer) view;

        blockSize = VxVmCommon.getBlockSize(mo);

        // Columns are only built when the table already has rows; with a null or empty row header,
        // update changes nothing.
        Vector rowData = tableView.getRowHeader();

        // set up once
        if ((rowData != null) && (rowData.size() > 0)) {
            IData rowmo = (IData) rowData.elementAt(0);

            IData genericObject;

            if (VxVmCommon.isGenericGroup(mo)) {
                genericObject = rowmo;
            } else {
                genericObject = rowmo;
            }

            Vector volumeTmp = new Vector();

            // set up the preference
            if (vColumns == null) {
                // vColumns is kept between calls and is emptied before reuse, so a second update
                // does not add every column twice.
                vColumns = new Vector();
            } else {
                vColumns.removeAllElements();
            }

            // now add column for each preffered column name.
            String cdrom_column_name = VxVmCommon.resource.getText("CDRomColumns");
            // Each entry pairs a column name with a boolean. Only entries whose boolean is true
            // add a column, in the order listed, and names are matched case-insensitively against
            // the localized titles. For example, status=true, device=true, size=false gives the
            // columns status and then device.
            Vector col_header = PreferencesAnalysis.getParameters(cdrom_column_name, VxVmCommon.vup);

            if (col_header != null) {
                for (int i = 0; i < col_header.size(); i++) {
                    if (PreferencesAnalysis.booleanAnalysis((String) col_header.elementAt(i)) == true) {
                        if (PreferencesAnalysis.getParamName((String) col_header.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_DEVICE_ID")) == true) {
                            cdromDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
                            vColumns.addElement(cdromDeviceCol);
                        } else if (PreferencesAnalysis.getParamName((String) col_header.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")) == true) {
                            cdromDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
                            vColumns.addElement(cdromDgCol);
                        } else if (PreferencesAnalysis.getParamName((String) col_header.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_SIZE_ID")) == true) {
                            cdromSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
                            vColumns.addElement(cdromSizeCol);
                        } else if (PreferencesAnalysis.getParamName((String) col_header.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_TYPE_ID")) == true) {
                            cdromTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
                            vColumns.addElement(cdromTypeCol);
                        } else if (PreferencesAnalysis.getParamName((String) col_header.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_STATUS_ID")) == true) {
                            cdromStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));
                            vColumns.addElement(cdromStatusCol);
                        }
                    }
                }
            } else {
                // With no stored preference, all five columns are shown in a fixed order: device,
                // disk group, size, type, status.
                cdromDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
                cdromDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
                cdromSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
                cdromTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
                cdromStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));
                vColumns.addElement(cdromDeviceCol);
                vColumns.addElement(cdromDgCol);
                vColumns.addElement(cdromSizeCol);
                vColumns.addElement(cdromTypeCol);
                vColumns.addElement(cdromStatusCol);
            }

            String dataString = "-";

            // Rows that are null, or that cannot be wrapped as a CD-ROM, are skipped; the failed
            // wrap is logged, and that row's cells are left unset.
            for (int i = 0; i < tableView.getRowCount(); i++) {
                rowmo = (IData) rowData.elementAt(i);

                if (rowmo == null) {
                    continue;
                }

                VmCdrom volume;

                try {
                    volume = VmObjectFactory.createCdrom(rowmo);
                } catch (InvalidTypeException ite) {
                    Bug.log(ite);

                    continue;
                }

                String devname = volume.getName();

                // An empty value is shown as a dash, so no cell appears blank.
                devname = checkForEmpty(devname);

                if (cdromDeviceCol != null) {
                    cdromDeviceCol.setValue(rowmo, devname);
                }

                // The public length is converted, using the block size of the selected object,
                // into a short display string for the grid.
                String publen = VNumUtil.sizeToGridDisplayUnits(volume.getPublen(),
                        (byte) 5,
                        VNumUtil.SHORT_DISPLAY, 3,
                        blockSize);

                publen = checkForEmpty(publen);

                if (cdromSizeCol != null) {
                    cdromSizeCol.setValue(rowmo, publen);
                }
                
                String dgname = volume.getDgname();

                dgname = checkForEmpty(dgname);

                if (cdromDgCol != null) {
                    cdromDgCol.setValue(rowmo, dgname);
                }
                
                String type = volume.getDiskType();

                type = checkForEmpty(type);

                if (cdromTypeCol != null) {
                    cdromTypeCol.setValue(rowmo, type);
                }
                                
                String stat = volume.getVxvmstateString();

                stat = checkForEmpty(stat);

                if (cdromStatusCol != null) {
                    cdromStatusCol.setValue(rowmo, stat);
                }
            } // set up the value of objects.

            // Now add them to the table
            for (int i = 0; i < vColumns.size(); i++) {
                // Columns are added only after their values are set, and the order of vColumns
                // becomes the order on screen.
                tableView.addColumn((ObTableColumn) vColumns.elementAt(i));
            }

            // set the renderers.
            if (cdromDeviceCol != null) {
                // The renderer and comparator are looked up by the localized title, so the key
                // must match the title used when the column was built.
                tableView.setColumnRenderer(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameCellRenderer);
                tableView.setComparator(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameComparator);
            }

            if (cdromSizeCol != null) {
                // The size cells hold formatted text, so sizeComparator is set for this column in
                // place of the default ordering.
                tableView.setComparator(VxVmCommon.resource.getText("DISK_SIZE_ID"), sizeComparator);
            }
        } // end if rowData != null
    } // end of update

    /**
     * Returns a dash for a zero-length string and returns any other value unchanged; for example,
     * "" becomes "-" and "cdrom" stays "cdrom".
     */
    private String checkForEmpty(String value) {
        if (value.length() < 1) {
            return "-";
        } else {
            return value;
        }
    } // end of checkForEmpty
}
