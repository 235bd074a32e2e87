/*
 * Supplies look-and-feel fonts, desktop settings and taskbar geometry through one shared instance,
 * which is this class or an AppletSystemProperties subclass depending on Environment.getApplet()
 * at the first getSystemProperties call. Fonts come from UIManager or toolkit desktop properties
 * and pass through rectifyFontSize, which shrinks them by a factor of 1.3. The other settings are
 * read from "win.*" desktop properties on the default Toolkit. Taskbar geometry comes from the
 * screen insets, with the first non-zero edge taken as the taskbar. The rectangle is cached in a
 * static field, while getPixelPoint recomputes the edge on every call.
 */
package vrts.ob.gui.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.text.Collator;

import javax.swing.JFrame;
import javax.swing.UIManager;

import vrts.ob.gui.core.Environment;

public class SystemProperties {
    /**
     * Shared instance, created on the first getSystemProperties call and returned by every later
     * call.
     */
    private static SystemProperties m_sysProperties = null;

    /**
     * Identifiers for the five font kinds this class supplies: menu, caption, message box, status
     * bar and tool tip.
     */
    public static final int F_MENU = 1;
    public static final int F_CAPTION = 2;
    public static final int F_MESSAGEBOX = 3;
    public static final int F_STATUSBAR = 4;
    public static final int F_TOOLTIP = 5;

    public static final int F_BOLD = 1;
    public static final int F_ITALIC = 0;

    public static final int MB_HEIGHT = 1;
    public static final int MB_WIDTH = 2;
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    /**
     * Filled by the first getTaskBarRect call and never recomputed, so later changes to the screen
     * insets are not reflected in it.
     */
    private static Rectangle taskBarRect = null;

    /**
     * The applet check runs only while the instance is still null, so switching applet mode later
     * does not change the returned type.
     */
    public static SystemProperties getSystemProperties() {
        if (m_sysProperties == null) {
            if (Environment.getApplet() == false)
                m_sysProperties = new SystemProperties();
            else
                m_sysProperties = new AppletSystemProperties();
        }
        return m_sysProperties;
    }

    /**
     * Protected, so code outside the package and its subclasses gets an instance only through
     * getSystemProperties.
     */
    protected SystemProperties() {}

    /**
     * Returns a fixed value rather than reading a platform setting.
     */
    public int getCaretRate() {
        return 530;
    }

    public Font getMenuFont() {
        // The look-and-feel default for the current locale is scaled down like every other font
        // here.
        Font menuFont = UIManager.getFont("Menu.font", Environment.getCurrentLocale());
        menuFont = rectifyFontSize(menuFont);
        return menuFont;
    }

    /**
     * Keeps the name and style and divides the point size by 1.3, rounding down, e.g. 12 gives
     * 9.23 and so 9, and 13 gives 10. Sizes of 1 become 0. A null font makes getSize throw
     * NullPointerException, so every caller must supply a font.
     */
    private Font rectifyFontSize(Font menuFont) {
        double oldSize = menuFont.getSize();
        double newSize = (oldSize / 1.3);
        int size = (int) Math.floor(newSize);
        Font tFont = new Font(menuFont.getName(), menuFont.getStyle(), size);
        return tFont;
    }

    /**
     * Scans every installed font and compares its face name, localized for the current locale,
     * with fontName using the default-locale Collator, which treats strings as equal when compare
     * returns 0. The first match is rebuilt from its own name with the requested style and size.
     * With no match, a Font is built directly from fontName.
     */
    public Font getLocalizedFont(String fontName, int style, int size) {
        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        Font thisFont = null;
        Collator collator = Collator.getInstance();
        for (int i = 0; i < fonts.length; i++) {
            Font font = fonts[i];
            if (collator.equals(font.getFontName(Environment.getCurrentLocale()), fontName)) {
                thisFont = new Font(font.getName(), style, size);
                break;
            }
        }
        if (thisFont == null) {
            thisFont = new Font(fontName, style, size);
        }
        return thisFont;
    }

    public Font getCaptionFont() {
        // Reads through the instance toolkit field. rectifyFontSize needs a non-null font, so this
        // depends on the toolkit providing that desktop property.
        Font captionFont = (Font) m_toolkit.getDesktopProperty("win.frame.captionFont");
        captionFont = rectifyFontSize(captionFont);
        return captionFont;
    }

    public Font getMessageBoxFont() {
        Font msgBoxFont = UIManager.getFont("OptionPane.messageFont", Environment.getCurrentLocale());
        // Falls back to the general OptionPane font when the look and feel defines no message
        // font.
        if (msgBoxFont == null) msgBoxFont = UIManager.getFont("OptionPane.font", Environment.getCurrentLocale());
        msgBoxFont = rectifyFontSize(msgBoxFont);
        return msgBoxFont;
    }

    public Font getStatusBarFont() {
        Font statusBarFont = UIManager.getFont("Label.font", Environment.getCurrentLocale());
        statusBarFont = rectifyFontSize(statusBarFont);
        return statusBarFont;
    }

    public Font getToolTipFont() {
        Font toolTipFont = UIManager.getFont("ToolTip.font", Environment.getCurrentLocale());
        toolTipFont = rectifyFontSize(toolTipFont);
        return toolTipFont;
    }

