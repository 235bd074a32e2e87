/*
 * Draws a capacity bar in a table cell for the row's disk, volume, volume set or file system, and
 * supplies the same figure as a string. The row object is kept in a field that getComputedValue
 * reads, so each entry point stores the object before it computes. The value is either a usage
 * percentage or the sentinel -999 for not applicable. For some volumes it also asks the server for
 * warning and error thresholds and sets them on the slider.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableModel;
import vrts.onegui.vm.widgets.VmCapacitySlider;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This renderer shows the used capacity of disks, volumes, volume sets
 * and file systems in a table.
 */
public class VmCapacityBarRenderer extends VmCapacitySlider implements TableCellRenderer {

    /**
     * dataObject described by the row
     */
    private IData dataObject;

    /**
     * Constructs an instance of the VmCapacityBarRenderer object.
     */
    public VmCapacityBarRenderer()  {
    }

    /**
     * Returns the renderer component for the specified row. In this case, it
     * returns an instance of itself, but it can be any <code>Component</code>
     * object.
     */
    public Component getTableCellRendererComponent(JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {

        // The row object comes from the ISISTableModel row header, not from the cell value, and is
        // stored for getComputedValue to read.
        dataObject = (IData)((ISISTableModel)table.getModel()).getRowHeader().elementAt(row);

        // The thresholds are reset before the value is computed because the volume branch may set
        // them again. Without the reset, a row whose query fails or is skipped would show the
        // thresholds of the previous row.
        setHigh(0);
        setCritical(0);
        setValue(getComputedValue());
        // The bar is enabled only on selected rows.
        setEnabled(isSelected);
        return this;
    }

    /**
     * This method accepts an IData object and returns the value encapsulated
     * by this CapacitySlider
     */
    public String getValue(IData dataObject) {

        // This stores the object in the same field used by table rendering, so a later render must
        // set it again, which getTableCellRendererComponent always does.
        this.dataObject = dataObject;
        String value = "";
        // The sentinel -999 is reported as "-1".
        if (getComputedValue() == -999) {
            value = "-1";
        } else {
            value = Integer.toString(getComputedValue());
        }
        return (value);
    }

    /**
     * Based on the type of the object, determines the capacity values
     * to set in the underlying CapacitySlider.
     */
    private int getComputedValue() {

        // For disks and some volumes, the numerator holds the total size and the denominator holds
        // the free part. Despite the names, usage is computed below as total minus free, divided
        // by total.
        long numerator = 0L;
        long denominator = 0L;
        int val = 0;
        boolean success = false;
        if (dataObject.isA(Codes.vrts_vxvm_disk)) {
            VmDisk disk = null;
            try {
                disk = new VmDisk(dataObject);
                // For a disk, only state 4 yields a percentage; any other state keeps success
                // false and ends as -999.
                if (disk.getVxvmstate() != 4) {
                    // other disk states are reported as not applicable
                    success = false;
                } else {

                    numerator = disk.getPublen();
                    denominator = disk.getUnallocated();
                    success = true;
                }
            } catch (InvalidTypeException e) {
                Bug.log(e);
                success = false;
            }
        } else if (dataObject.isA(Codes.vrts_vxvm_volume)) {
            VmVolume volume = null;
            try {
                volume = new VmVolume(dataObject);
                // OS type 0 uses the volume's file system capacity and free space. Any other OS
                // type looks up the file system at the volume's access point and returns its usage
                // percent directly when it is mounted, or -999 when it is not.
                if (VxVmCommon.getOSType(dataObject) == 0) {
                    numerator = volume.getFileSystemCapacity();
                    denominator = volume.getFileSystemFreeSpace();
                    success = true;
                } else {
                    VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(volume.getVolumeAcPt());

                    if (fs != null && fs.isMounted()) {
                        val = fs.getUsage_percent();
                        return val;
                    }

                }

            } catch (InvalidTypeException e) {
                Bug.log(e);

                success = false;
            }
	    // The thresholds are queried for OS type 0 even if building the VmVolume failed above.
	    if (VxVmCommon.getOSType(dataObject) == 0) 
                this.getCapacityForVolume(dataObject);
        } else if (dataObject.isA(Codes.vrts_vxvm_volume_set)) {
            try {
                VmVolumeSet vset = new VmVolumeSet(dataObject);

                // A volume set returns the usage percent only when a mounted file system is found
                // at its access point; otherwise nothing sets success and the result is -999.
                VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vset.getVolumeSetAcPt());
                if (fs != null && fs.isMounted()) {
                    val = fs.getUsage_percent();
                    return val;
                }

            } catch (InvalidTypeException e) {
                Bug.log(e);

            }

        } else if (dataObject.isA("vrts_fs_basic")) {
            try {
                VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(dataObject);
                // A basic file system object follows the same rule: usage percent if mounted, -999
                // otherwise.
                if (fs != null && fs.isMounted()) {
                    val = fs.getUsage_percent();
                    return val;
                }
            } catch (InvalidTypeException e) {
                Bug.log(e);
            }

        }
        if (success == true) {
            // A total of zero or less, or a negative free value, gives 0%, which also avoids
            // dividing by zero.
            if ((numerator <= 0) || (denominator < 0)) {
                val = 0;
            } else {
                // Free space larger than the total gives 100.
                if (denominator > numerator) {
                    val = 100;
                } else {
                    // For example, a total of 1000 with 250 free gives (1000 - 250) / 1000 * 100 =
                    // 75. The cast truncates, so 0.999 of 100 becomes 99.
                    int percentage = (int)(( (double)(numerator - denominator) / (double)numerator) * 100);
                    val = percentage;
                }
            }
        } else {
            val = -999; // Not Applicable

        }
        return val;
    }

