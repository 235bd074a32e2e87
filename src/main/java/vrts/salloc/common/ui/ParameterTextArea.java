/*
 * Two-row, twenty-column text area whose raw text is the parameter value. setData shows the
 * parameter's default text without notifying anyone, while setValue replaces the text and reports
 * old and new text to registered ParameterValueChangeListener instances.
 */
package vrts.salloc.common.ui;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VTextArea;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

public class ParameterTextArea extends VTextArea implements ParameterComponentInterface
{
    public ParameterTextArea()
    {
	super(2, 20);
	eventListenerList = new EventListenerList();
    }

    public String getEnteredValue()
    {
	return getText();
    }

    public void setData(String capName, Parameter param)
    {
	String val = param.getDefaultValue();
	this.capName = capName;
	paramName = param.getParameterName();
	// A null default leaves whatever text the area already holds.
	if (val != null)
	{
	    setText(val.toString());
	}
    }

    public void setValue(Object obj)
    {
	// Throws NullPointerException for a null argument. The listeners get the text it replaces
	// as old value.
	oldValue = getText();
	setText(obj.toString());
	fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, paramName, oldValue, obj.toString()));
    }

    public void removeParameterValueChangeListener(ParameterValueChangeListener listener)
    {
	eventListenerList.remove(parameterValueChangeListenerClass == null ? 
	(parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass, listener);
    }

    public void addParameterValueChangeListener(ParameterValueChangeListener listener)
    {
	eventListenerList.add(parameterValueChangeListenerClass == null ? 
	(parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass, listener);
    }

    public void fireParameterValueChanged(ParameterValueChangeEvent evt)
    {
	Object aobj[] = eventListenerList.getListenerList();
	// Class and listener pairs are walked back from the last pair, so listeners run in reverse
	// registration order and pairs of any other class are skipped.
	for (int i = aobj.length - 2; i >= 0; i -= 2)
	{
	    if (aobj[i] != (parameterValueChangeListenerClass == null ? 
	    (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass))
		continue;
	    ((ParameterValueChangeListener) aobj[i + 1]).parameterValueChanged(evt);
	}
    }

    private EventListenerList eventListenerList;
    private String capName;
    /**
     * Holds only the text captured by the latest setValue call; nothing else in this class reads
     * it.
     */
    private String oldValue;
    private String paramName;

    /**
     * Filled on first use by the add, remove or fire methods through classForName and then shared
     * by every instance.
     */
    static Class parameterValueChangeListenerClass;

    static Class classForName(String s)
    {
	try
	{
	    return Class.forName(s);
	} catch (ClassNotFoundException classnotfoundexception)
	{
	    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
    }

}
