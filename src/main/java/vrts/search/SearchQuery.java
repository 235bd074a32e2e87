/*
 * Wraps a saved query object so its properties can be read and queries ordered by name, and
 * evaluates query strings. run reads the leading type with one Parser to fetch the candidates,
 * then matches parses the whole string again for each object. Each Parser tokenizes once and walks
 * the or, and, atom and related rules; every rule returns whether the object meets its part while
 * advancing pos.
 */
package vrts.search;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;

/**
 * A saved query (VRTS_Query object): its name, description, query string and
 * active flag. It also runs a query string, as CriteriaPanel.getQuery writes
 * it, against the objects of a container:
 *   type "T" and ("p" matches "re" or "p" == "v") and ("f" & 8 == 8)
 *   ... and ( parent in (type T2 and "p" >= 10) )
 */
public class SearchQuery implements Comparable
{
	private IData object;

	public SearchQuery(IData object)
	{
		this.object = object;
	}

	public IData getIData()
	{
		return object;
	}

	public String getName()
	{
		return getString("Name");
	}

	public String getDescription()
	{
		return getString("description");
	}

	public String getQuerystring()
	{
		return getString("querystring");
	}

	public boolean getActive()
	{
		// Only a value whose text is "true", in any case, counts; a missing property or value is
		// false.
		Property property = object.getProperty("active");
		if (property == null || property.getValue() == null)
			return false;
		return "true".equalsIgnoreCase(property.getValue().toString());
	}

	private String getString(String key)
	{
		// Missing properties read as an empty string, so getName never returns null and compareTo
		// can use it directly.
		Property property = object.getProperty(key);
		if (property == null || property.getValue() == null)
			return "";
		return property.getValue().toString();
	}

	public int compareTo(Object other)
	{
		return getName().compareToIgnoreCase(((SearchQuery) other).getName());
	}

	public boolean equals(Object other)
	{
		return (other instanceof SearchQuery) && object.equals(((SearchQuery) other).object);
	}

	public int hashCode()
	{
		return object.hashCode();
	}

	public String toString()
	{
		return getName();
	}

	/**
	 * The objects of the container that the query string matches. The leading
	 * type "T" names the objects looked at.
	 */
	public static Vector run(IContainer container, String query) throws XError
	{
		Vector found = new Vector();
		Parser p = new Parser(query);
		// A query that does not open with type names no kind to fetch, so it is rejected as
		// malformed.
		if (!p.accept("type"))
			throw new IllegalArgumentException(query);
		Vector objects = container.getObjects(p.word());
		for (int i = 0; objects != null && i < objects.size(); i++)
		{
			IData data = (IData) objects.elementAt(i);
			if (matches(query, data))
				found.add(data);
		}
		return found;
	}

	/**
	 * True when the object meets the whole query string.
	 */
	public static boolean matches(String query, IData data)
	{
		Parser p = new Parser(query);
		boolean result = p.or(data);
		// Tokens left over after the top rule, such as an extra closing parenthesis, mean the
		// string was malformed.
		if (p.pos < p.tokens.size())
			throw new IllegalArgumentException(query);
		return result;
	}

	/** Tokens and a recursive descent over them; each rule evaluates on one object. */
	static class Parser
	{
		Vector tokens = new Vector();
		int pos;

		Parser(String s)
		{
			// Splits into quoted strings kept with their quotes, the single-character tokens ( )
			// and &, and words that end at whitespace or one of those characters. Example: "f" & 8
			// == 8 gives "f", &, 8, ==, 8, since = is not a separator.
			int i = 0;
			while (i < s.length())
			{
				char c = s.charAt(i);
				if (Character.isWhitespace(c)) { i++; continue; }
				int j = i + 1;
				if (c == '"')
				{
					j = s.indexOf('"', i + 1);
					if (j < 0) throw new IllegalArgumentException(s);
					tokens.add(s.substring(i, ++j));
				}
				else if ("()&".indexOf(c) >= 0)
					tokens.add(String.valueOf(c));
				else
				{
					while (j < s.length() && !Character.isWhitespace(s.charAt(j)) && "()&\"".indexOf(s.charAt(j)) < 0)
						j++;
					tokens.add(s.substring(i, j));
				}
				i = j;
			}
		}

		String peek()
		{
			return pos < tokens.size() ? (String) tokens.elementAt(pos) : "";
		}

