/*
 * Static helpers that build an event of the right class and type and hand it to the singleton
 * EventInfrastructure, so callers never assemble OBGUIEvents themselves. Selection, double click
 * and view events are posted as view events, object changes as change events, and refresh and
 * connection events through their own post methods. Context changes go through
 * postContextChangeEvent only after their source and cardinality pass checks. updateComponents and
 * updateOnMultiSelect turn a selection into context-change events. The updateFor methods fire
 * ChangeNotification topics for a data object instead of posting GUI events.
 */
package vrts.ob.gui.core.event;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.utils.Debug;

/**
 * Helper class to make firing of events nicer
 */
 
 
public class EventHelper {

	// Constants to specify how updating should happen for multiple pages;
	/**
	 * Value to specify updating for Views
	 */
	public final static int VIEWS = 1;
	
	/**
	 * Value to specify updating for action
	 */
	public final static int ACTIONS = 2;
	
	
	/**
	 * Wraps the node and its container in a view event of type OBJECT_SELECTED. Unlike the context
	 * methods, the source is not type checked.
	 */
	public static void fireObjectSelection(Object src, IData dataNode, IContainer container) {							   
		// 0: object selected
		OBGUIViewEvent event = new OBGUIViewEvent(src, dataNode, OBGUIEvent.OBJECT_SELECTED, container);
		EventInfrastructure.getEventInfrastructure().postViewEvent(event);
	}
	
	/**
	 * Same as fireObjectSelection but with type OBJECT_DBL_CLICKED, so listeners can tell a double
	 * click from a plain selection.
	 */
	public static void fireObjectDblClicked(Object src, IData dataNode, IContainer container) {							   
		// 1: object double clicked
		OBGUIViewEvent event = new OBGUIViewEvent(src, dataNode, OBGUIEvent.OBJECT_DBL_CLICKED, container);
		EventInfrastructure.getEventInfrastructure().postViewEvent(event);
	}
	
	// Fires an event interested by VIP Views
	public static void fireViewEvent(Object src, IView view, int viewEventType) {
		// When EventDispatcher's Messenger runs it, any VIPViewEvent goes to the View Event
		// handler whatever viewEventType holds.
		VIPViewEvent evt = new VIPViewEvent(src, view, viewEventType);
		EventInfrastructure.getEventInfrastructure().postViewEvent(evt);
	} 
	
	/**
	 * Overload that also passes op to the VIPViewEvent constructor.
	 */
	public static void fireViewEvent(Object src, IView view, int viewEventType, HashMap op) {
		VIPViewEvent evt = new VIPViewEvent(src, view, viewEventType, op);
		EventInfrastructure.getEventInfrastructure().postViewEvent(evt);
	} 
	
	/**
	 * Posts an already built event as is, for callers that set up the VIPViewEvent themselves.
	 */
	public static void fireViewEvent(VIPViewEvent evt ) {
		EventInfrastructure.getEventInfrastructure().postViewEvent(evt);
	} 
	
	
	/**
	 * Wraps the notification and the connection id in an OBJECT_CHANGED change event. notif is
	 * typed Object and is not checked here.
	 */
	public static void fireObjectChanged(Object src,
												Object notif,
												int connectionId) {
			// 2: change
			OBGUIChangeEvent ev =
				new OBGUIChangeEvent(src,
						  OBGUIEvent.OBJECT_CHANGED,
						  notif,
						  connectionId);
				EventInfrastructure.getEventInfrastructure().postChangeEvent(ev);
	}
		
	/**
	 * Overload that uses connection id 0 for callers with no connection id.
	 */
	public static void fireObjectChanged(Object src, Object notif) {
			OBGUIChangeEvent ev =
				new OBGUIChangeEvent(src,
						  OBGUIEvent.OBJECT_CHANGED,
						  notif,
						  0);
				EventInfrastructure.getEventInfrastructure().postChangeEvent(ev);
	}
	
	
	/**
	 * The data node and container are both null, so receivers of a refresh get only the source.
	 */
	public static void fireRefresh(Object src) {
		// Tell VIP Views; 3: refresh
		OBGUIViewEvent evt = new OBGUIViewEvent(src, null, OBGUIEvent.REFRESH_VIEWS, null);
		EventInfrastructure.getEventInfrastructure().postRefreshEvent(evt);
	}
	
