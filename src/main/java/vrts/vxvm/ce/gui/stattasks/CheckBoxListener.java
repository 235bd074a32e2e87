/*
 * Tracks which statistic checkboxes of VmSetOnlineStatParamDialog are ticked by writing that
 * dialog's static boolean fields, the state the two classes share. Each item event is matched by
 * identity against the dialog's static checkboxes. The matching branch records a position from 0
 * to 8 and a localized label, and sets that checkbox's flag to true. If the event is a
 * deselection, a second chain then clears the same flag, so the flag ends true after a tick and
 * false after an untick.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import vrts.vxvm.ce.VxVmCommon;

class CheckBoxListener implements ItemListener {
	/**
	 * Along with index, this is overwritten by each event from a known checkbox; an event from any
	 * other source leaves the previous values in place.
	 */
	private String labelText;

	private int index;

	public CheckBoxListener() {
	}

	/**
	 * The first chain runs for every event, deselection included, and sets the flag to true; the
	 * DESELECTED block must come after it to undo that, or unticked boxes would stay flagged.
	 */
	public void itemStateChanged(ItemEvent e) {
		ItemSelectable source = e.getItemSelectable();

		if (source == VmSetOnlineStatParamDialog.chkReadRequest) {
			index = 0;

			labelText = VxVmCommon.resource.getText("STAT_READ_REQUEST");
			VmSetOnlineStatParamDialog.ReadRequest_Selected = true;
		} else if (source == VmSetOnlineStatParamDialog.chkWriteRequest) {
			index = 1;

			labelText = VxVmCommon.resource.getText("STAT_WRITE_REQUEST");
			VmSetOnlineStatParamDialog.WriteRequest_Selected = true;
		} else if (source == VmSetOnlineStatParamDialog.chkReadBlocks) {
			index = 2;

			labelText = VxVmCommon.resource.getText("STAT_READ_BLOCKS");
			VmSetOnlineStatParamDialog.ReadBlock_Selected = true;
		} else if (source == VmSetOnlineStatParamDialog.chkWriteBlocks) {
			index = 3;

			labelText = VxVmCommon.resource.getText("STAT_WRITE_BLOCKS");
			VmSetOnlineStatParamDialog.WriteBlock_Selected = true;
		} else if (source == VmSetOnlineStatParamDialog.chkReadTimes) {
			index = 4;

			labelText = VxVmCommon.resource.getText("STAT_READ_TIMES");
			VmSetOnlineStatParamDialog.ReadTime_Selected = true;
		} else if (source == VmSetOnlineStatParamDialog.chkWriteTimes) {
			index = 5;

			labelText = VxVmCommon.resource.getText("STAT_WRITE_TIMES");
			VmSetOnlineStatParamDialog.WriteTime_Selected = true;
		}

		else if (source == VmSetOnlineStatParamDialog.chkReadWriteRequest) {
			index = 6;

			labelText = VxVmCommon.resource.getText("STAT_READWRITE_REQUEST");
			VmSetOnlineStatParamDialog.ReadWriteRequest_Selected = true;
		} else if (source == VmSetOnlineStatParamDialog.chkReadWriteBlocks) {
			index = 7;

			labelText = VxVmCommon.resource.getText("STAT_READWRITE_BLOCKS");
			VmSetOnlineStatParamDialog.ReadWriteBlock_Selected = true;
		} else if (source == VmSetOnlineStatParamDialog.chkQueueDepth) {
			index = 8;

			labelText = VxVmCommon.resource.getText("STAT_QUEUE_DEPTH");
			VmSetOnlineStatParamDialog.QueueDepth_Selected = true;
		}

		if (e.getStateChange() == ItemEvent.SELECTED) {
			Object item = e.getItem();
			String tmp = item.toString();
		}

		// For a Swing checkbox the item is the checkbox itself, so the same identity tests pick
		// out which flag to clear.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			Object item = e.getItem();

			if (item == VmSetOnlineStatParamDialog.chkReadRequest)
				VmSetOnlineStatParamDialog.ReadRequest_Selected = false;
			else if (item == VmSetOnlineStatParamDialog.chkWriteRequest)
				VmSetOnlineStatParamDialog.WriteRequest_Selected = false;
			else if (item == VmSetOnlineStatParamDialog.chkReadBlocks)
				VmSetOnlineStatParamDialog.ReadBlock_Selected = false;
			else if (item == VmSetOnlineStatParamDialog.chkWriteBlocks)
				VmSetOnlineStatParamDialog.WriteBlock_Selected = false;
			else if (item == VmSetOnlineStatParamDialog.chkReadTimes)
				VmSetOnlineStatParamDialog.ReadTime_Selected = false;
			else if (item == VmSetOnlineStatParamDialog.chkWriteTimes)
				VmSetOnlineStatParamDialog.WriteTime_Selected = false;

			else if (item == VmSetOnlineStatParamDialog.chkReadWriteRequest)
				VmSetOnlineStatParamDialog.ReadWriteRequest_Selected = false;
			else if (item == VmSetOnlineStatParamDialog.chkReadWriteBlocks)
				VmSetOnlineStatParamDialog.ReadWriteBlock_Selected = false;
			else if (item == VmSetOnlineStatParamDialog.chkQueueDepth)
				VmSetOnlineStatParamDialog.QueueDepth_Selected = false;
		}
	}
}
