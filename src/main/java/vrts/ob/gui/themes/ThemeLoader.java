/*
 * Looks up themes in a themes.properties resource and instantiates the matching class as an
 * ITheme. Each method opens the resource afresh relative to ThemeItem's class and reads it line by
 * line, skipping blank lines and lines starting with ';'. One reused ThemeItem parses each
 * remaining line into a name, an id and a class name. loadTheme resolves an id or a name to a
 * class through findThemeClass and falls back to the three-pane GUIContentPanel when loading
 * fails, while the two getInstalled methods collect every entry in file order.
 */
package vrts.ob.gui.themes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import vrts.ob.gui.themes.threepane.GUIContentPanel;
import vrts.ob.gui.utils.Debug;

class ThemeLoader {
  private static String THEME_PROP_FILE = "themes.properties";

  /**
   * Returns the class name of the first entry whose id equals themeID, or null when the file ends
   * first; exit marks a match because item still holds the last parsed line after a miss.
   */
  private static String findThemeClass(int themeID) {
    BufferedReader in = null;
    ThemeItem item = new ThemeItem();
    try {
      in = new BufferedReader(new InputStreamReader(item.getClass()
        .getResourceAsStream(THEME_PROP_FILE)));
    }
    catch (Exception e) {
      // A missing resource makes getResourceAsStream return null and the InputStreamReader
      // constructor throw, so the whole process exits with status -1.
      Debug.write("Theme property file" + THEME_PROP_FILE
        + "not found.  Shutting down");
      e.printStackTrace();
      System.exit( -1);
    }
    String inBuff = "";
    boolean exit = false;
    while (!exit) {
      try {
        inBuff = in.readLine();
      }
      catch (IOException e) {
      }
      if (inBuff == null) {
        break;
      }
      inBuff = inBuff.trim();
      // The line is trimmed before this test, so indented ';' comment lines are skipped as well.
      if (inBuff.length() == 0 || inBuff.charAt(0) == ';') {
        continue;
      }
      item.parseString(inBuff);
      if (item.getThemeId() == themeID) {
        exit = true;
        break;
      }
    }
    try {
      in.close();
    }
    catch (IOException e) {
    }
    return (exit ? item.getThemeClassName() : null);
  }

  /**
   * Same scan as the id lookup, but it matches the trimmed name against each entry's name with
   * case-sensitive equals.
   */
  private static String findThemeClass(String themeName) {
    BufferedReader in = null;
    ThemeItem item = new ThemeItem();
    try {
      in = new BufferedReader(new InputStreamReader(item.getClass()
        .getResourceAsStream(THEME_PROP_FILE)));
    }
    catch (Exception e) {
      Debug.write("Theme property file" + THEME_PROP_FILE
        + "not found.  Shutting down");
      e.printStackTrace();
      System.exit( -1);
    }
    String inBuff = "";
    themeName = themeName.trim();
    boolean exit = false;
    while (!exit) {
      try {
        inBuff = in.readLine();
      }
      catch (IOException e) {
      }
      if (inBuff == null) {
        break;
      }
      inBuff = inBuff.trim();
      if (inBuff.length() == 0 || inBuff.charAt(0) == ';') {
        continue;
      }
      item.parseString(inBuff);
      if (item.getThemeName().equals(themeName)) {
        exit = true;
        break;
      }
    }
    try {
      in.close();
    }
    catch (IOException e) {
    }
    return (exit ? item.getThemeClassName() : null);
  }

  public static ITheme loadTheme(int themeID) {
    ITheme theme = null;
    String className = findThemeClass(themeID);
    if (className == null) {
      Debug.write("Did not find specified theme with Id = " + themeID
        + ".  Using default Three pane theme.");
      // The fallback uses the theme name constant directly as the class name to load.
      className = LocationPreferences.THREE_PANE_THEME_NAME;
    }
    try {
      // Loads through the system class loader and calls the no-argument constructor; each of the
      // three failures caught below yields a three-pane GUIContentPanel instead.
      theme = (ITheme) ClassLoader.getSystemClassLoader().loadClass(className).newInstance();
    }
    catch (ClassNotFoundException e) {
      Debug.write("Could not find class " + className
        + ".  Using default theme " + "ThreePaneTheme.");
      theme = new GUIContentPanel();
    }
    catch (IllegalAccessException e) {
      Debug.write("Could not access class " + className
        + ".  Using default ThreePaneTheme.");
      theme = new GUIContentPanel();
    }
    catch (InstantiationException e) {
      Debug.write("Could not instantiate class " + className
        + ".  Using default theme " + "ThreePaneTheme.");
      theme = new GUIContentPanel();
    }
    return theme;
  }

