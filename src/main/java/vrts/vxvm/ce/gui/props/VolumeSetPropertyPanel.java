package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetSetcomment;

/**
 ** This class is used to get the volume set property panel as needed.
 ** It needs to implement the IPropertyPage class for the framework to add it to
 ** the property pages.
 **/
public class VolumeSetPropertyPanel extends JPanel implements IPropertyPage {
    private GridBagConstraints gbc;
    private VLabel lblNameValue;
    private VoTextField txtCommentValue;
    /**
     * This holds the comment as loaded in buildUI, and onConfirm compares the field against it. It
     * starts empty, and if loading fails the field is disabled so nothing is written on confirm.
     */
    private String comment = new String();

    /**
     ** The underlying volume set object.
     **/
    private VmVolumeSet vset;

    /**
     ** construct volume set property panel
     ** @param	vset		 the volume set object 
     **
     **/
    public VolumeSetPropertyPanel(VmVolumeSet vset) {
	super();
	this.vset = vset;
	buildUI();
    }

    private void buildUI() {
	GridBagConstraints gbc = new GridBagConstraints();

	VxVmImages images = VxVmCommon.images;
	Image img = images.VOLUME_SET_LARGE.getImage();
	// Draws the volume set's state overlay on top of the large icon.
	img = VxVmCommon.overlayLargeIcon(img, vset.getOverlay());

	ImageIcon icon = new ImageIcon(img);

	VLabel lblIcon = new VLabel(null, icon, SwingConstants.LEFT);
	lblNameValue = new VLabel(vset.getName());
	txtCommentValue = new VoTextField(20);
	VmVolumeSetGetfields uw = new VmVolumeSetGetfields(vset);	

	VLabel lblComment = new VLabel(VxVmCommon.resource.getText("VolumeSetPropertyPanel_COMMENT"));
	// Linking the label to the field lets the label's mnemonic move focus into the text field.
	lblComment.setLabelFor(txtCommentValue);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSetPropertyPanel_COMMENT"), lblComment);

	// If fetching the fields throws XError, both the field and the stored comment stay empty and
	// the field is disabled.
	try {
	    uw.doOperation();
	    comment = uw.getComment();
	    txtCommentValue.setText(comment);
	} catch(XError ex) {
	    txtCommentValue.setEnabled(false);
	}

	setLayout(new GridBagLayout());
	int i = 0;
	VContentPanel pnl = new VContentPanel();

	pnl.add(lblIcon,
		new GridBagConstraints(0,i,1,1,1,1,
				       GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				       new Insets(6, 0, 3, 0), 0, 0));

	pnl.add(lblNameValue,
		new GridBagConstraints(1,i++,1,1,1,1,
				       GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				       new Insets(6, 0, 3, 0), 0, 0));

	pnl.placeComponent(new VoSeparator(), 0, i++, 2, 1);

	// The label and field use NONE fill, so the field keeps its 20-column width. The 12 pixel top
	// inset separates this row from the separator.
	pnl.add(lblComment,
		new GridBagConstraints(0, i, 1, 1, 1, 1,
				       GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				       new Insets(12, 0, 6, 0), 0, 0));

	pnl.add(txtCommentValue,
		new GridBagConstraints(1, i++, 1, 1, 1, 1,
				       GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				       new Insets(12, 0, 6, 0), 0, 0));

	add(pnl,
	    new GridBagConstraints(0,0,1,1,1,1,
				   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				   new Insets(10, 10, 10, 10), 0, 0));
    }


    /**
     ** Saves the comment to the volume set if it was changed.
     **/
    public void onConfirm() {
	// The comment is written only when the text differs from the loaded value. A failed write is
	// dropped, and the stored value is not updated after a write, so confirming again with the
	// same text writes again.
	if(!txtCommentValue.getText().equals(comment)) {
	    try {
		VmVolumeSetSetcomment sc = new VmVolumeSetSetcomment(vset);
		sc.setValue(txtCommentValue.getText());
		sc.doOperation();
	    } catch(XError ex) {
	    }
	}
    }

    /**
     ** Get the title of this property page. Property pages return title.
     ** The framework uses this call for this.
     ** @return		the title of this property panel.
     **/
    public String getTitle() {
	return VxVmCommon.resource.getText("VolumeSetPropertyPanel_TITLE");
    }

    /**
     ** Get the component.
     ** Property pages return component to add to the framework.
     ** @return		this JPanel.
     **/
    public JComponent getComponent() {
	return this;
    }

}
