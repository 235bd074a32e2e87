/*
 * Declares an empty package-private class with no members.
 */
package vrts.logextension;

class LogDetailsDialog$1 {}
