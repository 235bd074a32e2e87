package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;

/**
 * A database kept on this machine only (history, favourites, network, the tree
 * root): a private container with one root node that the console fills itself.
 */
public abstract class PrivateDatabase {

	/** the private container, made on first use **/
	protected IContainer m_db = null;

	/** the root node of the container **/
	protected IData m_root = null;

	/** type identifier of the database **/
	public abstract GUID getId();

	/** name of the root node **/
	public abstract String getRootName();

	/** the container, made on first call **/
	public abstract IContainer getDatabase();

	/** the root node, made on first call **/
	public abstract IData getRootNode();

	public abstract void init();

	public abstract void shutdown();

	/** a server was connected **/
	public void onConnect(IContainer container) {
	}

	/** a server was disconnected **/
	public void onDisconnect(IContainer container) {
	}

	/** fills the root node again **/
	public void refresh() {
	}
}
