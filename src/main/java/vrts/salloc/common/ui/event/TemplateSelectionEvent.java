package vrts.salloc.common.ui.event;

import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JPanel;

public class TemplateSelectionEvent extends EventObject {

    private JPanel panel;
    private ArrayList oldTemplates;
    private ArrayList newTemplates;

    /**
     * Creates a <code>TemplateSelectionEvent</code> object.
     * @param panel the <code>JPanel</code> object that originated the event
     */
    public TemplateSelectionEvent ( 
	JPanel panel, 
	ArrayList oldTemplates,
	ArrayList newTemplates) {
	// The lists are kept as passed, not copied, so later changes made to them by the sender show
	// through.
	super(panel);
	this.panel = panel;
	this.oldTemplates = oldTemplates;
	this.newTemplates = newTemplates;
    }

    /**
     * Returns the originator of the event.
     */
    public JPanel getPanel() {
	return panel;
    }

    public ArrayList getOldTemplates() {
	return oldTemplates;
    }

    public ArrayList getNewTemplates() {
	return newTemplates;
    }
}
