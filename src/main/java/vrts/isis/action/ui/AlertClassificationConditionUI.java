/*
 * Edits the classification list of an alert classification condition. The constructor makes one
 * link button per current classification, or a single placeholder when there are none, and any
 * button opens a modal list of all known classifications. The list starts with the current choices
 * selected, and OK is enabled only while something is selected. On OK, the condition's
 * classifications are replaced by the selection, the dialog closes, and a property change is
 * fired. The link buttons are built once in the constructor, so they show the condition as it was
 * at construction.
 */
package vrts.isis.action.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.isis.action.AlertClassification;
import vrts.isis.action.AlertClassificationCondition;
import vrts.isis.action.AlertInfo;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.utilities.DialogFocusRequestThread;
import vrts.utilities.GUIUtilities;
import vrts.wizard.ui.LinkButton;

public class AlertClassificationConditionUI extends AbstractGenericModelUI {
    private AlertClassificationCondition m_condition = null;

    public AlertClassificationConditionUI(AlertClassificationCondition condition,
					  RuleInfoProxy proxy, 
					  Component parent) {
	m_parent = parent;
	m_condition = condition;
        // Events fired here go to the listeners held by the condition itself.
        m_pcListeners     = m_condition.getListeners();
	m_proxy = proxy;
	m_helpsetTopic = "AP_CLASSIFICATION_HELP";

	jbInit();
    }

    private void jbInit() {
        // Used only when the condition has no classifications; its text comes from
        // CLASSIFICATION_BLANK.
        LinkButton lnk = new LinkButton("");
	lnk.setForeground(Color.blue);
	lnk.setBackground(SystemColor.window);

        int size = m_condition.classifications().size();
	if (size == 0) {
	    lnk.setText(Resources.getString("CLASSIFICATION_BLANK"));
	    addValueListener(lnk);
	    m_linkButtons.add(lnk);
	} else {
            // Each button's text is its classification's toString, in the collection's toArray
            // order.
            Object[] ids = m_condition.classifications().toArray();
            for ( int i = 0; i < size; i++) {
                LinkButton lnk1 = new LinkButton(ids[i].toString());
	        lnk1.setBackground(SystemColor.window);
	        lnk1.setForeground(Color.blue);
                 // need to set a listener on the link button
	        addValueListener(lnk1);
	        m_linkButtons.add(lnk1);
            }
       }
    }

    protected void createEditDialog() {
	// Set before the super call because super reads it to decide whether to add the Help button.
	showHelp = false;
	super.createEditDialog();
	editDialog.setTitle(Resources.getString("CLASSIFICATION_EDITOR_NAME"));

	final JPanel panel = new JPanel(new GridBagLayout());
	final JScrollPane nameScrollPane = new JScrollPane();
	final JLabel nameLabel = new JLabel(Resources.getString("CLASSIFICATION_SELECT_LABEL"));

	// The choices are all classifications known to the AlertInfo singleton, not just those already
	// on the condition.
	AlertClassification[] nameArray = AlertInfo.instance().getClassifications();
	final JList nameList = new JList(nameArray);
        preselectClassifications(nameArray, nameList);
	// With no preselected match, OK starts disabled so that an empty selection cannot be
	// confirmed.
	if (nameList.getSelectedIndex() != -1) {
	    nameList.ensureIndexIsVisible(nameList.getSelectedIndex());
	} else {
	    OKButton.setEnabled(false);
	}

	nameScrollPane.setViewportView(nameList);
	panel.add(nameLabel, GUIUtilities.setGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 5, 10, 5, 10, 5, 5));
	panel.add(nameScrollPane, GUIUtilities.setGridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 5, 10, 5, 10, 5, 5));


	editDialog.getContentPane().add(panel, BorderLayout.CENTER);

	nameList.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent evt) {
		    // Acts only on the final event of an adjusting sequence, such as a drag selection.
		    if (!evt.getValueIsAdjusting()) {
			if (nameList.getSelectedIndex() == -1) {
                                // Disable the OK button
				OKButton.setEnabled(false);
			} else {
				OKButton.setEnabled(true);
			}
		    }
		}
	    });

	// Added after super cleared OK's old listeners, so only this dialog's handler runs.
	OKButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    // Replaces the classifications rather than merging. The collection is emptied and then
		    // refilled with the selected values in list order.
		    m_condition.classifications().removeAllElements();
		    Object selectedValues[] = nameList.getSelectedValues();
		    for (int i = 0; i < selectedValues.length; i++) {
                        m_condition.classifications().add(selectedValues[i]);
		    }
		    editDialog.dispose();
                    // The property name is the new string representation, and both values are
                    // null. PropertyChangeSupport still fires in this case, because it skips an
                    // event only when old and new values are non-null and equal.
                    m_pcListeners.firePropertyChange(m_condition.getStringRepresentation(),
                                                      null, null);
		}
	    });

	editDialog.pack();
	// Modal, so setVisible below blocks until OK or Cancel closes the dialog.
	editDialog.setModal(true);
	editDialog.setLocationRelativeTo(m_parent);
	// The focus thread starts before the dialog is shown and is disposed only after the modal call
	// returns.
	DialogFocusRequestThread temp = new DialogFocusRequestThread(editDialog);
	temp.start();
	editDialog.setVisible(true);
	// Reached only after the dialog has closed; the next click builds a new dialog.
	editDialog = null;
	temp.dispose();
    }
   /**
    * Compares each current classification's toString with each available entry and selects every
    * matching index; current values with no match are ignored. Example: current {"A"} with
    * available [X, A] selects index 1.
    */
   private void preselectClassifications(Object[] nameArray, JList nameList) {
        int size   = m_condition.classifications().size();
        Object [] prelectedList = m_condition.classifications().toArray();
        for (int i = 0; i < size ; i++) {
            for (int j = 0; j < nameArray.length; j++) {
                if (prelectedList[i].toString().equals(nameArray[j].toString())) {
                    nameList.addSelectionInterval(j, j);
                }
            }
        }
    }

    public String getPluralFormat() {
	return Resources.getString("CLASSIFICATION_PLURAL_INFO");
    }

    public String getSingularFormat() {
	return Resources.getString("CLASSIFICATION_SINGULAR_INFO");
    }

    public String getTypeString() {
	return Resources.getString("CLASSIFICATION_TYPE_INFO");
    }
    
    /**
     * Overrides the base "OR" with this condition's own joining word.
     */
    public String getConjunction() {
	return Resources.getString("CLASSIFICATION_CONJUNCTION");
    }
}
