/*
 * Lets the user pick hosts from those the database manager enumerates and sends their names to the
 * server through a VmSpecifyHost operation. The constructor fills the left list with the
 * enumerated hosts. Pressing OK copies the right list into the shared hosts field, which
 * performOperation then reads, so performOperation depends on okAction having set it first. An
 * empty selection shows a warning and keeps the dialog open. Otherwise the base OK handling runs
 * even when the operation fails, because failures are only logged.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Host;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSpecifyHost;
import vrts.util.resource.VLocalizedResource;

public class VmSpecifyHostDialog extends VmConfigDialog {

    private List2ListPanel list2list;
    private IData data;
    private VmObject object;
    private final int HOSTNAME_MAX_LENGTH = 31;

    /**
     * Holds the Host objects chosen in the right list; okAction refreshes it before each
     * performOperation call.
     */
    private Vector hosts = new Vector();

    /**
     * Constructor
     */
    public VmSpecifyHostDialog(VBaseFrame parent, VmObject obj) {

        super(parent, false, "VmSpecifyHostDialog_TITLE", obj);
        data = obj.getIData();
        object = obj;
        VContentPanel vContentPanel = new VContentPanel();
        Vector vec = DatabaseManager.getInstance().enumHosts(0L);
        list2list = new List2ListPanel();
        // A null or empty enumeration leaves the left list empty and skips the selection, which
        // would have no index 0 to select.
        if (vec != null && vec.size() > 0) {
            list2list.addList1Objects(vec);
            list2list.leftPaneSetSelectedIndex(0);
        }
        list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_HOST_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_HOST_LIST_BORDER_TITLE"));
        list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_HOST_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_HOST_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_HOST_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_HOST_LIST_DESCR"));
        list2list.setPreferredSize(new Dimension(550, 300));
        vContentPanel.add(list2list);
        setVContentPanel(vContentPanel);
        showGeneralInformation(true);
        setGeneralInformationText(VxVmCommon.resource.getText("VmSpecifyHostDialog_GENINFO"));

    }

    // Called from VConfigDialog when OK is pressed
    protected void okAction(java.awt.event.ActionEvent event) {
        hosts = list2list.getAllList2Objects();
        // Returning before the wait cursor is set keeps the dialog open, so the user can add a
        // host and press OK again.
        if (hosts.size() < 1) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("VmSpecifyHostDialog_NOHOSTS_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return;
        }

        setWaitCursor(true);
        try {
            // Perform operation
            performOperation();
        } catch (Exception exception) {
            Bug. warn(exception);
        }
        // Runs even if performOperation threw, since that exception is only logged.
        super.okAction(event);
        setWaitCursor(false);
    }

    // Called from VConfigDialog when Cancel is pressed
    protected void cancelAction(java.awt.event.ActionEvent event) {
        super.cancelAction(event);
    }

    public void helpAction(java.awt.event.ActionEvent event) {
        showHelpDocument("NEED HELP");
    }

    private void performOperation() throws Exception {
        VmSpecifyHost setOp = null;
        Vector hostNames = new Vector();
        // Only host names are sent. Each element is cast to Host, so the right list must hold Host
        // objects.
        for (int i = 0; i < hosts.size(); i++) {
            Host host = (Host) hosts.elementAt(i);
            hostNames.addElement(host.getName());

        }
        try {
            setOp = new VmSpecifyHost(object);
            //Do the operation
            setOp.setInterface("{7532f765-ebda-4840-8a3b-a389712432b1}");
            setOp.setHostsList(hostNames);
            setOp.doOperation();
        } catch (XError e) {
            Bug.warn("VmSpecifyHostDialog ERROR " + e);
        }
    }
}
