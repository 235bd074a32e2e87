package vrts.ob.gui.themes;

import java.util.StringTokenizer;

/**
 * One line of themes.properties (kept next to this class):
 * <pre>  id,name,class</pre>
 * for example "0,ThreePaneTheme,vrts.ob.gui.themes.threepane.GUIContentPanel".
 * Lines starting with ';' are comments.
 */
public class ThemeItem
{
	private int m_themeId = -1;
	private String m_themeName = "";
	private String m_themeClassName = null;

	/**
	 * Reads one line; a line without three fields leaves id -1, so it never matches.
	 */
	public void parseString(String line)
	{
		m_themeId = -1;
		m_themeName = "";
		m_themeClassName = null;
		StringTokenizer st = new StringTokenizer(line, ",");
		if (st.countTokens() < 3)
			return;
		try {
			m_themeId = Integer.parseInt(st.nextToken().trim());
		} catch (NumberFormatException e) {
			return;
		}
		m_themeName = st.nextToken().trim();
		m_themeClassName = st.nextToken().trim();
	}

	public int getThemeId()
	{
		return m_themeId;
	}

	public String getThemeName()
	{
		return m_themeName;
	}

	public String getThemeClassName()
	{
		return m_themeClassName;
	}
}
