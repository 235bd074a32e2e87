/*
 * An action listener that sets the given pager panel's _editingNew flag whenever an action fires,
 * marking the panel as edited.
 */
package vrts.notifyrecipient.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PersonEditor$6 implements ActionListener
{
    private final PersonEditor.PagerPersonMethodPanel panel;
    
    PersonEditor$6(final PersonEditor.PagerPersonMethodPanel pagerPersonMethodPanel) {
        super();
        this.panel = pagerPersonMethodPanel;
    }
    
    public void actionPerformed(final ActionEvent e) {
        this.panel._editingNew = true;
    }
}
