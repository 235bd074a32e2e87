/*
 * Receives session database notifications for the GUI and forwards them to the application's event
 * system. Each change notification updates a per-instance pending-listen count, from deaf and
 * listen notifications, and is passed on together with that count; other events are only logged.
 * When a container's connection breaks and its connection data is cleared, a task queued on the
 * Swing event thread tells the user, disconnects the container, removes its handler from the
 * active connections and fires a container-disconnected event.
 */
package vrts.ob.gui.isis;

import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.ISessionDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class DatabaseListener implements ISessionDatabaseListener {
    /**
     * Returned by getStringId as this listener's string identity.
     */
    String m_sessionId = "SESSION_OBGUI";

    public DatabaseListener() {
    }

    /**
     * Shared by every instance, because it is static.
     */
    private static int m_alreadyProcessedCount = 0;

    /**
     * Raised by each deaf notification and lowered by each listen notification; the value can go
     * negative if listens outnumber deafs.
     */
    private int pendingListenCount = 0;

    /**
     * Counts notifications in a wrapping counter: values run 1 to 25, and the 26th call resets it
     * to 0.
     */
    private static void checkForCleanup() {
        m_alreadyProcessedCount++;

        if (m_alreadyProcessedCount > 25)
            m_alreadyProcessedCount = 0;
    }

    public void onChange(ChangeNotification changeNotification) {
        if (Environment.debug) {
            long currentTime = System.currentTimeMillis();
            Debug.write(
                "onChange received: " + changeNotification + " on: " + new Date(currentTime));
        }

        checkForCleanup();

        // Every change is forwarded, not only the ones that move the pending count.
        processDOMEvent(changeNotification);
    }

    public void onEvent(EventNotification eventNotification) {
        if (Environment.debug) {
            long currentTime = System.currentTimeMillis();
            Debug.write(
                "onEvent received: " + eventNotification + " on: " + new Date(currentTime));
        }

        // Events are logged and counted only; nothing is forwarded.
        checkForCleanup();
    }

    public long getId() {
        return 0;
    }

    public void onConnectionBreak(IContainer eventContainer) {
        //Get the connection from the container itself.
        IConnectionHandler ich = ISISUtility.getConnectionData(eventContainer);
        
        // Check if the connection handler is valid before firing any notifications.
        if (!ISISUtility.clearConnectionInfo(ich)) {
          // Nothing is shown or fired unless clearConnectionInfo accepts the handler.
          return;
        }

        // Fire connection break only when on queue
        ConnectionBreakNotifier cbn = new ConnectionBreakNotifier(this, eventContainer, ich);

        try {
            // Although ConnectionBreakNotifier extends Thread, it is never started; invokeLater
            // runs its run method on the Swing event thread, where the dialog and model updates
            // belong.
            SwingUtilities.invokeLater(cbn);
        } catch (Exception e) {
            if (Environment.debug)
                Debug.write("Error in firing connection break");

            Debug.write(e);
        }
    }

    /**
     * Carries the broken container and its handler to the event thread; the handler supplies both
     * the listener to detach and the initial data nodes for the disconnect event.
     */
    private static class ConnectionBreakNotifier extends Thread {
        private IContainer container;
        private IConnectionHandler ich;
        private final DatabaseListener listener;

        ConnectionBreakNotifier(DatabaseListener listener, IContainer c, IConnectionHandler ich) {
            this.listener = listener;
            container = c;
            this.ich = ich;
        }

        public void run() {
            // The returned handler is not used; the one captured at construction is used below.
            ISISUtility.getConnectionData(container);

            Object[] args = new Object[1];
            args[0] = container.getServerName();
            String titleMessage = MessageFormat.format(
                ISISUtility.getLocalString("connectionBreak.titleFormat"),
                args);

            boolean policyYes = true;

            JOptionPane.showMessageDialog(Environment.getParentFrame(), titleMessage);
            // policyYes is false by the time the condition below is tested, so the disconnect
            // branch runs after every break notice.
            policyYes = false;

            String retention = DatabaseUtility.DISABLE_RETENTION;

            if (retention != null
                && retention.equals(DatabaseUtility.DISABLE_RETENTION)
                || policyYes == false) {
                try {
                    //Grab the previous handle and do the disconnect.
                    container.disconnect(ich.getDatabaseListener());

                    // The current skin must be an ISISSkin, or the cast throws before the handler
                    // is removed.
                    ISISSkin skin = (ISISSkin) Environment.getCurrentSkinObject();
                    skin.m_activeConnections.remove(ich);
                } catch (XError xe) {
                    // A failed disconnect is reported, and the disconnect event below is still
                    // fired.
                    XErrorHelper.processXError(null, xe);
                }
            }

            // Notify the model manager that this container has been disconnected.
            EventHelper.fireContainerDisconnected(
                this,
                container,
                ich.getInitialDataNodes(),
                ich);
        }
    }

    private void showRetentionDialog(String message) {
        RetentionDialog rdp = new RetentionDialog(message);
        rdp.setVisible(true);
    }

    /**
     * Process the change/event.
     *
     * Deaf and listen notifications adjust the pending listen count; every
     * change is then forwarded together with that count.
     *
     * @param    changeNotification  a  ChangeNotification event from the DOM.
     *
     * @see     vrts.ob.ci.dom.notify.ChangeNotification
     */
    private void processDOMEvent(ChangeNotification changeNotification) {
        // Matching is by prefix; for example deaf, deaf, listen in that order leave a count of 1,
        // which is passed with the third change.
        String notificationId = changeNotification.getNotificationId().toString();

        if (notificationId.startsWith("event.vrts.dom.cache.deaf")) {
            if (Environment.debug)
                Debug.write("Deaf notification in database listener");

            pendingListenCount++;
        } else if (notificationId.startsWith("event.vrts.dom.cache.listen")) {
            if (Environment.debug)
                Debug.write("Listen notification in database listener");

            pendingListenCount--;
        }

        EventHelper.fireObjectChanged(this, changeNotification, pendingListenCount);
    }

    /**
     * Returns the fixed session name assigned at construction.
     */
    public String getStringId() {
        return m_sessionId;
    }
}
