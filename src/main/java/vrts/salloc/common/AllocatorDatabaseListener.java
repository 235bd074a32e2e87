/*
 * A database listener that ignores every change, event and connection-break notification and only
 * reports an id.
 */
package vrts.salloc.common;

import java.util.Date;
import java.util.Random;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

public class AllocatorDatabaseListener implements IDatabaseListener {

    private long id;


    /**
     * The id is the first long drawn from a Random seeded with the current time in milliseconds,
     * and it stays fixed for the instance.
     */
    public AllocatorDatabaseListener() {
        Date date = new Date();
        id = new Random( date.getTime() ).nextLong();
    }

    public void onConnectionBreak(IContainer con) {
    }

    public void onEvent(EventNotification en) {
    }

    public long getId() {
        return id;
    }

    public void onChange(ChangeNotification cn) {
    }
}
