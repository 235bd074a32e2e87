package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.event.ModelEvent;
import vrts.salloc.annotation.event.ModelEventListener;
import vrts.salloc.common.AnnotationHandler;

/**
 * The utility class where all annotation operation with respect to
 * LUNs, annotation objects and properties can be done.  All Code
 * related to Model is in this class
 * <p>
 *
 */


public class AnnotationModel implements IDatabaseListener, AnnotationModelInterface {

    private ResourceBundle bundle = ResourceBundle.getBundle(
        "vrts/salloc/i18n/AllocatorProperties");

    //member variables
    protected long eventId; // id of this listener

    /**
     * ArrayList of LUNS as AnnotationObjects.
     */
    protected ArrayList lunList;
    protected EventListenerList listenerList; // these are the listeners

    //The handler
    protected AnnotationHandler annotationHandler;

    /**
     * Creates a AnnotationModel
     *
     * @param container IContainer
     * @exception XError
     */
    public AnnotationModel(IContainer container)
        throws XError {

        IData data = null;

        // The container must return at least one provider object; an empty result throws from
        // elementAt before the null test, which only catches a null first element.
        data = (IData)container.getObjects(bundle.getString("ATTRIBUTE_PROVIDER_TYPE")).elementAt(0);

        if(data == null) {
            throw new IllegalArgumentException("No annotation provider!!!");
        } else {
            annotationHandler = new AnnotationHandler(data);
        }

        // The id returned by getId comes from a Random seeded with the current time.
        Date d = new Date();
        Random r = new Random(d.getTime());
        eventId = r.nextLong();

        listenerList = new EventListenerList();

        // Registers for every event type; the callbacks below ignore them.
        container.registerForEvent(this, "*");

        //initialize the list
        lunList = new ArrayList();
    }

    /**
     * This returns the list of LUNs, which are AnnotationObjects
     * in the current Model
     *
     * @return lunList
     */
    public ArrayList getAnnotationObjects() {
        // The live list is returned, so changes made through it bypass the model events.
        return lunList;
    }

    /**
     * Sets the collection of AnnotationObjects that an AnnotationModel
     * contains and notifies the listeners that the model was refreshed.
     * A null list is ignored.
     *
     * @param newList The list of AnnotationObjects to be set
     */
    public void setAnnotationObjects(ArrayList newList) {
        if(newList != null) {
            // The list is kept by reference, not copied.
            lunList = newList;
            fireModelRefreshed(new ModelEvent(this));
        }
    }

    /**
     * Get All properties of a Annotation object
     *
     * @param luid the LUIdentifier of the LUN as string
     * @return All Properties of the LU as HashMap Object
     */
    public HashMap getProperties(String luid) {
        // Null when no object has this identifier.
        HashMap properties = null;
        AnnotationObject ao = getAnnotationObject(luid);

        if(ao != null) {
            properties = ao.getProperties();
        }

        return properties;
    }

    /**
     * Get a single property of a Annotation object
     *
     * @param luid the LUIdentifier of the LUN
     * @param pName the PropertyName as string
     * @return the property, or null if the LU or the property is not found
     */
    public PropertyObject getProperty(String luid, String pName) {
        PropertyObject po = null;
        AnnotationObject ao = getAnnotationObject(luid);

        if(ao != null) {
            po = ao.getProperty(pName);
        }

        return po;
    }

