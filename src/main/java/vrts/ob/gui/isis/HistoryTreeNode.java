/*
 * Tree node for the connection-history branch. It keeps the data object it wraps and hands
 * connect, disconnect, refresh and delete requests to a HistoryDatabase. Its children are ordered
 * by a comparator that never reports two nodes as equal.
 */
package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.views.tree.DefaultTreeNodeComparator;

public class HistoryTreeNode extends ISISTreeNode {

	private HistoryDatabase m_hdb; 
	ISkin m_skin ;
	private IData m_root ;

	public HistoryTreeNode(IData node, ISISTreeModel treemodel, HistoryDatabase hdb) {
          super(node);
          m_hdb = hdb;
          m_root = node;
          m_skin = Environment.getCurrentSkinObject();
          setCustomSorting(true);
          HistoryComparator comparator = new HistoryComparator();
          setComparator(comparator);
	}

  public HistoryDatabase getPrivateDatabase() {
    return m_hdb;
  }

  public void onConnect(IContainer container) {
	  m_hdb.onConnect(container);
  }

  public void onDisconnect(IContainer container) {
	  m_hdb.onDisconnect(container);
  }

	public void refreshHostList() {
		m_hdb.refresh();
	}
	
	public IData getDataObject() {
		return m_root;
	}
	
	/**
	 * The server is dropped from the skin's history list first. Then either the node is deleted
	 * from the database here, or the database is refreshed in the overload below.
	 */
	public void removeHostFromHistory(IData node,String server) {
		ISISEnvironment.currentSkin.m_history.removeHistoryItem(server);
		m_hdb.deleteHostObject(node);
	}

	public void removeHostFromHistory(String currentServer) {
		ISISEnvironment.currentSkin.m_history.removeHistoryItem(currentServer);
		m_hdb.refresh();
	}

        class HistoryComparator extends DefaultTreeNodeComparator {
          public HistoryComparator() {
            super();
          }
          /**
           * This returns 1 for every pair, so no child ever compares as less than or equal to
           * another; the resulting order is left to the sorting code.
           */
          public int compare(Object o1, Object o2) {
            return 1;
          }
        }

}
