/*
 * Shows a task's commands with their outputs, and whether it succeeded, as a read-only property
 * page. The constructor wraps the progress object's data in a VmProgress; if that throws
 * InvalidTypeException it returns before buildUI, leaving the panel empty. buildUI fills a
 * scrolling text area from getCommands and a status label from isSuccessful, and both read the
 * wrapped task.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxvm.util.objects2.VmProgress;

public class TaskPropertyPanel extends VPanel implements IPropertyPage
{
    private GridBagConstraints m_gridbag;
    private VmProgress task;


    int OSType;


    /** Constructor. */
    public TaskPropertyPanel(VISISProgress progress)
    {
        try {
            // If this throws, task stays null and the method returns before any UI is built.
            task = new VmProgress(progress.getIData());
        } catch (InvalidTypeException xx) {
            return;
        }

        buildUI();
    }


    /**
     * Builds user interface.
     */
    private void buildUI() {
        GridBagConstraints gbc = new GridBagConstraints();

        /* Row 1 Add Image and Name */
        VLabel iconLabel = new VLabel(null, FsIconHandler.getIcon("vrts/vxfs/ce/images/task_16.gif"), SwingConstants.LEFT);
        VLabel nameLabel = new VLabel(I18NUtility.lookup(task.getDisplayname(), task.getIData().getParentContainer()));
		
		// Add command, output section
		VLabel cmdL = new VLabel(FSCommon.resource.getText("TaskPropertyPanel_COMMANDS"));
		// Eight rows by 35 columns; the caret goes to 0 so the view opens at the first command
		// rather than the end.
		VTextArea cmdT = new VTextArea(getCommands(), 8, 35);
		cmdT.setCaretPosition(0);
		cmdT.setEditable(false);
		VScrollPane sp = new VScrollPane(cmdT);
		// Keeps GridBagLayout from shrinking the scroll pane below 380 by 145 pixels.
		sp.setMinimumSize(new Dimension(380, 145));

		setLayout(new GridBagLayout());
		
		int irow = 0;
		VContentPanel content = new VContentPanel();
		content.add( iconLabel, new GridBagConstraints(0, irow, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6,0,3,0), 0, 0) );
		content.add( nameLabel, new GridBagConstraints(1, irow++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6,0,3,0), 0, 0) );
        content.placeComponent(new VoSeparator(), 0, irow++, 2, 1);
		
		content.add(cmdL, new GridBagConstraints(0, irow, 1, 1, 1.0, 10.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6,0,3,0), 0, 0) );
		// The weight of 10 makes the scroll pane take most of the extra space, both across and
		// down.
		content.add(sp, new GridBagConstraints(1, irow++, 1, 1, 10.0, 10.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6,0,3,0), 0, 0) );
        content.placeComponent(new VoSeparator(), 0, irow++, 2, 1);
		
		// Add status
		VLabel statusLabel = new VLabel(isSuccessful() ? FSCommon.resource.getText("TaskPropertyPanel_SUCCESS") : FSCommon.resource.getText("TaskPropertyPanel_FAILED") );
        content.placeComponentCaption(FSCommon.resource.getText("TaskPropertyPanel_STATUS"), statusLabel, 0, irow++, 1, 1, new Insets(6,0,6,0));

        add(content, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    }

	/**
	 * Joins each command with the output at the same index, each followed by the platform line
	 * separator. An output that is missing (fewer outputs than commands), null or only whitespace
	 * is skipped. The separator after an output is left off for the last command only: commands
	 * [a, b] with outputs [x, ""] give "a", rs, "x", rs, "b", rs, so text can still end with a
	 * separator when the last output is blank.
	 */
	public String getCommands() {
		String res = "";
		Vector cmdV = task.getCommands();
		Vector outV = task.getOutputs();

		// We have to add our own line separators
        String rs = System.getProperty("line.separator");
		for(int ix = 0; ix < cmdV.size(); ix++) {
			String command = (String) cmdV.elementAt(ix);
			res = res + command;
			res = res + rs;
			String output = null;
			// The output list may be shorter than the command list, so its index is checked first.
			if(ix < outV.size() ) {
				output = (String) outV.elementAt(ix);
			}
			if(output != null && !(output.trim().length() <= 0)) {
				res = res + output;
				if(ix < cmdV.size() - 1) {
					res = res + rs;
				}	
			}
		}
		return res;
	}

    /*
	  Returns true if there are no exit codes or all of them are 0,
	  false otherwise.
	  */
	public boolean isSuccessful()
	{
		// An empty list also returns true. Each element is cast to Int32, and the first nonzero
		// code decides: [0, 0, 1] returns false at the third.
		Vector icVec = task.getExitCodes();
		if(icVec == null)
			return true;
			
		for(int ix = 0; ix < icVec.size(); ix++)
		{
			Int32 exitCodeO = (Int32)(icVec.elementAt(ix));
			int exitCode = exitCodeO.intValue();
			if(exitCode != 0)
				return false;
		}
		return true;
	}


    /**
     * Nothing to apply, since every field on this page is read-only.
     */
    public void onConfirm() { }
    public String getTitle() { return FSCommon.resource.getText("TaskPropertyPanel_TITLE");}


    /**
     * Return the component to be displayed as the property page.
     * @return Component - this
     */
    public JComponent getComponent() { return this; }

}
