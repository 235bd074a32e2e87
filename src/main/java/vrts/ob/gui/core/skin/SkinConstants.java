package vrts.ob.gui.core.skin;

/**
 * Keys and values of ISkin.getProperty. Callers compare the values by
 * identity, so these objects themselves must be returned.
 */
public class SkinConstants
{
	public static final Object ENABLE = "ENABLE";
	public static final Object DISABLE = "DISABLE";

	/** Whether the connection dialog shows its More/Less button. */
	public static final Object COLLAPSIBLE_CONNECTION_DIALOG = "COLLAPSIBLE_CONNECTION_DIALOG";

	/** Whether the favourites node and its actions are offered. */
	public static final Object FAVOURITES_SUPPORT = "FAVOURITES_SUPPORT";

	/** Whether the Appearance tab is kept in the preferences. */
	public static final Object HIDE_APPEARANCE_TAB = "HIDE_APPEARANCE_TAB";
}
