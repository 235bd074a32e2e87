/*
 * Shows a read-only page of mount status flags and the intent log size for one VxFileSystem. The
 * values come from a VxFileSystemGetStats, either passed in and read as-is, or created here, set
 * up with setForStatus and run. buildUI tests single bits of two flag words to produce yes/no
 * rows. It hides one row when the OS type reported for the file system's data is 5. The intent log
 * size is shown in blocks through a read-only combo.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetStats;
import vrts.vxvm.util.VxVmLibCommon;

public class StatusPropertyPanel extends VPanel implements IPropertyPage {

    private VxFileSystem fs;
    /**
     * Null after the one-argument constructor; buildUI then creates, configures and runs its own.
     */
    private VxFileSystemGetStats gets;

    public StatusPropertyPanel(VxFileSystem fs) {
        this.fs = fs;
        buildUI();
    }

    public StatusPropertyPanel(VxFileSystem fs, VxFileSystemGetStats gets) {
        this.fs = fs;
        this.gets = gets;
        buildUI();
    }

    private void buildUI() {
        VContentPanel panel = new VContentPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());

        // Get the information about the vxfs filesystem
        long mnttab_flags = 0;
        long vxfs_mnttab_flags = 0;
        long intent_log_size = 0;
        int layout_version = 0;

        // The four values above start at 0. If fetching fails, every flag row reads No, the layout
        // shows 0 and the log size shows 0 blocks.
        try {
            // Only a freshly created object is configured and run; one passed in is read without
            // running anything, so it must already hold results.
            if (gets == null) {
                gets = new VxFileSystemGetStats(fs);
                gets.setForStatus();
                gets.doOperation();
            }
            mnttab_flags = gets.getMnttab_flags();
            intent_log_size = gets.getIntent_log_size();
            layout_version = gets.getLayout_version();
            vxfs_mnttab_flags = gets.getVxfs_mnttab_flags();

        }
        catch (XError xe) {
            // The XError is logged and swallowed, so the page still builds with the default
            // values.
            Bug.log(xe);
        }

        int os_type = VISISCommon.getOSType(fs.getIData());

        // Each row tests one bit. For example, mnttab_flags 0x18 sets this row and the next to
        // Yes, and vxfs_mnttab_flags 0x23 gives group quota Yes, user quota No, and bits 0x1 and
        // 0x2 both set.
        boolean root =        (0x0000000000000008L & mnttab_flags) != 0;
        boolean largef =      (0x0000000000000010L & mnttab_flags) != 0;
        boolean userQuota =   (0x0000000000000010L & vxfs_mnttab_flags) != 0;
        boolean groupQuota =  (0x0000000000000020L & vxfs_mnttab_flags) != 0;
        // Stays false unless the OS type is not 5, so for that type the bit is ignored even when
        // set.
        boolean qi = false;
        // Quick I/O is not reported for OS type 5
        if ( 5 != os_type )
        {
            qi =  (0x0000000000000001L & vxfs_mnttab_flags) != 0;
        }

        boolean qlog =        (0x0000000000000002L & vxfs_mnttab_flags) != 0;

        VLabel  lblRoot =                   new VLabel   (booleanToString(root));
        VLabel  lblLargeFiles =             new VLabel   (booleanToString(largef));
        VLabel  lblLayout =                 new VLabel   (Integer.toString(layout_version));
        VLabel  lblUserQuota =              new VLabel   (booleanToString(userQuota));
        VLabel  lblGroupQuota =             new VLabel   (booleanToString(groupQuota));
        // Left null for OS type 5. The null check further down then skips the row without
        // advancing i, so the rows after it move up.
        VLabel  lblQIO = null;
        if ( 5 != os_type )
        {
            lblQIO =                        new VLabel   (booleanToString(qi));
        }
        VLabel  lblQLog =                   new VLabel   (booleanToString(qlog));

        int blSize = VxVmLibCommon.getBlockSize(fs.getIData());
        // The intent log size is held in bytes and shown in blocks. With 1,048,576 bytes and a
        // block size of 1024 the combo starts at 1024, and integer division drops any remainder.
        VDecIntTextCombo combIntentLog = 	new VDecIntTextCombo(new Long(intent_log_size / blSize).toString(), 8,0,5);
        combIntentLog.setBlockSize(blSize);
        combIntentLog.setText(new Long(intent_log_size / blSize).toString(),0,5);
        // The combo is view-only, with conversion enabled the same way as the size combos on the
        // file system page.
        combIntentLog.enableEdit(false);
        combIntentLog.enableConversion(true);

        int i = 0;
        VoSeparator separator =           new VoSeparator();
        // Row 0 is a spacer of two empty labels with equal weight across both columns.
        panel.add(new VLabel(), new GridBagConstraints(0,i,1,1,100.,0.,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,10,10),0,0));
        panel.add(new VLabel(), new GridBagConstraints(1,i++,1,1,100.,0.,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,10,10),0,0));

        panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_ROOT"), lblRoot, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_LARGEFILES"), lblLargeFiles, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_LAYOUT"), lblLayout, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_USER_QUOTA"), lblUserQuota, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_GROUP_QUOTA"), lblGroupQuota, 0, i++, 1, 1, new Insets(6, 0, 6, 0));

        if ( null != lblQIO )
        {
            panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_QIO"), lblQIO, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        }

        panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_QLOG"), lblQLog, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        // The separator spans both columns and sets the intent log row apart from the flag rows.
        panel.placeComponent(separator, 0, i++, 2, 1);
        panel.placeComponentCaption(FSCommon.resource.getText("StatusPropertyPanel_ILOG_SIZE"), combIntentLog, 0, i++, 1, 1, new Insets(4, 0, 2, 0));

        add(panel, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,10,10),0,0));
    }


    public void onConfirm() {}

    public String getTitle() { return FSCommon.resource.getText("StatusPropertyPanel_TITLE"); }

    public JComponent getComponent() { return this; }

    /**
     * Maps a flag to the localized YES_ID or NO_ID text; every flag row on this page uses it.
     */
    private String booleanToString(boolean bool) {
        if (bool)
            return FSCommon.resource.getText("YES_ID");
        else
            return FSCommon.resource.getText("NO_ID");
    }

}
