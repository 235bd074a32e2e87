package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

/** An action class used to display a VxVM DiskView given a set of volumes */
public class VolDiskViewAction extends AbstractAction {

    private Vector volumes = new Vector();
    private VmDiskGroup dg = null;
    private Vector dk = null;  // parameter for voldiskview constructor
    private Vector dgvector = new Vector();
    private String basestr = null;
    private String title = null;
    private int volview_type = 1;
    private VBaseFrame parent = null;
    private boolean collectStats = false;

    /**
     * Constructor to popup DiskView Window for multiple volumes
     * @param volumes a vector of VmVolume or VmDiskGroup objects to display
     */
    public VolDiskViewAction(Vector volumes) {
        this(volumes, false);
    }

    /**
     * Constructor.
     * @param volumes a vector of VmVolume or VmDiskGroup objects to display
     * @param collectStats if true, the DiskView collects statistics, otherwise
     * it displays no statistics
     */
    public VolDiskViewAction(Vector volumes, boolean collectStats) {
        // The label depends on collectStats. A static helper picks it because super must be the
        // first call.
        super(getActionTitle(collectStats));
        this.collectStats = collectStats;
        Object firstobj = volumes.elementAt(0);
        Object[] args = new Object[1];
        args[0] = VxVmCommon.getHostName(((VmObject)firstobj).getIData());
        // dgvector keeps the caller's vector (for volumes, their disk groups). When dg is left null,
        // actionPerformed opens one view per element of it.
        dgvector = volumes;

        // If this is a disk group, display the volumes for the disk group
        if(firstobj instanceof VmDiskGroup) {
             int i, size = volumes.size();
            // With more than one disk group, their volumes are gathered and dg stays null, so one
            // view opens per group. With exactly one, that group becomes dg and a single view
            // opens.
            if(size > 1) {
                  for(i = 0; i < size; i++) {
                      VmDiskGroup dg = (VmDiskGroup) volumes.elementAt(i);
                      basestr = VxVmCommon.resource.
                          getText("VmVolumeFrame_VOLUMES_TITLE");
                      Vector tmpVolumes = dg.getVolumes();
                      int count = tmpVolumes.size();
                      for (int index = 0; index < count; index++)
                          this.volumes.addElement(tmpVolumes.elementAt(index));
                 }
            } else {
                basestr = VxVmCommon.resource.
                    getText("VmVolumeFrame_DG_TITLE");
                this.dg = (VmDiskGroup)firstobj;
            }
        }
        else {
            // A vector of volumes is kept by reference, and each of their disk groups gets one
            // view. basestr is still null at this point, so the volumes title is used.
            this.volumes = volumes;
            dgvector = new Vector();
            for (int i = 0; i < volumes.size(); i++) {
                VmDiskGroup voldg = ((VmVolume) volumes.elementAt(i)).getDiskGroup();
                if (!dgvector.contains(voldg))
                    dgvector.addElement(voldg);
            }
            if (basestr == null) {
                basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
            }
        }

        // The host name of the first object fills argument {0} of the title.
        title = MessageFormat.format(basestr, args);
    }


    /**
     * Constructor to popup DiskView Window for disk group
     * @param dg a vm disk group object to display
     */
    public VolDiskViewAction(VmDiskGroup dg) {
        this(dg, false);
    }

    /**
     * Constructor.
     * @param dg a vm disk group object to display
     * @param collectStats if true, the DiskView collects statistics, otherwise
     * it displays no statistics
     */
    public VolDiskViewAction(VmDiskGroup dg, boolean collectStats) {
        super(getActionTitle(collectStats));
        this.collectStats = collectStats;
        basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
        this.dg = dg;
        Object[] args = new Object[1];
        args[0] = VxVmCommon.getHostName(dg.getIData());
        title = MessageFormat.format(basestr, args);
    }


    /**
     * Static because it is evaluated inside the super(...) call, before the instance exists.
     */
    private static String getActionTitle(boolean collectStats) {
        String retval;
        if(collectStats)
        {
            retval = VxVmCommon.resource.getText("VoldiskViewStats_ID");
        }
        else
        {
            retval = VxVmCommon.resource.getText("VoldiskView_ID");
        }
        return retval;
    }

    public void actionPerformed(ActionEvent e) {
        if(parent == null) {
            parent = VISISCommon.getActiveFrame();
        }
        // With no single disk group, one view opens for each element of dgvector. Each view gets
        // the statistics title when collectStats is set.
        if(dg == null) {
            int size = dgvector.size();
            for(int i = 0; i < size; i++) {
                VmDiskGroup dg_ = (VmDiskGroup) dgvector.elementAt(i);
                VoldiskView dview = new VoldiskView(dg_, dk, parent);

                if (collectStats) {
                    dview.setTitle(VxVmCommon.getLocalizedDialogTitle(
                        "STATISTICS_VIEW", dg_.getIData()));
                }

                dview.setCollectStats(collectStats);
                dview.setVisible(true);
            }
        }
        else {
            VoldiskView dview = new VoldiskView(dg, dk, parent);

            if (collectStats) {
                dview.setTitle(VxVmCommon.getLocalizedDialogTitle(
                    "STATISTICS_VIEW", dg.getIData()));
            }

            dview.setCollectStats(collectStats);
            dview.setVisible(true);
        }
    }
}
