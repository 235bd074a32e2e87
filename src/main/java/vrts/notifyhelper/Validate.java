package vrts.notifyhelper;

/**
 * Assertions.  A failed assertion prints a stack trace and exits.
 */
public final class Validate {
    
    public static void ASSERT(boolean assertion) {
        if (!assertion) {
            try {
                throw new Error("ASSERTION FAILED");
            }
            catch (Error e) {
                e.printStackTrace();
				System.exit(-1);
            }
        }
    }
	
}
