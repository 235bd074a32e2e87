/*
 * Collects how the new volume is to be reached, either a drive letter or a mount path, and stores
 * the choice in the CreateVolumeWizard. The panel is created and laid out once in the constructor,
 * so the page needs no buildUI step. On Next the chosen option is always stored, followed by only
 * the value that matches it.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;

import vrts.common.ui.VPanel;
import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Handles assigning drive to a volume.
 */
public class ChangeDriveLetterPathPage extends DefaultWizardPage {

    private CreateVolumeWizard m_parentHandle;
    private IData object;

    // Controls
    public ChangeDriveLetterPathPanel panelAssignDriveLetterPath;
    public static final String PAGE_ID = "ChangeDriveLetterPathPage";

    public ChangeDriveLetterPathPage(CreateVolumeWizard parentHandle,
             String pageTitle,
             String pageID,
             IData object) {
        super(parentHandle, pageTitle, pageID);
        this.object = object;
        m_parentHandle = parentHandle;
        // The panel gets the wizard as its parent and the volume data object; the trailing 1 is
        // passed on unexplained.
        panelAssignDriveLetterPath = new ChangeDriveLetterPathPanel(
            m_parentHandle, this.object, 1);
        this.setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_PATH"));
        this.setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_DESC"));
        this.setUIPanel(layoutUIPanel());
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
    }


    public VPanel layoutUIPanel() {
        VPanel outer = new VPanel(new BorderLayout());
        // Placing the panel at WEST keeps it at its preferred width instead of stretching across
        // the page.
        outer.add(panelAssignDriveLetterPath, BorderLayout.WEST);
        return outer;
    }

    public String actOnNext() {
        int assignOption = panelAssignDriveLetterPath.getAssignOption();
        m_parentHandle.setAssignOption(assignOption);

        // 1: assign a drive letter, 2: mount as a drive path
        if (assignOption == 1) {
            String driveLetter = panelAssignDriveLetterPath.getDriveLetter();
            m_parentHandle.setDriveLetter(driveLetter);
        } else if (assignOption == 2) {
            String mounPoint = panelAssignDriveLetterPath.getMountPoint();
            m_parentHandle.setMountPoint(mounPoint);
        }

        return m_nextPage;

    }

    public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeAddDriveLetterScreen");
    }
}
