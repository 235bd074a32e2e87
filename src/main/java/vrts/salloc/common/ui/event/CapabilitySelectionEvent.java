package vrts.salloc.common.ui.event;

import java.util.EventObject;

import javax.swing.JPanel;

public class CapabilitySelectionEvent extends EventObject {

    private JPanel panel;
    private Object oldValue;
    private Object newValue;

    /**
     * Creates a <code>CapabilitySelectionEvent</code> object.
     * @param panel the <code>JPanel</code> object that originated the event
     */
    public CapabilitySelectionEvent ( 
	JPanel panel, 
	Object oldValue,
	Object newValue) {
	// EventObject throws IllegalArgumentException for a null source. getPanel returns the same
	// object as getSource, typed as JPanel.
	super(panel);
	this.panel = panel;
	this.oldValue = oldValue;
	this.newValue = newValue;
    }

    /**
     * Returns the originator of the event.
     */
    public JPanel getPanel() {
	return panel;
    }

    public Object getOldValue() {
	return oldValue;
    }

    public Object getNewValue() {
	return newValue;
    }
}
