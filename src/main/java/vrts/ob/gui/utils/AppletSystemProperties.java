/*
 * Supplies fixed, applet-friendly answers to system look-and-feel queries. Fonts come from the
 * shared preference manager, the taskbar is a 56-pixel strip across the bottom of the screen, and
 * most other metrics are constants. Callers get the one shared instance through
 * getSystemProperties instead of constructing one.
 */
package vrts.ob.gui.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;

import vrts.ob.gui.core.preferences.PreferenceManager;

public class AppletSystemProperties extends SystemProperties {
    /**
     * Created lazily by the first getSystemProperties call and returned unchanged after that.
     */
    private static AppletSystemProperties m_sysProperties = null;
    /**
     * Each font getter looks this up on first use and then reuses it, so no preference manager is
     * needed until a font is requested.
     */
    PreferenceManager m_PrefManager = null;
    public static SystemProperties getSystemProperties() {
        if (m_sysProperties != null) {
            return m_sysProperties;
        } else {
            m_sysProperties = new AppletSystemProperties();
        }
        return m_sysProperties;
    }

    /**
     * Captions share the preference manager's menu item font, so changing that preference changes
     * captions too.
     */
    public Font getCaptionFont() {
	    if (m_PrefManager == null)
			m_PrefManager = PreferenceManager.getPreferenceManager();
        return m_PrefManager.getMenuItemFont();
    }

    public int getCaretRate() {
        return 20;
    }

    public Font getMenuFont() {
        if (m_PrefManager == null)
			m_PrefManager = PreferenceManager.getPreferenceManager();
        return m_PrefManager.getMenuFont();
    }

    public Font getMessageBoxFont() {
        if (m_PrefManager == null)
			m_PrefManager = PreferenceManager.getPreferenceManager();
        return m_PrefManager.getViewFont();
    }

    public Font getLocalizedFont(String fontFace,
                                 int fontStyle,
                                 int pointSize) {
        Font f = new Font(fontFace, fontStyle, pointSize);
        return f;
    }

    public Font getStatusBarFont() {
        if (m_PrefManager == null)
            m_PrefManager = PreferenceManager.getPreferenceManager();
        return m_PrefManager.getSystemFont();
    }

    public Font getToolTipFont() {
        if (m_PrefManager == null)
            m_PrefManager = PreferenceManager.getPreferenceManager();
        return m_PrefManager.getToolTipFont();
    }

    public boolean isTaskbarAutoHidden() {
        return false;
    }

    /**
     * Recomputed from the current screen size on every call; a 1280x1024 screen gives x 0, y 968,
     * width 1280 and height 56.
     */
    public Rectangle getTaskBarRect() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension scrnSize = toolkit.getScreenSize();
        Rectangle rect = new Rectangle(0,scrnSize.height-56,scrnSize.width,56);
        return rect;
    }

    public Color getWindowBkColor(){
        return  new Color (0,0,0);
    }
    public boolean isHighConstrastFlagSet( ){
        return false;
    }
    /**
     * Delegates to isTaskbarAutoHidden, so both return false.
     */
    public boolean isTaskBarHidden  ( ){
        return isTaskbarAutoHidden();
    }
	/**
	 *
	 *@return  The menuBarDimensions value
	 */
	public Dimension getMenuBarDimensions(){
		return new Dimension(0,0);
	}

	/**
	 *
	 *@return  The mouseMovementForDoubleClick value
	 */
	public Dimension getMouseMovementForDoubleClick(){
		return new Dimension(0,0);
	}

	/**
	 *
	 *@return  The mouseMovementForDrag value
	 */
	public Dimension getMouseMovementForDrag(){
		return new Dimension(0,0);
	}


	/**
	 *
	 *@return   The pixelPoint value
	 */
	public int getPixelPoint( int i ){
		return 0;
	}


	/**
	 *
	 *@return  The scrollBarDimensions value
	 */
	public Dimension getScrollBarDimensions(){
		return new Dimension(18, 18);
	}

}
