/*
 * Checked exception type with no members of its own.
 */
package vrts.ob.common.core.integration;

public class CircularDependancyException extends Exception {}
