/*
 * Shows the alert names held by a rule condition as clickable link buttons. A click opens a modal
 * editor that lists every known alert in a sortable table with checkboxes, a prefix filter box and
 * a pane showing the selected row's properties. The checkbox state is kept on the AlertDetails
 * objects of the map from AlertInfo.instance().getAlertsMap(), so each opening first clears every
 * flag and then marks the condition's names. OK gathers every checked map key, stores the list in
 * the condition and fires a property change.
 */
package vrts.isis.action.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import vrts.isis.action.AlertDetails;
import vrts.isis.action.AlertInfo;
import vrts.isis.action.AlertNameCondition;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.utilities.DialogFocusRequestThread;
import vrts.utilities.GUIUtilities;
import vrts.wizard.ui.LinkButton;

public class AlertNameConditionUI extends AbstractGenericModelUI {

    private AlertNameCondition m_condition = null;
    /**
     * Starts at the number of condition names found in the map when the editor opens, then moves
     * by one on each checkbox toggle; OK is enabled only while it is above zero.
     */
    private int selectionCount = 0; // Number of alert names currently selected in the editor

    /**
     * Constructs a representation of the alert name comprised in the rule text on which the user 
     * can click and bring an editor to change the alert name  
     * @param condition The alert name comprised in the rule text
     * @param proxy Used to copy elements of rule text when user changes the conditions element 
     * of rule
     * @param parent Used as parent of editor that appears when user clicks the representation
     */
    public AlertNameConditionUI(AlertNameCondition condition, RuleInfoProxy proxy, Component parent){
    	
        m_parent = parent;
        m_condition = condition;
        m_proxy = proxy;
        // Changes are announced through the condition's own listener set, so listeners on the
        // condition hear about edits made here.
        m_pcListeners = condition.getListeners();
        m_helpsetTopic = "AP_SELECTALERTNAME_HELP";
        jbInit();
    }

    /**
     * Builds one link button per stored name, in the condition's order, and registers each with
     * the value listener that opens the editor when clicked.
     */
    private void jbInit(){

        LinkButton menu = new LinkButton("");
        menu.setBackground(SystemColor.window);
        menu.setForeground(Color.blue);

        // An empty condition still gets one button with the blank-name text, so the user has
        // something to click to add names.
        int count = m_condition.names().size();
        if(count == 0){
            menu.setText(Resources.getString("NAME_BLANK"));
            addValueListener(menu);
            m_linkButtons.add(menu);
        }
        else{
            AlertInfo info = AlertInfo.instance();
            Object[] names = m_condition.names().toArray();
            LinkButton nameItem = null;
            Hashtable alertsMap = info.getAlertsMap();
            if(names != null){
            	for(int i = 0; i < count; i++){
            		// Names are keys of the alerts map; the button shows the friendly name of the
            		// matching AlertDetails.
            		AlertDetails alertDetails = (AlertDetails)alertsMap.get((String)names[i]);
            		if (null != alertDetails){
                		nameItem = new LinkButton(alertDetails.getFriendlyAlertName());
                		nameItem.setBackground(SystemColor.window);
                		nameItem.setForeground(Color.blue);
                		addValueListener(nameItem);
                		m_linkButtons.add(nameItem);
                	}
            		else{
                		// A name not found in the map still gets its own button with the
                		// missing-name text, so for names [a, b] with only a known, two buttons
                		// appear and the second reads as missing.
                		nameItem = new LinkButton(Resources.getString("MISSING_ALERT_NAME"));
                		nameItem.setBackground(SystemColor.window);
                		nameItem.setForeground(Color.blue);
                		addValueListener(nameItem);
                		m_linkButtons.add(nameItem);
                	}
            	}
            } 
        }
    }
    
