/*
 * Stands in for the web console's (not in the tree) vrts.web.javascript.browsercache.ComponentInfo:
 * a page control by name and kind (TOGGLE 0: check box or radio button, CHOICE 2: combo box or
 * list, TEXT 3: text field).
 */
package vrts.web.javascript.browsercache;

public class ComponentInfo
{
	public static final int TOGGLE = 0, CHOICE = 2, TEXT = 3;

	String m_name;
	int m_type;

	public ComponentInfo(String name, int type)
	{
		m_name = name;
		m_type = type;
	}
}
