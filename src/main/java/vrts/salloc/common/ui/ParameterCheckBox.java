package vrts.salloc.common.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VCheckBox;
import vrts.ob.ci.lang.dom.Bool;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * Class <tt>ParameterCheckBox</tt> extends <tt>VCheckBox</tt>
 * and implements <tt>ParameterComponentInterface</tt> interface
 * and <tt>ActionListener</tt> interface.
 * This class provides methods to register/unregister and to fire
 * when an parameter value is changed.
 */
public class ParameterCheckBox extends VCheckBox implements ParameterComponentInterface, ActionListener
{

	private EventListenerList eventListenerList = new EventListenerList();

	private String capName;
	private String paramName;
	private boolean oldValue;

	/**
	 * Constructs <tt>ParameterCheckBox</tt>.
	 */
	public ParameterCheckBox() {
		super();

		addActionListener(this);
	}

	/**
	 * The default value must be a Bool; when present it sets the box without firing a change
	 * event.
	 */
	public void setData(String capName, Parameter param) {
		Bool defValue = (Bool) param.getDefaultValueObject();
		this.capName = capName;
		this.paramName = param.getParameterName();

		if(defValue != null) {
			setSelected(defValue.booleanValue());
			oldValue = defValue.booleanValue();
		}
	}

	/**
	 * The value must be a Bool. An event fires even when the state is unchanged, carrying the
	 * previous and new state as Boolean.
	 */
	public void setValue(Object value) {
		Bool boolValue = (Bool) value;
		setSelected(boolValue.booleanValue());
		fireParameterValueChanged(
			new ParameterValueChangeEvent(
				this,
				capName,
				paramName,
				new Boolean(oldValue),
				new Boolean(boolValue.booleanValue())));
		oldValue = boolValue.booleanValue();
	}

	public String getEnteredValue() {
		return String.valueOf(isSelected());
	}

	/**
	 * Removes <tt>ParameterValueChangeListener</tt>.
	 *
	 * @param l the <tt>ParameterValueChangeListener</tt> to remove
	 */
	public void removeParameterValueChangeListener(ParameterValueChangeListener l) {
		eventListenerList.remove(ParameterValueChangeListener.class, l);
	}

	/**
	 * Adds <tt>ParameterValueChangeListener</tt>.
	 *
	 * @param l the <tt>ParameterValueChangeListener</tt> to add
	 */
	public void addParameterValueChangeListener(ParameterValueChangeListener l) {
		eventListenerList.add(ParameterValueChangeListener.class, l);
	}

	/**
	 * Notify all listeners that the parameter value is changed.
	 */
	public void fireParameterValueChanged(ParameterValueChangeEvent evt) {
		Object[] listeners = eventListenerList.getListenerList();
		// The list stores class and listener in pairs, so the loop steps by two from the end and
		// notifies the last-added listener first.
		for(int i = listeners.length-2;i>=0;i-=2) {
		       if(listeners[i]==ParameterValueChangeListener.class) {
				((ParameterValueChangeListener)listeners[i+1]).parameterValueChanged(evt);
			}
		}
	}

	/**
	 * A user click reports the remembered state as old value, then records the new state for the
	 * next event.
	 */
	public void actionPerformed(ActionEvent e) {
		fireParameterValueChanged(new ParameterValueChangeEvent(this,
			capName,
			paramName,
			new Boolean(oldValue),
			new Boolean(isSelected())));
		oldValue = isSelected();
	}
}
