package vrts.common.util;

import java.util.ListResourceBundle;

/**
 * Base of the list bundles that hold the texts of a frame.
 */
public abstract class VListResourceBundle extends ListResourceBundle {
}
