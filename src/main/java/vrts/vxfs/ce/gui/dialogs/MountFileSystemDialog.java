/*
 * Mounts a file system by wrapping a MountFileSystemPanel, built from either a device object or a
 * file system, and running the supplied IAction on OK or Apply once the panel's options are
 * validated. The panel receives this dialog as its ChangeInterface, so edits in the panel reach
 * setChangedNotify, which marks the content panel as changed. getMountOp passes the panel's mount
 * operation through to callers.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.ce.gui.widgets.MountFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemMount;

public class MountFileSystemDialog extends VoTaskDialog implements ChangeInterface {
	protected VISISObject fsdev;
	protected VxFileSystem filesys;
	protected VBaseFrame parent;
	protected MountFileSystemPanel panelMountFS;
	protected IAction action;
        protected VContentPanel cp;

    /**
     * Either a VISISObject (fsdev) or a VxFileSystem (filesys) is passed in,
     * together with the IAction to run. The dialog title is taken from fsdev
     * when it is given, otherwise from filesys.
     */
	public MountFileSystemDialog(VBaseFrame parent, VISISObject fsdev, VxFileSystem filesys,
						IAction action) {
		// The title passed here is blank; the real title is set just below, once it is known
		// whether fsdev or filesys is present.
		super(parent, "", false, false);
		this.action = action;

		this.fsdev = fsdev;
		this.filesys = filesys;
		this.parent = parent;
                // When fsdev is null, filesys must be non-null, or the title lookup throws.
                if (this.fsdev != null){
		setTitle(FSCommon.getLocalizedDialogTitle(
			"MountFileSystemDialog_TITLE",
			this.fsdev.getIData()));
		}else
		{
			setTitle(FSCommon.getLocalizedDialogTitle(
			"MountFileSystemDialog_TITLE",
			this.filesys.getIData()));
		}

		buildUI();
	}	// MountFileSystemDialog

	private void buildUI() {
		// The panel gets this dialog before cp is assigned, so setChangedNotify checks cp for null
		// to cover calls made while the panel is being built.
		panelMountFS = new MountFileSystemPanel(parent, this, fsdev, filesys);
		this.cp = new VContentPanel();
		GridBagLayout layout = new GridBagLayout();
		cp.setLayout(layout);
		cp.add(panelMountFS);
		setVActionPanel( new VActionPanel( true, true, false, true, false, true ));
		setVContentPanel( cp );

		pack();
	}

    protected void okAction(java.awt.event.ActionEvent actionEvent) {
        try {
            // A false result returns before the wait cursor is set, so the dialog stays open and
            // cleanup is skipped.
            if (!panelMountFS.verifyOptions())
                return;
            setWaitCursor(true);
            action.doOperation();
            // This line is reached only if doOperation did not throw. On XError the error is
            // logged and the dialog stays open, while the cleanup and cursor reset below run in
            // both cases.
            super.okAction(actionEvent);

        } catch(XError e){
            Bug.log(e);
        }
		panelMountFS.cleanup();
        setWaitCursor(false);
    } //okAction

    public void setChangedNotify(){
        if (cp != null){
	    cp.setChangedNotify();
        }
    }

    /**
     * This follows the same order as okAction, except that the panel's cleanup is not called.
     */
    protected void applyAction( java.awt.event.ActionEvent actionEvent ) {
        try {
            if (!panelMountFS.verifyOptions())
                return;
            setWaitCursor( true );
            action.doOperation();
			super.applyAction(actionEvent);
        } catch(XError e){
            Bug.log(e);
        }
        setWaitCursor(false);
    }

    protected void cancelAction(java.awt.event.ActionEvent actionEvent){
        super.cancelAction(actionEvent);
	}

	public VxFileSystemMount getMountOp(){
		return panelMountFS.getMountOp();
	}

	public void helpAction( ActionEvent actionEvent ) {
		FSCommon.showDocument( "MountFSDialog", this);
	}


}
