package vrts.ob.gui.core;

import java.awt.Component;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Locale;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.gui.core.runtime.RuntimeContainer;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.ThemeManager;

/**
 * Almost all state here is static and shared by the whole process. Only the container belongs to
 * each instance.
 */
public class Environment {
	private static Hashtable m_arguments;
	private IContainer m_container;

	public Environment(IContainer parent) {
		m_container = parent;
	}

	public IContainer getContainer() {
		return m_container;
	}

	/**
	 * Default language ID, which the getter documents as US English. No setter in this class
	 * changes it.
	 */
	static int language = 1033;
	static String currentSkin = "";
	static ISkin currentSkinObject;
	static String configurationFile = null;
	static String currentVersion = "3.2.554.0";
	public static boolean debug = false;

	public static boolean bApplet = false; // if the gui is run as an applet,
											// this
											// variable will be set to true
	static Locale currentLocale = Locale.getDefault();
	public static Frame parentFrame;

	public static Frame getParentFrame() {
		return parentFrame;
	}

	public static RuntimeContainer currentContainer;

	public static RuntimeContainer getRuntimeContainer() {
		return currentContainer;
	}

	public static void setRuntimeContainer(RuntimeContainer container) {
		currentContainer = container;
	}

	/**
	 * Returns the value of the argument given at the command line
	 * 
	 * @param sArgumentName
	 *            the argument name
	 * @return String the argument value, or null if not set
	 */
	public static String getCommandLineArgument(String sArgumentName) {
		String sArgumentValue = null;
		// The table stays null until setCommandLineArguments is called, so every lookup returns
		// null before then.
		if (m_arguments != null) {
			sArgumentValue = (String) m_arguments.get(sArgumentName);
		}
		return sArgumentValue;

	}

	/**
	 * This method is to set all the command line arguments
	 */
	public static void setCommandLineArguments(Hashtable h) {
		// The table is stored by reference, so later changes to it by the caller show up in
		// lookups.
		m_arguments = h;
	}

	/**
	 * Method to return the language ID. 1033 implies 'US English'.
	 * 
	 * @return int
	 */
	public static int getLanguage() {
		return language;
	}

	/**
	 * Getter for accessing the current selected skin for the gui
	 * 
	 * @return String
	 */
	public static String getCurrentSkin() {
		return currentSkin;
	}

	/**
	 * Setter for assigning the current selected skin.
	 */
	public static void setCurrentSkin(String newCurrentSkin) {
		currentSkin = newCurrentSkin;
	}

	/**
	 * Utility method to set the configuration file
	 */
	public static void setConfigFile(String s) {
		configurationFile = s;
	}

	public static ISkin getCurrentSkinObject() {
		return currentSkinObject;
	}

	/**
	 * Utility methods to fetch the configuration file
	 * 
	 * @return String
	 */
	public static String getConfigFile() {
		return configurationFile;
	}

	/**
	 * API to get the Console Version number
	 */
	public static String getCurrentVersion() {
		return currentVersion;
	}

	/**
	 * Getter for debug attribute
	 * 
	 * @return boolean
	 */
	public static boolean getDebug() {
		return debug;
	}

	/**
	 * Setter for debug attribute
	 */
	public static void setDebug(boolean b) {
		debug = b;
	}

	public static void setApplet(boolean b) {
		bApplet = b;
	}

	public static boolean getApplet() {
		return bApplet;
	}

	public static Locale getCurrentLocale() {
		return currentLocale;
	}

	/**
	 * Package-private, so only classes in vrts.ob.gui.core can change the locale.
	 */
	static void setCurrentLocale(Locale loc) {
		currentLocale = loc;
	}

	/**
	 * Getter for accessing the currently set parent component for all other
	 * business beans
	 * 
	 * @return Component
	 */
	public static Component getParentComponent() {
		// Throws NullPointerException if setRuntimeContainer has not been called yet.
		return currentContainer.getParentContainer();
	}

	/**
	 * The API called by decendants when they want to find out the current theme
	 * name.
	 * 
	 * The underlying call is to the static theme manager class's current theme
	 * accessor
	 */
	public static String getCurrentThemeName() {
		// Unlike getCurrentTheme, this dereferences the current theme, so a theme must already be
		// set.
		String currentThemeName = vrts.ob.gui.themes.ThemeManager.getInstance()
				.getCurrentTheme().getName();
		return currentThemeName;
	}

	/**
	 * The API called by decendants when they want to find out the current theme.
	 * 
	 * The underlying call is to the static theme manager class's current theme
	 * accessor
	 */
	public static ITheme getCurrentTheme() {
		return vrts.ob.gui.themes.ThemeManager.getInstance().getCurrentTheme();
	}
}
