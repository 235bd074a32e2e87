/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.utils.WebString: a value the
 * console writes in a page: plain text, a link to a view of an object (view id + context), or a
 * task that opens a wizard (its operation handler class).
 */
package vrts.ob.web.utils;

public class WebString
{
	public static final int STRING = 0, VIEW_ID = 1, WIZARD_OPERATION = 2;

	private int m_kind;
	private String m_text;
	private String m_target;
	private String m_context;

	public WebString(int kind, String text, String target, String context)
	{
		m_kind = kind;
		m_text = text;
		m_target = target;
		m_context = context;
	}

	public int getKind()
	{
		return m_kind;
	}

	/** the view id or operation handler class */
	public String getTarget()
	{
		return m_target;
	}

	/** the object the link points at, or the wizard's label */
	public String getContext()
	{
		return m_context;
	}

	public String toString()
	{
		return m_text;
	}
}
