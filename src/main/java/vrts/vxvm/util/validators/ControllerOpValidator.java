package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class gives method related to suitable for the controller management
 * operations.
 */
public class ControllerOpValidator {

    /**
     * Can the operation Disable be performed on this Controller.
     * 
     * @param vm_controller
     *            the controller that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canDisable(Vector vm_controller) {

        // The selection must hold at least one controller. The misc object of element 0 decides
        // whether DMP is on for the whole check.
        Controller controller = (Controller) vm_controller.elementAt(0);
        int num_sels = vm_controller.size(); // use only one object at one
        // time for enabling/disabling path
        VmMisc misc;

        misc = VmObjectFactory.getMiscObject(controller.getIData());
        if (misc == null) {
            return false;
        }

        if (!misc.getDmp_enabled()) {
            return false;
        }

        // More than one selected controller is always refused. The loop only makes the method
        // return sooner when one of them is still enabled.
        if (num_sels > 1) {

            for (int i = 0; i < vm_controller.size(); i++) {
                Controller hba = (Controller) vm_controller.elementAt(i);

                if (hba.getEnabled()) {
                    return false;
                }

            }
            
            // more than 1 object selected: not allowed
            return false;

        } else {
            // not enabled
            if (!controller.getEnabled()) {
                return false;
            }
        }

        // True only for a single, enabled controller with DMP enabled.
        return true;
    } // canDisable

    /**
     * Can the operation Enable be performed on this Controller.
     * 
     * @param vm_controller
     *            the controller that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canEnable(Vector vm_controller) {

        Controller controller = (Controller) vm_controller.elementAt(0);
        int num_sels = vm_controller.size(); // use only one object at one
        // time for enabling/disabling path
        VmMisc misc;

        misc = VmObjectFactory.getMiscObject(controller.getIData());
        if (misc == null) {
            return false;
        }

        if (!misc.getDmp_enabled()) {
            return false;
        }

        // This follows the same rule as canDisable: several selected controllers are always
        // refused.
        if (num_sels > 1) {

            for (int i = 0; i < vm_controller.size(); i++) {
                Controller hba = (Controller) vm_controller.elementAt(i);

                if (!hba.getEnabled()) {
                    return false;
                }

            }

            // more than 1 object selected: not allowed
            return false;

        } else {
            // already enabled
            if (controller.getEnabled()) {
                return false;
            }
        }

        // True only for a single, disabled controller with DMP enabled.
        return true;
    } // canEnable
}
