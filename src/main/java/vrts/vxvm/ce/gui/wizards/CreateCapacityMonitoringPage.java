/*
 * Wraps a capacity-monitoring panel as a create-volume wizard step and copies its settings into
 * the CreateVolumeWizard. The panel is built once in the constructor and used directly as the page
 * UI. On Next the enabled flag is always stored, and the intervals and thresholds are copied only
 * when monitoring is on and the panel reports valid input. Finish is delegated to the panel.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.fs.ce.gui.widgets.CapacityMonitoringPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Create Capacity Monitoring
 */
public class CreateCapacityMonitoringPage extends DefaultWizardPage {

    private CreateVolumeWizard m_parentHandle;
    private IData object;
    public CapacityMonitoringPanel panelCapacityMonitoring;

    public static final String PAGE_ID = "CreateCapacityMonitoringPage";

    public CreateCapacityMonitoringPage(CreateVolumeWizard parentHandle,
            String pageTitle, String pageID, IData object) {
        super(parentHandle, pageTitle, pageID);
        this.object = object;
        m_parentHandle = parentHandle;

        panelCapacityMonitoring = new CapacityMonitoringPanel(
            this.object, 1);

        setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_CAPACITY_TITLE"));
        setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_CAPACITY_WELCOME"));

        setUIPanel(panelCapacityMonitoring);

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);

    }

    /**
     * Collects the capacity monitoring settings from panelCapacityMonitoring.
     */
    public String actOnNext() {
        boolean capacityMonitorState = panelCapacityMonitoring.getCapacityMonEnable();
        // The flag is stored before validation, so the wizard keeps it even when the page refuses
        // to advance.
        m_parentHandle.setCapacityMonEnable(capacityMonitorState);

        // The panel's own actOnNext runs before getValidated is read, so validation reflects the
        // current input.
        panelCapacityMonitoring.actOnNext();

        if (capacityMonitorState) {

            // Stay on this page until the input is valid
            if (!panelCapacityMonitoring.getValidated())
                return PAGE_ID;

            // When monitoring is off, none of these four values are written, and the wizard keeps
            // whatever it held before.
            m_parentHandle.setPollingInterval(panelCapacityMonitoring.getPollingInterval());
            m_parentHandle.setTriggerInterval(panelCapacityMonitoring.getTriggerInterval());
            m_parentHandle.setErrThreshold(panelCapacityMonitoring.getErrThreshold());
            m_parentHandle.setWarnThreshold(panelCapacityMonitoring.getWarnThreshold());
        }

        // Recorded only when the page actually advances; a failed validation returns earlier.
        m_parentHandle.setSpecification("CreateCapacityMonitoringPage");

        return m_nextPage;
    }

    public void actOnFinish() {
        panelCapacityMonitoring.actOnFinish();
    }
}
