/*
 * Provides typed client calls for managing persons, notification methods and groups on a broker.
 * Each call builds a Request named after the operation, appends its arguments in order, sends it
 * with the inherited execute, and reads typed values from the Response by position. Responses that
 * carry a main object with related recipients put the main object at position 0 and the recipients
 * after it, while list operations read every position. Failures propagate from execute as the
 * declared ConduitException or RequestException.
 */
package vrts.notifyrecipient;

import vrts.clientserver.ConduitException;
import vrts.clientserver.IConduitClient;
import vrts.notifyhelper.ProxyBase;
import vrts.notifyhelper.Request;
import vrts.notifyhelper.RequestException;
import vrts.notifyhelper.Response;

/**
 * Broker proxy.
 */
public class BrokerProxy extends ProxyBase {

    public BrokerProxy(IConduitClient transport) {
        // The name passed to the base class is this class's fully qualified name.
        super("vrts.notifyrecipient.BrokerProxy", transport);
    }

    //==============================================================
    // Person management
    //==============================================================
    
    public long commitPerson(Person person) 
           throws ConduitException, RequestException {
        Request req = new Request("CommitPerson");
        req.append(person);
        Response resp = execute(req);
        // The result is the long at position 0 of the response; longAt throws if that slot holds
        // anything else.
        return resp.longAt(0);
    }

    public void deletePerson(long id) 
           throws ConduitException, RequestException {
        Request req = new Request("DeletePerson");
        req.append(id);
        // The response is ignored, so the only sign of failure is a thrown exception.
        execute(req);
    }
    
    public Person getPerson(long id) 
           throws ConduitException, RequestException {
        Request req = new Request("GetPerson");
        req.append(id);
        Response resp = execute(req);
        // A different object type at position 0 makes this cast throw ClassCastException.
        return (Person) resp.objectAt(0);
    }

    /**
     * Holds the two results of getPersonAndMethods; both fields stay null until that method fills
     * them.
     */
    public static final class PersonAndMethods {
        public Person person = null;
        public RecipientCollection methods = null;
    }
    public PersonAndMethods getPersonAndMethods(long id) 
           throws ConduitException, RequestException {
        Request req = new Request("GetPersonAndMethods");
        req.append(id);
        Response resp = execute(req);
        PersonAndMethods pam = new PersonAndMethods();
        pam.person = (Person) resp.objectAt(0);
        RecipientCollection methods = new RecipientCollection();
        int n = resp.arguments();
        // Starts at 1 because position 0 holds the person; for example, a response of 4 arguments
        // gives one person and three recipients, and a response of 1 gives an empty collection.
        for (int i = 1;  i < n;  i++) {
            Recipient rec = (Recipient) resp.objectAt(i);
            methods.addElement(rec);
        }
        pam.methods = methods;
        return pam;
    }

    public PersonCollection enumeratePersons() 
           throws ConduitException, RequestException {
        Request req = new Request("EnumeratePersons");
        Response resp = execute(req);
        PersonCollection persons = new PersonCollection();
        // Every position must be a Person, and an empty response gives an empty collection.
        for (int i = 0,  n = resp.arguments();  i < n;  i++) {
            Person person = (Person) resp.objectAt(i);
            persons.addElement(person);
        }
        return persons;
    }

    //==============================================================
    // Notification method management
    //==============================================================
    
    public long commitRecipient(Recipient rec) 
           throws ConduitException, RequestException {
        Request req = new Request("CommitRecipient");
        req.append(rec);
        Response resp = execute(req);
        return resp.longAt(0);
    }

    public void deleteRecipient(long id) 
           throws ConduitException, RequestException {
        Request req = new Request("DeleteRecipient");
        req.append(id);
        execute(req);
    }
    
    public Recipient getRecipient(long id) 
           throws ConduitException, RequestException {
        Request req = new Request("GetRecipient");
        req.append(id);
        Response resp = execute(req);
        return (Recipient) resp.objectAt(0);
    }

    public RecipientCollection enumerateRecipients() 
           throws ConduitException, RequestException {
        Request req = new Request("EnumerateRecipients");
        Response resp = execute(req);
        RecipientCollection recipients = new RecipientCollection();
        // Every position must be a Recipient, and an empty response gives an empty collection.
        for (int i = 0,  n = resp.arguments();  i < n;  i++) {
            Recipient rec = (Recipient) resp.objectAt(i);
            recipients.addElement(rec);
        }
        return recipients;
    }

    //==============================================================
    // Group management
    //==============================================================
    
    public static final class GroupAndMembers {
        public Group group = null;
        public RecipientCollection members = null;
    }
    /**
     * Uses the same response layout as getPersonAndMethods: the group at position 0, followed by
     * its member recipients.
     */
    public GroupAndMembers getGroup(long id) 
           throws ConduitException, RequestException {
        Request req = new Request("GetGroup");
        req.append(id);
        Response resp = execute(req);
        GroupAndMembers gam = new GroupAndMembers();
        gam.group = (Group) resp.objectAt(0);
        RecipientCollection members = new RecipientCollection();
        int n = resp.arguments();
        for (int i = 1;  i < n;  i++) {
            Recipient rec = (Recipient) resp.objectAt(i);
            members.addElement(rec);
        }
        gam.members = members;
        return gam;
    }

    //==============================================================
    // Utility
    //==============================================================

    /**
     * Tests a notification method.
     */
    public void testRecipient(Recipient rec)
           throws ConduitException, RequestException {
        Request req = new Request("TestRecipient");
        // Sends the whole recipient object rather than an id.
        req.append(rec);
        execute(req);
    }
}
