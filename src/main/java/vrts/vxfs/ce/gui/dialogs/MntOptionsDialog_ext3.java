/*
 * Wraps an ext3 mount-options panel in a dialog titled from the localized "MntOptionsDialog_TITLE"
 * text for the given file system type, and exposes the panel's values through pass-through
 * getters. The constructor builds the panel, places it in a grid-bag content panel, installs the
 * action panel, sizes the dialog and then calls storeData. Each getter reads the panel's state at
 * call time, so it returns whatever the user has entered so far.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_ext3;
import vrts.vxfs.util.objects.VxFileSystemType;

/*lint -use( MntOptions_ext3, VBaseFrame, VContentPanel, FSCommon ) */
public class MntOptionsDialog_ext3 extends MntOptionsDialog {

    private MntOptions_ext3 pnlMntOptions;
    private VxFileSystemType fstype;

    /**
     * type must be non-null, because getIData is called on it in the super call before any field
     * is set. pack and storeData run last, after the content panel and action panel have been
     * installed.
     */
    public MntOptionsDialog_ext3(VBaseFrame parent, VxFileSystemType type) {
        super(parent, FSCommon.getLocalizedDialogTitle(
                                "MntOptionsDialog_TITLE", type.getIData()), true, false);
        fstype = type;
	pnlMntOptions = new MntOptions_ext3(fstype,null);
	
	VContentPanel contentpanel = new VContentPanel();
        /*lint --e{730} */
	contentpanel.setLayout(new GridBagLayout());
	contentpanel.add(pnlMntOptions);

        setVActionPanel(new VActionPanel(true, false, false, true, false, false));
        setVContentPanel(contentpanel);
        pack();
        storeData(contentpanel);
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
