package vrts.ob.gui.views.tree;

import java.util.Comparator;

/**
 * Orders tree nodes by their display names, ignoring case.
 */
public class DefaultTreeNodeComparator implements Comparator {

	public DefaultTreeNodeComparator() {
	}

	public int compare(Object o1, Object o2) {
		String name1 = (o1 instanceof ObTreeNode) ? ((ObTreeNode) o1).getDisplayName() : String.valueOf(o1);
		String name2 = (o2 instanceof ObTreeNode) ? ((ObTreeNode) o2).getDisplayName() : String.valueOf(o2);
		if (name1 == null) name1 = String.valueOf(o1);
		if (name2 == null) name2 = String.valueOf(o2);
		return name1.compareToIgnoreCase(name2);
	}
}
