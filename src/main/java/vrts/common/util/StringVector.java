package vrts.common.util;

import java.util.Vector;

/**
 * A Vector that holds Strings.
 */
public class StringVector extends Vector {
}
