/*
 * A tree node for the network root that hands connect and disconnect calls to its NetworkDatabase
 * and offers a refresh action which reruns host discovery, with the action disabled while
 * discovery is still running.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.utils.ImageLoader;

public class NetworkTreeNode extends ISISTreeNode
{
    /**
     * Compared by NetworkDatabase.updateState against each host node's State property.
     */
    public static final Uint32 CONNECTED = new Uint32(1);
    public static final Uint32 DISCONNECTED = new Uint32(0);
    /**
     * Held per instance, so getDataObject returns the data this node was built with.
     */
    private IData m_data=null;
	RefreshNetwork m_refreshAction;
	private NetworkDatabase m_db;
	

    /**
     * Called by the constructor; the action keeps this node so it can call refreshHostList.
     */
    public void init() {
        m_refreshAction = new RefreshNetwork(this);
        m_refreshAction.setEnabled(true);
    }
	public NetworkTreeNode(IData data, ISISTreeModel model, NetworkDatabase db)
	{
		super(data);
		 m_data = data;
		m_db = db;
		init();

	}

	public IData getDataObject()
	{
		return m_data;
	}

	/**
	 * If discovery is running the action is only disabled; otherwise NetworkDatabase.init starts a
	 * new Discover thread.
	 */
	public synchronized void refreshHostList()
	{
		if(m_db.m_underDiscovery)
			m_refreshAction.setEnabled(false);
		else
			m_db.init();
	}

	public boolean isLeaf()
	{
		return false;
	}

	public void onConnect(IContainer container)
	{
		m_db.onConnect(container);
	}

	/**
	 * The action's enabled state is recomputed from m_underDiscovery each time the menu is built.
	 */
	public void updatePopupMenu(JPopupMenu menu)
	{
		JMenuItem item;
	
		item = menu.add(m_refreshAction);
		item.setText(ISISUtility.getLocalString("ACTION.REFRESH.POPUP"));
					
		if(m_db.m_underDiscovery)
			m_refreshAction.setEnabled(false);
		else
			m_refreshAction.setEnabled(true);
	
	}

	public AbstractAction getRefreshAction()
	{
		return m_refreshAction;
	}
		
   public void onDisconnect(IContainer container)
   {
		m_db.onDisconnect(container);
   }
	

	/**
	 * Swing action with the refresh icon whose trigger calls refreshHostList on its node.
	 */
	static class RefreshNetwork extends AbstractAction {
		private final NetworkTreeNode treeNode;
	
		// Constructor
		public RefreshNetwork(NetworkTreeNode treeNode) {
		
			this.treeNode = treeNode;
			putValue(SMALL_ICON,
			ImageLoader.getImageIcon(getClass(),
				"VIP_refresh_16.gif"));
		}

		// Invoked when the action occurs
		public void actionPerformed(ActionEvent ae) {
			treeNode.refreshHostList();
		}
		
    }

}
