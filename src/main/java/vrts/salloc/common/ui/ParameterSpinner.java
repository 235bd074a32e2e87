/*
 * Numeric input panel that pairs a text field with increment and decrement buttons and keeps an
 * int value inside a minimum and maximum. setData reads the range from the parameter's first
 * allowed value and picks a start value. Enter in the field and the two buttons then adjust the
 * shared value field through anonymous listeners that each reparse the field's text.
 * getEnteredValue reports that int as a string, and within this class only setValue notifies
 * registered ParameterValueChangeListener instances.
 */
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

public class ParameterSpinner extends VPanel implements ParameterComponentInterface
{
    private VTextField textField;
    private Spinner spinner;
    private EventListenerList eventListenerList;
    private String capName;
    private String paramName;

    /**
     * The range starts as 0 to 100 with value 0; setData may replace these, and all three handlers
     * clamp against them.
     */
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
		String text = textField.getText();
		// Enter commits typed text: unparsable text is reset to the last committed value, and a
		// number outside the range is clamped, e.g. 250 with range 0-100 leaves value 100 and
		// shows 100.
		try
		{
		    Integer parsed = new Integer(text);
		    value = parsed.intValue();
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
	JButton upButton = spinner.getIncrementButton();
	JButton downButton = spinner.getDecrementButton();
	upButton.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent ev)
	    {
		String text = textField.getText();
		// Starts from the stored value so unparsable text still steps from it; text that parses
		// wins even if never committed with Enter, e.g. typed 41 with value 7 steps to 42.
		int typedValue = value;
		try
		{
		    Integer parsed = new Integer(text);
		    typedValue = parsed.intValue();
		} catch (NumberFormatException ee)
		{
		}
		if (typedValue < minimum)
		{
		    textField.setText(String.valueOf(minimum));
		} else
		{
		    // Only a value strictly below maximum is incremented, so the result never passes
		    // maximum; at maximum the field just shows maximum.
		    if (typedValue < maximum)
		    {
			value = typedValue + 1;
			textField.setText(String.valueOf(value));
		    } else
		    {
			textField.setText(String.valueOf(maximum));
		    }
		}
	    }
	});
	downButton.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent ev)
	    {
		String text = textField.getText();
		int typedValue = value;
		try
		{
		    Integer parsed = new Integer(text);
		    typedValue = parsed.intValue();
		} catch (NumberFormatException ee)
		{
		}
		// Mirrors the up button: above the range shows maximum, strictly above minimum steps down
		// by one, otherwise shows minimum, e.g. range 5-50 and text 5 stays 5.
		if (typedValue > maximum)
		    textField.setText(String.valueOf(maximum));
		else if (typedValue > minimum)
		{
		    value = typedValue - 1;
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

    public void setData(String capName, Parameter param)
    {
	ArrayList allowedValues = param.getAllowedValues();
	this.capName = capName;
	paramName = param.getParameterName();
	// With no allowed values, or a first entry that does not give two tokens or does not parse,
	// range and value keep their previous state while capName and paramName are already updated.
	if (allowedValues == null || allowedValues.size() == 0)
	{
	    return;
	} else
	{
	    Uint32 defaultValue = (Uint32) param.getDefaultValueObject();
	    // the first allowed value holds the range as "min-max"
	    StringTokenizer stokenizer = new StringTokenizer(allowedValues.get(0).toString(), "-");
	    if (stokenizer.countTokens() < 2)
	    {
		return;
	    } else
	    {
		String minText = stokenizer.nextToken();
		String maxText = stokenizer.nextToken();
		try
		{
		    // If only the maximum text fails to parse, minimum has already been replaced when the
		    // method returns.
		    minimum = new Integer(minText).intValue();
		    maximum = new Integer(maxText).intValue();
		} catch (NumberFormatException e)
		{
		    return;
		}
		if (defaultValue != null)
		{
		    value = defaultValue.intValue();
		    // A default outside the range falls back to minimum, not the nearer bound: range 5-50
		    // with default 70 gives value 5.
		    if (value > maximum || value < minimum)
			value = minimum;
		} else
		{
		    value = minimum;
		}
		// Only the display changes here; no listener hears about the initial value.
		textField.setText(String.valueOf(value));
		return;
	    }
	}
    }

    /**
     * Out-of-range values are ignored silently; an in-range one is shown and reported to the
     * listeners with the previous value as old. A non-Uint32 argument throws ClassCastException.
     */
    public void setValue(Object newValue)
    {
	int intValue = ((Uint32) newValue).intValue();
	if (intValue > maximum || intValue < minimum)
	    return;
	Uint32 oldValue = new Uint32(value);
	value = intValue;
	textField.setText(String.valueOf(value));
	fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, paramName, oldValue, newValue));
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
	Object listeners[] = eventListenerList.getListenerList();
	// The listener array holds class and listener pairs; stepping back two from the last pair
	// notifies in reverse registration order and skips pairs of any other class.
	for (int i = listeners.length - 2; i >= 0; i -= 2)
	{
	    if (listeners[i] != (parameterValueChangeListenerClass == null ? 
	    (parameterValueChangeListenerClass = classForName("vrts.salloc.common.ui.event.ParameterValueChangeListener")) : parameterValueChangeListenerClass))
		continue;
	    ((ParameterValueChangeListener) listeners[i + 1]).parameterValueChanged(evt);
	}
    }

    /**
     * Resolved on first use by the add, remove and fire methods through classForName, then shared
     * by every instance.
     */
    static Class parameterValueChangeListenerClass;

    static Class classForName(String className)
    {
	try
	{
	    return Class.forName(className);
	} catch (ClassNotFoundException classnotfoundexception)
	{
	    // The checked exception becomes an error so callers need no throws clause.
	    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
    }
}
