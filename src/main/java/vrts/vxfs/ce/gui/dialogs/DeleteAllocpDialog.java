/*
 * Shows a panel listing the allocation policies of one file system and deletes the selected ones.
 * OK and Apply first verify through the panel, then pass the selected names to the action when it
 * is a DeleteAllocpAction. Apply also removes those policies from the held list and refreshes the
 * panel, keeping the dialog open for more deletions. Any exception is logged as a warning and
 * leaves the dialog open.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.DeleteAllocpAction;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.ce.gui.widgets.DeleteAllocpPanel;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class DeleteAllocpDialog extends VDialog implements
	ChangeInterface {
    private IAction m_action = null;
    private VxFileSystem m_fs = null;
    private DeleteAllocpPanel m_deleteAllocpPanel = null;
    /**
     * List handed to the panel by setData; Apply removes deleted policies from it in place.
     */
    private ArrayList m_allocpList = null;

    public DeleteAllocpDialog(VBaseFrame parent, VxFileSystem fs, IAction action) {
	super(parent, FSCommon.getLocalizedDialogTitle(
		"DELETE_ALLOCP_FS_DIALOG_TITLE", fs.getIData()), true, false);
	m_fs = fs;
	m_action = action;
	buildUI();
    }

    public DeleteAllocpDialog(VBaseFrame parent, VxFileSystem fs,
	    IAction action, ArrayList allocpList) {
	// setData needs the panel that buildUI creates, so it runs after the delegating constructor.
	this(parent, fs, action);
	setData(allocpList);
    }

    private void buildUI() {
	m_deleteAllocpPanel = new DeleteAllocpPanel();
	m_deleteAllocpPanel.setChangeInterface(this);

	// Get APG
	VActionPanel actionPanel = new VActionPanel(true, true, false, true, false, true);

	// Add the panel to the Dialog
	this.setVActionPanel(actionPanel);
	this.setVContentPanel(m_deleteAllocpPanel);
	pack();
    }

    public void setData(ArrayList allocpList) {
	m_allocpList = allocpList;
	m_deleteAllocpPanel.setData(m_fs, m_allocpList);

    }

    protected void okAction(ActionEvent e) {
	try {
	    if (verifyOptions() == true) {
		setWaitCursor(true);
		ArrayList selectedAllocpNames = m_deleteAllocpPanel
			.getSelectedAllocpNames();
		// With any other action type nothing is deleted, but super.okAction still runs.
		if (m_action instanceof DeleteAllocpAction) {
		    DeleteAllocpAction action = (DeleteAllocpAction) m_action;
		    action.doOperation(selectedAllocpNames);
		}
		super.okAction(e);

	    }
	} catch (Exception ex) {
	    Bug.warn(ex);
	}
	// Outside the try, so the wait cursor is reset even after an exception.
	setWaitCursor(false);
    }

    public void setChangedNotify() {
	if (null != m_deleteAllocpPanel) {
	    m_deleteAllocpPanel.setChangedNotify();
	}
    }

    protected void applyAction(ActionEvent e) {
	try {
	    if (verifyOptions() == true) {
		setWaitCursor(true);
		ArrayList selectedAllocpNames = m_deleteAllocpPanel
			.getSelectedAllocpNames();
		if (m_action instanceof DeleteAllocpAction) {
		    DeleteAllocpAction action = (DeleteAllocpAction) m_action;
		    action.doOperation(selectedAllocpNames);
		}
		// now update the ArrayList we have
		int alcpNamesCount = selectedAllocpNames.size();
		// For each selected name, the first policy with that name is removed; the break avoids
		// index shifts. For example [a, b, c] with [b, c] selected leaves [a].
		for (int i = 0; i < alcpNamesCount; i++) {
		    int allocpPolicyCount = m_allocpList.size();
		    String allocpName = (String) selectedAllocpNames.get(i);
		    for (int j = 0; j < allocpPolicyCount; j++) {
			if (allocpName.equals(((AllocationPolicy) m_allocpList
				.get(j)).getAllocpName()) == true) {
			    m_allocpList.remove(j);
			    break;
			}
		    }
		}
		// The panel is redrawn from the trimmed list before the base Apply step.
		m_deleteAllocpPanel.refresh(m_allocpList);

		super.applyAction(e);
	    }
	} catch (Exception ex) {
	    Bug.warn(ex);
	}
	setWaitCursor(false);
    }

	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
    }

    public IAction getAction() {
    	return m_action;
        }

    public boolean verifyOptions() {
	return m_deleteAllocpPanel.verifyOptions();
    }

    public void helpAction(ActionEvent e) {
	FSCommon.showDocument("DeleteAllocpDialog", this);

    }

}
