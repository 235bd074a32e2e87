/*
 * Confirms which volumes or volume sets to snapshot-sync, then splits the confirmed objects into
 * those with suspended tasks, which get a VmSnapSyncresume, and the rest, which get a
 * VmSnapSyncstart. The type of the first confirmed object picks the volume or volume-set path for
 * the whole vector. Both operations are configured through configureOperation and run inside
 * actionPerformed, start before resume; doOperation itself only returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapSyncresume;
import vrts.vxvm.util.objects2.VmSnapSyncstart;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapSyncstartAction extends VmDefaultTaskAction {
  /**
   * Holds VmVolume or VmVolumeSet objects; element 0 supplies the IData for the dialog title.
   */
  private Vector volumes = new Vector();

  public VolSnapSyncstartAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("VOL_SNAP_SYNC_ID"));
    volumes.add(volume);
  }

  public VolSnapSyncstartAction(VmVolumeSet volumeSet) {
    super(VxVmCommon.resource.getText("VOL_SNAP_SYNC_ID"));
    volumes.add(volumeSet);
  }

  public VolSnapSyncstartAction(Vector volumes) {

    super(VxVmCommon.resource.getText("VOL_SNAP_SYNC_ID"));
    this.volumes = volumes;
  }


  public void actionPerformed(ActionEvent e) {

    String title = VxVmCommon.getLocalizedDialogTitle("VOL_SNAP_SYNC_ID",((VmObject)volumes.elementAt(0)).getIData());

    String message = VxVmCommon.resource.getText("SNAP_SYNC_MSG_ID");
    String multiMessage = VxVmCommon.resource.getText("MULTI_SNAP_SYNC_MSG_ID");
    Vector okeys = new Vector();
    QueryConfirmation qc = new QueryConfirmation(title,message,multiMessage,volumes);

    okeys = qc.makeQuery();
    // A null or empty answer from makeQuery runs nothing.
    if (okeys != null && okeys.size() > 0) {
      VmObject ob = (VmObject)okeys.elementAt(0);
      // The helpers cast every element to the type of this first object.
      if(ob instanceof VmVolume) {
      	Vector puppies = findPausedSyncVols(okeys);
      	// removeAll changes okeys in place, so okeys and doesntmatter, which is the same Vector,
      	// end up holding only objects with no suspended task.
      	okeys.removeAll(puppies);

        Vector doesntmatter = okeys;
      	// Start and resume share one try, so an XError from the start is logged and the resume is
      	// skipped.
      	try {
        if (doesntmatter.size() > 0) {
          // The first confirmed object is the constructor argument for both operations, even when
          // it is in the resume group; setIds passes the full group.
          VmSnapSyncstart ss = new VmSnapSyncstart(ob);
          ss.setIds(doesntmatter);
          configureOperation(ss);
          ss.doOperation();
         }

      	if (puppies.size() > 0) {
          VmSnapSyncresume sr = new VmSnapSyncresume(ob);
          sr.setIds(puppies);
          this.configureOperation(sr);
          sr.doOperation();
      	}
      } catch(XError xe) {
        Bug.log(xe);
      }
    } else {

        Vector puppies = findPausedSyncVsets(okeys);
        okeys.removeAll(puppies);

        Vector doesntmatter = okeys;

        try {

        if (doesntmatter.size() > 0) {
          VmSnapSyncstart ss = new VmSnapSyncstart(ob);
          ss.setIds(okeys);
          configureOperation(ss);
          ss.doOperation();
         }

      	if (puppies.size() > 0) {
          VmSnapSyncresume sr = new VmSnapSyncresume(ob);
          sr.setIds(puppies);
          this.configureOperation(sr);
          sr.doOperation();
      	}
      } catch(XError xe) {
        Bug.log(xe);
      }

      }
    }
  }

  /**
   * Returns each volume whose getSuspendedTasks is non-null and non-empty; for example, from [a,
   * b, c] where only b has one suspended task, the result is [b].
   */
  private Vector findPausedSyncVols(Vector data) {
  	Vector puppies = new Vector();
  	for (int i=0; i< data.size(); i++) {
  		VmVolume vol = (VmVolume)data.elementAt(i);
  		Vector tasks = vol.getSuspendedTasks();
  		if (tasks != null && tasks.size() > 0) {
  			puppies.add(vol);
  		}
  	}
  	return puppies;
  }

  /**
   * A set counts as paused as soon as any member volume has a suspended task; the inner break adds
   * the set once even if several of its volumes qualify.
   */
  private Vector findPausedSyncVsets(Vector data) {
  	Vector puppies = new Vector();
  	for (int i=0; i< data.size(); i++) {
	  VmVolumeSet vset = (VmVolumeSet)data.elementAt(i);
	  Vector vols = vset.getVolumes();
	  boolean outerBreak = false;
	    for (int j=0; j < vols.size(); j++) {
  		  VmVolume vol = (VmVolume)vols.elementAt(j);
  		  Vector tasks = vol.getSuspendedTasks();
  		  if (tasks != null && tasks.size() > 0) {
  		  	puppies.add(vset);
  		  	outerBreak = true;
  		  	break; //breaks out of the volume inner loop
  		  }
  		}
  		if (outerBreak) {
  			outerBreak = false;
  			continue;
  		}
  	}

  	return puppies;
  }


  public OperationResponse doOperation()throws XError
  {
    return null;
  }
}
