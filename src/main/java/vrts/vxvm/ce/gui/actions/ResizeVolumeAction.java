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

/** 
 * This class is used to resize one or more volumes.
 */

public class ResizeVolumeAction extends VmDefaultTaskAction {
	private IData data = null;

	/**
	 * Creates a ResizeVolumeAction for a given Properties object.
	 * @param data	IData instance.
	 * @param cmd	ActionCommand.
	 */
	public ResizeVolumeAction(IData data, String cmd) {
		super(cmd);
		this.data = data;
	}

	/** 
	 * Checks whether a particular <B>VmVolume</B> is eligible for
	 * resizing. Volumes whose type property is present must be of
	 * type 10, and the volume must pass the resize validator.
	 * @param volume The volume to check for eligibility.
	 * @return Whether the particular volume is eligible to perform this operation.
	 */
	private boolean checkVolEligibility(VmVolume volume) {
		Property volumeType =
			volume.getIData().getProperty("LDM VOLUME TYPE");

		// A volume without the type property skips this check and goes straight to the validator.
		// Only a volume that carries the property must hold the value 10.
		if (volumeType != null) {
			Uint32 volumeTypeVal = (Uint32) volumeType.getValue();
			if (volumeTypeVal.longValue() == 10L) {
				//only private volumes are acted upon
			} else {
				// public volume is not eligible
				return false;
			}
		}

		// The validator takes a list, so the single volume is wrapped in a one-element vector.
		Vector volumes = new Vector();
		volumes.add(volume);

		if (VolumeOpValidator.canResize(volumes)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Action handler method. Opens the volume selection dialog
	 * for the eligible selected volumes.
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		Vector volumes = new Vector();

		//get selected volume (data) objects..
		Vector volumeData = VxVmCommon.getObjects(data,
			"vrts_vxvm_volume");

		//make VmVolume objects out of selected volumes..
		Vector volumeObjects = VmObjectFactory.createVolumes(volumeData);

		//check for eligibility
		if (volumeObjects != null && volumeObjects.size() > 0) {
			// Each volume is checked on its own, so an ineligible one is dropped without blocking
			// the rest of the selection.
			for (int i = 0; i < volumeObjects.size(); i++) {
				VmVolume vol = (VmVolume) volumeObjects.elementAt(i);
				if (checkVolEligibility(vol)) {
					volumes.add(vol);
				}
			}
		}

		//open dialog only if some eligible objs. are found
		if (volumes != null && volumes.size() > 0) {
			VBaseFrame parent = VISISCommon.getActiveFrame();
			// The title is localized against the first eligible volume only, even when several are
			// passed on.
			String title = VxVmCommon.getLocalizedDialogTitle(
				"SelectVolumeDialog_TITLE",
				((VmVolume) volumes.elementAt(0)).getIData());

			// The dialog receives only the volumes that passed the check, never the full
			// selection.
			new VmSelectVolumeDialog(
				parent,
				title,
				volumes,
				2);
		}
	}
}
