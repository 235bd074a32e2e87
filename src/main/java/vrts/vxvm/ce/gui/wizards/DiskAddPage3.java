/*
 * Serves as the final page of the add-disk wizard. It shows a read-only summary, filled in through
 * setSpecifications, and acts when Finish is pressed. On Finish, actOnFinish calls
 * performOperation, which builds either an add or an encapsulation operation from the choices held
 * on the parent wizard. The new operation is stored back on the wizard, and then the wizard's
 * action runs it. The page holds no state of its own beyond the first selected disk and the
 * summary text area.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

public class DiskAddPage3 extends DefaultSFWizardPage {
    public static final String PAGE_ID = "DiskAddPage3";
    String m_prevPage = null;
    private VmDisk disk;
    private javax.swing.JLabel label = new JLabel("A");
    private DiskAddWizard m_parentHandle;
    private VTextArea spcText = new VTextArea(5, 30);
    /**
     * Created in buildUI, which the constructor calls, so setSpecifications only works on a
     * constructed page.
     */
    private VTextArea specText;

    /**
     * Constructor. This class is the class for last page of Add Disk Wizard
     *
     * @param diskAddWizard Add Disk Wizard instance
     * @param prevPage Previous page name for the last page
     */
    public DiskAddPage3(DiskAddWizard diskAddWizard, String prevPage) {
        super(diskAddWizard, prevPage, FINISH_PAGE);
        this.m_parentHandle = diskAddWizard;

        this.setSkipButtonFlags(1);
        this.setWelcomeMsg(VxVmCommon.resource.getText("AddDiskWizard_CLOSING"));
        // Must run before any setSpecifications call, because buildUI is what assigns specText.
        this.setUIPanel(buildUI());
        this.setWaterMark(VxVmImages.ADD_DISK_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.ADD_DISK_WATERMARK_OVERLAY);
    }

    /*
     * set up panel showing the specification summary
     */
    public VPanel buildUI() {
        VPanel panel1 = null;

        panel1 = new VPanel();
        panel1.setLayout(new BorderLayout());

        VLabel label = new VLabel(VxVmCommon.resource.getText("AddDiskWizard_SPECIFICATION_TITLE"));
        label.getPreferredSize();

        specText = new VTextArea("");
        specText.setLineWrap(true);
        specText.setWrapStyleWord(true);

        VScrollPane scroller = new VScrollPane(
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.getViewport().add(specText);
        scroller.getViewport().setBackground(UIManager.getColor("Table.background"));
        scroller.setPreferredSize(new Dimension(300, 250));
        scroller.setBorder(new VThinBevelBorder());

        VPanel pl = new VPanel();

        pl.setBackground(UIManager.getColor("Table.background"));
        pl.add(label);
        pl.add(scroller);

        label.setLabelFor(specText);

        label.getAccessibleContext()
             .setAccessibleDescription(
                 VxVmCommon.resource.getText("AddDiskWizard_SPECIFICATION_TITLE"));

        panel1.setBackground(UIManager.getColor("Table.background"));
        panel1.setPreferredSize(new Dimension(300, 300));
        panel1.add(pl, BorderLayout.CENTER);

        return panel1;
    }

    /**
     * Each element is cast to String and followed by a newline, so ["A","B"] becomes "A\nB\n" and
     * an empty vector clears the text. A non-String element throws ClassCastException. The same
     * text also becomes the accessible name and description.
     */
    public void setSpecifications(Vector specs) {
        StringBuffer sbuf = new StringBuffer();

        for (int i = 0; i < specs.size(); i++) {
            sbuf.append((String)specs.elementAt(i));
            sbuf.append("\n");
        }

        specText.setText(sbuf.toString());
        specText.getAccessibleContext().setAccessibleName(sbuf.toString());
        specText.getAccessibleContext().setAccessibleDescription(sbuf.toString());
        specText.setEditable(false);
    }

    /**
     * Builds an add operation only when both encap and encapReboot are false; if either is true it
     * builds an encapsulation. A failed build throws, which skips the action. An XError from
     * doOperation is logged and not rethrown, so the page is still hidden.
     */
    private void performOperation() throws Exception {
        boolean built;
        if (!m_parentHandle.getEncap()
            && !m_parentHandle.getEncapReboot()) {
            built = createAddDiskAction();
        } else {
            built = createEncapDiskAction();
        }

        if (!built) {
            throw new Exception("DiskAddPage3: disk operation could not be created");
        }

        try {
            m_parentHandle.getAction().doOperation();
        } catch (XError e) {
            Bug.log("DiskAddPage3" + e);
        }

        this.setVisible(false);
    }

    /**
     * Create Add Disk Action according to the selected values on the Wizard pages.
     */
    public boolean createAddDiskAction() {
        Vector allDisks = m_parentHandle.getDisks();
        // Uses the first selected disk to build the operation and decide the OS type. An empty
        // vector throws ArrayIndexOutOfBoundsException, which the XError catch does not handle, so
        // it reaches actOnFinish's catch.
        disk = (VmDisk) allDisks.elementAt(0);

        String theGroupName = m_parentHandle.getDGName();
        boolean isShared = m_parentHandle.getShared();
        boolean createLDM = m_parentHandle.getLDMType();
        boolean isPrivate = m_parentHandle.getPrivate();
        boolean isNewDG = m_parentHandle.getNewDGFlag();
        Vector allDisksName = m_parentHandle.getDisksName();
        String theComment = m_parentHandle.getComment();

        try {
            VmMiscDiskadd diskAdd = new VmMiscDiskadd(disk);

            diskAdd.setDaids(allDisks);
            diskAdd.setDgname(theGroupName);
            diskAdd.setCreatedg(isNewDG);
            diskAdd.setDgname(theGroupName);
            diskAdd.setShared(isShared);

            // For windows platform
            if (VxVmCommon.getOSType(disk) == 0) {
                diskAdd.setParameter("createldm", createLDM);
                diskAdd.setParameter("private", isPrivate);
            }

            // for other platforms
            else {
                // Stamps the second disk-check time now, so the flag read next compares it with
                // the first stamp. For example, time1 = 0 and time2 = 61000 gives 61000 > 60000,
                // so the flag is true. If setDiskCheckTime(1) was never called, time1 stays 0 and
                // the flag is true.
                m_parentHandle.setDiskCheckTime(2);

				diskAdd.setDiskCheckFlag(m_parentHandle.getDiskCheckFlag());

                String activation_mode = m_parentHandle.getActivationMode();

                // A null mode is not passed on, leaving the operation's own default in place.
                if (activation_mode != null) {
                    diskAdd.setActivation_mode(activation_mode);
                }

                diskAdd.setComment(theComment);

                // A null or empty name list is skipped rather than sent as an empty list.
                if (allDisksName != null && allDisksName.size() != 0) {
                    diskAdd.setDmnames(allDisksName);
                }
            }

            m_parentHandle.setDiskAddOp(diskAdd);

            return true;
        } catch (XError xErr) {
            Bug.log("DiskAddPage3" + xErr);

            // A false return makes performOperation throw before any action runs.
            return false;
        }
    }

    /**
     * Create EncapDisk Action according to the selected values on the Wizard pages.
     */
    public boolean createEncapDiskAction() {
        Vector allDisks = m_parentHandle.getDisks();
        disk = (VmDisk) allDisks.elementAt(0);

        String theGroupName = m_parentHandle.getDGName();
        boolean isNewDG = m_parentHandle.getNewDGFlag();
        Vector allDisksName = m_parentHandle.getDisksName();
        boolean encapReboot = m_parentHandle.getEncapReboot();

        try {
            VmMiscDiskencap diskEncap = new VmMiscDiskencap(disk);

            diskEncap.setDaids(allDisks);
            diskEncap.setDgname(theGroupName);
            diskEncap.setCreatedg(isNewDG);

            // Disk names and the reboot flag are set only for OS types other than 0; type 0 gets
            // just the disks, group name and new-group flag.
            if (VxVmCommon.getOSType(disk) != 0) {
                if (allDisksName != null && allDisksName.size() != 0) {
                    diskEncap.setDmnames(allDisksName);
                }

                diskEncap.setReboot(encapReboot);
            }

            m_parentHandle.setDiskEncapOp(diskEncap);

            return true;
        } catch (XError xErr) {
            Bug.log("DiskAddPage3" + xErr);

            return false;
        }
    }

    public void actOnFinish() {
        // Both buttons are switched to flag value 2 before the operation runs.
        this.setPreviousButtonFlags(2);
        this.setFinishButtonFlags(2);

        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
        }

        // Runs whether or not the operation succeeded, because every exception is caught above.
        actOnCancel();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("AddDiskEndScreen");
    }

    public String actOnPrevious() {
        // Returns the page id saved on the wizard through savePrevPage, not the prevPage passed to
        // the constructor.
        return m_parentHandle.getPrevPage();
    }
}
