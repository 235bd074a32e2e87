/*
 * Deletes a single plex after confirmation. actionPerformed wraps the plex in a one-element vector
 * for QueryConfirmation, and a non-null answer leads removePlexes to run a destroy operation on
 * the plex field. An XError is logged rather than thrown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmPlex;

public class PlexRemoveAction extends VmDefaultTaskAction {
	private VmPlex plex;

	public PlexRemoveAction(VmPlex plex) {
		super(VxVmCommon.resource.getText("PLEX_REMOVE_ID"));
		this.plex = plex;
	}

	public void actionPerformed(ActionEvent evt) {
		String title = VxVmCommon.getLocalizedDialogTitle("PLEX_REMOVE_ID", plex.getIData());
		String message = VxVmCommon.resource.getText("PlexRemoveAction_DELETE_MSG_ID");
		// Only one plex is placed in the prompt list below.
		String multiMsg = "";
		Vector plexes = new Vector();
		plexes.add(plex);
		Vector result = new Vector();
		QueryConfirmation qc = new QueryConfirmation(title, message, multiMsg, plexes, true);
		result = qc.makeQuery();
		if (result != null) {
			removePlexes(result);
		}
	}

	public void removePlexes(Vector vols) {
		VmMiscDestroy vmdOp = null;
		VBaseFrame f = VISISCommon.getActiveFrame ();

		try {
			// The destroy targets the plex field set in the constructor; the vector passed in is
			// not read here.
			vmdOp = new VmMiscDestroy(plex);
			configureOperation (vmdOp);
			vmdOp.doOperation();
		} catch (XError e) {
			Bug.log (e);
		}
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}

}
