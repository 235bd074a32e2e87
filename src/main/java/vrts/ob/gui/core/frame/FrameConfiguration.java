package vrts.ob.gui.core.frame;

import java.util.Properties;

/**
 * The FrameConfiguration is pretty much a Properties object with
 * a few fly wheels. The flywheels are all public static fields and
 * {@link #putFlag} and {@link #getFlag} should be used to put and get
 * values from it.
 */
public class FrameConfiguration extends Properties
{
	/**
	 * The configuration key for whether we want to provide to the user
	 * the ability to resize the frame.
	 */
	public static final String RESIZABLE = "Resizable";

	/**
	 * The configuration key for setting the menubar visibility for the frame.
	 */
	public static final String MENUBAR_VISIBLE = "MenuBarVisible";

	/**
	 * The configuration key for setting the toolbar visibility for the frame.
	 */
	public static final String TOOLBAR_VISIBLE = "ToolBarVisible";

	/**
	 * The configuration key for setting the statusbar visibility for the frame.
	 */
	public static final String STATUSBAR_VISIBLE = "StatusBarVisible";

	/**
	 * This configuration key sets whether the menubar, toolbar and statusbar
	 * should listen for selected context changed events.
	 */
	public static final String LISTEN_FOR_SELECTION = "ListenForSelection";

	/**
	 * This configuration key sets whether the menubar, toolbar and statusbar
	 * should listen for current context changed events.
	 */
	public static final String LISTEN_FOR_CURRENT = "ListenForCurrent";

	/**
	 * This configuration key sets the theme associated with the frame
	 */
	public static final String THEME_NAME = "ThemeName";

	/**
	 * The configuration key for whether we want the menubar to listen
	 * for selection context changes.
	 */
	public static final String MENUBAR_LISTEN_FOR_SELECTION = "MenuBarListenForSelection";

	/**
	 * The configuration key for whether we want the toolbar to listen
	 * for selection context changes.
	 */
	public static final String TOOLBAR_LISTEN_FOR_SELECTION = "ToolBarListenForSelection";

	/**
	 * The configuration key for whether we want the statusbar to listen
	 * for selection context changes.
	 */
	public static final String STATUSBAR_LISTEN_FOR_SELECTION = "StatusBarListenForSelection";

	/**
	 * The configuration key for whether we want the theme to listen
	 * for selection context changes.
	 */
	public static final String THEME_LISTEN_FOR_SELECTION = "ThemeListenForSelection";

	/**
	 * The configuration key for whether we want the menubar to listen
	 * for current context changes.
	 */
	public static final String MENUBAR_LISTEN_FOR_CURRENT = "MenuBarListenForCurrent";

	/**
	 * The configuration key for whether we want the toolbar to listen
	 * for current context changes.
	 */
	public static final String TOOLBAR_LISTEN_FOR_CURRENT = "ToolBarListenForCurrent";

	/**
	 * The configuration key for whether we want the statusbar to listen
	 * for current context changes.
	 */
	public static final String STATUSBAR_LISTEN_FOR_CURRENT = "StatusBarListenForCurrent";

	/**
	 * The configuration key for whether we want the theme to listen
	 * for current context changes.
	 */
	public static final String THEME_LISTEN_FOR_CURRENT = "ThemeListenForCurrent";

	/**
	 * The configuration flag's "TRUE" representation.
	 */
	private static final String TRUE = "True";

	/**
	 * The configuration flag's "FALSE" representation.
	 */
	private static final String FALSE = "False";

	/**
	 * The public, default CTOR for the configuration object.  
	 *
	 */
	public FrameConfiguration()
		{

			// Every flag key starts as "True", which is what lets putFlag update it later. A flag
			// key not set here can never be set through putFlag.
			setProperty(RESIZABLE, TRUE);
			setProperty(MENUBAR_VISIBLE, TRUE);
			setProperty(TOOLBAR_VISIBLE, TRUE);
			setProperty(STATUSBAR_VISIBLE, TRUE);
			setProperty(LISTEN_FOR_SELECTION, TRUE);
			setProperty(LISTEN_FOR_CURRENT, TRUE);
			setProperty(MENUBAR_LISTEN_FOR_SELECTION, TRUE);
			setProperty(TOOLBAR_LISTEN_FOR_SELECTION, TRUE);
			setProperty(STATUSBAR_LISTEN_FOR_SELECTION, TRUE);
			setProperty(THEME_LISTEN_FOR_SELECTION, TRUE);
			setProperty(MENUBAR_LISTEN_FOR_CURRENT, TRUE);
			setProperty(TOOLBAR_LISTEN_FOR_CURRENT, TRUE);
			setProperty(STATUSBAR_LISTEN_FOR_CURRENT, TRUE);
			setProperty(THEME_LISTEN_FOR_CURRENT, TRUE);
			// This holds a name, not a flag, so getFlag on it returns false.
			setProperty(THEME_NAME, "ThreePaneTheme");
		}

	/**
	 * This method allows the putting of flags into the internal Properties
	 * object of the FrameConfiguration class. Only keys that already exist
	 * are updated.
	 * @param _key java.lang.String The flag key
	 * @param _value boolean The flag value
	 * @return boolean The previous flag value
	 */
	public boolean putFlag(String _key, boolean _value)
		{
			String val = getProperty(_key);
			// Boolean.valueOf is true only for non-null text equal to "true" ignoring case; null
			// or any other text gives false.
			boolean ov = Boolean.valueOf(val).booleanValue();
			// Only keys already present are written, so putFlag never adds a key; an unknown key
			// returns false and changes nothing. An unchanged value is not rewritten.
			if ((val != null) && (ov != _value) )
			{
				setProperty(_key, _value ? TRUE : FALSE);
			}

			// Returns the value before the call; false for a key that is absent.
			return ov;
		}

	/**
	 * Gets the flag from the internal Properties object of the
	 * FrameConfiguration class.
	 * @return boolean
	 * @param _key java.lang.String
	 */
	public boolean getFlag(String _key)
		{
			String v = getProperty(_key);
			// Exact, case-sensitive match with "True". putFlag instead parses with
			// Boolean.valueOf, which ignores case, so a stored "true" reads false here but is
			// reported as true by putFlag.
			if (v != null && v.compareTo(TRUE) == 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
}
