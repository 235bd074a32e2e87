/*
 * Supplies names, tooltips and icons for the objects the console shows of its own. The icon
 * handler asks getImageName for an image file and wraps it in an IconAdapter that loads the image
 * on each getIcon call. Objects with no image of their own get no handler at all.
 */
package vrts.ob.gui.isis.extension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IconAdapter;
import vrts.ob.gui.isis.NetworkTreeNode;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Names and icons of the console's own objects: the tree root, history, network
 * and favourites folders, the hosts in them, server nodes and group nodes.
 */
public class ISISExtensionCommon extends CommonAdapter {

	public IIcon getIconHandler(IData data) {
		final String image = getImageName(data);
		if (image == null) return null;
		IconAdapter icon = new IconAdapter() {
			public ImageIcon getIcon() {
				return ImageLoader.getImageIcon(ISISExtensionCommon.class, image);
			}
		};
		icon.setCurrentObject(data);
		return icon;
	}

	/** the image of the object, null when the object has none of its own **/
	String getImageName(IData data) {
		if (data == null) return null;
		if (data instanceof GUIObject) {
			// Console-made GUI objects are told apart by their GUI id: one of the four fixed
			// private-root ids, or any id beginning with the host prefix.
			String id = (String) ((GUIObject) data).getGUIProperty(GUIObject.GUI_ID);
			if (id == null) return null;
			if (id.equals(GUIObject.ID_PRIVATE_ROOT_ROOT)) return "VIP_tree_root_16.gif";
			if (id.equals(GUIObject.ID_PRIVATE_ROOT_NETWORK)) return "VIP_network_neighborhood_16.gif";
			if (id.equals(GUIObject.ID_PRIVATE_ROOT_HISTORY)) return "VIP_history_16.gif";
			if (id.equals(GUIObject.ID_PRIVATE_ROOT_FAVOURITES)) return "VIP_myfavorites_16.gif";
			if (id.startsWith(GUIObject.ID_HOST)) {
				Property state = data.getProperty("State");
				// A host reads as connected only when its State equals the network node's
				// CONNECTED value; a missing State shows the disconnected icon.
				boolean connected = state != null && NetworkTreeNode.CONNECTED.equals(state.getValue());
				return connected ? "VIP_connectedhost_16.gif" : "VIP_disconnectedhost_16.gif";
			}
			return null;
		}
		// Other objects match by type: a system group gets the host icon and a generic group the
		// group icon.
		if (data.getType().equals("VRTS_SystemGroup")) return "VIP_host_16.gif";
		if (data.getType().equals("VRTS_GenericGroup")) return "VIP_clientgroupnode_16.gif";
		return null;
	}

	public String getName(IData data) {
		if (data == null) return null;
		Property p = data.getProperty("DisplayName");
		// DisplayName wins over Name; with neither, or a null value, the name and so the tooltip
		// are null.
		if (p == null) p = data.getProperty("Name");
		return (p == null || p.getValue() == null) ? null : p.getValue().toString();
	}

	public String getToolTip(IData data) {
		return getName(data);
	}
}
