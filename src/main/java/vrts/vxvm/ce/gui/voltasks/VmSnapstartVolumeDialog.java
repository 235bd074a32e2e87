/*
 * Collects the parameters for a snapstart on the first of the given volumes, then builds a
 * VmVolumeSnapstart and hands it to the action to configure and run. The constructor builds one of
 * three layouts. When OSType is not 0 it shows a storage panel with an optional FastResync
 * checkbox. When OSType is 0 and the volume has fewer than two non-snap plexes or type 2 it shows
 * a disk panel. Otherwise it offers a choice between assigning disks and converting an existing
 * plex. OK validates and then calls performOperation, while Apply calls performOperation without
 * validating. performOperation reads whichever layout was built, steered by bMirrorPlexOption and
 * OSType, and may add or remove the FMR log before building the operation.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;
import vrts.util.resource.VLocalizedResource;

/**
 *	VmSnapstartVolumeDialog is responsible for providing the user 
 *	with user interface to get required parameters for the volume 
 *	snapstart operation. 
 */
public class 	VmSnapstartVolumeDialog 
	extends 	VmTaskDialog {

	/**
	 * Only element 0 is ever used, both as the dialog's subject and as the snapstart target.
	 */
	private Vector volumes;
	private VmVolume volume;
	private VmIAction action;
	private Vector volumeSnapshotOps = new Vector();
	/**
	 * Rebuilt on every performOperation call and returned by getVolumeSnapstartOp; it stays null
	 * until the first OK or Apply.
	 */
	VmVolumeSnapstart snapstartVolume;
	private VmAssignDiskPanel pnlAssignDisk;
	private VmAssignStoragePanel pnlAssignStorage;	
	/**
	 * True only when the constructor built the plex-list layout; checkValidations and
	 * performOperation use it to decide which controls to read.
	 */
	private boolean bMirrorPlexOption = false;
	
	private GridBagLayout gbl;
    private GridBagConstraints gbc;
	
	private VContentPanel plexPanel = new VContentPanel();
	private VButton addDisk;
	private VoRadioButton volumeOption       = new VoRadioButton(VxVmCommon.resource.getText
		("VolumeSnapstartDialog_Volume_ID"));
	private VoRadioButton mirrorOption       = new VoRadioButton(VxVmCommon.resource.getText
		("VolumeSnapstartDialog_Mirror_ID"));
	private VLabel lblMirrorOption           = new VLabel(VxVmCommon.resource.getText
		("VolumeSnapstartDialog_Mirror_ID"));
		
	private VoCheckBox enableFMRcb = new VoCheckBox(VxVmCommon.resource.getText("VmVolumeUsageDialog_FASTRESYNC"));
	/**
	 * Kept in step with enableFMRcb by its listener; performOperation looks at it only when OSType
	 * is not 0.
	 */
	private boolean enableFMR = false;
	private boolean fmr_license   = false;
  /**
   * Holds the result of the latest checkFMRState query.
   */
  private boolean fmr = false;
	private VmVolumeGetfields getFieldsOp;
	
	private VContentPanel tablePane           = new VContentPanel();
	
	private ButtonGroup bgRead = new ButtonGroup();	
    private ImageList  plexList  = new ImageList();
    private Vector selectedDisks = new Vector();
    private boolean b = false;
	
	private VBaseFrame baseFrame;
	Object[][] data;

	/**
	 * Set from the first volume's data in the constructor; 0 selects the disk-panel or plex layout
	 * plus the snapshot section, and any other value selects the storage panel.
	 */
	private int       OSType = 1;

	/**
	 * Set when the disk group has no disks beyond those already used by the volume; the radio
	 * buttons are then hidden and the plex id is always sent.
	 */
	private boolean	bConvertMirror = false;
	
    private VoCheckBox chkSnapshot;	
  private VmNTSnapshotPanel  ntPanel;
	
	/**
	 * Writes into the shared gbc, which is created only in the constructor, so this must not run
	 * before that point.
	 */
	private void setCons(int gridx, int gridy,int gridwidth,int gridheight)
	{
   	gbc.gridx = gridx;
   	gbc.gridy = gridy;
   	gbc.gridwidth = gridwidth;
   	gbc.gridheight = gridheight;
  }

	/**
	 *	Creates a default basic layout for the data field 
	 *	in the snapstart dialog.
	 */
	public VmSnapstartVolumeDialog(VBaseFrame baseFrame, Vector volumes, VmIAction action) {

		// An empty volumes vector makes elementAt(0) throw here, before any field is set.
		super(baseFrame, false, "VOLUME_Snapstart_ID", (VmVolume)volumes.elementAt(0));
    setResizable(false);
		this.baseFrame 	= baseFrame;
		
		this.volumes 		= volumes;
		this.action 		= action;

		VContentPanel outerPanel	= new VContentPanel();
		int row = 0;

		gbl = new GridBagLayout();
	    gbc = new GridBagConstraints();

		volume = (VmVolume)volumes.elementAt(0);
		OSType = VxVmCommon.getOSType(volume.getIData());
		
		///////////// Volume Name Information //////////
		VPanel p = new VPanel(new GridBagLayout());
    	VLabel nameLabel 				= new VLabel(
      		VxVmCommon.resource.getText("VOLUME_NAME_ID") + " ");
    	VLabel	volumeName 				= new VLabel(volume.getName());
		 p.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
    			   ,GridBagConstraints.WEST
    			   ,GridBagConstraints.NONE
    			   ,new Insets(0, 0, 0, 0)
	    		   ,0
	    		   ,0));
    	 p.add(volumeName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
    			   ,GridBagConstraints.CENTER
    			   ,GridBagConstraints.NONE
    			   ,new Insets(0, 0, 0, 0)
	    		   ,0
	    		   ,0));
		// row counts the outer panel's grid rows and is advanced after each component so that
		// every section lands below the previous one.
		outerPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE
		        ,VGuiGlobals.emptyInsets, 0, 0);	
		outerPanel.add(p);
		
		///////////// Separator //////////////////
    		outerPanel.placeSeparator(8, 8);
    		row++;
		
		Vector vTmpPlex = volume.getNonSnapPlexes();
		int volumeTypeInt = volume.getVolumeTypeInt();
		// The plex list is offered only when OSType is 0, the volume has at least two non-snap
		// plexes and its type is not 2; for example OSType 0 with three plexes and type 1 gets the
		// plex list, while OSType 0 with one plex gets the disk panel. A null plex vector does not
		// force the disk-panel branch.
		if((OSType != 0) || (vTmpPlex!=null && vTmpPlex.size() < 2) || (volumeTypeInt == 2)) {
			/* No Mirror plexes option since there is
			only one plex */	
			bMirrorPlexOption = false;
			VmDiskGroup diskGroup = volume.getDiskGroup();
			// The storage panel is used for non-0 OSType; the disk panel in the else branch is
			// used for OSType 0.
			if (OSType != 0) {
				pnlAssignStorage = new VmAssignStoragePanel(diskGroup, volume,
					true, true, true, false, true , true);   
				tablePane.setConstraints(0, 0, 1, 1, 1.0, 1.0
    	    	,GridBagConstraints.CENTER, GridBagConstraints.BOTH
            	,VGuiGlobals.insets_5_0_0_0, 0, 0);
				tablePane.add(pnlAssignStorage);

				tablePane.setPreferredSize(new Dimension(550,250));

				outerPanel.setConstraints(0, row++, 1, 1, 1.0, 1.0
		        	,GridBagConstraints.WEST, GridBagConstraints.BOTH
		        	,VGuiGlobals.insets_5_0_0_0, 0, 0);	
				outerPanel.add(tablePane);
				// Runs a getfields query now; the checkbox is added only if the FMR license is
				// present, and it starts selected when FMR is already on.
				fmr = checkFMRState();
				fmr_license = checkFMRSupport(volume.getIData());
				if (fmr_license) {
						outerPanel.setConstraints(0, row++, 1, 1, 1.0, 1.0
					        ,GridBagConstraints.WEST, GridBagConstraints.NONE
					        ,VGuiGlobals.insets_5_0_0_0, 0, 0);	
						outerPanel.add(enableFMRcb);
					  if (fmr) {
					  	enableFMR = true;
					  	enableFMRcb.setSelected(true);
					  }
						// Keeps enableFMR in step with the checkbox so that performOperation can
						// read the choice without touching the widget.
						enableFMRcb.addActionListener(new java.awt.event.ActionListener() {
							public void actionPerformed(java.awt.event.ActionEvent e) {
								enableFMR = enableFMRcb.isSelected();
							}
						});
				} 
			} else {
				pnlAssignDisk = new VmAssignDiskPanel(diskGroup, volume, false, true);   
      	pnlAssignDisk.setPreferredSize(new Dimension(530,220));
				outerPanel.setConstraints(0, row++, 1, 1, 1.0, 1.0
		        	,GridBagConstraints.WEST, GridBagConstraints.BOTH
		        	,VGuiGlobals.insets_5_0_0_0, 0, 0);	
				outerPanel.add(pnlAssignDisk);
			}

    	} else {
			// Plex-list layout: the volume radio assigns disks through the Assign Disk button, and
			// the mirror radio picks an existing plex from the list.
			bMirrorPlexOption = true;
			/*** Add option selection panel to dialog ***/
			/*** to choose whether to assign disk or to convert plex ***/
      		plexList.setSortEnabled(true);
			plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			plexList.setBorder(new EmptyBorder(0, 4, 0, 0));
			// Loads the volume's non-snap plexes into the list; it starts disabled because the
			// volume radio is selected by default.
			updatePlexList();		

      		plexList.setListEnabled(false);

			//////// Plexes selection List /////////////
			VScrollPane scrollP = new VScrollPane(
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    		scrollP.setViewportView(plexList);
	    	scrollP.setBorder(new EtchedBorder());

			plexList.setListEnabled(false);

			VPanel p1 = new VPanel(new GridBagLayout());

    		volumeOption.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VolumeSnapstartDialog_Volume_DESCR"));
			bgRead.add(volumeOption);
			volumeOption.setSelected(true);
			p1.add(volumeOption, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
    	           		,GridBagConstraints.SOUTHWEST
    	           		,GridBagConstraints.NONE
    	           		,new Insets(0, 0, 0, 0)
	    	       		,0
	    	       		,0));

		    addDisk = new VButton();
		    addDisk.setText(VxVmCommon.resource.getText("VolumeSnapstartDialog_ASSIGN_DISK_ID"));
		    // Opens a disk chooser seeded with the previous choice; selectedDisks is replaced only
		    // when the chooser reports OK, so cancelling keeps the earlier selection.
		    addDisk.addActionListener( new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
				    VmDiskGroup dg = volume.getDiskGroup();
				    VmSelectDiskDialog diskSelDlg = new VmSelectDiskDialog(baseFrame, dg,
					    volume, true);
				    if(selectedDisks!=null && selectedDisks.size()>0)
					    diskSelDlg.setSelDisks(selectedDisks);
					diskSelDlg.setLocationRelativeTo(null);
				    diskSelDlg.setVisible(true);
					if(diskSelDlg.getOperationOK())
						selectedDisks = diskSelDlg.getSelectedDisks();
			    }
		    });
      addDisk.setActionButtonParticipation(true);
      addDisk.setDefaultCapable(false);		    
			p1.add(addDisk, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
    	           		,GridBagConstraints.SOUTHWEST
    	           		,GridBagConstraints.NONE
    	           		,new Insets(0, 0, 0, 0)
	    	       		,0
	    	       		,0));
			
			volumeOption.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VolumeSnapstartDialog_Volume_DESCR"));
			bgRead.add(mirrorOption);
			mirrorOption.setSelected(false);
			VmDiskGroup diskGroup = volume.getDiskGroup();
			Vector orgDisks = volume.getDisksForVolumeExcludeLog();
			Vector allDisks = diskGroup.getDisks();
			// If the disk group holds no more disks than the volume already uses (for example 4
			// and 4), there is nothing to assign: the radios and button are hidden, the list is
			// enabled, and a plain label replaces the mirror radio. If either vector is null, the
			// mirror radio is never added and the volume radio stays selected.
			if(orgDisks!=null && allDisks!=null) {
				if(allDisks.size()<=orgDisks.size()) {
				addDisk.setEnabled(false);				
				volumeOption.setSelected(false);								
				addDisk.setVisible(false);				
				volumeOption.setVisible(false);
				mirrorOption.setSelected(false);
				mirrorOption.setVisible(false);
				plexList.setListEnabled(true);	
				plexPanel.updateUI();	
				p1.add(	lblMirrorOption, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
    			    	,GridBagConstraints.SOUTHWEST
    			    	,GridBagConstraints.NONE
    			    	,new Insets(0, 0, 0, 0)
	    				,0
	    				,0));						
				bConvertMirror = true;
				} else {					
				p1.add(mirrorOption, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
    	           		,GridBagConstraints.SOUTHWEST
    	           		,GridBagConstraints.NONE
    	           		,new Insets(0, 0, 0, 0)
	    	       		,0
	    	       		,0));
				}
			}
			// The two radio listeners keep the list and the button mutually exclusive: only the
			// control for the chosen option is enabled.
			volumeOption.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					plexList.setListEnabled(false);		
					plexPanel.updateUI();		
					addDisk.setEnabled(true);
				}
			});

			mirrorOption.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					plexList.setListEnabled(true);
					plexPanel.updateUI();
					addDisk.setEnabled(false);						
				}
			});
	
			int tmpRow = 0;
			plexPanel.setConstraints(0, tmpRow++, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                ,VGuiGlobals.emptyInsets, 0, 0);	

			plexPanel.add(p1);
			plexPanel.setConstraints(0, tmpRow++, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                ,VGuiGlobals.emptyInsets, 0, 0);	

			plexPanel.add(scrollP);
			outerPanel.setConstraints(0, row++, 1, 1, 1.0, 1.0
    	   		,GridBagConstraints.WEST, GridBagConstraints.BOTH
       	   		,new Insets(5, 2, 0, 2), 0, 0);

    		outerPanel.add(plexPanel);
		}

		//////////// Snapshot information /////////////////
		if((OSType == 0) ) {
			outerPanel.placeSeparator(8, 8);
			row++;
            chkSnapshot = new VoCheckBox(
			VxVmCommon.resource.getText("VolumeSnapstartDialog_SNAPSHOT"), true);

    	    chkSnapshot.addItemListener(new NTItemListener());
			MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_SNAPSHOT"), 
				chkSnapshot);
			outerPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0
    	   		,GridBagConstraints.WEST, GridBagConstraints.NONE
       	   		,VGuiGlobals.insets_5_0_0_0, 0, 0);
            chkSnapshot.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VolumeSnapstartDialog_SNAPSHOT_DESCR"));

   	   		outerPanel.add(chkSnapshot);

			ntPanel = new VmNTSnapshotPanel( this, volume );
			outerPanel.setConstraints(0, row, 1, 1, 0.0, 0.0
    	   		,GridBagConstraints.WEST, GridBagConstraints.NONE
       	   		,VGuiGlobals.emptyInsets, 0, 0);	
   	   		outerPanel.add(ntPanel);
   	   		// The panel starts enabled to match chkSnapshot's initial selected state;
   	   		// NTItemListener keeps the two in step afterwards.
   	   		ntPanel.setPanelEnabled(true);
			
   	    	showGeneralInformation(true);
			setGeneralInformationText(
				VxVmCommon.resource.getText("VolumeSnapstartDialog_GENINFO"));
		}

		setVContentPanel(outerPanel);
		// Mnemonics are registered even when the radios are hidden or were never added; addDisk is
		// guarded because it is created only in the plex-list layout.
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_Volume_ID"),
			volumeOption);
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_Mirror_ID"),
			mirrorOption);
		if ( addDisk != null ) {
			MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_ASSIGN_DISK_ID"),
				addDisk);
		}
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_FASTRESYNC"),enableFMRcb);
		enableFMRcb.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_FASTRESYNC_DESCR"));
	}
	
	/* Updates the List of Plexes that is shown */
	public void updatePlexList() {
    	Vector labelText = new Vector();
		// The list shows exactly the plexes the volume reports as non-snap, so each refresh
		// reflects the current volume state.
		Vector vCompletePlex = volume.getNonSnapPlexes();
		plexList.updateList(vCompletePlex);	
	}

	protected void okAction(ActionEvent e) {
		// A failed validation returns before the wait cursor is set. If performOperation throws,
		// the exception is logged and super.okAction is skipped, so the dialog stays open; the
		// cursor is reset either way.
		if(!checkValidations()) return;
		setWaitCursor(true);

		try {
			performOperation();
            super.okAction(e);
		} catch(Exception ex) {
			Bug.warn(ex);
		}
		setWaitCursor(false);		
	}

    /**
	 *  This function will pop up a warning dialog if any of the 
	 *	required parameters doesn't make sense. 
     */
	private boolean checkValidations() {
		// A selection of disks is required only in the disk-panel layout, and only when that panel
		// is not set to auto-select.
		if(!bMirrorPlexOption && OSType == 0) {
			selectedDisks = pnlAssignDisk.getSelectedDisks();
			if(!pnlAssignDisk.isAutoSelect() &&
				(selectedDisks==null || selectedDisks.size()==0)) {
				VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage(
						"VolumeSnapstartDialog_NODISKS_ERROR"
						, VLocalizedResource.WARNING)
	            	    , VxVmCommon.resource.getText("PRODUCT_NAME")
		        		, VOptionPane.WARNING_MESSAGE);
				return false;
			}
		} 
		// ntPanel exists only for OSType 0, so its input is checked under the same condition.
		if(OSType == 0) {
			if(!ntPanel.validateInput())
				return false;
		}
		return true;
	}

	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	public void helpAction(ActionEvent e) {
		showHelpDocument("SnapStartDialog");
	}
	
	public VmIAction getAction() {
    	return action;
    }	

	/**
	 * Unlike okAction, this skips checkValidations, and super.applyAction runs even when
	 * performOperation threw.
	 */
	protected void applyAction(ActionEvent evt) {
		setWaitCursor(true);
		try {
			performOperation();
		} catch(Exception ex) {
			Bug.warn(ex);
		}		
    		super.applyAction(evt);
    		setWaitCursor(false);
    }	
	
	public VmVolumeSnapstart getVolumeSnapstartOp() {
		return snapstartVolume;
	}
	
	private void performOperation() throws Exception {
		Vector includedStorage = null;
		Vector excludedStorage = null;
		// 200 and 100 act as "not set" markers; they are replaced only from a storage panel that
		// is not on auto-select, and they are passed on only if changed.
		int mirrorAcross = 200;
		int stripeAcross = 100;
		
		// Only the first selected plex is used; the list is in single-selection mode.
		Vector vPlexSelected = plexList.getSelectedObjects();
		VmPlex plexSelected = null;
		if (vPlexSelected != null && vPlexSelected.size() > 0) 
			plexSelected = (VmPlex) vPlexSelected.elementAt(0);

		if (!bMirrorPlexOption) {
			if (OSType != 0) {
				if(pnlAssignStorage.isAutoSelect() == false) {
    	    		  includedStorage = pnlAssignStorage.getIncludedStorage();
    	    		  excludedStorage = pnlAssignStorage.getExcludedStorage();
		  		  mirrorAcross = pnlAssignStorage.getMirrorAcross();
    	    		  stripeAcross = pnlAssignStorage.getStripeAcross();
				} 
			} else 
				selectedDisks = pnlAssignDisk.getSelectedDisks();				
		}
		else if(mirrorOption.isSelected() && plexSelected==null) {
			VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage("VolumeSnapstartDialog_ERROR_ID", 
						VLocalizedResource.WARNING),
	            	    VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);	
			return;
		}
		// The FMR log is added only when the box is checked and FMR is currently off, and removed
		// only when unchecked and currently on. Each checkFMRState call issues a fresh query, and
		// a failed add or remove is only logged, so the snapstart still proceeds.
		if(OSType != 0) {
			if(enableFMR) {
				if(!checkFMRState()) {
					doAddLog();
				}
      } else{
          if(checkFMRState()) {
                  doRemoveLog();
          }
       }
							
		}
			
		VmVolume v = (VmVolume)volumes.elementAt(0);
		
		// set the required parameters on the snapstart operation
		snapstartVolume = new VmVolumeSnapstart(v);
    	// Let the action configure the operation
    	action.configureOperation(snapstartVolume);
		if (bMirrorPlexOption) {
			// Mirror Plex Option: set plex ID
			if(mirrorOption.isSelected() || bConvertMirror)
				snapstartVolume.setParameter("plexid", plexSelected);
			// These disks come from the Assign Disk chooser and are sent whenever any were chosen,
			// whichever radio is selected.
			if(OSType == 0 && selectedDisks!=null &&
				selectedDisks.size()>0)
				snapstartVolume.setDisks(selectedDisks);
		} else {
				if(OSType != 0) {
					if (!pnlAssignStorage.isAutoSelect()) {
        		    	snapstartVolume.setAssignedStorage(
         	     		 includedStorage, excludedStorage);
	        	        // Values equal to the markers are not sent; for example a stripe count of
	        	        // 3 set in the panel is passed, while the default 100 is not.
	        	        if (stripeAcross != 100)
            	    	    	snapstartVolume.setStripeAcross(stripeAcross);
		    	        if (mirrorAcross != 200)
            	    		snapstartVolume.setMirrorAcross(mirrorAcross);
       		    	} 
				} else {
					if(selectedDisks!=null && selectedDisks.size()>0)
						snapstartVolume.setDisks(selectedDisks);
				}
		}

		// chkSnapshot is non-null here because it is built only when OSType is 0.
		if((OSType == 0) && chkSnapshot.isSelected()) {
			// Request the snapshot as well
			snapstartVolume.setParameter("snapshot", true);
			// The drive letter is sent only when the panel's assign option is 1.
			if(ntPanel.getAssignOption() == 1) {
				String tmpLetter = ntPanel.getDriveLetter();
				snapstartVolume.setParameter("DRIVE LETTER", tmpLetter);
			}
			String tmpSnapshot = ntPanel.getSnapName();
			
			// An empty or null snapshot name sends no label parameter.
			if(tmpSnapshot != null && tmpSnapshot.length() > 0 )		        	
				snapstartVolume.setParameter("label", tmpSnapshot);
		}

		// Do the Operation
		action.doOperation();
	}

    /**
     * Enables or disables the snapshot detail panel to match the snapshot checkbox.
     */
    class NTItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
             if (chkSnapshot.isSelected()) {
				ntPanel.setPanelEnabled(true);
             } else 
                ntPanel.setPanelEnabled(false);
        }
    }
	
	/**
	 * Runs a getfields query each time and, as side effects, replaces getFieldsOp and fmr. An
	 * XError is logged and yields false, so a failed query reads as FMR being off.
	 */
	public boolean checkFMRState() {
		 getFieldsOp = new VmVolumeGetfields(volume);	
                try {
               		getFieldsOp.doOperation();
	        	fmr = getFieldsOp.getFmr();
			return fmr;
		} catch (XError e) {
			Bug.warn(this,e);	
		}	
		return false;		
	}

	/**
	 * Returns true only when a misc object exists for this data and its FMR license flag is set; a
	 * null object yields false.
	 */
	public boolean checkFMRSupport (IData rootData) {
		VmMisc miscsObj = VmObjectFactory.getMiscObject(rootData);
                if ((miscsObj !=null) && miscsObj.getLic_fmr()) {
                         return true;
                }
                return false;
	}

	/**
	 * Adds an FMR-enabled log to the volume; an XError is logged and turned into false rather than
	 * thrown.
	 */
	public boolean doAddLog() {
               	try {
	    		VmVolumeAddlog op = new VmVolumeAddlog(volume);
			op.setFmr(true);
	    		op.doOperation();
	    		return true;
		}
            	catch(XError e)
            	{
               		Bug.log(this, e);
	               	return false;
	    	}
	}


	/**
	 * Removes the FMR log from the volume; as in doAddLog, an XError is logged and turned into
	 * false.
	 */
	public boolean doRemoveLog() {
               	try {
	    		VmVolumeRemovelog op = new VmVolumeRemovelog(volume);
	    		op.setFmr(true);
	    		op.doOperation();
	    		return true;
		}
            	catch(XError e)
            	{
               		Bug.log(this, e);
	               	return false;
	    	}
	}
}