	/**
	 * Builds a CONTAINER_CONNECT event carrying the container, its root nodes and uid.
	 * ContainerEventHandler turns this type into onConnect.
	 */
	public static void fireContainerConnected(Object src, IContainer container,
			IData[] rootNode , Object uid) {
		// 4: connected
		OBGUIConnectionEvent evt = new OBGUIConnectionEvent(src, OBGUIEvent.CONTAINER_CONNECT
				, container, rootNode, uid); 
		EventInfrastructure.getEventInfrastructure().postConnectionEvent(evt);
	}
	
	/**
	 * Mirror of fireContainerConnected using CONTAINER_DISCONNECT, which ContainerEventHandler
	 * sends to onDisconnect.
	 */
	public static  void fireContainerDisconnected(Object src, IContainer container,
			IData[] rootNode, Object uid) {
		// 5: disconnected
		OBGUIConnectionEvent evt = new OBGUIConnectionEvent(src, OBGUIEvent.CONTAINER_DISCONNECT
				, container, rootNode, uid); 
		EventInfrastructure.getEventInfrastructure().postConnectionEvent(evt);
	}
	
	/**
	 * Context events need a java.awt.Component source and a cardinality of SINGLE or MULTIPLE.
	 * Anything else throws IllegalArgumentException before an event is posted. For example,
	 * cardinality 2 passes the source check but fails the second one.
	 */
	public static void fireInitialContextChanged(Object src, Object context, int cardinality) throws IllegalArgumentException
	{
		if(!(src instanceof java.awt.Component))
			throw new IllegalArgumentException("source should be a Component");
		if(cardinality != ContextChangeEvent.SINGLE && cardinality != ContextChangeEvent.MULTIPLE)
			throw new IllegalArgumentException("Invalid cardinality");
		// 16: initial context changed
		ContextChangeEvent evt = new ContextChangeEvent(src, OBGUIEvent.INITIAL_CONTEXT_CHANGED, context, cardinality);
		EventInfrastructure.getEventInfrastructure().postContextChangeEvent(evt);
	}

	/**
	 * Same checks as fireInitialContextChanged. The type is CURRENT_CONTEXT_CHANGED, which
	 * ContextChangeEventHandler passes to currentContextChanged.
	 */
	public static void fireCurrentContextChanged(Object src, Object context, int cardinality) throws IllegalArgumentException
	{
		if(!(src instanceof java.awt.Component))
			throw new IllegalArgumentException("source should be a Component");
		if(cardinality != ContextChangeEvent.SINGLE && cardinality != ContextChangeEvent.MULTIPLE)
			throw new IllegalArgumentException("Invalid cardinality");
		// 18: current context changed
		ContextChangeEvent evt = new ContextChangeEvent(src, OBGUIEvent.CURRENT_CONTEXT_CHANGED, context, cardinality);
		EventInfrastructure.getEventInfrastructure().postContextChangeEvent(evt);
	}

	/**
	 * Same checks again. SELECTION_CONTEXT_CHANGED ends up in selectionContextChanged.
	 */
	public static void fireSelectionContextChanged(Object src, Object context, int cardinality) throws IllegalArgumentException
	{
		if(!(src instanceof java.awt.Component))
			throw new IllegalArgumentException("source should be a Component");
		if(cardinality != ContextChangeEvent.SINGLE && cardinality != ContextChangeEvent.MULTIPLE)
			throw new IllegalArgumentException("Invalid cardinality");
		// 17: selection context changed
		ContextChangeEvent evt = new ContextChangeEvent(src, OBGUIEvent.SELECTION_CONTEXT_CHANGED, context, cardinality);
		EventInfrastructure.getEventInfrastructure().postContextChangeEvent(evt);
	}
	
	/**
	 * Overload that stores parentEvent in the event, so a receiver can find the cause through
	 * _getParentEvent. A null parent is accepted and simply stored.
	 */
	public static void fireInitialContextChanged(Object src, Object context, int cardinality, OBGUIEvent parentEvent) throws IllegalArgumentException
	{
		if(!(src instanceof java.awt.Component))
			throw new IllegalArgumentException("source should be a Component");
		if(cardinality != ContextChangeEvent.SINGLE && cardinality != ContextChangeEvent.MULTIPLE)
			throw new IllegalArgumentException("Invalid cardinality");
		ContextChangeEvent evt = new ContextChangeEvent(src, OBGUIEvent.INITIAL_CONTEXT_CHANGED, context, cardinality, parentEvent);
		EventInfrastructure.getEventInfrastructure().postContextChangeEvent(evt);
	}

