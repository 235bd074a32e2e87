/*
 * Single-line text field that edits one capability parameter and reports each commit to registered
 * ParameterValueChangeListener instances. It listens to its own action events, so pressing Enter,
 * like setValue, fires an event carrying the previously reported text and the current text, after
 * which oldValue advances. setData must run before either of those, because both read the
 * parameter name from the stored Parameter.
 */
package vrts.salloc.common.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VTextField;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class ParameterTextField extends VTextField
    implements ParameterComponentInterface, ActionListener
{

    private AllocatorResource bundle;
    private int type;
    private Parameter param;
    private EventListenerList eventListenerList;
    private String capName;
    private String oldValue;

    public ParameterTextField()
    {
        this(10);
    }

    public ParameterTextField(int columns)
    {
        super(columns);
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        // Type keeps this starting value until setData copies the parameter's type.
        type = 3;
        eventListenerList = new EventListenerList();
        addActionListener(this);
    }

    public ParameterTextField(String text)
    {
        super(text);
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        type = 3;
        eventListenerList = new EventListenerList();
        addActionListener(this);
    }

    public void setValue(Object value)
    {
        setText(value.toString());
        // The event goes out before oldValue advances, so listeners see the text reported last
        // time as old; setting the same text twice still fires.
        fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, param.getParameterName(), oldValue, value.toString()));
        oldValue = value.toString();
    }

    public void setData(String capabilityName, Parameter parameter)
    {
        param = parameter;
        capName = capabilityName;
        String defaultValue = parameter.getDefaultValue();
        type = parameter.getType();
        // Only type 1 swaps in a NumericTextListener document; other types keep the current
        // document.
        if (type == 1)
            setDocument(new NumericTextListener());
        if (defaultValue != null)
            setText(defaultValue.toString());
        // Seeds oldValue with the shown text, the default or, when the default is null, any text
        // already present, so the first Enter reports a real old value.
        oldValue = getText();
    }

    public String getEnteredValue()
    {
        return getText();
    }

    public void removeParameterValueChangeListener(ParameterValueChangeListener listener)
    {
        eventListenerList.remove(parameterValueChangeListenerClass == null ? (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass, listener);
    }

    public void addParameterValueChangeListener(ParameterValueChangeListener listener)
    {
        eventListenerList.add(parameterValueChangeListenerClass == null ? (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass, listener);
    }

    public void fireParameterValueChanged(ParameterValueChangeEvent event)
    {
        Object listeners[] = eventListenerList.getListenerList();
        // Class and listener pairs are walked from the end, so listeners run in reverse
        // registration order; pairs of any other class are skipped.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] != (parameterValueChangeListenerClass == null ? (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass))
                continue;
            ((ParameterValueChangeListener) listeners[i + 1]).parameterValueChanged(event);
        }

    }

    public void actionPerformed(ActionEvent actionevent)
    {
        String text = getText();
	// Fires on every Enter, even when the text is unchanged since the last report.
	fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, param.getParameterName(), oldValue, text));
	oldValue = text;
    }

    /**
     * Resolved lazily by the add, remove and fire methods and shared across instances.
     */
    static Class parameterValueChangeListenerClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
