package vrts.util.exceptions;

/**
 * Thrown when an object wrapper is given data of a type it does not wrap.
 */
public class InvalidTypeException extends Exception {
	public InvalidTypeException() {
		super();
	}
}