    /**
     * A new JFrame only supplies the GraphicsConfiguration whose screen insets are read. When no
     * edge of the screen is reserved, all four insets are zero and the taskbar counts as hidden.
     */
    public boolean isTaskBarHidden() {
        Toolkit m_toolkit = Toolkit.getDefaultToolkit();
        Insets insets = m_toolkit.getScreenInsets(new JFrame().getGraphicsConfiguration());

        if (insets.bottom == 0 && insets.left == 0 && insets.right == 0 && insets.top == 0) return true;
        else return false;
    }

    /**
     * Checks the edges in the order bottom, left, right, top, and the first non-zero inset is
     * taken as the taskbar. For example, a 1920x1080 screen with a bottom inset of 40 gives the
     * rectangle (0, 1040, 1920, 40). With all insets zero the result is (0, 0, 0, 0), and that
     * result is cached too.
     */
    public Rectangle getTaskBarRect() {
        Toolkit m_toolkit = Toolkit.getDefaultToolkit();
        Insets insets = m_toolkit.getScreenInsets(new JFrame().getGraphicsConfiguration());
        Dimension s = m_toolkit.getScreenSize();
        int start_x = 0, end_x = 0, start_y = 0, end_y = 0;

        if (taskBarRect == null) {
            if (insets.bottom != 0) {
                start_x = 0;
                start_y = s.height - insets.bottom;
                end_x = s.width;
                end_y = s.height;
            } else if (insets.left != 0) {
                start_x = 0;
                start_y = 0;
                end_x = insets.left;
                end_y = s.height;
            } else if (insets.right != 0) {
                start_x = s.width - insets.right;
                start_y = 0;
                end_x = s.width;
                end_y = s.height;
            } else if (insets.top != 0) {
                start_x = 0;
                start_y = 0;
                end_x = s.width;
                end_y = insets.top;
            }

            // Width and height are the end minus the start, so a left inset of 48 on a 1080-high
            // screen gives width 48 and height 1080.
            taskBarRect = new Rectangle(start_x, start_y, end_x - start_x, end_y - start_y);
        }

        return taskBarRect;
    }

    /**
     * Uses the same edge selection as getTaskBarRect but recomputes it on every call. Index 0
     * returns the start x, 1 the start y, 2 the end x and 3 the end y. Any other index returns the
     * start x. For a 1920x1080 screen with a bottom inset of 40, index 1 gives 1040 and index 3
     * gives 1080.
     */
    public int getPixelPoint(int index) {
        Toolkit m_toolkit = Toolkit.getDefaultToolkit();
        Insets insets = m_toolkit.getScreenInsets(new JFrame().getGraphicsConfiguration());
        Dimension s = m_toolkit.getScreenSize();
        int start_x = 0, end_x = 0, start_y = 0, end_y = 0;

        if (insets.bottom != 0) {
            start_x = 0;
            start_y = s.height - insets.bottom;
            end_x = s.width;
            end_y = s.height;
        } else if (insets.left != 0) {
            start_x = 0;
            start_y = 0;
            end_x = insets.left;
            end_y = s.height;
        } else if (insets.right != 0) {
            start_x = s.width - insets.right;
            start_y = 0;
            end_x = s.width;
            end_y = s.height;
        } else if (insets.top != 0) {
            start_x = 0;
            start_y = 0;
            end_x = s.width;
            end_y = insets.top;
        }

        switch (index) {
            case 0: return start_x;
            case 1: return start_y;
            case 2: return end_x;
            case 3: return end_y;
        }

        return start_x;
    }

    public Dimension getMenuBarDimensions() {
        // Both properties are cast to Integer and unboxed, so each must be present and hold an
        // Integer.
        return new Dimension(((Integer) m_toolkit.getDesktopProperty("win.menu.buttonWidth")).intValue(), ((Integer) m_toolkit.getDesktopProperty("win.menu.height")).intValue()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Dimension getMouseMovementForDoubleClick() {
        return new Dimension(((Integer) m_toolkit.getDesktopProperty("win.drag.width")).intValue(), ((Integer) m_toolkit.getDesktopProperty("win.drag.height")).intValue()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Dimension getMouseMovementForDrag() {
        return new Dimension(((Integer) m_toolkit.getDesktopProperty("win.drag.width")).intValue(), ((Integer) m_toolkit.getDesktopProperty("win.drag.height")).intValue()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Dimension getScrollBarDimensions() {
        return new Dimension(((Integer) m_toolkit.getDesktopProperty("win.scrollbar.width")).intValue(), ((Integer) m_toolkit.getDesktopProperty("win.scrollbar.height")).intValue()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Color getWindowBkColor() {
        return (Color) m_toolkit.getDesktopProperty("win.frame.backgroundColor");
    }

    public boolean isHighConstrastFlagSet() {
        // The value is unboxed directly, so the property must be present.
        return ((Boolean) m_toolkit.getDesktopProperty("win.highContrast.on")).booleanValue();
    }

    /**
     * Initialized when each instance is constructed and used by the desktop-property getters. The
     * taskbar methods declare a local of the same name that shadows it.
     */
    private Toolkit m_toolkit = Toolkit.getDefaultToolkit();

    byte[] arr;
}
