/*
 * Finds Swing menus and menu items by hierarchical identity keys, and places popup menus so they
 * stay on screen. getMenuBar picks the bar to search. A bar set through _setActiveMenuBar wins;
 * otherwise it uses the active frame from FrameManager, or Environment.parentFrame when no frame
 * is active. getMenuItem splits a key such as FILE_CONNECT_MENU into parts and finds the top-level
 * FILE_MENU with getMenu. It then walks down one level per part through findForMenuItem, matching
 * each component's ExtensionUtility.getIdentity. All state is static, so every caller shares the
 * resolved frame, the bar and the active-bar override.
 */
package vrts.ob.gui.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IFrame;

public class MenuUtility
{
    /**
     * Frame whose menu bar getMenuBar resolved last; it is overwritten on each lookup made while
     * no active bar is set.
     */
    private static JFrame ParentFrame = null;
    private static JMenuBar MenuBar = null;
    /**
     * Menu keys follow the pattern parent_child_MENU, which getMenuItem takes apart level by
     * level; FILE_EXIT_MENU names the item FILE_EXIT_MENU inside the top-level menu FILE_MENU.
     */
    public static final String FILE_MENU = "FILE_MENU";
    public static final String TOOLS_PREFERENCES_MENU = "TOOLS_PREFERENCES_MENU";
    public static final String TOOLS_MENU = "TOOLS_MENU";
    public static final String TOOLS_TEAROFF_MENU = "TOOLS_TEAROFF_MENU";
    public static final String WINDOW_TEAROFF_MENU = "WINDOW_TEAROFF_MENU";
    public static final String WINDOW_MENU = "WINDOW_MENU";
    public static final String HELP_MENU = "HELP_MENU";
    public static final String FILE_CONNECT_MENU = "FILE_CONNECT_MENU";
    public static final String FILE_DISCONNECT_MENU = "FILE_DISCONNECT_MENU";
    public static final String FILE_PROPERTIES_MENU = "FILE_PROPERTIES_MENU";
    public static final String FILE_SEPARATOR_MENU = "FILE_SEPARATOR_MENU";
    public static final String FILE_EXIT_MENU = "FILE_EXIT_MENU";
    public static final String HELP_URL_MENU = "HELP_URL_MENU";
    public static final String HELP_ABOUT_MENU = "HELP_ABOUT_MENU";
    public static final String ACTION_MENU = "ACTION_MENU";
    public static final String ACTION_REFRESH_MENU = "ACTION_REFRESH_MENU";
    public static final String ACTION_RESCAN_MENU = "ACTION_RESCAN_MENU";
    private static final String PERSISTENT_KEY = "FIXED_MENU";
    private static final String PERSISTENT_VALUE = "";
    private static SystemProperties m_sysPro;
    /**
     * When non-null, this bar overrides the frame lookup in getMenuBar; passing null to
     * _setActiveMenuBar restores the frame lookup.
     */
    private static JMenuBar m_activeMenuBar;
    
    public static void _setActiveMenuBar(JMenuBar menu) {
        m_activeMenuBar = menu;
    }
    
    public static JMenuBar getMenuBar() {
        IFrame activeFrame = null;
        if (m_activeMenuBar == null) {
            // Whichever of the active frame or Environment.parentFrame is used must be a JFrame
            // for the cast to succeed.
            activeFrame = FrameManager.getInstance().getActiveFrame();
            if (activeFrame == null) {
                ParentFrame = (JFrame)Environment.parentFrame;
            }
            else {
                ParentFrame = (JFrame)activeFrame;
            }
            return ParentFrame.getJMenuBar();
        }
        return m_activeMenuBar;
    }
    
    /**
     * Scans the top-level menus in bar order, so when identities repeat the leftmost match wins;
     * null means no menu matched.
     */
    private static JMenu getMenu(final String key) {
        JMenu menu = null;
        MenuBar = getMenuBar();
        for (int count = MenuBar.getMenuCount(), i = 0; i < count; ++i) {
            menu = MenuBar.getMenu(i);
            if (key.equals(ExtensionUtility.getIdentity(menu))) {
                return menu;
            }
        }
        return null;
    }
    
    /**
     * The key must contain an underscore, since with none lastIndexOf returns -1 and substring(0,
     * -1) throws. For A_B_C_MENU the parts are A, B and C, and the lookups are A_MENU in the bar,
     * then A_B_MENU inside A, then A_B_C_MENU inside A_B. A one-part key such as FILE_MENU returns
     * the top-level JMenu itself.
     */
    public static JMenuItem getMenuItem(final String key) {
        final Vector<String> keyParts = new Vector<String>();
        JMenu menu = null;
        JMenuItem menuItem = null;
        int underscoreCount = 0;
        String remainder = null;
        // split the key (without its trailing "_MENU" part) at each underscore
        remainder = key.substring(0, key.lastIndexOf(95));
        int index = remainder.indexOf(95);
        while (index != -1) {
            keyParts.addElement(remainder.substring(0, index));
            remainder = remainder.substring(index + 1);
            ++underscoreCount;
            index = remainder.indexOf(95);
        }
        keyParts.addElement(remainder);
        String keyPrefix = keyParts.elementAt(0);
        menuItem = getMenu(keyPrefix + "_MENU");
        // Each intermediate match is cast to JMenu, so every level but the last must be a submenu;
        // a missing level, including a missing top-level menu, ends the walk with null.
        for (int i = 0; i + 1 < keyParts.size(); ++i) {
            menu = (JMenu)menuItem;
            menuItem = findForMenuItem(menu, keyPrefix + "_" + keyParts.elementAt(i + 1) + "_MENU");
            if (menuItem == null) {
                break;
            }
            keyPrefix = keyPrefix + "_" + keyParts.elementAt(i + 1);
        }
        return menuItem;
    }
    
