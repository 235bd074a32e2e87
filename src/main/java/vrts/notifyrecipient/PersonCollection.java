/*
 * Holds the Person objects that BrokerProxy.enumeratePersons adds through the package-private
 * addElement; other callers can only enumerate them in insertion order.
 */
package vrts.notifyrecipient;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Collection of persons
 */
public class PersonCollection {
    
    void addElement(Person person) {
        _persons.addElement(person);
    }

    public Enumeration persons() {
        return _persons.elements();
    }

    private Vector _persons = new Vector();
}
