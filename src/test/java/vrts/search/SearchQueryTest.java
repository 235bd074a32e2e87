/*
 * Checks that query text built from SearchStatement clauses selects the expected objects when
 * SearchQuery.matches evaluates it. Each test builds statements against the volume search type and
 * joins them after a type clause with query. It then runs the result over proxy objects made by
 * object, which answer only their type, an isA test and the properties they were given.
 */
package vrts.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;

/**
 * The clauses that SearchStatement writes, run by SearchQuery on objects.
 */
public class SearchQueryTest
{
	/**
	 * props alternates keys and values, so its length must be even; {"Name", "a", "size", x} gives
	 * two entries.
	 */
	private static IData object(final String type, Object[] props)
	{
		final Hashtable values = new Hashtable();
		for (int i = 0; i < props.length; i += 2)
			values.put(props[i], props[i + 1]);
		// The proxy answers getType, isA and getProperty from the captured type and table; any
		// other method answers null.
		return (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getName().equals("getType"))
					return type;
				if (m.getName().equals("isA"))
					return Boolean.valueOf(type.equals(args[0]));
				if (m.getName().equals("getProperty"))
					return values.containsKey(args[0]) ? new Property(0, 0L, (String) args[0], values.get(args[0])) : null;
				return null;
			}
		});
	}

	private static String query(SearchType type, SearchStatement[] statements)
	{
		// The query opens with the search type's type in double quotes, and each statement's text
		// is appended after it with no separator, so any joining words must come from getStatement
		// itself.
		String q = "type \"" + type.getType() + "\"";
		for (int i = 0; i < statements.length; i++)
			q += statements[i].getStatement();
		return q;
	}

	private final SearchType volumes = new SearchType("Volumes", "vrts_vxvm_volume", new Vector());
	private final SearchProperty name = new SearchProperty("Name", "Name", 0);
	private final SearchProperty size = new SearchProperty("Size", "size", 512.0, "Sectors", 1);
	private final SearchProperty state = new SearchProperty("State", "vxvmstate", new Vector(), 4);

	@Test
	public void containsAndSizeMatchOnlyTheRightVolumes()
	{
		SearchStatement contains = new SearchStatement(volumes, name, new Comparator("contains", Comparator.CONTAINS), "data");
		// Both clauses must hold: the 4096 volume whose name holds "data" passes, while a smaller
		// size, a name without "data" or another type each fails.
		SearchStatement bigger = new SearchStatement(volumes, size, new Comparator("greater", Comparator.GREATER), "2048");
		String q = query(volumes, new SearchStatement[] { contains, bigger });

		assertTrue(SearchQuery.matches(q, object("vrts_vxvm_volume", new Object[] { "Name", "mydata1", "size", new Long(4096) })));
		assertFalse(SearchQuery.matches(q, object("vrts_vxvm_volume", new Object[] { "Name", "mydata1", "size", new Long(1024) })));
		assertFalse(SearchQuery.matches(q, object("vrts_vxvm_volume", new Object[] { "Name", "logs", "size", new Long(4096) })));
		// Name and size are the same as in the passing case, so only the type clause rejects this
		// object.
		assertFalse(SearchQuery.matches(q, object("vrts_vxvm_disk", new Object[] { "Name", "mydata1", "size", new Long(4096) })));
	}

	@Test
	public void appendedValuesOfIsAreJoinedWithOr()
	{
		SearchStatement is = new SearchStatement(volumes, name, new Comparator("is", Comparator.IS), "vol1");
		// The appended value is joined to the first with OR, so vol2 matches although the first
		// statement names vol1.
		is.append(new SearchStatement(volumes, name, new Comparator("is", Comparator.IS), "vol2"));
		String q = query(volumes, new SearchStatement[] { is });

		assertTrue(SearchQuery.matches(q, object("vrts_vxvm_volume", new Object[] { "Name", "vol2" })));
		// vol12 contains vol1 yet is rejected, so IS compares whole values rather than substrings.
		assertFalse(SearchQuery.matches(q, object("vrts_vxvm_volume", new Object[] { "Name", "vol12" })));
	}

	@Test
	public void flagMaskIsNotExcludesSetBits()
	{
		// With 8 as the mask, 2 has none of its bits set and matches, while 10 is 8 plus 2 and is
		// excluded.
		SearchStatement notDegraded = new SearchStatement(volumes, state, new Comparator("is not", Comparator.IS_NOT), "8");
		String q = query(volumes, new SearchStatement[] { notDegraded });

		assertTrue(SearchQuery.matches(q, object("vrts_vxvm_volume", new Object[] { "vxvmstate", "2" })));
		assertFalse(SearchQuery.matches(q, object("vrts_vxvm_volume", new Object[] { "vxvmstate", "10" })));
		// an object without the property does not meet a condition on it
		assertFalse(SearchQuery.matches(query(volumes, new SearchStatement[] {
				new SearchStatement(volumes, name, new Comparator("starts", Comparator.STARTS_WITH), "v") }),
				object("vrts_vxvm_volume", new Object[0])));
	}

	@Test
	public void useIsNotTwoKindsExcludesBoth()
	{
		SearchProperty use = new SearchProperty("Use", "type", new Vector(), 9);
		// Both checks use an object with no properties and the same type, so only the excluded
		// values decide: the first pair names the object's own type and rejects it, while the
		// second names neither and accepts it.
		SearchStatement notData = new SearchStatement(volumes, use, new Comparator("is not", Comparator.IS_NOT), "vrts_vxvm_volume");
		notData.append(new SearchStatement(volumes, use, new Comparator("is not", Comparator.IS_NOT), "vrts_vxvm_cache_volume"));
		SearchStatement notCache = new SearchStatement(volumes, use, new Comparator("is not", Comparator.IS_NOT), "vrts_vxvm_cache_volume");
		notCache.append(new SearchStatement(volumes, use, new Comparator("is not", Comparator.IS_NOT), "vrts_vxvm_dco_log"));

		assertFalse(SearchQuery.matches(query(volumes, new SearchStatement[] { notData }), object("vrts_vxvm_volume", new Object[0])));
		assertTrue(SearchQuery.matches(query(volumes, new SearchStatement[] { notCache }), object("vrts_vxvm_volume", new Object[0])));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unbalancedQueryIsRefused()
	{
		// The opening parenthesis is never closed, and matches must refuse such text instead of
		// evaluating it.
		SearchQuery.matches("type \"vrts_vxvm_volume\" and (\"Name\" == \"a\"", object("vrts_vxvm_volume", new Object[] { "Name", "a" }));
	}
}
