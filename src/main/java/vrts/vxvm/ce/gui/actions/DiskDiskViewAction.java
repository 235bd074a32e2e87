/*
 * Opens disk view frames for a selection of volumes, disk groups or disks. The constructors turn
 * the selection into a view type plus either a disk list or a single group. actionPerformed then
 * picks a title key for that type and formats it with the host name of the first shown object. It
 * opens one frame, or one frame per group when several groups were selected.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class DiskDiskViewAction extends AbstractAction 
{
    private Vector dispv = new Vector();
    private VmDiskGroup diskgroup = null;     
    private String basestr = null;
    private String title = null;
    /**
     * View type codes; the constructors assign every one except ALL_DISKS.
     */
    public static int ALL_DISKS = 0;
    public static int SELECTED_DISKS = 1;
    public static int VOLUME_DISKS = 2;
    public static int DISKGROUPS = 3;
    public static int SELECTED_DG = 4;
    private VBaseFrame parent = null;
    /**
     * Stays -1 when the vector constructor gets an empty vector, and then actionPerformed opens
     * nothing.
     */
    private int diskview_type = -1;
 
    public DiskDiskViewAction(Vector v, int dvt)
    {
	// The dvt argument is not used; the type is derived from the vector's contents.
	this(v);
    }

    public DiskDiskViewAction(Vector v)
    {
	super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
	if(v.isEmpty())
	    return;

	if(v.size() > 0) 
	    {
		// The first element decides the type for the whole vector, so every element is cast by
		// that element's class.
		Object o = v.elementAt(0);
		if (o instanceof VmVolume)
		    {
			diskview_type = VOLUME_DISKS;
			int s = v.size();
			// Disks of each volume are appended in volume order without de-duplication, and a
			// volume with no disk list is skipped. Example: volumes with disks [a,b] and [b,c]
			// give [a,b,b,c].
			for (int i=0; i<s; i++) 
			    {
				VmVolume temp = (VmVolume)v.elementAt(i);
				Vector dv = temp.getDisksForVolume();
				if (dv == null)
				    continue;
				int t = dv.size();
				for (int j=0; j<t; j++) 
				    {
					dispv.addElement(dv.elementAt(j));
				    }
			    }
			return;
		    }	
		
		else if (o instanceof VmDiskGroup) 
		    {
			diskview_type = SELECTED_DG;
			// Example: one group gives SELECTED_DG with that group stored; two groups give
			// DISKGROUPS with the vector kept as it is.
			if (v.size() > 1) 
			    {
				diskview_type = DISKGROUPS;
				dispv = v;
			    }
			else 
			    {
				diskview_type = SELECTED_DG;
				diskgroup = (VmDiskGroup)o;
			    }
		    }
		else 
		    {
			diskview_type = SELECTED_DISKS;
			dispv = v;
		    }
	    }	
    }

    public DiskDiskViewAction(VmVolume v)
    {
	super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
	diskview_type = VOLUME_DISKS;
	
	// The view holds whatever list the volume returns, which may be null; actionPerformed then
	// passes a null title source.
	dispv = v.getDisksForVolume();
    }

    public DiskDiskViewAction(VmDiskGroup dg)
    {
	super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
	diskview_type = SELECTED_DG;
	diskgroup = dg;
    }

    public void actionPerformed(ActionEvent e)
    {
	Object diskgroup = null;
	
	if(diskview_type == SELECTED_DG)
	    diskgroup = this.diskgroup;
	else 
	    diskgroup = (dispv == null || dispv.size() == 0) ? null : dispv.elementAt(0);
	
	// The active frame is captured on the first call and reused after that.
	if(parent == null)
	    parent = VISISCommon.getActiveFrame();
	  	
	if(diskview_type == ALL_DISKS)
	    {
		chooseTitle(diskgroup, "VmDiskFrame_ALL_DISKS_TITLE");
		VmDiskFrame vdf = new VmDiskFrame(parent, dispv, title);
		vdf.setVisible(true);
	    } 

	else if(diskview_type == SELECTED_DISKS) 
	    {
		chooseTitle(diskgroup, "VmDiskFrame_DISKS_TITLE");
		VmDiskFrame vdf = new VmDiskFrame(parent, dispv, title);
		vdf.setVisible(true);
	    }

	else if(diskview_type == VOLUME_DISKS) 
	    {
		chooseTitle(diskgroup, "VmDiskFrame_DISKS_VOLUMES_TITLE");
		VmDiskFrame vdf = new VmDiskFrame(parent, dispv, title);
		vdf.setVisible(true);
	    }

	else if(diskview_type == DISKGROUPS)
	    {
		chooseTitle(diskgroup, "VmDiskFrame_DISKS_TITLE");
		// Each selected group gets its own frame, built from the group alone.
		for(int i = 0; i < dispv.size(); i++)
		    {
			VmDiskGroup dg = (VmDiskGroup)dispv.elementAt(i);
			VmDiskFrame vdf = new VmDiskFrame(parent, dg);
			vdf.setVisible(true);
		    }
	    }

	else if(diskview_type == SELECTED_DG)
	    {	
		chooseTitle(diskgroup, "VmDiskFrame_DG_TITLE");
		VmDiskFrame vdf = new VmDiskFrame(parent, this.diskgroup);
		vdf.setVisible(true);
	    }
    }

    /**
     * Formats the resource text for titlekey with the host name of obj as argument {0} and stores
     * it in title; obj must be a VmObject when it is not null. With a null obj the argument array
     * itself is null.
     */
    public void chooseTitle(Object obj, String titlekey) 
    {
	Object [] args = new Object[1];
	
	if(obj != null)
	    args[0] = VxVmCommon.getHostName(((VmObject)obj).getIData());
	else 
	    args = null;

	basestr = VxVmCommon.resource.getText(titlekey);
	title = MessageFormat.format(basestr,args);
    }
}
