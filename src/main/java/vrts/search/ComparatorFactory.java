package vrts.search;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gives the comparators that fit a search property's type, named from the
 * resource bundle (Comparator_<KEY>). One Comparator is kept per kind.
 */
public class ComparatorFactory
{
	private Hashtable made = new Hashtable();

	/**
	 * Types 6, 7 and 8 are matched on a related object and also offer "any",
	 * which only asks that such an object exists.
	 */
	public Vector getComparators(int type)
	{
		Vector v = new Vector();
		if (type == 6 || type == 7 || type == 8)
			v.add(get("ANY", Comparator.ANY));
		switch (type) {
		case 0: case 6:
			v.add(get("CONTAINS", Comparator.CONTAINS));
			v.add(get("STARTS_WITH", Comparator.STARTS_WITH));
			v.add(get("ENDS_WITH", Comparator.ENDS_WITH));
			v.add(get("IS", Comparator.IS));
			v.add(get("IS_NOT", Comparator.IS_NOT));
			break;
		case 1: case 2: case 8:
			v.add(get("GREATER", Comparator.GREATER));
			v.add(get("LESS", Comparator.LESS));
			v.add(get("EQUAL", Comparator.EQUAL));
			break;
		case 3:
			v.add(get("TRUE", Comparator.TRUE));
			v.add(get("FALSE", Comparator.FALSE));
			break;
		default:
			v.add(get("IS", Comparator.IS));
			v.add(get("IS_NOT", Comparator.IS_NOT));
		}
		return v;
	}

	private Comparator get(String key, int kind)
	{
		Comparator c = (Comparator) made.get(key);
		if (c == null)
		{
			c = new Comparator(SearchCommon.resource.getText("Comparator_" + key), kind);
			made.put(key, c);
		}
		return c;
	}

	public void cleanup()
	{
		made.clear();
	}
}
