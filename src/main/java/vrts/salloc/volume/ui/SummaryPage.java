/*
 * Final page of the volume-creation wizard: it shows a read-only summary of the volume about to be
 * created, offers to save those choices as a named user template, and on Finish asks the
 * capability model to create the volume. The constructor builds the whole layout once through
 * init, while showing() refills the labels and text areas from the wizard's current
 * VolumeCreationData each time the page appears. showing() also stores that object in
 * newVolumeDetails, which both the save button and actOnFinish read, so both rely on showing()
 * having run first. A successful template save swaps the save panel for a confirmation message in
 * the container's south slot.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JSeparator;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class SummaryPage extends DefaultSFWizardPage {
	private AllocatorResource bundle;
	private CapabilityModel capabilityModel;
	/**
	 * Stays null until showing() runs; the save listener and actOnFinish both pass it to the
	 * capability model.
	 */
	private VolumeCreationData newVolumeDetails;
	private Font labelFont;
	/**
	 * Holds the template name typed by the user; the save listener reads it when the button is
	 * pressed.
	 */
	private VTextField nameText;
	private Color bgColor;
	private VLabel volName;
	private VLabel volSize;
	private VLabel dgName;
	private VTextArea selCapText;
	private VTextArea ruleText;
	private VTextArea diskText;
	/**
	 * Root panel of the page: the volume info sits North, the three summary sections Center, and
	 * South holds templateSavePnl until a save succeeds, then saveMsgPanel.
	 */
	private VPanel containerPanel;
	private VPanel templateSavePnl;
	private VPanel saveMsgPanel;
	public static String PAGE_ID = "summarypage";

	public SummaryPage(Wizard parentHandle, String name, int type, CapabilityModel capabilityModel) {
		super(parentHandle, name, type);
		// The bundle must be loaded before init(), because every builder method reads its strings.
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
		this.capabilityModel = capabilityModel;
		init();
	}

	private void init() {
		// bgColor and labelFont are assigned first because each builder method called below reads
		// these fields; building a panel before them would leave it with a null colour or font.
		bgColor = Color.white;
		containerPanel = new VPanel();
		containerPanel.setLayout(new BorderLayout());
		labelFont = AllocatorHelper.getLabelFont();
		VPanel summarypnl = getSummaryInfoPanel();
		templateSavePnl = getTemplateSavePanel();
		VPanel nameInfoPnl = getVolInfoPanel();
		containerPanel.add(nameInfoPnl, "North");
		containerPanel.add(summarypnl, "Center");
		containerPanel.add(templateSavePnl, "South");
		containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
		containerPanel.setBackground(bgColor);
		containerPanel.validate();
		containerPanel.repaint();
		setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
		getAccessibleContext().setAccessibleName(bundle.getString("SUMMARY_PAGE_TITLE"));
		setNextButtonFlags(1);
		setUIPanel(containerPanel);
	}

	private VPanel getVolInfoPanel() {
		// The layout places components by the constraint names passed to add(), which must match
		// the component= names in buildHtmlString; renaming one side without the other leaves that
		// component unplaced.
		AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
		VPanel nameInfoPnl = new VPanel(layout);
		nameInfoPnl.setBackground(bgColor);
		VLabel volNameLbl = new VLabel(bundle.getString("NAME"));
		volNameLbl.setFont(labelFont);
		volNameLbl.setBackground(bgColor);
		VLabel volSizeLbl = new VLabel(bundle.getString("VOLUME_SIZE"));
		volSizeLbl.setFont(labelFont);
		volSizeLbl.setBackground(bgColor);
		VLabel dgNameLbl = new VLabel(bundle.getString("DISK_GROUP"));
		dgNameLbl.setFont(labelFont);
		dgNameLbl.setBackground(bgColor);
		// The value labels start empty; showing() fills them with the volume name, size and disk
		// group.
		volName = new VLabel();
		volName.setFont(labelFont);
		volName.setBackground(bgColor);
		volSize = new VLabel();
		volSize.setFont(labelFont);
		volSize.setBackground(bgColor);
		dgName = new VLabel();
		dgName.setFont(labelFont);
		dgName.setBackground(bgColor);
		nameInfoPnl.add(volNameLbl, "volNameLbl");
		nameInfoPnl.add(volSizeLbl, "volSizeLbl");
		nameInfoPnl.add(dgNameLbl, "dgNameLbl");
		nameInfoPnl.add(volName, "volName");
		nameInfoPnl.add(volSize, "volSize");
		nameInfoPnl.add(dgName, "dgName");
		VPanel volInfoPnl = new VPanel(new BorderLayout());
		volInfoPnl.setBackground(bgColor);
		// In the West slot of a BorderLayout the grid keeps its preferred width instead of
		// stretching across the page.
		volInfoPnl.add(nameInfoPnl, "West");
		return volInfoPnl;
	}

	/**
	 * Builds three sections with the same structure, a header label above a separator over a
	 * scrolling, read-only, word-wrapped text area, for capabilities, rule selection and disks.
	 * The text areas are kept in fields so showing() can fill them.
	 */
	private VPanel getSummaryInfoPanel() {
		VPanel summaryPnl = new VPanel();
		VPanel selCapPnl = new VPanel();
		selCapPnl.setBackground(bgColor);
		VLabel selCapLbl = new VLabel(bundle.getString("SELECTED_CAPABILITIES"));
		selCapLbl.setFont(labelFont);
		selCapLbl.setBackground(bgColor);
		// 0 is the horizontal orientation, so the separator draws a line under the header label.
		JSeparator selCapSep = new JSeparator(0);
		VPanel selCapHeaderPnl = new VPanel();
		selCapHeaderPnl.setBackground(bgColor);
		selCapHeaderPnl.setLayout(new BorderLayout());
		selCapHeaderPnl.add(selCapLbl, "Center");
		selCapHeaderPnl.add(selCapSep, "South");
		selCapText = new VTextArea(2, 25);
		selCapText.setBackground(bgColor);
		selCapText.setWrapStyleWord(true);
		selCapText.setLineWrap(true);
		selCapText.setEditable(false);
		VScrollPane selCapScrollPane = new VScrollPane(selCapText);
		selCapScrollPane.setBackground(bgColor);
		selCapScrollPane.setBorder(VBorderFactory.createEmptyBorder());
		selCapPnl.setLayout(new BorderLayout());
		selCapPnl.add(selCapHeaderPnl, "North");
		selCapPnl.add(selCapScrollPane, "Center");
		VPanel ruleSelPnl = new VPanel();
		ruleSelPnl.setBackground(bgColor);
		VLabel ruleSelLbl = new VLabel(bundle.getString("RULE_SELECTION"));
		ruleSelLbl.setFont(labelFont);
		ruleSelLbl.setBackground(bgColor);
		JSeparator ruleSep = new JSeparator(0);
		VPanel ruleSelHeaderPnl = new VPanel();
		ruleSelHeaderPnl.setBackground(bgColor);
		ruleSelHeaderPnl.setLayout(new BorderLayout());
		ruleSelHeaderPnl.add(ruleSelLbl, "Center");
		ruleSelHeaderPnl.add(ruleSep, "South");
		ruleText = new VTextArea(2, 25);
		ruleText.setBackground(bgColor);
		ruleText.setEditable(false);
		ruleText.setWrapStyleWord(true);
		ruleText.setLineWrap(true);
		VScrollPane ruleTextScrollPane = new VScrollPane(ruleText);
		ruleTextScrollPane.setBackground(bgColor);
		ruleTextScrollPane.setBorder(VBorderFactory.createEmptyBorder());
		ruleSelPnl.setLayout(new BorderLayout());
		ruleSelPnl.add(ruleSelHeaderPnl, "North");
		ruleSelPnl.add(ruleTextScrollPane, "Center");
		VPanel selDiskPnl = new VPanel();
		selDiskPnl.setBackground(bgColor);
		VLabel selDiskLbl = new VLabel(bundle.getString("SELECTED_DISKS"));
		selDiskLbl.setFont(labelFont);
		selDiskLbl.setBackground(bgColor);
		JSeparator selDiskSep = new JSeparator(0);
		VPanel selDiskHeaderPnl = new VPanel();
		selDiskHeaderPnl.setBackground(bgColor);
		selDiskHeaderPnl.setLayout(new BorderLayout());
		selDiskHeaderPnl.add(selDiskLbl, "Center");
		selDiskHeaderPnl.add(selDiskSep, "South");
		diskText = new VTextArea(2, 25);
		diskText.setBackground(bgColor);
		diskText.setWrapStyleWord(true);
		diskText.setLineWrap(true);
		diskText.setEditable(false);
		VScrollPane selDiskScrollPane = new VScrollPane(diskText);
		selDiskScrollPane.setBackground(bgColor);
		selDiskScrollPane.setBorder(VBorderFactory.createEmptyBorder());
		selDiskPnl.setLayout(new BorderLayout());
		selDiskPnl.add(selDiskHeaderPnl, "North");
		selDiskPnl.add(selDiskScrollPane, "Center");
		// A 3x1 GridLayout gives the capability, rule and disk sections equal heights, whatever
		// their text length; longer text scrolls inside its own pane.
		summaryPnl.setLayout(new GridLayout(3, 1));
		summaryPnl.add(selCapPnl);
		summaryPnl.add(ruleSelPnl);
		summaryPnl.add(selDiskPnl);
		summaryPnl.setBackground(bgColor);
		summaryPnl.setBorder(VBorderFactory.createEmptyBorder(10, 0, 0, 0));
		return summaryPnl;
	}

	/**
	 * Describes a 3-row, 2-column grid for AllocatorLayout with a 3-pixel vertical and 8-pixel
	 * horizontal gap: each row pairs a left-aligned caption with its value label, in the order
	 * name, size, disk group.
	 */
	private String buildHtmlString() {
		StringBuffer htmlStr = new StringBuffer();
		htmlStr.append("<table rows=3 cols=2 vgap=3 hgap=8>");
		htmlStr.append("<tr>");
		htmlStr.append("<td horz=LEFT component=volNameLbl>");
		htmlStr.append("<td horz=LEFT component=volName>");
		htmlStr.append("<tr>");
		htmlStr.append("<td horz=LEFT component=volSizeLbl>");
		htmlStr.append("<td horz=LEFT component=volSize>");
		htmlStr.append("<tr>");
		htmlStr.append("<td horz=LEFT component=dgNameLbl>");
		htmlStr.append("<td horz=LEFT component=dgName>");
		htmlStr.append("</table>");
		return htmlStr.toString();
	}

	/**
	 * Builds the prompt, name field and Save button. The button's listener checks the name, asks
	 * before overwriting an existing template, saves through the capability model and, on success,
	 * replaces this panel with a confirmation message.
	 */
	private VPanel getTemplateSavePanel() {
		VPanel templateSavePanel = new VPanel();
		VLabel saveLabel = new VLabel(bundle.getString("SAVE_TEMPLATE_QUESTION"));
		saveLabel.getAccessibleContext().setAccessibleName(bundle.getString("SAVE_TEMPLATE_QUESTION"));
		VPanel namePanel = new VPanel();
		namePanel.setLayout(new BorderLayout());
		VLabel saveName = new VLabel(bundle.getString("NAME"));
		saveName.getAccessibleContext().setAccessibleName(bundle.getString("NAME"));
		saveName.setFont(labelFont);
		nameText = new VTextField(20);
		namePanel.add(saveName, "West");
		namePanel.add(nameText, "Center");
		namePanel.setBorder(VBorderFactory.createEmptyBorder(3, 3, 0, 5));
		VPanel saveButtonPanel = new VPanel();
		// RIGHT pushes the save button to the right edge.
		saveButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		VButton saveButton = new VButton(bundle.getString("SAVE"));
		saveButton.getAccessibleContext().setAccessibleName(bundle.getString("SAVE"));
		saveButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("SAVE_MNEMONIC")));
		saveButton.setMargin(new Insets(2, 9, 2, 9));
		// Pressing Tab in the name field moves focus to the Save button.
		nameText.setNextFocusableComponent(saveButton);
		saveButtonPanel.add(saveButton);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String templateName = nameText.getText();
				// A null, empty or whitespace-only name such as "   " gets a warning and nothing
				// is saved.
				if(templateName == null || templateName.trim().equals("")) {
					VOptionPane.showMessageDialog(SummaryPage.this, AllocatorUMIResource
							.getUMIMessage("WARNING.SAVE_ERROR_MSG"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
					return;
				}
				// Only the first character is tested, and on the untrimmed text: "1vol" and " vol"
				// (leading space) are both rejected, while "vol 1" passes this check.
				if(!Character.isJavaIdentifierStart(templateName.charAt(0))) {
					String invalidUTName = AllocatorUMIResource.getUMIMessage("WARNING.UT_NAME_INVALID");
					VOptionPane.showMessageDialog(SummaryPage.this, invalidUTName,
							AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
					return;
				}
				// A template conflicts when an existing entry's toString() equals the name
				// exactly, so the match is case-sensitive; a null list counts as no conflict.
				ArrayList template = capabilityModel.getUserTemplateNames();
				boolean isTemplateConflict = false;
				if(template != null) {
					for(Iterator it = template.iterator(); it.hasNext();) {
						String currentTemplateName = it.next().toString();
						if(templateName.equals(currentTemplateName)) {
							isTemplateConflict = true;
							break;
						}
					}
				}
				if(isTemplateConflict) {
					int option = VOptionPane.showConfirmDialog(SummaryPage.this, bundle
							.getString("OVERWRITE_UT"), bundle.getString("OVERWRITE"), VOptionPane.YES_NO_OPTION);
					// Any answer other than Yes, including closing the dialog, cancels the save.
					if(option != VOptionPane.YES_OPTION)
						return;
				}
				newVolumeDetails.setUserTemplateName(templateName);
				// On XError the formatted error is shown and the method returns, leaving the save
				// panel in place so the user can try again.
				try {
					capabilityModel.createUserTemplate(newVolumeDetails);
				} catch(XError xe) {
					String errMsg = AllocatorRequestHandler.getFormattedString(xe);
					String productName = AllocatorRequestHandler.getProductName(xe);
					VOptionPane.showMessageDialog(SummaryPage.this, errMsg, productName, VOptionPane.ERROR_MESSAGE);
					return;
				}
				saveMsgPanel = new VPanel();
				saveMsgPanel.setLayout(new BorderLayout());
				VTextArea saveMsg = new VTextArea(4, 25);
				saveMsg.setText((new StringBuffer()).append(bundle.getString("SAVE_TEMPLATE_MSG")).append(
						templateName).toString());
				saveMsg.getAccessibleContext().setAccessibleName(
						(new StringBuffer()).append(bundle.getString("SAVE_TEMPLATE_MSG")).append(templateName)
								.toString());
				saveMsg.setEditable(false);
				saveMsg.setLineWrap(true);
				saveMsg.setWrapStyleWord(true);
				saveMsg.setBackground(Color.white);
				saveMsgPanel.add(saveMsg, "Center");
				saveMsgPanel.setBorder(VBorderFactory.createEtchedBorder());
				// Once the save panel is removed it is never added back by this code, so only one
				// successful save can be made from this page instance; validate and repaint make
				// the swap visible at once.
				containerPanel.remove(templateSavePnl);
				containerPanel.add(saveMsgPanel, "South");
				containerPanel.validate();
				containerPanel.repaint();
			}
		});
		templateSavePanel.setLayout(new BorderLayout());
		templateSavePanel.add(saveLabel, "North");
		templateSavePanel.add(namePanel, "Center");
		templateSavePanel.add(saveButtonPanel, "South");
		templateSavePanel.setBorder(VBorderFactory.createEtchedBorder());
		return templateSavePanel;
	}

	/**
	 * Runs each time the wizard shows this page. It casts the parent to CreateVolumeWizard, so
	 * this page works only inside that wizard, and takes the size as a ready-made string from the
	 * wizard instead of from the volume data.
	 */
	public boolean showing() {
		CreateVolumeWizard parent = (CreateVolumeWizard) m_parentHandle;
		newVolumeDetails = parent.getNewVolumeCreationDetail();
		volName.setText(newVolumeDetails.getVolumeName());
		String size = parent.getVolSize();
		volSize.setText(size);
		dgName.setText(newVolumeDetails.getDiskGroupName());
		ArrayList<SelectedCapability> seledCaps = newVolumeDetails.getCapabilityList();
		StringBuffer capStr = new StringBuffer();
		if(seledCaps != null) {
			SelectedCapability cap;
			// The loop appends each capability name and then a comma in its update clause:
			// capabilities A, B, C give "A,B,C,", and the trailing comma is removed below.
			for(Iterator<SelectedCapability> it = seledCaps.iterator(); it.hasNext(); capStr.append(cap
					.getCapabilityName()).append(","))
				cap = it.next();

			// The size check skips the deletion for an empty list, where deleteCharAt(-1) would
			// throw StringIndexOutOfBoundsException.
			if(seledCaps.size() > 0)
				capStr.deleteCharAt(capStr.length() - 1);
		}
		selCapText.setText(capStr.toString());
		// Moving the caret to 0 scrolls the area back to the start of the new text.
		selCapText.setCaretPosition(0);
		ruleText.setText(AllocatorHelper.getSelRule(newVolumeDetails.getRuleModel()));
		ruleText.setCaretPosition(0);
		// Storage entries are joined with commas through their toString(), in the same way as the
		// capabilities; if the list is null, diskText keeps whatever text it showed before.
		ArrayList storageList = newVolumeDetails.getStorageList();
		if(storageList != null) {
			StringBuffer storageBuffer = new StringBuffer();
			for(Iterator it = storageList.iterator(); it.hasNext(); storageBuffer.append(it.next())
					.append(","))
				;
			// The length check covers an empty list, which leaves the buffer empty and the text
			// area blank.
			if(storageBuffer.length() > 0)
				storageBuffer.deleteCharAt(storageBuffer.length() - 1);
			diskText.setText(storageBuffer.toString());
			diskText.setCaretPosition(0);
		}
		templateSavePnl.requestFocus();
		return super.showing();
	}

	/**
	 * A failed volume creation shows the error, but the wizard is still marked inactive and
	 * finished afterwards, whether or not creation succeeded.
	 */
	public void actOnFinish() {
		try {
			capabilityModel.createStorageVolume(newVolumeDetails);
		} catch(XError xe) {
			String errMsg = AllocatorRequestHandler.getFormattedString(xe);
			String productName = AllocatorRequestHandler.getProductName(xe);
			VOptionPane.showMessageDialog(this, errMsg, productName, VOptionPane.ERROR_MESSAGE);
		}
		CreateVolumeWizard parent = (CreateVolumeWizard) m_parentHandle;
		parent.setIsActive(false);
		super.actOnFinish();
	}

	public void actOnHelp() {
		VRTSHelp.showDocument("");
	}

}
