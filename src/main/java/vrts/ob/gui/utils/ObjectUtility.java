/*
 * Event listener that keeps the most recently selected data object in static fields shared by
 * every instance, so getSelectedObject works without a listener reference. A selection stores the
 * object and passes it to Actions.getPropertyAction. When the container that owns it disconnects,
 * the selection is cleared and that action is disabled.
 */
package vrts.ob.gui.utils;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;

public class ObjectUtility implements OBGUIEventListener
{
    private static IData m_currentObject;
    /**
     * Cycles from 0 to 9 and comes back to 0 on every tenth selection, which is when the debug
     * message is written if Environment.debug is set.
     */
    private static int objectSelectionCount;
    
    public void objectSelected(final OBGUIViewEvent obguiViewEvent) {
        final IData m_currentObject = obguiViewEvent.getSelectedObject();
        ObjectUtility.m_currentObject = m_currentObject;
        Actions.getPropertyAction(m_currentObject);
        ObjectUtility.objectSelectionCount = (ObjectUtility.objectSelectionCount + 1) % 10;
        if (ObjectUtility.objectSelectionCount == 0 && Environment.debug) {
            Debug.write("Performing mandatory cleanup...");
        }
    }
    
    public void objectDoubleClicked(final OBGUIViewEvent obguiViewEvent) {
    }
    
    public void objectChanged(final OBGUIChangeEvent obguiChangeEvent) {
        // The event's additional data must be a ChangeNotification, or the cast throws; a
        // notification without an object id is ignored after an optional debug message.
        final ChangeNotification changeNotification = (ChangeNotification)obguiChangeEvent.getAdditionalData();
        changeNotification.getNotificationId().toString();
        if (changeNotification.getObjectId() == null) {
            if (Environment.debug) {
                Debug.write("ID in change notification is null");
            }
            return;
        }
        getSelectedObject();
    }
    
    public void refresh() {
    }
    
    public static IData getSelectedObject() {
        return ObjectUtility.m_currentObject;
    }
    
    public void onConnect(final OBGUIConnectionEvent obguiConnectionEvent) {
    }
    
    public void onDisconnect(final OBGUIConnectionEvent obguiConnectionEvent) {
        final IContainer container = obguiConnectionEvent.getContainer();
        if (container == null) {
            return;
        }
        // Containers in this state are ignored, and the selection is kept.
        if (container.getState() == 1073741824L) {
            return;
        }
        // Clears the selection only when its parent container is this very container instance,
        // compared by reference.
        if (ObjectUtility.m_currentObject != null && container == ObjectUtility.m_currentObject.getParentContainer()) {
            ObjectUtility.m_currentObject = null;
        }
        // Also runs when nothing was selected before, so the property action ends up disabled
        // whenever there is no selection.
        if (ObjectUtility.m_currentObject == null) {
            Actions.getPropertyAction(null).setEnabled(false);
        }
    }
    
    /**
     * Returns data itself when its type is VRTS_SystemGroup, otherwise its first parent of that
     * type; no such parent, or any exception while fetching parents (which is logged), yields
     * null.
     */
    public static IData getSystemNode(final IData data) {
        if (data.getType().equals("VRTS_SystemGroup")) {
            return data;
        }
        try {
            final Vector<IData> parents = data.getParents("VRTS_SystemGroup");
            if (parents.size() == 0) {
                return null;
            }
            return parents.elementAt(0);
        }
        catch (Exception e) {
            Debug.write(e);
            return null;
        }
    }
    
    static {
        ObjectUtility.m_currentObject = null;
        ObjectUtility.objectSelectionCount = 0;
    }
}
