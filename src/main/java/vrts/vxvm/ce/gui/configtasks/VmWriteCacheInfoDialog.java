/*
 * Shows a dialog with a large warning icon beside an informational text, plus a checkbox that
 * records whether this notice should appear at startup. The constructor builds the layout and
 * reads the saved "WriteCacheStartupShow" value from the shared VxVmCommon.vup preferences to set
 * the checkbox, then makes the dialog visible itself. Each toggle of the checkbox writes the
 * preference straight back to that shared map. Closing through the Close button first fetches the
 * task pad dialog when the caller passed bTaskPadShow as true.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;

public class VmWriteCacheInfoDialog extends VDialog
    implements ActionListener
{
    VoCheckBox chkStartupShow;
    VHashMap vup = null;
    boolean bShow = true;
    boolean bTaskPadShow = false;
    IData obj;
    
    public VmWriteCacheInfoDialog(vrts.common.ui.frame.VBaseFrame parent, 
				  IData obj, boolean bTaskPadShow)
    {
				super(
					parent,
					VxVmCommon.getLocalizedDialogTitle("WriteCacheInfoDialog_TITLE",obj),
					false, false);
        
        if(vup == null) {
            vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }

        VxVmCommon.getOSType(obj);
        this.bTaskPadShow = bTaskPadShow;
        this.obj = obj;
                
	VContentPanel p = new VContentPanel();
	VPanel tmpOutterPanel = new VPanel(new GridBagLayout());
        GridBagConstraints gbcon = null;
        // The text area reports itself as not focusable, so keyboard traversal skips the read-only
        // message and lands on the checkbox.
        VoTextArea taTxt = new VoTextArea(VxVmCommon.resource.getText("WriteCacheInfoDialog_INFO"), 2, 30) {
	    public boolean isFocusable() {
		return false;
	    }
        };
        taTxt.setLineWrap(true);
        taTxt.setWrapStyleWord(true);
        taTxt.setRequestFocusEnabled(false);
        taTxt.setEditable(false);
        
	ImageIcon warningIcon = VxVmCommon.images.WARNING_LARGE;
        VLabel infoImage = new VLabel(null, warningIcon, SwingConstants.LEFT);
        
        // The icon sits in grid column 0 and the text in column 1 of the same row; the 15-pixel
        // left inset on the text separates it from the icon.
        gbcon = new GridBagConstraints(0, 0, 1, 1, 1, 1, 
              GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(0, 2, 2, 2), 0, 0);
        tmpOutterPanel.add(infoImage, gbcon);
 
        gbcon = new GridBagConstraints(1, 0, 1, 1, 1, 1, 
              GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(0, 15, 2, 2), 0, 0);
        tmpOutterPanel.add(taTxt, gbcon);
        // If the shared preferences are not loaded, bShow keeps its default of true; a missing key
        // also yields true, so the notice shows until the user unticks it.
        if (VxVmCommon.vup != null) {
	    Boolean vupRet = (Boolean)VxVmCommon.vup.get("WriteCacheStartupShow");
	    if (vupRet != null)
	        bShow = vupRet.booleanValue();
	    else
	        bShow = true;
        }

        chkStartupShow = new VoCheckBox(VxVmCommon.resource.getText("WriteCacheInfoDialog_STARTUP_SHOW"));
        chkStartupShow.addActionListener(this);
        chkStartupShow.setSelected(bShow);

        p.add(tmpOutterPanel);
        
        p.placeSeparator(4,0);
        p.add(chkStartupShow);
        
	setVContentPanel(p);

	//add action panel: no Ok button, no Apply button, no More>>, & add Help button
	boolean bMoreEnabled = false;
	VActionPanel actionPanel = new VActionPanel(false, false, false, true, 
					bMoreEnabled, true);
	// The Cancel button is relabeled Close because no OK or Apply button is present, which leaves
	// it as the only way to dismiss the dialog.
	actionPanel.setCancelLabel(VxVmCommon.resource.getText("CLOSE_BTN_ID"));
	setVActionPanel(actionPanel);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                     getMnemonic("WriteCacheInfoDialog_STARTUP_SHOW"), 
                    chkStartupShow);

	// The dialog is shown from inside the constructor, so every component and panel must be set up
	// before this call.
	setVisible(true);
    }
    
    /**
     * Persists the checkbox state whenever it changes, loading the shared user preferences first
     * if nothing has loaded them yet.
     */
    public void actionPerformed(ActionEvent ae) {
      if (ae.getSource() == chkStartupShow) {
          bShow = chkStartupShow.isSelected();
          if (VxVmCommon.vup == null)
              VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
          VxVmCommon.vup.put("WriteCacheStartupShow", new Boolean(bShow));
      }
    }

    /**
     * When the caller asked for the task pad, it is fetched for the current object before the
     * dialog closes through the normal cancel path.
     */
    protected void cancelAction(ActionEvent e) {
       if (bTaskPadShow) {//open taskpad when user selected it previously
           VmTaskPadDialog taskDlg = VmTaskPadDialog.getInstance((VBaseFrame)Environment.getParentFrame(), obj);
       }
       super.cancelAction(e);
    }
    
    public void helpAction(java.awt.event.ActionEvent e){
	VxVmCommon.showDocument("WriteCacheEnableDialog");
    }
}
