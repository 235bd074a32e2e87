/*
 * Builds and drives a Swing panel for choosing a volume layout (concatenated, striped, RAID-5,
 * striped-mirror or concatenated-mirror) together with the mirror count, column count, stripe unit
 * size and the logging, instant, initialize-to-zero and no-layered options. The constructor reads
 * license and disk-group limits in init, creates the widgets in buildPanel, then applies defaults
 * in resetValues. buildPanel depends on the flags that init sets, and resetValues depends on the
 * widgets that buildPanel creates. Layout buttons, option checkboxes and spinner buttons all route
 * through actionPerformed to processEvent. processEvent calls setButtons, which enables or
 * disables dependent controls and saves and restores per-layout column and stripe values. Layouts
 * are carried as integer codes 1 to 5, and setValuesFromVolume and setValuesInTheModel move the
 * panel state from a Volume and into a VolumeDialogModel.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Listens to its own buttons and checkboxes as an ActionListener; it is also registered as a
 * DocumentListener on the count fields, but those callbacks do nothing.
 */
public class VmParamPanel extends VContentPanel
		 implements ActionListener, DocumentListener  {
	

	/**
	 * Holds the RAID-5 or stripe column count, depending on the layout. setValuesInTheModel writes
	 * it as the column count for every layout, including concatenated ones.
	 */
	private VIntegerTextField numColumns;
	private VIntegerTextField numMirrors;
	private VLabel numColumns_l;
	private VLabel unitSize_l;
	private VLabel numMirrors_l;
	private VIntegerTextField unitSize;
	/**
	 * Only concatenated and striped are always members of this group. RAID-5 and the two layered
	 * buttons join only when licensed and supported, so the isX helpers guard their comparisons
	 * with the same flags.
	 */
	private VButtonGroup layoutGroup;
	private VoRadioButton concatenatedMirror;
	private VoRadioButton stripedMirror;
	private VoRadioButton raid5;
	private VoRadioButton striped;
	private VoRadioButton concatenated;
	private VoCheckBox logging;
	private VoCheckBox initzero;
	private VoCheckBox nolayered;
	private VoCheckBox mirrored;
	private VoCheckBox instant; 
	private VContentPanel chkboxPanel;
	private VContentPanel colStripePanel;
	private VContentPanel mirrorPanel;
	private VContentPanel layoutPanel;
	private VContentPanel lmcp;
	private VContentPanel logmircp;
	private VBox layoutBox;
	private VBox mirrorBox;
	
	/**
	 * Defaults are strings because they are written straight into text fields; init also parses
	 * def_columns and def_mirrors into numCol and numMiro.
	 */
	private String def_columns = "2";

	private String def_stripe_stripesize = "128";
	private String def_mirrors = "2";

	/**
	 * RAID-5 keeps its own stripe unit and column defaults (32 and 3), separate from the striped
	 * ones (128 and 2), because setButtons swaps the field contents when moving between the two
	 * layout families.
	 */
	private String def_raid5_stripesize = "32";
	private String def_raid5_numcolumns = "3";

	// concatenated
	private int def_layout = 3;
	private boolean def_mirrored = false;
	private boolean def_logging = false;
	
	/**
	 * last_layout is the layout that setButtons applied most recently. prev_layout is copied from
	 * it at the end of each setButtons call, so comparing the two during a call shows whether the
	 * layout changed. prev_layout starts at 0, which no layout uses, so the first call always
	 * counts as a change.
	 */
	private int last_layout;
	private int prev_layout;
	/**
	 * Remembers the mirrored checkbox for non-layered layouts. Layered layouts force the box on,
	 * and setButtons restores this saved value when the layout changes again.
	 */
	private boolean last_mirrored;
	/**
	 * Stays true until checkLogging has turned the default logging on. checkLogging sets it back
	 * to true whenever logging becomes unavailable, so the default is applied again later.
	 */
	private boolean first_logging = true;
	/**
	 * Stashes for the fields of the layout family the user left, so that returning to RAID-5 or to
	 * a striped layout brings back what was typed there.
	 */
	private String last_raid5_stripesize;
	private String last_stripe_stripesize; //can be STRIPE or STRIPE_MIRROR
	private String last_raid5_numcolumns;
	private String last_numcolumns; //can be STRIPE or STRIPE_MIRROR
	private boolean snapshot;
	IData currentObject;


	VmDiskGroup diskGroup;

	Vector vDisk = new Vector();
	int numdisks = 0;
	boolean bLDMDiskGroup = false;
	// current number of mirrors and columns
	private int numMiro;
    private int numCol;

	// bytes per block
	private int bytePerBlock = 512;

	// these field indicate (static) which VM features are supported
	// by this version/installation of VxVM.
	boolean hasRaid5 = true;
	boolean hasConcatMirror = true;
	boolean hasStripedMirror = true;
	boolean hasMirror = true;
	boolean hasStripe = true;
	boolean hasConcat = true;
	boolean supportLayered = true;
	boolean supportInstant = false;

	// possible values for columnMax, columnMin, mirrorMax, mirrorMin, mirrorMax
	int columnMax = 999;
	int columnMin = 2;
	int mirrorMax = 32;
	int mirrorMin = 1;
	
	/**
	 * Only the increment and decrement buttons of these spinners are used; processEvent steps
	 * numCol and numMiro itself.
	 */
	Spinner nocSpinner;
	Spinner tnomSpinner;
	
	boolean sanvm;

	/**
	 * OSType 0 selects the WIN stripe-unit label, hides initialize-to-zero and skips the shared
	 * disk group RAID-5 restriction; OSType 3 also shows the striped button without a stripe
	 * license.
	 */
	private int OSType = 1;

	private VolumeDialogModel model = null;

	private VmMisc misc = null;

	/**
	 * Guards reset() so that it never writes to widgets before the constructor has built them.
	 */
	private boolean initialized = false;
	private VInfoArea infoArea = null;

	/**
	 * The order matters: init sets the feature flags and limits that buildPanel uses to decide
	 * which buttons to place, and resetValues needs the widgets that buildPanel creates.
	 */
	public VmParamPanel(VolumeDialogModel model) {
		super();
		this.model = model;
		this.misc = VmObjectFactory.getMiscObject(model.getDiskGroup().getIData());
		
		init();

		buildPanel();

		resetValues();
		initialized = true;
	}

	/** Initializes the layout settings from the disk group and license information */
	public void init() {
		diskGroup = model.getDiskGroup();
		misc = VmObjectFactory.getMiscObject(model.getDiskGroup().getIData());
		OSType = VxVmCommon.getOSType(currentObject);
		bytePerBlock = VxVmCommon.getBlockSize(currentObject);
		// Puts the per-layout stashes back to their defaults, so a reset forgets values the user
		// typed for other layouts.
		last_stripe_stripesize = def_stripe_stripesize;
        last_raid5_stripesize = def_raid5_stripesize;
        last_layout = def_layout;
        def_mirrored = false;
        def_logging = false;
        last_numcolumns = def_columns;
        last_raid5_numcolumns = def_raid5_numcolumns;

        // numCol and numMiro start at their defaults of 2; each spinner step first reads the
        // count from its field.
        numCol = Integer.parseInt(def_columns);
        numMiro = Integer.parseInt(def_mirrors);
        
        // Both limits start at the disk group's disk count; with 3 disks, columnMax is 3.
        columnMax = model.getDiskGroup().getNumdisks();
        numdisks = model.getDiskGroup().getNumdisks();
        mirrorMax = columnMax;		
        // Feature flags come from the license object. Both layered flags simply follow
        // supportLayered.
        hasRaid5 = misc.getLic_raid5();
        supportLayered = !misc.getLayered_prohibition();
        hasConcatMirror = (supportLayered == true)? true : false;
        hasStripedMirror = (supportLayered == true)? true : false;
        hasMirror = misc.getLic_mirror();
        hasConcat = misc.getLic_concat();
        hasStripe = misc.getLic_stripe();
        // Replaces the disk-count value assigned above with the licensed mirror maximum, which the
        // checks at the end cap at numdisks again; a license of 32 with 3 disks gives mirrorMax 3.
        mirrorMax = misc.getLic_num_mirrors();
        // Instant needs the FMR license, FMR3 support in the disk group and snapshot unset.
        // buildPanel creates the instant checkbox only when this holds, so instant stays null
        // otherwise.
        if (misc.getLic_fmr() && model.getDiskGroup().supportsFMR3() && !snapshot)
            supportInstant = true; 

        // In a SAN VM environment the logging default is off.
        sanvm = VxVmLibCommon.isSANVmRunning();
        if (sanvm)
        	def_logging = false;
        
        if (mirrorMax > numdisks)
            mirrorMax = numdisks;
        if (columnMax > numdisks)
            columnMax = numdisks;
	}
	
	/**
	 * This function populates the form with given volume information.
	 * The method does not make any parent wizard information dependent
	 * calls inorder to set the valules.
	 * This method takes the volume as argument and sets the values on the forms.
	 * @param volume - volume to be displayed.
	 */
	public final void setValuesFromVolume(Volume volume){
		diskGroup = model.getDiskGroup();
		misc = VmObjectFactory.getMiscObject(model.getDiskGroup().getIData());
		// The volume's layout goes into last_layout before the button is selected. setButtons
		// therefore sees no arrival from another layout and loads no stashed values; the fields
		// are then overwritten from the volume below.
		last_layout = volume.getLayout();

    	// setSelected fires no ActionEvent, so processEvent is called directly to bring the
    	// dependent controls in line with the new button.
    	switch(last_layout)  {
		case 1: // RAID5
			raid5.setSelected(true); 
			processEvent(raid5); 
			break;
		case 2: // STRIPE
			striped.setSelected(true); 
			processEvent(striped); 
			break;
		case 3: // CONCAT
			concatenated.setSelected(true); 
			processEvent(concatenated); 
			break;
		case 4: // STRIPE_MIRROR
			stripedMirror.setSelected(true); 
			processEvent(stripedMirror); 
			break;
		case 5: // CONCAT_MIRROR
			concatenatedMirror.setSelected(true); 
			processEvent(concatenatedMirror); 
			break;
		}    	
		// Column count and stripe unit matter only for striped, striped-mirror and RAID-5 layouts;
		// other layouts leave the fields as they are.
		if (last_layout == 2 ||
    			last_layout == 4) {
    		numCol = volume.getColumns();
    		numColumns.setText(String.valueOf(numCol));
    		unitSize.setText(String.valueOf(volume.getStripeSize()));
		}
		if (last_layout == 1) {
    		numCol = volume.getColumns();
    		numColumns.setText(String.valueOf(numCol));
    		unitSize.setText(String.valueOf(volume.getStripeSize()));			
		}

		// Layered layouts (4 and 5) force mirrored on in setButtons, so the checkbox is locked to
		// stop the user from clearing it.
		mirrored.setSelected(volume.getIsMirrored());
		if(volume.getIsMirrored()){
			numMiro = volume.getMirrors();
			numMirrors.setText(String.valueOf(numMiro));
			enableMirrored (true);
			if (last_layout == 4 ||
					last_layout == 5) {
				mirrored.setEnabled(false);
			}
    	}

		// instant exists only when supportInstant is true, so this check also avoids a null
		// widget.
		if (supportInstant) {
			instant.setSelected(volume.getIsEnableFastResync());
		}
		
		// Logging is taken from the volume only when fast resync is enabled; otherwise it is
		// cleared.
		if (volume.getIsEnableFastResync()){
			logging.setSelected(volume.getIsEnableLogging());
		}
		else
		{
			logging.setSelected(false);
		}
		
	}
	
	/**
	 * Puts every control back to its default and enables only the layouts that the licenses and
	 * the disk count allow. It then runs setButtons(null) so the dependent controls match the
	 * chosen layout.
	 */
	public void resetValues() {
        // populate all fields with default values
    	numColumns.setText(def_columns);
    	
    	initzero.setSelected(false);
    	
    	// Without a mirror license, the mirrored checkbox and the count controls are disabled
    	// instead of filled.
    	if (hasMirror) {
    		numMirrors.setText(def_mirrors);
    		mirrored.setSelected(def_mirrored);
    		last_mirrored = mirrored.isSelected();
    	} else {
    		enableMirrored(false);
    	}
    	logging.setSelected(def_logging);
    	
    	first_logging = true;

		if (instant != null)
			instant.setSelected(false);

    	last_layout = def_layout;

    	last_raid5_stripesize = def_raid5_stripesize;
    	last_stripe_stripesize = def_stripe_stripesize;
    	last_raid5_numcolumns = def_raid5_numcolumns;
    	last_numcolumns = def_columns;


    	// unavailable layouts fall through to the next one
    	switch (def_layout) {
        // The fall-through order is RAID5, STRIPE_MIRROR, STRIPE, CONCAT_MIRROR, then
        // concatenated. def_layout is 3 and there is no case 3, so the switch starts at default
        // and selects concatenated when that layout is licensed.
        case 1: // RAID5
        	if (hasRaid5) {
                layoutGroup.setSelected(raid5.getModel(), true);
                raid5.setSelected(true);

        	    // RAID-5 writes its own unit and column defaults. The other cases set only the
        	    // stripe unit and keep the def_columns value written at the top of this method.
        	    unitSize.setText(def_raid5_stripesize);
        	    numColumns.setText(def_raid5_numcolumns);

                break;
        	}
        case 4: // STRIPE_MIRROR
        	if (supportLayered) {
                layoutGroup.setSelected(stripedMirror.getModel(), true);
                stripedMirror.setSelected(true);
        	    unitSize.setText(def_stripe_stripesize);
                break;
        	}
        case 2: // STRIPE
        	if (hasStripe) {
                layoutGroup.setSelected(striped.getModel(), true);
                striped.setSelected(true);
        	    unitSize.setText(def_stripe_stripesize);
                break;
        	}
        case 5: // CONCAT_MIRROR
        	if (supportLayered) {
                layoutGroup.setSelected(concatenatedMirror.getModel(), true);
                concatenatedMirror.setSelected(true);
        	    unitSize.setText(def_stripe_stripesize);
                break;
        	}
        default:
        	if (hasConcat) {
                layoutGroup.setSelected(concatenated.getModel(), true);
                concatenated.setSelected(true);
        	    unitSize.setText(def_stripe_stripesize);
                break;
        	}    		
        }
        
		// Disk minimums: striped and mirrored need 2 disks, RAID-5 needs 3, concatenated-mirror
		// needs 2 and striped-mirror needs 4. A 3-disk group therefore enables RAID-5 but not
		// striped-mirror.
		if (hasStripe) {
			if(numdisks < 2) {
				striped.setEnabled(false);
			} else {
				striped.setEnabled(true);
			}
        }
     
		if (hasMirror) {
			if(numdisks < 2) {
				mirrored.setEnabled(false);
			} else {
				mirrored.setEnabled(true);
			}
		}
        	
    	if (hasRaid5) {
    	    if(numdisks < 3 ) {
            	raid5.setEnabled(false);
        	} else {
        	    raid5.setEnabled(true);
		    }
        	// On any OSType other than 0, RAID-5 is disabled for a shared disk group even when
        	// enough disks exist.
        	if (OSType != 0 && model.getDiskGroup().getShared()) {
            	raid5.setEnabled(false);
            }
    	}
            
    	if (supportLayered && hasMirror)
    		concatenatedMirror.setEnabled(true);
    	else
    		concatenatedMirror.setEnabled(false);

    	if (concatenatedMirror.isEnabled()) {
    		if (numdisks < 2) 
    			concatenatedMirror.setEnabled(false);
    	}
    	if (supportLayered && hasMirror && hasStripe)
    		stripedMirror.setEnabled(true);
    	else
    		stripedMirror.setEnabled(false);

    	if (stripedMirror.isEnabled()) {
    		if (numdisks < 4)
    			stripedMirror.setEnabled(false);
    	}
    	
        // null matches neither the mirrored nor the logging checkbox, so setButtons runs its full
        // layout pass.
        setButtons(null);
    }

	
	/**
	 * Rereads licenses and disk counts, then reapplies defaults. buildPanel is not called again,
	 * so which buttons exist stays as first built.
	 */
	public void reset() {
		init();
		if(initialized)
			resetValues();
	}
	
	/**  
	 * Sets the layout params into the volume model object.
	 * The values are set into
	 * the current volume of the model.
	 */
	public final void setValuesInTheModel() {
		setValuesInTheModel(model);	
	}
	
	/**   
	 * Sets the layout params into any volume model object passed externally.
	 * @param model
	 */
	public final void setValuesInTheModel(VolumeDialogModel model) {

    	// set layout params
    	model.setColumns(new Long(numColumns.getValue()).intValue());
    	// The layout code is last_layout as setButtons left it.
    	model.setLayout(last_layout);
    	
    	if (instant != null) {
    		model.setEnableFastResync((instant.isSelected()) ? true : false);
    	}

    	
    	if (logging != null) {
    		model.setEnableLogging((logging.isSelected()) ? true : false);
    	}

    	if (initzero != null) {
    		model.setInitializeToZero((initzero.isSelected()) ? true : false);
    	}
    	if (mirrored != null) {
          	model.setMirrored((mirrored.isSelected()) ? true : false);
    	}
    	// The mirror count is written only when the model's mirrored flag is set. getValue results
    	// are narrowed to int through Long.
    	if (model.isMirrored() ){
        	model.setNoOfMirrors(new Long(numMirrors.getValue()).intValue());
    	}	
    	if (unitSize != null) {
        	model.setStipeUnit(new Long(unitSize.getValue()).intValue());
    	}

        // isNoLayered gives false when layered volumes are unsupported, because nolayered is never
        // created then.
        model.setNoLayeredVolume(isNoLayered());
	}


	
	private void buildPanel() {
		// Creates the layout, mirror and option controls.

        setBorder (new EmptyBorder (VGuiGlobals.insets_8_0_0_0));

        // All five layout buttons are created whatever the licenses say, so later code can call
        // methods on them. Only their placement, group membership and listeners depend on the
        // feature flags.
        layoutGroup = new VButtonGroup();

        layoutPanel = new VContentPanel();
        nocSpinner  = new Spinner();
        tnomSpinner = new Spinner();
        lmcp = new VContentPanel();
        logmircp = new VContentPanel();
        chkboxPanel = new VContentPanel();
        colStripePanel = new VContentPanel();
        mirrorPanel = new VContentPanel();
        int i=0,j=0;

        GridBagConstraints gbc = new GridBagConstraints();
        
        gbc.gridx = i;
        gbc.gridy = j;
	    gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        gbc.insets = VGuiGlobals.emptyInsets;

        // Concatenated chkboxPanel
        concatenated = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_CONCAT_ID"),true);
	    concatenated.setName(VxVmCommon.resource.getText("VOLUME_CONCAT_ID"));
        concatenated.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_CONCAT_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_CONCAT_ID"), concatenated);
        // concatenated and striped join layoutGroup unconditionally, but each is shown only when
        // its license flag allows, or for striped when OSType is 3.
        layoutGroup.add(concatenated);
        
        if (hasConcat) {
            chkboxPanel.placeComponent(concatenated,gbc);
        }

        // Striped chkboxPanel
        striped = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_STRIPE_ID"),false);
	    striped.setName(VxVmCommon.resource.getText("VOLUME_STRIPE_ID"));
        striped.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_STRIPE_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_STRIPE_ID"), striped);
        layoutGroup.add(striped);
        
        // j counts the rows placed in chkboxPanel; it later positions infoArea below them.
        j++;
        gbc.gridy = j;
        if (hasStripe || OSType == 3) {
            chkboxPanel.placeComponent( striped, gbc);
        }

        raid5 = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_RAID5_ID"),false);
	    raid5.setName(VxVmCommon.resource.getText("VOLUME_RAID5_ID"));
        raid5.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_RAID5_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_RAID5_ID"), raid5);
                // RAID-5 joins the group and takes a row only when licensed.
                if (hasRaid5) {
			layoutGroup.add(raid5);
                        j++;
                        gbc.gridy = j;
            		chkboxPanel.placeComponent( raid5, gbc);
                }
        
        concatenatedMirror = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID"),false);
	    concatenatedMirror.setName(VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID"));
        concatenatedMirror.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_CONCAT_MIRROR_ID"), concatenatedMirror);
        
        stripedMirror = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID"),false);
	    stripedMirror.setName(VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID"));
        stripedMirror.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_STRIPE_MIRROR_ID"), stripedMirror);

        // The layered buttons need layered support plus the mirror license, and striped-mirror
        // also needs the stripe license.
        if (supportLayered) {
        	if (hasMirror) {
                layoutGroup.add(concatenatedMirror);
                j++;
                gbc.gridy = j;
            	chkboxPanel.placeComponent(concatenatedMirror,gbc);
        	}
        	if (hasStripe && hasMirror) {
                layoutGroup.add(stripedMirror);
                j++;
                gbc.gridy = j;
            	chkboxPanel.placeComponent(stripedMirror,gbc);
        	}
        }

        // Stripe/Raid5 colStripePanel
        numColumns_l = new VLabel(VxVmCommon.resource.getText("COL_NUM_ID"));
        // placeIntegerCaption returns a new integer field placed beside its label in row 0. The
        // spinner then goes to the next free column, because gridx -1 is
        // GridBagConstraints.RELATIVE.
        numColumns = colStripePanel.placeIntegerCaption(numColumns_l,0,0,1,1,4, null, VGuiGlobals.emptyInsets);
		numColumns.setName(VxVmCommon.resource.getText("COL_NUM_ID"));
        numColumns_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("COL_NUM_DESCR"));
    	numColumns_l.setLabelFor(numColumns);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("COL_NUM_ID"), numColumns_l);

        colStripePanel.setConstraints(-1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, VGuiGlobals.emptyInsets,0,0);
        colStripePanel.add(nocSpinner);


        // OSType 0 uses the WIN text for the stripe unit label, name and mnemonic.
        if (OSType == 0) {
            unitSize_l = new VLabel(VxVmCommon.resource.getText("STRIPE_UNIT_WIN_ID"));
        } else {
            unitSize_l = new VLabel(VxVmCommon.resource.getText("STRIPE_UNIT_ID"));
        }

        unitSize = colStripePanel.placeIntegerCaption(unitSize_l,0,1,1,1,4, null, VGuiGlobals.emptyInsets);
        if (OSType == 0) {
            unitSize.setName(VxVmCommon.resource.getText("STRIPE_UNIT_WIN_ID"));
        } else {
            unitSize.setName(VxVmCommon.resource.getText("STRIPE_UNIT_ID"));
        }
        unitSize_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("STRIPE_UNIT_DESCR"));
        unitSize_l.setLabelFor(unitSize);

        if (OSType == 0) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STRIPE_UNIT_WIN_ID"), unitSize_l);
        } else {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STRIPE_UNIT_ID"), unitSize_l);
        }

	    gbc.gridx = 0;
	    gbc.gridy = 0;

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = VGuiGlobals.emptyInsets;

        layoutPanel.placeComponent(chkboxPanel, gbc); //first panel
				    
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        layoutPanel.placeComponent(colStripePanel, gbc);
				    

       

        // The layout buttons and the column/stripe fields are wrapped in a titled box, which forms
        // the left column of lmcp.
        layoutBox = new VBox(layoutPanel,VxVmCommon.resource.getText("LayoutChooser_LAYOUT"), new Insets(0,5,0,5));
        
        gbc.gridx = 0;
				    
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.VERTICAL;
                    
        lmcp.placeComponent(layoutBox, gbc);

        // Mirror and logging options
        mirrored = new VoCheckBox(VxVmCommon.resource.getText("MIRRORED_ID"));
        mirrored.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("MIRRORED_ID_DESCR"));
        mirrored.setName(VxVmCommon.resource.getText("MIRRORED_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MIRRORED_ID"), mirrored);
        // Toggling mirrored reaches setButtons, which only resets the mirror controls and returns.
        mirrored.addActionListener(this);
	    gbc.gridy = 0;
	    gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        mirrorPanel.placeComponent(mirrored, gbc);
        
       	numMirrors_l = new VLabel(VxVmCommon.resource.getText("MIRROR_NUM_ID"));
		
	    gbc.gridy = 1;

        mirrorPanel.placeComponent(numMirrors_l, gbc);
        // numMirrors is built directly rather than through placeIntegerCaption, so it sits in
        // column 1 with its spinner in column 2.
        numMirrors = new VIntegerTextField(null,3);
		numMirrors.setName(VxVmCommon.resource.getText("LayoutChooser_MIRROR_NUM"));

		gbc.gridx = 1;

        mirrorPanel.placeComponent(numMirrors, gbc);
        
        numMirrors_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("MIRRORED_DESCR"));
        numMirrors_l.setLabelFor (numMirrors);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MIRROR_NUM_ID"), numMirrors_l);
        
        gbc.gridx = 2;

        mirrorPanel.placeComponent(tnomSpinner, gbc);
   
        mirrorBox = new VBox(mirrorPanel, VxVmCommon.resource.getText("LayoutChooser_MIRROR_INFO"), VGuiGlobals.insets_0_5_5_5);
        gbc.gridx = 0;
	    gbc.gridwidth = GridBagConstraints.RELATIVE;
	    gbc.gridy = GridBagConstraints.RELATIVE;

        gbc.anchor = GridBagConstraints.CENTER;

        logmircp.placeComponent(mirrorBox, gbc);
        
        logging = new VoCheckBox(VxVmCommon.resource.getText("ENABLE_LOGGING_ID"),false);
        logging.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ENABLE_LOGGING_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ENABLE_LOGGING_ID"), logging);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = VGuiGlobals.insets_0_10_0_0; 

        logmircp.placeComponent(logging, gbc);
        logging.addActionListener(this);
        
        // When instant exists, logging starts disabled, because checkLogging enables it only while
        // instant is checked.
        if (supportInstant) {
    		instant = new VoCheckBox(VxVmCommon.resource.getText("ENABLE_INSTANT_ID"),false);
	        instant.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ENABLE_INSTANT_ID"));
	        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ENABLE_INSTANT_ID"), instant);

	        gbc.anchor = GridBagConstraints.WEST;
	        gbc.insets = VGuiGlobals.insets_0_10_0_0;
	
	        logmircp.placeComponent(instant, gbc);
	         instant.addActionListener(this);
	         logging.setEnabled(false);
        }
         
        initzero = new VoCheckBox(VxVmCommon.resource.getText("INIT_ZERO_ID"),false);
        initzero.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("INIT_ZERO_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("INIT_ZERO_ID"), initzero);
        initzero.addActionListener(this);
   
		// Initialize-to-zero is placed only when OSType is not 0 and snapshot is unset, but it is
		// always created, so setValuesInTheModel can read it.
		if (OSType != 0
			&& snapshot != true) {
            logmircp.placeComponent(initzero, gbc);
		}
		
		// nolayered is created only when layered volumes are supported; checkLayered and
		// isNoLayered handle the null case.
		if (supportLayered) {
			nolayered = new VoCheckBox(VxVmCommon.resource.getText("NO_LAYER_VOL_ID"),false);
		    nolayered.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("NO_LAYER_VOL_DESCR"));
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("NO_LAYER_VOL_ID"), nolayered);
		    nolayered.addActionListener(this);
	        logmircp.placeComponent(nolayered, gbc);
		}
	    
	    gbc.gridx = GridBagConstraints.RELATIVE;
	    gbc.gridy = 0;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbc.insets = VGuiGlobals.insets_0_3_0_0;

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;	    
        
        lmcp.placeComponent(logmircp, gbc);

        //set the check boxes
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        placeComponent(lmcp,gbc);


  
        // action commands carry the layout codes
        if (hasConcat) {
            // Listeners are attached only to available layouts. processEvent compares the event
            // source and does not read these action commands.
            concatenated.addActionListener(this);
			concatenated.setActionCommand((new Integer(3)).toString());
        }
        if (hasStripe) {
            striped.addActionListener(this);
			striped.setActionCommand((new Integer(2)).toString());
        }
		if (hasRaid5) {
            raid5.addActionListener(this);
			raid5.setActionCommand((new Integer(1)).toString());
		}
		if (supportLayered) {
            concatenatedMirror.addActionListener(this);
			concatenatedMirror.setActionCommand((new Integer(5)).toString());  
            stripedMirror.addActionListener(this);
			stripedMirror.setActionCommand((new Integer(4)).toString());
		}

        // The spinner buttons feed processEvent, which steps the count fields within
        // columnMin..columnMax and mirrorMin..mirrorMax.
        nocSpinner.getIncrementButton().addActionListener(this);
        nocSpinner.getDecrementButton().addActionListener(this);
        tnomSpinner.getIncrementButton().addActionListener(this);
        tnomSpinner.getDecrementButton().addActionListener(this);
              
        // The document callbacks are empty, so typing in a field triggers nothing until a spinner
        // or layout event rereads it.
        numColumns.getDocument().addDocumentListener(this);
        numColumns.setText(def_columns);
        unitSize.setText(def_stripe_stripesize);

        // The help text starts with the default layout's description and sits two rows below the
        // count of placed layout rows.
        infoArea = new VInfoArea(getLayoutDescription(def_layout));
        infoArea.setBorder(new EmptyBorder(VGuiGlobals.insets_5_5_5_5));
        infoArea.hideSeparator();

        gbc.gridx = 0;
        gbc.gridy = j+2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        placeComponent(infoArea,gbc);  
                
        // The mirror count field gets its listener and default only when mirroring is licensed.
        if (hasMirror) {        
            numMirrors.getDocument().addDocumentListener(this);
            numMirrors.setText(def_mirrors);
        }
    }
	
	
	/**
	 * Maps a layout code to its help text. Any other code, such as the 0 that getVolumeLayout
	 * returns when nothing is selected, gives an empty string.
	 */
	public String getLayoutDescription(int layout) {
        switch (layout) {
        case 4: // STRIPE_MIRROR
            return VxVmCommon.resource.getText("LayoutChooser_STRIPEDPRO_DEF");
        case 2: // STRIPE
            return VxVmCommon.resource.getText("LayoutChooser_STRIPED_DEF");
        case 1: // RAID5
            return VxVmCommon.resource.getText("LayoutChooser_RAID5_DEF");
        case 5: // CONCAT_MIRROR
            return VxVmCommon.resource.getText("LayoutChooser_CONCATPRO_DEF");
        case 3: // CONCAT
            return VxVmCommon.resource.getText("LayoutChooser_CONCAT_DEF");
        default:
            return "";
        }
    }

	// ----------------------------------------------------------------------

    public void actionPerformed(ActionEvent e) {
        // All registered buttons and checkboxes share this handler; processEvent decides what to
        // do by comparing the source.
        processEvent(e.getSource());
    }

	// ----------------------------------------------------------------------
    // DocumentListener methods
    
    public void changedUpdate(DocumentEvent e)  {}
    /**
     * Field values are read on demand by the spinner handlers and setValuesInTheModel, so these
     * callbacks have nothing to do.
     */
    public void insertUpdate(DocumentEvent e)   {}
    public void removeUpdate(DocumentEvent e)   {}
    
    /**
     * Sets the count and pushes it into the field without checking it against mirrorMin or
     * mirrorMax.
     */
    public void setNumMiro(int num){
    	numMiro = num;
    	updateNumMiro();
    }
    
    public void updateNumMiro() {
    	// Writes the tracked count into the field.
    	numMirrors.setText(Integer.toString(numMiro));
    }
    
    /**
     * Writes numCol into the field; the spinner handlers call this only when the count actually
     * changed.
     */
    public void updateNumCol() {
    	numColumns.setText(Integer.toString(numCol));
    }

	// ----------------------------------------------------------------------

    private void processEvent(Object source) {

        // Both maxima are recomputed from the disk count on every event, so here mirrorMax equals
        // the disk count rather than the licensed limit applied in init.
        columnMax = model.getDiskGroup().getNumdisks();
        mirrorMax = columnMax;

        // The help text is refreshed first, for any source.
        infoArea.setInfoMessage(getLayoutDescription(getVolumeLayout()));

        if(source.equals(concatenated) || source.equals(striped)
            || source.equals(raid5) || source.equals(mirrored)
            || source.equals(logging)) {

            setButtons(source);
            mirrorMin = 1;

        } else if(source.equals(concatenatedMirror) || source.equals(stripedMirror)) {  

            // Layered layouts need at least two mirrors, so an empty field or a count of 1 is
            // raised to 2.
            setButtons(source);
            mirrorMin = 2;
            
            if(numMirrors.getText().length() <= 0  ||
                numMirrors.getText().equals("1")) {
                    setNumMiro(mirrorMin);
            }

        } else if (source.equals(nocSpinner.getIncrementButton())){  // INC_COLUMNS

            // Example with 4 disks: from 3 the increment gives 4 and rewrites the field; from 4
            // the count stays 4 and the field is left untouched.
            numCol = new Long(numColumns.getValue()).intValue();
            if (numCol < columnMax)  {
                numCol++;
                updateNumCol();
            } else {
                numCol = columnMax;
            }

        } else if (source.equals(nocSpinner.getDecrementButton())) {  // DEC_COLUMNS

            // columnMin is 2, or 3 after setButtons chose RAID-5, so with RAID-5 a field showing 3
            // does not go lower.
            numCol = new Long(numColumns.getValue()).intValue();
            if (numCol > columnMin)  {
                numCol--;
                updateNumCol();
            } else {
                numCol = columnMin;
            }

        } else if (source.equals(tnomSpinner.getIncrementButton())) {  // INC_MIRRORS 

            // With 3 disks and a field showing 2, the increment gives 3; a further press leaves 3.
            numMiro = new Long(numMirrors.getValue()).intValue();
            if (numMiro < mirrorMax)  {
                numMiro++;
                updateNumMiro();
            } else {
                numMiro = mirrorMax;
            }

        } else if (source.equals(tnomSpinner.getDecrementButton())) {   // DEC_MIRRORS

            // mirrorMin is 1, or 2 after a layered layout was chosen, so a layered volume cannot
            // go below two mirrors.
            numMiro = new Long(numMirrors.getValue()).intValue();
            if (numMiro > mirrorMin)  {
                numMiro--;
                updateNumMiro();
            } else {
                numMiro = mirrorMin;
            }

        } else if (source.equals(instant) && isRaid5() != true && logging != null) {
            // raid5 is not possible with mirror, nor log-only therefore the
            // log-only request is disabled.

            if (instant.isSelected() && isMirrored()) {
                // Logging is enabled and checked only when instant and mirrored are both checked;
                // otherwise it is disabled and cleared.
                logging.setEnabled(true);
                logging.setSelected(true);

            } else {
                logging.setEnabled(false);
                logging.setSelected(false);
            }
        }
    }

	// ----------------------------------------------------------------------
    
    public int getVolumeLayout() {
		// Each check overwrites the previous one, so with one selection the result is that
		// button's code, and 0 means no available button is selected.
		int layout = 0;

		if (hasConcat && concatenated.isSelected()) {
			layout =  3;
		}
		if (hasStripe && striped.isSelected()) {
			layout =  2;
		}

		if (hasRaid5 && raid5.isSelected()) {
			layout =  1;
		}

		if (supportLayered && concatenatedMirror.isSelected()) {
			layout =  5;
		}
		if (supportLayered && stripedMirror.isSelected()) {
			layout =   4;
		}
		return layout;
	} 

    // ----------------------------------------------------------------------

    public void setButtons(Object source )   {

        //check only once for Number of disks
        numdisks = model.getDiskGroup().getNumdisks();
	
        // If change mirrored, enable or disable the num of mirrors
        if ( source == mirrored ) {
            
    		// A mirrored toggle only resets the mirror controls; the layout and stash logic below
    		// is skipped.
    		resetMirrorParams((mirrored.isSelected())? true : false);

            return;

        } else if (source == logging ) {

            //nothing to do for the logging checkbox
            return;

        }
        // columnMin is reset on each pass and raised to 3 only for RAID-5.
        columnMin = 2;

        if ( isRaid5() ) {
            
            unitSize.setEnabled(true);
            unitSize_l.setEnabled(true);
            numColumns.setEnabled(true);
            nocSpinner.setEnabled(true);
            numColumns_l.setEnabled(true);

            // RAID-5 cannot be mirrored here, so the checkbox is cleared, disabled and its count
            // controls turned off.
            mirrored.setEnabled(false);

            mirrored.setSelected(false);
            resetMirrorParams(false);

    			// Logging is available for RAID-5 except on LDM disk groups.
    			if (!bLDMDiskGroup) {
		            logging.setEnabled(true);
                } else {
		            logging.setEnabled(false);
                }

            columnMin = 3;

            // Example: on striped with 4 columns and unit 128, choosing RAID-5 saves "128" and "4"
            // here and loads "32" and "3". Going back to striped saves the RAID-5 values and
            // restores "128" and "4".
            if (last_layout == 2 ||
                last_layout == 4) {

                last_stripe_stripesize = unitSize.getText();
                last_numcolumns = numColumns.getText();
            }
            
            // Stashed values are loaded only when arriving from another layout, so repeated RAID-5
            // events keep what the user typed.
            if (last_layout != 1) {
                unitSize.setText(last_raid5_stripesize);

                numColumns.setText(last_raid5_numcolumns);
            }

            last_layout = 1;
            
        } else if (isStriped()) {
                
            // Mirroring a striped volume needs the mirror license and at least 2 disks.
            if (hasMirror && numdisks >= 2) {
                mirrored.setEnabled(true);
            } else {
                mirrored.setEnabled(false);
            }

            // Leaving a layered layout clears mirrored, which that layout had forced on;
            // last_mirrored may restore it further down.
            if (last_layout == 4 ||
				last_layout == 5) {
                mirrored.setEnabled(true);
                mirrored.setSelected(false);
            }
			resetMirrorParams((mirrored.isSelected())? true : false);

            //enable stripe parameters (stripe size and number of columns)
            unitSize.setEnabled(true);
            unitSize_l.setEnabled(true);
            numColumns.setEnabled(true);
            nocSpinner.setEnabled(true);
            numColumns_l.setEnabled(true);

            if (last_layout == 1) {
                last_raid5_stripesize = unitSize.getText();
                last_raid5_numcolumns = numColumns.getText();
            }
            // Striped and striped-mirror share one stash, so switching between them keeps the
            // fields and only arriving from elsewhere restores them.
            if (last_layout != 2 &&
				last_layout != 4) {
                             unitSize.setText(last_stripe_stripesize);
                             numColumns.setText(last_numcolumns);
			}

			// isStriped also matches striped-mirror, so this branch handles both codes 4 and 2.
			if (isStripedMirror()) {
		        last_layout = 4;
		    }
			else  {
	    	    last_layout = 2;
			}
		} else if (isConcatenated()) {

                // The same mirror rule as for striped applies: mirror license and at least 2
                // disks.
                if (hasMirror && numdisks >= 2) {
                    mirrored.setEnabled(true);
                } else {
                    mirrored.setEnabled(false);
                }
    
                if (last_layout == 4 ||
                    last_layout == 5) {
                    mirrored.setEnabled(true);
                    mirrored.setSelected(false);
                }

                resetMirrorParams((mirrored.isSelected())? true : false);
                
                //disable invalid parameters (stripe size and number of columns)
                unitSize.setEnabled(false);
                numColumns.setEnabled(false);
                nocSpinner.setEnabled(false);
                unitSize_l.setEnabled(false);
                numColumns_l.setEnabled(false);
                // Values typed under RAID-5 or a striped layout are saved before leaving. The
                // disabled fields keep their text, which setValuesInTheModel still writes.
                if (last_layout == 1) {
                    last_raid5_stripesize = unitSize.getText();
                    last_raid5_numcolumns = numColumns.getText();
                }
                if (last_layout == 2 ||
                    last_layout == 4) {
                    last_stripe_stripesize = unitSize.getText();
                    last_numcolumns = numColumns.getText();
                }
                // isConcatenated also matches concatenated-mirror, so this branch picks code 5 or
                // 3.
                if (isConcatenatedMirror()) {
                    last_layout = 5;
                } else {
                    last_layout = 3;
                }
        }
			
        // Layered layouts always force mirrored on and lock it. Otherwise a layout change restores
        // the saved choice (RAID-5 keeps it cleared), and an unchanged layout saves the current
        // choice.
        if (isLayered()) {
            mirrored.setSelected(true);
            mirrored.setEnabled(false);
        } else if (prev_layout != last_layout) {
			if (!isRaid5()) {
				mirrored.setSelected(last_mirrored);
			}
		} else {
        		last_mirrored = isMirrored();
        }
        // Run again so the count controls, logging and no-layered follow the final mirrored state
        // decided above.
        resetMirrorParams((mirrored.isSelected())? true : false);
       
   		// In a SAN VM environment, non-RAID-5 layouts start with logging off.
   		if (!isRaid5() && sanvm) {
   		    logging.setSelected(false);
   		}

   		// RAID-5 on a non-LDM group always gets logging enabled and checked.
   		if (isRaid5() && !bLDMDiskGroup) {
			logging.setEnabled(true);
			logging.setSelected(true);
   		}
       	
        // For non-RAID-5 layouts with an instant checkbox, logging follows instant: it is cleared
        // when instant is off and checked when instant is on and the volume is mirrored.
        if (!isRaid5() && instant != null) {

            if (instant.isSelected()) {
                if (isMirrored()) {
                    logging.setSelected(true);
                }

            } else {
                logging.setSelected(false);
            }
        }
        
	    // Saved last so that the next call can tell whether the layout changed.
	    prev_layout = last_layout;
    }

	// ----------------------------------------------------------------------

	public void enableMirrored (boolean enabledMirror){
		// Switches the checkbox together with the count label, field and spinner; the selection
		// itself is not changed.
		mirrored.setEnabled(enabledMirror);

		numMirrors_l.setEnabled(enabledMirror);
		numMirrors.setEnabled(enabledMirror);
		tnomSpinner.setEnabled(enabledMirror);
	}
	// ----------------------------------------------------------------------

	public boolean isRaid5() {
		
    	// Without a RAID-5 license the button is outside layoutGroup, so it is reported as not
    	// selected.
    	if (hasRaid5) {
            return ((layoutGroup.getSelection()).equals(raid5.getModel()));
    	} else {
    		return false;
    	}
	}

	// ----------------------------------------------------------------------

	public boolean isConcatenated() {
        // Also counts concatenated-mirror, so the concatenated branch of setButtons covers both
        // layouts.
        if (supportLayered) {
            return ((layoutGroup.getSelection()).equals(concatenated.getModel()) ||
				(layoutGroup.getSelection()).equals(concatenatedMirror.getModel()));
		}
		else {
			return ((layoutGroup.getSelection()).equals(concatenated.getModel()));
		}

	}

	// ----------------------------------------------------------------------

	public boolean isConcatenatedMirror() {
        if (supportLayered) {
            // Only true for the layered concatenated button; setButtons uses it to choose code 5
            // over 3.
            return ((layoutGroup.getSelection()).equals(concatenatedMirror.getModel()));
        } else {
            return false;
		}

	}
	
	// ----------------------------------------------------------------------

    public boolean isMirrored() {
		return (mirrored.isSelected());
	}

	// ----------------------------------------------------------------------

	public boolean isLayered() {
        // Both layered buttons exist in the group only when supportLayered is true, so otherwise
        // the answer is false.
        if (supportLayered) {
            return ((layoutGroup.getSelection()).equals(stripedMirror.getModel()) ||
				(layoutGroup.getSelection()).equals(concatenatedMirror.getModel()));
        } else {
            return false;
		}

	}

	public boolean isNoLayered() {
        // nolayered exists only when layered volumes are supported, so the flag check also avoids
        // a null widget.
        if (supportLayered) {
            return (nolayered.isSelected());
        } else {
            return false;
		}

	}
	// ----------------------------------------------------------------------

	public boolean isStriped() {
        // Also counts striped-mirror, so the striped branch of setButtons covers both layouts.
        if (supportLayered) {
			return ((layoutGroup.getSelection()).equals(striped.getModel()) ||
				(layoutGroup.getSelection()).equals(stripedMirror.getModel()));
		}
		else {
			return ((layoutGroup.getSelection()).equals(striped.getModel()));
		}

	}

	// ----------------------------------------------------------------------

	public boolean isStripedMirror() {
        if (supportLayered) {
			// Only true for the layered striped button; setButtons uses it to choose code 4 over
			// 2.
			return ((layoutGroup.getSelection()).equals(stripedMirror.getModel()));
		} else {
			return false;
		}

	}

	// ----------------------------------------------------------------------

	public void resetMirrorParams(boolean enable) {
	   
        //turn off or on set of options based on mirrored selection

        getVolumeLayout();
        
        // Enables or disables the mirror count controls, then refreshes last_mirrored (only while
        // the layout stays, so a layout change keeps the saved choice) and the logging and
        // no-layered options that depend on it.
        if (enable == true) {
        
            numMirrors.setEnabled(true);
            tnomSpinner.setEnabled(true);
            numMirrors_l.setEnabled(true);
    
        } else {
        
    	   numMirrors.setEnabled(false);
            tnomSpinner.setEnabled(false);
            numMirrors_l.setEnabled(false);
        }

        // For LDM disk groups, mirrorMax is set to 1 here.
        if (bLDMDiskGroup) {
            mirrorMax = 1;
        }
        
        if (prev_layout == getVolumeLayout()) {
            last_mirrored = isMirrored();
        }
        
		// Logging and no-layered depend on the mirrored state just applied, so they are checked
		// last.
		checkLogging();
		checkLayered();
	}
	
	// ----------------------------------------------------------------------

    private void checkLogging() { 

    	// Logging needs a mirrored or RAID-5 volume. Otherwise it is cleared and first_logging is
    	// set back so the default applies next time.
    	if ((isMirrored() == true || isRaid5()) == false) {

			// disable the dirty region logging option
			logging.setEnabled(false);
			logging.setSelected(false);	

			// change the initialization flag
			first_logging = true;

        // we have mirrored volume,take the default for dirty region log
        } else {

			// On non-LDM groups with an instant checkbox, logging is enabled only while instant is
			// checked; without instant it is always enabled. LDM groups never allow it.
			if (!bLDMDiskGroup)
				if (instant != null) {
					if (instant.isSelected()) {
						logging.setEnabled(true);
					} else {
						logging.setEnabled(false);
					}
				} else {
		            logging.setEnabled(true);
				}
			else {
	            logging.setEnabled(false);
			    logging.setSelected(false);
			}

        	// When mirrored is true, shows a dirty region logging option

			if (first_logging == true) {

				// no default logging for LDM disk groups
				if (bLDMDiskGroup) {
					logging.setSelected(false);

				// in sanVM environment, first logging defaults to be off
				// when creating a mirrored volume
        		} else if (isMirrored() && sanvm && ! isRaid5()) {
					logging.setSelected(false);			
		
			    } else if (isRaid5() == false &&
    			    instant != null && instant.isSelected()) {

					// The default counts as applied only when logging is turned on. The branches
					// that turn it off leave first_logging true, so the default is tried again on
					// the next check.
					first_logging = false;
					logging.setSelected(true);
				} else if (instant == null) {
					// Without an instant checkbox, the first mirrored or RAID-5 setup turns
					// logging on; checking mirrored on a concatenated volume, for example, checks
					// logging too.
					first_logging = false;
					logging.setSelected(true);
				} else {
					logging.setSelected(false);
				}
			}
		}
    }
    
    private void checkLayered() {
    	// No-layered is offered only for a mirrored layout that is not already layered; nolayered
    	// is null when layered volumes are unsupported.
    	if (isMirrored() && !isLayered()) {
    		if (nolayered != null)
    		nolayered.setEnabled(true);
    	} else {
    		if (nolayered != null)
    		nolayered.setEnabled(false);    		
    	}
    }
}
