package vrts.salloc.common;

import java.util.Vector;

/**
 * A StringTokenizer for allocator rules that leaves quoted text whole: a
 * delimiter between double quotes, as in "Name" = "a,b", does not split.
 * With returnDelims each delimiter is a token of its own.
 */
public class AllocatorStringTokenizer
{
	private Vector tokens = new Vector();
	private int next = 0;

	public AllocatorStringTokenizer(String str, String delim, boolean returnDelims)
	{
		StringBuffer current = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c == '"')
				quoted = !quoted;
			if (!quoted && delim.indexOf(c) >= 0)
			{
				if (current.length() > 0)
					tokens.add(current.toString());
				current.setLength(0);
				if (returnDelims)
					tokens.add(String.valueOf(c));
			}
			else
				current.append(c);
		}
		if (current.length() > 0)
			tokens.add(current.toString());
	}

	public boolean hasMoreTokens()
	{
		return next < tokens.size();
	}

	public String nextToken()
	{
		if (!hasMoreTokens())
			throw new java.util.NoSuchElementException();
		return (String) tokens.elementAt(next++);
	}

	/** Tokens not yet taken. */
	public int countTokens()
	{
		return tokens.size() - next;
	}
}
