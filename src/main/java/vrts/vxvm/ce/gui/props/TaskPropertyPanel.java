package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
* This is the General tab for a task's property page.
*/
public class TaskPropertyPanel extends VPanel implements IPropertyPage {

    private GridBagConstraints gbc;
    private VmProgress task;
    int OSType;

    /**
    * Constructor for this property page panel.
    *
    * @param n_task The task we are showing properties for.
    */
    public TaskPropertyPanel(VmProgress n_task) {
        task = n_task;
        // The task must be set before buildUI, which reads it directly and through getCommands and
        // isSuccessful.
        OSType = VxVmCommon.getOSType(task.getIData());
        buildUI();
    }

    private void buildUI() {
        new GridBagConstraints();

        // Use the proper X icon to match those for the task in the task container.
        VxVmImages images = VxVmCommon.images;
        VLabel lblIcon = new VLabel(null, VxVmImages.TASK, VLabel.LEFT);

        // The name of the task.
        VLabel lblNameValue = new VLabel(I18NUtility.lookup(
                                            task.getDisplayname(),
                                            task.getIData().getParentContainer()));

        // The commands label.
        VLabel lblCommands = new VLabel(VxVmCommon.resource.getText("TaskPropertyPanel_COMMANDS"));
        // With no misc object, or when not in read-only mode, the default commands caption stays.
        VmMisc vmMisc = VmObjectFactory.getMiscObject(task.getIData());
        if (vmMisc != null && vmMisc.getRead_only_mode()) {
            lblCommands = new VLabel(VxVmCommon.resource.getText("TaskPropertyPanel_COMMANDS_RO"));
        }

        // The textarea of all the commands and outputs.
        VTextArea txaCommandsContent = new VTextArea(getCommands(), 8, 35);
        // Places the caret at the start so the scroll pane opens at the first command instead of
        // the end of the text.
        txaCommandsContent.setCaretPosition(0); // Scroll them to the top.
        txaCommandsContent.setEditable(false);
        VScrollPane vsp = new VScrollPane(txaCommandsContent);
        // GridBagLayout falls back to minimum sizes when space is short. This keeps the command
        // list from collapsing.
        vsp.setMinimumSize(new Dimension(380, 145));

        // Build main content.
        setLayout(new GridBagLayout());

        // Content panel.
        VContentPanel vcpContent = new VContentPanel();

        int nLine = 0;
        // Icon and name at top.
        vcpContent.add(
                    lblIcon,
                    new GridBagConstraints(
                                0,
                                nLine,
                                1,
                                1,
                                1,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(6, 0, 3, 0),
                                0,
                                0));
        vcpContent.add(
                    lblNameValue,
                    new GridBagConstraints(
                                1,
                                nLine++,
                                1,
                                1,
                                1,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(6, 0, 3, 0),
                                0,
                                0));
        // Line.
        vcpContent.placeComponent(new VoSeparator(), 0, nLine++, 2, 1);

        // Commands.
        vcpContent.add(
                    lblCommands,
                    new GridBagConstraints(
                                0,
                                nLine,
                                1,
                                1,
                                1,
                                10,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.BOTH,
                                new Insets(6, 0, 3, 0),
                                0,
                                0));

        // Weights of 10, against 1 on the other rows, give this row and column most of the extra
        // space. BOTH fill lets the scroll pane grow with the dialog.
        vcpContent.add(
                    vsp,
                    new GridBagConstraints(
                                1,
                                nLine++,
                                1,
                                1,
                                10,
                                10,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.BOTH,
                                new Insets(6, 0, 3, 0),
                                0,
                                0));

        // Line before status.
        vcpContent.placeComponent(new VoSeparator(), 0, nLine++, 2, 1);

        // Status.
        VLabel lblStatusValue = new VLabel((isSuccessful()) ? VxVmCommon.resource.getText("TaskPropertyPanel_SUCCESS") : VxVmCommon.resource.getText("TaskPropertyPanel_FAILED"));
        // Success or failure comes from the exit codes only. See isSuccessful.
        vcpContent.placeComponentCaption(
                    VxVmCommon.resource.getText("TaskPropertyPanel_STATUS"),
                    lblStatusValue,
                    0,
                    nLine++,
                    1,
                    1,
                    new Insets(6, 0, 6, 0));

        // Add this content panal into the property page.
        add(
                    vcpContent,
                    new GridBagConstraints(
                                0,
                                0,
                                1,
                                1,
                                1,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(10, 10, 10, 10),
                                0,
                                0));
    } /* buildUI */

    /**
    * Returns commands in the correct format to display.
    *
    * @return String The string containing the comands and their execution output if any.
    */
    public String getCommands() {
        String sRet = new String();
        Vector vCmds = task.getCommands();
        Vector vOutputs = task.getOutputs();
        // The platform line separator.
        String sLS = System.getProperty("line.separator");
        // Zero is read as "all commands ran". Example: 5 commands with 0 executed shows all 5;
        // with 3 executed only the first 3 are shown.
        int nCmdsExecd = task.getNcmds_execd();
        // If the executed command number is zero,
        // that means all are executed. Don't lose it.
        if (nCmdsExecd == 0) {
            nCmdsExecd = vCmds.size();
        }

        // For each command entered. vCmds has all of the commands entered for
        // a task. vOutputs may be shorter, and an output may be empty.
        for (int i = 0; i < nCmdsExecd; i++) {
            // Concat the cmd.
            sRet += (String)vCmds.elementAt(i);
            // Add line separator.
            sRet += sLS;
            // Add the outputs if there are any.
            String sO = null;
            // Outputs may be fewer than commands. Missing entries are treated like empty ones.
            if (i < vOutputs.size()) {
                sO = (String)vOutputs.elementAt(i);
            }
            // Add the output.
            if (sO != null && sO.trim().length() > 0) {
                // Whitespace-only output is skipped. Example: commands [a, b] with outputs ["x",
                // ""] give "a", LS, "x", LS, "b", LS.
                sRet += sO;
                // Add another line separator if this isn't the last command.
                if (i < nCmdsExecd - 1) {
                    sRet += sLS;
                }
            }
        }
        return sRet;
    } /* getCommands */

    /**
    * Returns whether the task was successful or not.
    *
    * @return boolean True if the task was successful.
    */
    public boolean isSuccessful() {
        // A null or empty list counts as success. Any single nonzero exit code means failure,
        // whatever its position.
        Vector vExitCodes = task.getExitCodes();
        if (vExitCodes != null) {
            for (int i = 0; i < vExitCodes.size(); i++) {
                // If any exit code is not zero, return false.
                if (((Int32)vExitCodes.elementAt(i)).intValue() != 0) {
                    return false;
                }
            }
        }
        return true;
    } /* isSuccessful */

    /**
    * onConfirm - performs additional actions required when OK or Apply buttons
    * pressed
    */
    public void onConfirm() {}

    /**
    * getTitle - interface method
    */
    public String getTitle() {
        return VxVmCommon.resource.getText("TaskPropertyPanel_TITLE");
    }

    /**
    * getComponent - interface method
    */
    public JComponent getComponent() {
        return this;
    }
}
