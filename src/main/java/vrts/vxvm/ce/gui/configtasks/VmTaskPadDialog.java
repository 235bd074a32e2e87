/*
 * Builds a task-pad dialog of large icon buttons, each paired with a title label and a wrapped,
 * read-only description, that launch volume-manager tasks against the IData object passed in. The
 * tasks are create disk group, create volume, add mirror, resize volume, change configuration, and
 * statistics when the OS type is 0. A one-second javax.swing.Timer repeatedly re-queries disks and
 * volumes to enable or disable three of the buttons. A startup checkbox stores a Boolean under
 * "StartupShow" in the shared VxVmCommon.vup preferences. getInstance builds one static dialog
 * lazily, and closeWindow stops its timer, disposes it and clears the reference so the next
 * getInstance builds a fresh one.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.Timer;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.AddMirrorAction;
import vrts.vxvm.ce.gui.actions.ChangeCfgAction;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.ResizeVolumeAction;
import vrts.vxvm.ce.gui.actions.StatisticAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

public class VmTaskPadDialog extends VDialog implements ActionListener
{
    JButton btnCreateVolume;
    JButton btnCreateDG;
    JButton btnAddMirror;
    JButton btnResizeVolume;
    JButton btnSearch;
    JButton btnStat;
    JButton btnChangeCfg;
    VLabel lblCreateVolume;
    VLabel lblCreateDG;
    VLabel lblAddMirror;
    VLabel lblResizeVolume;
    VLabel lblSearch;
    VLabel lblStat;
    VLabel lblChangeCfg;
    VoCheckBox chkStartupShow;
    
    /**
     * Host object handed to every query and task action; it is fixed for the life of the dialog.
     */
    IData obj;
    /**
     * Drives updateBtnStatus once a second; closeWindow stops it and sets it to null, which the
     * null checks in updateBtnStatus rely on.
     */
    Timer timer;
    /**
     * Preferences loaded into this field in the constructor; the startup flag itself is read from
     * and written to VxVmCommon.vup instead.
     */
    VHashMap vup = null;
    /**
     * Mirrors the startup checkbox; it stays false when VxVmCommon.vup is null at construction, so
     * the box then starts unchecked.
     */
    boolean bShow = false;

    /**
     * Single shared dialog used by getInstance and closeWindow; it is only set by getInstance, so
     * a dialog built directly through the public constructor is not stored here.
     */
    private static VmTaskPadDialog instance = null;

    /**
     * Result of VxVmCommon.getOSType; 0 selects the "expand" wording and adds the Statistics row,
     * any other value selects the "resize" wording and omits that row.
     */
    int OSType;

    /**
     * Returns the stored dialog if one exists, ignoring the frame and object given on later calls;
     * only the first call after a close builds, and so shows, a new dialog.
     */
    public static VmTaskPadDialog getInstance( VBaseFrame bframe, IData obj ) {

	if (instance == null) {
	    instance = new VmTaskPadDialog( bframe, obj );
	}
        return(instance);
    }

    public VmTaskPadDialog( VBaseFrame p_bframe, IData obj )
    {
        super( p_bframe, 
		VxVmCommon.getLocalizedDialogTitle("TaskPadDialog_TITLE", obj),
		false,
		false
	     );

	if (vup == null) {
	    vup= VPreferences.getUserPreferences(VxVmCommon.appname);
	}
	OSType = VxVmCommon.getOSType(obj);

	this.obj = obj;
	VContentPanel mainPanel = new VContentPanel();

	// West column holds create disk group (row 0), add mirror (row 1) and statistics (row 2, only
	// for OSType 0); east column holds create volume, resize and change configuration in rows 0 to
	// 2.
	VPanel westPanel = new VPanel( new GridBagLayout() );
	VPanel eastPanel = new VPanel( new GridBagLayout() );
	VPanel mainContentPanel = new VPanel( new BorderLayout() );

	///////////////////////////////////////////////////////
	// create disk group
	//////////////////////////////////////////////////////
	VoTextArea textArea = new VoTextArea( 
	    VxVmCommon.resource.getText( "CreateDiskGroup_INFO" ), 2, 20 ) {

	    // Keeps the description text out of the focus cycle so keyboard traversal moves only
	    // between the buttons, the checkbox and the action panel.
	    public boolean isFocusable() {
		return false;
	    }
	};
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        textArea.setRequestFocusEnabled( false );
        textArea.setEditable( false );

	lblCreateDG = new VLabel(VxVmCommon.resource.getText("NEW_DG_TITLE"));

	// The first label's font supplies the name and size for every bolded label below, so all
	// titles share one base font.
	Font f = lblCreateDG.getFont();
	if (VxVmCommon.bBold)
            lblCreateDG.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

	VContentPanel textPanel = new VContentPanel();
	textPanel.setLayout(new GridBagLayout());
	// Each text panel stacks the title in row 0, a separator in row 1 and the description in row
	// 2.
	textPanel.add( lblCreateDG,
		new GridBagConstraints(
	        0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );
	textPanel.placeSeparator(1 , 0);
	textPanel.add( textArea,
		new GridBagConstraints(
	        0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );

    	// Buttons carry only an image; their accessible name and mnemonic come from the label
    	// linked by setLabelFor further down.
    	btnCreateDG = new JButton(VxVmCommon.images.CREATE_DISKGROUP_LARGE);
	btnCreateDG.addActionListener(this);

    	westPanel.add( btnCreateDG,
		    new GridBagConstraints( 
		    0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(0, 2, 2, 2), 0, 0 ) );
    	westPanel.add( textPanel,
		    new GridBagConstraints( 
		    1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(0, 2, 2, 2), 0, 0 ) );

	
	//////////////////////////////////////////////////////
	// Create Volume
	////////////////////////////////////////////////////
	textArea = new VoTextArea( 
	    VxVmCommon.resource.getText( "CreateVolume_INFO" ), 2, 20 ) {

	    public boolean isFocusable() {
		return false;
	    }
	};
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        textArea.setRequestFocusEnabled( false );
        textArea.setEditable( false );

	lblCreateVolume = new VLabel(VxVmCommon.resource.getText("CREATE_VOLUME_TITLE"));

	if (VxVmCommon.bBold)
            lblCreateVolume.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

	textPanel = new VContentPanel();
	textPanel.setLayout(new GridBagLayout());
	textPanel.add( lblCreateVolume,
		new GridBagConstraints(
	        0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );
	textPanel.placeSeparator(1 , 0);
	textPanel.add( textArea,
		new GridBagConstraints(
	        0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );

    	btnCreateVolume = new JButton(VxVmCommon.images.CREATE_VOLUME_LARGE);
	btnCreateVolume.addActionListener(this);

    	// East-column buttons use a left inset of 10 instead of 2, which spaces the two columns
    	// apart.
    	eastPanel.add( btnCreateVolume,
		    new GridBagConstraints( 
		    0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(0, 10, 2, 2), 0, 0 ) );
    	eastPanel.add( textPanel,
		    new GridBagConstraints( 
		    1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(0, 2, 2, 2), 0, 0 ) );

	/////////////////////////////////////////////////////////////
	// Add mirror
	////////////////////////////////////////////////////////////
	textArea = new VoTextArea( 
	    VxVmCommon.resource.getText( "AddMirror_INFO" ), 2, 20 ) {

	    public boolean isFocusable() {
		return false;
	    }
	};
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        textArea.setRequestFocusEnabled( false );
        textArea.setEditable( false );

	lblAddMirror = new VLabel(VxVmCommon.resource.getText("ADD_MIRROR"));

	if (VxVmCommon.bBold)
            lblAddMirror.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

	textPanel = new VContentPanel();
	textPanel.setLayout(new GridBagLayout());
	textPanel.add( lblAddMirror,
		new GridBagConstraints(
	        0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );
	textPanel.placeSeparator(1 , 0);
	textPanel.add( textArea,
		new GridBagConstraints(
	        0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );

    	btnAddMirror = new JButton(VxVmCommon.images.MIRROR_ADD_LARGE);
	btnAddMirror.addActionListener(this);

    	// Rows after the first get a top inset of 5 to separate the task rows vertically.
    	westPanel.add( btnAddMirror,
		    new GridBagConstraints( 
		    0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 2, 2, 2), 0, 0 ) );
    	westPanel.add( textPanel,
		    new GridBagConstraints( 
		    1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 2, 2, 2), 0, 0 ) );

	///////////////////////////////////////////////////
	// Resize Volume
	//////////////////////////////////////////////////
	textArea = new VoTextArea( 
	    VxVmCommon.resource.getText( "ResizeVolume_INFO" ), 2, 20 ) {

	    public boolean isFocusable() {
		return false;
	    }
	};
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        textArea.setRequestFocusEnabled( false );
        textArea.setEditable( false );

	// Title text follows OSType, and the same test is repeated when the mnemonic is set, so the
	// mnemonic always matches the shown title.
	if (OSType == 0) {
	lblResizeVolume = new VLabel(VxVmCommon.resource.getText("EXPAND_VOLUME_TITLE"));
	} else {
	lblResizeVolume = new VLabel(VxVmCommon.resource.getText("RESIZE_VOLUME_TITLE"));
	}

	if (VxVmCommon.bBold)
            lblResizeVolume.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

	textPanel = new VContentPanel();
	textPanel.setLayout(new GridBagLayout());
	textPanel.add( lblResizeVolume,
		new GridBagConstraints(
	        0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );
	textPanel.placeSeparator(1 , 0);
	textPanel.add( textArea,
		new GridBagConstraints(
	        0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );

    	// The same expand icon is used whichever title was chosen above.
    	btnResizeVolume = new JButton(VxVmCommon.images.EXPAND_VOLUME_LARGE);
	btnResizeVolume.addActionListener(this);

    	eastPanel.add( btnResizeVolume,
		    new GridBagConstraints( 
		    0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 10, 2, 2), 0, 0 ) );
    	eastPanel.add( textPanel,
		    new GridBagConstraints( 
		    1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 2, 2, 2), 0, 0 ) );

	////////////////////////////////////////////////////
	// Statistics
	///////////////////////////////////////////////////
	if (OSType == 0) {
	// Built only when OSType is 0; otherwise lblStat and btnStat stay null, the accessibility
	// block below is skipped by the same test, and actionPerformed never matches a null source.
	textArea = new VoTextArea( 
	    VxVmCommon.resource.getText( "Statistic_INFO" ), 2, 20 ) {

	    public boolean isFocusable() {
		return false;
	    }
	};
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        textArea.setRequestFocusEnabled( false );
        textArea.setEditable( false );

	lblStat = new VLabel(VxVmCommon.resource.getText("STAT_VIEW_ONLINE_TITLE"));

	if (VxVmCommon.bBold)
            lblStat.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

	textPanel = new VContentPanel();
	textPanel.setLayout(new GridBagLayout());
	textPanel.add( lblStat,
		new GridBagConstraints(
	        0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );
	textPanel.placeSeparator(1 , 0);
	textPanel.add( textArea,
		new GridBagConstraints(
	        0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );

    	btnStat = new JButton(VxVmCommon.images.STATISTIC_LARGE);
	btnStat.addActionListener(this);

    	westPanel.add( btnStat,
		    new GridBagConstraints( 
		    0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 2, 2, 2), 0, 0 ) );
    	westPanel.add( textPanel,
		    new GridBagConstraints( 
		    1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 2, 2, 2), 0, 0 ) );
	}

	//////////////////////////////////////////////////
	// Change Configuration
	/////////////////////////////////////////////////
	textArea = new VoTextArea( 
	    VxVmCommon.resource.getText( "Config_INFO" ), 2, 20 ) {

	    public boolean isFocusable() {
		return false;
	    }
	};
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        textArea.setRequestFocusEnabled( false );
        textArea.setEditable( false );

	lblChangeCfg = new VLabel(VxVmCommon.resource.getText("CHANGE_CFG"));

	if (VxVmCommon.bBold)
            lblChangeCfg.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

	textPanel = new VContentPanel();
	textPanel.setLayout(new GridBagLayout());
	textPanel.add( lblChangeCfg,
		new GridBagConstraints(
	        0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );
	textPanel.placeSeparator(1 , 0);
	textPanel.add( textArea,
		new GridBagConstraints(
	        0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER ,GridBagConstraints.BOTH,
	        new Insets(0, 2, 2, 0), 0, 0) );

    	btnChangeCfg = new JButton(VxVmCommon.images.EDIT_CONFIG_LARGE);
	btnChangeCfg.addActionListener(this);

    	eastPanel.add( btnChangeCfg,
		    new GridBagConstraints( 
		    0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 10, 2, 2), 0, 0 ) );
    	eastPanel.add( textPanel,
		    new GridBagConstraints( 
		    1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(5, 2, 2, 2), 0, 0 ) );

	// A stored value wins; a missing key defaults to true, so the task pad is shown at startup
	// until the user clears the box.
	if (VxVmCommon.vup != null) {
	    Boolean b = (Boolean)VxVmCommon.vup.get("StartupShow");
	    if (b != null) {
	    	bShow = b.booleanValue();
	    } else {
	    	bShow = true;
	    }
	}
	chkStartupShow = new VoCheckBox( VxVmCommon.resource.getText("STARTUP_SHOW"));
	chkStartupShow.addActionListener(this);
	chkStartupShow.setSelected(bShow);

	// The mnemonic is attached to the checkbox itself, since it has no separate label.
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("STARTUP_SHOW"),
		chkStartupShow);

	mainContentPanel.add( westPanel, BorderLayout.WEST );
	mainContentPanel.add( eastPanel, BorderLayout.EAST );
	mainPanel.add(mainContentPanel);
	// The separator is placed between the task grid and the startup checkbox.
	mainPanel.placeSeparator(8 , 0);
	mainPanel.add(chkStartupShow);
	setVContentPanel( mainPanel );

	VActionPanel  bPanel = new VActionPanel( false, false, false,true,false, true );
	// The cancel button is relabelled as Close; pressing it goes through cancelAction, which
	// disposes the singleton.
	bPanel.setCancelLabel(VxVmCommon.resource.getText("CLOSE_BTN_ID"));
	setVActionPanel( bPanel );

	// Linking each label to its button lets the label's mnemonic move focus to the button and
	// gives the button the label's accessible text.
	lblCreateDG.setLabelFor(btnCreateDG);
	MnemonicUtil.setMnemonicToControl( 
		VxVmCommon.resource.getMnemonic("NEW_DG_TITLE"), lblCreateDG);
	lblCreateDG.getAccessibleContext().setAccessibleDescription( 
		VxVmCommon.resource.getText("NEW_DG_DESCR"));

	lblCreateVolume.setLabelFor(btnCreateVolume);
	MnemonicUtil.setMnemonicToControl( 
		VxVmCommon.resource.getMnemonic("CREATE_VOLUME_TITLE"), 
		lblCreateVolume);
	lblCreateVolume.getAccessibleContext().setAccessibleDescription( 
		VxVmCommon.resource.getText("CREATE_VOLUME_DESCR"));

	lblAddMirror.setLabelFor(btnAddMirror);
	MnemonicUtil.setMnemonicToControl( 
		VxVmCommon.resource.getMnemonic("ADD_MIRROR"), lblAddMirror);
	lblAddMirror.getAccessibleContext().setAccessibleDescription( 
		VxVmCommon.resource.getText("ADD_MIRROR_DESCR"));

	lblResizeVolume.setLabelFor(btnResizeVolume);
	if (OSType == 0) {
	MnemonicUtil.setMnemonicToControl( 
		VxVmCommon.resource.getMnemonic("EXPAND_VOLUME_TITLE"), lblResizeVolume);
	} else {
	MnemonicUtil.setMnemonicToControl( 
		VxVmCommon.resource.getMnemonic("RESIZE_VOLUME_TITLE"), lblResizeVolume);
	}
	lblResizeVolume.getAccessibleContext().setAccessibleDescription( 
		VxVmCommon.resource.getText("RESIZE_VOLUME_DESCR"));

	if (OSType == 0) {
	// Guarded by OSType because lblStat and btnStat exist only for OSType 0; without the test this
	// would throw a NullPointerException.
	lblStat.setLabelFor(btnStat);
	MnemonicUtil.setMnemonicToControl( 
		VxVmCommon.resource.getMnemonic("STAT_VIEW_ONLINE_TITLE"), lblStat);
	lblStat.getAccessibleContext().setAccessibleDescription( 
		VxVmCommon.resource.getText("STAT_VIEW_ONLINE_DESCR"));
	}

	lblChangeCfg.setLabelFor(btnChangeCfg);
	MnemonicUtil.setMnemonicToControl( 
		VxVmCommon.resource.getMnemonic("CHANGE_CFG"), lblChangeCfg);
	lblChangeCfg.getAccessibleContext().setAccessibleDescription( 
		VxVmCommon.resource.getText("CHANGE_CFG_DESCR"));

        // periodically refresh which task buttons are enabled
        timer = new Timer(1000, new ActionListener() {
            public void actionPerformed( ActionEvent evt ) {
		updateBtnStatus();
	    }
	});
	// Only the add-mirror, create-disk-group and resize buttons are updated by the timer; create
	// volume, statistics and change configuration stay enabled.
	timer.start();


	// The constructor ends by showing the dialog, so building it is enough to display it.
	setVisible(true);
    }

    /**
     * Stops the timer while the disk and volume queries run and restarts it afterwards, so the
     * next tick waits a full second after this update finishes rather than queuing behind a slow
     * query; after closeWindow the timer is null and is not restarted.
     */
    private void updateBtnStatus()
    {
	if (timer != null) {
	    timer.stop();
	}
	btnCreateDG.setEnabled( isCreateDGEnabled() );
	btnAddMirror.setEnabled( isAddMirrorEnabled() );
	btnResizeVolume.setEnabled( isResizeVolumeEnabled() );

	if (timer != null) {
	    timer.start();
	}
    }

    /**
     * Enabled when at least one uninitialized or free disk exists; for example 0 uninitialized
     * plus 2 free disks gives size 2 and returns true. The getObjects result is discarded, and the
     * disk lists come from VmObjectFactory.
     */
    private boolean isCreateDGEnabled()
    {
	VxVmCommon.getObjects(obj, Codes.vrts_vxvm_disk);
	Vector v = VmObjectFactory.getUninitializedDisks( obj );
	v.addAll( VmObjectFactory.getFreeDisks( obj ));

	if (v.size() != 0) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Scans all volumes and returns true at the first one whose "LDM VOLUME TYPE" property is 10
     * and that VolumeOpValidator.canAddMirror accepts as a one-element list. For volumes A (no
     * property), B (type 5) and C (type 10, accepted), A and B are skipped and C returns true. No
     * volumes or no match gives false.
     */
    private boolean isAddMirrorEnabled()
    {
	Vector volumes = VxVmCommon.getObjects( obj, "vrts_vxvm_volume" );
        Vector volumeV = VmObjectFactory.createVolumes( volumes );

	if (volumeV != null && volumeV.size() > 0 ) {
	    for (int i = 0; i < volumeV.size(); i++) {
		VmVolume vol = (VmVolume)volumeV.elementAt(i);
		Property volType = vol.getIData().getProperty(
					"LDM VOLUME TYPE");
		if (volType == null) {
		    continue;
		} else {
		    // The property value is cast to Uint32, so a property of another value type would
		    // throw a ClassCastException here on the timer thread.
		    if (((Uint32)volType.getValue()).longValue() == 10L ) {
			Vector<VmVolume> volList = new Vector();
			volList.add(vol);
			if (VolumeOpValidator.canAddMirror(volList)) {
			    return true;
			}
		    } else {
			continue;
		    }
		}
	    }
	   return false;
	} else {
	    return false;
	}
    }
    
    /**
     * Same scan as isAddMirrorEnabled, but each type-10 volume is checked with
     * VolumeOpValidator.canResize; the first accepted volume returns true, and a null or empty
     * list returns false.
     */
    private boolean isResizeVolumeEnabled()
    {
	Vector volumes = VxVmCommon.getObjects( obj, "vrts_vxvm_volume" );
        Vector volumeV = VmObjectFactory.createVolumes( volumes );

	if (volumeV != null && volumeV.size() > 0 ) {
	    for (int i = 0; i < volumeV.size(); i++) {
		VmVolume vol = (VmVolume)volumeV.elementAt(i);
		Property volType = vol.getIData().getProperty(
					"LDM VOLUME TYPE");
		if (volType == null) {
		    continue;
		} else {
		    if (((Uint32)volType.getValue()).longValue() == 10L ) {
			Vector<VmVolume> v = new Vector();
			v.add(vol);
			if (VolumeOpValidator.canResize(v)) {
			    return true;
			}
		    } else {
			continue;
		    }
		}
	    }
	   return false;
	} else {
	    return false;
	}
    }

    /**
     * Dispatches on the event source. Each task button builds a new action object and calls its
     * actionPerformed directly with a null event, so every press starts a fresh task.
     */
    public void actionPerformed( ActionEvent evt )
    {
	if ( evt.getSource() == chkStartupShow) {
	    // Records the choice at once in the shared preferences, creating them first if absent; the
	    // constructor reads the same key the next time the dialog is built.
	    bShow = chkStartupShow.isSelected();
	    if (VxVmCommon.vup == null)
		VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	    VxVmCommon.vup.put("StartupShow", new Boolean(bShow));
	} else if (evt.getSource() == btnCreateDG) {
	    VxVmCommon.getObjects(obj, Codes.vrts_vxvm_disk);
	    // The disk list is rebuilt at click time, so it can differ from the one that last enabled
	    // the button.
	    Vector v = VmObjectFactory.getUninitializedDisks( obj );
	    v.addAll( VmObjectFactory.getFreeDisks( obj ));
	    CreateDiskGroupAction action = new CreateDiskGroupAction(v,
		    VxVmCommon.images.CREATE_DISKGROUP, false);
	    action.actionPerformed(null);
	} else if (evt.getSource() == btnCreateVolume) {

	    // Picks the first disk group that is imported and not disabled; with none, dg stays null
	    // and the create-volume action is given null.
	    VmDiskGroup dg = null;

	    Vector dgArray = VxVmCommon.getObjects( obj, Codes.vrts_vxvm_diskgroup );
	    Vector dgv = VmObjectFactory.createDiskGroups(dgArray);

	    if ( dgv.size() > 0 ) {

		for (int i = 0; i < dgv.size(); i++) {
		    VmDiskGroup vdg = (VmDiskGroup)dgv.elementAt(i);

		    if ( vdg.getImported() && !(vdg.getDisabled()) ) {
			dg = vdg;
			break;
		    }
		}
	    }
	    DGCreateVolAction action = new DGCreateVolAction( 
		    dg, 
		    VxVmCommon.images.CREATE_VOLUME);
	    action.actionPerformed(null);
	} else if (evt.getSource() == btnAddMirror) {
	    AddMirrorAction action = new AddMirrorAction(obj);
	    action.actionPerformed(null);
	} else if (evt.getSource() == btnResizeVolume) {
	    // The initial value is always replaced by one of the two branches, which follow the same
	    // OSType rule as the button title.
	    String subject = VxVmCommon.resource.getText("RESIZE_ID");
	    if (OSType == 0) {
		subject = VxVmCommon.resource.getText("EXPAND_ID");
	    } else {
		subject = VxVmCommon.resource.getText("RESIZE_ID");
	    }
	    ResizeVolumeAction action = new ResizeVolumeAction(obj, subject);
	    action.actionPerformed(null);
	} else if (evt.getSource() == btnStat) {
	    StatisticAction action = new StatisticAction(obj);
	    action.actionPerformed(null);
	} else if (evt.getSource() == btnChangeCfg) {
	    ChangeCfgAction action = new ChangeCfgAction(obj);
	    action.actionPerformed(null);
	}
    }

    /**
     * Tears down the singleton before the base class handles the cancel, so the timer stops and
     * the next getInstance builds a new dialog.
     */
    protected void cancelAction( ActionEvent ae ) {
        closeWindow();
        super.cancelAction(ae);
    }

    /**
     * Closing the window by its frame control goes through the same teardown as the Close button.
     */
    public void windowClosing( WindowEvent e ) {

	closeWindow();
        super.windowClosing(e);
    }

    /**
     * Does nothing when no dialog is stored. Otherwise it stops the timer first so no further
     * status update touches a disposed dialog, then hides, disposes and forgets the instance.
     */
    public static void closeWindow()
    {
	if (instance != null) {

	    if (instance.timer != null) {
	    	instance.timer.stop();
		instance.timer = null;
	    }
	    instance.setVisible(false);
	    instance.dispose();
	    instance = null;
	}
    }

    /**
     * Opens the help topic keyed "VMAssistantDialog" through VxVmCommon.
     */
    public void helpAction( ActionEvent ae ) {
        VxVmCommon.showDocument("VMAssistantDialog");
    }
}
