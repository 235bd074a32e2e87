/*
 * Action that opens a NewNodeDialog for the server object last given to setCurrentServer, labelled
 * from the connection handler of that object's parent container. setCurrentServer must have been
 * called with an IData before the action fires.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ImageLoader;

public class NewNodeAction extends AbstractAction {
    private Object m_currentServer;
    
    public NewNodeAction() {
        super(ISISUtility.getLocalString("ACTION.ADD_CATEGORY"));
        putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(),
                "VIP_creategroupnode_16.gif"));            
    }

    /**
     * Package-private; the same object is later handed to the dialog as its default server.
     */
    void setCurrentServer(Object d ) {
        m_currentServer = d;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        // When no connection handler is found for the parent container, the dialog gets an empty
        // server name.
        String serverName = "";
        IConnectionHandler connHandler = ISISUtility.getConnectionData(((IData)m_currentServer).getParentContainer());
        if ( connHandler == null )
            serverName = "";
        else
            serverName = connHandler.getServerName();
        NewNodeDialog dlg = new NewNodeDialog(serverName);
        dlg.setDefaultServer(m_currentServer);
        dlg.setVisible(true);
    }

}
