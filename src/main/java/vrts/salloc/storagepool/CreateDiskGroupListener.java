/*
 * Waits for a task object to reach the done state. If its result is zero, it asks
 * AllocatorRequestHandler to create pools in the disk group from the named pool set. The
 * constructor registers for task add and change events, then checks the task once directly. Both
 * paths funnel into the synchronized doOperation, where isDone limits pool creation to at most one
 * request. Once the task reports done with a result, both registrations are dropped whether it
 * succeeded or not. XError from checks is shown in an error dialog.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class CreateDiskGroupListener implements IDatabaseListener {

  private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
  private long eventId;
  private IContainer container;
  private IData taskData;
  private VxObjID objId;
  private AllocatorRequestHandler handler;
  private String dgName;
  private String poolSetName;
  private ArrayList newPoolNames;
  private boolean isDone;

  final static public String ALLOC_TASK_CHANGE = "event.vrts.dom.object.VRTS_Task.data.change";
  final static public String ALLOC_TASK_ADD = "event.vrts.dom.object.VRTS_Task.object.add";

  final static public int TASK_DONE = 2;

  public CreateDiskGroupListener(IData taskData, String dgName, String poolSetName, ArrayList newPoolNames) throws XError {
    // Get an event id
    Date d = new Date();
    // The event id is a pseudo-random long seeded from the current time; getId returns it.
    this.eventId = (new Random(d.getTime())).nextLong();
    this.taskData = taskData;
    objId = taskData.getId();
    container = taskData.getParentContainer();

    this.dgName = dgName;
    this.poolSetName = poolSetName;
    this.newPoolNames = newPoolNames;

    try {
      // A failure here is printed and rethrown before any registration happens, so no listener is
      // left registered.
      handler = new AllocatorRequestHandler(container);
    } catch (XError e) {
      e.printStackTrace();
      throw e;
    }
    isDone = false;

    // Registering before the direct check closes the gap: a completion that happens between the
    // check and registration would otherwise never be seen.
    container.registerForEvent(this, ALLOC_TASK_CHANGE);
    container.registerForEvent(this, ALLOC_TASK_ADD);

    // Check the task state right away in case it already finished
    // before the listener was registered.
    try {
	doOperation(objId);
    } catch (XError e) {
	String s = AllocatorRequestHandler.getFormattedString(e);
	String title = AllocatorRequestHandler.getProductName(e);
	VOptionPane.showMessageDialog(Environment.getParentFrame(),
	    s, title, JOptionPane.ERROR_MESSAGE);
    }
  }

  public long getId() {
    return eventId;
  }

  /**
   * Both event kinds are handled the same way. An XError from processing is shown as an error
   * dialog rather than passed on.
   */
  public void onChange(ChangeNotification ntfy) {

    String id = ntfy.getNotificationId();

    try {
      if (vrts.ob.ci.dom.notify.EventTreeModel.eventMatch(container, id, ALLOC_TASK_CHANGE)) {
	  processChangeEvent(ntfy.getObjectId());
      }
      if (vrts.ob.ci.dom.notify.EventTreeModel.eventMatch(container, id, ALLOC_TASK_ADD)) {
	  processChangeEvent(ntfy.getObjectId());
      }
    } catch (XError e) {
	String s = AllocatorRequestHandler.getFormattedString(e);
	String title = AllocatorRequestHandler.getProductName(e);
	VOptionPane.showMessageDialog(Environment.getParentFrame(),
	    s, title, JOptionPane.ERROR_MESSAGE);
    }
  }

  public void onEvent(EventNotification aNotify) {
  }

  public void onConnectionBreak(IContainer container) {
  }

  /**
   * Notifications about other objects are ignored; only the tracked task's id gets through.
   */
  private void processChangeEvent(VxObjID ciChangeObjId) throws XError {
    if (!objId.equals(ciChangeObjId))
      return;

    doOperation(ciChangeObjId);
  }

  /**
   * A missing State or Result property or value returns without unregistering, so a later event
   * can try again. For example, State 2 with Result 0 sets isDone and creates pools, while State 2
   * with Result 1 only unregisters.
   */
  private synchronized void doOperation(VxObjID ciChangeObjId) throws XError {
    // At this point we are only listening for the CI
    // change event that signifies that the task has
    // been completed.

    if (isDone)
	return;

    IData taskData = container.getObject(ciChangeObjId);

    Property prop = taskData.getProperty("State");
    if (prop == null)
      return;

    Object stateObj = prop.getValue();
    if (stateObj == null)
      return;

    int state = ((Uint32)stateObj).intValue();
    if (state == TASK_DONE) {

      // We have an event saying that the task completed.
      // Get the result
      Property resProp = taskData.getProperty("Result");
      if (resProp == null)
        return;

      Uint32 res = (Uint32) resProp.getValue();
      if (res == null)
        return;

      // A result of 0 means the task succeeded.
      if (res.intValue() == 0) {
        // Create the pools from the pool set
	isDone = true;
        // isDone was set before this call, so a failed creation is not retried by later events.
        // The finally block unregisters even when createUsingPoolSet throws, and the XError then
        // reaches the caller's dialog.
        try {
          handler.createUsingPoolSet(dgName, poolSetName, newPoolNames);
        } finally {
	  // Unregister for the events
	  container.unRegisterForEvent(this, ALLOC_TASK_CHANGE);
	  container.unRegisterForEvent(this, ALLOC_TASK_ADD);
        }
      } else {
	// Unregister for the events
	container.unRegisterForEvent(this, ALLOC_TASK_CHANGE);
	container.unRegisterForEvent(this, ALLOC_TASK_ADD);
      }
    }
  }
}
