/*
 * Root "Database" container for the topology shown in the GUI, identified by a GUID and a display
 * name. getDatabase lazily asks DatabaseUtility for the root node with that id and name, keeps the
 * node's parent container as the database, and tags the node with a GUI id and the skin's master
 * extension. getRootNode, addChild and removeChild all go through that lazy load, so the first
 * call to any of them may contact the database.
 */
package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;

/**
 * Represents the ISIS root container 'Database'.
 * As of now the ISIS database is the root of topology handled
 * in the ISIS GUI
 */

public class RootDatabase extends PrivateDatabase
{

	/**
	 * Identifier passed to DatabaseUtility._getRootNode to locate the root node.
	 */
	private GUID m_id;

	public GUID getId() { return m_id; }

	IClientExtension m_guiExt;
	private String m_name=null;

	public RootDatabase() {
		try
		{
			// The fixed GUID is the default root; if this or the extension lookup throws, the
			// error is logged and the fields stay null.
			m_id = new GUID("{ac762f40-04e3-11d6-a95d-00b0d030d30a}");
			m_guiExt = Environment.getCurrentSkinObject().getMasterExtension();

		}
		catch(Exception e)
		{
			Debug.write(e);
		}

	}

        public RootDatabase( GUID p_guid, String p_nodeName ) {
                try {
                    m_id = p_guid;
                    m_guiExt = Environment.getCurrentSkinObject().getMasterExtension();
                    m_name = p_nodeName;
                }catch(Exception e) { Debug.write( e ); }
        }

	/**
	 * An explicit node name wins; otherwise the localized default root name is used.
	 */
	public String getRootName()
	{
		if (m_name!=null)
			return m_name;
		return ISISUtility.getLocalString("NAME.ROOT_NODE");
	}

	public IContainer getDatabase() {
		try {
			// Loads only while m_db is null; after an XError it stays null, so the next call tries
			// again and this call returns null.
			if(m_db == null){
				m_root = DatabaseUtility._getRootNode(getId(), getRootName());
				m_db   = m_root.getParentContainer();
				((GUIObject)m_root).setGUIProperty("GUI_ID", "Private_Root_Root");
				((GUIObject)m_root).setClientExtension(m_guiExt);
			}
		} catch(XError e) { Debug.write(e); }
		return m_db;
	}

	/**
	 * getRootNode triggers the same lazy load as getDatabase, so it returns null when that load
	 * failed.
	 */
	public IData getRootNode() {
		if(m_root == null)
			getDatabase();
		return m_root;
	}

	public void addChild(IData p_child)
	{
		GUIObject l_child = (GUIObject)getRootNode();
		if (l_child!=null)
			l_child.addChild(p_child);
	}

	/**
	 * Any exception from removal is logged and swallowed, so callers cannot tell whether the child
	 * was removed.
	 */
	public void removeChild( IData p_child )
	{
		try {
			GUIObject l_parent = (GUIObject)getRootNode();
			if (l_parent!=null){
				l_parent.removeChild(p_child);
			}
		}catch(Exception e) {
			Debug.write("Error in removing child from root");
			Debug.write(e);
		}
	}

	public void init() {}

	public void shutdown() {}
}
