/*
 * Orders Substitution objects by display name, ignoring case, so substitution lists read
 * alphabetically.
 */
package vrts.isis.action.ui;

import java.util.Comparator;

import vrts.substitutioneditor.Substitution;

public class SubstitutionComparator implements Comparator {
    public int compare(Object o1, Object o2) {
	String s1 = ((Substitution) o1).getDisplayName();
	String s2 = ((Substitution) o2).getDisplayName();

	return s1.compareToIgnoreCase(s2);
    }
}
