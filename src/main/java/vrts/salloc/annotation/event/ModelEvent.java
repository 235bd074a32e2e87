package vrts.salloc.annotation.event;

import java.util.EventObject;
import java.util.HashSet;

import vrts.salloc.annotation.AnnotationModelInterface;

/**
* Event fired whenever the Annotation Model changes.
*/
public class ModelEvent extends EventObject {
    
    private HashSet delAttributes;

    private HashSet addedAttributes;
    
    /**
     * Constructor for <code>ModelEvent</code>.
     * It is assumed that whole model is refreshed, so null is used for added and deleted
     * sets.
     * @param source	The model responsible for firing this event
     */
    public ModelEvent(AnnotationModelInterface source) {
	// Null added and deleted sets mean the whole model was refreshed, so listeners must handle
	// null from both getters.
	this(source, null, null);
    }
    
    /**
     * Constructor for <code>ModelEvent</code>.
     * @param source	The model responsible for firing this event
     * @param delAttrs	The set of deleted attributes
     * @param addAttrs	The set of added/modified attributes
     */
    public ModelEvent(AnnotationModelInterface source, 
			HashSet delAttrs, HashSet addAttrs) {
	super(source);
	// The sets are stored as given, not copied; either may be null.
	delAttributes = delAttrs;
	addedAttributes = addAttrs;
    }

    /**
     * Used to get the deleted attributes incase of a upadte.
     * @return HashSet containing the deleted attributes
     */
    public HashSet getDelAttributes() {
	// Null when the event was built with the one-argument constructor.
	return delAttributes;
    }

    /**
     * Used to get the added attributes incase of a upadte.
     * @return HashSet containing the added attributes
     */
    public HashSet getAddedAttributes() {
	return addedAttributes;
    }
}