    /**
     * Retrieves the capacity for volume.
     */
    private void getCapacityForVolume(IData obdata) {

        PropertySet propertyset = null;
        GUID guid = null;
        String guidStr = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";
        Vector guidList = obdata.queryInterfaces();
        int i = 0;
        for (i = 0; i < guidList.size(); i++) {
            GUID tmp = (GUID)guidList.elementAt(i);
            if (tmp.toString().equalsIgnoreCase(guidStr)) {
                guid = tmp;
                break;
            }
        }
        OperationResponse new_response = null;
        try {
            // The operation carries the object id, the interface id and an empty input property
            // set, and is sent through the object's own dispatch.
            ISISOperation op = new ISISOperation(0, 526);
            propertyset = new PropertySet();
            op.setOperationValue("ObjectId", obdata.getId());
            try {
                // If building the GUID fails, the error is logged and the operation is still sent
                // without an interface id.
                op.setOperationValue("InterfaceId", new GUID(guidStr));
            } catch (Exception ge) {
                Bug.log(ge);
            }
            op.setOperationValue("InputPropertySet", propertyset);
            new_response = obdata.callDispatch(op);
        } catch (XError er) {
            // On a dispatch error the thresholds keep whatever was set before, which during
            // rendering is 0.
            Bug.log(er);
            return;
        }
        // A missing threshold property leaves its value at 0; present values must be Uint32.
        if (new_response != null) {
            int warning_threshold_percent = 0;
            int e_threshold_percent = 0;
            PropertySet ps = new PropertySet();

            ps = new_response.getPropertySet();
            Property dp = ps.getProperty(
                "warning threshold percent");
            if (dp != null) {
                warning_threshold_percent = ((Uint32)(dp.getValue())).intValue();
            }
            Property ddp = ps.getProperty(
                "error threshold percent");
            if (ddp != null) {
                e_threshold_percent = ((Uint32)(ddp.getValue())).intValue();
            }
            this.setHigh(warning_threshold_percent);
            this.setCritical(e_threshold_percent);
        }
    }


    /**
     * Display a String version of the CapacitySlider
     */
    public String toString() {

        // This recomputes from the last stored object, so it reflects the most recently rendered
        // or queried row.
        if (getComputedValue() == -999) {
            return (VxVmCommon.resource.getText("NOT_APPLICABLE"));
        } else {
            return (Integer.toString(getComputedValue()) + VxVmCommon.resource.getText("VmCapacityBarRenderer_PERCENT"));
        }
    }
}
