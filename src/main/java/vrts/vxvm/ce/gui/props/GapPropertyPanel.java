/*
 * Builds a display-only property page for one Gap. It shows an overlaid gap icon beside a fixed
 * localized name, then the gap's size and disk offset in combos that convert by block size but
 * cannot be edited. The constructor reads OSType from the gap's IData and then builds the UI right
 * away. onConfirm writes nothing back.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Gap;

public class GapPropertyPanel extends VPanel implements IPropertyPage {
    private GridBagConstraints gbc;
    private VLabel lblNameValue;
    private VDecIntTextCombo cmbSize, cmbDiskOffset;
    private Gap gap;
    private int OSType = 1;

    public GapPropertyPanel(Gap gap) {
	this.gap = gap;
        OSType = VxVmCommon.getOSType(this.gap.getIData());
	buildUI();
    }

    /**
     * Rows are filled top to bottom with a row counter, so the page ends with size and offset as
     * its last two rows.
     */
    private void buildUI() {
        VContentPanel content_panel = null;
	GridBagConstraints gbc = new GridBagConstraints();

        java.awt.Image img = VxVmCommon.overlayLargeIcon(
                                     VxVmImages.GAP_LARGE.getImage(), 
                                     gap.getOverlay());
        ImageIcon icon = new ImageIcon(img);
    	VLabel logo = new VLabel(null, icon, JLabel.LEFT);   
        // The name label shows the GAP_ID resource text rather than a value from the gap, so every
        // gap page has the same heading.
        lblNameValue = new VLabel(
                           VxVmCommon.resource.getText("GAP_ID"));
	cmbSize = new VDecIntTextCombo(new Long(gap.getSize()).toString(),
			       12,0,0);
	// Both combos get the same block size from the gap's IData, so size and offset are converted
	// alike. Editing is turned off for each.
	int disk_block_size = VxVmCommon.getBlockSize(gap.getIData());
	cmbSize.setBlockSize(disk_block_size);
	cmbSize.enableEdit(false);
	cmbSize.enableConversion(true);
	cmbDiskOffset = new VDecIntTextCombo(new Long(gap.getOffset()).toString(),
				     12,0,0);
	cmbDiskOffset.setBlockSize(disk_block_size);
	cmbDiskOffset.enableEdit(false);
	cmbDiskOffset.enableConversion(true);
	setLayout(new GridBagLayout());
	content_panel = new VContentPanel();

	// The logo uses row and the name uses row++, so both sit on row 0. The separator then takes
	// row 1, size row 2 and offset row 3.
	int row = 0;
	content_panel.add(logo,
		       new GridBagConstraints(0, row,
					      1, 1, 1.0, 1.0,
					      GridBagConstraints.NORTHWEST,
					      GridBagConstraints.HORIZONTAL,
					      new Insets(6,0,3,0),
					      0,0));
	content_panel.add(lblNameValue,
		       new GridBagConstraints(1, row++,
					      1, 1, 1.0, 1.0,
					      GridBagConstraints.NORTHWEST,
					      GridBagConstraints.HORIZONTAL,
					      new Insets(6,0,3,0),
					      0,0));
	content_panel.placeComponent(new VoSeparator(),
			    0, row++,
			    2, 1);
	content_panel.placeComponentCaption(
	                   VxVmCommon.resource.getText("GapPropertyPanel_SIZE"),
	                   cmbSize,
	                   0, row++,
	                   1, 1,
		           new Insets(6,0,6,0));
	content_panel.placeComponentCaption(
	                   VxVmCommon.resource.getText("GapPropertyPanel_OFFSET"), 
	                   cmbDiskOffset, 
	                   0, row++,
			   1, 1,
		           new Insets(0,0,6,0));
	// content_panel is this panel's single child, padded by 10 on each side.
	add(content_panel,
	    new GridBagConstraints(0, 0,
				   1, 1, 1.0, 1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(10,10,10,10),
				   0, 0));
    }
    
    /**
     * The page only displays values, so there is nothing to write on confirm.
     */
    public void onConfirm(){
    }
    
    public String getTitle() {
        return VxVmCommon.resource.getText("GapPropertyPanel_TITLE");
    }
    
    public JComponent getComponent() {
	return this;
    }

}
