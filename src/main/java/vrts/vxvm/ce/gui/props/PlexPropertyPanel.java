/*
 * Builds a plex property page with icon, name, type, state, column count and stripe size, plus an
 * editable comment field when the OS type is 0 and the disk group version is 40 or more. The
 * constructor reads the OS type before buildUI, because buildUI uses it to decide whether the
 * field exists. onConfirm sends the comment through VmPlexSetcomment only when the field exists
 * and its text differs from the value read at build time.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexSetcomment;

public class PlexPropertyPanel extends VPanel implements IPropertyPage {
	private GridBagConstraints gbc;

	private VLabel lblNameValue,lblTypeValue, lblColumnValue, lblStripeSizeValue, lblStateValue;
	private VoTextField txtCommentValue;
	
	private VmPlex plex;	
    /**
     * The default 1 is replaced in the constructor before buildUI reads it.
     */
    private int OSType=1;
    /**
     * The comment as loaded, kept so onConfirm can tell whether it changed; it stays empty when no
     * field is shown.
     */
    private String comment=new String();
	

	public PlexPropertyPanel(VmPlex plex){
		super();
		this.plex = plex;
		this.OSType=VxVmCommon.getOSType(this.plex.getIData());
		buildUI();
	}


	private void buildUI(){
		Image img;
		ImageIcon icon;

		VxVmImages images=VxVmCommon.images;
		icon = VxVmImages.PLEX_LOG_LARGE;
		// Types above 1 get the mirror image and any type of 1 or less the log image; the plex
		// overlay is then drawn onto the chosen one.
		if (plex.getType()>1)
			icon = VxVmImages.PLEX_MIRROR_LARGE;
		img = VxVmCommon.overlayLargeIcon(icon.getImage(),plex.getOverlay());
		ImageIcon ico = new ImageIcon(img);
		VLabel lblImage = new VLabel(null, ico, SwingConstants.LEFT);
		lblNameValue = new VLabel(plex.getName());
		lblTypeValue = new VLabel(plex.getTypeString());
		lblColumnValue = new VLabel(new Integer(plex.getNcol()).toString());
		lblStripeSizeValue = new VLabel(new Integer(plex.getStripe_size()).toString());
		lblStateValue = new VLabel(plex.getVxvmstateString());
		
		// Comment is editable only on OS type 0 with disk group version 40 or later
		if(OSType==0 && (plex.getVolume().getDiskGroup().getDgversion()>=40)){
			comment = plex.getComment();
			txtCommentValue = new VoTextField(20);
			txtCommentValue.setText(comment);
		}	
		setLayout(new GridBagLayout());
		VContentPanel main = new VContentPanel();

		// Counts grid rows: image and name take row 0, then separator 1, type 2, state 3,
		// separator 4, columns 5 and stripe size 6, and with the comment shown, separator 7 and
		// comment 8.
		int vertPos = 0;

		// Image - name pair
		main.add(lblImage,
				new GridBagConstraints(
				0, vertPos,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6,0,3,0),
				0, 0));
		main.add(lblNameValue,
				new GridBagConstraints(
				1, vertPos++,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6,0,3,0),
				0, 0));

		// Type and State
		main.placeComponent(new VoSeparator(),0,vertPos++,2,1);

		main.placeComponentCaption(
				VxVmCommon.resource.getText(
				"PlexPropertyPanel_PLEX_TYPE"), lblTypeValue, 0, vertPos++, 1, 1,
				new Insets(6,0,6,0));

		main.placeComponentCaption(
				VxVmCommon.resource.getText(
				"PlexPropertyPanel_PLEX_STATE"), lblStateValue, 0, vertPos++, 1, 1,
				new Insets(0,0,6,0));
		
		main.placeComponent(new VoSeparator(),0,vertPos++,2,1);		
		
		main.placeComponentCaption(
				VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_COLUMN"), lblColumnValue, 0, vertPos++, 1, 1,
				new Insets(6,0,6,0));
		
		main.placeComponentCaption(
				VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_STRIPE_SIZE"), lblStripeSizeValue, 0, vertPos++, 1, 1,
				new Insets(0,0,6,0));
		
		// Same test as where txtCommentValue is created, so the field is placed only when it
		// exists.
		if(OSType==0 && (plex.getVolume().getDiskGroup().getDgversion()>=40)){
			VLabel comment = new VLabel(VxVmCommon.resource.getText("PlexPropertyPanel_COMMENT"));
			
			main.placeComponent(new VoSeparator(),0,vertPos++,2,1);
			
			main.placeComponentCaption(comment, txtCommentValue, 0, vertPos++, 1, 1,
					new Insets(0,0,6,0));
			
			// Links the caption to the text field, so the caption's mnemonic moves focus to the
			// field.
			comment.setLabelFor(txtCommentValue);
	        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PlexPropertyPanel_COMMENT"),
	                comment);			
		}	
		add(main, new GridBagConstraints(
				0, 0,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10),
				0, 0));
	}

	public void onConfirm(){		
		// Skipped when no field was built or the text is unchanged; for example, "db" loaded and
		// still "db" sends no operation.
		if(txtCommentValue!=null && !txtCommentValue.getText().equals(comment)){
			try{
				VmPlexSetcomment comment=new VmPlexSetcomment(plex);
				comment.setValue(txtCommentValue.getText());
				// An XError from this operation is caught and not shown to the user.
				comment.doOperation();
			}catch(XError err){
			}
		}	
	}

	public String getTitle(){
		return VxVmCommon.resource.getText("PlexPropertyPanel_TITLE");
	}

	public JComponent getComponent(){
		return this;
	}
	
}
