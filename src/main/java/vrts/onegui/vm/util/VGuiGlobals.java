package vrts.onegui.vm.util;

import java.awt.Insets;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;

/**
 * Values shared by every screen of the toolkit: the standard insets and the user preferences
 * of the application that setAppname names.
 */
public class VGuiGlobals {

	public static final Insets emptyInsets = new Insets(0, 0, 0, 0);
	public static final Insets dialogInsets = new Insets(10, 10, 10, 10);
	public static final Insets motifTextFieldInsets = new Insets(2, 2, 2, 2);
	public static final Insets windowsTextFieldInsets = new Insets(1, 2, 1, 2);

	public static final Insets insets_0_0_0_4 = new Insets(0, 0, 0, 4);
	public static final Insets insets_0_0_0_5 = new Insets(0, 0, 0, 5);
	public static final Insets insets_0_0_0_10 = new Insets(0, 0, 0, 10);
	public static final Insets insets_0_0_4_0 = new Insets(0, 0, 4, 0);
	public static final Insets insets_0_0_10_0 = new Insets(0, 0, 10, 0);
	public static final Insets insets_0_2_0_0 = new Insets(0, 2, 0, 0);
	public static final Insets insets_0_3_0_0 = new Insets(0, 3, 0, 0);
	public static final Insets insets_0_5_0_0 = new Insets(0, 5, 0, 0);
	public static final Insets insets_0_5_5_5 = new Insets(0, 5, 5, 5);
	public static final Insets insets_0_10_0_0 = new Insets(0, 10, 0, 0);
	public static final Insets insets_1_0_1_0 = new Insets(1, 0, 1, 0);
	public static final Insets insets_1_1_1_1 = new Insets(1, 1, 1, 1);
	public static final Insets insets_2_0_0_0 = new Insets(2, 0, 0, 0);
	public static final Insets insets_2_2_2_2 = new Insets(2, 2, 2, 2);
	public static final Insets insets_5_0_0_0 = new Insets(5, 0, 0, 0);
	public static final Insets insets_5_5_5_5 = new Insets(5, 5, 5, 5);
	public static final Insets insets_8_0_0_0 = new Insets(8, 0, 0, 0);
	public static final Insets insets_10_0_0_0 = new Insets(10, 0, 0, 0);
	public static final Insets insets_10_10_10_10 = new Insets(10, 10, 10, 10);
	public static final Insets insets_20_0_0_0 = new Insets(20, 0, 0, 0);

	/** The application whose preferences vup holds. */
	public static String appname = null;

	/**
	 * The user preferences of the application that setAppname names. Until an application names
	 * itself they hold the toolkit's defaults only.
	 */
	public static VHashMap vup = new VHashMap();

	static {
		new VoPreferences().initPreferences(vup);
	}

	/**
	 * Names the application and takes its user preferences as vup. The first application to name
	 * itself keeps vup (its views read their own preferences from it); another that names itself
	 * later in the same console leaves it.
	 */
	public static void setAppname(String name)
	{
		if (appname != null && !appname.equals(name))
			return;
		appname = name;
		vup = VPreferences.getUserPreferences(name);
	}
}
