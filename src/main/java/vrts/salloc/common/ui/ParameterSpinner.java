package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.event.EventListenerList;

import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * Text field with up/down buttons that keeps an integer value within minimum..maximum, which
 * default to 0..100 until setData reads a range.
 */
public class ParameterSpinner extends VPanel implements ParameterComponentInterface
{
    private VTextField textField;
    private Spinner spinner;
    private EventListenerList eventListenerList;
    private String capName;
    private String paramName;

    private int maximum = 100;
    private int minimum = 0;
    private int value = 0;

    public ParameterSpinner()
    {
	eventListenerList = new EventListenerList();
	textField = new VTextField(3);
	textField.setDocument(new NumericTextListener());
	textField.setText(String.valueOf(value));
	textField.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent ev)
	    {
		// Runs on Enter. Unparsable text puts back the last value. The result is then clamped to
		// the range: with maximum 100, typing 250 gives value 100 and the field shows 100.
		String s = textField.getText();
		try
		{
		    Integer i = new Integer(s);
		    value = i.intValue();
		} catch (NumberFormatException ei)
		{
		    textField.setText(String.valueOf(value));
		}
		if (value > maximum)
		{
		    value = maximum;
		    textField.setText(String.valueOf(maximum));
		}
		if (value < minimum)
		{
		    value = minimum;
		    textField.setText(String.valueOf(minimum));
		}
	    }
	});
	spinner = new Spinner();
	JButton jbup = spinner.getIncrementButton();
	JButton jbdown = spinner.getDecrementButton();
	jbup.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent ev)
	    {
		// The typed text, not yet confirmed with Enter, decides whether a step is allowed. If it
		// does not parse, the stored value is used instead.
		String s = textField.getText();
		int i = value;
		try
		{
		    Integer integer = new Integer(s);
		    i = integer.intValue();
		} catch (NumberFormatException ee)
		{
		}
		if (i < minimum)
		{
		    textField.setText(String.valueOf(minimum));
		} else
		{
		    // At or above maximum the field is reset to maximum instead of stepping past it.
		    if (i < maximum)
		    {
			value = i + 1;
			textField.setText(String.valueOf(value));
		    } else
		    {
			textField.setText(String.valueOf(maximum));
		    }
		}
	    }
	});
	jbdown.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent ev)
	    {
		String s = textField.getText();
		int i = value;
		try
		{
		    Integer integer = new Integer(s);
		    i = integer.intValue();
		} catch (NumberFormatException ee)
		{
		}
		// At or below minimum the field is reset to minimum instead of stepping below it.
		if (i > maximum)
		    textField.setText(String.valueOf(maximum));
		else if (i > minimum)
		{
		    value = i - 1;
		    textField.setText(String.valueOf(value));
		} else
		{
		    textField.setText(String.valueOf(minimum));
		}
	    }
	});
	setLayout(new BorderLayout());
	add(textField, BorderLayout.CENTER);
	add(spinner, BorderLayout.EAST);
    }

    public String getEnteredValue()
    {
	return String.valueOf(value);
    }

    /**
     * The range comes only from the first allowed value, written as "min-max". "1-64" gives
     * minimum 1 and maximum 64. A missing or empty list, or fewer than two tokens, returns before
     * the range or value is changed.
     */
    public void setData(String capName, Parameter param)
    {
	ArrayList arraylist = param.getAllowedValues();
	this.capName = capName;
	paramName = param.getParameterName();
	if (arraylist == null || arraylist.size() == 0)
	{
	    return;
	} else
	{
	    // Throws ClassCastException if the default object is not a Uint32.
	    Uint32 min = (Uint32) param.getDefaultValueObject();
	    // the first allowed value holds the range as "min-max"
	    StringTokenizer stokenizer = new StringTokenizer(arraylist.get(0).toString(), "-");
	    if (stokenizer.countTokens() < 2)
	    {
		return;
	    } else
	    {
		String s = stokenizer.nextToken();
		String s1 = stokenizer.nextToken();
		try
		{
		    minimum = new Integer(s).intValue();
		    maximum = new Integer(s1).intValue();
		} catch (NumberFormatException n)
		{
		    return;
		}
		if (min != null)
		{
		    value = min.intValue();
		    // A default outside the range falls back to minimum. With range 1-64 and default 0,
		    // value becomes 1.
		    if (value > maximum || value < minimum)
			value = minimum;
		} else
		{
		    value = minimum;
		}
		textField.setText(String.valueOf(value));
		return;
	    }
	}
    }

    /**
     * Out-of-range values are ignored silently. A non-Uint32 argument throws ClassCastException.
     */
    public void setValue(Object obj)
    {
	int i = ((Uint32) obj).intValue();
	if (i > maximum || i < minimum)
	    return;
	value = i;
	textField.setText(String.valueOf(value));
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
	// EventListenerList stores (class, listener) pairs, so the loop steps by two. Walking from the
	// end notifies the most recently added listener first.
	for (int i = aobj.length - 2; i >= 0; i -= 2)
	{
	    if (aobj[i] != (parameterValueChangeListenerClass == null ? 
	    (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass))
		continue;
	    ((ParameterValueChangeListener) aobj[i + 1]).parameterValueChanged(evt);
	}
    }

    static Class parameterValueChangeListenerClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
     * lookup can sit inside an expression.
     */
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
