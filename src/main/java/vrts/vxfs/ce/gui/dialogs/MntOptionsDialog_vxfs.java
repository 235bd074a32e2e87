/*
 * Shows the VxFS mount-options panel in a dialog that can be built from an IData object, from a
 * volume, or from neither, and checks the cluster-mount choices before accepting OK. okAction
 * calls verifyOptions and passes to the base OK handling only when it returns true. On a bad
 * cluster setup, verifyOptions shows a warning instead. The remaining getters forward to the
 * panel, covering the primary, the node list, the I/O flags, the quick-log value and the service
 * group.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_vxfs;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.util.resource.VLocalizedResource;

/*lint -use( MntOptions_vxfs, VContentPanel, VOptionPane, FSCommon, Environment, VBaseFrame  ) */

public class MntOptionsDialog_vxfs extends MntOptionsDialog {

    private MntOptions_vxfs pnlMntOptions;
    private VxFileSystemType fstype;
    /**
     * Assigned only by the VmVolumeAcPt constructor, so it stays null when the dialog is built
     * from an IData object.
     */
    private VmVolumeAcPt volume;
    /**
     * Assigned only by the IData constructor, so it stays null when the dialog is built from a
     * volume.
     */
    private IData data =  null ;

    public MntOptionsDialog_vxfs(VBaseFrame parent, VxFileSystemType type) {
        // Delegates with a null volume, and the cast picks the VmVolumeAcPt overload explicitly.
        this(parent,type,(VmVolumeAcPt)null);
    }


    /**
     * Follows the same build order as the volume constructor, but passes the IData object to the
     * panel. Both constructors give VActionPanel true as its last argument, where the other
     * file-system dialogs pass false.
     */
    public MntOptionsDialog_vxfs(VBaseFrame parent, VxFileSystemType type, IData  object) {
	super(parent, FSCommon.getLocalizedDialogTitle(
				"MntOptionsDialog_TITLE", type.getIData()), true, false);
	this.data = object ;
	fstype = type;
	pnlMntOptions = new MntOptions_vxfs(fstype,null, this.data);
	VContentPanel contentpanel = new VContentPanel();

	/*lint --e{730} */
	contentpanel.setLayout(new GridBagLayout());
	contentpanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, true));
	setVContentPanel(contentpanel);
	pack();
	storeData(contentpanel);

    }
        
    public MntOptionsDialog_vxfs(VBaseFrame parent, VxFileSystemType type, VmVolumeAcPt object) {
        super(parent, FSCommon.getLocalizedDialogTitle(
                                "MntOptionsDialog_TITLE", type.getIData()), true, false);
        fstype = type;
	this.volume = object;
	pnlMntOptions = new MntOptions_vxfs(fstype,null, this.volume);
	VContentPanel contentpanel = new VContentPanel();

        /*lint --e{730} */
	contentpanel.setLayout(new GridBagLayout());
	contentpanel.add(pnlMntOptions);
        setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        setVContentPanel(contentpanel);
        pack();
        storeData(contentpanel);

    }
    protected void okAction(ActionEvent anActionEvent) {
	// When verifyOptions fails, super.okAction is never reached, so the base OK handling is
	// skipped after the warning has been shown.
	if (verifyOptions()) {
	    super.okAction(anActionEvent);
	}
    }
    protected void helpAction(ActionEvent e) {
	// Opens the help document keyed "MountDetailFsDialog", with this dialog passed to
	// showDocument.
	FSCommon.showDocument("MountDetailFsDialog", this);
    }

    // For a cluster mount, nodes must be selected and the primary must be one of them
    public boolean verifyOptions() {
        // For non-VxFS types, all checks are skipped and true is returned.
        if (fstype.isVxfs()) {
            boolean clusterMount = pnlMntOptions.getClusterMount();
            Vector nodes = pnlMntOptions.getNodes();
            // This check fails when cluster mount is on and the node list is null or empty. If
            // cluster mount is off, neither branch runs.
            if (clusterMount && (nodes == null || nodes.size() == 0)) {
                //no nodes selected
                /*lint --e{1924} */
                VOptionPane.showMessageDialog(
                    (JFrame)Environment.getParentFrame(),
                    FSCommon.resource.getUMIMessage("MountFileSystemPanel_NO_NODES",VLocalizedResource.WARNING),
                    FSCommon.resource.getText("PRODUCT_NAME"),
                    JOptionPane.WARNING_MESSAGE);
                return false;
            } else if (clusterMount) {
                // This branch is reached only with cluster mount on and at least one node, so
                // nodes is non-null here. getPrimary must return non-null, because equals is
                // called on it.
                String primary = pnlMntOptions.getPrimary();
                boolean primaryInList = false; 
                // Each element is cast to an Object array, and its first element's string form is
                // compared with the primary. For example, with primary "n2" and entries {"n1",…}
                // and {"n2",…}, the loop matches at i=1 and stops.
                for (int i=0; i< nodes.size(); i++) {
                    Object node[] = (Object[])nodes.elementAt(i);
                    if (primary.equals(node[0].toString())) {
                        primaryInList = true;
                        break;
                    }
                }
                if (!primaryInList) {
                    //Primary not selected;
                    /*lint --e{1924} */
                    VOptionPane.showMessageDialog(
                        (JFrame)Environment.getParentFrame(),
                        FSCommon.resource.getUMIMessage("MountFileSystemPanel_PRIMARY_NOT_SELECTED",VLocalizedResource.WARNING),
                        FSCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }        
	}
        // Also reached when cluster mount is off, whatever the node list holds.
        return true;
    }

    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    public String getMountOptions() {
        return pnlMntOptions.getMountOptions();
    }
    
    public String getPrimary() {
	return pnlMntOptions.getPrimary();
    }

    public boolean getDisableQuickIO() {
	return pnlMntOptions.getDisableQuickIO();
    }

    public boolean getConcurrentIO() {
	return pnlMntOptions.getConcurrentIO();
    }

    public int getQuickLog() {
	return pnlMntOptions.getQuickLog();
    }

    /**
     * verifyOptions treats each element of this Vector as an Object array whose first element is
     * compared with getPrimary.
     */
    public Vector getNodes() {
	return pnlMntOptions.getNodes();
    }

    public boolean getClusterMount() {
	return pnlMntOptions.getClusterMount();
    }

    public String getPermissions() {
        return pnlMntOptions.getPermissions();
    }

    public String getUser() {
        return pnlMntOptions.getUser();
    }
    
    public String getGroup() {
        return pnlMntOptions.getGroup();
    }

    public String getServiceGroup() {
	return pnlMntOptions.getServiceGroup();
    }
}
