/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.core.utils.query.DefaultQuery:
 * all objects of some types in some containers.
 */
package vrts.ob.web.core.utils.query;

import java.util.List;
import java.util.Vector;

public class DefaultQuery
{
	String m_name;
	List m_databases;
	Vector m_types;

	public DefaultQuery(String name, List databases, Vector types, Object input, Object filter)
	{
		m_name = name;
		m_databases = databases;
		m_types = types;
	}
}
