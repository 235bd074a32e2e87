/*
 * Carries one parameter's old and new value, with the capability and parameter names it belongs
 * to, from the source component to ParameterValueChangeListener.parameterValueChanged.
 */
package vrts.salloc.common.ui.event;

import java.awt.Component;
import java.util.EventObject;

public class ParameterValueChangeEvent extends EventObject {

    private Object oldValue;
    private Object newValue;
    private String capName;
    private String paramName;

    /**
     * Creates a <code>ParameterValueChangeEvent</code> object.
     * @param comp the <code>Component</code> object that originated the event
     */
    public ParameterValueChangeEvent ( 
	Component comp, 
	String capName,
	String paramName,
	Object oldValue,
	Object newValue) {
	// EventObject rejects a null source with IllegalArgumentException, so comp must be non-null.
	super(comp);

	this.capName = capName;
	this.paramName = paramName;
	this.oldValue = oldValue;
	this.newValue = newValue;
    }

    public String getCapName() {
	return capName;
    }

    public String getParamName() {
	return paramName;
    }

    public Object getOldValue() {
	return oldValue;
    }

    public Object getNewValue() {
	return newValue;
    }
}
