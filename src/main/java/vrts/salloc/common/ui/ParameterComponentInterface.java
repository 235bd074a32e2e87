package vrts.salloc.common.ui;

import vrts.salloc.capability.Parameter;
import vrts.salloc.common.ui.event.ParameterValueChangeEvent;
import vrts.salloc.common.ui.event.ParameterValueChangeListener;

/**
 * An interface that is implemeted by
 * <tt>ParameterTextField</tt>
 * <tt>ParameterComboBox</tt>
 * <tt>ParameterCheckBox</tt>
 */
public interface ParameterComponentInterface
{

	/**
	 * Parameter as an <tt>Integer</tt>.
	 */
	public static final int PARAM_INT = 1;
	/**
	 * Parameter as an <tt>Bool</tt>.
	 */
	public static final int PARAM_BOOL = 2;
	/**
	 * Parameter as an <tt>String</tt>.
	 */
	public final static int PARAM_STRING = 3;
	/**
	 * Parameter as an <tt>Vector</tt>.
	 */
	public final static int PARAM_STRINGS = 4;
	/**
	 * Parameter as an <tt>StringBuffer</tt>.
	 */
	public final static int PARAM_MULTILINE_TEXT = 5;

	/**
	 * Removes <tt>ParameterValueChangeListener</tt>.
	 *
	 * @param l the <tt>ParameterValueChangeListener</tt> to remove
	 */
	public void removeParameterValueChangeListener(ParameterValueChangeListener l);

	/**
	 * Adds <tt>ParameterValueChangeListener</tt>.
	 *
	 * @param l the <tt>ParameterValueChangeListener</tt> to add
	 */
	public void addParameterValueChangeListener(ParameterValueChangeListener l);

	/**
	 * Notify all listeners that the parameter value is changed.
	 */
	public void fireParameterValueChanged(ParameterValueChangeEvent evt);

	/**
	 * Returns the value in text form; ParamPanel's cell editor passes it to the table model, so it
	 * is stored as a String.
	 */
	public String getEnteredValue();

	/**
	 * Intializes <tt>VComponent</tt> with <tt>Parameter</tt>.
	 */
	public void setData(String capName, Parameter param);

	/**
	 * Sets the shown value, typed per component (a Bool for the check box), and notifies
	 * listeners. setData should come first so events carry the capability and parameter names.
	 */
	public void setValue(Object obj);
}
