package vrts.vxfs.util.objects;

/**
 * Selection state of one allocation policy, which AllocationPolicy holds by reference. Defaults:
 * not the null policy, not selected, enabled.
 */
public class AllocpSelectionInfo {

	private boolean m_isNullPolicy = false;
	private boolean m_isSelected = false;
	private boolean m_isEnabled = true;

	/**
	 * Set current Policy as the NULL item Policy
	 */
	public void setNullPolicy(boolean fNullPolicy) {
		m_isNullPolicy = fNullPolicy;
	}

	/**
	 * Set selected state to true/false. If true that means current AP is currently selected in cache
	 */
	public void setSelected(boolean fSelected) {
		m_isSelected = fSelected;
	}

	/**
	 * Checks if it is a NULL AP
	 */
	public boolean isNullPolicy() {
		return m_isNullPolicy;
	}

	/**
	 * Is AP selected in cache
	 */
	public boolean isSelected() {
		return m_isSelected;
	}

	/**
		 * Set enabled state to true/false.
		 */
	public void setEnabled(boolean fEnabled) {
		m_isEnabled = fEnabled;
	}

	/**
	 * State to check whether the Allocp item is enabled/disabled.
	 */
	public boolean isEnabled() {
		return m_isEnabled;
	}
}
