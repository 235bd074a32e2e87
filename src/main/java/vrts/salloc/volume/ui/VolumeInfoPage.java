/*
 * Collects a new volume's name, size with unit and comment for a volume-creation wizard. Each time
 * the page is shown, it picks up the wizard's shared VolumeCreationData, so showing() must run
 * before the Max Size button or Next is used. The Max Size button asks the CapabilityModel for the
 * largest size and shows it in the chosen unit. On Next, validateData checks the fields in order
 * and turns the size into a byte count. It writes the results into that shared object and hands it
 * back to the wizard; any failure keeps the wizard on this page.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.FloatTextListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class VolumeInfoPage extends DefaultWizardPage {
	private AllocatorResource bundle;
	private VTextField volName, volSize;
	private VComboBox unitNames;
	private Font labelFont;
	private CapabilityModel capabilityModel;
	private VolumeCreationData newVolumeDetails;
	/**
	 * Maps each localized unit label to its multiplier. The keys are the same strings as the combo
	 * box items, so the selected item can be looked up directly (GB gives 1073741824).
	 */
	private HashMap unitFactor;
	private VButton maxSize; 
	private VTextField volumeComment;
	private boolean isSkipped;
	/**
	 * Returned by actOnNext to keep the wizard on this page after a failed check.
	 */
	public static String PAGE_ID = "volumeinfopage";

	public VolumeInfoPage(Wizard parentHandle, String id, String helpKey,
			CapabilityModel capabilityModel) {
		super(parentHandle, id, helpKey);
		bundle = AllocatorLocalizedResource
				.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
		this.capabilityModel = capabilityModel;
		// init runs last because it reads bundle, which must already be set.
		init();
	}

	public boolean showing() {

		CreateVolumeWizard parent = (CreateVolumeWizard) m_parentHandle;
		// Reloaded on every showing, so the page edits whatever object the wizard currently holds.
		newVolumeDetails = parent.getNewVolumeCreationDetail();
		isSkipped = parent.isIsSkipped();
		
		boolean onShowing = super.showing();
		
		volName.requestFocus();
		volName.setCaretPosition(0);
		

		return onShowing;
	}

	private void init() {
		AccessibleContext ax = getAccessibleContext();
		setTitle(bundle.getString("ENTER_VOL_INFO"));
		ax.setAccessibleName(bundle.getString("ENTER_VOL_INFO"));
		setDescription(bundle.getString("ENTER_VOL_INFO_MSG"));
		ax.setAccessibleDescription(bundle.getString("ENTER_VOL_INFO_MSG"));
		initUI();
	}

	private void initUI() {
		labelFont = AllocatorHelper.getLabelFont();
		VPanel cmpPanel = createVolumeInfoPanel();
		VPanel bodyPanel = new VPanel(new BorderLayout());
		bodyPanel.add(cmpPanel, BorderLayout.CENTER);

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		
		// Set the image that should be displayed in WATERMARK form
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
		// Provide a empty border around the component with 50pts top margin
		bodyPanel.setBorder(VBorderFactory.createEmptyBorder(50, 5, 0, 5));
		setUIPanel(bodyPanel);
	}

	/**
	 * Builds the panel holding the volume name, size (with unit and maximum
	 * size button) and comment fields, laid out by an AllocatorLayout from the
	 * table description returned by buildHtmlString().
	 */
	private VPanel createVolumeInfoPanel() {
		VPanel volumePanel = new VPanel();
		VLabel volLabel = new VLabel(bundle.getString("VOLUME_NAME"));
		volLabel.setFont(labelFont);
		VLabel volSizeLabel = new VLabel(bundle.getString("VOLUME_SIZE"));
		volSizeLabel.setFont(labelFont);		
		final VLabel commentLabel = new VLabel(bundle.getString("COMMENT"));
		commentLabel.setFont(labelFont);		
		// Powers of 1024 up to PB, 1024^5 = 1125899906842624, which still fits in a long.
		long base=1024;
		unitFactor = new HashMap();
		unitFactor.put(bundle.getString("KB"), new Long(base));
		unitFactor.put(bundle.getString("MB"), new Long(base*base));
		unitFactor.put(bundle.getString("GB"), new Long(base*base*base));
		unitFactor.put(bundle.getString("TB"), new Long(base*base*base*base));
		unitFactor.put(bundle.getString("PB"), new Long(base*base*base*base*base));
		ArrayList sArray = new ArrayList();
		sArray.add(bundle.getString("KB"));
		sArray.add(bundle.getString("MB"));
		sArray.add(bundle.getString("GB"));
		sArray.add(bundle.getString("TB"));
		sArray.add(bundle.getString("PB"));
				
		unitNames = new VComboBox(sArray.toArray());
		// GB is preselected; the label must equal the one put into sArray for the selection to
		// take.
		unitNames.setSelectedItem(bundle.getString("GB"));
		
		createEntryFields();

		// The layout is installed before the adds; each constraint name passed to add must match a
		// component= name in the table string.
		volumePanel.setLayout(new AllocatorLayout(buildHtmlString()));

		volumePanel.add(volLabel, "volNameLbl");
		volumePanel.add(volName, "volName");
		volumePanel.add(volSizeLabel, "volSizeLbl");
		volumePanel.add(volSize, "volSize");
		volumePanel.add(unitNames, "unitNames");
		volumePanel.add(maxSize, "maxSize");
		volumePanel.add(commentLabel, "volCommentLbl");
		volumePanel.add(volumeComment, "volComment");

		VPanel centralPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
		centralPanel.setBorder(VBorderFactory.createEmptyBorder(80, 0, 5, 0));
		centralPanel.add(volumePanel);
		return centralPanel;

	}

	private void createEntryFields() {
		volName = new VTextField(17);
		volName.setDocument(new AsciiTextListener());
		volSize = new VTextField(13);
		volSize.setDocument(new FloatTextListener());
		volumeComment = new VTextField(32);
		
		maxSize = new VButton(bundle.getString("MAX_SIZE"));
		maxSize.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("MAX_SIZE_MNEMONIC")));
		ActionListener maxSizeListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {				
				try {
					// The local variable shadows the button field. The result is treated as bytes,
					// the unit validateData stores. A zero or negative result, or an XError,
					// leaves the size field unchanged.
					long maxSize = capabilityModel.getMaximumVolumeSize(newVolumeDetails);

					if(maxSize>0) {
						String sizeUnit = unitNames.getSelectedItem().toString();
						long factor = ((Long)unitFactor.get(sizeUnit)).longValue();
						// Example: 5368709120 bytes with GB selected gives 5.0, which becomes "5"
						// in plain digits.
						float sizeValue = (float)maxSize / factor;
						// A float rounded up would ask for more than the maximum.
						if ((long)(sizeValue * factor) > maxSize)
							sizeValue = Math.nextDown(sizeValue);
						// Plain digits: the field drops the exponent of 1.0E-4 or 1.0E7.
						volSize.setText(new java.math.BigDecimal(String.valueOf(sizeValue)).toPlainString());
					}				

				} catch (XError xe) {
					//ignore;
				}
			}
		};
		maxSize.addActionListener(maxSizeListener);		
	}

	private String buildHtmlString() {
		StringBuffer tableString = new StringBuffer();
		// Three rows of up to four cells: the name spans two columns beside its label, the size
		// row holds field, unit and button, and the comment spans three.
		tableString.append("<table rows=3 cols=4 vgap=5 hgap=8>");
		tableString.append("<tr>");
		tableString.append("<td horz=LEFT component=volNameLbl>");
		tableString.append("<td horz=LEFT colspan=2 component=volName>");
		tableString.append("<tr>");		
		tableString.append("<td horz=LEFT component=volSizeLbl>");
		tableString.append("<td horz=LEFT component=volSize>");
		tableString.append("<td horz=LEFT component=unitNames>");
		tableString.append("<td horz=LEFT component=maxSize>");
		tableString.append("<tr>");
		tableString.append("<td horz=LEFT component=volCommentLbl>");
		tableString.append("<td horz=LEFT colspan=3 component=volComment>");
		tableString.append("</table>");
		return tableString.toString();
	}

	/**
	 * Checks run as name, size, comment, then the setters. The first failure shows a warning,
	 * focuses the offending field and returns false before anything is written back.
	 */
	private boolean validateData() {
		String volNameString = volName.getText();
		String volSizeString = volSize.getText();
		
		if (volNameString == null || (volNameString.trim()).equals("")) {
			VOptionPane
					.showMessageDialog(
							this,
							AllocatorUMIResource
									.getUMIMessage("WARNING.VOL_NAME_FIELD_MANDATORY"),
							AllocatorUMIResource.getProductName(),
							VOptionPane.WARNING_MESSAGE);
			volName.requestFocus();
			return false;
		}else{
		volNameString = volNameString.trim();
		// The length limit applies to the trimmed name, which is also the value stored.
		if(volNameString.length()>32){
			VOptionPane
			.showMessageDialog(
					this,
					AllocatorUMIResource
							.getUMIMessage("WARNING.VOLUME_NAME_CANNOT_BE_GREATER_THAN_32_CHARS"),
					AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
	volName.requestFocus();
	return false;
		}
		}
		if (volSizeString == null || (volSizeString.trim()).equals("")) {

			VOptionPane
					.showMessageDialog(
							this,
							AllocatorUMIResource
									.getUMIMessage("WARNING.VOL_SIZE_FIELD_MANDATORY"),
							AllocatorUMIResource.getProductName(),
							VOptionPane.WARNING_MESSAGE);
			volSize.requestFocus();
			return false;
		}
		String sizeUnit = unitNames.getSelectedItem().toString();
		Long factor = null;
		Float size = null;
		try {
			factor = (Long)unitFactor.get(sizeUnit);
			// Non-numeric text throws NumberFormatException here and gets the numeric warning
			// below. Example: "1.5" with GB is 1.5 × 1073741824 = 1610612736 bytes.
			Float volSizeValue = new Float(volSizeString);
			size = new Float(volSizeValue.floatValue()*factor.longValue());  
			// Only an exact zero product is rejected here; "0" or "0.0" in any unit ends up here.
			if(size.floatValue() ==0){
				VOptionPane
				.showMessageDialog(
						this,
						AllocatorUMIResource
								.getUMIMessage("WARNING.VOL_SIZE_MUST_BE_GREATER_THAN_ZERO"),
						AllocatorUMIResource.getProductName(),
						VOptionPane.WARNING_MESSAGE);
				volSize.requestFocus();
				return false;							
			}
		} catch (NumberFormatException nme) {

			VOptionPane
					.showMessageDialog(
							this,
							AllocatorUMIResource
									.getUMIMessage("WARNING.NUMERIC_VALUE_EXPECTED"),
							AllocatorUMIResource.getProductName(),
							VOptionPane.WARNING_MESSAGE);
			volSize.requestFocus();
			return false;
		}

		String volCommentString = volumeComment.getText();

		// When the helper rejects the comment, only the focus move happens here; the helper is
		// given this page as its dialog parent.
		if (!AllocatorHelper.checkMaxCommentLength(volCommentString, this)) {
			volumeComment.requestFocus();
			return false;
		}
		// The text as typed plus the unit label, such as "1.5 GB", passed to the wizard for
		// display, apart from the byte count.
		String volSizeStr = volSizeString + " "
				+ sizeUnit;

		try {
			// An IllegalArgumentException from any of these setters is reported with the
			// name-format message and focuses the name field.
			newVolumeDetails.setVolumeSize(size.longValue());
			newVolumeDetails.setVolumeName(volNameString);
			newVolumeDetails.setVolumeDescription(volCommentString);
		} catch (IllegalArgumentException ae) {

			VOptionPane.showMessageDialog(this, AllocatorUMIResource
					.getUMIMessage("WARNING.VOL_NAME_ALPHANUMERIC_MSG"),
					AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
			volName.requestFocus();
			return false;
		}
		CreateVolumeWizard parent = (CreateVolumeWizard) m_parentHandle;
		// Data reaches the wizard only after every check has passed.
		parent.setNewVolumeCreationDetail(newVolumeDetails);
		parent.setVolSize(volSizeStr);
		return true;
	}		

	public String actOnNext() {

		// On failure the page's own id is returned, so the wizard stays here and the user can
		// correct the field that has focus.
		if (!validateData()){
			return PAGE_ID;
		}
		
		return super.actOnNext();

	}



	public void actOnHelp() {
		// Opens the help topic for this page, with the wizard as the owner.
		VxVmCommon.showDocument("SA_VolumeInformationPage", m_parentHandle);
	}
}
