/*
 * Lets the user choose how many maps to add to a volume and, optionally, which disks to allocate
 * them on, then runs the supplied action on OK or Apply. The map count lives both in mapNum and in
 * the text field: spinner buttons change mapNum and write it to the field through updateMap, and
 * any edit of the field re-parses it into mapNum through setMapNumber. verifyOptions gates each
 * run of the action, and getAddMapOp turns the current field text and disk choice into a
 * VmSnapAddmap.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmSnapAddmap;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class SnapAddMapDialog extends VmTaskDialog implements ActionListener {
	private Spinner mapSpinner;
	/**
	 * Starts at 1; the bounds mapMin and mapMax are enforced only by the spinner buttons, while
	 * typed text is taken as is by setMapNumber.
	 */
	private int mapNum  = 1;
	private int mapMax  = 65535;
	private int mapMin  = 1;
	private VLabel mapLabel;
	private VIntegerTextField mapText;
	private VContentPanel tablePane = new VContentPanel();
	private VmAssignDiskPanel pnlAssignDisk;
	private VmLayoutPanel pnlLayout;
	private VmIAction action;
	private VmVolume volume;
	private ActionEvent okArg = null;
	private VBaseFrame frame;

	public SnapAddMapDialog(VBaseFrame frame, VmVolume volume, VmIAction action) {
		super(frame, false, "AddMapDLG_TITLE", volume);
		this.action = action;
		this.volume = volume;
		this.frame = frame;
		VContentPanel panel = new VContentPanel();
		GridBagConstraints gbc = new GridBagConstraints(); 
		VmDiskGroup diskGroup = this.volume.getDiskGroup();
		// The disk panel is built for the volume's own disk group; its auto-select state later
		// decides whether any disks must be chosen.
		pnlAssignDisk = new VmAssignDiskPanel(diskGroup, false);

		
		// Setup the 'Volume name' caption
		VContentPanel caption = new VContentPanel();
		VLabel volLabel = new
			VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
		VLabel nameLabel = new
			VLabel(this.volume.getName());
		int item_y = 0;
		int item_x = 0;
		caption.placeComponentCaption(volLabel, nameLabel, item_x, item_y++, 1, 1);
		
		// Number of maps field with spinner
		mapLabel = new VLabel(VxVmCommon.resource.getText("SnapAddMapDialog_NUM_MAPS"));
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.weightx = 1; gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.EAST; gbc.fill = GridBagConstraints.NONE; 
		gbc.insets = VGuiGlobals.emptyInsets;
		
		VContentPanel mSpinCapPan = new VContentPanel();
		mapText = new VIntegerTextField(5);
		mSpinCapPan.add(mapText, gbc);
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.weightx = 0.0; gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		mapSpinner = new Spinner();
		mapSpinner.getIncrementButton().addActionListener(this); 
		mapSpinner.getDecrementButton().addActionListener(this);
                // Every insert or removal in the field re-parses mapNum and re-enables the action
                // buttons, including the edits made by updateMap itself.
                mapText.getDocument().addDocumentListener(
                        new DocumentListener() {
                        public void insertUpdate(DocumentEvent e) {
                                setMapNumber();
                                enableDoAction(true);
                        }
                        
                        public void changedUpdate(DocumentEvent e) {}
                        
                        public void removeUpdate(DocumentEvent e) {
                                setMapNumber();
                                enableDoAction(true);
                        }
                        
                });
		mSpinCapPan.add(mapSpinner, gbc);
		caption.placeComponentCaption(mapLabel, mSpinCapPan, item_x, item_y++, 1, 1, 
				VGuiGlobals.insets_5_0_0_0);
		
		mapLabel.getAccessibleContext().setAccessibleDescription
		(VxVmCommon.resource.getText("SnapAddMapDialog_NUM_MAPS"));
		
		mapLabel.setLabelFor(mapText);
		MnemonicUtil.
		setMnemonicToControl(VxVmCommon.resource.
				getMnemonic("SnapAddMapDialog_NUM_MAPS"),
				mapLabel);

		
		// Set of allocated disks
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.weightx = 1; gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = VGuiGlobals.insets_10_10_10_10;
		tablePane.add(pnlAssignDisk, gbc);
                tablePane.setPreferredSize(new Dimension(500,200));
		
		// Show the initial number of maps
		updateMap();
		
		// Place inside the main panel
		int y = 0;
		gbc.gridx = gbc.gridy = 0;
		gbc.gridwidth = gbc.gridheight = 1;
		gbc.weightx = 0; gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = VGuiGlobals.emptyInsets;
		panel.add(caption, gbc);
		panel.placeSeparator(8,8);

		// y is bumped twice, so the disk table goes to gridy 2, below the caption at gridy 0.
		++y; gbc.gridy = ++y;
		gbc.weightx = 1; gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(tablePane, gbc);
		setVContentPanel(panel);
		pack();
	}

	protected void okAction(ActionEvent e) {
	    // The action runs only after validation passes; if it throws XError the error is logged,
	    // the superclass OK step is skipped and the dialog stays open.
	    if (verifyOptions()) {
		    setWaitCursor(true);
		    try {
		        action.doOperation();
			    super.okAction(e);
		    } catch (XError ex) {
				Bug.log(ex);
		    }
			setWaitCursor(false);
	    }
	} 			

	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	protected void applyAction(ActionEvent e) {
	    if (verifyOptions()) {
		    setWaitCursor(true);
			try {
			    // Same as OK, but the dialog is never closed, whether or not the operation
			    // succeeds.
			    action.doOperation();
			} catch (XError ex) {
				Bug.log(ex);
			}
			setWaitCursor(false);
	    }
	}
	
	public void helpAction(ActionEvent e) {
		showHelpDocument("AddMapHeader");
	}	
	
    public void actionPerformed(ActionEvent event) {
	    // Increment stops at mapMax, so from 65535 it stays 65535; decrement stops at mapMin, so
	    // from 1 it stays 1. From a typed 7, increment gives 8.
	    if (event.getSource().equals(mapSpinner.getIncrementButton())) {
	        if(mapNum < mapMax) {
	        	mapNum ++;
	        } else {
	        	mapNum = mapMax;
	        }
	        updateMap();
	    } else if (event.getSource().equals(mapSpinner.getDecrementButton())) {
	        if(mapNum > mapMin) {
	        	mapNum --;
	        } else {
	        	mapNum = mapMin;
	        }
	        updateMap();
	    }
    }

    public void updateMap() {
		// Setting the text fires the document listener, so mapNum is re-parsed from the value just
		// written.
		mapText.setText(Integer.toString(mapNum));
    }
    
    public void setMapNumber() {
    	
        // Blank text maps to 0, which verifyOptions later refuses; a cleared field leaves mapNum
        // at 0 until a digit is typed.
        if (mapText.getText().trim().length() > 0)
    		mapNum = Integer.parseInt(mapText.getText());
        else
        	mapNum = 0;
    }
    
    public boolean verifyOptions(){
    	
    	String maps = mapText.getText().trim();
		// A blank or zero count is refused before any disk check.
		if (maps == null || maps.equals("") || Integer.parseInt(maps) == 0)
	    {
			  VOptionPane.showMessageDialog(this,
	            VxVmCommon.resource.getUMIMessage("SnapAddMapDialog_INVALID_NUM_MAPS",VLocalizedResource.WARNING),
	            VxVmCommon.resource.getText("PRODUCT_NAME"),
	            JOptionPane.WARNING_MESSAGE);
			  return false;
	    }
		
	    // With auto-select off, the user must have picked at least one disk; a null or empty
	    // selection shows a warning and blocks the run.
	    if (!pnlAssignDisk.getAutoSelect()){
	        Vector v = new Vector();
	        v = pnlAssignDisk.getSelectedDisks();
	        if (v==null || v.size()==0){
	    	    VOptionPane.showMessageDialog(this,
	            VxVmCommon.resource.getUMIMessage("SnapAddMapDialog_DISKS_ERROR",VLocalizedResource.WARNING),
	            VxVmCommon.resource.getText("PRODUCT_NAME"),
	            JOptionPane.WARNING_MESSAGE);
		        return false;
	        }
	    }
	    return true;
    }
    
    public VmSnapAddmap getAddMapOp() {
    	
        // The count is passed to the operation as the trimmed field text, not taken from mapNum.
        String maps = mapText.getText().trim();
        try {
        	VmSnapAddmap operation = new VmSnapAddmap(volume);
    		          
        	operation.setNumber(maps);
    		
    		if (!pnlAssignDisk.getAutoSelect()) {
    			Vector v = new Vector();
    			StringBuffer sb = null;
    			v = pnlAssignDisk.getSelectedDisks();
    			// Joins the disks' dmnames with commas; two disks named a and b give a,b.
    			for (int i=0; i<v.size(); i++) {
    				VmDisk disk = (VmDisk)v.get(i);
    				String dmname = disk.getDmname();
    				if (sb == null) {
    					sb = new StringBuffer();
    					sb.append(dmname);
    				} else {
    					sb.append(",");
    					sb.append(dmname);
    				}
    			}
    			operation.setAlloc(sb.toString());
    		}
    		return operation;
    	} catch (XError e) {
    		Bug.log(this, e);
    		return null;
    	}
    }
}
