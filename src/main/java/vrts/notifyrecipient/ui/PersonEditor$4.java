/*
 * A document listener for a mail panel that sets the panel's _editingNew flag on every insert,
 * removal or attribute change. Inserting text also marks the panel active and enables its Test
 * button; removing text keeps Test enabled only while some text remains and leaves active as it
 * was.
 */
package vrts.notifyrecipient.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PersonEditor$4 implements DocumentListener
{
    private final PersonEditor.MailPersonMethodPanel panel;
    
    PersonEditor$4(final PersonEditor.MailPersonMethodPanel mailPersonMethodPanel) {
        super();
        this.panel = mailPersonMethodPanel;
    }
    
    public void changedUpdate(final DocumentEvent e) {
        this.panel._editingNew = true;
    }
    
    public void insertUpdate(final DocumentEvent e) {
        this.panel._editingNew = true;
        this.panel.active(true);
        this.panel.btnTest_.setEnabled(true);
    }
    
    public void removeUpdate(final DocumentEvent e) {
        this.panel._editingNew = true;
        final boolean empty = e.getDocument().getLength() == 0;
        this.panel.btnTest_.setEnabled(!empty);
    }
}
