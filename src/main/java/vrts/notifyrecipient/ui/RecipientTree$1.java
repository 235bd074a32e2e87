/*
 * Declares an empty package-private class with no fields or methods.
 */
package vrts.notifyrecipient.ui;

class RecipientTree$1 {}
