package vrts.vxvm.ce.gui.util;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Ordered list of selected objects. Every mutator fires a VmObjectSelectionChangedEvent to
 * listeners in listenerList. The list stays null until the first clear, add, replace or set call
 * creates it.
 */
public class VmObjectSelection extends Observable {

  protected EventListenerList listenerList;

  private SelectionArrayList propsArrayList = null;
  
  public VmObjectSelection() {
    listenerList = new EventListenerList();
  }
  
  /**
   * Fires SELECTION_CLEARED even when no list exists yet. Unlike clearSelection, it leaves the
   * list null.
   */
  public synchronized void removeAllElements() {
      if(propsArrayList != null) {
          propsArrayList.removeAll();
      }
      selectionComplete(VmObjectSelectionChangedEvent.SELECTION_CLEARED);
  }
  
  private void selectionComplete(int type) {
    // When called from the synchronized mutators, listeners run on the mutating thread while this
    // object's lock is held. They may call back into this object on that thread, but other threads
    // block until dispatch ends.
    fireVmObjectSelectionChangedEvent(new VmObjectSelectionChangedEvent(this, this, type));
  }
  
  //
  // Method:    clearSelection
  // Purpose:   Clear selection list
  //
  public synchronized void clearSelection() {
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    } else {
      propsArrayList.removeAll();
    }
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_CLEARED);
  }
  
  //
  // Method:    addSelection(Vector)
  // Purpose:   Add selection to list and notify listeners
  //
  public synchronized void addSelection(Vector p) {
    int numProps,i;
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    // Duplicates are appended as-is, and an empty input still fires SELECTION_ADDED.
    numProps = p.size();
    for(i = 0; i < numProps; i++) {
      propsArrayList.add(p.elementAt(i));
    }
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_ADDED);
  }
  
  //
  // Method:    addSelection(ArrayList)
  // Purpose:   Add selection to list and notify listeners
  //
  public synchronized void addSelection(ArrayList p) {
    int numProps,i;
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    numProps = p.size();
    for(i = 0; i < numProps; i++) {
      propsArrayList.add(p.get(i));
    }
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_ADDED);
  }
  
  //
  // Method:    addSelection(VmObject)
  // Purpose:   Add selection to list
  //
  public synchronized void addSelection (VmObject p) {
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    propsArrayList.add(p);
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_ADDED);
  }
  
    /**
     * Add an object to the selection list at a specified index
     */
    public synchronized void insertSelectionAt(VmObject p, int index){
	if(propsArrayList == null) {
	    propsArrayList = new SelectionArrayList();
	}
	// The index must be within 0 to size(), or ArrayList.add throws IndexOutOfBoundsException.
	propsArrayList.add(index, p);
	selectionComplete(VmObjectSelectionChangedEvent.SELECTION_ADDED);
    }
    
  //
  // Method: replaceSelection(Vector)
  // Purpose: Replace current selection with specified selection list
  //          list
  public synchronized void replaceSelection(Vector p) {
    int numProps,i;
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    // clear current
    propsArrayList.removeAll();
    
    numProps = p.size();
    for(i = 0; i < numProps; i++) {
      propsArrayList.add(p.elementAt(i));
    }
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REPLACE);
  }
  
  //
  // Method: replaceSelection(ArrayList)
  // Purpose: Replace current selection with specified selection list
  //          list
  public synchronized void replaceSelection(ArrayList p) {
    int numProps,i;
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    // clear current
    propsArrayList.removeAll();
    
    numProps = p.size();
    for(i = 0; i < numProps; i++) {
      propsArrayList.add(p.get(i));
    }
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REPLACE);
  }
  
  //
  // Method: replaceSelection(VmObject)
  // Purpose: Replace current selection with specified selection list
  //          list
  public synchronized void replaceSelection (VmObject p) {
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    // clear current
    propsArrayList.removeAll();
    
    propsArrayList.add(p);
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REPLACE);
  }
  
  //
  // Method:    removeSelection (int)
  // Purpose:   removes the selected property at index.
  //
  public synchronized void removeSelection(int index) {
    if(propsArrayList == null) {
          return;
    }
    
    int size = propsArrayList.size();
    
    // An out-of-range index is ignored, and no event is fired.
    if(index < 0 || index > size - 1) {
          return ;
    }
    
    propsArrayList.remove(index);
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REMOVED);
  }
  
  //
  // Method:    removeSelection (VmObject)
  // Purpose:   removes the specified selected property.
  //
  public synchronized void removeSelection(VmObject prop) {
    if(propsArrayList == null) {
      return;
    }
    
    if(prop == null) {
          return;
    }
    
    // Scans from the end, so only the last equal entry is removed. The event fires even when
    // nothing matched.
    for(int i = propsArrayList.size() - 1; i >= 0; i--) {
      if(prop.equals(propsArrayList.get(i))) {
	propsArrayList.remove(i);
	break;
      }
    }
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REMOVED);
  }
  
  //
  // Method:    removeSelection (Vector)
  // Purpose:   Removes the specified selected properties.
  //
  public synchronized void removeSelection(Vector prop) {
    if(propsArrayList == null) {
      return;
    }
    
    if(prop == null) {
          return;
    }
    
    // Each element goes through the single-object overload, which fires its own SELECTION_REMOVED,
    // plus one more here. Three non-null elements give four events. Elements must be VmObject or
    // the cast throws.
    int numProps = prop.size();
    for(int i = 0; i < numProps; i++)
      removeSelection((VmObject)prop.elementAt(i));
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REMOVED);
  }
  
  //
  // Method:    removeSelection (ArrayList)
  // Purpose:   Removes the specified selected properties.
  //
  public synchronized void removeSelection(ArrayList prop) {
    if(propsArrayList == null) {
      return;
    }
    
    // Same per-element events and VmObject cast as the Vector form.
    int numProps = prop.size();
    for(int i = 0; i < numProps; i++)
      removeSelection((VmObject)prop.get(i));
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REMOVED);
  }
  
  //
  // Method: setSelection
  // Purpose: Replace current selection with the specified object
  //
  public synchronized void setSelection(VmObject p) {
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    // clear current
    propsArrayList.removeAll();
    propsArrayList.add(p);
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REPLACE);
  }
  //
  // Method: setSelection(VmObject[])
  // Purpose: Replace current selection with the specified objects
  //
  public synchronized void setSelection(VmObject[] p) {
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    // clear current
    propsArrayList.removeAll();
    
    for(int i = 0; i < p.length; i++) {
          propsArrayList.add(p[i]);
    }
    
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REPLACE);
  }
  
  //
  // Method: setSelection(Vector)
  // Purpose: Replace current selection with the specified objects
  //
  public synchronized void setSelection(Vector p) {
    int numProps,i;
    if(propsArrayList == null) {
      propsArrayList = new SelectionArrayList();
    }
    
    // clear current
    propsArrayList.removeAll();
    
    numProps = p.size();
    for(i = 0; i < numProps; i++) {
      propsArrayList.add(p.elementAt(i));
    }
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REPLACE);
  }
  
  //
  // Method: setSelection(ArrayList p)
  // Purpose: Replace current selection with a copy of the specified list
  //
  public synchronized void setSelection(ArrayList p) {
    // Any ArrayList is copied into a new SelectionArrayList. The copy is shallow, so later changes
    // to p do not reach the selection.
    propsArrayList = new SelectionArrayList();
    propsArrayList.addAll(p);
    selectionComplete(VmObjectSelectionChangedEvent.SELECTION_REPLACE);
  }
  
  //
  // Method:    getNumSelected
  // Purpose:   returns count of selected objects.
  //
  private synchronized int getNumSelected() {
    if(propsArrayList == null) {
      return 0;
    }
    
    return propsArrayList.size();
  }
  
  //
  // Method:    size()
  // Purpose:   used to get number of items in selection
  //
  public synchronized int size() {
    return getNumSelected();
  }
  
  //
  // Method:    isSelected
  // Purpose:   returns true if the specified selection is in the list
  //
  public synchronized boolean isSelected(VmObject p) {
    if(propsArrayList == null) {
      return false;
    }
    
    return propsArrayList.contains(p);
  }
  
  //
  // Method:    getSelectionProperties
  // Purpose:   Returns an instance of ArrayList, containing selected VmObjects
  //
  public synchronized ArrayList getSelectionProperties() {
    // Returns null, not an empty list, when nothing is selected, also before the list exists.
    if(propsArrayList == null || propsArrayList.size() == 0) {
          return null;
    }
    
    // Shallow copy: callers may change the returned list freely, but its elements are the selected
    // objects themselves.
    return (ArrayList) propsArrayList.clone();
  }
  
  //
  // Method: getSelectionPropertiesVector()
  // Purpose: creates a Vector containing VmObjects and returns it.
  //          Does not return the selection itself
  //
  public synchronized Vector getSelectionPropertiesVector() {
    int numProps = getNumSelected();
    
    if(numProps == 0) {
      return null;
    }
    Vector v = new Vector(numProps);
    
    for(int i = 0; i < numProps; i++) {
      // Every element must be a VmObject. The Vector and ArrayList add overloads accept any
      // element type.
      v.addElement((VmObject)propsArrayList.get(i));
    }
    
    return v;
  }
  
  //
  // Method: getSelectionIdataVector
  // Purpose: Returns a Vector containing the data from the 
  //          VmObject objects in the internal selection vector.
  //
  public synchronized Vector getSelectionIdataVector() {
    int numProps = getNumSelected();
    
    if(numProps == 0) {
      return null;
    }
    Vector v = new Vector(numProps);
    
    for(int i = 0; i < numProps; i++) {
      v.addElement(((VmObject)propsArrayList.get(i)).getIData());
    }
    
    return v;
  }
  
  //
  // Method: getSelectionIdata
  // Purpose: Returns an ArrayList containing the data from the
  //          VmObject objects in the internal selection list.
  //
  public synchronized ArrayList getSelectionIdata() {
    int numProps = getNumSelected();
    
    if(numProps == 0) {
      return null;
    }
    // Returned as a SelectionArrayList, so it can be passed straight to setSelection(ArrayList).
    ArrayList v = new SelectionArrayList(numProps);
    
    for(int i = 0; i < numProps; i++) {
      v.add(((VmObject)propsArrayList.get(i)).getIData());
    }
    
    return v;
  }
  
  //
  // Method: getPropertyAt(int i)
  // Purpose: Returns the VmObject for the i-th object
  //          Returns null in case of error
  //
  public synchronized VmObject getPropertyAt(int i) {
    if(propsArrayList == null || propsArrayList.size() == 0) {
      return null;
    } else if(i > propsArrayList.size() - 1 || i < 0) {
      return null;
    }
    
    return (VmObject)propsArrayList.get(i);
  }
  
  //
  // Method: getDataAt(int i)
  // Purpose: Returns the IData for the i-th object
  //          Returns null in case of error
  //
  public synchronized IData getDataAt(int i) {
    if(propsArrayList == null || propsArrayList.size() == 0) {
      return null;
    } else if(i > propsArrayList.size() - 1 || i < 0) {
      return null;
    }
    
    return ((VmObject)propsArrayList.get(i)).getIData();
  }
  
  //
  // Method: getObjectIdsVector
  // Purpose: Returns VxObjID for all objects in selection
  //
  public synchronized Vector getObjectIdsVector() {
    int numProps = getNumSelected();
    
    if(numProps == 0) {
      return null;
    }
    Vector v = new Vector();
    VmObject objGui;
    VxObjID id;
    for(int i = 0; i < numProps; i++) {
      objGui = (VmObject)(propsArrayList.get(i));
      // Objects without an id are skipped, so the result can be shorter than size() and its
      // positions need not match selection indices.
      if((id = objGui.getId()) != null) {
	v.addElement(id);
      }
    }
    
    return v;
  }
  
  //
  // Method: getObjectIds
  // Purpose: Returns VxObjID for all objects in selection
  //
  // @return This method returns an ArrayList object, even
  // though it is named getObjectIds() as opposed getObjectIdsArrayList().
  //
  public synchronized ArrayList getObjectIds() {
    int numProps = getNumSelected();
    
    if(numProps == 0) {
      return null;
    }
    
    ArrayList v = new SelectionArrayList();
    VmObject objGui;
    VxObjID id;
    for(int i = 0; i < numProps; i++) {
      objGui = (VmObject)(propsArrayList.get(i));
      if((id = objGui.getId()) != null) {
	// Same skipping of null ids as getObjectIdsVector.
	v.add(id);
      }
    }
    
    return v;
  }
  
  //
  // Method: getObjectIdAt(int i)
  // Purpose: Returns the VxObjID for the i-th object
  //          Returns null in case of error
  //
  public synchronized Object getObjectIdAt(int i) {
    // Like getPropertyAt, a missing list yields null.
    if(propsArrayList == null || i > propsArrayList.size() - 1 || i < 0) {
      return null;
    }
    
    return ((VmObject)propsArrayList.get(i)).getId();
  }

    /**
     * Returns the live list, not a copy, and may return null.
     */
    protected synchronized ArrayList getSelectionArrayList(){
	return propsArrayList;
  }
  
  //
  // Listener handling.
  //
  public synchronized void addVmObjectSelectionChangedListener(VmObjectSelectionChangedListener l) {
    listenerList.add(VmObjectSelectionChangedListener.class, l);
  }
  
  public synchronized void removeVmObjectSelectionChangedListener(VmObjectSelectionChangedListener l) {
    listenerList.remove(VmObjectSelectionChangedListener.class, l);
  }

  public void fireVmObjectSelectionChangedEvent(VmObjectSelectionChangedEvent evt) {
      // getListenerList holds alternating class and listener entries. The assignability test skips
      // the Class entries. The array is not changed by later adds or removes, so those take effect
      // on the next fire.
      Object [] listeners = listenerList.getListenerList();
      for (int i = 0; i < listeners.length; i++) {
	  if (VmObjectSelectionChangedListener.class.
	      isAssignableFrom(listeners[i].getClass()))
	      {
		  VmObjectSelectionChangedListener l =
		      (VmObjectSelectionChangedListener) listeners[i];
		  l.selectionChanged(evt);
      }
      }  
  }

    /**
     * String representation of object for convenience in debugging.
    */
    public String toString(){
      String name; 
      VmObject prop;
      // Output looks like "VmObjectSelection[0,vol1+1,vol2+]".
      int numSelected= getNumSelected();
      StringBuffer str = new StringBuffer();
      
      str.append("VmObjectSelection[");
      for (int i= 0; i < numSelected; i++){
          prop = getPropertyAt(i);
          if( prop == null){
              name = "null";
          }
          else{
              name = prop.getName();
          }
          str.append(i).append(",");
          str.append(name).append("+");
      }	
      str.append("]");

      return str.toString();
    }


}
