/*
 * Shows, in a read-only text area, the new disk group's name, each disk chosen to move and each
 * volume of the disk group that lies on at least one of those disks. updateDiskInfo builds that
 * text from the wizard's chosen disks and keeps the matching volumes; isVolumeInUse then asks the
 * host, volume by volume, whether any of them is open. Until updateDiskInfo has run, volumes is
 * empty and isVolumeInUse returns false.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeIsopen;
import vrts.util.resource.VLocalizedResource;

/**
 *  Information page of the Disk Group Split Wizard: the new disk group, the disks that move
 *  to it and the volumes that lie on them and move along.
 */
public class DiskGroupSplitInfoPage extends DefaultWizardPage {

    DiskGroupSplitWizard m_parentHandle;
    private IData object;
    private JTextArea info = new JTextArea(12, 40);
    /** the volumes on the disks that move */
    private Vector volumes = new Vector();

    public DiskGroupSplitInfoPage(DiskGroupSplitWizard parent, String prevPage, String nextPage, IData object) {
	super(parent, prevPage, nextPage);
	m_parentHandle = parent;
	this.object = object;
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setTitle(VxVmCommon.resource.getText("DiskGroupSplitWizard_INFO"));
	info.setEditable(false);
	JPanel panel = new JPanel(new BorderLayout());
	panel.add(new JScrollPane(info), BorderLayout.CENTER);
	setUIPanel(panel);
    }

    /** Lists what moves; false when no disk was chosen. */
    public boolean updateDiskInfo() {
	Vector disks = m_parentHandle.getDisks();
	// With no disk chosen, the text area keeps its old text and volumes is left as it was.
	if (disks == null || disks.size() == 0)
	    return false;
	StringBuffer b = new StringBuffer(VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME"));
	b.append(' ').append(m_parentHandle.getDGName()).append('\n');
	// Volumes are matched to the chosen disks by disk name.
	Vector names = new Vector();
	for (int i = 0; i < disks.size(); i++) {
	    VmDisk d = (VmDisk)disks.elementAt(i);
	    b.append(VxVmCommon.resource.getText("DISK_ID")).append(' ').append(d.getName()).append('\n');
	    names.addElement(d.getName());
	}
	// A fresh vector on each call, so a call after the disk choice changed keeps no volume of the
	// earlier choice.
	volumes = new Vector();
	Vector all = VmObjectFactory.createVolumes(VxVmCommon.getObjects(object, "vrts_vxvm_volume"));
	for (int i = 0; i < all.size(); i++) {
	    VmVolume vol = (VmVolume)all.elementAt(i);
	    Vector vd = VmObjectFactory.createDisks(VxVmCommon.getObjects(vol.getIData(), "vrts_vxvm_disk"));
	    for (int j = 0; j < vd.size(); j++)
		if (names.contains(((VmDisk)vd.elementAt(j)).getName())) {
		    volumes.addElement(vol);
		    b.append(VxVmCommon.resource.getText("VOLUME_ID")).append(' ').append(vol.getName()).append('\n');
		    // Stops at the first chosen disk found, so a volume on two chosen disks is kept and
		    // listed only once.
		    break;
		}
	}
	info.setText(b.toString());
	return true;
    }

    /** True (with a message) when a volume that moves is open. */
    public boolean isVolumeInUse() {
	for (int i = 0; i < volumes.size(); i++) {
	    try {
		VmVolumeIsopen op = new VmVolumeIsopen((VmVolume)volumes.elementAt(i));
		op.doOperation();
		if (op.getOpen()) {
		    VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_VOLUME_IN_USE", VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
		    // One open volume is enough: the warning shows once and the remaining volumes are not
		    // checked.
		    return true;
		}
	    } catch (XError e) {
		// A failed check is logged and counts as not open, and the loop goes on with the next
		// volume.
		Bug.log(e);
	    }
	}
	return false;
    }


    public void actOnHelp() {
	VxVmCommon.showDocument("DGSplitSelectDisksScreen");
    }
}
