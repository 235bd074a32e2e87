/*
 * Wizard page that lists disk groups in a combo box and stores the chosen one in the shared wizard
 * model on Next. The list comes from VmObjectFactory.getDiskGroups, using the data of the model's
 * current disk group. It keeps only groups that are imported, not disabled, and for which
 * VxVmCommon.isWinNTObject is false. If setDiskGroup throws, an error dialog is shown and the
 * wizard stays here; otherwise it moves to MultiVolCreationPage.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class MultiVolDGSelectionPage extends DefaultWizardPage {

    /**
     * Returned from actOnNext on error so the wizard stays on this page.
     */
    public static final String PAGE_ID = "MultiVolDGSelectionPage";
    private CreateMultiVolumeWizard parentWizard = null;
    private VoComboBox diskGroupCombo = null;

    public MultiVolDGSelectionPage(CreateMultiVolumeWizard wizard, String id, String title) {
        super(wizard, id, title);
        parentWizard = wizard;
        setTitle(VxVmCommon.resource.getText("CreateMultiVolumeWizard_SelectDiskGroupPage_TITLE"));
        setDescription(VxVmCommon.resource.getText("CreateMultiVolumeWizard_SelectDiskGroupPage_DESCRIPTION"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
        setUIPanel(buildUI());
    }

    public VPanel buildUI() {
        GridBagLayout basic = new GridBagLayout();
        GridBagConstraints con = new GridBagConstraints();
        VPanel uiPanel = new VPanel(basic);
        
        diskGroupCombo = new VoComboBox(18);
        Vector dgList = null;
        // With no disk group in the model there is nothing to query, so the combo box stays empty.
        if(parentWizard.getModel().getDiskGroup() == null) {
            dgList = new Vector();
        } else {
            dgList = VmObjectFactory.getDiskGroups(parentWizard.getModel().getDiskGroup().getIData());
        }
        for (int i = 0; i < dgList.size(); i++) {
            VmDiskGroup diskGrp = (VmDiskGroup) dgList.elementAt(i);
            if (!VxVmCommon.isWinNTObject(diskGrp.getIData())
                       && diskGrp.getImported() && !diskGrp.getDisabled()) {
                diskGroupCombo.addItem(diskGrp);
                // Preselects the model's current disk group when it passes the filter.
                if (diskGrp.equals(parentWizard.getModel().getDiskGroup())) {
                    diskGroupCombo.setSelectedItem(diskGrp);
                }
            }
        }
        VContentPanel diskGroup = new VContentPanel();
        VLabel label = new VLabel(VxVmCommon.resource
                .getText("SelectDiskGroupPage_DISK_GROUP"));
            diskGroup.placeComboBoxCaption(label, diskGroupCombo, 0, 0,
                            VGuiGlobals.emptyInsets);
        label.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource
                        .getText("SelectDiskGroupPage_DISK_GROUP_DESCR"));
        label.setLabelFor(diskGroupCombo);
        MnemonicUtil
                .setMnemonicToControl(VxVmCommon.resource
                        .getMnemonic("SelectDiskGroupPage_DISK_GROUP"), label);

        int k = 0;
        con.gridx = 0;
        con.gridy = k++;
        con.gridwidth = 1;
        con.gridheight = 1;
        con.weightx = 0.0;
        con.weighty = 0.0;
        con.fill = GridBagConstraints.NONE;
        con.anchor = GridBagConstraints.WEST;
        con.insets = VGuiGlobals.emptyInsets;
        uiPanel.add(diskGroup, con);
        return uiPanel;
    }

    /**
     * Stores the selection in the model, which can throw XError; the message is formatted by
     * AllocatorRequestHandler.
     */
    public String actOnNext() {
        boolean error = false;
        VmDiskGroup dg = (VmDiskGroup)diskGroupCombo.getSelectedItem();
        try {
            parentWizard.getModel().setDiskGroup(dg);
        } catch(XError xe) {
            error = true;
            String message = AllocatorRequestHandler.getFormattedString(xe);
            VOptionPane.showErrorDialog(Environment.getParentFrame(), message);
        }
        if(error) 
            return MultiVolDGSelectionPage.PAGE_ID;
        return MultiVolCreationPage.PAGE_ID;
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("MVSelectDiskGroupPage");
    }
}
