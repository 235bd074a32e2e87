/*
 * Builds a property page for a VmCdrom: a grid of captions and values (name, group, type, status,
 * capacity), then either an editable comment row or a device section, and a table of the volumes
 * on the device. The OS type is read once and decides whether the comment row or the device
 * section appears. The constructor stores the device and reads the OS type before building,
 * because the build branches on that value. The comment read during the build is kept in a field.
 * onConfirm compares the text box with that field to decide whether to run the set-comment
 * operation. MyTableModel is a fixed-size, two-column model that the build fills one cell at a
 * time.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmDiskGetfields;
import vrts.vxvm.util.objects2.VmDiskSetcomment;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * CdromPropertyPanel implements a disk property panel
 *
 */
public class CdromPropertyPanel extends VPanel implements IPropertyPage {
    private VLabel lblDisk;
    private VLabel lblDiskGroup;
    private VLabel lblType;
    private VLabel lblStatus;
    private VLabel lblCapacity;
    private VLabel lblDeviceType;
    private VLabel lblHardwareVendor;
    private VLabel lblSpare;
    private VLabel lblReserve;
    private VLabel lblNoHotUse;
    private VoTextField txtCommentValue;
    /**
     * Holds the comment read when the panel was built. It starts as the empty string, so when
     * nothing is read, onConfirm compares the text box against empty text.
     */
    private String comment = new String();
    private VDecIntTextCombo cmbCapacity;
    private VmCdrom cdrom;
    /**
     * The constructor overwrites this before buildUI runs. 0 selects the device section; any other
     * value selects the comment row.
     */
    private int OSType = 1;

    /**
     * Constructor
     */
    public CdromPropertyPanel(VmCdrom cdrom) {
        this.cdrom = cdrom;
        // cdrom must be assigned first, since the OS type comes from its IData. OSType must be set
        // before buildUI, which branches on it.
        OSType = VxVmCommon.getOSType(this.cdrom.getIData());
        buildUI();
    }

