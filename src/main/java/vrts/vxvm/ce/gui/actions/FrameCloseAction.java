/*
 * Closes the given frame by hiding it and then disposing it; any exception from either step is
 * logged and not thrown to the caller.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class FrameCloseAction extends AbstractAction
{
    JFrame frame;

    public FrameCloseAction(JFrame frame)
    {
        super(VxVmCommon.resource.getText("CLOSE"));

        this.frame = frame;
    }

    public void actionPerformed(java.awt.event.ActionEvent ae) 
    {
        try {
            frame.setVisible(false);
            frame.dispose();
        } catch (Exception e) {Bug.log(e);};
    }
}
