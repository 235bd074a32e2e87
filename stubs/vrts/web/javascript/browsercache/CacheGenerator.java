/*
 * Stands in for the web console's (not in the tree)
 * vrts.web.javascript.browsercache.CacheGenerator: for each choice of a primary control, the value
 * and enabled state its dependant controls take in the browser; getBrowserCache writes that as a
 * script (a table and the function that applies an entry when the choice changes).
 */
package vrts.web.javascript.browsercache;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class CacheGenerator
{
	private ComponentInfo m_primary;
	private List m_dependants;
	/** choice -> Vector of {name, value, enabled} */
	private Hashtable m_map = new Hashtable();
	private Vector m_choices = new Vector();

	public Object definePrimaryDependantCompMap(ComponentInfo primary, List dependants) throws InvalidComponentTypeException
	{
		if (primary.m_type != ComponentInfo.CHOICE)
			throw new InvalidComponentTypeException(primary.m_name);
		m_primary = primary;
		m_dependants = dependants;
		return m_map;
	}

	public void addTextFieldInfo(Object map, String choice, ComponentInfo info, String value, boolean enabled)
		throws InvalidComponentTypeException, UnDefinedComponentInfoException
	{
		add(map, choice, info, ComponentInfo.TEXT, "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"", enabled);
	}

	public void addDependantToggleButtonInfo(Object map, String choice, ComponentInfo info, Boolean selected, boolean enabled)
		throws InvalidComponentTypeException, UnDefinedComponentInfoException
	{
		add(map, choice, info, ComponentInfo.TOGGLE, String.valueOf(selected), enabled); // null: the choice leaves the button's state
	}

	private void add(Object map, String choice, ComponentInfo info, int type, String value, boolean enabled)
		throws InvalidComponentTypeException, UnDefinedComponentInfoException
	{
		if (map != m_map || !m_dependants.contains(info))
			throw new UnDefinedComponentInfoException(info.m_name);
		if (info.m_type != type)
			throw new InvalidComponentTypeException(info.m_name);
		Vector entries = (Vector)m_map.get(choice);
		if (entries == null) {
			entries = new Vector();
			m_map.put(choice, entries);
			m_choices.add(choice);
		}
		entries.add("[\"" + info.m_name + "\", " + value + ", " + enabled + "]");
	}

	public String getBrowserCache()
	{
		StringBuffer sb = new StringBuffer("var cache_" + m_primary.m_name + " = {");
		for (int i = 0; i < m_choices.size(); i++) {
			Vector entries = (Vector)m_map.get(m_choices.get(i));
			sb.append(i == 0 ? "" : ", ").append("\"" + m_choices.get(i) + "\": [");
			for (int e = 0; e < entries.size(); e++)
				sb.append(e == 0 ? "" : ", ").append(entries.get(e));
			sb.append("]");
		}
		sb.append("};\nfunction apply_" + m_primary.m_name + "(form) {\n");
		sb.append("  var e = cache_" + m_primary.m_name + "[form." + m_primary.m_name + ".value] || [];\n");
		sb.append("  for (var i = 0; i < e.length; i++) { var c = form[e[i][0]];\n");
		sb.append("    if (e[i][1] !== null) { if (c.type == \"checkbox\" || c.type == \"radio\") c.checked = e[i][1]; else c.value = e[i][1]; }\n");
		sb.append("    c.disabled = !e[i][2]; }\n}\n");
		return sb.toString();
	}
}