    /**
     * Build the panel
     */
    private void buildUI() {
        GridBagLayout layout = new GridBagLayout();
        // One constraints object is reused for every component. setConstraints stores a copy, so
        // later changes do not move components already placed. Each field keeps its last value
        // until set again, which is why insets, anchor and widths are reset throughout.
        GridBagConstraints constraints = new GridBagConstraints();
        VPanel panel = new VPanel(layout);

        // Icon
        VxVmImages images = VxVmCommon.images;
        VLabel label = new VLabel(VxVmImages.CDROM_LARGE);
        // The icon spans three rows, beside the first three captions.
        constraints.gridheight = 3;
        constraints.insets.right = 10;
        layout.setConstraints(label, constraints);
        panel.add(label);

        VLabel label1 = new VLabel(
                VxVmCommon.resource.getText("CdromPropertyPanel_DNAME_ID"));
        // The first three captions sit in column 1, right-aligned. Only the top one gets a
        // 15-pixel top inset, which is reset to 1 for the next rows.
        constraints.gridheight = 1;
        constraints.gridx = 1;
        constraints.insets.right = 1;
        constraints.insets.top = 15;
        constraints.anchor = GridBagConstraints.EAST;
        layout.setConstraints(label1, constraints);
        panel.add(label1);

        VLabel label2 = new VLabel(
                VxVmCommon.resource.getText("CdromPropertyPanel_DGNAME_ID"));
        constraints.gridy = 1;
        constraints.insets.top = 1;
        layout.setConstraints(label2, constraints);
        panel.add(label2);

        VLabel label3 = new VLabel(
                VxVmCommon.resource.getText("CdromPropertyPanel_DTYPE_ID"));
        constraints.gridy = 2;
        layout.setConstraints(label3, constraints);
        panel.add(label3);

        VLabel label4 = new VLabel(
                VxVmCommon.resource.getText("CdromPropertyPanel_DSTATUS_ID"));
        // Below the icon's three rows, captions start at column 0 and span two columns, so they
        // still end at column 1 next to their values.
        constraints.gridy = 3;
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        layout.setConstraints(label4, constraints);
        panel.add(label4);

        VLabel label5 = new VLabel(
                VxVmCommon.resource.getText("CdromPropertyPanel_DCAPACITY_ID"));
        constraints.gridy = 4;
        layout.setConstraints(label5, constraints);
        panel.add(label5);

        // The comment caption goes at row 6 only when OSType is not 0; its text box is added under
        // the same test further down.
        if (OSType != 0) {
            VLabel label6 = new VLabel(
                    VxVmCommon.resource.getText("CdromPropertyPanel_COMMENT"));
            constraints.gridy = 6;
            layout.setConstraints(label6, constraints);
            panel.add(label6);
        }

        // Left inset 5 and the west anchor carry over to every value placed in column 2 below.
        constraints.insets.left = 5;
        constraints.anchor = GridBagConstraints.WEST;

        /* Next Column */
        lblDisk = new VLabel(cdrom.getName());
        constraints.gridx = 2;
        // gridwidth goes back to 1 from the captions' 2. The first value row takes the 15-pixel
        // top inset again to line up with its caption.
        constraints.gridwidth = 1;
        constraints.gridy = 0;
        constraints.insets.top = 15;
        layout.setConstraints(lblDisk, constraints);
        panel.add(lblDisk);

        lblDiskGroup = new VLabel(cdrom.getDgname());
        constraints.gridy = 1;
        constraints.insets.top = 1;
        layout.setConstraints(lblDiskGroup, constraints);
        panel.add(lblDiskGroup);

        String str = cdrom.getDiskType();

        lblType = new VLabel(str);
        constraints.gridy = 2;
        layout.setConstraints(lblType, constraints);
        panel.add(lblType);

        lblStatus = new VLabel(cdrom.getVxvmstateString());
        constraints.gridy = 3;
        layout.setConstraints(lblStatus, constraints);
        panel.add(lblStatus);

        cmbCapacity = new VDecIntTextCombo(
                (new Long(cdrom.getPublen())).toString(),
                12, 0, 5);
        // The combo gets the block size of the device's own IData. The same variable is reassigned
        // per volume in the table loop further down.
        int blksize = VxVmCommon.getBlockSize(cdrom.getIData());
        cmbCapacity.setBlockSize(blksize);
        cmbCapacity.enableEdit(false);
        cmbCapacity.enableConversion(true);
        constraints.gridy = 4;
        layout.setConstraints(cmbCapacity, constraints);
        panel.add(cmbCapacity);

        // Comment
        VmDiskGetfields vmdiskfields = new VmDiskGetfields(cdrom);

        // The text box is created even when OSType is 0 so onConfirm can always read it. In that
        // case it is never added, stays empty and equals the empty comment, so no set-comment
        // runs.
        txtCommentValue = new VoTextField(20);
        // The comment value goes at row 6, beside its caption. A failed read leaves both empty.
        if (OSType != 0) {
            try {
                // doOperation must run before getComment. The same value goes into the field and
                // the text box, so onConfirm sees no change until the user edits the text.
                vmdiskfields.doOperation();
                comment = vmdiskfields.getComment();
                txtCommentValue.setText(comment);
            } catch (XError xerror) {
            }
            constraints.gridy = 6;
            layout.setConstraints(txtCommentValue, constraints);
            panel.add(txtCommentValue);
        }

        // Device Section
        if (OSType == 0) {
            // Separator
            VPanel separator1 = new VPanel();
            // The device section is used only when OSType is 0. A 400-by-1 etched panel acts as a
            // separator at row 7 across all three columns, and device type and vendor follow at
            // rows 8 and 9.
            separator1.setPreferredSize(new Dimension(400, 1));
            separator1.setBorder(new EtchedBorder());
            // Left inset goes back to 1 from the values' 5, and gridx to 0, so the separator
            // starts at the left edge.
            constraints.insets.left = 1;
            constraints.gridx = 0;
            constraints.gridy = 7;
            constraints.insets.top = 10;
            constraints.gridwidth = 3;
            layout.setConstraints(separator1, constraints);
            panel.add(separator1);

            VLabel label6 = new VLabel(
                    VxVmCommon.resource.getText("CdromPropertyPanel_DDEVICE_ID"));
            // Captions switch back to the east anchor and a two-column width from column 0, as for
            // status and capacity.
            constraints.anchor = GridBagConstraints.EAST;
            constraints.gridy = 8;
            constraints.insets.top = 10;
            constraints.gridwidth = 2;
            layout.setConstraints(label6, constraints);
            panel.add(label6);

            VLabel label7 = new VLabel(
                    VxVmCommon.resource.getText("CdromPropertyPanel_DHW_ID"));
            constraints.gridy = 9;
            constraints.insets.top = 1;
            layout.setConstraints(label7, constraints);
            panel.add(label7);

            // Device values use a 10-pixel left inset, wider than the 5 used for the upper values.
            constraints.insets.left = 10;
            constraints.anchor = GridBagConstraints.WEST;

            lblDeviceType = new VLabel(cdrom.getHardwareDeviceConfig());
            constraints.gridy = 8;
            constraints.gridx = 2;
            constraints.gridwidth = 1;
            constraints.insets.top = 10;
            layout.setConstraints(lblDeviceType, constraints);
            panel.add(lblDeviceType);

            lblHardwareVendor = new VLabel(cdrom.getHardwareVendor());
            constraints.gridy = 9;
            constraints.insets.top = 1;
            layout.setConstraints(lblHardwareVendor, constraints);
            panel.add(lblHardwareVendor);
        }

        // Separator
        VPanel separator2 = new VPanel();
        separator2.setPreferredSize(new Dimension(400, 1));
        separator2.setBorder(new EtchedBorder());
        // The shared constraints are left in different states by the two branches. gridx, the top
        // and left insets, the row and the width are all set again for this separator at row 10.
        constraints.gridx = 0;
        constraints.insets.top = 10;
        constraints.insets.left = 1;
        constraints.gridy = 10;
        constraints.gridwidth = 3;
        layout.setConstraints(separator2, constraints);
        panel.add(separator2);

        VLabel label6 = new VLabel(
                VxVmCommon.resource.getText("CdromPropertyPanel_DVOL"));
        // The volumes caption inherits width 3 and the west anchor, which both branches leave set,
        // so it sits left-aligned across the panel.
        constraints.gridy = 11;
        layout.setConstraints(label6, constraints);
        panel.add(label6);

        // A null vector leaves only the caption; otherwise the table gets one row per volume.
        Vector volumesOnDisk = cdrom.getVolumesOnDisk();
        // Add table
        if (volumesOnDisk != null) {
            // Rows are fixed at the vector's size. Each row is filled with the volume name in
            // column 0 and its formatted size in column 1.
            MyTableModel model = new MyTableModel(this, volumesOnDisk.size());
            JTable table = new JTable(model);

            // The viewport is 400 by 100 pixels, the same width as the separators; longer lists
            // scroll.
            table.setPreferredScrollableViewportSize(new Dimension(400, 100));
            for (int i = 0; i < volumesOnDisk.size(); i++) {
                VmVolume volume = (VmVolume) volumesOnDisk.elementAt(i);
                // Each volume's size is formatted with the block size of its own IData rather than
                // the device's.
                blksize = VxVmCommon.getBlockSize(volume.getIData());
                model.setValueAt(volume.getName(), i, 0);
                model.setValueAt(
                        VNumUtil.sizeToGridDisplayUnits(volume.getSize(), (byte) 5,
                                VNumUtil.SHORT_DISPLAY, 3, blksize),
                        i, 1);
            }
            JScrollPane spTable = new JScrollPane(table);
            // The scroll pane takes row 12 with the inherited width of 3 and a top inset of 5.
            constraints.gridy = 12;
            constraints.insets.top = 5;
            layout.setConstraints(spTable, constraints);
            panel.add(spTable);
        }
        // The grid panel is added as the single child of this page.
        add(panel);
    }

