/*
 * Shared base for an editor of a model element. Its link buttons act as the element's clickable
 * parts, and addValueListener makes each click call createEditDialog. createEditDialog builds a
 * new dialog each time, owned by the window that contains m_parent. It adds OK, Cancel and an
 * optional Help button and strips earlier listeners from these shared button instances. Subclasses
 * call it first and then add their own content and OK handling. Help opens m_helpsetTopic on the
 * current dialog, either from the Help button or through the special-key listener.
 */
package vrts.isis.action.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.gui.help.VRTSHelp;
import vrts.utilities.SpecialKeyCallbackInterface;
import vrts.utilities.SpecialKeyListener;
import vrts.wizard.ui.LinkButton;

public abstract class AbstractGenericModelUI implements APGenericUIModel,
                                                        SpecialKeyCallbackInterface {
    /**
     * Starts as an unowned dialog; createEditDialog replaces it each time an edit starts.
     */
    protected JDialog editDialog = new EditDialog(this);
    private static class EditDialog extends JDialog {
        private final AbstractGenericModelUI owner;
        public EditDialog(AbstractGenericModelUI owner) {
            this.owner = owner;
        }

        public EditDialog(AbstractGenericModelUI owner, Frame f) {
            super(f);
            this.owner = owner;
        }

        public EditDialog(AbstractGenericModelUI owner, Dialog f) {
            super(f);
            this.owner = owner;
        }

        // the actual disposal is deferred to the event dispatch thread
        public void dispose() {
            // Because of the deferral, the window is not yet disposed when dispose returns.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    EditDialog.super.dispose();
                }
            });
        }
    }
    protected PropertyChangeSupport m_pcListeners;

    protected Component m_parent;

    /**
     * Empty unless a subclass appends to it; getPrefix returns its current text.
     */
    protected StringBuffer m_prefix = new StringBuffer();
    protected ArrayList m_linkButtons = new ArrayList();

    protected RuleInfoProxy m_proxy;

    protected String m_helpsetTopic;

    /**
     * Created once per editor and reused by every dialog it builds, so each rebuild must reset
     * their listeners.
     */
    final JButton OKButton = new JButton(Resources.getString("OK_BUTTON_LABEL"));
    final JButton CancelButton = new JButton(Resources.getString("CANCEL_BUTTON_LABEL"));
    final JButton HelpButton = new JButton(Resources.getString("HELP_BUTTON_LABEL"));
    
    /**
     * Read by createEditDialog; a subclass can clear it before calling super to leave out the Help
     * button.
     */
    public boolean showHelp = true;

    /**
     * The default joining word is the "OR" resource; subclasses may override it.
     */
    public String getConjunction() {
	return Resources.getString("OR");
    }

    public String getPrefix() {
	return m_prefix.toString();
    }

    /**
     * Returns the internal list itself, so changes a caller makes affect this editor.
     */
    public ArrayList getEditComponents() {
	return m_linkButtons;
    }

    public void HelpKeyCallback() {
	VRTSHelp.showDocument(m_helpsetTopic, editDialog);
    }

    /**
     * Each click builds and shows a fresh dialog instead of reusing the previous one.
     */
    protected void addValueListener(LinkButton button) {
	button.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    createEditDialog();
                    
		}
	    });
    }

    protected void createEditDialog() {
	// getWindowAncestor gives null when m_parent is not inside a window, and that case falls
	// through to an unowned dialog.
	Window parent = SwingUtilities.getWindowAncestor(m_parent);
	if (parent instanceof Frame) {
	    editDialog = new EditDialog(this, (Frame)parent);
	} else if (parent instanceof Dialog) {
	    editDialog = new EditDialog(this, (Dialog)parent);
	} else {
	    editDialog = new EditDialog(this);
	}

        // Passes special keys to this object's callback methods, such as HelpKeyCallback.
        editDialog.addKeyListener(new SpecialKeyListener(this));

        editDialog.getContentPane().setLayout(new BorderLayout());
        JPanel buttonPanel = new JPanel();
        /*-- Set the ToolTipText , Mnemonic for button OK --*/
        OKButton.setToolTipText(Resources.getString("OK_BUTTON_TT"));
	OKButton.setMnemonic(Resources.getMnemonic("OK_BUTTON_MNEMONIC"));
	/*-- Set ToolTipText , Mnemonic for button Cancel --*/
        CancelButton.setToolTipText(Resources.getString("CANCEL_BUTTON_TT"));
	CancelButton.setMnemonic(Resources.getMnemonic("CANCEL_BUTTON_MNEMONIC"));
        buttonPanel.add(OKButton);
        buttonPanel.add(CancelButton);
	if (showHelp == true) {
 	    HelpButton.setToolTipText(Resources.getString("HELP_BUTTON_TT"));
            HelpButton.setMnemonic(Resources.getMnemonic("HELP_BUTTON_MNEMONIC"));
            // Without this, each rebuild would add another listener, and one click would open help
            // once for every dialog built so far.
            clearActionListeners(HelpButton);
            HelpButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
                  HelpKeyCallback();
            }
        });
        buttonPanel.add(HelpButton);
	}

        editDialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	
	
	
	// The listeners an earlier dialog left on OK and Cancel are removed; subclasses add this
	// dialog's OK handling after this call.
	clearActionListeners(OKButton);
	clearActionListeners(CancelButton);
	// Cancel only closes the dialog and leaves the model unchanged.
	CancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		 
		    editDialog.dispose();
		}
	    });
    }

    /**
     * Loops over the array snapshot from getActionListeners, so removing listeners does not
     * disturb the loop.
     */
    static void clearActionListeners(AbstractButton button) {
	ActionListener[] listeners = button.getActionListeners();
	for (int i = 0; i < listeners.length; i++) {
	    button.removeActionListener(listeners[i]);
	}
    }
    /**
     * Abstract redeclarations of the APGenericUIModel methods that each concrete editor must
     * supply.
     */
    public abstract String getPluralFormat();
    public abstract String getSingularFormat();
    public abstract String getTypeString();
}
