/*
 * Removes log plexes after confirmation. actionPerformed prompts with QueryConfirmation over the
 * plex list, and removeLog runs a remove-log operation for each plex the prompt returns. The
 * single-plex constructor wraps its plex in a new vector, so both constructors feed the same
 * route. doOperation returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovelog;

public class PlexRemoveLogAction extends VmDefaultTaskAction {
	private Vector plexes;

	// a single plex action
	public PlexRemoveLogAction(VmPlex p) {
		super(VxVmCommon.resource.getText("REMOVE_LOG_ID"));
		plexes = new Vector();
		plexes.add(p);
	}

	public PlexRemoveLogAction(Vector p) {
		super(VxVmCommon.resource.getText("REMOVE_LOG_ID"));
		plexes = p;
	}

	public void actionPerformed(ActionEvent evt) {
		// Element 0 supplies the title, so an empty list throws here.
		String title = VxVmCommon.getLocalizedDialogTitle("REMOVE_LOG_ID", ((VmPlex)plexes.elementAt(0)).getIData());
		String message = VxVmCommon.resource.getText("PLEX_REMOVE_LOG_MSG_ID");
		String multiMsg = VxVmCommon.resource.getText("MULTI_PLEX_REMOVE_LOG_MSG_ID");
		Vector result = new Vector();
		QueryConfirmation qc = new QueryConfirmation(title, message, multiMsg, plexes, true);
		result = qc.makeQuery();
		// A null result from makeQuery skips removal.
		if (result != null) {
			removeLog(result);
		}
	}

	public void removeLog(Vector plexes) {
		// Each plex has its own try, so an XError is reported and the later plexes are still
		// processed.
		for (int s = 0; s < plexes.size(); s++) {
			try {
				VmPlex plex = (VmPlex)plexes.elementAt(s);

				// Create the op
				VmPlexRemovelog prlogOp = new VmPlexRemovelog(plex);

				// configure and perform the op
				configureOperation (prlogOp);
				prlogOp.doOperation();

			} catch (XError e) {
				e.printStackTrace();
			}
		}
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}
}
