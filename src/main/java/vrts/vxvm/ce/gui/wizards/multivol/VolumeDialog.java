/*
 * Modal dialog that collects parameters for one volume, or for a numbered series of volumes
 * sharing a prefix, and turns them into Volume objects. A CardLayout holds a mode selection card,
 * the volume parameter card and, when the model has file systems enabled at build time, a file
 * system card. The Previous and Next buttons move between these cards. actionPerformed dispatches
 * on each button's component name, and those names are reassigned as the cards change, so the same
 * button triggers different steps. On OK the controls are copied into the VolumeDialogModel,
 * validated and turned into the volumes list, and the dialog is disposed. Callers then read
 * isOKPressed and getVolumes, or use createVolume, which shows the dialog and builds one volume.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.util.resource.VLocalizedResource;

/*
 * Modal dialog showing parameter configuration for 
 * a Volume, or for several volumes sharing a name prefix
 * (MULTIPLE_VOLUME), with an optional file system page.
 */

public class VolumeDialog extends JDialog implements ActionListener
{
    //------------------------------------------ 
    //
    //  GUI PROPERTIES
    // 
    //------------------------------------------
    
    private static final Dimension mediumField = new Dimension(120, 25);
    private static final Dimension smallField = new Dimension(80, 25);
    private static final EmptyBorder emptyOne = new EmptyBorder(new Insets(5, 5, 5, 5));
    
    /**
     * Keys of the three cards in dlgPanel; showModeSelectionPanel, showVMPanel and showFSPanel
     * pass the same strings to CardLayout.show.
     */
    private final static String MODE_PANEL = "1";
    private final static String VM_PANEL = "2";
    private final static String FS_PANEL = "3";
    
    private final static String NEXT = MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_NEXT");
    private final static String PREV = MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_PREV");
	
    //---------------------------------------------------------
    //
    //                 MEMBER VARIABLES
    //
    //---------------------------------------------------------

    private  VolumeDialogModel model = null;
    private DialogModeSelectionPanel modeSelectPanel = null;;
    private FSParamPanel fsPanel = null;
    private JPanel actionPanel = null;
    private VPanel dlgPanel = null;
    private VolumeDialogPanel vmDlgPanel = null;
    
    JCheckBox enableFS = null;
    private JButton ok = null;
    private JButton next = null;
    private JButton prev = null;
    
    private NamePanel namePanel = null;
    
    private Volume createdVolume = null;
    /**
     * Becomes true only after an OK press passes validation; every button press and closing the
     * window set it back to false.
     */
    boolean isOK  = false;
    
    // Support for Volume Allocator 
    // If true, creates allocator volume
    
    private boolean isAlloc = false;
    private String storagePoolName = null;
    
    // For editing purposes only 
    boolean isEditing = false;  
    
    // List of volumes created
    
    private List volumes = null;
    
    
    //-----------------------------------------------------
    //
    //                  CONSTRUCTORS
    //
    //-----------------------------------------------------
    
    /**
     * Constructor
     * 
     * @param owner Parent dialog
     * @param title Title of the dialog
     * @param isModal Modal or non-modal
     * @param model VolumeDialogModel
     */
    
    public VolumeDialog(JDialog owner, String title,  boolean isModal,
			VolumeDialogModel model)
    {
	super(owner, title, isModal);
	
	// set position depending on Parent location
	Point pt = owner.getLocation();
	// Offsets the dialog 50 pixels right and down from the owner; the owner must be non-null or
	// getLocation throws NullPointerException.
	pt.x = pt.x + 50;
	pt.y = pt.y + 50;
	setLocation(pt);
	
	addWindowListener(new WindowAdapter() 
	    {
		public void windowClosing(WindowEvent e)
		{
		    // Closing through the window control counts as cancel; isEditing is set too, which
		    // keeps Previous hidden if showvol is handled later without a reset.
		    isOK = false;
		    isEditing = true;
		}
	    });
	
	this.model = model;
	setResizable(true);
	
	getContentPane().setLayout(new BorderLayout());
	buildUI();
	pack();
	// The size is fixed after pack and is larger for a Japanese locale: 830 by 600 against 620 by
	// 550.
	if (I18NUtil.isJapaneseLocale())
	    setSize(new Dimension(830, 600));
	else
	    setSize(new Dimension(620, 550));
    }
	
