/*
 * Keeps one lazily created manager that loads themes through ThemeLoader and records each loaded
 * or added theme in a ThemeStore. The first such theme becomes the current one, held in a static
 * field that later loads never replace and remove never clears. View queries return null until a
 * theme is set, while getThemeMenus calls it without a check, so a theme must be loaded first.
 */
package vrts.ob.gui.themes;

import java.util.Enumeration;

import javax.swing.JMenu;

import vrts.ob.gui.core.IView;

public class ThemeManager {
  private static ITheme m_theme;

  ThemeStore m_store;

  private static ThemeManager m_instance = null;

  private ThemeManager() {
    m_theme = null;
    m_store = new ThemeStore();
  }

  public static ThemeManager getInstance() {
    if (m_instance == null) {
      m_instance = new ThemeManager();
    }

    return m_instance;
  }

  public void shutdown() {
  }

  public JMenu[] getThemeMenus() {
    return m_theme.getThemeMenus();
  }

  public ITheme loadTheme(int themeId) {
    ITheme theme = ThemeLoader.loadTheme(themeId);
    m_store.addTheme(theme);
    if (m_theme == null) {
      m_theme = theme;
    }

    return theme;
  }

  public ITheme loadTheme(String themeName) {
    ITheme theme = ThemeLoader.loadTheme(themeName);
    m_store.addTheme(theme);
    if (m_theme == null) {
      m_theme = theme;
    }

    return theme;
  }

  public ITheme getCurrentTheme() {
    return m_theme;
  }

  public String[] getInstalledThemeNames() {
    return ThemeLoader.getInstalledThemeNames();
  }

  public int[] getInstalledThemeIds() {
    return ThemeLoader.getInstalledThemeIds();
  }

  public IView getActiveView(int locationPreference) {
    if (m_theme == null) {
      return null;
    }

    return m_theme.getActiveView(locationPreference);
  }

  public Enumeration getActiveViews() {
    if (m_theme == null) {
      return null;
    }

    return m_theme.getActiveViews();
  }

  public void remove(ITheme theme) {
    m_store.removeTheme(theme);
  }

  /**
   * The parameter shadows the static field, so the field is reached through the class name.
   */
  public void addThemeInstance(ITheme m_theme) {
    m_store.addTheme(m_theme);
    if (ThemeManager.m_theme == null) {
      ThemeManager.m_theme = m_theme;
    }
  }
}