    /**
     * Presents an editor to edit alert names that gets associated with the rule
     */
    protected void createEditDialog(){
    	// This reset must come before preselectNames increments the count, or counts from an
    	// earlier opening would add up.
    	selectionCount = 0; // Reset selection everytime on creating an edit dialog and add it when needed	
        // Runs first, since editDialog and OKButton are used from here on.
        super.createEditDialog();
        editDialog.setTitle(Resources.getString("ALERT_NAME_EDITOR_TITLE"));
        JPanel mainPanel = new JPanel(new GridBagLayout());
        
        JLabel fltrLabel = new JLabel(Resources.getString("ALERT_NAME_LABEL"));
        final JTextField fltrText = new JTextField(15);
        mainPanel.add(fltrLabel, GUIUtilities.setGridBagConstraints(0, 0, 1, 1, 1d, 0d,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 5, 10, 5, 10, 5, 5));
        mainPanel.add(fltrText, GUIUtilities.setGridBagConstraints(0, 1, 1, 1, 1d, 0d,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 5, 10, 5, 10, 5, 5));
        
        editDialog.getContentPane().add(mainPanel, BorderLayout.NORTH);
        
        JPanel centerPanel = new JPanel(new GridBagLayout());
        final JScrollPane tableScroll = new JScrollPane();
        tableScroll.getViewport().setBackground(SystemColor.window);
        JLabel nameListLabel = new JLabel(Resources.getString("ALERT_NAME_SELECTION_LABEL"));
        JLabel propertyListLabel = new JLabel(Resources.getString("ALERT_PROPERTY_LABEL"));
        Hashtable alertsMap = AlertInfo.instance().getAlertsMap();       
        // Selection flags live on the map's AlertDetails and outlast a dialog closed without OK,
        // so they are cleared and then set from the condition; selectionCount then equals the
        // number of condition names present in the map.
        clearSelection(alertsMap);     
        preselectNames(alertsMap);   
        
        AlertsTableModel ml = new AlertsTableModel(alertsMap);
        // The JTable shows the sorter rather than the model, so the row indexes the listeners
        // below see are sorter rows, and alert details are fetched through the sorter.
        final TableSorter sorter = new TableSorter(ml);
        final JTable alertsTable = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(alertsTable);
        alertsTable.setPreferredScrollableViewportSize(new Dimension(350, 50));
        alertsTable.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(alertsTable);
        
        final JScrollPane alertPropertyScroll = new JScrollPane();
        alertPropertyScroll.getViewport().setBackground(SystemColor.window);
        final JTable alertPropertyTable = new JTable();
        alertPropertyTable.setPreferredScrollableViewportSize(new Dimension(350, 70));
        alertPropertyScroll.setViewportView(alertPropertyTable);
        
        // Add the Alert names list
        centerPanel.add(tableScroll, GUIUtilities.setGridBagConstraints(0, 0, 1, 1, 1d, 1d,
                                     GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 5, 10, 5, 10, 5, 5));
        centerPanel.add(propertyListLabel, GUIUtilities.setGridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1d, 1d,
                                     GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 5, 10, 5, 10, 5, 5));
        // Add the Alert property list related to the alert that is selected
        centerPanel.add(alertPropertyScroll, GUIUtilities.setGridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1d, 1d,
                                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 5, 10, 5, 10, 5, 5));
        
        editDialog.getContentPane().add(centerPanel, BorderLayout.CENTER);
        
       

        /** When there is a change in checkbox (AlertSelection) state, Ok button should be enabled only 
        * when atleast one alert name is selected until then it should be disabled
        */
        alertsTable.getModel().addTableModelListener( new TableModelListener(){
        	// Reacts only to column 0 events and reads the new value at the event's first row:
        	// true adds one and false takes one away. With two preselected names that the user
        	// unticks, the count goes 2, 1, 0 and OK is disabled at 0.
        	public void tableChanged(TableModelEvent tme) {
        		int c = tme.getColumn();
        		if( tme.getColumn() == 0 ) {
        			if( true == ((Boolean)alertsTable.getModel().getValueAt(tme.getFirstRow(), c)).booleanValue() ) {
        				selectionCount++;
        			}
        			else{
        				selectionCount--;
        			}
        			if (selectionCount > 0){
        				OKButton.setEnabled(true);
        			}
        			else{
        				OKButton.setEnabled(false);
        			}
        		}
        	}
        	});
        
        // Single selection means getSelectedRow identifies the one alert whose properties are
        // shown.
        alertsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        alertsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
            	
            	int lastRow = alertsTable.getSelectedRow();
                int lastColumn = alertsTable.getSelectedColumn();
                
                // -1 means no row is selected, and the property table keeps whatever it showed
                // last.
                if (lastRow != -1){
                	AlertDetails alertDetails = sorter.getAlertDetailsAt(lastRow);
                	Vector alertProperties = alertDetails.getPropertiesVector();
                	// An alert without a properties vector also leaves the previous property table
                	// in place.
                	if ( alertProperties != null) {
                		AlertPropertyTableModel pml = new AlertPropertyTableModel(alertProperties);
                		alertPropertyTable.setModel(pml);
                		alertPropertyTable.getTableHeader().setReorderingAllowed(false);
                	}
                }
            }
        });
        
        
        /** This is to incrementally search the text in filter field available specifically 
         *  while the editor is active with the search being based on the alert names
         */
        fltrText.addKeyListener(new KeyAdapter(){
            // Lowercases the typed text, selects the first row in the current sort order whose
            // column 1 name starts with it, and scrolls to that row. The selection change also
            // refreshes the property pane. An empty box matches row 0; text with no match changes
            // nothing.
            public void keyReleased(KeyEvent ke){
                String searchText = fltrText.getText();
                searchText = searchText.toLowerCase();
                if(searchText != null){                
                    for (int i = 0; i < sorter.getRowCount(); i++) {
                    	String alertName = (String)sorter.getValueAt(i, 1);
                    	alertName = alertName.toLowerCase();
                        if (alertName.startsWith(searchText)) {
                            alertsTable.addRowSelectionInterval(i, i);
                            Rectangle r = alertsTable.getCellRect(i, 1, true);
                            alertsTable.scrollRectToVisible(r);
                            break;
                        }
                    }
                }
                ke.consume();
            }
        });
        
    
        /** This is to add the selected alert name when user presses the OK button on the editor */
        OKButton.addActionListener(new ActionListener(){
            // Walks the map keys rather than the table, so the stored list holds map keys, not
            // friendly names, in Hashtable enumeration order rather than display order.
            public void actionPerformed(ActionEvent ae){
            	Vector alertsList = new Vector();
            	Enumeration e = alertsMap.keys();
            	while (e.hasMoreElements()){
            		String name = (String)e.nextElement();
            		AlertDetails details = (AlertDetails)alertsMap.get(name);
            		if (true == (details).isSelected().booleanValue()) {
            			alertsList.addElement(name);
            		}
            	}
                m_condition.list(alertsList);
                editDialog.dispose();
                m_pcListeners.firePropertyChange(m_condition.getStringRepresentation(), null, null);
            }
        });        
        
        // The initial OK state comes from the preselection count; afterwards the table listener
        // keeps it current.
        if (selectionCount > 0){
        	OKButton.setEnabled(true);
        }
        else{
        	OKButton.setEnabled(false);
        }
        
        editDialog.pack();
        // Because the dialog is modal, setVisible below blocks until it is closed; after that,
        // editDialog is cleared and the focus thread disposed.
        editDialog.setModal(true);
        editDialog.setLocationRelativeTo(m_parent);        
        DialogFocusRequestThread freq = new DialogFocusRequestThread(editDialog);
        freq.start();
        editDialog.setVisible(true);
        editDialog = null;
        freq.dispose();
    }

    /**
     * Marks and counts each condition name that exists in the map; names missing from the map are
     * neither marked nor counted, so clearSelection must run first.
     */
    private void preselectNames(Hashtable alertsMap){
    	int count = m_condition.names().size();

        Object[] aNames = m_condition.names().toArray();
        int numAlerts = alertsMap.size();
        for(int i = 0; i < count; i++){
    		AlertDetails alertDetails = (AlertDetails)alertsMap.get(aNames[i]);
    		if (null != alertDetails){
            	alertDetails.setSelected(new Boolean(true));
            	selectionCount++;
    		}
    	}
    }
    
    /**
     * Sets every alert's flag in the map to false, undoing toggles left by an earlier opening that
     * ended without OK.
     */
    private void clearSelection( Hashtable alertsMap){
    	Enumeration e = alertsMap.keys();
    	while (e.hasMoreElements()){
    		String name = (String)e.nextElement();
    		AlertDetails alertDetails = (AlertDetails)alertsMap.get(name);
    		alertDetails.setSelected(new Boolean(false));
    	}
    }
    
    /**
     * These four getters return localized strings from Resources that describe this condition type
     * to callers.
     */
    public String getPluralFormat(){
        return Resources.getString("ALERT_NAME_PLURAL_INFO");
    }

    public String getSingularFormat(){
        return Resources.getString("ALERT_NAME_SINGULAR_INFO");
    }

    public String getTypeString(){
        return Resources.getString("ALERT_NAME_TYPE_INFO");
    }
    
    public String getConjunction(){
        return Resources.getString("ALERT_NAME_CONJUNCTION");
    }
}
