/*
 * A dialog for changing how one or more disks may be used: reserved, hot-relocation spare,
 * no-hot-use, and, for a non-zero OS type, allocator use. The constructor reads the OS type and
 * current flags from the first disk and builds one of two layouts. OS type 0 gets a summary of the
 * disk name and the hot-relocation setting, a reserve box, and three mutually exclusive radio
 * buttons. Any other OS type gets four check boxes. Item listeners enable the action button and
 * refresh the info message. On OK or Apply, setDiskUsageOps compares each control with its
 * remembered original flag, sends a set operation only for values that changed, and then refreshes
 * those originals so a second Apply resends nothing.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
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
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetallocatoruse;
import vrts.vxvm.util.objects2.VmDiskSetnohotuse;
import vrts.vxvm.util.objects2.VmDiskSetreserve;
import vrts.vxvm.util.objects2.VmDiskSetspare;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscHotRelocationGet;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmDiskUsageDialog extends VmTaskDialog {
  /**
   * The selected disks. Element 0 supplies the OS type and the initial flags, and for OS type 0 it
   * is the only disk that gets changed.
   */
  private Vector disks;
  private VmIAction action;
  private Vector diskUsageOps = new Vector();  
  private GridBagLayout gbl;
  private GridBagConstraints gbc;
  private VoCheckBox spareBox, reserveBox;
  private VoCheckBox noHotUseBox;
  private VoCheckBox allocatorUseBox;  
  private VoRadioButton btnHRBeused, btnHRCouldused, btnHRNoused; 
  private ButtonGroup bg = new ButtonGroup();
  /**
   * Holds true when the hot relocation policy value returned by checkHRSetting is non-zero. It is
   * only computed and shown for OS type 0.
   */
  private boolean bHRSetting = false;
  /**
   * Flags read from the first disk. They are the baselines setDiskUsageOps compares against and
   * are overwritten after writes succeed. bNormalOrig is true only when the disk is neither spare
   * nor no-hot-use, and it selects the middle radio button.
   */
  private boolean bSpareOrig = false, 
                  bReserveOrig = false,
                  bNoHotUseOrig = false,
                  bNormalOrig = false;
  private boolean bAllocatorUseOrig = false;
  /**
   * A value of 0 selects the radio-button layout and single-disk writes. Any other value selects
   * the check-box layout and writes to every disk. Widgets of the layout not chosen stay null, so
   * code touching them must check OSType or null first.
   */
  private int  OSType;
  /**
   * Starts true and is only refreshed for a non-zero OS type. When false, the spare and no-hot-use
   * boxes are disabled and their writes are skipped.
   */
  private boolean canDoHotRelocSpare = true;
        
  /**
   * disks must hold at least one VmDisk, because elementAt(0) is read here before anything else.
   */
  public VmDiskUsageDialog(VBaseFrame frame, Vector disks, VmIAction action) {
		super(frame, true, "DISK_USAGE_ID", (VmDisk)disks.elementAt(0));
		
		this.disks = disks;
		this.action = action;
   
    VContentPanel vContentPanel = new VContentPanel();   
    gbc = new GridBagConstraints();

 		VmDisk disk = (VmDisk)disks.elementAt(0);
    OSType  = VxVmLibCommon.getOSType(disk.getIData());
    if(OSType == 0) {
      reserveBox = new VoCheckBox (VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_ID"));      

      btnHRBeused = new VoRadioButton( VxVmCommon.resource.getText("DiskUsageDialog_HR_FIRST_ID"), false);
      btnHRCouldused = new VoRadioButton( VxVmCommon.resource.getText("DiskUsageDialog_HR_SECOND_ID"), false);
      btnHRNoused = new VoRadioButton( VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_ID"), false);
      // The ButtonGroup keeps the three hot-relocation choices exclusive, so selecting one clears
      // the other two.
      bg.add(btnHRBeused);
      bg.add(btnHRCouldused);
      bg.add(btnHRNoused);
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_HR_FIRST_ID")), btnHRBeused);
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_HR_SECOND_ID")), btnHRCouldused);
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_NOHOTUSE_ID")), btnHRNoused);
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_RESERVE_ID")), reserveBox);

      btnHRBeused.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_HR_FIRST_DESCR")));
      btnHRCouldused.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_HR_SECOND_DESCR")));
      btnHRNoused.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_DESCR")));
      reserveBox.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_DESCR")));
    } 
    else {
      // The license flag is fetched before the boxes are built, but it is only applied after
      // layout, when the spare and no-hot-use boxes may be disabled.
      checkHotRelocSpare();
      spareBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_SPARE_ID_UNIX"));
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_SPARE_ID_UNIX")), spareBox);
      spareBox.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_SPARE_DESCR_UNIX")));

      noHotUseBox = new VoCheckBox(VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_ID_UNIX"));
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_NOHOTUSE_ID_UNIX")), noHotUseBox);
      noHotUseBox.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_DESCR_UNIX")));
      
      reserveBox = new VoCheckBox (VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_ID_UNIX"));      
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_RESERVE_ID_UNIX")), reserveBox);
      reserveBox.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_DESCR_UNIX")));
      
      allocatorUseBox = new VoCheckBox (VxVmCommon.resource.getText("DiskUsageDialog_ALLOCATOR_ID_UNIX"));      
      MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("DiskUsageDialog_ALLOCATOR_ID_UNIX")), allocatorUseBox);
      allocatorUseBox.getAccessibleContext().setAccessibleDescription((VxVmCommon.resource.getText("DiskUsageDialog_ALLOCATOR_DESCR_UNIX")));      
    }
    
    // Only the first disk's flags are read, even when several disks are passed for a non-zero OS
    // type, so every disk is later compared against the first disk's values.
    bSpareOrig = disk.getSpare();
    bReserveOrig = disk.getReserved();
    bNoHotUseOrig = disk.getNoHotUse();
    bAllocatorUseOrig = disk.isAllocatorDisk();    
    
		int row = 0;

    if(OSType == 0) {
    	// Example: spare=false and nohotuse=false make bNormalOrig true, so the middle "could be
    	// used" button starts selected.
    	if(bSpareOrig == false &&
         bNoHotUseOrig == false)   
        bNormalOrig = true;               
       
    
      VContentPanel outerPanel = new VContentPanel();
      VLabel Tdisk = new VLabel(VxVmCommon.resource.getText("DiskUsageDialog_DISK"));
      VLabel disk_name = new VLabel(disk.getName());
      outerPanel.add(Tdisk, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
      outerPanel.add(disk_name, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
      // Sends a request to read the hot relocation policy, which fills bHRSetting for the ON/OFF
      // label below.
      checkHRSetting();
      VLabel Slabel = new VLabel(VxVmCommon.resource.getText("DiskUsageDialog_CFG_SETTING"));
      VLabel Sname = new VLabel();
      if(bHRSetting)
        Sname.setText(VxVmCommon.resource.getText("DiskUsageDialog_ON"));
      else
        Sname.setText(VxVmCommon.resource.getText("DiskUsageDialog_OFF"));
      outerPanel.add(Slabel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
      outerPanel.add(Sname, new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,0,0,0), 0,0));
      
      vContentPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   VGuiGlobals.insets_5_0_0_0, 0, 0);
      vContentPanel.add(outerPanel);
      vContentPanel.placeSeparator(8, 8);

      // Skipping a row index leaves an empty grid row between the separator and the reserve box.
      row++; // Blank line
      
      vContentPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   VGuiGlobals.insets_10_0_0_0, 0, 0);
      vContentPanel.add(reserveBox);
      // The reserve listener is registered further down, so this initial selection does not call
      // enableDoAction.
      reserveBox.setSelected(bReserveOrig); 

      VContentPanel HRPanel = new VContentPanel();
      HRPanel.setBorder(new CompoundBorder(new TitledBorder(VxVmCommon.resource.getText("DiskUsageDialog_HR_FRIME")), 
        new EmptyBorder(VGuiGlobals.insets_10_10_10_10)));

      HRPanel.setConstraints( 0, 0, 1, 1, 0.0, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        VGuiGlobals.emptyInsets, 0, 0 );
      HRPanel.add( btnHRBeused );
      HRPanel.setConstraints( 0, 1, 1, 1, 0.0, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        VGuiGlobals.emptyInsets, 0, 0 );
      HRPanel.add( btnHRCouldused );
      HRPanel.setConstraints( 0, 2, 1, 1, 0.0, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        VGuiGlobals.emptyInsets, 0, 0 );
      HRPanel.add( btnHRNoused );

      vContentPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    VGuiGlobals.insets_10_0_0_0, 0, 0);
      vContentPanel.add(HRPanel);
      
      btnHRBeused.addItemListener ( new ItemListener() {
        public void itemStateChanged( ItemEvent e) {
          enableDoAction(true);
          updateInfoMessage();
        }
      });
      btnHRCouldused.addItemListener ( new ItemListener() {
        public void itemStateChanged( ItemEvent e) {
          enableDoAction(true);
          updateInfoMessage();
        }
      });
      btnHRNoused.addItemListener ( new ItemListener() {
        public void itemStateChanged( ItemEvent e) {
          enableDoAction(true);
          updateInfoMessage();
        }
      });
      
      // A reserved disk has its radio buttons disabled, and setHREnabled(false) forces no-hot-use
      // selected. If that disk's stored no-hot-use flag is false, the next OK or Apply will set
      // it.
      if(bReserveOrig == false) {
        btnHRBeused.setSelected(bSpareOrig);
        btnHRCouldused.setSelected(bNormalOrig);
        btnHRNoused.setSelected(bNoHotUseOrig);
        setHREnabled(true);
      }
      else {
        setHREnabled(false);        
      }
      
    }
    else  {  // Unix spare and nohotuse
      vContentPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    VGuiGlobals.insets_0_10_0_0, 0, 0);
      vContentPanel.add(spareBox);
      spareBox.setSelected(bSpareOrig); 
      
      vContentPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    VGuiGlobals.insets_0_10_0_0, 0, 0);
      vContentPanel.add(noHotUseBox);
      noHotUseBox.setSelected(bNoHotUseOrig); 

      vContentPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    VGuiGlobals.insets_0_10_0_0, 0, 0);
      vContentPanel.add(reserveBox);
      reserveBox.setSelected(bReserveOrig); 
            
      vContentPanel.setConstraints(0, row++, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    VGuiGlobals.insets_0_10_0_0, 0, 0);
      vContentPanel.add(allocatorUseBox);
      allocatorUseBox.setSelected(bAllocatorUseOrig); 
      
      // FMS could support hot relocation spare box.
      if(canDoHotRelocSpare == false) {
        spareBox.setEnabled(false); 
        noHotUseBox.setEnabled(false); 
      }
      
      // Spare and no-hot-use are treated as exclusive. Whichever flag is already set disables the
      // other box from the start.
      if(bSpareOrig)
        noHotUseBox.setEnabled(false);
      if(bNoHotUseOrig)
        spareBox.setEnabled(false);
        
      // Selecting spare clears and disables no-hot-use. Clearing no-hot-use fires that box's own
      // listener, which briefly re-enables spare and refreshes the message; the setEnabled(false)
      // here then disables no-hot-use. Unselecting spare re-enables no-hot-use.
      spareBox.addItemListener( new ItemListener() {
        public void itemStateChanged( ItemEvent e) {
          enableDoAction(true);
          if(spareBox.isSelected()) {
            if(noHotUseBox.isSelected())
              noHotUseBox.setSelected(false);
            noHotUseBox.setEnabled(false);
          }
          else {
            noHotUseBox.setEnabled(true);
          }
          updateInfoMessage();
        }
      });
      
      // This mirrors the spare listener with the roles swapped, keeping at most one of the two
      // boxes selected.
      noHotUseBox.addItemListener( new ItemListener() {
        public void itemStateChanged( ItemEvent e) {
          enableDoAction(true);
          if(noHotUseBox.isSelected()) {
            if(spareBox.isSelected())
              spareBox.setSelected(false);
            spareBox.setEnabled(false);
          } 
          else {
            spareBox.setEnabled(true);
          }
          updateInfoMessage();
        }
      });
    }
    
    // For OS type 0, checking reserve disables the radios and forces no-hot-use. Unchecking it
    // re-enables them but leaves no-hot-use selected until the user picks another button.
    reserveBox.addItemListener( new ItemListener() {
      public void itemStateChanged( ItemEvent e) {
        enableDoAction(true);
        if(OSType == 0) {
          boolean enabled = true;
          if(reserveBox.isSelected() == true) {
            enabled = false;
          }
          else {
            enabled = true;
          }
          setHREnabled(enabled);
        }        

        updateInfoMessage();
      }
    });
    
    // The allocator box only exists on Unix
    if(allocatorUseBox != null) {
      allocatorUseBox.addItemListener( new ItemListener() {
        public void itemStateChanged( ItemEvent e) {
          enableDoAction(true);
          updateInfoMessage();
        }
      });
    }
    
		// Called once after all widgets exist, so the info line reflects the initial selections.
		updateInfoMessage();

    // The general-information area is only shown in the OS type 0 layout.
    if(OSType == 0) {          
     showGeneralInformation(true);
     setGeneralInformationText(VxVmCommon.resource.getText("DiskUsageDialog_GENINFO"));
		}

		setVContentPanel(vContentPanel);
  }
  
  // check if FMS allow to do hot relocation spare 
  private void checkHotRelocSpare() {
    // The misc object comes from the first disk's data, and its license getter decides whether
    // spare and no-hot-use can be changed.
    VmMisc		vmMisc	= VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt(0)).getIData());
    canDoHotRelocSpare = vmMisc.getLic_hotrelocation_spare();
  }
  
  // check from fms, if the hot relocation setting is on 
  private void checkHRSetting(){
    // send message to engd, check the hot relocation setting
		VmMisc				vmMisc	= VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt(0)).getIData());
		// If the request throws XError it is only warned about. opResp then stays null and eValue
		// stays 0, so the setting shows as off. A missing property has the same effect.
		OperationResponse	opResp	= null;
		int         				eValue	= 0;
		try {
			opResp = (new VmMiscHotRelocationGet(vmMisc)).doOperation();
		} catch(XError e) {
			Bug.warn("HotRelocationSettingDialog: XError");
		}
		if(opResp != null) {
			PropertySet	pSet	= new PropertySet();
			pSet = opResp.getPropertySet() ;
			Property		prop	= pSet.getProperty("hot_relocation_policy");
			if(prop != null) {
				eValue	= ((Int32) prop.getValue()).intValue();
			}
		}        
   
    // Any non-zero policy counts as on; for example, a value of 2 gives bHRSetting = true.
    if(eValue == 0)
      bHRSetting = false;
    else
      bHRSetting = true;
  }

  /**
   * Enabling leaves the current selection alone. Disabling also forces no-hot-use, which is how a
   * reserved disk is shown.
   */
  private void setHREnabled(boolean flag) {
    btnHRBeused.setEnabled(flag);
    btnHRCouldused.setEnabled(flag);  
    btnHRNoused.setEnabled(flag);  
    if(flag == false)
      btnHRNoused.setSelected(true);
  }

	/**
	 * Each later check overwrites msg, so reserve outranks the radio choice. For example, reserve
	 * checked with "could be used" selected shows the reserve text. For a non-zero OS type only
	 * allocator use has its own text. An empty msg falls back to the generic usage text for the OS
	 * type.
	 */
	private void updateInfoMessage() {
    String msg = "";
    clearMessage();
    
    if(OSType == 0) {          
      if( btnHRBeused.isSelected() ) {
        msg = VxVmCommon.resource.getText("DiskUsageDialog_HR_FIRST_INFO");
      }
      if( btnHRCouldused.isSelected() ) {
        msg = VxVmCommon.resource.getText("DiskUsageDialog_HR_SECOND_INFO");
      }
      if( btnHRNoused.isSelected() ) {
        msg = VxVmCommon.resource.getText("DiskUsageDialog_NOHOTUSE_INFO");
      }
      if( reserveBox.isSelected() ) {
        msg = VxVmCommon.resource.getText("DiskUsageDialog_RESERVE_INFO");
      }
    }
    else  { // Unix only 
      if(allocatorUseBox.isSelected()) msg = VxVmCommon.resource.getText("DiskUsageDialog_ALLOCATOR_INFO_UNIX");
    }
    
    if(msg.length() == 0) {
      if(OSType == 0) {          
        msg = VxVmCommon.resource.getText("DiskUsageDialog_USAGE_INFO");
      } else {      
        msg = VxVmCommon.resource.getText("DiskUsageDialog_USAGE_INFO_UNIX");      
      }
    }
    setInfoMessage(msg);
  }

  /**
   * The wait cursor covers the disk writes. The base OK handling runs only when every operation
   * succeeded.
   */
  protected void okAction( ActionEvent e ) {
    setWaitCursor(true);
	  if(setDiskUsageOps())
	  	super.okAction(e);
	  setWaitCursor(false);
  }
	
  public void helpAction( ActionEvent e ) {
		showHelpDocument( "SetDiskUsageDialog" );
  }
  
  public VmIAction getAction() {
   return action;
  }

  /**
   * Follows the same rule as OK: the base apply runs only after setDiskUsageOps returns true.
   */
  protected void applyAction (ActionEvent e) {
    setWaitCursor(true);
		if(setDiskUsageOps())
      super.applyAction(e);
    setWaitCursor(false);
  }
  
  public Vector getDiskUsageOps() {
	  return diskUsageOps;
  }
  
  /**
   * Returns false on the first XError. Operations already sent stay in effect. Returns true
   * otherwise, including when nothing changed and no operation was sent.
   */
  public boolean setDiskUsageOps() {  
    if(Bug.DEBUGLOG) Bug.log(this, "Disk Size "+disks.size());
    try {
      // For OS type 0 only the first disk is written, in the order reserve, spare, no-hot-use.
      // Each baseline is updated right after its own operation succeeds.
      if(OSType == 0) {          
    		VmDisk disk = (VmDisk)disks.elementAt(0);
        
    		VmDiskSetreserve reserveOp;
        if(reserveBox.isSelected() != bReserveOrig) {
          reserveOp =new VmDiskSetreserve(disk);
          if(reserveBox.isSelected())
            reserveOp.setValue(true);
          else
            reserveOp.setValue(false);
      		reserveOp.doOperation();
          bReserveOrig = reserveBox.isSelected();
        }  
        
        // The first radio button maps to the spare flag. The middle button has no operation of its
        // own: choosing it clears spare or no-hot-use through these comparisons. For example,
        // original spare=true with the middle button chosen gives false != true, so
        // setspare(false) is sent, while no-hot-use is unchanged and skipped.
        if(btnHRBeused.isSelected() != bSpareOrig) {
      		VmDiskSetspare spareOp = new VmDiskSetspare(disk);
          if(btnHRBeused.isSelected()) 
            spareOp.setValue(true);
          else
            spareOp.setValue(false);
      		spareOp.doOperation();
          bSpareOrig = btnHRBeused.isSelected();
        }
        
        if(btnHRNoused.isSelected() != bNoHotUseOrig) {
    		  VmDiskSetnohotuse NoHUOp = new VmDiskSetnohotuse(disk);
          if(btnHRNoused.isSelected()) 
            NoHUOp.setValue(true);
          else
            NoHUOp.setValue(false);
      		NoHUOp.doOperation();
          bNoHotUseOrig = btnHRNoused.isSelected();
        }  
      }
      else  {  // Unix: apply to every selected disk
        // Each disk is compared against the first disk's baselines, not its own flags. A disk
        // whose flag already matches the new box value still receives the operation if the box
        // differs from the first disk's original.
        for(int i = 0; i < disks.size(); i++) {
          VmDisk disk = (VmDisk)disks.elementAt(i);

          // When the license check failed, spare and no-hot-use are never written, even if the
          // boxes differ from the baselines.
          if(canDoHotRelocSpare && spareBox.isSelected() != bSpareOrig) {
            VmDiskSetspare spareOp = new VmDiskSetspare(disk);
            if(spareBox.isSelected()) 
              spareOp.setValue(true);
            else
              spareOp.setValue(false);
            spareOp.doOperation();
          }  
            
          if(reserveBox.isSelected() != bReserveOrig) {
            VmDiskSetreserve reserveOp =new VmDiskSetreserve(disk);
            if(reserveBox.isSelected())
              reserveOp.setValue(true);
            else
              reserveOp.setValue(false);
            reserveOp.doOperation();
          }  
          
          if(canDoHotRelocSpare && noHotUseBox.isSelected() != bNoHotUseOrig) {
            VmDiskSetnohotuse NoHUOp = new VmDiskSetnohotuse(disk);
            if(noHotUseBox.isSelected()) 
              NoHUOp.setValue(true);
            else
              NoHUOp.setValue(false);
            NoHUOp.doOperation();
          }  
          
          if(allocatorUseBox.isSelected() != bAllocatorUseOrig) {
            VmDiskSetallocatoruse allocatoruseOp = new VmDiskSetallocatoruse(disk);
            if(allocatorUseBox.isSelected())
              allocatoruseOp.setValue(true);
            else
              allocatoruseOp.setValue(false);
            allocatoruseOp.doOperation();
          }
        }

        // Baselines are refreshed only after the loop finishes for every disk. If an XError stops
        // the loop part way, the old baselines remain, and a retry resends the changes to all
        // disks, including those already updated.
        if(canDoHotRelocSpare)
          bSpareOrig = spareBox.isSelected();
        bReserveOrig = reserveBox.isSelected();
        if(canDoHotRelocSpare)
          bNoHotUseOrig = noHotUseBox.isSelected();
        bAllocatorUseOrig = allocatorUseBox.isSelected();
      }  
    } catch(XError xe) {
		Bug.log(this, xe);
		return false;
	}
	return true;
  }
}
