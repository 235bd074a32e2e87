/*
 * Filters the volumes found under the given IData down to those that may take a new mirror, and
 * opens a VmSelectVolumeDialog listing them when any remain. actionPerformed collects the volumes
 * and wraps them as VmVolume objects, then runs each through checkVolEligibility.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSelectVolumeDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

public class AddMirrorAction extends VmDefaultTaskAction {

    private IData data = null;
    public AddMirrorAction(IData d){
            super(VxVmCommon.resource.getText("ADD_MIRROR"));
	    this.data = d;
    }

    /**
     * A volume passes only when its LDM VOLUME TYPE property is absent or equals 10, and
     * VolumeOpValidator.canAddMirror also accepts it as a one-element vector.
     */
    private boolean checkVolEligibility(VmVolume vol){
	    IData voldata =  vol.getIData();
	    Property p = voldata.getProperty("LDM VOLUME TYPE");
	    if((p != null) && (((Uint32)p.getValue()).longValue() != 10)){
		    return(false);
	    }
	    Vector volMObjects = new Vector();
	    volMObjects.add(vol);
	    if(VolumeOpValidator.canAddMirror(volMObjects)){
		return true;
	    }
	    return (false);
    }

    public void actionPerformed(ActionEvent ev){
	Vector vecVolumes = new Vector();
	Vector tempVec = VxVmCommon.getObjects(data, "vrts_vxvm_volume");
	Vector volMObjects = VmObjectFactory.createVolumes(tempVec);

	// A null or empty result leaves vecVolumes empty, so no dialog is created.
	if((volMObjects != null) && (volMObjects.size() > 0)){


	    for(int i = 0; i < volMObjects.size(); i++){
		VmVolume vol = (VmVolume)volMObjects.elementAt(i);
                if(checkVolEligibility(vol)){
			vecVolumes.add(vol);
		}
	    }
	}
	if((vecVolumes != null) && (vecVolumes.size() > 0)){
		VBaseFrame fr = VISISCommon.getActiveFrame();
		// The title is localized against the first eligible volume's IData.
		String sTitle = VxVmCommon.getLocalizedDialogTitle("SelectVolumeDialog_TITLE",
			 ((VmVolume)vecVolumes.elementAt(0)).getIData());

		new VmSelectVolumeDialog(fr, sTitle, vecVolumes, 1);
	}
    }
}
