/*
 * Starts snapshot preparation for the first volume of the given vector after an optional
 * free-space check, then runs the operation asynchronously. actionPerformed may refuse with a
 * warning when isEnoughDisks finds no candidate disk in the volume's disk group with gaps;
 * otherwise VmSnapstartVolumeDialog is shown. doOperation takes the VmVolumeSnapstart from that
 * dialog, wraps it in a VmScheduler, schedules it and returns null at once. SnapStartCallback
 * later attaches the operation's progress task to this action.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapstartVolumeDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;

public class VolSnapStartAction extends VmDefaultTaskAction
{

    private Vector volumes;

    /**
     * Created in actionPerformed and read by doOperation, so doOperation requires a completed
     * actionPerformed that passed the space check.
     */
    VmSnapstartVolumeDialog dlg;

    /**
     * Set from the first vector entry on each actionPerformed; isEnoughDisks reads it.
     */
    VmVolume volume = null;

    public VolSnapStartAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("SNAPSTART_ID"));
        volumes = new Vector();
        volumes.add(v);
    }

    public VolSnapStartAction(Vector v)
    {
        super(VxVmCommon.resource.getText("SNAPSTART_ID"));
        volumes = v;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Only the first element is used for the checks here; the dialog still receives the whole
        // vector.
        volume = (VmVolume) volumes.elementAt(0); 

        if (volume != null)
        {
            VBaseFrame f = VISISCommon.getActiveFrame();
            boolean bEnoughSpace = true;
            Vector nonSnapPlex = volume.getNonSnapPlexes();
            // The space check runs only when getOSType returns 0 for this volume; for any other
            // value bEnoughSpace stays true.
            if (VxVmCommon.getOSType(volume.getIData()) == 0)
            {
                // With two or more non-snapshot plexes the space check is skipped.
                if (nonSnapPlex.size() < 2)
                    bEnoughSpace = isEnoughDisks();
            }            
            
            if(!bEnoughSpace)
            {
                VOptionPane.showMessageDialog(f, VxVmCommon.resource.getUMIMessage("VolumeSnapstartDialog_NO_SPACE_ID", VLocalizedResource.WARNING), 
                        VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                // Returning here means no dialog is created for this call.
                return;
            }
            dlg = new VmSnapstartVolumeDialog(f, volumes, this);
            dlg.setVisible(true);
        }
    }

    /* Checks whether any disk of the disk group outside the volume
     * still has free space.
     */
    private boolean isEnoughDisks()
    {
        // the disk group of this volume is where free space is looked for
        VmDiskGroup dg = volume.getDiskGroup();
        Vector exdsks = new Vector();
        // Without a disk group, exdsks stays empty and the method returns false, which blocks the
        // dialog.
        if(dg != null)
        {
            // Candidates are the group's disks after getExcludedDisksLists removes those from
            // getDisksForVolumeExcludeLog.
            exdsks = VxVmCommon.getExcludedDisksLists(dg.getDisks(), volume.getDisksForVolumeExcludeLog());
        }
        Vector DSKS = new Vector();
        // A disk counts when getGaps returns a non-null, non-empty vector; for example, three
        // candidate disks where only one has gaps give DSKS size 1 and a true result.
        for(int I = 0; I < exdsks.size(); I++)
        {
            VmDisk disk = (VmDisk)exdsks.elementAt(I);
            Vector disk_info = disk.getGaps();
            if(disk_info != null && disk_info.size() > 0)
            {
                DSKS.addElement(disk);
            }
        }
        if(DSKS.size() == 0)
        {
            return false;
        }
        else
            return true;
    }

    public OperationResponse doOperation() throws XError
    {
        OperationResponse result = null;
        VmVolumeSnapstart vsnapstartop = dlg.getVolumeSnapstartOp();
        configureOperation(vsnapstartop);

        // Error display is switched off on the operation before it is handed to the scheduler.
        vsnapstartop.setShowErrors(false); 

        VmScheduler task = 
		new VmScheduler(vsnapstartop);

        // The task runs asynchronously, so result is still null when returned; completion is seen
        // only through the callback.
        AsynchUtility.scheduleAsynchronousTask(new SnapStartCallback(), task);

        return result;
    }

    class SnapStartCallback extends VmTaskCallback {
        public void taskCompleted(Object target, Exception e, Object subject) {
            // The base callback handling runs first; then the subject, cast to VmVolumeSnapstart,
            // supplies its VmProgress task, which is attached to the enclosing action only when
            // non-null.
            super.taskCompleted(target, e, subject);
            VmProgress vmt = ((VmVolumeSnapstart)subject).getTask();
            if(vmt != null)
                VolSnapStartAction.this.setTask(vmt);
        }
    }
}
