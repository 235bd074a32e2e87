/*
 * Shows the task I/O delay (throttling) settings of the VM object, as either one global value or
 * eight per-task values, and writes them back. The constructor first calls buildContentPanel to
 * create the widgets. It then reads the current values through VmMiscIODelayGet and fills the
 * fields. The Global checkbox listener, the bGlobal flag and GlobalEnabled together decide which
 * fields can be edited. OK and Apply both call performOperation, which sends the values through
 * VmMiscIODelaySet. The bSaved flag, set there and read by okAction, decides whether the dialog
 * closes.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscIODelayGet;
import vrts.vxvm.util.objects2.VmMiscIODelaySet;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

public class VmTaskThrottlingDialog extends VmConfigDialog {

	/**
	 * Its IData is handed to VmObjectFactory.getMiscObject both when the constructor reads the
	 * settings and when performOperation writes them.
	 */
	private VmObject object;

	private int nGlobal,
			nMirrorCreate,
			nMirrorAttach,
			nVolumeZero,
			nResync,
			nRAID5Recovery,
        	nParityVerify,
    		nSDMove,
        	nDRLResync;

	/**
	 * Mirrors the Global checkbox. performOperation reads it to choose between sending the single
	 * global value and sending the eight per-task fields; GlobalEnabled reads it to choose which
	 * fields are editable.
	 */
	private boolean bGlobal = false;

	// Set by performOperation once the settings have been sent.
	private boolean bSaved = false;

	/**
	 * Created in buildContentPanel rather than here; it holds the eight labelled per-task fields,
	 * one per row.
	 */
	private VContentPanel prefPnl;
	private VContentPanel topPnl = new VContentPanel();

	// topPnl widgets
	private VoCheckBox chkGlobal = new VoCheckBox(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_ID"));


    // prefPnl widgets
	private VLabel lblMirrorCreate     = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_CREATE_ID"));
	private VLabel lblMirrorAttach     = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_ATTACH_ID"));
	private VLabel lblVolumeZero       = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_VOLUME_ZERO_ID"));
	private VLabel lblResync           = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_RESYNC_ID"));
	private VLabel lblRAID5Recovery    = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_RAID5_RECOVER_ID"));
	private VLabel lblParityVerify   = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_PARITY_VERIFY_ID"));
	private VLabel lblSDMove      = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_SDMOVE_ID"));
	private VLabel lblDRLResync       = new VLabel(VxVmCommon.resource.getText("VmTaskSettings_DRL_RESYNC_ID"));



	/**
	 * The only integer field built up front. The eight per-task fields declared below stay null
	 * until buildContentPanel assigns them from placeIntegerCaption.
	 */
	private VIntegerTextField txtGlobal        = new VIntegerTextField(null, 10);


	private VIntegerTextField txtMirrorCreate, txtMirrorAttach, txtVolumeZero,
        txtResync, txtRAID5Recovery, txtParityVerify, txtSDMove, txtDRLResync;


	/**
	 * Initializing the object, setting the values to the checkboxes etc
	 * @param parent BaseFrame invoking the dialog
	 * @param obj The VmObject on which the dialog is invoked
	 */
	public VmTaskThrottlingDialog(VBaseFrame parent, VmObject obj) {
		super(parent, true, "VmTaskSettings_TITLE", obj);

		VContentPanel panel = new VContentPanel();

		object = obj;
		// Must run before any setText call below, because it creates the eight per-task fields. It
		// also attaches the checkbox listener, so the later setSelected calls can reach
		// GlobalEnabled.
		buildContentPanel(panel);

		
		VmMisc  VObjAttrIO_task_settings = VmObjectFactory.getMiscObject(object.getIData());
		
		OperationResponse read_response=null; 

		try{
			// An XError while reading is only logged. read_response then stays null, and the final
			// else branch shows all zeros in global mode.
			read_response = (new VmMiscIODelayGet(VObjAttrIO_task_settings)).doOperation();		
		}
		catch(vrts.ob.ci.utils.XError e) {
			Bug.warn("VmTaskThrottlingDialog XError");
		}

		if( read_response != null) {
			int global = 0;

			PropertySet Pset = new PropertySet();
	    	Pset = read_response.getPropertySet();

			//Global
			Property 	global_prop = Pset.getProperty("task_io_delay_global");
			// A missing global property leaves global at 0.
			if( global_prop != null ) 
				global = ((Int32)global_prop.getValue()).intValue();

			// A global value that is present and not -1 selects global mode. Example: a global of
			// 500 puts "500" in the global field and in all eight per-task fields and disables the
			// per-task rows, so they show what will be sent.
			if( (global_prop != null) && (global != -1) ) {
				// set task throttling id to global if global exists
				txtGlobal.setText(Integer.toString(global));
				chkGlobal.setSelected(true);
				bGlobal = true;

				// set the other throttling ids to the global value as well
				txtMirrorCreate.	setText(Integer.toString(global));
				txtMirrorAttach.	setText(Integer.toString(global));
				txtVolumeZero.		setText(Integer.toString(global));
				txtResync.			setText(Integer.toString(global));
				txtRAID5Recovery.	setText(Integer.toString(global));
				txtParityVerify.  setText(Integer.toString(global));
				txtSDMove.  setText(Integer.toString(global));
				txtDRLResync.  setText(Integer.toString(global));
				setEnabledToCtrls(false);
			}
			else {
				// Per-task mode. The global field shows whatever global held here, 0 when the
				// property is missing or -1 when that was reported, and it is disabled.
				txtGlobal.setText(Integer.toString(global));
				txtGlobal.setEnabled(false);
				// a missing key falls back to "0"
				int mirror_create = 0;
				// Each of the eight blocks below works the same way: if the named property is
				// present, its Int32 value is shown; otherwise "0" is shown. Property keys do not
				// always match the labels; for example, mirror attach reads
				// "task_io_delay_mirror_attached" and RAID-5 recovery reads
				// "task_io_delay_recover".
				Property p_mirror_create = Pset.getProperty("task_io_delay_mirror_create");
				if( p_mirror_create != null ) {
					mirror_create = ((Int32)p_mirror_create.getValue()).intValue();
					txtMirrorCreate.setText(Integer.toString(mirror_create));
				}
				else
					txtMirrorCreate.setText("0");
		
				int mirror_attach = 0;
				Property p_mirror_attach = Pset.getProperty("task_io_delay_mirror_attached");
				if( p_mirror_attach != null ) {
					mirror_attach = ((Int32)p_mirror_attach.getValue()).intValue();
					txtMirrorAttach.setText(Integer.toString(mirror_attach));
				}
				else
					txtMirrorAttach.setText("0");
		
				int vol_zero = 0;
				Property p_vol_zero = Pset.getProperty("task_io_delay_volume_zero");
				if( p_vol_zero != null ) {
					vol_zero = ((Int32)p_vol_zero.getValue()).intValue();
					txtVolumeZero.setText(Integer.toString(vol_zero));
				}
				else
					txtVolumeZero.setText("0");
		
				int resync = 0;
				Property p_resync = Pset.getProperty("task_io_delay_resync");
				if( p_resync != null ) {
					resync = ((Int32)p_resync.getValue()).intValue();
					txtResync.setText(Integer.toString(resync));
				}
				else
					txtResync.setText("0");
		
				int raid5_recovery = 0;
				Property p_raid5_recovery = Pset.getProperty("task_io_delay_recover");
				if( p_raid5_recovery != null ) {
					raid5_recovery = ((Int32)p_raid5_recovery.getValue()).intValue();
					txtRAID5Recovery.setText(Integer.toString(raid5_recovery));
				}
				else
					txtRAID5Recovery.setText("0");
		
				int parity_verify = 0;
				Property p_parity_verify = Pset.getProperty("task_io_delay_parity_verify");
				if( p_parity_verify != null ) {
					parity_verify = ((Int32)p_parity_verify.getValue()).intValue();
					txtParityVerify.setText(Integer.toString(parity_verify));
				}
				else
					txtParityVerify.setText("0");
		
				int subdisk_move = 0;
				Property p_subdisk_move = Pset.getProperty("task_io_delay_subdisk_move");
				if( p_subdisk_move != null ) {
					subdisk_move = ((Int32)p_subdisk_move.getValue()).intValue();
					txtSDMove.setText(Integer.toString(subdisk_move));
				}
				else
					txtSDMove.setText("0");
		
				int drl_sync = 0;
				Property p_drl_sync = Pset.getProperty("task_io_delay_drlsync");
				if( p_drl_sync != null ) {
					drl_sync = ((Int32)p_drl_sync.getValue()).intValue();
					txtDRLResync.setText(Integer.toString(drl_sync));
				}
				else
					txtDRLResync.setText("0");
		
				// bGlobal is assigned directly as well as through the listener, so the flag is
				// correct even if the listener does not fire because the box's state did not
				// change.
				chkGlobal.setSelected(false);
				bGlobal = false;
			}
		}
		else {
			// When nothing could be read, the dialog falls back to all zeros in global mode, the
			// same state resetAction produces.
			txtGlobal.setText("0");
			txtMirrorCreate.	setText("0");
			txtMirrorAttach.	setText("0");
			txtVolumeZero.		setText("0");
			txtResync.			setText("0");
			txtRAID5Recovery.	setText("0");
			txtParityVerify.  setText("0");
			txtSDMove.  setText("0");
			txtDRLResync.  setText("0");
			setEnabledToCtrls(false);
			
			chkGlobal.setSelected(true);
			bGlobal = true;
		}

		showGeneralInformation(true);
		setGeneralInformationText(VxVmCommon.resource.getText("VmTaskSettings_GENINFO"));
    setInfoMessage(VxVmCommon.resource.getText("VmThrottleDialog_General_Info"));



		this.setVActionPanel(new VActionPanel(true, false, true, true, false, true));
	}

	/**
	 * builds the layout and components of the Dialog
	 */
	public void buildContentPanel(VContentPanel pnl) {

		// attach listener
		chkGlobal.addItemListener(
			new ItemListener() {
				// Updates bGlobal before calling GlobalEnabled, because GlobalEnabled reads the
				// flag to decide which fields to lock.
				public void itemStateChanged(ItemEvent e) {
					if (chkGlobal.isSelected())
						bGlobal = true;
					else
						bGlobal = false;
					GlobalEnabled();
				}
			}
		);

		// top panel constraints setup
		topPnl.setConstraints( 0, 0, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			VGuiGlobals.emptyInsets, 0, 0);
		// The checkbox sits at column 0 and the global field at column 1 of the same top row.
		topPnl.add( chkGlobal );


		topPnl.setConstraints( 1, 0, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			VGuiGlobals.emptyInsets, 0, 0);
		topPnl.add( txtGlobal );


		// prefPnl constraints setup
		int nRow = 0;
        prefPnl = new VContentPanel();


        // Titled border around the per-task group, with inner padding of 0 top, 10 left, 10 bottom
        // and 15 right.
        prefPnl.setBorder(
	    		new CompoundBorder(
		    			new TitledBorder(VxVmCommon.resource.getText("VmTaskSettings_PARAM_TITLE")),
		    			new EmptyBorder(new Insets(0, 10, 10, 15))
	    		)
	    	);

        // placeIntegerCaption puts the label at column 0 of row nRow and returns a new integer
        // field of width 10. nRow++ gives rows 0 through 7 in this order, so adding a task means
        // adding a call here plus matching setText and setEnabled lines in the other methods.
        txtMirrorCreate = prefPnl.placeIntegerCaption(lblMirrorCreate, 0, nRow++, 1, 1,
    			10, null, VGuiGlobals.insets_5_0_0_0);
        txtMirrorAttach = prefPnl.placeIntegerCaption(lblMirrorAttach, 0, nRow++, 1, 1,
    			10, null,  VGuiGlobals.insets_5_0_0_0);
        txtVolumeZero   = prefPnl.placeIntegerCaption(lblVolumeZero, 0, nRow++, 1, 1,
    			10, null,  VGuiGlobals.insets_5_0_0_0);
        txtResync       = prefPnl.placeIntegerCaption(lblResync, 0, nRow++, 1, 1,
    			10, null,  VGuiGlobals.insets_5_0_0_0);

        txtRAID5Recovery  = prefPnl.placeIntegerCaption(lblRAID5Recovery, 0, nRow++, 1, 1,
    			10, null,  VGuiGlobals.insets_5_0_0_0);
        txtParityVerify   = prefPnl.placeIntegerCaption(lblParityVerify, 0, nRow++, 1, 1,
    			10, null,  VGuiGlobals.insets_5_0_0_0);
        txtSDMove      = prefPnl.placeIntegerCaption(lblSDMove, 0, nRow++, 1, 1,
    			10, null,  VGuiGlobals.insets_5_0_0_0);
        txtDRLResync      = prefPnl.placeIntegerCaption(lblDRLResync, 0, nRow++, 1, 1,
    			10, null,  VGuiGlobals.insets_5_0_0_0);

        
        // main panel constraints setup
        pnl.setConstraints(0, 0, 1, 1, 0, 0,
    	    							GridBagConstraints.CENTER, GridBagConstraints.NONE,
    	    							VGuiGlobals.emptyInsets, 0, 0);
        // The top panel goes at grid (0,0), centered and not stretched.
        pnl.add(topPnl);

        // main panel constraints setup
        pnl.setGridy(1);

        // prefPnl goes on row 1 with a 5-pixel top inset and a 125-pixel inset on each side.
        pnl.setInsetConstraints(new Insets(5, 125, 0, 125));
        pnl.add(prefPnl);

        setVContentPanel(pnl);

        // The checkbox carries its own mnemonic. Each per-task mnemonic is set on its label
        // instead, and setLabelFor makes pressing it move focus to that label's field.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_GLOBAL_ID"), chkGlobal);
        chkGlobal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_DESCR"));
        txtGlobal.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_ID"));
        txtGlobal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_GLOBAL_DESCR"));

        lblMirrorCreate.setLabelFor(txtMirrorCreate);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_MIRROR_CREATE_ID"), lblMirrorCreate);
        lblMirrorCreate.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_CREATE_DESCR"));

        lblMirrorAttach.setLabelFor(txtMirrorAttach);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_MIRROR_ATTACH_ID"), lblMirrorAttach);
        lblMirrorAttach.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_MIRROR_ATTACH_DESCR"));

        lblVolumeZero.setLabelFor(txtVolumeZero);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_VOLUME_ZERO_ID"), lblVolumeZero);
        lblVolumeZero.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_VOLUME_ZERO_DESCR"));

        lblResync.setLabelFor(txtResync);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_RESYNC_ID"), lblResync);
        lblResync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_RESYNC_DESCR"));

        lblRAID5Recovery.setLabelFor(txtRAID5Recovery);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_RAID5_RECOVER_ID"), lblRAID5Recovery);
        lblRAID5Recovery.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_RAID5_RECOVER_DESCR"));

        lblParityVerify.setLabelFor(txtParityVerify);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_PARITY_VERIFY_ID"), lblParityVerify);
        lblParityVerify.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_PARITY_VERIFY_DESCR"));

        lblSDMove.setLabelFor(txtSDMove);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_SDMOVE_ID"), lblSDMove);
        lblSDMove.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_SDMOVE_DESCR"));

        lblDRLResync.setLabelFor(txtDRLResync);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmTaskSettings_DRL_RESYNC_ID"), lblDRLResync);
        lblDRLResync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmTaskSettings_DRL_RESYNC_DESCR"));
	}

	/**
	 * It enables/disables the controls to be edited in "Task Settings" dialog
	 * @param enabled boolean that enables || disables the components.
	 */
	private void setEnabledToCtrls(boolean enabled) {
        // Enables or disables the label and field of each per-task row together. The global field
        // is not touched here; callers set it separately.
        txtMirrorCreate.	setEnabled(enabled);
        txtMirrorAttach.	setEnabled(enabled);
        txtVolumeZero.    setEnabled(enabled);
        txtResync.        setEnabled(enabled);
        txtRAID5Recovery.	setEnabled(enabled);
        txtParityVerify. setEnabled(enabled);
        txtSDMove. setEnabled(enabled);
        txtDRLResync. setEnabled(enabled);


        lblMirrorCreate.	setEnabled(enabled);
        lblMirrorAttach.	setEnabled(enabled);
        lblVolumeZero.    setEnabled(enabled);
        lblResync.        setEnabled(enabled);
        lblRAID5Recovery.	setEnabled(enabled);
        lblParityVerify. setEnabled(enabled);
        lblSDMove. setEnabled(enabled);
        lblDRLResync. setEnabled(enabled);
	}

    /**
	 * If the "Global" is checked then all the other enabled || disabled
     */
    private void GlobalEnabled() {
		// Global on: the global field becomes editable and the per-task rows are locked with their
		// current text kept. Global off: the global field is reset to "0" and locked, and the
		// per-task rows become editable with whatever they showed, such as the global value the
		// constructor copied into them.
		if (bGlobal) {
			txtGlobal.setEnabled(true);
			setEnabledToCtrls(false);
		}
		else {
			txtGlobal.setText("0");
			txtGlobal.setEnabled(false);
			setEnabledToCtrls(true);
		}
    }


	/**
	 *       When the user presses ok, the changes are committed and the dialog is unmanaged.
	 *@see    java.awt.event.ActionEvent
	 *@see    javax.swing.Action
	 */
	protected void okAction( ActionEvent ev ) {
		setWaitCursor(true);
		try {
			// performOperation sets bSaved only after doOperation returns. An empty global value,
			// a NumberFormatException from unparsable text caught below, or an XError all leave it
			// false, so the dialog stays open.
			performOperation();
		}
		catch (Exception e) {
	   		Bug.warn(e);
		}
		// The dialog is closed only when performOperation sent the settings.
		if (bSaved)
			super.okAction(ev);
        	// The if has no braces, so the wait cursor is cleared whether or not the dialog
        	// closed.
        	setWaitCursor(false);    
	}

	/**
	 *       When the user presses Cancel, the dialog is unmanaged.
	 *@see    java.awt.event.ActionEvent
	 *@see    javax.swing.Action
	 */
	protected void cancelAction( ActionEvent ev ) {
		super.cancelAction(ev);
	}

	/**
	 *	When the user presses Apply, the changes are saved.
	 *	@see    java.awt.event.ActionEvent
	 *	@see    javax.swing.Action
	 */
	protected void applyAction( ActionEvent ev ) {
		setWaitCursor(true);
		try {
			// Same path as OK: any exception from performOperation is only logged.
			performOperation();
		}
		catch (Exception e) {
			Bug.warn(e);
		}
		// Unlike OK, the base apply step runs whether or not the settings were sent.
		super.applyAction(ev);
		setWaitCursor(false);
	}

	/**
	 *	When the user presses Reset, the global defaults are reverted.
	 *	@see    java.awt.event.ActionEvent
	 *	@see    javax.swing.Action
	 */
	protected void resetAction( ActionEvent ev ) {
		// Only the dialog's fields change. Nothing is sent until OK or Apply runs
		// performOperation.
		txtGlobal.		setText("0");
		txtMirrorCreate.	setText("0");
		txtMirrorAttach.	setText("0");
		txtVolumeZero.		setText("0");
		txtResync.			setText("0");
		txtRAID5Recovery.	setText("0");
		txtParityVerify.	setText("0");
		txtSDMove.			setText("0");
		txtDRLResync.		setText("0");

		setEnabledToCtrls(false);
		chkGlobal.setSelected(true);
		// Assigned directly because the listener may not fire if the box was already checked.
		bGlobal = true;
	}

	/**
	 *	Called when help is requested.
	 *	Invokes the helpFrame
	 */
        public void helpAction(ActionEvent event) {

        // Topic key passed to the help document lookup as written.
        showHelpDocument("TaskTrottlingDialog");
	}


////////////////////////// operation classes invoked from here //////////////////////////////////////////////////////////

	/**
	 * invokes the "doOperation" on the VmMisc set command classes
	 */
	private void performOperation() throws Exception {
		// Cleared first, so that an earlier successful call cannot make okAction close the dialog
		// after this call fails.
		bSaved = false;
		// Only the global field is checked for blank text, and only in global mode. A blank value
		// shows a warning and returns without sending, leaving bSaved false.
		if (bGlobal && txtGlobal.getText().trim().length() < 1)
		{
			
			JFrame hostFrame = (JFrame )Environment.getParentFrame();
		    VOptionPane.showMessageDialog(
		    		this,
		    		VxVmCommon.resource.getUMIMessage("VmTaskSettings_ERROR", VLocalizedResource.WARNING),
		    		VxVmCommon.resource.getText("PRODUCT_NAME"),
		    		VOptionPane.WARNING_MESSAGE);
			return;
		}

      int global = 3000;

		try {

			// A fresh misc object is fetched from the same IData the constructor read from.
			VmMisc  VObjAttrIO_task_settings = VmObjectFactory.getMiscObject(object.getIData());

			//create the command object
			VmMiscIODelaySet setCmd = new VmMiscIODelaySet(VObjAttrIO_task_settings);
			
			Integer temp;

			if (bGlobal) {
				// Global mode sends one value for the global setting and the same value for all
				// eight per-task setters; for example, "250" is sent nine times. new Integer
				// throws NumberFormatException for text such as "abc" or a number beyond int
				// range, and that exception leaves this method because only XError is caught.
				temp = new Integer(txtGlobal.getText().trim());
				setCmd.setGlobal(temp);
				setCmd.setMirrorCreate(temp);
				setCmd.setMirrorAttach(temp);
				setCmd.setVolumeZero(temp);
				setCmd.setResync(temp);
				setCmd.setRecover(temp);
				setCmd.setParityVerity(temp);
				setCmd.setSubdiskMove(temp);
				setCmd.setDrlsync(temp);
			}
			else {
				// Per-task mode sends 0 for global and each field's own trimmed text. A blank
				// per-task field makes new Integer throw NumberFormatException, which propagates
				// to the caller.
				setCmd.setGlobal(0);
				setCmd.setMirrorCreate(new Integer(txtMirrorCreate.getText().trim()));
				setCmd.setMirrorAttach(new Integer(txtMirrorAttach.getText().trim()));
				setCmd.setVolumeZero(new Integer(txtVolumeZero.getText().trim()));
				setCmd.setResync(new Integer(txtResync.getText().trim()));
				setCmd.setRecover(new Integer(txtRAID5Recovery.getText().trim()));
				setCmd.setParityVerity(new Integer(txtParityVerify.getText().trim()));
				setCmd.setSubdiskMove(new Integer(txtSDMove.getText().trim()));
				setCmd.setDrlsync(new Integer(txtDRLResync.getText().trim()));
			}
			
			// bSaved becomes true only if this returns normally. An XError skips that assignment
			// and is swallowed by the empty catch below without any message to the user.
			setCmd.doOperation();
			bSaved = true;
	
		} catch(vrts.ob.ci.utils.XError e) {
		}
	}

}
