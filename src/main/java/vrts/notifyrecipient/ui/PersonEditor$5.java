/*
 * A document listener for a pager panel that sets the panel's _editingNew flag on any insert,
 * removal or attribute change, with no other effect, so every edit to the watched document marks
 * the panel as edited.
 */
package vrts.notifyrecipient.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PersonEditor$5 implements DocumentListener
{
    private final PersonEditor.PagerPersonMethodPanel panel;
    
    PersonEditor$5(final PersonEditor.PagerPersonMethodPanel pagerPersonMethodPanel) {
        super();
        this.panel = pagerPersonMethodPanel;
    }
    
    public void changedUpdate(final DocumentEvent e) {
        this.panel._editingNew = true;
    }
    
    public void insertUpdate(final DocumentEvent e) {
        this.panel._editingNew = true;
    }
    
    public void removeUpdate(final DocumentEvent e) {
        this.panel._editingNew = true;
    }
}
