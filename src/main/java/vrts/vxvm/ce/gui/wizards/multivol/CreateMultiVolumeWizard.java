/*
 * Wizard that creates several volumes in a disk group, stepping through welcome, disk group
 * selection, volume creation and summary pages. createWizard builds the shared
 * DefaultMultiVolumeWizardModel, constructs the wizard and then calls init to register the pages.
 * The constructor sizes the window from the disk group's OS type and subscribes to application
 * shutdown so the wizard gets disposed. Each page receives the wizard itself and the ids of its
 * neighbours, and gotoPage moves between pages by the ids registered in addPages.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The wizard for Creating Multiple Volumes
 * 
 */
public class CreateMultiVolumeWizard extends Wizard implements IPageShowing, VShutdownListener {

    private boolean isFSAvailable = false;

    private MultiVolumeWizardModel model = null;

    private VDialogRegistry registry = null;

    private int osType;

    private DGCreateMultiVolAction action = null;

    private CapabilityModel capabilityModel;

    // ui componants of wizard

    private MultiVolWelcomePage firstPage;

    private MultiVolDGSelectionPage secondPage;

    private MultiVolCreationPage thirdPage;

    private MultiVolSummaryPage summaryPage;

    /**
     * Private, so instances come only from createWizard, which makes sure init runs after
     * construction. The model must already hold a disk group, because its IData is read for the OS
     * type.
     */
    private CreateMultiVolumeWizard(MultiVolumeWizardModel model) {
        super(VxVmCommon.resource.getText("CreateMultiVolumeWizard_TITLE"));
        this.model = model;

        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);
        osType = VxVmCommon.getOSType(model.getDiskGroup().getIData());
        // Both platform branches apply the same rule: OS type 0 gives a fixed 550 by 430 window,
        // and any other value gives a resizable 610 by 570 one.
        if (VxVmCommon.clientSystem.getPlatform() == 0) {
            if (osType == 0) {
                setSize(550, 430);
                setResizable(false);
            } else {
                setSize(610, 570);
                setResizable(true);
            }
        } else {
            if (osType == 0) {
                setSize(550, 430);
                setResizable(false);
            } else {
                setSize(610, 570);
                setResizable(true);
            }
        }
    }

    /**
     * Set action
     */
    public void setAction(DGCreateMultiVolAction action) {
        this.action = action;
    }

    /**
     * Get action
     */
    public DGCreateMultiVolAction getAction() {
        return action;
    }

    private void init() {
        addPages();
    }

    /**
     * @param model
     *            to set
     */
    public void setModel(MultiVolumeWizardModel model) {
        this.model = model;
    }

    /**
     * @return Returns the model.
     */
    public MultiVolumeWizardModel getModel() {
        return model;

    }

    /**
     * Creates the <code>CreateMultiVolumeWizard</code>
     */
    public static final CreateMultiVolumeWizard createWizard(VmDiskGroup dg) {
        Object treeModel = null;
        MultiVolumeWizardModel wizardModel = null;
        // A failure while building the model is shown to the user as an error dialog and makes
        // this method return null, so callers must check the result before showing the wizard.
        try {
            wizardModel = new DefaultMultiVolumeWizardModel(dg);
        } catch (XError err) {
            String errMsg = AllocatorRequestHandler.getFormattedString(err);
            VOptionPane.showErrorDialog(Environment.getParentFrame(), errMsg);
        }
        if (wizardModel == null) {
            return null;
        }
        CreateMultiVolumeWizard createMultiVolumeWizard = new CreateMultiVolumeWizard(wizardModel);
        // Registers the four pages; without this call the wizard has none to show.
        createMultiVolumeWizard.init();
        return createMultiVolumeWizard;
    }

    public void showingPage(String pageId) {

    }

    /**
     * Disposes the wizard when the dialog registry reports application shutdown; the constructor
     * registered this listener.
     */
    public void shutdown(VShutdownEvent e) {
        dispose();
    }

    /**
     * IT shows wizard page
     */
    public final void jumpToCreateVolumePage() {
        // Moves to the page registered as MultiVolumeCreationPage. Any exception from gotoPage is
        // caught and ignored, so the caller gets no sign of failure.
        try {
            gotoPage("MultiVolumeCreationPage");
        } catch (Exception e) {

        }
    }

    /**
     * Method <code>addPages</code> adds the wizard pages
     */
    private void addPages() {

        // The page id strings passed here must match the ids registered with addWizardPage below.
        // The creation page leads on to the summary page, and the summary page refers only back to
        // disk group selection.
        firstPage = new MultiVolWelcomePage(this, "MultiVolDGSelectionPage");

        secondPage = new MultiVolDGSelectionPage(this, "MultiVolWelcomePage",
                "MultiVolumeCreationPage");

        thirdPage = new MultiVolCreationPage(this, "MultiVolDGSelectionPage",
                "MultiVolSummaryPage");

        summaryPage = new MultiVolSummaryPage(this, "MultiVolDGSelectionPage");

        // Add wizard pages
        addWizardPage(firstPage, "MultiVolWelcomePage");
        addWizardPage(secondPage, "MultiVolDGSelectionPage");
        addWizardPage(thirdPage, "MultiVolumeCreationPage");
        addWizardPage(summaryPage, "MultiVolSummaryPage");
    }

}