		String next()
		{
			if (pos >= tokens.size()) throw new IllegalArgumentException("query ends early");
			return (String) tokens.elementAt(pos++);
		}

		boolean accept(String t)
		{
			if (!peek().equals(t)) return false;
			pos++;
			return true;
		}

		/** A token with its quotes taken off. */
		String word()
		{
			String t = next();
			return t.startsWith("\"") ? t.substring(1, t.length() - 1) : t;
		}

		boolean or(IData data)
		{
			boolean result = and(data);
			// The non-short-circuit | here and & in the and rule evaluate every operand, so each
			// atom consumes its tokens even when the result is already known; && would leave pos
			// inside the expression.
			while (accept("or"))
				result = and(data) | result;
			return result;
		}

		boolean and(IData data)
		{
			boolean result = atom(data);
			while (accept("and"))
				result = atom(data) & result;
			return result;
		}

		boolean atom(IData data)
		{
			if (accept("("))
			{
				boolean result = or(data);
				if (!accept(")")) throw new IllegalArgumentException("missing )");
				return result;
			}
			if (accept("type"))
			{
				boolean not = accept("not");
				String type = word();
				// For type not "T" the not flag is compared with the match, so a match gives
				// false.
				return not != (data.isA(type) || data.getType().equalsIgnoreCase(type));
			}
			if (peek().equals("parent") || peek().equals("child"))
				return related(data, next().equals("parent"));
			String key = word();
			String op = next();
			Property property = data.getProperty(key);
			String have = (property == null || property.getValue() == null) ? null : property.getValue().toString();
			// Example: "f" & 8 == 8 on a value of 12 gives 12 & 8 = 8, so true. Any word other
			// than == negates the test, and a missing value never counts as equal.
			if (op.equals("&"))
			{
				long mask = Long.parseLong(next());
				String eq = next();
				long value = Long.parseLong(next());
				boolean same = have != null && (Long.parseLong(have) & mask) == value;
				return eq.equals("==") ? same : !same;
			}
			// The wanted value is read before the null check so that its token is consumed even
			// when the property is missing.
			String want = word();
			if (have == null)
				return false;
			if (op.equals("matches"))
				return have.matches(want);
			// Equality also holds numerically, so "10" equals "10.0". Below, >= and <= need both
			// sides numeric and otherwise give false.
			if (op.equals("=="))
				return have.equals(want) || (isNumber(have) && isNumber(want) && Double.parseDouble(have) == Double.parseDouble(want));
			if (op.equals("!="))
				return !have.equals(want);
			if (!isNumber(have) || !isNumber(want))
				return false;
			double h = Double.parseDouble(have), w = Double.parseDouble(want);
			if (op.equals(">="))
				return h >= w;
			if (op.equals("<="))
				return h <= w;
			throw new IllegalArgumentException(op);
		}

		/** parent in ( ... ) / child in ( ... ): some related object meets the inner part. */
		boolean related(IData data, boolean parent)
		{
			if (!accept("in") || !accept("(")) throw new IllegalArgumentException("in ( expected");
			// Each related object is tested from the start of the inner part by rewinding pos, so
			// pos ends after the inner part as parsed for the last object.
			int start = pos;
			Vector ids = null;
			try {
				ids = parent ? data.getParents("VRTS_Object") : data.getChildren("VRTS_Object");
				if (ids != null)
					ids = data.getParentContainer().getObjects(ids);
			}
			catch (XError e) {
				// A failure to read the related objects counts as having none.
				ids = null;
			}
			boolean result = false;
			for (int i = 0; ids != null && i < ids.size(); i++)
			{
				pos = start;
				result |= or((IData) ids.elementAt(i));
			}
			// With no objects the inner part was never parsed, so skip moves pos up to its closing
			// parenthesis before it is accepted.
			if (ids == null || ids.size() == 0)
				skip();
			if (!accept(")")) throw new IllegalArgumentException("missing )");
			return result;
		}

		/** Steps over the inner part when there is no object to test it on. */
		void skip()
		{
			// depth counts nested parentheses, so only the one closing the inner part stops the
			// scan.
			int depth = 0;
			while (pos < tokens.size() && (depth > 0 || !peek().equals(")")))
			{
				String t = next();
				if (t.equals("(")) depth++;
				if (t.equals(")")) depth--;
			}
		}

		static boolean isNumber(String s)
		{
			try {
				Double.parseDouble(s);
				return true;
			}
			catch (NumberFormatException e) {
				return false;
			}
		}
	}
}
