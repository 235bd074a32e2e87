/*
 * Shows a rule's severity condition, a bit mask, as one link button per set bit, and opens a modal
 * multi-select list editor to change it. jbInit maps bits 1, 2, 4 and 8 to the CRITICAL, ERROR,
 * WARNING and INFO labels. The editor lists AlertInfo.instance().getSeverities() and preselects
 * each row whose getValue() shares a bit with the mask. On OK it rebuilds the mask as 1 << index
 * for each selected row, so the mask survives a round trip only when the severity at index i has
 * value 1 << i. OK then stores the mask and fires a property change on the condition's listeners.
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

import vrts.isis.action.AlertInfo;
import vrts.isis.action.AlertSeverity;
import vrts.isis.action.AlertSeverityCondition;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.utilities.DialogFocusRequestThread;
import vrts.utilities.GUIUtilities;
import vrts.wizard.ui.LinkButton;

public class AlertSeverityConditionUI extends AbstractGenericModelUI {

    private AlertSeverityCondition m_condition;

    /**
     * Constructs a representation of the severities comprised in the rule text on which the user
     * can click and bring an editor to change the severities
     * @param condition The severities comprised in the rule text
     * @param proxy Used to copy elements of rule text when user changes the conditions element
     * of rule
     * @param parent Used as parent of editor that appears when user clicks the representation
     */
    public AlertSeverityConditionUI(AlertSeverityCondition condition, RuleInfoProxy proxy, Component parent){
        m_parent = parent;
        m_condition = condition;
        m_proxy = proxy;
        m_pcListeners = condition.getListeners();
        m_helpsetTopic = "AP_SEVERITY_HELP";
        jbInit();
    }

    /**
     * Each bit check is independent, so several buttons can appear: a mask of 5 gives CRITICAL
     * then WARNING, and bits above 8 add no button.
     */
    private void jbInit(){

        LinkButton menu = new LinkButton("");
        menu.setBackground(SystemColor.window);
        menu.setForeground(Color.blue);

        // A zero mask gets a single blank-severity button, so the user can still open the editor.
        if(m_condition.severities() == 0){
            menu.setText(Resources.getString("SEVERITY_BLANK"));
            addValueListener(menu);
            m_linkButtons.add(menu);
        }
        if((m_condition.severities() & 1) != 0){
            LinkButton severityItem = new LinkButton("");
            severityItem.setBackground(SystemColor.window);
            severityItem.setForeground(Color.blue);
            severityItem.setText(Resources.getString("CRITICAL"));
            addValueListener(severityItem);
            m_linkButtons.add(severityItem);
        }
        if((m_condition.severities() & 2) != 0){
            LinkButton severityItem = new LinkButton("");
            severityItem.setBackground(SystemColor.window);
            severityItem.setForeground(Color.blue);
            severityItem.setText(Resources.getString("ERROR"));
            addValueListener(severityItem);
            m_linkButtons.add(severityItem);
        }
        if((m_condition.severities() & 4) != 0){
            LinkButton severityItem = new LinkButton("");
            severityItem.setBackground(SystemColor.window);
            severityItem.setForeground(Color.blue);
            severityItem.setText(Resources.getString("WARNING"));
            addValueListener(severityItem);
            m_linkButtons.add(severityItem);
        }
        if((m_condition.severities() & 8) != 0){
            LinkButton severityItem = new LinkButton("");
            severityItem.setBackground(SystemColor.window);
            severityItem.setForeground(Color.blue);
            severityItem.setText(Resources.getString("INFO"));
            addValueListener(severityItem);
            m_linkButtons.add(severityItem);
        }
    }

    /**
     * Presents an editor to select Severity levels that get associated with the rule
     */
    protected void createEditDialog(){
        showHelp = false;
        super.createEditDialog();
        editDialog.setTitle(Resources.getString("SEVERITY_CONDITION_EDITOR_TITLE"));

        JPanel mainPanel = new JPanel(new GridBagLayout());
        JScrollPane listScroll = new JScrollPane();
        JLabel nameListLabel = new JLabel(Resources.getString("SEVERITY_SELECTION_LABEL"));
        // Add the severities list
        final AlertSeverity[] severities = AlertInfo.instance().getSeverities();
        final JList nameList = new JList(severities);
        preselectSeverities(severities, nameList);
        // After preselection, scrolls so the first selected row is in view; this is skipped when
        // no row is selected.
        if(nameList.getSelectedIndex() != -1){
            nameList.ensureIndexIsVisible(nameList.getSelectedIndex());
        }
        listScroll.setViewportView(nameList);

        mainPanel.add(nameListLabel, GUIUtilities.setGridBagConstraints(0, 0, 1, 1, 1d, 0d,
                                     GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 5, 10, 5, 10, 5, 5));
        mainPanel.add(listScroll, GUIUtilities.setGridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1d, 1d,
                                  GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 5, 10, 5, 10, 5, 5));

        editDialog.getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Enable the OK button only when some selections have been made
        if(nameList.getSelectedIndex() == -1){
            OKButton.setEnabled(false);
        }
        nameList.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(final ListSelectionEvent le){
                // Waits until a selection gesture settles, then enables OK exactly when at least
                // one row is selected.
                if(!le.getValueIsAdjusting()){
					if(nameList.getSelectedIndex() == -1){
	                	OKButton.setEnabled(false);
	                }
        	        else{
    	                OKButton.setEnabled(true);
	                }
                }
            }
        });

        // To associate the selected severities to the rule when user presses Ok button
        OKButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
            	// Rebuilds the mask from row positions: selecting rows 0 and 2 gives 1 | 4 = 5.
            	int[] index = nameList.getSelectedIndices();
            	short result = 0;
            	for (int i = 0; i < index.length; i++){
            		result |= (1 << index[i]);
            	}
                // The new mask is built from scratch, so any bit without a list row is dropped.
                m_condition.severities(result);
                editDialog.dispose();
                m_pcListeners.firePropertyChange(m_condition.getStringRepresentation(), null, null);
            }
        });

        editDialog.pack();
        editDialog.setModal(true);
        editDialog.setLocationRelativeTo(m_parent);
        DialogFocusRequestThread freq = new DialogFocusRequestThread(editDialog);
        freq.start();
        editDialog.setVisible(true);
        editDialog = null;
        freq.dispose();
    }

    /**
     * ANDs the mask with each severity's value and selects the rows that overlap; with values 1,
     * 2, 4 and 8, a mask of 6 selects rows 1 and 2. JList's default multiple-interval mode lets
     * each call add to the selection.
     */
    private void preselectSeverities(Object[] alertSeverities, JList list){
        short token = 0;
		short presentSeverities = m_condition.severities();
        for(int i = 0; i < alertSeverities.length; i++){
        	token = (short)((presentSeverities) & (((AlertSeverity)alertSeverities[i]).getValue()));
        	if (token != 0){
               	list.addSelectionInterval(i,i);
        	}
        }
    }

    /**
     * Localized strings from Resources that describe this condition type to callers.
     */
    public String getPluralFormat(){
        return Resources.getString("SEVERITY_PLURAL_INFO");
    }

    public String getSingularFormat(){
        return Resources.getString("SEVERITY_SINGULAR_INFO");
    }

    public String getTypeString(){
        return Resources.getString("SEVERITY_TYPE_INFO");
    }

    public String getConjunction(){
        return Resources.getString("SEVERITY_CONJUNCTION");
    }
}
