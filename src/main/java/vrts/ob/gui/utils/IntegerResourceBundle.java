package vrts.ob.gui.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message catalog keyed by integer codes, as the console's error helper looks it up.
 */
public class IntegerResourceBundle extends vrts.ob.common.i18n.IntegerResourceBundle {

	public IntegerResourceBundle(InputStream in) throws IOException {
		super(in);
	}
}