    /**
     * Is pname is a valid property of any AnnotationObjects
     * in the model
     *
     * @param pName the PropertyName as String
     * @return true if valid, else false
     */
    public boolean isValidProperty(String pName) {
        boolean result = false;
        // loop through lunList and check for validity
        AnnotationObject ao;

        // Scans in list order and stops at the first object that has the property.
        for(Iterator i = lunList.iterator(); i.hasNext(); ) {
            ao = (AnnotationObject)i.next();

            if(isValidPropertyOfObject(ao.getUniqueIdentifier(),
                pName)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Is pValue is a valid value of the pname for any AnnotationObject
     * in the model
     *
     * @param pName the PropertyName as String
     * @param pValue the PropertyValue as String
     * @return true if valid, else false
     */
    public boolean isValidProperty(String pName, String pValue) {
        boolean result = false;
        // loop through lunList and check for validity
        AnnotationObject ao;

        for(Iterator i = lunList.iterator(); i.hasNext(); ) {
            ao = (AnnotationObject)i.next();

            if(isValidPropertyOfObject(ao.getUniqueIdentifier(), pName,
                pValue)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Is pname is a valid property for luid
     * Return false if the AnnotationObject does not exist
     * or if pname is not a valid property
     *
     * @param luid the LUIdentifier of the LUN as string
     * @param pName the PropertyName as String
     * @return true if valid, else false
     */
    public boolean isValidPropertyOfObject(String luid, String pName) {
        boolean result = false;
        AnnotationObject ao = getAnnotationObject(luid);

        if(ao != null) {
            result = ao.isValidAttribute(pName);
        }

        return result;
    }

    /**
     * Is pValue is a valid value of the pname for AnnotationObject with
     * identifier luid
     * Return false if the AnnotationObject does not exist or if pname
     * is not a valid property or if pValue is not a valid value
     * of pName
     *
     * @param luid the LUIdentifier as string
     * @param pName the PropertyName as String
     * @param pValue the PropertyValue as String
     * @return true if valid, else false
     */
    public boolean isValidPropertyOfObject(String luid, String pName,
        String pValue) {
        boolean result = false;
        AnnotationObject ao = getAnnotationObject(luid);

        if(ao != null) {
            result = ao.isValidAttribute(pName, pValue);
        }

        return result;
    }

    /**
     * This returns the annotation object whose unique identifier
     * equals luid.
     *
     * @param luid id of the LUN
     * @return the matching annotation object, or null if none is found
     */
    public AnnotationObject getAnnotationObject(String luid) {
        AnnotationObject result = null;
        AnnotationObject ao;

        // Linear scan; when identifiers repeat, the first match wins.
        for(Iterator i = lunList.iterator(); i.hasNext(); ) {
            ao = (AnnotationObject)i.next();

            if(ao.getUniqueIdentifier().equals(luid)) {
                result = ao;
                break;
            }
        }

        return result;
    }

    /**
     * This finds the common properties which all the LUNS
     * in the collection have.  The definition
     * of common in this method are, a)common in name and b)
     * common in value.  If lunid1 has a property and lunid2 has
     * the same property (same name) but with a different value
     * when compared these will not be treated as common.
     *
     * @param lunlist ArrayList of annotation objects
     * @return the collection of common values; empty if lunlist is
     * null or empty or if no values are common
     */
    public ArrayList getCommonProperties(ArrayList lunlist) {
        // Common means equal under PropertyObject's equals and hashCode, since the map values are
        // intersected as sets. If that equality covers name and value, {x=1, y=2} and {x=1, y=3}
        // give {x=1}. Result order is unspecified.
        ArrayList result = new ArrayList();

        if(lunlist != null) {
            int size = lunlist.size();

            if(size == 0) {
                return result;
            }

            // get the list of properties for the first LUN
            HashMap firstMap = ((AnnotationObject)lunlist.get(0)).getProperties();
            // There cannot be duplicates
            HashSet commonProperties = new HashSet(firstMap.values());

            for(int i = 1; i < size; i++) {
                // get the list of properties for the ith LUN
                HashMap map = ( (AnnotationObject)lunlist.get(i)).getProperties();
                // keep only those properties that are common to both
                commonProperties.retainAll(map.values());
            } // end of loop

            result.addAll(commonProperties);
        }

        return result;
    } // getCommonProperties

    /**
     * This sets common properties for the annotation objects
     * in luidList.  Properties that are currently common to all
     * the objects but are not in 'props' are deleted from each object;
     * properties in 'props' that are not already common are added
     * to each object.  Nothing is done if 'props' is null.
     *
     * @param props collection of property objects
     * @param luidList collection of annotation objects
     * @throws XError
     */
    public void setLUNProperties(ArrayList props, ArrayList luidList)
        throws XError {
        // Computed from luidList before props is checked; a null luidList yields an empty list
        // here.
        ArrayList allCommonProperties = getCommonProperties(luidList);

        if(props == null) {
            // do nothing
            return;
        } else if(allCommonProperties == null) {
            // should never occur
            allCommonProperties = new ArrayList(); // the intersection is zero
        }

        // common properties that are to be removed
        HashSet removedProperties = new HashSet(allCommonProperties);

        // requested properties that are to be added
        HashSet addedProperties = new HashSet(props);

        // common properties that are also requested and stay unchanged
        HashSet keptProperties = new HashSet(allCommonProperties);

        // Kept is common intersected with requested; removed is common minus kept, added is
        // requested minus kept. With common {a, b} and props {b, c}: kept {b}, removed {a}, added
        // {c}. Kept must be built before the other two are reduced.
        retainAll(keptProperties, addedProperties);

        removeAll(removedProperties, keptProperties);

        removeAll(addedProperties, keptProperties);

        AnnotationObject ao;
        // osetNewProperties holds the properties to delete, osetOldProperties those to add.
        ArrayList osetNewProperties = new ArrayList(removedProperties);
        ArrayList osetOldProperties = new ArrayList(addedProperties);

        // Deletion runs before addition because both key by name: a property replaced by one of
        // the same name but a new value would otherwise be removed right after being added.
        for(Iterator it = luidList.iterator(); it.hasNext(); ) {
            ao = (AnnotationObject)it.next();

            // delete the removed properties
            annotationHandler.deleteLUNProperty(ao, osetNewProperties);
            // The handler call runs before the local map changes, so an XError leaves this and
            // later objects unchanged locally while earlier ones are already changed.
            ao.deleteProperties(osetNewProperties);

            // new Properties
            annotationHandler.addLUNProperty(ao, osetOldProperties);
            ao.addProperties(osetOldProperties);

        }

        // One change event for the whole call, carrying the removed and added sets.
        fireModelChanged(new ModelEvent(this, removedProperties, addedProperties));

    } // setLUNProperties

    /**
     * Adds an event listener for Model Events.
     *
     * @param listener an event listener for the Model Events
     *
     */
    public void addModelEventListener(ModelEventListener listener) {
        // EventListenerList keys entries by class; the Class is looked up once and cached in the
        // static field.
        listenerList.add(modelEventListenerClass != null ? modelEventListenerClass
            : (modelEventListenerClass = classForName(
            "vrts.salloc.annotation.event.ModelEventListener")), listener);
    }

    /**
     * Removes an event listener for Model Events.
     *
     * @param listener an event listener for the Model Events
     */
    public void removeModelEventListener(ModelEventListener listener) {
        listenerList.remove(modelEventListenerClass != null ?
            modelEventListenerClass : (modelEventListenerClass =
            classForName(
            "vrts.salloc.annotation.event.ModelEventListener")), listener);
    }

    // Called when the model is refreshed
    protected void fireModelRefreshed(ModelEvent e) {
        Object[] listeners = listenerList.getListenerList();

        // Entries alternate class and listener, so the walk steps by two from the end and the last
        // listener added is told first; three listeners give indices 4, 2, 0.
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] == (modelEventListenerClass != null ?
                modelEventListenerClass : (modelEventListenerClass =
                classForName(
                "vrts.salloc.annotation.event.ModelEventListener")))) {
                ((ModelEventListener)listeners[i + 1]).modelRefreshed(e);
            }
        }
    }

    // Called when the model is changed but not refreshed
    protected void fireModelChanged(ModelEvent e) {
        Object[] listeners = listenerList.getListenerList();

        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] == (modelEventListenerClass != null ?
                modelEventListenerClass : (modelEventListenerClass =
                classForName(
                "vrts.salloc.annotation.event.ModelEventListener")))) {
                ((ModelEventListener)listeners[i + 1]).modelChanged(e);
            }
        }
    }

