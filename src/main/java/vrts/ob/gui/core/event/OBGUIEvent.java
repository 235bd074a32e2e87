/*
 * Defines the base event: an EventObject plus an int kind code taken from the constants below,
 * which subclasses read through m_type and handlers branch on through getType. getEventName turns
 * a code into a readable label for toString.
 */
package vrts.ob.gui.core.event;

import java.util.EventObject;

/**
 * This class is the base class of all other events supported
 * by this application
 *
 */
public class OBGUIEvent extends EventObject {
    /**
     * Kind codes run from 0 to 21; the constructor does not check them, so any int can be stored,
     * and handlers skip codes they do not handle.
     */
    public static final int OBJECT_SELECTED = 0;
    public static final int OBJECT_DBL_CLICKED = 1;
    public static final int OBJECT_CHANGED = 2;
    public static final int REFRESH_VIEWS = 3;
    public static final int CONTAINER_CONNECT = 4;
    public static final int CONTAINER_DISCONNECT = 5;
    public static final int VIEW_HIDDEN = 6;
    public static final int VIEW_SHOWN = 7;
    public static final int VIEW_ADDED = 8;
    public static final int VIEW_REMOVED = 9;
    public static final int VIEW_RESIZED = 10;
    public static final int VIEW_FOCUS_GAINED = 11;
    public static final int VIEW_FOCUS_LOST = 12;
    public static final int VIEW_REFRESHED = 13;
    public static final int VIEW_ENABLED = 14;
    public static final int VIEW_DISABLED = 15;
    public static final int INITIAL_CONTEXT_CHANGED = 16;
    public static final int SELECTION_CONTEXT_CHANGED = 17;
    public static final int CURRENT_CONTEXT_CHANGED = 18;
    public static final int CONNECTION_BROKEN = 19;
    public static final int DOM_EVENT = 20;
    public static final int DOM_CHANGE = 21;
    /**
     * Protected so that subclasses such as the connection event can branch on it directly when
     * building their descriptions.
     */
    protected int m_type;
    /**
     * Maps a code to a fixed English label and falls back to the unknown label for any code
     * without a case; codes 19, 20 and 21 have no case, so getEventName(20) returns the fallback.
     */
    public static String getEventName(int type) {
        String name = "Unknown Type of Event";
        switch (type) {
        case OBJECT_SELECTED:
            name = "Object Selected";
            break;
        case OBJECT_DBL_CLICKED:
            name = "Object DoubleClicked";
            break;
        case OBJECT_CHANGED:
            name = "Object Changed";
            break;
        case REFRESH_VIEWS:
            name = "Refresh Event";
            break;
        case CONTAINER_CONNECT:
            name = "Container Connected";
            break;
        case CONTAINER_DISCONNECT:
            name = " Container Disconnected";
            break;
        case VIEW_HIDDEN:
            name = "View Hidden";
            break;
        case VIEW_SHOWN:
            name = "View Shown";
            break;
        case VIEW_ADDED:
            name = "View Added";
            break;
        case VIEW_REMOVED:
            name = "View Removed";
            break;
        case VIEW_RESIZED:
            name = "View Resized";
            break;
        case VIEW_FOCUS_GAINED:
            name = "View Focus Gained";
            break;
        case VIEW_FOCUS_LOST:
            name = "View Focus Lost";
            break;
        case VIEW_REFRESHED:
            name = "View Refreshed";
            break;
        case VIEW_ENABLED:
            name = "View Enabled";
            break;
        case VIEW_DISABLED:
            name = "View Disabled";
            break;
        case INITIAL_CONTEXT_CHANGED:
            name = "Initial Context Changed";
            break;
        case SELECTION_CONTEXT_CHANGED:
            name = "Selection Context Changed";
            break;
        case CURRENT_CONTEXT_CHANGED:
            name = "Current Context Changed";
            break;
        } // of switch
        return name;
    }

    /**
     * EventObject rejects a null source with IllegalArgumentException, which also keeps toString
     * from failing when it reads source.
     */
    public OBGUIEvent(Object source, int type) {
        super(source);
        this.m_type = type;
    }  // of OBGUIEvent()
    /**
     * For example, type REFRESH_VIEWS gives "Refresh Event Event occuring on: class " followed by
     * the source's class name.
     */
    public String toString() {
        return (getEventName(m_type) + " Event occuring on: " + source.getClass());
    }
    public int getType() {
        return m_type;
    }
}  // of OBGUIEvent class