	/**
	 * As the three-argument version, plus the parentEvent link.
	 */
	public static void fireCurrentContextChanged(Object src, Object context, int cardinality, OBGUIEvent parentEvent) throws IllegalArgumentException
	{
		if(!(src instanceof java.awt.Component))
			throw new IllegalArgumentException("source should be a Component");
		if(cardinality != ContextChangeEvent.SINGLE && cardinality != ContextChangeEvent.MULTIPLE)
			throw new IllegalArgumentException("Invalid cardinality");
		ContextChangeEvent evt = new ContextChangeEvent(src, OBGUIEvent.CURRENT_CONTEXT_CHANGED, context, cardinality, parentEvent);
		EventInfrastructure.getEventInfrastructure().postContextChangeEvent(evt);
	}

	/**
	 * As the three-argument version, plus the parentEvent link.
	 */
	public static void fireSelectionContextChanged(Object src, Object context, int cardinality, OBGUIEvent parentEvent) throws IllegalArgumentException
	{
		if(!(src instanceof java.awt.Component))
			throw new IllegalArgumentException("source should be a Component");
		if(cardinality != ContextChangeEvent.SINGLE && cardinality != ContextChangeEvent.MULTIPLE)
			throw new IllegalArgumentException("Invalid cardinality");
		ContextChangeEvent evt = new ContextChangeEvent(src, OBGUIEvent.SELECTION_CONTEXT_CHANGED, context, cardinality, parentEvent);
		EventInfrastructure.getEventInfrastructure().postContextChangeEvent(evt);
	}

	/**
	 * Turns a single selection into one context-change event. updateFlags is a bit set of VIEWS
	 * and ACTIONS, and VIEWS wins when both bits are set. So 3 or 1 fires a selection-context
	 * event, 2 fires a current-context event, and 0 fires nothing.
	 */
	public static void updateComponents(Object src, IData u, int updateFlags) {
		// An IView is replaced by its view component. That component must be a java.awt.Component,
		// or the fire methods throw IllegalArgumentException.
		if( src instanceof IView)
			// Get the ViewComponent
			src = ((IView)src).getViewComponent();
		
		// Update for only if the main frame is available
		if( FrameManager.getInstance().getMainFrame() == null)
			return;
		
		// Reached only once FrameManager has a main frame. Before that the call returns without
		// firing anything.
		if( (updateFlags & VIEWS) == VIEWS) {
			// Update VIP Views
			fireSelectionContextChanged(src, u, ContextChangeEvent.SINGLE);
		} else if( (updateFlags & ACTIONS) == ACTIONS) {
			fireCurrentContextChanged(src, u, ContextChangeEvent.SINGLE);			
		}		
	}

	/* Update on multiselection support */
	public static void updateOnMultiSelect(Object src,
										IMultiSelectCustomizer multiSelectCustomizer,
										Vector u,
										int updateFlags ) {
		// updateFlags is ignored; only the current context is updated
		fireCurrentContextChanged(src,u,ContextChangeEvent.MULTIPLE);
	}
	
	/**
	 * Fires the change notification for an object whose associated child state
	 * changes.
	 */
	public static void updateForChildChange(IData u) {
		// An XError from firing is written to the debug log and not rethrown, so the caller gets
		// no sign of failure.
		try {
			ChangeNotification.fireChangeNotification("event.vrts.dom" +
				".object.*.relation.child",u);
		} catch (XError err) {
			Debug.write(err);
		}
	}
	
	/**
	 * Fires the change notification for an object whose associated object state
	 * changes.
	 */
	public static void updateForObjectChange(IData u) {
		// Same pattern as updateForChildChange, with the data change topic.
		try {
			ChangeNotification.fireChangeNotification("event.vrts.dom" +
				".object.*.data.change",u);
		} catch (XError err) {
			Debug.write(err);
		}
	}

	/**
	 * Fires the change notification for an object whose associated parent state
	 * changes.
	 */
	public static void updateForParentChange(IData u) {
		// Same pattern, with the parent relation topic.
		try {
			ChangeNotification.fireChangeNotification("event.vrts.dom." +
				"object.*.relation.parent",u);
		} catch (XError err) {
			Debug.write(err);
		}
	}
	
	/**
	 * Fires the change notification for an object whose associated interface
	 * support changes.
	 */
	public static void updateForInterfaceChange(IData u) {
		// Same pattern, with the interface change topic. Any failure is logged only.
		try {
			ChangeNotification.fireChangeNotification("event.vrts.dom" +
				".object.*.interface.change",u);
		} catch (XError err) {
			Debug.write(err);
		}
	}
}
