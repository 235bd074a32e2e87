package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmArrayActionDialog;
import vrts.vxvm.util.objects2.VmObject;

/*
 * This class is responsible for Excluding the given Array 
 */
public class ExcludeArrayAction extends AbstractAction {
    /**
     * The array object handed to the dialog; it may be null if the constructor was given null.
     */
    private VmObject obj = null;

    /*
     * Constructor, Initializes the VmObject
     *
     * @param obj The VmObject.
     */
    public ExcludeArrayAction(VmObject obj) {
        super(VxVmCommon.resource.getText("EXCLUDE_ARRAY_MENU_ID"));
        this.obj = obj;

    }

    /*
     * Displays the VmArrayActionDialog
     *
     * @param ae The ActionEvent.
     */
    public void actionPerformed(ActionEvent ae) {

        // Uses the same dialog class as IncludeArrayAction; only the title resource differs
        // between the two actions.
        VmArrayActionDialog aad= new VmArrayActionDialog (VISISCommon.getActiveFrame(), obj, VxVmCommon.resource.getText("EXCLUDE_ARRAY_Dialog_Title"
));

        aad.setVisible(true);
    }
}
