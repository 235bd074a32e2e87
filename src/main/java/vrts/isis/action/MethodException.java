/*
 * Wraps a failure from an ISIS method call in a chained exception; both constructors tag it with a
 * "Method Error" problem type, and the details text gets a header line.
 */
package vrts.isis.action;

import vrts.chainedexception.ChainedException;

public class MethodException extends ChainedException {

    public MethodException(String message, Throwable cause) {
        super(message, cause);

        addProperty("Problem-Type","Method Error");

    }

    public MethodException(Throwable cause) {
        super(cause);

        addProperty("Problem-Type","Method Error");

    }

    public String getExceptionDetails() {

        // The header is written first, so it comes before the inherited details text.
        StringBuffer info = new StringBuffer("\nError detected in an ISIS Method Call\n");
        info.append(super.getExceptionDetails());

        return info.toString();
    }


}
