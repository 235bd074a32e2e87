/*
 * Swing action that disconnects the server connection belonging to a selected system group.
 * setCurrentServer looks through the skin's active connections and picks the one whose container's
 * first VRTS_SystemGroup equals the given object. actionPerformed asks for confirmation,
 * disconnects, fires a container-disconnected event, removes the connection from the shared list
 * and, once none remain, disables the skin's refresh, rescan and disconnect actions. Use the skin
 * constructor; the no-arg constructor leaves the connection list and actions null.
 */
package vrts.ob.gui.isis.extension;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.isis.ConnectionHistory;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.isis.RefreshAction;
import vrts.ob.gui.isis.RescanAction;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;

public class ImplicitDisconnect extends AbstractAction {
    private ConnectionHistory m_history;
    /**
     * The skin's own Vector, so removing a connection here also removes it from the skin's list.
     */
    private Vector m_activeConnections;
    private DisconnectAction m_disconnectAction;
    private RefreshAction m_refreshAction;
    private RescanAction m_rescanAction;
    /**
     * Connection chosen by the last setCurrentServer call; null means the action does nothing.
     */
    private IConnectionHandler m_candidate;
    
    public ImplicitDisconnect() {
        super(ISISUtility.getLocalString("ACTION.IMPLICITDISCONNECT"));
        putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(),
                "VIP_srv_disconnected_16.gif"));
    }
    
    public ImplicitDisconnect(ISISSkin skin) {
        this();
        m_history = skin.m_history;
        m_activeConnections = skin.m_activeConnections;
        m_disconnectAction = skin.m_disconnectAction;
    	m_refreshAction = skin.m_refreshAction;
    	m_rescanAction = skin.m_rescanAction; 
    }
    
    /**
     * A null argument clears the candidate. Otherwise the candidate is reset, then set to the
     * first connection that matches, so it stays null when none does.
     */
    public void setCurrentServer(Object d) {
        if (d == null) {
            m_candidate = null;
            return;
        }
        m_candidate = null;
        // iterate thru' active connections.
        int size = m_activeConnections.size();
        for (int i = 0; i < size; i++) {
            IData parent = null;
            // An XError is ignored and any other exception is logged; either way parent stays null
            // and that connection is skipped.
            try {
                parent = (IData)((IConnectionHandler) m_activeConnections
                    .elementAt(i)).getContainer().getObjects(
                        "VRTS_SystemGroup").elementAt(0);
            } catch (XError ex1) {
            } catch ( Exception e ) {
                Debug.write(e);
            }
            if ( parent != null && parent.equals(d)) {
                m_candidate = ((IConnectionHandler) m_activeConnections
                        .elementAt(i));
                break;
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        if ( m_candidate == null )
            return;
        final int yesNo = 0;
        final String host = DatabaseUtility
                .getDisplayName(m_candidate);
        // The host name is wrapped for the message, so srv1 becomes " ' srv1'", passed as the
        // single MessageFormat argument.
        String displayHost = " ' " + host + "'";
        Object[] args = new Object[1];
        args[0] = displayHost;
        final String msg = MessageFormat.format(ISISUtility
                .getLocalString("WARNING.IMPLICITDISCONNECT"), args);
        String displayMsg = msg;
        // When the container's state equals the constant 1073741824, the
        // WARNING.IMPLICITDISCONNECTOFFLINE text is used instead of the normal warning.
        if (m_candidate.getContainer().getState() == 1073741824L ) {
            displayMsg = MessageFormat.format(ISISUtility
                    .getLocalString("WARNING.IMPLICITDISCONNECTOFFLINE"), args);
        }
        final String title = ISISUtility
                .getLocalString("TITLE.DELETE_CATEGORY1");
        Component component = Environment.getParentFrame();
        int rc = JOptionPane.showConfirmDialog(component, displayMsg, title,
                JOptionPane.YES_NO_OPTION);
        if (rc == JOptionPane.NO_OPTION)
            return;
        // yesNo is 0, the value of JOptionPane.YES_OPTION; closing the dialog returns
        // CLOSED_OPTION, so neither branch disconnects.
        if (rc == yesNo) {
            try {
                m_candidate.disconnect();
                // The root data nodes are read from the handler after disconnect and sent with the
                // event, together with the container and handler.
                IData[] rootObjects = m_candidate.getInitialDataNodes();
                EventHelper.fireContainerDisconnected(this, m_candidate
                        .getContainer(), rootObjects, m_candidate);
                m_activeConnections.removeElement(m_candidate);
                // Emptying the list disables refresh, rescan and disconnect; nothing here enables
                // them again.
                if (m_activeConnections.size() == 0) {
                    m_refreshAction.setEnabled(false);
                    m_rescanAction.setEnabled(false);
                    m_disconnectAction.setEnabled(false);
                }
            } catch (XError e) {
                String errStr = ISISUtility
                        .getLocalString("ERRMSG.IMPLICITDISCONNECT1");
                XErrorHelper.processXError(errStr, e);
            } catch (Exception e) {
                if (Environment.debug) {
                    Debug.write("Error disconnecting");
                }
                Debug.write(e);
            }
        }
    }
}
