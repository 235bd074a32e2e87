/*
 * Builds a property page for one Enclosure that only displays values. It shows an overlaid icon
 * beside the name, a separator, and rows for type, the getSno value and connected state.
 * Everything is read from the enclosure once in buildUI, which the constructor calls, so the page
 * keeps those values even if the enclosure changes later.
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
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Enclosure;

public class EnclosurePropertyPanel extends VPanel 
                                     implements IPropertyPage {
    private Enclosure enclosure;
    public EnclosurePropertyPanel(Enclosure enclosure) {
	super();
	this.enclosure = enclosure;
	buildUI();
    }
    
    /**
     * Rows are placed at fixed indexes. The logo and name share row 0, the separator spans both
     * columns on row 1, and type, Sno and connected take rows 2 to 4.
     */
    private void buildUI() {
	VContentPanel main_panel = new VContentPanel();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(new GridBagLayout());

	// icon plus name
	java.awt.Image img =  VxVmCommon.overlayLargeIcon(
		    VxVmImages.ENCLOSURE_LARGE.getImage(), 
		    enclosure.getOverlay());
	ImageIcon icon = new ImageIcon(img);
	VLabel logo = new VLabel(null, icon, JLabel.LEFT);
	VLabel lblNameValue = new VLabel(enclosure.getName());
	// type, Id, Connected
	VLabel lblTypeValue = new VLabel(enclosure.getType());
	VLabel lblSnoValue = new VLabel(enclosure.getSno());
	VLabel lblConnected = new VLabel();
	// The connected flag is shown as the localized YES_ID or NO_ID text.
	if(enclosure.getConnected())
		lblConnected.setText(VxVmCommon.resource.getText("YES_ID"));
	else
		lblConnected.setText(VxVmCommon.resource.getText("NO_ID"));
	VoSeparator sepProperties = new VoSeparator();
	// place components
	main_panel.add(logo,
		       new GridBagConstraints(0, 0,
					      1, 1, 1.0, 1.0,
					      GridBagConstraints.NORTHWEST,
					      GridBagConstraints.HORIZONTAL,
					      new Insets(6,0,3,0),
					      0,0));
	main_panel.add(lblNameValue,
		       new GridBagConstraints(1, 0,
					      1, 1, 1.0, 1.0,
					      GridBagConstraints.NORTHWEST,
					      GridBagConstraints.HORIZONTAL,
					      new Insets(6,0,3,0),
					      0,0));
	main_panel.placeComponent(sepProperties, 
			    0, 1, 
			    2, 1);
	main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("EnclosurePropertyPanel_TYPE"),
	          lblTypeValue,
	          0, 2,
	          1, 1,
		  new Insets(6,0,6,0));	
	main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("EnclosurePropertyPanel_SNO"),
	          lblSnoValue,
	          0, 3,
	          1, 1,
		  new Insets(0,0,6,0));	
	main_panel.placeComponentCaption(
	          VxVmCommon.resource.getText("EnclosurePropertyPanel_CONNECTED"),
	          lblConnected,
	          0, 4,
	          1, 1,
		  new Insets(0,0,6,0));
	// main_panel is the panel's single child, anchored at the top left and padded by 10 on each
	// side.
	add(main_panel,
	    new GridBagConstraints(0, 0,
				   1, 1, 1.0, 1.0,
				   GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(10,10,10,10),
				   0, 0));
    }
    
    /**
     * Nothing on this page is editable, so confirming writes nothing back to the enclosure.
     */
    public void onConfirm(){
    }
    
    public String getTitle() {
        return VxVmCommon.resource.getText("EnclosurePropertyPanel_TITLE");
    }
    
    public JComponent getComponent() {
	return this;
    }
}
