/*
 * Runs the steps after a connection: it loads the system extension, then the bootstrap extensions,
 * then client extensions for the initial data nodes and the first node's children. It then fires a
 * container-connected event, schedules the skin's containerConnected on the Swing event thread and
 * tells the handler that post-connect work is done. Between steps checkForConnection is called;
 * when the server connection is gone it has already disconnected and deregistered the handler and
 * fired a disconnected event, so execute just returns. A system extension failure ends the task
 * with an error dialog, while a bootstrap failure only shows a dialog.
 */
package vrts.ob.gui.isis;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.ExtensionCache;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.task.SchedulableTask;

public class PostConnect extends SchedulableTask {
    private IConnectionHandler m_handler;
	private JPanel m_glass = new JPanel();
	/**
	 * Animation returned by getProgressImage.
	 */
	private ImageIcon m_animImage = ImageLoader.getImageIcon(getClass(),
		"VIP_connection_animation.gif");

    //Constructor
    public PostConnect(IConnectionHandler handler) {
        m_handler = handler;
    }
    
    // Executes this task
    public void execute() {
        IData[] childs;
 
	IContainer container = m_handler.getContainer();
		
	if(!checkForConnection())
		return;
	
	postStatus(I18NUtility.getLocalString("INFO.DOWNLOAD_OBJECTS"));
	
	// A failure here ends the task: the user sees an error dialog, the handler is disconnected and
	// removed from the active connections, and the exception is kept in m_taskException before
	// returning.
	try{	
	    /* try and load system extension */
	    Integrator.getInstance().loadSystemExtension(container);        
	}catch(Exception e) {
		if(Environment.debug)
			Debug.write("Error in loading system extension");
		// Checked again so a lost connection takes the disconnect path instead of the error
		// dialog.
		if(!checkForConnection())
			return;

	    Debug.write(e);
		String msg = I18NUtility.getLocalString(
			"ERRMSG.HOST_UNMANAGABLE");
		String title = I18NUtility.getLocalString("ERRMSG.SYSTEM.TITLE");
			
 	   	JOptionPane.showMessageDialog(Environment.getParentFrame(),
			msg, title,
            JOptionPane.ERROR_MESSAGE);
		try {
			m_handler.disconnect();	
			Vector handlers = Environment.getCurrentSkinObject().
										getActiveConnections();
			if(handlers != null)
				handlers.remove(m_handler);
		}catch(Exception e1) {
			if(Environment.debug)
				Debug.write("Clean up on faulty System Extension Failed");
	    	Debug.write(e1);
		}
		
		m_taskException = e;
		return;
	}
	
	if(! checkForConnection())
		return;

	// Fetched after the system extension has loaded.
	childs = m_handler.getInitialDataNodes();
        
         /* Now try to load the GUI extensions */
	postStatus(I18NUtility.getLocalString("INFO.DOWNLOAD_EXTENSIONS"));
	// Unlike the system extension, a bootstrap failure does not stop the task.
	try{
		if(!checkForConnection())
			return;
  	 	Integrator.getInstance().loadBootstrapExtensions(m_handler.getContainer());
	}catch(Exception e){
		
		if(Environment.debug)
		Debug.write("ERROR in loading Bootstrap");
		if(!checkForConnection())
			return;
		Debug.write(e);
		// As when the registry cannot be read, the user is told and the connection goes on.
		JOptionPane.showMessageDialog(Environment.getParentFrame(),
			I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"),
			I18NUtility.getLocalString("TITLE.LOAD_ERROR"),
			JOptionPane.ERROR_MESSAGE);
	}
		
	if(!checkForConnection())
		return;

         // download extensions.
        if (childs != null) {
                Vector children = new Vector();
                // One getClientExtension call for each initial node; if the connection drops here
                // the extension cache is told of the disconnect as well.
                for (int j=0; j<childs.length; j++) {
			if(!checkForConnection()) {
                  	  ExtensionCache.EXT_CACHE_INSTANCE.onDisconnect(
				container);
			return;
			}
                    Integrator.getInstance().getClientExtension(childs[j]);
                }

		if(!checkForConnection())
			return;
            
           // Only the first initial node's children are fetched and resolved to container objects;
           // for example 3 initial nodes whose first has 5 children give 8 getClientExtension
           // calls. With no initial nodes, children stays empty.
           if (childs.length>0) {
				children = new Vector();
				Vector v = Integrator.getInstance().getChildren(
					childs[0]);
				children = ISISUtility.getObjects(
						m_handler.getContainer(), v);
            }
		if(!checkForConnection()) {
			ExtensionCache.EXT_CACHE_INSTANCE.onDisconnect(
				container);
			return;
		}

            for (int k=0; k<children.size(); k++) {
		if(!checkForConnection()) {
			ExtensionCache.EXT_CACHE_INSTANCE.onDisconnect(
				container);
			return;
		}
		
                IData data = (IData)children.elementAt(k);
                Integrator.getInstance().getClientExtension(data);
            }
        }
	
		if(!checkForConnection())
			return;

        /* Now notify the world that extensions have been loaded */
		IContainer db = m_handler.getContainer();
        // The event is fired on this task's thread, while the skin is told later on the Swing
        // event thread.
        EventHelper.fireContainerConnected(this, db, 
            childs, m_handler);
        
        SkinPostConnect postConnect = new SkinPostConnect(db, childs, m_handler);
        SwingUtilities.invokeLater(postConnect);
        
        // Inform the handler that post connect actions are complete
        ((ISISConnectionHandler)m_handler)._postConnectDone();
    }
	
	/**
	 * Returns true while connected. Otherwise it disconnects the handler, ignoring any exception,
	 * removes it from the active connections and fires a disconnected event with null nodes, so
	 * callers only need to return.
	 */
	private boolean checkForConnection()
	{
		IContainer container = m_handler.getContainer();
		if(container.isConnectedToServer())
			return true;
	
		try {	
			m_handler.disconnect();	
		}catch(Exception e) {
		}
		Vector handlers = Environment.getCurrentSkinObject().
										getActiveConnections();
		if(handlers != null)
				handlers.remove(m_handler);
		EventHelper.fireContainerDisconnected(this, container, 
            null, m_handler);
		return false;	
	}

	/**
	 * Builds the localized "connecting to" label, a space and the server's display name.
	 */
	public String getTaskName()
	{
		String serverName = DatabaseUtility.getDisplayName(m_handler);
		StringBuffer b = new StringBuffer(ISISUtility.getLocalString(
			"LABEL.CONNETING_TO"));
		b.append(" ");
		b.append(serverName);

		return b.toString();
	}
	
	public ImageIcon getProgressImage()
	{
		return (m_animImage);
	}
    
    /** This is a class that is used to initiate skin post connect actions */
    class SkinPostConnect implements Runnable {
        
        private IContainer m_db;
        private IData[] m_nodes;
        private IConnectionHandler m_handler;
        
        public SkinPostConnect(IContainer db, IData[] nodes,
            IConnectionHandler handler) {
            
            m_db = db;
            m_nodes = nodes;
            m_handler = handler;            
        }
        
        
        /**
         * Any Throwable, including a failed cast of the current skin to ISISSkin, is logged.
         */
        public void run() {
            try{
                ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
                skin.containerConnected(m_db, m_nodes, m_handler);
            }catch(Throwable t) {
			if(Environment.debug)	
				Debug.write("Error in the ISIS SKin post Connect");
		Debug.write(t);
            }
        }
    }

}
