/*
 * Holds themes in a Vector as an ordered set: addTheme skips a theme already present by equals,
 * and removeTheme reports whether one was removed.
 */
package vrts.ob.gui.themes;

import java.util.Enumeration;
import java.util.Vector;

public class ThemeStore {
  private Vector m_storage;

  public ThemeStore() {
    m_storage = new Vector();
  }

  public void addTheme(ITheme theme) {
    if (!m_storage.contains(theme)) {
      m_storage.addElement(theme);
    }
  }

  public boolean removeTheme(ITheme theme) {
    return m_storage.removeElement(theme);
  }

  public boolean contains(ITheme theme) {
    return m_storage.contains(theme);
  }

  public Enumeration getThemes() {
    return m_storage.elements();
  }
}
