/*
 * Removes mirror plexes after the user confirms. The constructors store either a one-plex vector
 * or the given vector, and actionPerformed shows a QueryConfirmation prompt with single-plex and
 * multi-plex messages. removeMirror then runs one remove-mirror operation per returned plex,
 * configuring each one before running it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovemirror;

public class PlexRemoveMirrorAction extends VmDefaultTaskAction {
	private Vector plexes;

	// a single plex action
	public PlexRemoveMirrorAction(VmPlex p) {
		super(VxVmCommon.resource.getText("REMOVE_MIRROR_ID"));
		plexes = new Vector();
		plexes.add(p);
	}

	public PlexRemoveMirrorAction(Vector p) {
		super(VxVmCommon.resource.getText("REMOVE_MIRROR_ID"));
		plexes = p;
	}

	public void actionPerformed(ActionEvent evt) {
		// Needs at least one plex, since the title comes from element 0.
		String title = VxVmCommon.getLocalizedDialogTitle("REMOVE_MIRROR_ID", ((VmPlex)plexes.elementAt(0)).getIData());
		String message = VxVmCommon.resource.getText("PLEX_REMOVE_MIRROR_MSG_ID");
		String multiMsg = VxVmCommon.resource.getText("MULTI_PLEX_REMOVE_MIRROR_MSG_ID");
		Vector result = new Vector();
		QueryConfirmation qc = new QueryConfirmation(title, message, multiMsg, plexes, true);
		result = qc.makeQuery();
		// A null result leaves every plex in place.
		if (result != null) {
			removeMirror(result);
		}
	}

	public void removeMirror(Vector plexes) {
		// Each plex has its own try, so an XError on one is reported and the later plexes are
		// still removed.
		for (int s = 0; s < plexes.size(); s++) {
			try {
				VmPlex plex = (VmPlex)plexes.elementAt(s);

				// Create the op
				VmPlexRemovemirror prmOp = new VmPlexRemovemirror(plex);

				// configure and perform the op
				configureOperation (prmOp);
				prmOp.doOperation();

			} catch (XError e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null; the work happens in removeMirror.
	 */
	public OperationResponse doOperation() throws XError {
		return null;
	}
}
