/*
 * Provides a Swing frame that joins a group of related frames and refreshes its component tree
 * when colour or font preferences change. A frame whose parent is a VBaseFrame reuses that
 * parent's three vectors, so every frame in a group sees the same related-frame list,
 * registered-window list and VFrameListener list. A frame with no such parent starts a new group.
 * The constructor adds the frame to its group, and the inner window listener removes it and
 * unhooks the preference listener when the window closes. The location and bounds setters clamp
 * negative coordinates to zero.
 */
package vrts.common.ui.frame;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;

public class VBaseFrame
extends JFrame
implements VFrame {
    /**
     * Read only in the constructor, to decide whether this frame joins an existing group.
     */
    protected Container m_parent = null;
    /**
     * Holds every frame of the group, registered or not, and is shared by reference among the
     * group's members.
     */
    protected Vector m_frameTable = null;
    /**
     * Holds only frames constructed with isRegistered true; being listed here decides whether
     * closing the frame raises windowRemoved.
     */
    protected Vector m_allWindows = null;
    protected PreferenceListener m_prefListener = new VFramePrefListener();
    protected WindowListener m_windowListener = new VBaseFrameWindowListener(this);
    /**
     * Shared by the whole group, so a listener added through any member hears the added and
     * removed events of every registered member.
     */
    protected Vector m_vframeListener = null;
    private static boolean DEBUG = false;

    public VBaseFrame() {
        this(null, null, false);
    }

    public VBaseFrame(Container parent, boolean isRegistered) {
        this(null, parent, isRegistered);
    }

    VBaseFrame(String title) {
        this(title, null, false);
        VPreferences.addPreferenceListener(this.m_prefListener);
    }

    public VBaseFrame(String title, Container parent, boolean isRegistered) {
        super(title);
        this.m_parent = parent;
        // A null parent, or a parent that is some other kind of Container, starts a fresh group
        // with empty vectors.
        if (this.m_parent == null || !(this.m_parent instanceof VBaseFrame)) {
            this.m_frameTable = new Vector();
            this.m_allWindows = new Vector();
            this.m_vframeListener = new Vector();
        } else {
            // The getters return the parent's own vectors, so additions made here are visible to
            // the parent and to its other children.
            this.m_frameTable = ((VBaseFrame)this.m_parent).getRelatedFrames();
            this.m_allWindows = ((VBaseFrame)this.m_parent).getRegisteredWindows();
            this.m_vframeListener = ((VBaseFrame)this.m_parent).getVFrameListeners();
        }
        // Every frame joins m_frameTable, but only frames built with isRegistered true join m_allWindows and
        // raise windowAdded. In a new group the listener vector is still empty here, so nobody
        // hears that first event.
        this.m_frameTable.add(this);
        if (isRegistered) {
            this.m_allWindows.add(this);
            this.fireVFrameAddedEvent(this);
        }
        // The frame reacts to preference changes from construction until the window closes.
        VPreferences.addPreferenceListener(this.m_prefListener);
        this.addWindowListener(this.m_windowListener);
    }

    public Vector getRegisteredWindows() {
        return this.m_allWindows;
    }

    public Vector getRelatedFrames() {
        return this.m_frameTable;
    }

    protected Vector getVFrameListeners() {
        return this.m_vframeListener;
    }

    public void setWaitCursor(boolean isWaiting) {
        VPreferences.getUserPreferences("vconsole");
        Cursor cursor = null;
        cursor = isWaiting ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor();
        this.setCursor(cursor);
    }

    public Cursor getCurrentCursor() {
        return super.getCursor();
    }

    public void iconify() {
        this.setState(JFrame.ICONIFIED);
    }

    public void deIconify() {
        this.setState(JFrame.NORMAL);
    }

    public boolean isIconified() {
        return this.getState() == JFrame.ICONIFIED;
    }

    /**
     * Each negative coordinate becomes 0 on its own axis, so (-20, 50) places the frame at (0,
     * 50).
     */
    public void setLocation(int x, int y) {
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        super.setLocation(x, y);
    }

    /**
     * Clamps x and y as setLocation does and passes width and height through unchanged.
     */
    public void setBounds(int x, int y, int width, int height) {
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        super.setBounds(x, y, width, height);
    }

    /**
     * A listener that is already present is ignored, so each listener is called once per event.
     */
    public void addVFrameListener(VFrameListener vFrameListener) {
        if (!this.m_vframeListener.contains(vFrameListener)) {
            this.m_vframeListener.add(vFrameListener);
        }
    }

    public void removeVFrameListener(VFrameListener vFrameListener) {
        if (this.m_vframeListener.contains(vFrameListener)) {
            this.m_vframeListener.remove(vFrameListener);
        }
    }

    /**
     * Calls listeners in the order they were added, through the vector the group shares.
     */
    public void fireVFrameAddedEvent(VFrame vFrame) {
        Enumeration enumeration = this.m_vframeListener.elements();
        while (enumeration.hasMoreElements()) {
            ((VFrameListener)enumeration.nextElement()).windowAdded(vFrame);
        }
    }

    public void fireVFrameRemovedEvent(VFrame vFrame) {
        Enumeration enumeration = this.m_vframeListener.elements();
        while (enumeration.hasMoreElements()) {
            ((VFrameListener)enumeration.nextElement()).windowRemoved(vFrame);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * A static class that holds its frame explicitly, so the closing logic acts on whichever frame
     * constructed it.
     */
    static class VBaseFrameWindowListener
    extends WindowAdapter {
        private final VBaseFrame frame;

        VBaseFrameWindowListener(VBaseFrame vBaseFrame) {
            this.frame = vBaseFrame;
        }

        /**
         * Runs after the window is disposed. It drops the frame from the related list and stops
         * preference updates. Only a registered frame fires windowRemoved, so an unregistered
         * frame closes without notifying listeners.
         */
        public void windowClosed(WindowEvent windowEvent) {
            this.frame.m_frameTable.remove(this.frame);
            VPreferences.removePreferenceListener(this.frame.m_prefListener);
            if (this.frame.m_allWindows.contains(this.frame)) {
                this.frame.m_allWindows.remove(this.frame);
                this.frame.fireVFrameRemovedEvent(this.frame);
            }
        }
    }

    /**
     * An inner class so that it can refresh the enclosing frame. Changes, additions and removals
     * are handled alike, and any preference event other than a colour or font event is ignored.
     */
    class VFramePrefListener
    implements PreferenceListener {
        public void preferenceChanged(PreferenceEvent preferenceEvent) {
            if (preferenceEvent instanceof ColorEvent || preferenceEvent instanceof FontEvent) {
                // Reapplies the look and feel to the whole component tree of the frame, so its
                // components pick up the new colours and fonts.
                SwingUtilities.updateComponentTreeUI(VBaseFrame.this);
            }
        }

        public void preferenceAdded(PreferenceEvent preferenceEvent) {
            if (preferenceEvent instanceof ColorEvent || preferenceEvent instanceof FontEvent) {
                SwingUtilities.updateComponentTreeUI(VBaseFrame.this);
            }
        }

        public void preferenceRemoved(PreferenceEvent preferenceEvent) {
            if (preferenceEvent instanceof ColorEvent || preferenceEvent instanceof FontEvent) {
                SwingUtilities.updateComponentTreeUI(VBaseFrame.this);
            }
        }
    }

}