	/**
	 * Returns the DialogModel 
	 * 
	 * @return The model used by this dialog
	 */
	
    public final VolumeDialogModel getDialogModel()
    {
	return model;
    }
	
	
	/**
	 * Sets the model
	 * 
	 * @param model Volume dialog model
	 */
	
    public final void setDialogModel(VolumeDialogModel model)
    {
	this.model = null;
	this.model = model;
	// The volume parameter panel is handed the new model as well.
	vmDlgPanel.setModel(this.model);
    }
    
    private void buildUI()
    {
	dlgPanel = new VPanel();
	dlgPanel.setLayout(new CardLayout());
	
	// The panels come from lazy getters, so a rebuild after removeAll reuses the same instances
	// and the values already entered in them.
	actionPanel = getActionPanel();
	vmDlgPanel = getVolumeDialogPanel();
	
	
	dlgPanel.add(getModelSelectionPanel(), MODE_PANEL);
	
	vmDlgPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
	dlgPanel.add(vmDlgPanel, VM_PANEL);
	
	// The file system card exists only if file systems were enabled at build time. setValues,
	// getVolume and actionPerformed check fsPanel for null, but reset rereads model.isFSEnabled
	// and dereferences fsPanel, so the flag must not turn on after construction.
	if (model.isFSEnabled())
	{
	    fsPanel = getFSParamPanel();
	    dlgPanel.add(fsPanel, FS_PANEL);
	}
	
	
	dlgPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(actionPanel, BorderLayout.SOUTH);
	getContentPane().add(dlgPanel, BorderLayout.CENTER);
	
	// OK stays hidden on the mode card; the showvol step reveals it once a mode is chosen.
	ok.setVisible(false);
	
    }
    
    private void rebuildUI()
    {
	getContentPane().removeAll();
	buildUI();
    }
    
    private void rebuildUI(boolean add)
    {
	// Clears the content pane and puts back only the action panel when add is true, leaving the
	// card panel off; validate then lays out the result.
	getContentPane().removeAll();
	if (add == true)
	{
	    getContentPane().add(actionPanel, BorderLayout.SOUTH);
	}
	getContentPane().validate();
    }
    
    private VContentPanel getModelSelectionPanel()
    {
	if (modeSelectPanel == null)
	    modeSelectPanel = new DialogModeSelectionPanel();
	
	return modeSelectPanel;
    }
    
    /**
     * @return The panel in which the Volume parameters can be entered. This
     *         panel is used when model is either MULTIPLE_VOLUME or
     *         SINGLE_VOLUME
     */
    
    public VolumeDialogPanel getVolumeDialogPanel()
    {
	if (vmDlgPanel == null)
	    vmDlgPanel = new VolumeDialogPanel(model);
	
	return vmDlgPanel;
    }
    
	
	/**
	 * @return Panel holding the filesystem fields
	 */
	
    private FSParamPanel getFSParamPanel()
    {
	if (fsPanel == null)
	{
	    JFrame mainFrame = (JFrame) Environment.getParentFrame();
	    // The cast throws ClassCastException unless Environment's parent frame is a VBaseFrame,
	    // and model.getDiskGroup() must be non-null.
	    fsPanel = new FSParamPanel((VBaseFrame) Environment.getParentFrame(), model.getDiskGroup().getIData());
	    fsPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
	}
	return fsPanel;
    }
    
    /*
     *	@return Panel for Ok, Cancel, Next etc. buttons 
     */
    
    private JPanel getActionPanel()
    {
	if (actionPanel == null)
	{
	    actionPanel = new JPanel();
	    actionPanel.setLayout(new FlowLayout());
	    actionPanel.setAlignmentY(JPanel.RIGHT_ALIGNMENT);
	    // Previous starts hidden and named selectmode and Next starts named showvol, so the first
	    // press of Next leaves the mode card.
	    prev  = new JButton(PREV);
	    prev.setName("selectmode");
	    prev.addActionListener(this);
	    actionPanel.add(prev);
	    prev.setVisible(false);
	    
	    next  = new JButton(NEXT);
	    next.setName("showvol");
	    next.addActionListener(this);
	    actionPanel.add(next);
	    
	    ok = new JButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_OK"));
	    ok.setName("ok");
	    ok.addActionListener(this);
	    
	    JButton cancel = new JButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_CANCEL"));
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_ADD_VOL_DLG_CANCEL"), cancel);
	    cancel.setName("cancel");
	    cancel.addActionListener(this);
	    // Must run after prev, next and ok exist, since it assigns mnemonics to all three; cancel
	    // gets its mnemonic directly above.
	    setMnemonics();
	    actionPanel.add(ok);
	    actionPanel.add(cancel);
	    actionPanel.setBorder(emptyOne);
	}
	return actionPanel;
    }
    
