/*
 * Menu action that removes one host through the favourites node of the current skin.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Removes a host from My Favourites (the tree node and the saved entry).
 */
public class RemoveFromFavouritesAction extends AbstractAction {

	private IData m_hostNode;

	public RemoveFromFavouritesAction(IData hostNode) {
		super(ISISUtility.getLocalString("FAVOURITES.REMOVE"));
		putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(), "VIP_removefromfavorite_16.gif"));
		m_hostNode = hostNode;
	}

	public void actionPerformed(ActionEvent e) {
		// Without a host, or with a skin other than ISISSkin active, there is no favourites node
		// to reach, so the action quietly returns.
		if (m_hostNode == null || !(Environment.getCurrentSkinObject() instanceof ISISSkin)) return;
		FavouritesNode node = ((ISISSkin) Environment.getCurrentSkinObject()).getFavouritesNode();
		if (node != null) node.removeHostFromFavourite(m_hostNode);
	}
}
