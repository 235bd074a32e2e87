/*
 * Builds a property page that shows the attributes of one VmDisk and lets the user edit its
 * comment, which is written back when the page is confirmed. The constructor stores the disk and
 * its OSType, then calls buildUI. buildUI reads each value from the disk once, wraps it in a label
 * or size combo, and places the rows into one VContentPanel top to bottom. Which rows appear
 * depends on OSType, DDL presence and the disk group version. The comment that was loaded is kept
 * in a field, so onConfirm can skip the write when the text is unchanged. MyTableModel is a nested
 * two-column table model over a fixed-size array.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDdlDisk;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGetfields;
import vrts.vxvm.util.objects2.VmDiskSetcomment;

public class DiskPropertyPanel extends VPanel implements IPropertyPage {
    private VLabel lblNameValue, lblDmnameValue, lblTypeValue;
    private VLabel lblCDSValue, lblStyleValue, lblStateValue, lblUDIDValue, lblWWNValue;
    private VLabel lblDeviceTypeValue, lblHardwareVendorValue;
    private VLabel lblSpareValue, lblReservedValue, lblNoHotUseValue;
    private VLabel lblAdapterValue, lblPoolValue, lblAllocatorValue;
    private VLabel lblEFIValue, lblWriteCacheValue;
    private VoTextField txtCommentValue;
    /**
     * Holds the last comment read from or written to the disk. It starts as an empty String, so if
     * no comment is loaded, any non-blank text typed into the field counts as a change in
     * onConfirm.
     */
    private String comment = new String();
    private VDecIntTextCombo cmbCapacity, cmbUnallocatedSpace;
    private VmDisk disk;
    /**
     * Defaults to 1 and is replaced in the constructor from the disk's IData. Throughout buildUI,
     * the value 0 selects a different set of rows and a different source for the comment than any
     * other value.
     */
    private int OSType = 1;

    public DiskPropertyPanel(VmDisk disk) {
	super();
	this.disk = disk;
        // OSType must be set before buildUI runs, because buildUI branches on it in several
        // places.
        OSType = VxVmCommon.getOSType(this.disk.getIData());
        buildUI();
    }

    private void buildUI() {
        VContentPanel main_panel = null;
        GridBagConstraints gbc = new GridBagConstraints();
        String text;
        ImageIcon icon = VxVmImages.DISK_LARGE;
        //
        // Use the allocator icon if the disk is an allocator disk.
        if (disk.isAllocatorDisk())
            icon = VxVmImages.ALLOCATOR_DISK_LARGE;
        //
        // Check for the disk overlay.
        java.awt.Image img = VxVmCommon.overlayLargeIcon(icon.getImage(),
                                                         disk.getOverlay());
        // The overlaid image replaces the base icon, so the logo shows the disk or allocator
        // picture with the disk's overlay drawn on top.
        icon = new ImageIcon(img);
        VLabel logo = new VLabel(null, icon, JLabel.LEFT);

        lblNameValue = new VLabel(disk.getName());
        lblDmnameValue = new VLabel(disk.getDmname());
        lblTypeValue = new VLabel(disk.getDiskType());
        lblStyleValue = new VLabel(disk.getPartitionStyleString());
        lblStateValue = new VLabel(disk.getVxvmstateString());
        lblPoolValue = new VLabel(disk.getPoolName());
        // Capacity is the getPublen value passed as decimal text. Editing is turned off and
        // conversion turned on, so the combo only displays the size using the block size set
        // below.
        cmbCapacity = new VDecIntTextCombo(new Long(disk.getPublen()).toString(),
                                                   12,0,5);
        // The same block size from the disk's IData is given to both size combos, so capacity and
        // unallocated space are converted alike.
        int disk_block_size = VxVmCommon.getBlockSize(disk.getIData());
        cmbCapacity.setBlockSize(disk_block_size);
        cmbCapacity.enableEdit(false);
        cmbCapacity.enableConversion(true); 
        cmbUnallocatedSpace = new VDecIntTextCombo(
                                    new Long(disk.getUnallocated()).toString(),
                                    12, 0, 5);
        cmbUnallocatedSpace.setBlockSize(disk_block_size);
        cmbUnallocatedSpace.enableEdit(false);
        cmbUnallocatedSpace.enableConversion(true);
        lblDeviceTypeValue = new VLabel(disk.getHardwareDeviceConfig());
        lblHardwareVendorValue = new VLabel(disk.getHardwareVendor());
        lblAdapterValue = new VLabel(disk.getAdapter());
        // Each boolean attribute becomes the localized YES_ID or NO_ID text rather than a raw true
        // or false.
        if(disk.isCDSDisk()) {
            text = VxVmCommon.resource.getText("YES_ID");
        } else {
            text = VxVmCommon.resource.getText("NO_ID");
        }
        lblCDSValue = new VLabel(text);
        if(disk.isEFIDisk()) {
            text = VxVmCommon.resource.getText("YES_ID");
        } else {
            text = VxVmCommon.resource.getText("NO_ID");
        }
        lblEFIValue = new VLabel(text);
        if(disk.getSpare()) {
            text = VxVmCommon.resource.getText("YES_ID");
        } else {
            text = VxVmCommon.resource.getText("NO_ID");
        }
        lblSpareValue = new VLabel(text);
        if(disk.getReserved()) {
            text = VxVmCommon.resource.getText("YES_ID");
        } else {
            text = VxVmCommon.resource.getText("NO_ID");
        }
        lblReservedValue = new VLabel(text);

        // This mapping is inverted compared to the others: getNoHotUse true gives NO_ID, and false
        // gives YES_ID.
        if(disk.getNoHotUse()) {
            text = VxVmCommon.resource.getText("NO_ID");
        } else {
            text = VxVmCommon.resource.getText("YES_ID");
        }
        lblNoHotUseValue = new VLabel(text);
        if(disk.isAllocatorDisk()) {
            text = VxVmCommon.resource.getText("YES_ID");
        } else {
            text = VxVmCommon.resource.getText("NO_ID");
        }
        lblAllocatorValue = new VLabel(text);

        txtCommentValue = new VoTextField(20);

	//read the disk comment
	VmDiskGetfields vmdiskfields = new VmDiskGetfields(disk);
	// When OSType is not 0, the comment is fetched with a VmDiskGetfields operation, and only when
	// the vxvm state is 4 or 0. In other states the text field and the comment field stay empty.
	if(OSType != 0) {
	    if(disk.getVxvmstate() == 4 ||
	       disk.getVxvmstate() == 0) {
		try {
		    // doOperation runs before getComment is read. If it throws XError, neither comment nor
		    // the text field is changed.
		    vmdiskfields.doOperation();
		    comment = vmdiskfields.getComment();
		    txtCommentValue.setText(comment);
		} catch(XError excp) {
		    //ignore the comment field on error
		}
	    }
	} else {
	    //if the disk group version is >=40, take the comment from the disk
	    if(VxVmCommon.isVRTSObject(disk.getIData())) {
		// Without a disk group, or below the version threshold, no comment is read. The same
		// condition decides later whether the comment row is shown at all for OSType 0.
		if(disk.getDiskGroup() != null && disk.getDiskGroup().getDgversion() >= 40) {
		    comment = disk.getComment();
		    txtCommentValue.setText(comment);
		}
	    }
	}

	// The outer panel holds only main_panel, which carries every row of the page.
	setLayout(new GridBagLayout());
	main_panel = new VContentPanel();

	// The logo uses row without incrementing it, and the name uses row++, so both sit on row 0 and
	// the separator lands on row 1. Every later placement uses row++, so rows skipped by a branch
	// leave no empty grid rows.
	int row = 0;
	main_panel.add(logo,
		       new GridBagConstraints(0, row,
					      1, 1, 1.0, 1.0,
					      GridBagConstraints.NORTHWEST,
					      GridBagConstraints.HORIZONTAL,
					      new Insets(6,0,3,0),
					      0,0));
	main_panel.add(lblNameValue,
		       new GridBagConstraints(1, row++,
					      1, 1, 1.0, 1.0,
					      GridBagConstraints.NORTHWEST,
					      GridBagConstraints.HORIZONTAL,
					      new Insets(6,0,3,0),
					      0,0));
	main_panel.placeComponent(new VoSeparator(),
			    0, row++,
			    2, 1);
	main_panel.placeComponentCaption(
	           VxVmCommon.resource.getText("DiskPropertyPanel_DMNAME_ID"),
	           lblDmnameValue,
	           0, row++,
	           1, 1,
		   new Insets(6,0,6,0));
	// When OSType is not 0, pool, CDS and EFI rows follow the dmname row. When it is 0, disk type
	// and partition style rows are shown instead.
	if(OSType != 0) {
	    main_panel.placeComponentCaption(
	           VxVmCommon.resource.getText("DiskPropertyPanel_POOL_NAME_ID"),
	           lblPoolValue,
	           0, row++,
	           1, 1,
		   new Insets(6,0,6,0));

	    main_panel.placeComponentCaption(
	       VxVmCommon.resource.getText("DiskPropertyPanel_CDS_ID"),
	       lblCDSValue,
	       0, row++,
	       1, 1,
	       new Insets(6,0,6,0));

	    main_panel.placeComponentCaption(
	       VxVmCommon.resource.getText("DiskPropertyPanel_EFI_ID"),
	       lblEFIValue,
	       0, row++,
	       1, 1,
	       new Insets(6,0,6,0));
	} else {
	    main_panel.placeComponentCaption(
	              VxVmCommon.resource.getText("DiskPropertyPanel_DTYPE_ID"),
	              lblTypeValue,
	              0, row++,
	              1, 1,
		      new Insets(6,0,6,0));
	    main_panel.placeComponentCaption(
	              VxVmCommon.resource.getText("DiskPropertyPanel_DSTYLE_ID"),
	              lblStyleValue,
	              0, row++,
	              1, 1,
		      new Insets(0,0,6,0));
	}
	main_panel.placeComponentCaption(
	           VxVmCommon.resource.getText("DiskPropertyPanel_DSTATUS_ID"),
	           lblStateValue,
	           0, row++,
	           1, 1,
		   new Insets(0,0,6,0));
	main_panel.placeComponentCaption(
	           VxVmCommon.resource.getText("DiskPropertyPanel_DCAPACITY_ID"), 
	           cmbCapacity,
	           0, row++,
	           1, 1,
		   new Insets(0,0,6,0));
	main_panel.placeComponentCaption(
	           VxVmCommon.resource.getText("DiskPropertyPanel_DSPACE_ID"),
	           cmbUnallocatedSpace,
	           0, row++,
	           1, 1,
		   new Insets(0,0,6,0));

	// UDID and WWN rows are added only when OSType is not 0, DDL is present for this IData, and
	// the disk returns a VmDdlDisk. Otherwise lblUDIDValue and lblWWNValue stay null.
	if(OSType != 0) {
	    if(VxVmCommon.checkDDLPresent(disk.getIData())) {
		VmDdlDisk ddl_disk = disk.getDdlDisk();
		if(ddl_disk != null) { 
		    lblUDIDValue = new VLabel(ddl_disk.getUDID());
		    if(ddl_disk.getWWN()) {
			text = VxVmCommon.resource.getText("YES_ID");
		    } else {
			text = VxVmCommon.resource.getText("NO_ID");
		    }
		    lblWWNValue = new VLabel(text);
		    main_panel.placeComponentCaption(
		        VxVmCommon.resource.getText("DiskPropertyPanel_UDID"), 
		        lblUDIDValue, 
		        0, row++,
		        1, 1,
		        new Insets(0,0,6,0));

		    main_panel.placeComponentCaption(
		        VxVmCommon.resource.getText("DiskPropertyPanel_WWN"),
		        lblWWNValue,
		        0, row++,
		        1, 1,
		        new Insets(0,0,6,0));
		}
	    }
	}

	main_panel.placeComponent(new VoSeparator(),
			    0, row++,
			    2, 1);
	// Device type, hardware vendor and adapter rows, plus their own trailing separator, appear
	// only for OSType 0.
	if(OSType == 0) {
	    main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("DiskPropertyPanel_DDEVICE_ID"),
	          lblDeviceTypeValue,
	          0, row++,
	          1, 1,
		  new Insets(6,0,6,0));
	    main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("DiskPropertyPanel_DHW_ID"),
	          lblHardwareVendorValue,
	          0, row++,
	          1, 1,
		  new Insets(0,0,6,0));
	    main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("DiskPropertyPanel_ADAPTER"),
	          lblAdapterValue,
	          0, row++,
	          1, 1,
		  new Insets(0,0,6,0));

	    main_panel.placeComponent(new VoSeparator(),
			    0, row++,
			    2, 1);;
	}

	// Spare, reserved and no-hot-use rows are placed for every OSType.
	main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("DiskPropertyPanel_SPARE"),
	          lblSpareValue,
	          0, row++,
	          1, 1,
		  new Insets(6,0,6,0));
	main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("DiskPropertyPanel_RESERVE"),
	          lblReservedValue,
	          0, row++,
	          1, 1,
		  new Insets(0,0,6,0));
	main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("DiskPropertyPanel_NOHOTUSE"),
	          lblNoHotUseValue,
	          0, row++,
	          1, 1,
		  new Insets(0,0,6,0));

	if(OSType == 0) {
	    if(!disk.isWriteCache()) {
		text = VxVmCommon.resource.getText("NO_ID");
	    } else {
		text = VxVmCommon.resource.getText("YES_ID");
	    }
	    lblWriteCacheValue = new VLabel(text);
        }

        // When OSType is not 0, the comment row is always added. The field is disabled unless the
        // vxvm state is 4 or 0, which are the same states in which the comment was read. This way
        // a comment that was never loaded cannot be edited.
        if(OSType != 0) {
	    main_panel.placeComponentCaption(
		VxVmCommon.resource.getText("DiskPropertyPanel_ALLOCATOR_DISK"),
		lblAllocatorValue,
		0, row++,
		1, 1,
		new Insets(0,0,6,0));

	    main_panel.placeComponent(new VoSeparator(),
			    0, row++,
			    2, 1);;
	    main_panel.placeComponentCaption(
		VxVmCommon.resource.getText("DiskPropertyPanel_COMMENT"),
		txtCommentValue,
		0, row++,
		1, 1,
		new Insets(6,0,6,0));
	    
	    if(disk.getVxvmstate() != 4 &&
	       disk.getVxvmstate() != 0)
		txtCommentValue.setEnabled(false);
	} else {
	    //if the disk group version is >=40, the comment can be edited
	    if(VxVmCommon.isVRTSObject(disk.getIData())) {
		// For OSType 0, the comment row is shown only under the same group condition used when
		// reading. It uses its own VLabel so a mnemonic can be attached. When the condition fails,
		// no comment row is placed, but txtCommentValue still exists for onConfirm.
		if(disk.getDiskGroup() != null && disk.getDiskGroup().getDgversion() >= 40) {
		    VLabel lblCommentValue = new VLabel(VxVmCommon.resource.getText("DiskPropertyPanel_COMMENT"));
		    main_panel.placeComponent(new VoSeparator(),
				    0, row++,
				    2, 1);;
		    main_panel.placeComponentCaption(lblCommentValue,
			    txtCommentValue,
			    0, row++,
			    1, 1,
			    new Insets(6,0,6,0));
	                // setLabelFor ties the caption to the text field, so the mnemonic from the
	                // resource moves focus into the comment field.
	                lblCommentValue.setLabelFor(txtCommentValue);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskPropertyPanel_COMMENT"), lblCommentValue);
		}
	    }
	}
	// main_panel is anchored at the top left and padded by 10 on every side.
	add(main_panel,
	    new GridBagConstraints(0, 0,
				   1, 1, 1.0, 1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(10,10,10,10),
				   0, 0));
    }
    
    /**
     * Trims the text, then stops without writing if checkMaxCommentLength rejects it for this
     * IData. A VmDiskSetcomment is sent only when the trimmed text differs from the stored
     * comment. For example, if the comment "abc" was loaded and the field now holds "abc  ", it
     * trims back to "abc" and nothing is written. The comment field is updated only after
     * doOperation returns, so after an XError it keeps the old value and a later confirm tries
     * again.
     */
    public void onConfirm(){
        String new_comment = txtCommentValue.getText().trim();
        // Set the comments
        // validate comment
        if (!VxVmCommon.checkMaxCommentLength(new_comment, disk.getIData())) {
	    return;
	}
        if(!new_comment.equals(comment)) {
	    try {
		VmDiskSetcomment vmdisk = new VmDiskSetcomment(disk);
		vmdisk.setValue(new_comment);
		vmdisk.doOperation();
		comment = new_comment;
	    } catch(XError err) {
	    }
        }             
    }
    
    public String getTitle() {
        return VxVmCommon.resource.getText("DiskPropertyPanel_TITLE");
    }
    
    public JComponent getComponent() {
	return this;
    }
   
    /**
     * Table model over a fixed array of rows by two columns, titled Volume and Size. The table
     * cannot edit cells, but setValueAt stores a value and notifies listeners of that one cell.
     */
    static class MyTableModel extends AbstractTableModel {
        final String[] columnNames;
        Object[][] data;
        private final DiskPropertyPanel owner;

        public MyTableModel(DiskPropertyPanel owner, int rows) {
           this.owner = owner;
           columnNames = new String[] 
                    {"Volume", "Size"};
           // Every cell starts as null until setValueAt fills it.
           data = new Object[rows][2];
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        /**
         * The column class comes from the object in row 0, so row 0 of that column must hold a
         * non-null value before this is called.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            data[row][col] = value;
            fireTableCellUpdated(row, col);
         }
    }

}
