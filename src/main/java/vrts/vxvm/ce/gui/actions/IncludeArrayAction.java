package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmArrayActionDialog;
import vrts.vxvm.util.objects2.VmObject;

/*
 * This class is responsible for including the given Array. 
 */
public class IncludeArrayAction extends AbstractAction {

    /**
     * The array object handed to the dialog; it may be null if the constructor was given null.
     */
    private VmObject obj = null;

    /*
     * Constructor, Initializes the VmObject
     *
     * @param obj The VmObject.
     */
    public IncludeArrayAction(VmObject obj) {
        super(VxVmCommon.resource.getText("INCLUDE_ARRAY_MENU_ID"));
        this.obj = obj;

    }

    /*
     * Displays the VmArrayActionDialog
     *
     * @param ae The ActionEvent.
     */
    public void actionPerformed(ActionEvent ae){
        // Uses the same dialog class as ExcludeArrayAction; only the title resource differs
        // between the two actions.
        VmArrayActionDialog aad= new VmArrayActionDialog (VISISCommon.getActiveFrame(), obj, VxVmCommon.resource.getText("INCLUDE_ARRAY_Dialog_Title"));
        aad.setVisible(true);
    }
}
