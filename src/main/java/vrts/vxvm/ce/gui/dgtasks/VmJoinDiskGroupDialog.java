/*
 * Shows a dialog for choosing a source disk group and a target disk group to join, then starts the
 * join through the supplied action. The constructor fills the source and target combo boxes and an
 * unplaced combo of imported groups, onlineDGCombo, which excludeSelectedDG copies back into the
 * target list, minus the current source, whenever the source selection changes. OK and Apply call
 * doTask, which builds a VmDiskGroupJoin for the chosen names and hands it to checkOpenVolumes;
 * that method warns about open volumes and then calls action.doOperation. When OSType is 0,
 * host-ID and partial-join check boxes are shown and their values go into the operation. If
 * nothing can be joined, the constructor warns, disposes the dialog and sets bNoOp.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupJoin;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class  VmJoinDiskGroupDialog extends VmTaskDialog 
    implements ActionListener {

    private String   dgName ;
    private VBaseFrame parent;
    private VoComboBox sourceDGCombo;
    private VoComboBox joinDGCombo ;
    private VoComboBox onlineDGCombo;
    private VmDiskGroup diskGroup;
    private VLabel lblSource = new VLabel(VxVmCommon.resource.getText("DGJoinDialog_SourceName"));
    private VLabel lblJoin =   new VLabel(VxVmCommon.resource.getText("DGJoinDialog_JoinName"));
    private VoCheckBox clearHostID;
    private VoCheckBox allowPartialJoin;
    private VmIAction action;
    /**
     * Set from VxVmCommon.getOSType; 0 selects the name-based join with the two check boxes, and
     * any other value hides them and passes the source group through setDgid instead.
     */
    int OSType = 0;
    /**
     * Becomes true only when the constructor finds nothing to join and disposes itself; otherwise
     * it stays false.
     */
    public boolean bNoOp = false;
    
    /**
     * Rebuilt by each doTask call that gets past its checks; it stays null until then, and
     * getDiskGroupJoinOp returns the latest one.
     */
    private VmDiskGroupJoin joinDiskGroupOp;

    public VmJoinDiskGroupDialog(VBaseFrame aFrm, 
                                 VmDiskGroup object, 
                                 VmIAction action){

	super(aFrm, false, "DGJoinDialog_TITLE", object);

	diskGroup = object;
        this.action = action;
	parent = aFrm;

        Vector dgVector;
        sourceDGCombo = new VoComboBox(20);
        joinDGCombo = new VoComboBox(20);
        onlineDGCombo = new VoComboBox(20);
        // The list may be null, in which case all three combos stay empty and the first emptiness
        // check below ends the constructor.
        dgVector =  VmObjectFactory.getDiskGroups(object.getIData());  	
        OSType=VxVmCommon.getOSType(object.getIData());

        if (dgVector != null) {
            for (int i=0;i< dgVector.size();i++) {

                VmDiskGroup dg = (VmDiskGroup) dgVector.elementAt(i);

                // Primary and LDM groups are skipped before any combo sees them, so they can never
                // be chosen as source or target.
                if(dg.isPrimaryGroup()||dg.isLDMDiskGroup())
                  /* for primary and ldm disk groups, this join operation 
                     is not applicable. */
                    continue;
                // With OSType 0, any non-MSCS group, including a deported one, can be the source;
                // otherwise only imported non-MSCS groups qualify.
                if (OSType == 0) {
                    if(!dg.isMSCSResource()) { 
                        sourceDGCombo.addItem(dg);
                    }
                } else { 
                /* only import dg are added to the combo box */
                    if(!dg.isMSCSResource() && dg.getImported())
                        sourceDGCombo.addItem(dg);
                }
                // Every imported group, MSCS ones included, goes into both the target and online
                // lists; the target list is later rebuilt from the online list alone.
                if (dg.getImported()) {
                    /* import dg are added to the combo box */
                        joinDGCombo.addItem(dg);
                        onlineDGCombo.addItem(dg);
                    }
                // Preselects the source whose name matches the dialog's group exactly
                // (case-sensitive compareTo), so the dialog opens on the group it was started
                // from.
                if (diskGroup != null)
				if (dg.getName().compareTo(diskGroup.getName()) == 0) {

                    sourceDGCombo.setSelectedItem(dg);
				}
            }
        }

        sourceDGCombo.addActionListener(this);
        joinDGCombo.addActionListener(this);
        // Aborts before any panel is built when there is no eligible source or no imported group,
        // because the join then has no valid pair.
        if(  (sourceDGCombo.getItemCount() == 0) 
	    || (onlineDGCombo.getItemCount() == 0)) {
	   
            String message = VxVmCommon.resource.getUMIMessage("DGJoinDialog_Join_ERROR",
                                                              VLocalizedResource.WARNING);
			VoTextArea msgTxt = new VoTextArea(message,3,40);
	    		msgTxt.setWrapStyleWord(true);
			msgTxt.setLineWrap(true);
			msgTxt.setEditable(false);
	    		VOptionPane.showMessageDialog(this,
                                       (Object)msgTxt, 
                                       VxVmCommon.resource.getText("PRODUCT_NAME"),
                                       JOptionPane.WARNING_MESSAGE);
	    setVisible(false);
	    dispose();
            bNoOp = true;
	    return ;
        }

        // Must run only after the check above, because it reads the source selection and copies
        // onlineDGCombo into the target list.
        excludeSelectedDG();

        // Catches the case where the only imported group is the selected source: after exclusion
        // the target list is empty, so the same warning and abort follow.
        if (joinDGCombo.getItemCount() == 0) {
            String message = VxVmCommon.resource.getUMIMessage(
                    "DGJoinDialog_Join_ERROR", VLocalizedResource.WARNING);              
	    VoTextArea msgTxt = new VoTextArea(message,3,40);
                    msgTxt.setWrapStyleWord(true);
                    msgTxt.setLineWrap(true);
                    msgTxt.setEditable(false);
            VOptionPane.showMessageDialog(this,
                                   (Object)msgTxt,
                                   VxVmCommon.resource.getText("PRODUCT_NAME"),
                                   JOptionPane.WARNING_MESSAGE);
	    setVisible(false);
	    dispose();
            bNoOp = true;
            return;
        }

        GridBagConstraints constraints = new GridBagConstraints();

	// Content pane for dialog
	VContentPanel cp = new VContentPanel();

	Insets insets1 = new Insets(20, 70,  0, 70);
	Insets insets2 = new Insets(10, 70,  5, 70);

        // placeComboBoxCaption returns the combo that ends up on the panel, and the field is
        // reassigned so later reads use that component.
        sourceDGCombo =
	    cp.placeComboBoxCaption (lblSource, 
				     sourceDGCombo, 
				     0, 0, insets1);

	joinDGCombo   = 
	    cp.placeComboBoxCaption (lblJoin, 
				     joinDGCombo, 
				     0, 1, insets2);
     
        // The check boxes exist only for OSType 0; elsewhere both fields stay null, which okAction
        // guards against and doTask avoids by testing OSType again.
        if (OSType==0) {
            clearHostID = new VoCheckBox(VxVmCommon.resource.getString
                ("DGJoinDialog_ClearHostID"));
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "DGJoinDialog_ClearHostID"), clearHostID);
            clearHostID.getAccessibleContext().setAccessibleDescription
                (VxVmCommon.resource.getText("DGJoinDialog_ClearHostID_DESCR"));

            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets = new Insets(0,70,0,20);
            cp.placeComponent(clearHostID,constraints);

            allowPartialJoin = new VoCheckBox(VxVmCommon.resource.getString
                ("DGJoinDialog_AllowPartialJoin"));
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "DGJoinDialog_AllowPartialJoin"), allowPartialJoin);
            allowPartialJoin.getAccessibleContext().setAccessibleDescription
                (VxVmCommon.resource.getText("DGJoinDialog_AllowPartialJoin_DESCR"));

            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets = new Insets(0,70,0,20);
            cp.placeComponent(allowPartialJoin,constraints);
        }
	// define labels for the combo boxes
	lblSource.setLabelFor (sourceDGCombo);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	  "DGJoinDialog_SourceName"),lblSource );
	lblSource.getAccessibleContext().setAccessibleDescription
            (VxVmCommon.resource.getText("DGJoinDialog_SourceName_DESCR"));

	lblJoin.setLabelFor (joinDGCombo);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
            "DGJoinDialog_JoinName"),lblJoin );

	lblJoin.getAccessibleContext().setAccessibleDescription
            (VxVmCommon.resource.getText("DGJoinDialog_JoinName_DESCR"));

	setVContentPanel (cp);
	pack ();
    } // end constructor VmJoinDiskGroupDialog

    /**
     * called when user selects "ok" button
     * performs 'join disk group' task if user accepts
     */
    protected void okAction (ActionEvent be) {
        // Asks for confirmation only when clearing the host ID is requested. A result of 1, the No
        // answer under YES_NO_OPTION, returns with the dialog open, and any other result goes on
        // to the task.
        if ((clearHostID != null) && clearHostID.isSelected()) {                                                                                                               
                String title = VxVmCommon.getLocalizedDialogTitle("DGJoinDialog_TITLE",diskGroup.getIData());            
                        if (VOptionPane.showOptionDialog(this,
                                        VxVmCommon.resource.getText("DGJoinDialog_CLEAR_WARNING"),
                                        title,
                                        JOptionPane.YES_NO_OPTION, 
                                        JOptionPane.WARNING_MESSAGE,    // MESSAGE TYPE
                                        null,    // ICON
                                        null, // OPTIONS
                                        null) == 1) {    // DEFAULT                                                                                                                     
                                return;
                        }
        }

	setWaitCursor(true);
	// doTask's return value is not checked here, so super.okAction runs whether or not the join
	// started.
	doTask ();
	super.okAction (be);
	setWaitCursor(false);
    }

    /**
     * called when user selects "apply" button
     * performs 'join disk group' task if user accepts
     */
    protected void applyAction (ActionEvent be) {
	setWaitCursor(true);
	// As with OK, super.applyAction runs regardless of doTask's result.
	doTask ();
	super.applyAction (be);
	setWaitCursor(false);
    }

    /**
     * called when help is requested for this dialog
     */
    public void helpAction (ActionEvent be) {
	showHelpDocument ("DiskGroupJoinDialog");
    }

    /**
     * Rebuilds the target list from onlineDGCombo, leaving out every entry whose text equals the
     * source's text, ignoring case. The source combo must have a selection. For example, with
     * online groups A and B and source b, only A remains.
     */
    private void excludeSelectedDG(){

    String selected = sourceDGCombo.getSelectedItem().toString();

    joinDGCombo.removeAllItems();
    for (int i=0; i < onlineDGCombo.getItemCount(); i++) {
        if (!onlineDGCombo.getItemAt(i).toString().equalsIgnoreCase(selected)){
            joinDGCombo.addItem(onlineDGCombo.getItemAt(i));
        }
    }
 return;
}

    // perform join operation
    public boolean doTask () {
        int i;

        /* Allow join of only those disk groups which have
         * at least one element in the "join combo box".
         */
        if (joinDGCombo.getItemCount() == 0) {
            String message = VxVmCommon.resource.getUMIMessage(
                           "DiskGroupJoinWizard_NO_DG_TO_JOIN",VLocalizedResource.WARNING);
            VoTextArea msgTxt = new VoTextArea(message,3,40);
            msgTxt.setWrapStyleWord(true);
            msgTxt.setLineWrap(true);
            msgTxt.setEditable(false);
            VOptionPane.showMessageDialog(this,
                           (Object) msgTxt,
                           VxVmCommon.resource.getText("PRODUCT_NAME"),
                           JOptionPane.WARNING_MESSAGE);
            return false;
         }

        Object disk = null;

        String srcName;
        // With OSType 0 the source combo supplies the name; otherwise the target combo's selection
        // becomes srcName and is later sent as dgname, while the source group goes through
        // setDgid.
        if (OSType == 0) 
            srcName = sourceDGCombo.getSelectedItem().toString();
        else
            srcName = joinDGCombo.getSelectedItem().toString();

        // A monitoring notice is only informational; the task goes on after it either way.
        if(VxVmCommon.ifDiskGroupMonitoring(srcName))                                                        
        {
            String infoMesg = MessageFormat.format(VxVmCommon.resource.getText("Stat_Object_Removed_INFO"), srcName);
            VOptionPane.showInfoDialog(this, VxVmCommon.resource.getText("PRODUCT_NAME"),
                        infoMesg, true);
        }

        // src always comes from the source combo, whatever OSType is, and is the group whose
        // volumes are checked for open state.
        VmDiskGroup src = (VmDiskGroup)sourceDGCombo.getSelectedItem();
        Vector      allDG = VmObjectFactory.getDiskGroups(diskGroup.getIData());
        // Refreshes diskGroup with the current object whose name matches srcName, ignoring case;
        // if none matches, diskGroup keeps its previous value and the join is built on it.
        for(i=0;i< allDG.size();i++)
        {
            VmDiskGroup dg = (VmDiskGroup)allDG.elementAt(i);
            if(srcName.equalsIgnoreCase(dg.getName()))
            {
               this.diskGroup = dg;
               break;
            }
        }
        try {
        joinDiskGroupOp = new VmDiskGroupJoin(diskGroup);

        if (OSType == 0) {
            String tarName = joinDGCombo.getSelectedItem().toString();
            joinDiskGroupOp.setParameter("targetdgname", tarName);
            // These check boxes are reached only under OSType 0, the same condition that created
            // them in the constructor.
            joinDiskGroupOp.setClearHostID(clearHostID.isSelected());
            joinDiskGroupOp.setAllowPartialJoin(allowPartialJoin.isSelected());
        } else {
            joinDiskGroupOp.setDgid((VmDiskGroup)sourceDGCombo.getSelectedItem());
        }
        joinDiskGroupOp.setParameter("dgname", srcName);
        // doTask's result is checkOpenVolumes' result; an XError while building or setting up the
        // operation is logged and gives false.
        return checkOpenVolumes(src,joinDiskGroupOp);

        } catch (XError err) {
            Bug.log (this, err);
            return false;
        }
    } // end doTask

    /*
     * checkOpenVolumes method is used to check if there are
     * open volumes which are part of the disk group source
     * object and execute join operation if the user agrees to it
     */
    public boolean checkOpenVolumes(VmDiskGroup src, VmDiskGroupJoin op) {
        // V counts open volumes and srcName collects their names joined by commas. For example,
        // vol1 open, vol2 closed and vol3 open give V=2 and "vol1,vol3".
        int j =0,V=0;
        String srcName="";
        Object volObj;

        Vector volumes = src.getVolumes();
        for (j=0;j< volumes.size();j++) {
            volObj = volumes.elementAt(j);
            VmVolume vol =  (VmVolume) volObj;
            if (vol.isVolumeOpened()) {
                if (V == 0)
                  srcName = vol.getName();
                else
                  srcName = srcName+","+vol.getName();
            V++;
            }
        }
        try {
            // With open volumes under OSType 0, only a result of 0 (Yes) sets force and runs the
            // action; on other OS types a warning naming the volumes is shown and nothing runs.
            if (V > 0) {
               String  args[] = {srcName};
                 if (OSType == 0) {
                    MessageFormat vFrm = new MessageFormat(
                    VxVmCommon.resource.getText("DG_FORCE_OPERATION_ID"));
                    String message = vFrm.format(args); 
                    String title = VxVmCommon.getLocalizedDialogTitle("DGJoinDialog_TITLE",src.getIData());
                    if (VOptionPane.showOptionDialog(
                    parent,
                    (Object)message,
                    title,
                   JOptionPane.YES_NO_OPTION,
                   JOptionPane.WARNING_MESSAGE,
                   null,
                   null, null) == 0) {
                                                                                                                             
                          op.setParameter("force", true);       
                          action.doOperation();
                    }
                 }
                 else {
                   MessageFormat vFrm = new MessageFormat(
                   VxVmCommon.resource.getText("VmJoinDiskGroupDialog_VOLUME_INUSE"));
                   String message = vFrm.format(args); 
                   // The formatted text is wrapped by getUMIMessage as a warning before it is
                   // displayed.
                   String messageID = VxVmCommon.resource.getUMIMessage("VmJoinDiskGroupDialog_VOLUME_INUSE", message, VLocalizedResource.WARNING);            
                   VOptionPane.showMessageDialog(this,
                                      (Object)messageID,
                                      VxVmCommon.resource.getText("PRODUCT_NAME"),
                                      JOptionPane.WARNING_MESSAGE);
                 }
            }
            else {
                 //Execute the join operation
                  action.doOperation(); 
            }
        } catch (XError err) {
            Bug.log (this, err);
            return false;
        }
        // true is returned even when the user declined or the operation was withheld; only an
        // XError gives false.
        return true;
    }

    public void actionPerformed(ActionEvent evt) {

        // Only source changes rebuild the target list; events from the target combo fall through
        // with no effect.
        if (evt.getSource().equals(sourceDGCombo)) {
          excludeSelectedDG();
       }
    } // end actionPerformed

    public VmDiskGroupJoin getDiskGroupJoinOp() {
        return joinDiskGroupOp;
    }
}
