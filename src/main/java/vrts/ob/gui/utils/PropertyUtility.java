/*
 * Turns the properties of data objects into display values and reads an object's name and health
 * state as localized text, falling back to default strings when a property is missing or
 * unreadable.
 */
package vrts.ob.gui.utils;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.isis.ISISUtility;

public class PropertyUtility
{
    /**
     * Checks run in this order, so flagged properties return null even when named "Name". Anything
     * not handled below returns the property's value.
     */
    public static Object getPropertyValue(final IData data, final Property property) {
        if (property == null) {
            return null;
        }
        final int propertyType = property.getPropertyType();
        final String key = property.getKey();
        final Object value = property.getValue();
        if ((property.getFlags() & 0x2L) != 0x0L) {
            return null;
        }
        // The name comes from Integrator's display name for data, not from the property's own
        // value.
        if (key.equals("Name")) {
            return Integrator.getInstance().getDisplayName(data).trim();
        }
        // Formatted strings are filled in against data; any parsing failure is logged and shown as
        // an empty string.
        if (value instanceof I18NFormattedString) {
            final I18NFormattedString i18NFormattedString = (I18NFormattedString)value;
            i18NFormattedString.getMessageString();
            try {
                return InsertionStringParser.getFormattedString(i18NFormattedString, data).trim();
            }
            catch (Exception e) {
                if (Environment.debug) {
                    Debug.write("Exception in parsing i18nfs");
                }
                Debug.write(e);
                return "";
            }
        }
        // Type code 16 is handled as an I18N value, so value must be an I18N instance for the cast
        // to succeed.
        if (propertyType == 16) {
            return I18NUtility.lookup((I18N)value, data).trim();
        }
        return value;
    }
    
    /**
     * Reads the raw Name property, unlike getPropertyValue, which uses the Integrator display
     * name; a missing property, a null value or any exception gives the localized PROPERTY.NONAME
     * text.
     */
    public static String getName(final IData data) {
        try {
            final Property property = data.getProperties().getProperty("Name");
            if (property == null) {
                return I18NUtility.getLocalString("PROPERTY.NONAME");
            }
            final Object value = property.getValue();
            if (value == null) {
                return I18NUtility.getLocalString("PROPERTY.NONAME");
            }
            return value.toString().trim();
        }
        catch (Exception e) {
            Debug.write(e);
            return I18NUtility.getLocalString("PROPERTY.NONAME");
        }
    }
    
    /**
     * Only a State value that parses to 0 reads as healthy. "0" gives STATE.HEALTHY, while "3",
     * "abc" (a NumberFormatException) or a missing property all fall through to STATE.NOT_HEALTHY.
     */
    public static String getState(final IData data) {
        try {
            final Property property = data.getProperty("State");
            if (Integer.parseInt(property.getValue().toString()) == 0) {
                return ISISUtility.getLocalString("STATE.HEALTHY");
            }
        }
        catch (Exception ex) {}
        return ISISUtility.getLocalString("STATE.NOT_HEALTHY");
    }
}
