/*
 * Options panel for one file system type. It offers a volume label field only when the type
 * supports labels, plus a free-text field for extra create options. The widgets are built once in
 * the constructor, with each field stacked as its own row, and the adapter's defaults cover every
 * option not overridden here. getLabel returns null when no label field was built.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;

public class FsOptions_ext2 extends FsOptionsAdapter {
    private VxFileSystemType fstype;

    private VoTextField txtLabel;
    private VLabel lblLabel;
    private VoComboBox cmbAllocUnit;
    private VLabel lblAllocUnit;
    private VLabel lblCreateOptions;
    private VoTextField txtCreateOptions;
    
    public FsOptions_ext2(VxFileSystemType fstype) {
	super();
	// buildUI reads fstype, so it must be set first; a null type fails there.
	this.fstype = fstype;
	buildUI();
    }

    private void buildUI() {
        setLayout(new GridBagLayout());
        VPanel panel = new VPanel( new GridBagLayout() );
        // Increases with each row added, so without label support the create-options row sits at
        // row 0.
        int row = 0;
        
        // Label
        if (fstype.getCan_support_label()) {
            lblLabel = new VLabel(FSCommon.resource.getText("FSOptions_generic_LABEL"));
            txtLabel = new VoTextField(22);
            VPanel panelLabel = new VPanel(new GridBagLayout());
            // Each row is a two-column sub-panel, caption then field, anchored top-left without
            // stretching.
            panelLabel.add(lblLabel, new GridBagConstraints(0,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
            panelLabel.add(txtLabel, new GridBagConstraints(1,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
            // The 5-pixel bottom inset spaces the stacked rows apart.
            panel.add(panelLabel, new GridBagConstraints(0,row++,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,5,0),0,0));
            
            txtLabel.setEnabled(fstype.getCan_support_label());
            txtLabel.setEditable(fstype.getCan_support_label());
            lblLabel.setEnabled(fstype.getCan_support_label());
        }
		// Create Options
		lblCreateOptions = new VLabel(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS"));
        txtCreateOptions = new VoTextField(22);
		VPanel panelCreateOpt = new VPanel(new GridBagLayout());
		panelCreateOpt.add(lblCreateOptions, new GridBagConstraints(0,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
		panelCreateOpt.add(txtCreateOptions, new GridBagConstraints(1,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
		panel.add(panelCreateOpt, new GridBagConstraints(0,row++,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,5,0),0,0));

		// Finally add the panel
		add(panel, new GridBagConstraints(0,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));


		//	  Accessibility
		if(lblLabel != null){
			// Runs only when the label row exists; setLabelFor makes the mnemonic focus txtLabel.
			lblLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_LABEL_DESCR"));
			lblLabel.setLabelFor(txtLabel);
			char dex_mne = FSCommon.resource.getMnemonic("FSOptions_generic_LABEL");
			MnemonicUtil.setMnemonicToControl(dex_mne,lblLabel);

		}
			
		if(lblCreateOptions != null){
			lblCreateOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS_DESCR"));
			lblCreateOptions.setLabelFor(txtCreateOptions);
			char dex_mne = FSCommon.resource.getMnemonic("FSOptions_generic_EXTRA_OPTIONS");
			MnemonicUtil.setMnemonicToControl(dex_mne ,lblCreateOptions);
		}
    }

    //  ----------------------
    //  --- Public Methods ---
    //  ----------------------
    public VxFileSystemType getFileSystemType()	   {  return fstype;		}
    /**
     * Null means the type has no label support, so no field was built.
     */
    public String		    getLabel() 		   {  if(txtLabel!=null){
							                         return txtLabel.getText();
												      }
												      	  return null;
						   }

	 /**
	  * Always backed by a field, so this returns the typed text, which may be empty.
	  */
	 public String		    getCreateOptions() { return txtCreateOptions.getText(); }
}
