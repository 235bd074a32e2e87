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

/**
 * Parameter editor that reports each confirmed value to listeners as an old/new pair.
 */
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

    public ParameterTextField(int x)
    {
        super(x);
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        // Stays 3 until setData replaces it with the parameter's own type.
        type = 3;
        eventListenerList = new EventListenerList();
        addActionListener(this);
    }

    public ParameterTextField(String s)
    {
        super(s);
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        type = 3;
        eventListenerList = new EventListenerList();
        addActionListener(this);
    }

    /**
     * Must follow setData, because param is dereferenced here. The event carries the previous
     * oldValue, and oldValue is updated only after listeners have run.
     */
    public void setValue(Object obj)
    {
        setText(obj.toString());
        fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, param.getParameterName(), oldValue, obj.toString()));
        oldValue = obj.toString();
    }

    public void setData(String s, Parameter parameter)
    {
        param = parameter;
        capName = s;
        String s1 = parameter.getDefaultValue();
        type = parameter.getType();
        // For type 1 the numeric document goes in before the default text is written, so the
        // default lands in the new document.
        if (type == 1)
            setDocument(new NumericTextListener());
        if (s1 != null)
            setText(s1.toString());
        // Recorded after the default is applied, so the first event reports the default as the old
        // value.
        oldValue = getText();
    }

    public String getEnteredValue()
    {
        return getText();
    }

    public void removeParameterValueChangeListener(ParameterValueChangeListener parametervaluechangelistener)
    {
        eventListenerList.remove(parameterValueChangeListenerClass == null ? (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass, parametervaluechangelistener);
    }

    public void addParameterValueChangeListener(ParameterValueChangeListener parametervaluechangelistener)
    {
        eventListenerList.add(parameterValueChangeListenerClass == null ? (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass, parametervaluechangelistener);
    }

    public void fireParameterValueChanged(ParameterValueChangeEvent parametervaluechangeevent)
    {
        Object aobj[] = eventListenerList.getListenerList();
        for (int i = aobj.length - 2; i >= 0; i -= 2)
        {
            if (aobj[i] != (parameterValueChangeListenerClass == null ? (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass))
                continue;
            ((ParameterValueChangeListener) aobj[i + 1]).parameterValueChanged(parametervaluechangeevent);
        }

    }

    /**
     * Fires on every Enter, even if the text is unchanged. Also needs setData first, or
     * param.getParameterName() throws NullPointerException.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        String s = getText();
	fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, param.getParameterName(), oldValue, s));
	oldValue = s;
    }

    static Class parameterValueChangeListenerClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
