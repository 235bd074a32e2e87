/*
 * A change listener that sets the given PersonMethodPanel's _editingNew flag on every state change
 * it receives, marking the panel as edited.
 */
package vrts.notifyrecipient.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PersonEditor$3 implements ChangeListener
{
    private final PersonEditor.PersonMethodPanel panel;
    
    PersonEditor$3(final PersonEditor.PersonMethodPanel personMethodPanel) {
        super();
        this.panel = personMethodPanel;
    }
    
    public void stateChanged(final ChangeEvent e) {
        this.panel._editingNew = true;
    }
}
