/*
 * Builds a property page for one path: its large icon combined with the path's overlay, its name,
 * a separator, and captioned values for enabled, type and host. Every value is read from the Path
 * once while the constructor builds the UI, so the page does not follow later changes, and
 * onConfirm writes nothing back.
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
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.PathType;
import vrts.vxvm.util.objects2.Path;

public class PathPropertyPanel extends VPanel implements IPropertyPage {
	
	private Path path;
	
	public PathPropertyPanel (Path path) {
		this.path = path;
		buildUI();
	}
	
	private void buildUI() {
		VContentPanel panel;
		GridBagConstraints gbc;
		Image img;
		ImageIcon icon;
		VLabel imageLabel, nameLabel, enabledLabel, typeLabel, hostLabel;
		VoSeparator separator;
		
		panel = new VContentPanel();
		gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());
		
		// Properties image
		VxVmImages images=VxVmCommon.images;
		// Draws the path's overlay onto the large path image, and the result becomes the label
		// icon.
		img = VxVmCommon.overlayLargeIcon(VxVmImages.PATH_LARGE.getImage(),path.getOverlay());
		icon = new ImageIcon(img);
		imageLabel = new VLabel(null, icon, SwingConstants.LEFT);
		
		// Properties name
		nameLabel = new VLabel(path.getName());
		
		// Enabled Property
		enabledLabel = new VLabel();
		// The boolean is shown as the localized YES_ID or NO_ID text.
		if(path.getEnabled())
			enabledLabel.setText(VxVmCommon.resource.getText("YES_ID"));
		else
			enabledLabel.setText(VxVmCommon.resource.getText("NO_ID"));
		
		// Type Property
		typeLabel = new VLabel();
		// PathType turns the value from getType into display text.
		typeLabel.setText(PathType.toString(path.getType()));
		
		// Host Property
		hostLabel = new VLabel();
		hostLabel.setText(path.getHost());
		
		separator = new VoSeparator();
		// Image and name share row 0, the separator spans both columns in row 1, and the three
		// captioned values take rows 2 to 4, with only the first of them having a top inset of 6.
		panel.add(imageLabel, new GridBagConstraints(
				0, 0,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6,0,3,0),
				0, 0));
		
		panel.add(nameLabel, new GridBagConstraints(
				1, 0,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6,0,3,0),
				0,0));
		
		panel.placeComponent(separator, 0, 1, 2, 1);

		panel.placeComponentCaption(VxVmCommon.resource.getText(
										"PathPropertyPanel_ENABLED"),
									enabledLabel,
									0,2,1,1,
									new Insets(6,0,6,0));

		panel.placeComponentCaption(VxVmCommon.resource.getText(
										"PathPropertyPanel_TYPE"),
									typeLabel,
									0,3,1,1,
									new Insets(0,0,6,0));

		panel.placeComponentCaption(VxVmCommon.resource.getText(
										"PathPropertyPanel_HOST"),
									hostLabel,
									0,4,1,1,
									new Insets(0,0,6,0));
		
		add(panel,new GridBagConstraints(
				0, 0,
				1, 1,
				1.0, 1.0,
				GridBagConstraints.NORTHWEST, 
				GridBagConstraints.HORIZONTAL,
				new Insets(10,10,10,10),
				0,0));
	}
	
	@Override
	public void onConfirm(){
	
	}
	
	@Override
	public String getTitle(){
		return VxVmCommon.resource.getText("PathPropertyPanel_TITLE");
	}
	
	@Override
	public JComponent getComponent(){
		return this;
	}
	
}