    private void setMnemonics()
    {
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_ADD_VOL_DLG_PREV"), prev);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_ADD_VOL_DLG_NEXT"), next);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_ADD_VOL_DLG_OK"), ok);
    }
    
    private NamePanel getNamePanel()
    {
	if (namePanel == null)
	{
	    namePanel = new NamePanel(model);
	    namePanel.setBorder(emptyOne);
	}
	return namePanel;
    }
    
    /**
     * Sets the values from the controls to the model 
     */
    private void setValues()
    {
	// Copies the controls into the model first, then either stores the file system panel's data
	// panel or clears it, so the model keeps no file system data from an earlier pass.
	vmDlgPanel.setValuesInTheModel(model);
	if ((fsPanel == null) || (!fsPanel.isFSOptionSelected()))
	{
	    model.unsetFSData();
	}
	else
	{
	    model.setFSData(fsPanel.getDataPanel());
	}
    }
    
    /**
     * @return A volume constructed from the dialog values 
     */
    public Volume getVolume()
    {
	Volume v = null;
	
	// Builds from whatever the model holds now, without reading the controls first; the allocator
	// choice comes from the wizard model rather than isAlloc.
	if (model.getWizardModel().isAllocatorDG())
	{
	    v = Volume.makeAllocatorVolume(model);
	}
	else
	    v =  Volume.makeVolume(model);
	
	// A selected file system option overrides the file system data copied from the model.
	if (fsPanel != null && fsPanel.isFSOptionSelected())
	    v.setFSData(fsPanel.getDataPanel());
	
	return v;
    }
    
	
	/**
	 *  OK, Cancel, Next etc. actions are handled here
	 */
	
    public void actionPerformed(ActionEvent ae)
    {
	JComponent jc = (JComponent) ae.getSource();
	String name = jc.getName();
	
	// Cleared on every press, so only a completed OK leaves it true.
	isOK = false;
	
	
	// The names are tested by separate ifs rather than else-if; each branch either returns or
	// leaves a name no later test matches, so at most one branch runs.
	if (name.equalsIgnoreCase("ok"))
	{
	    setValues();
	    // A failed validation or file system verification returns with the dialog still open;
	    // validateInput shows its own warning.
	    if (validateInput() == false)
		return;
	    
	    if ((fsPanel != null) && (fsPanel.isFSOptionSelected() == true))
		if (fsPanel.verifyOptions() == false)
		    return; //cannot proceed!
	    
	    // The volumes are built before isOK is set and the dialog is disposed, so getVolumes is
	    // ready when show returns to the caller.
	    createVolumes();
	    isOK = true;
	    dispose();
	}
	
	if (name.equalsIgnoreCase("addfs"))
	{
	    setValues();
	    if (validateInput() == false)
		return;
	    
	    // Reached from Next in single-volume mode with file systems enabled. Previous is renamed
	    // showvol so it returns to the parameter card instead of the mode card.
	    showFSPanel();
	    
	    JButton nxt = (JButton) jc;
	    prev.setName("showvol");
	    prev.setVisible(true);
	    next.setVisible(false);
	    
	    return;
	}
	
	if (name.equalsIgnoreCase("showvol"))
	{
	    JButton nxt = (JButton) jc;
	    ok.setVisible(true);
	    // Multiple mode hides Next because the file system card is offered only for a single
	    // volume; in single mode Next becomes addfs and is shown only when file systems are
	    // enabled.
	    if (modeSelectPanel.isMultivolumeOptionSelected())
	    {
		model.setMode(DialogMode.MULTIPLE_VOLUME);
		vmDlgPanel.showMultiVolumePanel();
		next.setVisible(false);
	    }
	    else
	    { 
		model.setMode(DialogMode.SINGLE_VOLUME);
		vmDlgPanel.showSingleVolumePanel();
		if (model.isFSEnabled())
		{
		    next.setVisible(true);
		    next.setText(NEXT);
		}
		else
		    next.setVisible(false);
		
		next.setName("addfs");
	    }
	    
	    // When editing, Previous stays hidden, so an existing volume cannot be taken back to mode
	    // selection.
	    if (isEditing == false)
	    { // Used when dialog is used for creating new Volume
		prev.setVisible(true);
		prev.setName("selectmode");
	    }
	    showVMPanel();
	    return;
	}
	
	if (name.equalsIgnoreCase("selectmode"))
	{
	    // Returns to the starting state: OK and Previous hidden and Next named showvol again.
	    showModeSelectionPanel();
	    ok.setVisible(false);
	    prev.setVisible(false);
	    next.setVisible(true);
	    next.setName("showvol");
	}
	
	if (name.equalsIgnoreCase("cancel"))
	{
	    dispose();
	}
    }
    
    private void showFSPanel()
    {
	CardLayout cl = (CardLayout) dlgPanel.getLayout();
	cl.show(dlgPanel, FS_PANEL);
    }
    
    private void showVMPanel()
    {
	CardLayout cl = (CardLayout) dlgPanel.getLayout();
	cl.show(dlgPanel, VM_PANEL);
    }
    
    private void showModeSelectionPanel()
    {
	CardLayout cl = (CardLayout) dlgPanel.getLayout();
	cl.show(dlgPanel, MODE_PANEL);
    }
    
    
    private void createVolumes()
    {
	// Single mode always gives a one-element list, while the other mode names a series from the
	// prefix; the allocator variant is picked from the wizard model's disk group flag.
	DialogMode mode = model.getMode();
	if (mode == DialogMode.SINGLE_VOLUME)
	{
	    volumes = new ArrayList(1);
	    Volume v = null;
	    
	    if (model.getWizardModel().isAllocatorDG())
		v = Volume.makeAllocatorVolume(model);
	    else    
		v = Volume.makeVolume(model);
	    volumes.add(v);
	}
	else
	{
	    if (model.getWizardModel().isAllocatorDG())
		volumes = Volume.makeAllocatorVolumes(model);
	    else
		volumes = Volume.makeVolumes(model);
	}
    }
    
    public final List getVolumes()
    {
	// Null until an OK press completes; each successful OK replaces the list.
	return volumes;
    }
    
    
    /**
     * Checks whether the mandatory fields has been entered 
     * in the controls
     * Checks whether the volume already exists in the diskgroup
     *
     */
    
    private boolean validateInput()
    { 
	boolean res = true;
	
	VmDiskGroup dg = model.getDiskGroup();
	// The model's volume name must be non-null; in multiple mode this same trimmed value is what
	// the empty check and name validation are applied to.
	String name = model.getVolumeName().trim();
	JFrame mainFrame = (JFrame) Environment.getParentFrame();
	
	VxVmCommon.getOSType(dg.getIData());
	DialogMode mode = model.getMode();
	
	if (mode == DialogMode.SINGLE_VOLUME)
	{
	    // Single mode checks, in order, the name syntax, a clash with an existing volume in the
	    // disk group, an empty name, a zero size and too few mirrors. The first failure shows a
	    // warning and returns false.
	    res = VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"),
						model.getVolumeName().trim(), 
						dg.getIData()); 
	    
	    if (res == false) 
		return res;
	    
	    if (mode == DialogMode.SINGLE_VOLUME &&
		VxVmCommon.volumeExists(dg.getIData(), name) &&
		name.length() > 0)
	    {
		String s = name + 
		    VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
		VOptionPane.showMessageDialog(this, 
					      VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR", s, VLocalizedResource.WARNING),								  VxVmCommon.resource.getText("PRODUCT_NAME"),
					      JOptionPane.WARNING_MESSAGE);
		return false;
	    }
	    
	    
	    if (name.length() < 1)
	    {
		if (mode == DialogMode.SINGLE_VOLUME)
		    VOptionPane.showMessageDialog(this, 
						  VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR", VLocalizedResource.WARNING), 
						  VxVmCommon.resource.getText("PRODUCT_NAME"),
						  JOptionPane.WARNING_MESSAGE);
		return false;
	    }
	    
	    // Appending s and comparing with "0s" matches only a size of exactly 0 sectors; for
	    // example, 2048 gives "2048s", which passes.
	    if ((model.getSizeInSectors() + "s").compareToIgnoreCase("0s") == 0)
	    {
		VOptionPane.showMessageDialog(this, 
					      VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOSIZE_MESSAGE_ERROR", VLocalizedResource.WARNING), 
					      VxVmCommon.resource.getText("PRODUCT_NAME"),
					      JOptionPane.WARNING_MESSAGE);
		return false;
	    }
	    
	    // layouts 5 and 4 need at least two mirrors
	    
	    int layout = model.getLayout();
	    if ((layout == 5) || (layout == 4))
		if (model.getNoOfMirrors() < 2)
		{
		    VOptionPane.showMessageDialog(this, 
						  VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NMIRROR_MESSAGE_ERROR",VLocalizedResource.WARNING),								  VxVmCommon.resource.getText("PRODUCT_NAME"),
						  JOptionPane.WARNING_MESSAGE);
		    return false;
		}
	}
	else
	{ 
	    // Multiple mode checks only that the name is non-empty and valid; the existence, size and
	    // mirror checks are not applied here.
	    if (name.length() == 0)
	    {
		JOptionPane.showMessageDialog(null, 
					      VxVmCommon.resource.getText("CreateMultiVolumeWizard_NO_PREFIX_ERR"));
		return false;
	    }
	    
	    res = VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), name.trim(), dg.getIData());
	}
	
	return res;
    }
    
    /*
     *	Resets the dialog 
     */
    
    public void reset()
    {
	// Puts the dialog back on the mode card with the initial button names, so the same instance
	// can be reused. When file systems are enabled, fsPanel must have been built, and its data
	// panel is refreshed from the disk group.
	isOK = false;
	isEditing = false;
	
	modeSelectPanel.reset();
	vmDlgPanel.reset();
	
	prev.setVisible(false);
	ok.setVisible(false);
	next.setVisible(true);
	next.setText(NEXT);
	next.setName("showvol");
	if (model.isFSEnabled())
	    fsPanel.changeDataPanel(model.getDiskGroup().getIData());
	
	showModeSelectionPanel();
    }
    
	/*
	 *	@return true if OK button is pressed
	 */
    public boolean isOKPressed()
    {
	return isOK;
    }
    
    public void editVolume(Volume v)
    {
	// Marks the dialog as editing so the showvol step keeps Previous hidden, loads the volume's
	// file system data into fsPanel, then jumps straight to the parameter card.
	isEditing = true;
	if (fsPanel != null)
	{
	    if (model.isFSEnabled() && v.isFSConfigured())
	    {
		// The stored file system data must be a CreateFileSystemPanel, or the cast throws
		// ClassCastException.
		fsPanel.setDataPanel((CreateFileSystemPanel)v.getFSData());
		fsPanel.setFSOptionSelected(true);
	    }
	    else 
		fsPanel.setFSOptionSelected(false);
	}
	prev.setVisible(false);
	ok.setVisible(true);
	// Next is only retitled and renamed here, not made visible.
	if (model.isFSEnabled())
	{
	    next.setText(NEXT);
	    next.setName("addfs");	
	}
	else
	    next.setVisible(false);
	
	
	
	showVMPanel();
	vmDlgPanel.editVolume(v);
    }
    
    
    
    /**
     * Sets the Volume type Allocator or VxVM
     * @param yes Support for Volume Allocator - true
     */
    
    public final void setAllocator(boolean yes)
    {
	isAlloc = yes;
	// Rebuilds the content pane; the cached panels are reattached rather than recreated.
	rebuildUI();
    }
    
	
	public Volume createVolume()
	{
	    // show blocks until dispose when the dialog is modal; the volume is then rebuilt from the
	    // model using isAlloc, not the wizard model's flag.
	    show();
	    
	    if (isOK == false)
		return null;
	    
	    Volume v = null;
	    if (isAlloc)
		v = Volume.makeAllocatorVolume(model);
	    else
		v =  Volume.makeVolume(model);
	    
	    return v;
	}
	
}
