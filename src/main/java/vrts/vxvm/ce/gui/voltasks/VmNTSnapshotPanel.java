/*
 * Builds a panel for snapshotting a given volume: a text field pre-filled with a proposed
 * file-system label, and below it a drive letter or path assignment panel for the same volume's
 * data. The label row is hidden when the volume's file system type matches the raw-type resource
 * text or "-". bShowLabel then makes the getters and validation return empty results and success.
 * The proposed label is the volume's own label plus a counter one above the highest number found
 * among the labels of the volumes listed for the volume's data. The length limit and illegal
 * characters come from VxVmCommon for each file system type.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VmNTSnapshotPanel extends VContentPanel {

	/**
	 * Holds the drive letter or path choice; getAssignOption and getDriveLetter just forward to
	 * it.
	 */
	private ChangeDriveLetterPathPanel panelAssignDriveLetterPath;
	private VmVolume volume;
	private JDialog parent;
	VoTextField vnTextField = new VoTextField(20);
	VLabel lblName;
	VLabel lblDL;
	/**
	 * True only when the volume has a labelled file system type; it is set once in the constructor
	 * and read by setPanelEnabled, getSnapName and validateInput.
	 */
	boolean bShowLabel = false;

	public VmNTSnapshotPanel(JDialog parent, VmVolume volume) {
		this.parent = parent;
		this.volume = volume;
		GridBagConstraints gbc = new GridBagConstraints();
		String fsType = volume.getFileSystemType();
		// Either match, compared case-insensitively, leaves the label row hidden at the end of the
		// constructor.
		if (!(fsType.equalsIgnoreCase(
				VxVmCommon.resource.getText("RAW_ID"))
				|| fsType.equalsIgnoreCase("-"))) {
			bShowLabel = true;
		}
		// Volume Snapshot label
		VContentPanel labelPanel = new VContentPanel();
		lblName =
				new VLabel(
						VxVmCommon.resource.getText(
								"VolumeSnapshotDialog_SnapLabel_ID"));
		labelPanel.placeCaption(lblName, vnTextField, 0, 0);
		lblName.setLabelFor(vnTextField);

		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic(
						"VolumeSnapshotDialog_SnapLabel_ID"),
				lblName);

		String snapLabelSuffix = "";
		snapLabelSuffix = volume.getFileSystemLable();
		// A volume with an empty label gets no proposal, so the field starts blank;
		// formatSnapLabel still runs here when the row will later be hidden.
		if (snapLabelSuffix.length() > 0) {
			String newLabel = formatSnapLabel();
			// If the numbered label exceeds the file system's limit, the plain volume label is
			// offered instead.
			if (checkLabelLength(newLabel)) {
				vnTextField.setText(newLabel);
			} else {
				vnTextField.setText(snapLabelSuffix);
			}
		}
		// Row 0 of this panel's grid holds the label row, anchored west with no fill.
		this.setConstraints(
				0,
				0,
				1,
				1,
				0,
				0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				VGuiGlobals.emptyInsets,
				0,
				0);
		this.add(labelPanel);

		// Select drive letter path page
		lblDL =
				new VLabel(
						VxVmCommon.resource.getText(
								"VolumeSnapshotDialog_DR_DESCRIPTION"));
		// Row 1 gets a small top inset that separates the description from the label row above.
		this.setConstraints(
				0,
				1,
				1,
				1,
				0,
				0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				VGuiGlobals.insets_5_0_0_0,
				0,
				0);
		this.add(lblDL);
		panelAssignDriveLetterPath =
				new ChangeDriveLetterPathPanel(this.parent, volume.getIData(), 2);
		this.setConstraints(
				0,
				2,
				1,
				1,
				0,
				0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				VGuiGlobals.emptyInsets,
				0,
				0);
		this.add(panelAssignDriveLetterPath);
		// The label components are always created and placed; only their visibility depends on
		// bShowLabel.
		if (!bShowLabel) {
			vnTextField.setVisible(false);
			lblName.setVisible(false);
		}

	}

	/**
	 * When the label is shown, the field toggles editability rather than its enabled state; when
	 * hidden, it is left untouched. The description and the assignment panel always follow the
	 * flag.
	 */
	public void setPanelEnabled(boolean flag) {
		if (bShowLabel) {
			vnTextField.setEditable(flag);
			lblName.setEnabled(flag);
		}
		lblDL.setEnabled(flag);
		panelAssignDriveLetterPath.setPanelEnabled(flag);
	}

	public int getAssignOption() {
		return panelAssignDriveLetterPath.getAssignOption();
	}

	public String getDriveLetter() {
		return panelAssignDriveLetterPath.getDriveLetter();
	}

	/**
	 * Returns "" when the row is hidden, so a proposal computed in the constructor is not handed
	 * out for an unlabelled type.
	 */
	public String getSnapName() {
		if (bShowLabel) {
			return vnTextField.getText();
		}
		return "";
	}

	/**
	 * Returns true when no label is shown or none is entered. Otherwise it shows a warning dialog
	 * and returns false at the first rule broken, checking length before characters.
	 */
	public boolean validateInput() {

		// Check the volume label length and look for illegal characters
		if (!bShowLabel) {
			return true;
		}
		String labelName = vnTextField.getText();
		if (labelName == null || labelName.length() == 0) {
			return true;
		}
		String fsType = volume.getFileSystemType();
		String illegalChars =
				VxVmCommon.getFileSystemLableIllegalChars(volume.getIData(), fsType);
		// A limit of zero or less turns the length check off.
		int maxLength =
				VxVmCommon.getFileSystemLableMaxLength(volume.getIData(), fsType);
		if (labelName.length() > maxLength && maxLength > 0) {
			String detailMsg =
					MessageFormat.format(
							VxVmCommon.resource.getText("VolumeSnapshotDialog_ERROR2"),
							new Integer(maxLength));
			VOptionPane.showMessageDialog(
					this,
					VxVmCommon.resource.getUMIMessage(
							"VolumeSnapshotDialog_ERROR2",
							detailMsg,
							VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Each character is looked up in the illegal-character string, and only the first offence
		// is reported. The message appends that whole string so the user sees every forbidden
		// character.
		for (int i = 0; i < labelName.length(); i++) {
			if (illegalChars.lastIndexOf(labelName.charAt(i)) != -1) {
				String detailMsg =
						VxVmCommon.resource.getText("VolumeSnapshotDialog_ERROR1");
				detailMsg += illegalChars;
				VOptionPane.showMessageDialog(
						this,
						VxVmCommon.resource.getUMIMessage(
								"VolumeSnapshotDialog_ERROR1",
								detailMsg,
								VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}

		return true;
	}

	/**
	 * Both branches scan the same volume list, keep the largest number found and append that
	 * number plus one; with no matching volume the counter becomes 1. The branch without the
	 * suffix appends the suffix and the number, and the other appends "_" and the number.
	 */
	private String formatSnapLabel() {
		String newLabel = "";
		String NAME_SUFFICS =
				VxVmCommon.resource.getText("VolumeSnapshotDialog_NAME_SUFFICS");
		String oldLabel = volume.getFileSystemLable();
		String sLabel = oldLabel;
		String sTmpLabel;
		int countNext = 0;
		String countNextStr = "";
		// check if the label already contains the snapshot suffix
		int index = sLabel.indexOf(NAME_SUFFICS);
		// Matches labels that contain the label plus suffix and are at least one character longer,
		// meaning something follows the suffix.
		if (index == -1) { // case 1: suffix not present yet

			sTmpLabel = sLabel + NAME_SUFFICS;
			int minStringLen = sTmpLabel.length();
			minStringLen++;

			int start_pos = 0;
			String strValue = "";
			String digitString = "";
			int digitLen = 0;
			String currLabel = "";
			Vector vect = VmObjectFactory.getVolumes(volume.getIData());
			for (int i = 0; i < vect.size(); i++) {
				VmVolume vol = (VmVolume) vect.elementAt(i);
				currLabel = vol.getFileSystemLable();
				digitString = "";
				digitLen = 0;

				if (currLabel.indexOf(sTmpLabel) == -1)
					continue;

				if (currLabel.length() < minStringLen)
					continue;

				// Only the tail from the last underscore is read, and every digit in it is
				// concatenated: a tail "_1a2" counts as 12, and a tail without digits counts as 0.
				start_pos = currLabel.lastIndexOf("_");
				int toEndLen = currLabel.length();
				strValue = currLabel.substring(start_pos, toEndLen);
				if (strValue == null || strValue.length() <= 0)
					continue;
				digitLen = strValue.length();
				for (int j = 0; j < digitLen; j++) {
					char c_ch = strValue.charAt(j);
					if (Character.isDigit(c_ch)) {
						digitString = digitString + c_ch;
					}
				}

				int iDigit = 0;
				if (digitString.length() > 0) {
					Integer tempInteger = new Integer(digitString);
					iDigit = tempInteger.intValue();
				}
				// Only the maximum is kept, so gaps are not reused: with 1 and 3 in use, the next
				// number is 4.
				if (iDigit > countNext) {
					countNext = iDigit;
				}
			}

			// Adding 1 to the greatest
			countNext++;
			Integer num = new Integer(countNext);
			countNextStr = num.toString();
			newLabel = oldLabel + NAME_SUFFICS + countNextStr;
		} else { // case 2: suffix already present

			// The label already carries the suffix, so the whole label is the search prefix. A
			// match must be at least two characters longer, room for "_" and one digit, which also
			// skips the volume's own label.
			sTmpLabel = sLabel;
			int minStringLen = sTmpLabel.length();
			minStringLen++;
			minStringLen++;

			int start_pos = 0;
			String strValue = "";
			String digitString = "";
			int digitLen = 0;
			String currLabel = "";
			Vector vect = VmObjectFactory.getVolumes(volume.getIData());
			for (int i = 0; i < vect.size(); i++) {
				VmVolume vol = (VmVolume) vect.elementAt(i);
				currLabel = vol.getFileSystemLable();
				digitString = "";
				digitLen = 0;

				if (currLabel.indexOf(sTmpLabel) == -1)
					continue;

				if (currLabel.length() < minStringLen)
					continue;

				start_pos = currLabel.lastIndexOf("_");
				int toEndLen = currLabel.length();
				strValue = currLabel.substring(start_pos, toEndLen);
				if (strValue == null || strValue.length() <= 0)
					continue;
				digitLen = strValue.length();
				for (int j = 0; j < digitLen; j++) {
					char c_ch = strValue.charAt(j);
					if (Character.isDigit(c_ch)) {
						digitString = digitString + c_ch;
					}
				}

				int iDigit = 0;
				if (digitString.length() > 0) {
					Integer tempInteger = new Integer(digitString);
					iDigit = tempInteger.intValue();
				}
				if (iDigit > countNext) {
					countNext = iDigit;
				}
			}

			// append the max +1
			countNext++;
			Integer num = new Integer(countNext);
			countNextStr = num.toString();
			// Example: for label L, another volume labelled L + "_3" gives L + "_4"; with no such
			// volume the result is L + "_1".
			newLabel = oldLabel + "_" + countNextStr;
		}
		return newLabel;
	}

	/**
	 * True when the label fits the file system's maximum length, or when that maximum is zero or
	 * less and so sets no limit.
	 */
	private boolean checkLabelLength(String label) {
		String fsType = volume.getFileSystemType();
		int maxLength =
				VxVmCommon.getFileSystemLableMaxLength(volume.getIData(), fsType);
		if (label.length() > maxLength && maxLength > 0) {
			return false;
		}
		return true;
	}

}
