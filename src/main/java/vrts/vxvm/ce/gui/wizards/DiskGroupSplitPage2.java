package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/**
 *  Second page of the Disk Group Split Wizard: the name of the new disk group and the disks
 *  that go to it (all disks of the group are offered, or the disks or volumes the split was
 *  started from). Next refuses an empty choice, all disks of the group and a bad name.
 */
public class DiskGroupSplitPage2 extends DefaultWizardPage {

    DiskGroupSplitWizard m_parentHandle;
    private IData object;
    VoTextField tfName = new VoTextField(20);
    private VoCheckBox cbManual;
    List2ListPanel list2list = new List2ListPanel();
    private Vector groupDisks;

    public DiskGroupSplitPage2(DiskGroupSplitWizard parent, String prevPage, String nextPage, IData object) {
	super(parent, prevPage, nextPage);
	m_parentHandle = parent;
	this.object = object;
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setTitle(VxVmCommon.resource.getText("DiskGroupSplitWizard_DG_FOR_SPLIT"));
	groupDisks = VmObjectFactory.createDisks(VxVmCommon.getObjects(object, "vrts_vxvm_disk"));
	list2list.addList1Objects(groupDisks);
	cbManual = new VoCheckBox(VxVmCommon.resource.getText("DiskGroupSplitWizard_MANUAL"));

	JPanel panel = new JPanel(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(5, 10, 0, 10);
	panel.add(new JLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME")), c);
	c.gridx = 1;
	panel.add(tfName, c);
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 2;
	c.weightx = c.weighty = 1.0;
	c.fill = GridBagConstraints.BOTH;
	panel.add(list2list, c);
	c.gridy = 2;
	c.weighty = 0;
	c.fill = GridBagConstraints.NONE;
	panel.add(cbManual, c);
	setUIPanel(panel);
    }

    /** Offers the given disks (indicator 2) or the disks of the given volumes (indicator 1). */
    public void setSource(Vector v, int nIndicator) {
	Vector disks = v;
	if (nIndicator == 1) {
	    disks = new Vector();
	    for (int i = 0; i < v.size(); i++) {
		Vector d = VmObjectFactory.createDisks(VxVmCommon.getObjects(
		    ((vrts.vxvm.util.objects2.VmObject)v.elementAt(i)).getIData(), "vrts_vxvm_disk"));
		for (int j = 0; j < d.size(); j++)
		    if (!disks.contains(d.elementAt(j)))
			disks.addElement(d.elementAt(j));
	    }
	}
	list2list.setSelectedList(disks);
    }

    /** The checks of Next; a message tells what is wrong. */
    boolean validateData() {
	Vector chosen = list2list.getAllList2Objects();
	String msg = null;
	if (chosen == null || chosen.size() == 0)
	    msg = "CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR";
	else if (chosen.size() >= groupDisks.size())
	    msg = "DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR";
	if (msg != null) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(msg, VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
	    return false;
	}
	String name = tfName.getText().trim();
	if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("ERROR_ID"), name, object, true))
	    return false;
	m_parentHandle.setDGName(name);
	m_parentHandle.setDisks(chosen);
	m_parentHandle.setManual(cbManual.isSelected());
	return true;
    }

    public String actOnNext() {
	if (!validateData())
	    return null;
	try {
	    // the information page lists what moves; a volume in use stops the split
	    if (m_nextPage.equals("DiskGroupSplitInfoPage")
		&& (!m_parentHandle.fillInfoTable() || m_parentHandle.isVolumeInUse()))
		return null;
	} catch (Exception e) {
	    Bug.log(e);
	    return null;
	}
	return super.actOnNext();
    }

    public void actOnHelp() {
	VxVmCommon.showDocument("DGSplitSelectDisksScreen");
    }
}
