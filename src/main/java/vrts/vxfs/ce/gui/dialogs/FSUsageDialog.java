/*
 * Edits capacity monitoring settings for either a whole file system or one sub file system: an
 * on/off checkbox, a usage threshold percent, an optional alert interval and, for MDS file
 * systems, a choice between all volumes and one volume. Each constructor stores its target and
 * calls buildUI, which seeds the fields from the file system's current settings and lays out only
 * the controls that apply. Checkbox, radio button and spinner clicks all go through
 * actionPerformed, which steps and clamps the numbers. OK and Apply check the values with
 * verifyOptions, then run the IAction's doOperation, and getVxFileSystemSetCapacityMonitor turns
 * the form state into a request object.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemSetCapacityMonitor;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class FSUsageDialog
	extends VDialog
	implements ActionListener, DocumentListener {


  /**
   * Exactly one of filesys and subfs is set, depending on which constructor ran; buildUI and
   * getVxFileSystemSetCapacityMonitor choose their path by testing filesys for null.
   */
  private VxFileSystem filesys;
	private VxSubFileSystem subfs;
	private IAction action;

	// threshold
	private VLabel lblThreshold;
	private VIntegerTextField txtThreshold;
	private Spinner spnThreshold;
	/**
	 * Starts at 90 and is replaced by the file system's current percent only when monitoring is
	 * already on.
	 */
	private int threshold_value = 90; // default
	/**
	 * These bounds are shared by the spinner steps, the clamping in actionPerformed and the range
	 * check in verifyOptions.
	 */
	private static final int THRESHOLD_MAX = 100;
	private static final int THRESHOLD_MIN = 1;


	// alert interval
	private VLabel lblAlertInterval;
	private VIntegerTextField txtAlertInterval;
	private Spinner spnAlertInterval;
	/**
	 * Used as the request's interval when no alert interval field was built, and overwritten by
	 * the file system's current interval only when monitoring is already on.
	 */
	private long alertInterval_value = 15;  // default
	private static final int ALERT_INTERVAL_MAX = Integer.MAX_VALUE;
	private static final int ALERT_INTERVAL_MIN = 1;

	// capacity monitoring
	private VoCheckBox chkMonitorCapacity;
  /**
   * Monitoring state when the dialog was built; it is compared with the checkbox to decide between
   * start, stop and update. It is never set for a sub file system, so it stays false there.
   */
  private boolean currentlyMonitoring;
	private VContentPanel cp;

	// whether this filesystem supports alert interval
	private boolean supports_alert_interval = false;

	// MDS volume selection
	private VoRadioButton rbAll;
	private VoRadioButton rbSingle;
	private VLabel lblVolume;
	private VComboBox cmbVolumes;


	/**
	 * Both constructors build the whole UI at once and take the dialog title from the target's
	 * IData.
	 */
	public FSUsageDialog(VBaseFrame parent, VxFileSystem filesys, IAction action) {
		super(parent, FSCommon.getLocalizedDialogTitle("FSUsageDialog_TITLE", filesys.getIData()), false, false);
		this.filesys = filesys;
		this.action = action;
		buildUI();
	}

	public FSUsageDialog(VBaseFrame parent, VxSubFileSystem subfs, IAction action){
		super(parent, FSCommon.getLocalizedDialogTitle("FSUsageDialog_TITLE",subfs.getIData()), false, false);
		this.subfs = subfs;
		this.action = action;
		buildUI();
	}

	private void buildUI() {

		// panel list
		cp = new VContentPanel();
		VPanel contentPanel = new VPanel(new GridBagLayout());

		// capacity monitoring
		if(filesys != null){
			currentlyMonitoring = filesys.isMonitoringCapacity();
			chkMonitorCapacity = new VoCheckBox(FSCommon.resource.getText("FSUsageDialog_MONITOR_CAPACITY"));
			chkMonitorCapacity.addActionListener(this);

			AccessibleContext accMonitorCapacity = chkMonitorCapacity.getAccessibleContext();
			accMonitorCapacity.setAccessibleDescription(FSCommon.resource.getText("FSUsageDialog_MONITOR_CAPACITY_DESCR"));
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSUsageDialog_MONITOR_CAPACITY"), chkMonitorCapacity);

			if(currentlyMonitoring){
				chkMonitorCapacity.setSelected(true);
				threshold_value = filesys.getCapmon_threshold_percent();
			}
		}

		// threshold
		txtThreshold = new VIntegerTextField(Integer.toString(threshold_value), 4);
		txtThreshold.setText(Integer.toString(threshold_value));
		txtThreshold.getDocument().addDocumentListener(this);

		spnThreshold = new Spinner();
		spnThreshold.getIncrementButton().addActionListener(this);
		spnThreshold.getDecrementButton().addActionListener(this);
		lblThreshold = new VLabel(FSCommon.resource.getText("FSUsageDialog_THRESHOLD"));
		lblThreshold.setLabelFor(txtThreshold);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSUsageDialog_THRESHOLD"), lblThreshold);
		AccessibleContext acclblThreshold = lblThreshold.getAccessibleContext();
		acclblThreshold.setAccessibleDescription(FSCommon.resource.getText("FSUsageDialog_THRESHOLD_DESCR"));


		//  whether vxfs and has license
		if(filesys != null){
			// Only computed for a whole file system, so a sub file system never gets the alert
			// interval row.
			supports_alert_interval =
				filesys.getFileSystemTypeObject().isVxfs() &&
				LicenseManager.getInstance(filesys.getIContainer()).isAlertThrottleSupported();
		}
		// The alert interval label, field and spinner exist only inside this branch, so they are
		// either all null or all built.
		if(supports_alert_interval){
			if(currentlyMonitoring){
				alertInterval_value = filesys.getCapmon_alert_throttle_interval();
			}

			// alert interval
			txtAlertInterval = new VIntegerTextField(4);
			txtAlertInterval.setText(Long.toString(alertInterval_value));
			txtAlertInterval.getDocument().addDocumentListener(this);

			spnAlertInterval = new Spinner();
			spnAlertInterval.getIncrementButton().addActionListener(this);
			spnAlertInterval.getDecrementButton().addActionListener(this);

			lblAlertInterval = new VLabel(FSCommon.resource.getText("FSUsageDialog_ALERT_INTERVAL"));
			lblAlertInterval.setLabelFor(txtAlertInterval);

			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSUsageDialog_ALERT_INTERVAL"), lblAlertInterval);

			AccessibleContext acclblAlertInterval = lblAlertInterval.getAccessibleContext();
			acclblAlertInterval.setAccessibleDescription(FSCommon.resource.getText("FSUsageDialog_ALERT_INTERVAL_DESCR"));

		}


		// add checkbox
		if(chkMonitorCapacity != null){
			contentPanel.add(chkMonitorCapacity,
						 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
										GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
		}
		// Row 0 belongs to the checkbox, and each section below takes the next row by
		// post-incrementing this counter.
		int row = 1;

		//
		// MDS options
		//
		if(filesys != null && filesys.isMDS()){

			// select all or select one volume
			VContentPanel volumePanel = new VContentPanel();
			ButtonGroup bg = new ButtonGroup();

			// All
			rbAll = new VoRadioButton(FSCommon.resource.getText("FSUsageDialog_ALL"));
			rbAll.addActionListener(this);

			AccessibleContext accrbAll = rbAll.getAccessibleContext();
			accrbAll.setAccessibleDescription(FSCommon.resource.getText("FSUsageDialog_ALL"));

			// All is preselected, so enableCapMonOptions leaves the volume label and combo
			// disabled until Single is chosen.
			rbAll.setSelected(true);
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSUsageDialog_ALL"), rbAll);
			volumePanel.add(rbAll,
										 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
										GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			bg.add(rbAll);


			// Single
			rbSingle = new VoRadioButton(FSCommon.resource.getText("FSUsageDialog_SINGLE"));
			rbSingle.addActionListener(this);

			AccessibleContext accrbSingle = rbSingle.getAccessibleContext();
			accrbSingle.setAccessibleDescription(FSCommon.resource.getText("FSUsageDialog_SINGLE"));

			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSUsageDialog_SINGLE"), rbSingle);
			volumePanel.add(rbSingle,
										 new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
										GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			bg.add(rbSingle);


			// combo box
			lblVolume = new VLabel(FSCommon.resource.getText("FSUsageDialog_VOLUME"));
			// The combo lists the sub file systems, and the selected item's toString later becomes
			// the MDS volume name in the request.
			cmbVolumes = new VComboBox(filesys.getSubFileSystems());

			AccessibleContext acclblVolume = lblVolume.getAccessibleContext();
			acclblVolume.setAccessibleDescription(FSCommon.resource.getText("FSUsageDialog_VOLUME"));

			lblVolume.setLabelFor(cmbVolumes);
			lblVolume.setDisplayedMnemonic(FSCommon.resource.getMnemonic("FSUsageDialog_VOLUME"));

			VContentPanel volCombo = new VContentPanel();
			volCombo.add(lblVolume,
						new GridBagConstraints( 0, 0, 1, 1, 0, 0,
							GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			volCombo.add(cmbVolumes,
						new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

			contentPanel.add(volumePanel,
							new GridBagConstraints(0, row++, 6, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
												   GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
			contentPanel.add(volCombo,
						new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
												   GridBagConstraints.NONE, new Insets(0, 25, 10, 0), 0, 0));
		}


		// add threshold
		VContentPanel panelTH = new VContentPanel();
		// panelTH has its own grid, so reusing row here only sets its internal row index; its
		// three cells sit side by side in one row.
		panelTH.add(lblThreshold,
					new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
										   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelTH.add(txtThreshold,
					new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
										   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelTH.add(spnThreshold,
					new GridBagConstraints(2, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
										   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


		contentPanel.add(panelTH,
						 new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
												GridBagConstraints.NONE, new Insets(0, 15, 6, 0), 0, 0));



		// add alert interval
		if(txtAlertInterval != null){
			contentPanel.add(lblAlertInterval,
							 new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
													GridBagConstraints.NONE, new Insets(0, 15, 6, 0), 0, 0));

			contentPanel.add(txtAlertInterval,
							 new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
													GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
			contentPanel.add(spnAlertInterval,
							 new GridBagConstraints(2, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
													GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
		}


		// set what is enabled
		if(chkMonitorCapacity != null){
			enableCapMonOptions(chkMonitorCapacity.isSelected());
		}
		else{
			enableCapMonOptions(true);
		}


		// assemble the panels

		cp.setLayout(new GridBagLayout());
		cp.add(contentPanel,
			   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
									  GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		setVActionPanel(new VActionPanel(true, true, false, true, false, true));
		setVContentPanel(cp);

	}


	/**
	 * Every action marks the content panel as changed before being dispatched by its source.
	 */
	public void actionPerformed(ActionEvent ae) {
		if(cp != null)
			cp.setChangedNotify();

		// capacity monitoring
		if(ae.getSource() == chkMonitorCapacity)
			enableCapMonOptions(chkMonitorCapacity.isSelected());


		// MDS
		if(ae.getSource() == rbAll){
			// Single is only enabled while monitoring is on, so these two branches only toggle the
			// combo while the options are usable.
			lblVolume.setEnabled(false);
			cmbVolumes.setEnabled(false);
		}
		if(ae.getSource() == rbSingle){
			lblVolume.setEnabled(true);
			cmbVolumes.setEnabled(true);
		}


		// threshold spinner
		if(ae.getSource().equals(spnThreshold.getIncrementButton())){
			// A step is allowed only inside the bounds: 99 increments to 100, but at 100 the
			// increment does nothing; likewise 1 never decrements to 0.
			if(txtThreshold.getValue() < THRESHOLD_MAX)
				txtThreshold.setText(Long.toString(txtThreshold.getValue() + 1));
		}
		else if(ae.getSource().equals(spnThreshold.getDecrementButton())){
			if(txtThreshold.getValue() > THRESHOLD_MIN)
				txtThreshold.setText(Long.toString(txtThreshold.getValue() - 1));
		}

		// alert interval spinner
		if(spnAlertInterval != null){
			if(ae.getSource().equals(spnAlertInterval.getIncrementButton())){
				if(txtAlertInterval.getValue() < ALERT_INTERVAL_MAX)
					txtAlertInterval.setText(Long.toString(txtAlertInterval.getValue() + 1));
			}
			else if(ae.getSource().equals(spnAlertInterval.getDecrementButton())){
				if(txtAlertInterval.getValue() > ALERT_INTERVAL_MIN)
					txtAlertInterval.setText(Long.toString(txtAlertInterval.getValue() - 1));
			}
		}


		// no matter what, clean up the text fields to make sure the contents are valid
		if(txtThreshold != null){
			if(txtThreshold.getValue() > THRESHOLD_MAX)
				txtThreshold.setText(Long.toString(THRESHOLD_MAX));

			if(txtThreshold.getValue() < THRESHOLD_MIN)
				txtThreshold.setText(Long.toString(THRESHOLD_MIN));
		}


		// alert interval
		if(txtAlertInterval != null){
			if(txtAlertInterval.getValue() > ALERT_INTERVAL_MAX)
				txtAlertInterval.setText(Long.toString(ALERT_INTERVAL_MAX));

			if(txtAlertInterval.getValue() < ALERT_INTERVAL_MIN)
				txtAlertInterval.setText(Long.toString(ALERT_INTERVAL_MIN));
		}

	}



	public void stateChanged(ChangeEvent e) {
		if(cp != null)
			cp.setChangedNotify();
	}

	/**
	 * Text inserted into either field marks the content panel as changed; the two handlers below
	 * do nothing.
	 */
	public void insertUpdate(DocumentEvent de) {
		if(cp != null)
			cp.setChangedNotify();
	}

	public void changedUpdate(DocumentEvent de) {}
	public void removeUpdate(DocumentEvent de){}



	/**
	 * Each group is checked for null because the alert interval and MDS controls exist only in
	 * some cases. The volume combo is enabled only when Single is both selected and enabled, so
	 * turning monitoring off disables it, and turning it back on restores it only if Single was
	 * chosen.
	 */
	private void enableCapMonOptions(boolean enable) {
		// threshold
		if(txtThreshold != null){
			lblThreshold.setEnabled(enable);
			txtThreshold.setEnabled(enable);
			spnThreshold.setEnabled(enable);
		}

		// alert interval
		if(txtAlertInterval != null){
			lblAlertInterval.setEnabled(enable);
			txtAlertInterval.setEnabled(enable);
			spnAlertInterval.setEnabled(enable);
		}

		// MDS
		if(rbAll != null){
			rbAll.setEnabled(enable);
			rbSingle.setEnabled(enable);
			if(rbSingle.isSelected() && rbSingle.isEnabled()){
				lblVolume.setEnabled(true);
				cmbVolumes.setEnabled(true);
			}
			else{
				lblVolume.setEnabled(false);
				cmbVolumes.setEnabled(false);
			}
		}

	}


	/**
	 * The action runs and super.okAction is reached only when the values pass; an exception from
	 * doOperation is reported through Bug.warn and skips super.okAction. The wait cursor is reset
	 * afterwards on every path.
	 */
	protected void okAction(ActionEvent ae) {
		setWaitCursor(true);

		try{
			if(verifyOptions()){
				doOperation();
				super.okAction(ae);
			}
		}
		catch(Exception e){
			Bug.warn(e);
		}

		setWaitCursor(false);
	}


	protected void cancelAction(ActionEvent ae) {
		super.cancelAction(ae);
	}


	public void helpAction(ActionEvent ae){
		FSCommon.showDocument("FSUsageDialog", this);
	}


	public IAction getAction(){
		return action;
	}

	/**
	 * Returns false after showing a warning for the first out of range value; the message is given
	 * only the minimum as its parameter.
	 */
	private boolean verifyOptions() {
		// The warning is parented to the application frame from Environment rather than to this
		// dialog.
		VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();

		// make sure the values are within range

		// threshold
		int threshold = txtThreshold.getValue();
		if(threshold > THRESHOLD_MAX || threshold < THRESHOLD_MIN){
			VOptionPane.showMessageDialog(parent,
										  FSCommon.resource.getUMIMessage("FSUsageDialog_INVALID_THRESHOLD_VALUE",
																		  THRESHOLD_MIN),
										  FSCommon.resource.getText("PRODUCT_NAME"),
										  VOptionPane.WARNING_MESSAGE);
			return false;
		}

		// alert interval
		if(txtAlertInterval != null){
			long interval_value = txtAlertInterval.getValue();
			// supports_alert_interval is true whenever the field exists, since both come from the
			// same branch of buildUI.
			if(supports_alert_interval &&
				(interval_value > ALERT_INTERVAL_MAX || interval_value < ALERT_INTERVAL_MIN)){
				VOptionPane.showMessageDialog(parent,
											  FSCommon.resource.getUMIMessage("FSUsageDialog_INVALID_ALERT_INTERVAL_VALUE",
																			  ALERT_INTERVAL_MIN),
											  FSCommon.resource.getText("PRODUCT_NAME"),
											  VOptionPane.WARNING_MESSAGE);
				return false;
			}
		}


		return true;
	}


	/**
	 * Same flow as okAction, but it ends with super.applyAction instead of super.okAction.
	 */
	protected void applyAction(ActionEvent ae){
		setWaitCursor(true);

		try{
			if(verifyOptions()){
				doOperation();
				super.applyAction(ae);
			}
		}
		catch(Exception e){
			Bug.warn(e);
		}

		setWaitCursor(false);
	}



	// bundle up the options for this form
	// into a VxFileSystemSetCapacityMonitor object
	//
	public VxFileSystemSetCapacityMonitor getVxFileSystemSetCapacityMonitor(){

		// Stays null when monitoring was off and is still off, or when building the request throws
		// XError, which is only logged.
		VxFileSystemSetCapacityMonitor obj = null;
		boolean requested_monitor_capacity = false;
		if(chkMonitorCapacity != null)
			requested_monitor_capacity = chkMonitorCapacity.isSelected();

		int threshold = txtThreshold.getValue();
		long interval_value = alertInterval_value;
		if(txtAlertInterval != null)
			interval_value = txtAlertInterval.getValue();

		if(filesys != null){
			try{
				// Four cases: off to on builds a request with the threshold and, if supported, the
				// interval; on to off uses the constructor with true and sets only the volume; on
				// to on sends the current threshold and interval again; off to off returns null.
				if(requested_monitor_capacity != currentlyMonitoring){
					// it changed..

					if(requested_monitor_capacity){ // want to start monitoring

						if(filesys != null){ // it's a filesystem operation
							obj = new VxFileSystemSetCapacityMonitor(filesys);
							// The volume is set only when Single is chosen; with All, or on a non
							// MDS file system where rbSingle is null, no volume is set.
							if(rbSingle != null && rbSingle.isSelected())
								obj.setMds_volume(cmbVolumes.getSelectedItem().toString());
						}

						obj.setCapmon_threshold(threshold);
						if(supports_alert_interval)
							obj.setCapmon_alert_throttle_interval(interval_value);

					}
					else{ // want to turn it off
						// Turning monitoring off carries no threshold or interval, only the
						// optional volume.
						obj = new VxFileSystemSetCapacityMonitor(filesys, true);
						if(rbSingle != null && rbSingle.isSelected()){
							obj.setMds_volume(cmbVolumes.getSelectedItem().toString());
						}

					}
				}
				else{ // same as before..
					if(currentlyMonitoring){
						obj = new VxFileSystemSetCapacityMonitor(filesys);
						if(rbSingle != null && rbSingle.isSelected()){
							obj.setMds_volume(cmbVolumes.getSelectedItem().toString());
						}
						obj.setCapmon_threshold(threshold);
						if(supports_alert_interval)
							obj.setCapmon_alert_throttle_interval(interval_value);
					}
					else{ // not monitoring before or after, nothing to do
					}
				}
			}
			catch(XError e){
				Bug.log(e);
			}
		}
		else{ // subfilesystems only get this option
			// A sub file system request targets its parent file system with the sub file system's
			// name as the MDS volume and carries only the threshold: there is no on/off choice and
			// no interval.
			try{
				obj = new VxFileSystemSetCapacityMonitor(subfs.getFileSystem());
				obj.setMds_volume(subfs.getName());
				obj.setCapmon_threshold(threshold);
			}
			catch(XError e){
				Bug.log(e);
			}

		}

		return obj;
	}

	/**
	 * Any exception from the action reaches okAction or applyAction, which log it and skip closing
	 * or applying.
	 */
	private void doOperation() throws Exception {
		action.doOperation();
	}




}
