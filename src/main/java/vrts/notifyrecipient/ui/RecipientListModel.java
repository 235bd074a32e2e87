/*
 * Keeps recipients and persons in a Swing list model, ordered by name without regard to case, and
 * fires an interval event for each insertion or removal so attached lists repaint. addO finds each
 * insert position by scanning from the end, and approximateFind scans from the start for the first
 * name at or after a search string. populate clears the model and refills it from a broker proxy,
 * so the order of the result does not depend on the order the broker returns.
 */
package vrts.notifyrecipient.ui;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Person;
import vrts.notifyrecipient.PersonMethod;
import vrts.notifyrecipient.Recipient;

public final class RecipientListModel extends AbstractListModel {
    private Vector recipients_ = new Vector();
    /**
     * An inner class needs an enclosing instance, so a throwaway model is built once just to
     * create the shared comparator.
     */
    static RecipientComparator comparator = new RecipientListModel().new RecipientComparator();
    public void add(Person p) {
        addO(p.name(), p);
    }

    public void add(Recipient r) {
        addO(r.name(), r);
    }

    /**
     * Scans backward for the last element whose name is less than or equal to the new name,
     * ignoring case, and inserts after it, so equal names keep their arrival order. Example: with
     * [Ann, Carl], adding "bob" skips Carl, stops at Ann, and inserts at index 1.
     */
    private synchronized void addO(String name, Object obj) {
        int i;
        for (i = recipients_.size() - 1; i >= 0; --i) {
            Object roj = recipients_.elementAt(i);
            String rojName = roj instanceof Person ?
                ((Person)roj).name() : ((Recipient)roj).name();
            if (name.compareToIgnoreCase(rojName) >= 0) {
                // The pre-increment moves from the matching element to the slot after it, and the
                // event reports that same index.
                recipients_.insertElementAt(obj, ++i);
                fireIntervalAdded(this, i, i);
                break;
            }
        }
        // i is below zero only when the loop ran without a break: the list was empty or the new
        // name sorts before every existing name.
        if (i < 0) {
            recipients_.insertElementAt(obj, 0);
            fireIntervalAdded(this, 0, 0);
        }
    }

    /**
     * Linearly searches for the first recipient whose name is, ignoring case,
     * alphabetically >= to the search string.
     * <p>
     * Returns -1 if the list is empty, and the last index if no name is
     * >= to the search string.
     */

    public synchronized int approximateFind(String s) {
        int result = -1;
        int n = recipients_.size();
        if (n == 0) {
            return result;
        } else {
            for (int i = 0; i < n; i++) {
                String rojName = ((Recipient)recipients_.elementAt(i)).name();

                // Example: with names [Ann, Bob, Dan], "c" returns 2 and "ANN" returns 0; "z"
                // matches nothing and falls through to the last index, 2.
                if (s.compareToIgnoreCase(rojName) <= 0) {
                    result = i;
                    break;
                }
            }
            if (result == -1) {
                result = n - 1;
            }
        }
        return result;
    }

    public synchronized void remove(int i) {
        recipients_.removeElementAt(i);
        fireIntervalRemoved(this, i, i);
    }

    public synchronized void remove(Object obj) {
        // The index is taken before removal so the event reports the former position; no event
        // fires for an object that was not present.
        int i = recipients_.indexOf(obj);
        recipients_.remove(obj);
        if (i != -1) fireIntervalRemoved(this, i, i);
    }

    public synchronized void removeAll() {
        int n = getSize();
        if (n > 0) {
            // All elements are dropped at once, and a single event covers the whole former range 0
            // to n-1; an empty model fires nothing.
            recipients_.setSize(0);
            fireIntervalRemoved(this, 0, n - 1);
        }
    }

    public Object[] getRecipients() {
        return recipients_.toArray();
    }


    // == AbstractListModel methods ==

    public Object getElementAt(int i) {
        return recipients_.elementAt(i);
    }

    public Recipient getRecipientAt(int i) {
        return (Recipient)getElementAt(i);
    }

    public int getSize() {
        return recipients_.size();
    }


    // == Other methods ==

    public RecipientListModel populate(BrokerProxy proxy)
        throws ConduitException, RequestException
    {
        removeAll();
        Enumeration iter = proxy.enumerateRecipients().recipients();

        while (iter.hasMoreElements()) {
            Recipient recipient = (Recipient)iter.nextElement();
            // PersonMethod entries are left out here; persons come from the second enumeration
            // below.
            if (!(recipient instanceof PersonMethod))
                add(recipient);
        }

        iter = proxy.enumeratePersons().persons();

        while (iter.hasMoreElements()) {
            Person person = (Person)iter.nextElement();
            add(person);
        }
        return this;
    }
    public static Comparator getComparator(){
        return comparator;
    }
    /**
     * Compares o2's name to o1's, case-sensitively, so it orders names in descending order and
     * differs from the model's case-insensitive ascending order.
     */
    class RecipientComparator implements Comparator {
        public int compare(Object o1, Object o2){
            String s1 = ((Recipient)o2).name();
            String s2 = ((Recipient)o1).name();
            return s1.compareTo(s2);
        }
    }
}