    // simple utility functions

    public boolean retainAll(Collection c1, Collection c2) {
        boolean modified = false;
        Iterator e = c1.iterator();

        while(e.hasNext()) {
            if(!contains(c2, e.next())) {
                e.remove();
                modified = true;
            }
        }

        return modified;
    }

    public boolean removeAll(Collection c1, Collection c2) {
        boolean modified = false;
        Iterator e = c1.iterator();

        while(e.hasNext()) {
            if(contains(c2, e.next())) {
                e.remove();
                modified = true;
            }
        }

        return modified;
    }

    /**
     * A null element matches only null; anything else matches by o.equals.
     */
    public boolean contains(Collection c1, Object o) {
        Iterator e = c1.iterator();

        if(o == null) { // deal with null values

            while(e.hasNext()) {
                if(e.next() == null) {
                    return true;
                }
            }

            return false;
        } else {
            while(e.hasNext()) {
                if(o.equals(e.next())) {
                    return true;
                }
            }

            return false;
        }
    }

    // interface implementations
    // IDataBaseListener
    public void onConnectionBreak(IContainer container) {
    }

    public void onEvent(EventNotification events) {
    }

    public long getId() {
        return eventId;
    }

    // Not implemented
    public void onChange(ChangeNotification ocn) {
    }

    /**
     * The checked exception becomes an Error, so callers need no try block.
     */
    static Class classForName(String className) {
        Class rc = null;

        try {
            rc = Class.forName(className);
        }

        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        return rc;
    }

    static Class modelEventListenerClass;
}
