/*
 * Builds a read-only property page for one VxFileSystem, reading every value from that object once
 * while the constructor runs. buildUI fills a VContentPanel row by row. The rows are an icon
 * beside the block device, captioned identity and mount rows, a size group shown in blocks, and
 * the mnttab and fstab option strings, with separators between the groups. The showGeneralTitle
 * flag is fixed at construction and only picks which resource key getTitle returns. onConfirm does
 * nothing because the page has no editable field.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.util.VxVmLibCommon;

public class FileSystemPropertyPanel extends VPanel implements IPropertyPage {

    /**
     * Source of every displayed value; it is read only inside buildUI, so later changes to it do
     * not reach the page.
     */
    private VxFileSystem fs;
    /**
     * Stays false for the one-argument constructor; getTitle uses it to pick the title key.
     */
    private boolean showGeneralTitle = false;

    public FileSystemPropertyPanel(VxFileSystem fs) {
        this.fs = fs;
        buildUI();
    }

    public FileSystemPropertyPanel(VxFileSystem fs, boolean showGeneralTitle) {
        this.fs = fs;
        this.showGeneralTitle = showGeneralTitle;
        buildUI();
    }

    /**
     * Runs once per instance, from a constructor, after fs is set; every value shown is a snapshot
     * taken here.
     */
    private void buildUI() {
        VContentPanel panel = new VContentPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());

        // Get the information about the vxfs filesystem
        ImageIcon icon = FsIconHandler.getIcon("vrts/vxfs/ce/images/filesys32.gif");
        // A snapshot file system gets its own 32-pixel icon; any other keeps the plain file system
        // icon.
        if (fs.isSnapshot())
            icon = FsIconHandler.getIcon("vrts/vxfs/ce/images/snapshotfilesystem32.gif");
        VLabel    lblIcon =            new VLabel   (null,                     icon,          2);
        VLabel    blDevice =           new VLabel   (fs.getBlock_device());
        VLabel    rawDevice =          new VLabel   (fs.getRaw_device());
        VLabel    mountPoint =         new VLabel   (fs.getMount_point());
        VLabel    type =               new VLabel   (fs.getType());
        // Both booleans map to localized words rather than true or false, so the text follows the
        // resource bundle.
        VLabel    mounted =            new VLabel   ((fs.isMounted() ? FSCommon.resource.getText("YES_ID") : FSCommon.resource.getText("NO_ID")));
        VLabel    monitoringCapacity = new VLabel   ((fs.isMonitoringCapacity() ? FSCommon.resource.getText("ENABLED_ID") : FSCommon.resource.getText("DISABLED_ID")));
        VLabel    mnttab =             new VLabel   (fs.getMnttab_options());
        VLabel    fstab =              new VLabel   (fs.getFstab_options());
        long      totalSize =          fs.getSize_in_bytes();
        long      free =               fs.getFree_space_in_bytes();
        // Used space is derived, not read: for example, 10,485,760 bytes total and 4,194,304 free
        // give 6,291,456 used.
        long      used =               totalSize - free;
        // The sizes are shown in units of this block size, and integer division truncates. With
        // blSize 1024 the figures above show as 10240, 4096 and 6144, and 1500 bytes would show as
        // 1.
        int blSize = VxVmLibCommon.getBlockSize(fs.getIData());
        VDecIntTextCombo totalSizeText =       new VDecIntTextCombo(new Long(totalSize / blSize).toString(), 8, 0, 5);
        VDecIntTextCombo freeText =            new VDecIntTextCombo(new Long(free / blSize).toString(), 8, 0, 5);
        VDecIntTextCombo usedText =            new VDecIntTextCombo(new Long(used / blSize).toString(), 8, 0, 5);
        double tmp =                         (double) used / (double) totalSize;
        // The percentage comes from the file system's own reported usage, with a "%" appended.
        VLabel    percent =                    new VLabel   (new StringBuffer().append(fs.getUsage_percent()).append("%").toString());
        VLabel    alloc_unit_size =            new VLabel   (Integer.toString(fs.getAlloc_unit_size()));
        VLabel    block_size =                 new VLabel   (Integer.toString(fs.getBlock_size()));

        // Each combo is given the block size before setText, then is made non-editable with
        // conversion enabled, so the values can be viewed but not changed.
        totalSizeText.setBlockSize(blSize);
        freeText.setBlockSize(blSize);
        usedText.setBlockSize(blSize);
        totalSizeText.setText(new Long(totalSize / blSize).toString(), 0, 5);
        freeText.setText(new Long(free / blSize).toString(), 0, 5);
        usedText.setText(new Long(used / blSize).toString(), 0, 5);
        usedText.enableEdit(false);
        usedText.enableConversion(true);
        freeText.enableEdit(false);
        freeText.enableConversion(true);
        totalSizeText.enableEdit(false);
        totalSizeText.enableConversion(true);

        VoSeparator separator =      new VoSeparator();
        VoSeparator separatorSize =  new VoSeparator();
        VoSeparator separatorPaths = new VoSeparator();
        VoSeparator separatorAluSize = new VoSeparator();
        int i = 0;

        // The icon and the block device share row 0: i only advances on the second add, which puts
        // the device in column 1 beside the icon.
        panel.add(lblIcon,                    new GridBagConstraints(0,i,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(6,0,3,0),0,0));
        panel.add(blDevice,                   new GridBagConstraints(1,i++,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(6,0,3,0),0,0));

        // Separators span both columns; each placeComponentCaption call adds one captioned row at
        // row i, and i then moves down by one.
        panel.placeComponent(separator, 0, i++, 2, 1);
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_RAW_DEVICE_LABEL"), rawDevice, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MOUNT_POINT_LABEL"), mountPoint, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_TYPE_LABEL"), type, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MOUNTED_LABEL"), mounted, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MONITORING_CAPACITY"), monitoringCapacity, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_ALLOC_UNIT_SIZE_LABEL"), alloc_unit_size, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_BLOCK_SIZE_LABEL"), block_size, 0, i++, 1, 1, new Insets(0, 0, 6, 0));

        panel.placeComponent(separatorSize, 0, i++, 2, 1);
        // The three size combos use tighter vertical insets than the rows above, so they sit
        // together as one group.
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_SIZE_LABEL"), totalSizeText, 0, i++, 1, 1, new Insets(4, 0, 2, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_FREE_LABEL"), freeText, 0, i++, 1, 1, new Insets(0, 0, 2, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_USED_LABEL"), usedText, 0, i++, 1, 1, new Insets(0, 0, 4, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_USAGE_LABEL"), percent, 0, i++, 1, 1, new Insets(0, 0, 6, 0));

        panel.placeComponent(separatorPaths, 0, i++, 2, 1);
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MNTTAB_OPTIONS"), mnttab, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_FSTAB_OPTIONS"), fstab, 0, i++, 1, 1, new Insets(0, 0, 6, 0));

        // The whole content panel sits in cell 0,0 of this panel, anchored top-left, stretched
        // horizontally, with a 10-pixel margin.
        add(panel, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,10,10),0,0));
    }

    public void onConfirm() {}

    /**
     * Returns the FILE_SYSTEM_ID text unless the page was built with showGeneralTitle true, in
     * which case the panel's own title key is used.
     */
    public String getTitle() {
        if (!showGeneralTitle)
            return FSCommon.resource.getText("FILE_SYSTEM_ID");
        else
            return FSCommon.resource.getText("FileSystemPropertyPanel_TITLE");
    }

    public JComponent getComponent() { return this; }
}
