/*
 * Asks the user to confirm disabling one or more paths, then runs a disable operation on each
 * confirmed path that is still enabled. actionPerformed fills two parallel vectors, disablePaths
 * and options. Each entry in options is a Boolean that tells disablePath whether to set the
 * foption flag, and checkForLastPath decides that flag by counting the path's controllers. A "yes
 * to all" answer in the multi-path prompt hands off to moreQuery, which rebuilds both vectors for
 * the whole list after one more prompt. The vectors are fields, so both are cleared at the start
 * of each run.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmPathDisable;

public class PathDisableAction extends VmDefaultTaskAction {
	private Vector paths;
	/**
	 * Kept index-aligned with options: the Boolean at index j belongs to the path at index j, and
	 * disablePath reads both in step.
	 */
	private Vector disablePaths = new Vector();
	private Vector options = new Vector();
	/**
	 * Passed to the operation through setOption only for paths whose options entry is true.
	 */
	private String foption="f";

	public PathDisableAction (Vector p) {
		super(VxVmCommon.resource.getText("PathDisable_DISABLE_PATH"));
		paths = p;
	}

	public void actionPerformed(ActionEvent evt) {
		disablePaths.removeAllElements();
		options.removeAllElements();
		if (paths != null && paths.size() > 0) {
			Path path;
			// The title is built from the first path's data even when several paths are selected.
			String title = VxVmCommon.getLocalizedDialogTitle("PathDisable_TITLE", ((Path)paths.elementAt(0)).getIData());
			VBaseFrame f = VISISCommon.getActiveFrame ();
			Vector pvec = new Vector();
			if (paths.size() == 1) {
				path = (Path)paths.elementAt(0);
				Object[] arg = {path.getName()};
				String message = "";
				// A path counts as last when it has exactly one controller; such a path gets the
				// query text here and later the foption flag.
				boolean isLast = checkForLastPath(path);
				if (isLast) {
					message = VxVmCommon.resource.getText("PathDisable_DISABLE_QUERY");
				}else {
					message = VxVmCommon.resource.getText("PathDisable_DISABLE");
				}
				message = MessageFormat.format(message, arg);
				int rc = VOptionPane.showConfirmationDialog(f, title, message, false, false);
				if (rc==VOptionPane.YES_ANSWER) {
					disablePaths.addElement(path);
					if (isLast) {
						options.addElement(new Boolean(true));
					} else {
						options.addElement(new Boolean(false));
					}
				}
			}
			else
			if (paths.size() > 1) {
				for (int i=0; i<paths.size(); i++) {
					path = (Path)paths.elementAt(i);
					Object[] arg = {path.getName(), String.valueOf(paths.size())};
					String message = "";
					boolean isLast = checkForLastPath(path);
					if (isLast) {
						message = VxVmCommon.resource.getText("PathDisable_DISABLE_QUERY");
					}else {
						message = VxVmCommon.resource.getText("PathDisable_MULTI_DISABLE");
					}
					message = MessageFormat.format(message, arg);
					// Unlike the single-path prompt, this dialog is handled for YESTOALL_ANSWER
					// and CANCEL_ANSWER as well; any other answer besides YES just skips this
					// path.
					int rc = VOptionPane.showConfirmationDialog(f, title, message, true, true);
					if (rc == VOptionPane.YES_ANSWER) {
						disablePaths.addElement(path);
						if (isLast) {
							options.addElement(new Boolean(true));
						} else {
							options.addElement(new Boolean(false));
						}
					}
					else if (rc == VOptionPane.YESTOALL_ANSWER) {
						// moreQuery clears both vectors and, if confirmed, refills them with every
						// path in the list, so answers already given for earlier paths are
						// replaced; break stops any further per-path prompts.
						moreQuery(paths);
						break;
					}
					else if (rc == VOptionPane.CANCEL_ANSWER) {
						// Cancel returns before disablePath runs, so paths already confirmed in
						// this loop are not disabled either.
						return;
					}
				}
			}

			if (disablePaths.size()>0) {
				disablePath(disablePaths);
			}
		}
	}

	public void disablePath(Vector paths) {
		Path path = null;
		VmPathDisable pdOp = null;
		for (int j=0; j<paths.size(); j++) {
			path=(Path)paths.elementAt(j);
			// Paths already disabled are skipped; index j still matches options because both
			// vectors were filled in the same order.
			if (path.getEnabled()) {
				try {
					pdOp = new VmPathDisable(path);
					if (((Boolean)options.elementAt(j)).booleanValue()) {
						pdOp.setOption(foption);
					}
					configureOperation (pdOp);
					pdOp.doOperation ();
				} catch (XError e) {
					Bug.log (this, e);
				}
			}
		}
	}

	/**
	 * True only when getControllers returns exactly one entry; zero or several controllers give
	 * false.
	 */
	public boolean checkForLastPath(Path path) {
		boolean result = false;
		Vector cs = path.getControllers();
		if (cs.size()==1) result = true;
		return result;
	}

	public void moreQuery(Vector paths) {
		boolean isLast = false;
		boolean isCont = false;
		int totalNum=0;
		StringBuffer pathNames = new StringBuffer();
		disablePaths.removeAllElements();
		options.removeAllElements();

		for (int j=0; j<paths.size(); j++) {
			Path path = (Path)paths.elementAt(j);
			Vector cs = path.getControllers();
			// Paths with a null controller list are not counted as last here.
			if (cs != null) {
				if (cs.size()==1) {
					isLast=true;
					totalNum ++;
					pathNames.append(path.getName()).append(VxVmCommon.resource.getText("COMMA")).append(" ");
				}
			}
		}

		if (isLast) {
			VBaseFrame f = VISISCommon.getActiveFrame ();
			String names = pathNames.toString();
			names = names.trim();
			// After trim the string ends with the separator appended after the last name, and
			// dropping the final character removes it: "p1, p2, " becomes "p1, p2," and then "p1,
			// p2" when the COMMA text is ",".
			names = names.substring(0, names.length()-1);
			String title = VxVmCommon.getLocalizedDialogTitle("PathDisable_TITLE", ((Path)paths.elementAt(0)).getIData());
			Object[] arg = {names};
			String message = "";
			String helpEntry = "";
			// totalNum picks the singular or plural wording; for example, two last paths give the
			// LASTPATH_MULTI message listing both names.
			if (totalNum==1) {
				message = VxVmCommon.resource.getText("PathDisable_LASTPATH_SINGLE");
			}else {
				message = VxVmCommon.resource.getText("PathDisable_LASTPATH_MULTI");
			}

			message = MessageFormat.format(message, arg);
			int rc = VOptionPane.showConfirmationDialog(f, title, message, false, false);
			if (rc == VOptionPane.YES_ANSWER) {
				isCont = true;
			}
		}
		// With no last paths the whole list is taken without a further prompt. With some, only a
		// YES on the warning fills the vectors; otherwise both stay empty and actionPerformed
		// disables nothing.
		if (totalNum==0 || isCont) {
			for (int j=0; j<paths.size(); j++) {
				Path path = (Path)paths.elementAt(j);
				if (checkForLastPath(path)) {
					disablePaths.addElement(path);
					options.addElement(new Boolean(true));
				} else {
					disablePaths.addElement(path);
					options.addElement(new Boolean(false));
				}
			}
		}
	}

}
