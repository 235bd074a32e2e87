/*
 * Opens the dissociated-plex frame for a disk group: a constructor picks the disk group and builds
 * a title from its host name, and actionPerformed opens a VmDissociatedFrame for that group on the
 * active frame. With no disk group set, firing the action does nothing.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This action class is responsible for displaying the dissociated
 * frame.
 */
public class DissociatedViewAction extends AbstractAction 
{ 
    private VmDiskGroup dg = null;
    private String basestr = null;
    private String title = null;
    private VBaseFrame parent = null;

    /**
     * Construct the Action object based on the first selected object
     *
     * @param objs The selected VmObjects.
     */
    public DissociatedViewAction(Vector objs) 
    {
        super(VxVmCommon.resource.getText("DISSOCIATED_PLEX_VIEW_ID"));

        // Only the first selected object counts; it is cast to VmObject before the type check, so
        // a first element of another type throws ClassCastException, and one that is not a disk
        // group leaves dg null.
        Object obj = objs.elementAt(0);

    	Object margs[] = new Object[1];
    	margs[0] = VxVmCommon.getHostName(((VmObject)obj).getIData());

        if (obj instanceof VmDiskGroup)
        {
        	basestr = VxVmCommon.resource.getText("VmDissociatedFrame_DG_TITLE");
            dg = (VmDiskGroup) obj;
        	// MessageFormat puts the host name in place of {0} in the resource pattern.
        	title = MessageFormat.format(basestr, margs);
        }
    }

    /**
     * Construct the Action object based on the disk group
     *
     * @param obj The VmDiskGroup.
     */
    public DissociatedViewAction(VmDiskGroup obj)
    {
        super(VxVmCommon.resource.getText("DISSOCIATED_PLEX_VIEW_ID"));

    	Object margs[] = new Object[1];
    	margs[0] = VxVmCommon.getHostName(obj.getIData());

    	basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
    	title = MessageFormat.format(basestr, margs);
        
        this.dg = obj;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // The parent is looked up on the first firing and kept for later ones.
        if (parent == null)
            parent = VISISCommon.getActiveFrame();
        if (dg != null)
        {
        	VmDissociatedFrame vframe = new VmDissociatedFrame (parent, dg);
			vframe.setVisible(true);
        }
    }
}
