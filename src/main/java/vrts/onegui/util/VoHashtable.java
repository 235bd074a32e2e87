package vrts.onegui.util;

import java.util.Hashtable;

/**
 * A Hashtable of the toolkit; callers keep per-object tables of it.
 */
public class VoHashtable extends Hashtable {

	public VoHashtable() { super(); }
}
