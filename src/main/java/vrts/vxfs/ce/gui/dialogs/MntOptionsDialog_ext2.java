/*
 * Fills the MntOptionsDialog base with an MntOptions_ext2 panel for one file system type. The
 * type, mount options, permissions, user and group are answered from that panel, and the remaining
 * getters keep the base defaults. The constructor lays out the panel and packs the dialog, then
 * calls storeData last, once the content panel holds the options panel.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_ext2;
import vrts.vxfs.util.objects.VxFileSystemType;

public class MntOptionsDialog_ext2 extends MntOptionsDialog {

    private VxFileSystemType fstype;
	private MntOptions_ext2 pnlMntOptions;

    public MntOptionsDialog_ext2(VBaseFrame parent, 
			    VxFileSystemType fstype) {
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);
	this.fstype = fstype;
	
	// The panel gets the type stored just above and null as its second argument.
	pnlMntOptions = new MntOptions_ext2(this.fstype, null);

	// content panel
	VContentPanel p = new VContentPanel();
	p.setLayout(new GridBagLayout());
	p.add(pnlMntOptions);

	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(p);
	pack();

	storeData(p);

    }

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    public String getMountOptions() {
    	return pnlMntOptions.getMountOptions();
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
}
