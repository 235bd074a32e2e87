package vrts.ob.gui.views.table;

import java.util.Comparator;

import vrts.ob.ci.dom.IData;

/**
 * Orders row objects by the names the console shows for them, ignoring case.
 */
class ObjectComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return name(o1).compareToIgnoreCase(name(o2));
	}

	private String name(Object o) {
		String name = null;
		if (o instanceof IData) name = ObjectColumn.m_integrator.getDisplayName((IData) o);
		return (name != null) ? name : String.valueOf(o);
	}
}
