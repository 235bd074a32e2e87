/*
 * Confirms enabling the selected paths through a QueryConfirmation prompt, then runs an enable
 * operation on each returned path that is currently disabled; an XError on one path is logged and
 * the remaining paths still run.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmPathEnable;

public class PathEnableAction extends VmDefaultTaskAction {
	private Vector paths;

	public PathEnableAction (Vector p) {
		super(VxVmCommon.resource.getText("PathEnable_ENABLE_PATH"));
		paths = p;
	}

	public void actionPerformed(ActionEvent evt) {
		if (paths != null && paths.size() > 0) {
			String title = VxVmCommon.getLocalizedDialogTitle("PathEnable_TITLE", ((Path)paths.elementAt(0)).getIData());
			String message = VxVmCommon.resource.getText("PathEnable_ENABLE");
			String multiMsg = VxVmCommon.resource.getText("PathEnable_MULTI_ENABLE");
			Vector result = new Vector();
			QueryConfirmation qc = new QueryConfirmation(title, message, multiMsg, paths);
			// makeQuery returns the paths to enable, or null when nothing was confirmed, which
			// skips enablePath.
			result = qc.makeQuery();
			if (result != null) {
				enablePath(result);
			}
		}
	}

	public void enablePath(Vector paths) {
		Path path = null;
		VmPathEnable peOp = null;
		for (int j=0; j<paths.size(); j++) {
			path=(Path)paths.elementAt(j);
			// Paths that are already enabled are skipped.
			if (!path.getEnabled()) {
				try {
					peOp = new VmPathEnable(path);
					configureOperation (peOp);
					peOp.doOperation();
				} catch (XError e) {
					Bug.log (this, e);
				}
			}
		}
	}

}