    /**
     * Apply the comment if it was changed.
     */
    public void onConfirm() {
        // set disk comment
        if (!txtCommentValue.getText().equals(comment)) {
            // comment holds the text read when the panel was built, so only changed text runs the
            // set-comment operation. An XError ends the attempt with no further action here.
            try {
                VmDiskSetcomment func = new VmDiskSetcomment(cdrom);
                // The new text is passed in before doOperation runs. comment is not updated
                // afterwards, so a later confirm with the same text runs the operation again.
                func.setValue(txtCommentValue.getText());
                func.doOperation();
            } catch (XError xerror) {
            }
        }
    }

    /**
     * Get the panel title
     */
    public String getTitle() {
        return VxVmCommon.resource.getText("CdromPropertyPanel_TITLE");
    }

    /**
     * Get the component (this).
     */
    public JComponent getComponent() {
        // The panel itself serves as the page's component.
        return this;
    }

    /**
     * Simple TableModle for volume information.
     */
    static class MyTableModel extends AbstractTableModel {
        private final String[] columnNames;
        /**
         * Sized numRows by 2 at construction and never resized. Cells stay null until setValueAt
         * fills them.
         */
        private Object[][] data;
        private final CdromPropertyPanel panel;

        /**
         * Constructor
         */
        public MyTableModel(CdromPropertyPanel panel, int numRows) {
            this.panel = panel;
            // There are two headers, so the model reports two columns.
            columnNames =
                    new String[]{VxVmCommon.resource.getText("VOLUME_ID"),
                            VxVmCommon.resource.getText("SIZE_ID")};
            // create table data
            data = new Object[numRows][2];
        }

        /**
         * Get column count
         */
        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * Get row count
         */
        public int getRowCount() {
            // The row count is the numRows passed to the constructor.
            return data.length;
        }

        /**
         * Get column name
         */
        public String getColumnName(int col) {

            return columnNames[col];
        }

        /**
         * Get value at
         */
        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        /**
         * Column class is taken from the value in the first row.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        /**
         * Cells are read-only.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Set value at table cell
         * @param value Object
         * @param row int
         * @param col int
         */
        public void setValueAt(Object value, int row, int col) {
            // Stores the value, then notifies listeners for that cell so an attached JTable
            // repaints it. buildUI makes these calls after the table already exists.
            data[row][col] = value;
            fireTableCellUpdated(row, col);
        }
    }
}
