package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/**
 * This action opens the selected object in explore (or some default) windows viewer
 */
public class ExploreAction extends AbstractAction 
{
    /**
     * The icon passed to the two-argument constructor is not used.
     */
    private IData obj;

    public ExploreAction(IData obj, ImageIcon ii) 
    {
        super(VxVmCommon.resource.getText("EXPLORE_ID"));
        this.obj = obj;
    }

    /*
     * Construct the Action
     *
     * @param obj The VmObject which is selected
     */
    public ExploreAction(IData obj) 
    {
        super(VxVmCommon.resource.getText("EXPLORE_ID"));
        this.obj = obj;
    }


    /*
     * Implementing the abstract method of AbstractAction class
     *
     * @param ae The ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
        try 
        {
            // Path precedence: "c:" by default, then the drive letter plus a backslash (a value of
            // "E:" gives "E:\"), and finally the first mount point, which overrides both.
            String path = "c:";
            Property drive = obj.getProperty("DRIVE LETTER");
            if (drive != null)
                path = drive.getValue().toString() + "\\";

            Vector mountpoints = VxVmCommon.getMountPoint(obj);
            if (mountpoints!= null && mountpoints.size() > 0)
                path = (String) mountpoints.elementAt(0);

            String[] exe = null;
            // The bare command is used only when the first mount point is an empty string.
            if (path.length() > 0)
                exe = new String[] { "explorer", path };
            else
                exe = new String[] { "explorer" };

            // Any failure, including a missing property value or a failed launch, is logged and
            // not rethrown.
            Process p = Runtime.getRuntime().exec(exe); 
        } catch (Exception e) 
        {
            Bug.log(this, "failed to explore !");
            Bug.log(e); 
        };
    }
}
