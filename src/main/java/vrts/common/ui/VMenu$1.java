/*
 * Declares an empty package-private class with no fields or methods.
 */
package vrts.common.ui;

class VMenu$1 {
}
