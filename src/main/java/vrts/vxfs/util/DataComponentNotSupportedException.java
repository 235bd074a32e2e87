package vrts.vxfs.util;

/**
 * Thrown by a ComponentDataHandler when a component or its data type is not handled.
 */

public class DataComponentNotSupportedException extends Exception {

    /**
     * No message or cause is set, so getMessage() returns null.
     */
    public DataComponentNotSupportedException() {
        super();
    }
}