    /**
     * Searches only the direct children of menu, not nested submenus, and a null menu yields null;
     * a matching child must be a JMenuItem for the cast to succeed.
     */
    private static JMenuItem findForMenuItem(final JMenu menu, final String key) {
        Component[] menuComponents = null;
        JMenuItem menuItem = null;
        if (menu != null) {
            menuComponents = menu.getMenuComponents();
        }
        if (menuComponents != null) {
            for (int i = 0; i < menuComponents.length; ++i) {
                if (key.equals(ExtensionUtility.getIdentity((JComponent)menuComponents[i]))) {
                    menuItem = (JMenuItem)menuComponents[i];
                    break;
                }
            }
        }
        return menuItem;
    }
    
    /**
     * Mutates and returns the passed Dimension, and changes it only on Windows. A negative first
     * pixel point removes the task bar height; otherwise a negative second point removes its
     * width; both negative or both non-negative leave the size unchanged. Example: 1920x1080 with
     * a 40-pixel-high bar and only the first point negative gives 1920x1040.
     */
    private static Dimension reduceScreenSize(final Dimension dimension) {
        if (OS.isWindows()) {
            MenuUtility.m_sysPro = SystemProperties.getSystemProperties();
            final Rectangle taskBarRect = MenuUtility.m_sysPro.getTaskBarRect();
            final int taskBarStartX = MenuUtility.m_sysPro.getPixelPoint(0);
            final int taskBarStartY = MenuUtility.m_sysPro.getPixelPoint(1);
            if (taskBarStartX < 0 && taskBarStartY < 0) {
                return dimension;
            }
            if (taskBarStartX < 0) {
                dimension.height -= taskBarRect.height;
            }
            else if (taskBarStartY < 0) {
                dimension.width -= taskBarRect.width;
            }
        }
        return dimension;
    }
    
    /**
     * Returns a point in the source component's coordinates where the popup component fits inside
     * the right and bottom edges of the reduced screen; the left and top edges are not checked.
     */
    public static Point getDesiredPopupMenuLocation(final MouseEvent mouseEvent, final JComponent component) {
        final Point point = new Point(mouseEvent.getPoint());
        final JComponent source = (JComponent)mouseEvent.getSource();
        Environment.getParentComponent();
        final Dimension screenSize = reduceScreenSize(Toolkit.getDefaultToolkit().getScreenSize());
        final Point p = new Point();
        p.x = 0;
        p.y = 0;
        final Dimension preferredSize = component.getPreferredSize();
        final Point locationOnScreen = source.getLocationOnScreen();
        final double screenX = locationOnScreen.getX() + point.getX();
        final double screenY = locationOnScreen.getY() + point.getY();
        // Shifts left by the overflow. Source at screen x 1800, a click at x 50, popup width 200
        // and usable width 1920 give screenX 1850 and overflow 1920 - 2050 = -130. Then point.x
        // becomes 50 - 130 = -80, and the popup's right edge sits at 1920.
        if (screenX + preferredSize.getWidth() > screenSize.getWidth()) {
            final double overflowX = screenSize.getWidth() - (screenX + preferredSize.getWidth());
            point.x += (int)overflowX;
        }
        if (screenY + preferredSize.getHeight() > screenSize.getHeight()) {
            final double overflowY = screenSize.getHeight() - (screenY + preferredSize.getHeight());
            point.y += (int)overflowY;
        }
        return point;
    }
    
    /**
     * Uses the literal FIXED_MENU, the same value as PERSISTENT_KEY, as the client property key.
     */
    public static void makePersistentMenu(final JMenuItem menuItem) {
        menuItem.putClientProperty("FIXED_MENU", "");
    }
    
    /**
     * Same scan as getMenu(String), but over the given bar, leaving the MenuBar field untouched; a
     * null bar falls back to getMenuBar().
     */
    private static JMenu getMenu(JMenuBar menuBar, final String key) {
        JMenu menu = null;
        if (menuBar == null) {
            menuBar = getMenuBar();
        }
        for (int count = menuBar.getMenuCount(), i = 0; i < count; ++i) {
            menu = menuBar.getMenu(i);
            if (key.equals(ExtensionUtility.getIdentity(menu))) {
                return menu;
            }
        }
        return null;
    }
    
    /**
     * Same key split and walk as getMenuItem(String), with the top-level lookup done in menuBar,
     * or in the resolved bar when menuBar is null.
     */
    public static JMenuItem getMenuItem(final JMenuBar menuBar, final String key) {
        final Vector<String> keyParts = new Vector<String>();
        JMenu menu = null;
        JMenuItem menuItem = null;
        int underscoreCount = 0;
        String remainder = null;
        // split the key (without its trailing "_MENU" part) at each underscore
        remainder = key.substring(0, key.lastIndexOf(95));
        int index = remainder.indexOf(95);
        while (index != -1) {
            keyParts.addElement(remainder.substring(0, index));
            remainder = remainder.substring(index + 1);
            ++underscoreCount;
            index = remainder.indexOf(95);
        }
        keyParts.addElement(remainder);
        String keyPrefix = keyParts.elementAt(0);
        menuItem = getMenu(menuBar, keyPrefix + "_MENU");
        for (int i = 0; i + 1 < keyParts.size(); ++i) {
            menu = (JMenu)menuItem;
            menuItem = findForMenuItem(menu, keyPrefix + "_" + keyParts.elementAt(i + 1) + "_MENU");
            if (menuItem == null) {
                break;
            }
            keyPrefix = keyPrefix + "_" + keyParts.elementAt(i + 1);
        }
        return menuItem;
    }
}
