/*
 * A package-private class with no fields or methods.
 */
package vrts.notifyrecipient.ui;

class NewRecipientTypeSelector$1
{
}
