/*
 * Declares an empty package-private class that has no fields, methods or behavior.
 */
package vrts.salloc.common.ui;

class LinkButton$1 {}
