package vrts.salloc.common;

import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This notification listener is for every database. It handles notifications
 * of changes to all task objects.
 */
public class AllocTaskNotificationListener implements IDatabaseListener {

	private static AllocatorResource bundle =
		AllocatorLocalizedResource.getBundle( "vrts/salloc/i18n/AllocatorResourceBundle");
	private long eventId;
	private IContainer container;
	private Hashtable taskResults;
	private EventListenerList listenerList;
	public static final String ALLOC_TASK_CHANGE =  "event.vrts.dom.object.VRTS_Task.data.change";
	public static final String ALLOC_TASK_DELETE = "event.vrts.dom.object.VRTS_Task.object.delete";
	private static AllocTaskNotificationListener alloctask = null;
	
	/**
	 * Returns the one shared listener. Only the container given on the first call is registered;
	 * later calls ignore their argument.
	 */
	public static AllocTaskNotificationListener getInstance(IContainer currCon)
		throws XError {
	if(alloctask == null) {
			alloctask = new AllocTaskNotificationListener(currCon);
		}
		return alloctask;
	}
	
  /**
   * Registers for task data-change and delete events. If registration throws XError, no instance
   * is kept, so the next getInstance tries again.
   */
  private AllocTaskNotificationListener(IContainer currCon)
	throws XError {
   Date date = new Date();
   eventId = new Random( date.getTime() ).nextLong();
   container = currCon;
   // Maps each registered task ID to the last nonzero Result that was shown, or to 0 if none has
   // been shown.
   taskResults = new Hashtable(19);
   container.registerForEvent(this, ALLOC_TASK_CHANGE);
   container.registerForEvent(this, ALLOC_TASK_DELETE);
   listenerList = new EventListenerList();
 }


  /**
   * Provide a unique ID for the notification listener instance.
   */
  public long getId() {
    return eventId;
  }

  /**
   * recieve a generic change notification and correcly interpret it
   */
  public void onChange(ChangeNotification cn) {
	String event = cn.getNotificationId();
	// XError from matching or processing is discarded and the notification is dropped. Change and
	// delete events both go through processChangeEvent.
	try {
		if(EventTreeModel.eventMatch(container, event, ALLOC_TASK_CHANGE)){
		  processChangeEvent(cn.getObjectId());
		}
		if(EventTreeModel.eventMatch(container, event, ALLOC_TASK_DELETE)){
		  processChangeEvent(cn.getObjectId());
		}
	} catch (XError e){
	}
  }

  public void onEvent(EventNotification en) {
  }

  public void onConnectionBreak(IContainer container) {
  }



  /**
   * this handles the generic event resulting from task status changes.
   */
  private void processChangeEvent(VxObjID id) throws XError {
	// Only tasks registered through registerTaskObject that carry an AllocatorTaskTag property are
	// handled.
	if (!(taskResults.containsKey(id))) {
		return;
	}
	
	IData data = container.getObject(id);
	if (data.getProperty("AllocatorTaskTag") == null) {
		return;
	}
	Property p = null;
	p = data.getProperty("State");
	if (p != null) {
		Object value = p.getValue();
		if (value != null) {
			int state = ((Uint32) value).intValue();
			// Completion fires on every notification seen in a final state, before the Result
			// check, so one task can fire it more than once. Scheduled, running and suspended
			// states fire nothing.
			if ( state == AllocatorConstants.TASK_CANCELLED || state == AllocatorConstants.TASK_FAILED) {
				fireTaskCompleted(new AllocTaskEvent(data, false));
			}
			else if (state == AllocatorConstants.TASK_DONE) {
				fireTaskCompleted(new AllocTaskEvent(data, true));
			}
		}
	}
	p = data.getProperty("Result");
	StringBuffer output = new StringBuffer();
	if (p != null) {
		Uint32 resultData = (Uint32) p.getValue();
		if (resultData != null) {
			int result = resultData.intValue();
			int currentResult = ((Uint32)taskResults.get(id)).intValue();
			if (currentResult == result) {
			  return;
			}
			if (result != 0) {
				p = data.getProperty("AllocatorOutput");
				if (p != null) {
					PropertySet ps = (PropertySet)p.getValue();
					String error = AllocatorRequestHandler.getErrorFromPropertySet(ps);
					output.append(error);
					// The result is recorded only when AllocatorOutput is present; without it,
					// later notifications check the result again.
					taskResults.put(id, resultData);
					JOptionPane.showMessageDialog(Environment.getParentFrame(), output.toString(), bundle.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
				}
			}				
		}
	}

  }

  /**
   * Indicate an interest in tracking a task to compleation with this
   * listener.
   */
  public void registerTaskObject(VxObjID id) {
	if (id != null) {
		// Seeding with 0 means a Result of 0 never raises a dialog. Registering an ID again resets
		// its record.
		taskResults.put(id, new Uint32(0));
	}
  }

  /**
   * Indicate the object is no longer interesting to listen to.
   */
  public void unregisterTaskObject(VxObjID id) {
	if (id != null) {
		taskResults.remove(id);
	}
  }

    // This methods allows classes to register for AllocTaskEvent
    public void addAllocTaskEventListener(AllocTaskEventListener l) {
        listenerList.add(AllocTaskEventListener.class, l);
    }
    
    // This methods allows classes to unregister for AllocTaskEvent
    public void removeAllocTaskEventListener(AllocTaskEventListener l) {
        listenerList.remove(AllocTaskEventListener.class, l);
    }
    
    protected void fireTaskCompleted(AllocTaskEvent se) {
      // Guaranteed to return a non-null array
      Object[] listeners = listenerList.getListenerList();
      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length-2; i>=0; i-=2) {
        // Entries alternate class then listener, so i indexes the class and i+1 its listener.
        if (listeners[i]==AllocTaskEventListener.class) {
         ((AllocTaskEventListener)listeners[i+1]).taskCompleted(se);
       }
      }
    }
   
 }
