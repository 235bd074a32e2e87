package vrts.salloc.common.ui;

/**
 * Interface that any component which wants to participate in the
 * drag and drop process should implement
 */

public interface DNDComponentInterface {

/** 
 * Method to enable adding an element on the component
 */

public void addElement( Object element );

/** 
 * Method to enable removing elements on the component
 */
public void removeElement();

}
