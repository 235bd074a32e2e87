package vrts.ob.ci.dom.notify;

import java.util.StringTokenizer;

/**
 * Splits a qualified event name ("event.vrts.dom.object.VRTS_Disk...") into its tokens.
 */
public class EventStringTokenizer extends StringTokenizer
{
	public EventStringTokenizer(String eventName, String delimiters)
	{
		super(eventName, delimiters);
	}
}
