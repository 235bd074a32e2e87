/*
 * Combo-box editor for one parameter. setData fills the choices from the parameter's allowed
 * values and selects its default. Each selection change, whether made by the user or by setValue,
 * is sent to registered ParameterValueChangeListeners with its old and new value. oldValue carries
 * the last value reported from one event to the next, and events carry the capability and
 * parameter names only after setData has run.
 */
package vrts.salloc.common.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.EventListenerList;

import vrts.common.ui.VComboBox;
import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * Class <tt>ParameterComboBox</tt> extends <tt>VComboBox</tt>
 * and implements <tt>ParameterComponentInterface</tt> interface
 * and <tt>ActionListener</tt> interface.
 * This class provides methods to register/unregister and to fire
 * when an parameter value is changed.
 */
public class ParameterComboBox extends VComboBox implements ParameterComponentInterface, ActionListener
{
	private EventListenerList eventListenerList;

	private String capName;
	private String paramName;
	private Object oldValue;
	/**
	 * Parameter type, replaced by the parameter's type in setData; PARAM_STRING until then.
	 */
	private int type = ParameterComponentInterface.PARAM_STRING;

	/**
	 * Constructs <tt>ParameterComboBox</tt>.
	 */
	public ParameterComboBox() {
		super();
		eventListenerList = new EventListenerList();
		addActionListener(this);
	}

	/**
	 * Intializes the <tt>VComboBox</tt> with allowed values.
	 */
	public void setData(String capName, Parameter param) {
		ArrayList array = param.getAllowedValues();
		this.capName = capName;
		this.paramName = param.getParameterName();
		this.type = param.getType();

		// Without allowed values the existing model and selection stay, though the names and the
		// type are already updated.
		if(array == null) return;
		if(array.size() == 0) return;

		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for(Iterator iter = array.iterator();iter.hasNext();) {
			String str = iter.next().toString();

			// Integer parameters give ranges as "start-end" with an exclusive end, so "1-4" adds
			// 1, 2 and 3; entries without exactly two parts, or with parts that are not numbers,
			// are skipped.
			if(param.getType() == ParameterComponentInterface.PARAM_INT) {
				StringTokenizer tokenizer  = new StringTokenizer(str,"-");
				if(tokenizer.countTokens() != 2) continue;
				String strTokens[] = new String[2];

				strTokens[0] = tokenizer.nextToken();
				strTokens[1] = tokenizer.nextToken();

				int startIndex, endIndex;
				try {
					startIndex = (new Integer(strTokens[0])).intValue();
					endIndex = (new Integer(strTokens[1])).intValue();

					// A range whose end is not above its start adds nothing.
					for(int i=startIndex;i<endIndex;i++)
						model.addElement(String.valueOf(i));
				} catch(NumberFormatException nfe) {
					continue;
				}

			} else
				model.addElement(str);
		}

		setModel(model);

		// The default is selected by its text, and oldValue holds the resulting selection as the
		// old value for the first change event.
		String selIndex = param.getDefaultValue();
		if(selIndex != null)
			setSelectedItem(String.valueOf(selIndex));
		oldValue = getSelectedItem();
	}

	/**
	 * Selects the given value and reports the change from the previous value.
	 */
	public void setValue(Object value) {
		setSelectedItem(value);
		fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, paramName, oldValue, value));
		oldValue = value;
	}

	/**
	 * Requires a selected item.
	 */
	public String getEnteredValue() {
		return getSelectedItem().toString();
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

		// Listeners are visited from last added to first, through the pairs of type and listener
		// that EventListenerList stores.
		Object[] listeners = eventListenerList.getListenerList();
		for(int i = listeners.length-2;i>=0;i-=2) {
		       if(listeners[i]==ParameterValueChangeListener.class) {
				((ParameterValueChangeListener)listeners[i+1]).parameterValueChanged(evt);
			}
		}
	}

	/**
	 * On a user selection, reports the change and keeps the new item as the next old value.
	 */
	public void actionPerformed(ActionEvent e) {
		Object newValue = getSelectedItem();

		fireParameterValueChanged(new ParameterValueChangeEvent(this, capName, paramName, oldValue, newValue));
		oldValue = newValue;
	}
}