  /**
   * Name-based twin of loadTheme(int), with the same fallbacks.
   */
  public static ITheme loadTheme(String themeName) {
    ITheme theme = null;
    String className = findThemeClass(themeName);
    if (className == null) {
      Debug.write("Did not find specified theme " + themeName
        + ".  Using default Three pane theme.");
      className = LocationPreferences.THREE_PANE_THEME_NAME;
    }
    try {
      theme = (ITheme) ClassLoader.getSystemClassLoader().loadClass(className).newInstance();
    }
    catch (ClassNotFoundException e) {
      Debug.write("Could not find class " + className
        + ".  Using default theme " + "ThreePaneTheme.");
      theme = new GUIContentPanel();
    }
    catch (IllegalAccessException e) {
      Debug.write("Could not access class " + className
        + ".  Using default theme " + "ThreePaneTheme.");
      theme = new GUIContentPanel();
    }
    catch (InstantiationException e) {
      Debug.write("Could not instantiate class " + className
        + ".  Using default theme " + "ThreePaneTheme.");
      theme = new GUIContentPanel();
    }
    return theme;
  }

  /**
   * Returns one name per non-comment entry in file order, duplicates included; a file with no
   * entries yields an empty array.
   */
  public static String[] getInstalledThemeNames() {
    BufferedReader in = null;
    ThemeItem item = new ThemeItem();
    Vector names = new Vector();
    try {
      in = new BufferedReader(new InputStreamReader(item.getClass()
        .getResourceAsStream(THEME_PROP_FILE)));
    }
    catch (Exception e) {
      Debug.write("Theme property file" + THEME_PROP_FILE
        + "not found.  Shutting down");
      e.printStackTrace();
      System.exit( -1);
    }
    String inBuff = null;
    while (true) {
      try {
        inBuff = in.readLine();
      }
      catch (IOException e) {
      }
      if (inBuff == null) {
        break;
      }
      inBuff = inBuff.trim();
      if (inBuff.length() == 0 || inBuff.charAt(0) == ';') {
        continue;
      }
      item.parseString(inBuff);
      names.add(item.getThemeName());
    }
    try {
      in.close();
    }
    catch (IOException e) {
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  public static int[] getInstalledThemeIds() {
    BufferedReader in = null;
    ThemeItem item = new ThemeItem();
    Vector ids = new Vector();
    String[] temp = null;
    try {
      in = new BufferedReader(new InputStreamReader(item.getClass()
        .getResourceAsStream(THEME_PROP_FILE)));
    }
    catch (Exception e) {
      Debug.write("Theme property file" + THEME_PROP_FILE
        + "not found.  Shutting down");
      e.printStackTrace();
      System.exit( -1);
    }
    String inBuff = null;
    while (true) {
      try {
        inBuff = in.readLine();
      }
      catch (IOException e) {
      }
      if (inBuff == null) {
        break;
      }
      inBuff = inBuff.trim();
      if (inBuff.length() == 0 || inBuff.charAt(0) == ';') {
        continue;
      }
      item.parseString(inBuff);
      // Ids are boxed into the Vector and unboxed into the int array below, keeping file order.
      ids.add(Integer.valueOf(item.getThemeId()));
    }
    try {
      in.close();
    }
    catch (IOException e) {
    }
    int[] intList = new int[ids.size()];
    for (int i = 0; i < ids.size(); i++) {
      intList[i] = ((Integer) ids.get(i)).intValue();
    }
    return intList;
  }

}
