/*
 * Carries a connect or disconnect notice for a container, together with its nodes and connection
 * parameters, and builds a localized one-line description from the event type.
 * EventInfrastructure.postConnectionEvent delivers these to the connect-event listeners.
 */
package vrts.ob.gui.core.event;

import java.text.MessageFormat;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.I18NUtility;

public class OBGUIConnectionEvent extends OBGUIEvent {
    private IContainer m_container;
    private IData [ ] m_nodes;
    private Object m_connectionParameters;
    private String m_displayName;
    /**
     * connectionParameters is cast to IConnectionHandler here, so any other non-null type throws
     * ClassCastException; the display name is computed once and reused by getDescription.
     */
    public OBGUIConnectionEvent(Object source, int eventType, IContainer db, IData[] nodes, Object connectionParameters) {
        super(source, eventType);
        m_container = db;
        m_nodes = nodes;
        m_connectionParameters = connectionParameters;
        m_displayName = DatabaseUtility.getDisplayName((IConnectionHandler) m_connectionParameters);
    }
    public IContainer getContainer() {
        return m_container;
    }
    public IData[] getNodes() {
        return m_nodes;
    }
    /**
     * Picks a localized pattern by m_type and fills its first placeholder with the display name;
     * for a disconnect whose container state equals the fixed value, the offline text replaces the
     * disconnect text, so m_container must be non-null then. Any other type gives an empty string.
     */
    public String getDescription() {
        String s;
        if (m_type == CONTAINER_CONNECT) {
            s = MessageFormat.format(I18NUtility.getLocalString("EVENT.CONNECT"), new Object[] {m_displayName});
        } else if (m_type == CONTAINER_DISCONNECT) {
            s = MessageFormat.format(I18NUtility.getLocalString("EVENT.DISCONNECT"), new Object[] {m_displayName});
            // container state for an offline container
            if (m_container.getState() == 1073741824L) {
                s = MessageFormat.format(I18NUtility.getLocalString("EVENT.OFFLINE"), new Object[] {m_displayName});
            } // of if
        } else {
            s = "";
        }
        return s;
    }
    public Object getConnectionParameters() {
        return m_connectionParameters;
    }
}
