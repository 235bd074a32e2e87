/*
 * An action listener that calls onTest on the PersonEditor reached through the given
 * PersonMethodPanel, so a Test button on that panel runs the editor's test.
 */
package vrts.notifyrecipient.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PersonEditor$2 implements ActionListener
{
    private final PersonEditor.PersonMethodPanel panel;
    
    PersonEditor$2(final PersonEditor.PersonMethodPanel personMethodPanel) {
        super();
        this.panel = personMethodPanel;
    }
    
    public void actionPerformed(final ActionEvent e) {
        ((PersonEditor.PersonMethodPanel)this.panel).this$0.onTest();
    }
}
