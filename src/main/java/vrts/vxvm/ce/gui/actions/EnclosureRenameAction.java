/*
 * Renames an enclosure: actionPerformed opens a rename dialog for the first enclosure given, along
 * with its current name, and doOperation runs the rename operation that dialog built. dialog is
 * set only in actionPerformed, so that call must come first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.encltasks.VmRenameEnclosureDialog;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.EnclosureRename;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * This class is responsible for renaming an enclosure.
 */
public class EnclosureRenameAction extends VmDefaultTaskAction
{
	private Vector enclosures = new Vector();
	private VmRenameEnclosureDialog dialog;

	public EnclosureRenameAction(Enclosure enclosure)
	{
		super(VxVmCommon.resource.getText("EnclosureRenameAction_TITLE_ID"));
		enclosures.add(enclosure);
	}

	public EnclosureRenameAction(Vector enclosures)
	{
		super(VxVmCommon.resource.getText("EnclosureRenameAction_TITLE_ID"));
		this.enclosures = enclosures;
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Only the first enclosure is used, so the vector must not be empty.
		Enclosure enclosure = (Enclosure) enclosures.elementAt(0);
		String originalName = enclosure.getName();
		VBaseFrame parent = VISISCommon.getActiveFrame();
		dialog = new VmRenameEnclosureDialog(parent, originalName, enclosure, this);
		dialog.setVisible(true);
	}

    /**
     * Runs the configured rename op and passes any progress task to setTask; no setAsynchronous
     * call is made here, unlike the resize and usage actions.
     */
    public OperationResponse doOperation() throws XError 
    {
		EnclosureRename renameEnclOp = dialog.getRenameEnclOp();
		configureOperation(renameEnclOp);

		OperationResponse response = renameEnclOp.doOperation();

		VmProgress prog = renameEnclOp.getTask();

		if (prog != null)
			setTask(prog);

		return response;
    }
}
