/*
 * Declares a package-private class whose body is empty, so it holds no state or behavior.
 */
package vrts.notifyrecipient.ui;

class RecipientList$1 {
}
