package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.VxVmCommon;

/**
 * The IData argument is not stored. Firing the action starts an external program named
 * CallNavigator and prints the stack trace of any failure.
 */
public class EnableAction extends VmDefaultTaskAction
{
    public EnableAction(IData idata)
    {
        super(VxVmCommon.resource.getText("ABOUT_STR"));
    }

    public EnableAction(IData idata, ImageIcon ii)
    {
        super(VxVmCommon.resource.getText("ABOUT_STR"), ii);
    }

    public void actionPerformed(ActionEvent ae)
    {
        try 
        {
            Process p = Runtime.getRuntime().exec(new String("CallNavigator")); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
