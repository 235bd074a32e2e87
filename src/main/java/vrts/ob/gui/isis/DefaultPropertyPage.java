/*
 * Shows one data object as a read-only property page: its icon and display name, its state, a
 * two-column name/value table of its properties, and a description. The constructor registers the
 * page for notification and refresh events and asks the object's client extension for the icon and
 * description. It then builds the row data and lays the panels out north, center and south. When a
 * change notification carries the shown object's id, objectChanged calls refresh, which runs
 * setValues; that re-reads the icon, name, state and properties, refills the same row vector and
 * hands it to the same table model.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.InsertionStringParser;
import vrts.ob.gui.utils.StringUtility;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.TimeHelper;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.property.IPropertyPage;

/**
 * DefaultPropertyPage class displays Name, Value, Description
 * and the state of the object
 */
public class DefaultPropertyPage extends JPanel implements IPropertyPage, OBGUIEventListener {

    /**
     * The object being shown; objectChanged compares its id with each incoming notification to
     * decide whether to refresh.
     */
    IData m_selectedObject = null;
    /**
     * Looked up once in the constructor and used by setValues to reach the client extension, while
     * display names are fetched through Integrator.getInstance() each time.
     */
    Integrator m_integrator = null;
    private JLabel m_objectLabel = null;
    private JLabel m_stateLabel = null;
    private ImageIcon m_displayIcon = null;
    /**
     * Starts null, so the constructor always fills it from the integrator's display name.
     */
    private String m_displayString = null;
    private String m_description = null;
    /**
     * Table rows, each a two-element Vector of formatted property name and value; setValues clears
     * and refills this same Vector rather than creating a new one.
     */
    private Vector m_propTableValues = null;
    /**
     * Exactly two localized column names, which is why the constructor can address columns 0 and
     * 1.
     */
    private Vector m_propTableHeader = null;
    private Vector m_props = null;
    /**
     * Backs the attribute table; setValues pushes rebuilt rows into it with setDataVector instead
     * of creating a new table.
     */
    private DefaultTableModel m_tmodel = null;

    /**
     * Requires a non-null dataObject with a non-null property set, since getProperties() is
     * dereferenced below without the null check that setValues makes.
     */
    public DefaultPropertyPage(IData dataObject) {
        EventInfrastructure eventInfrastructure = EventInfrastructure.getEventInfrastructure();
        eventInfrastructure.addNotificationListener(this);
        eventInfrastructure.addRefreshEventListener(this);
        m_selectedObject = dataObject;
        m_integrator = Integrator.getInstance();
        // Any exception from the extension chain is caught and logged, leaving the icon and
        // description as they were so the defaults below take over.
        try {
            if (m_integrator != null) {
                IClientExtension clientExtension = m_integrator.getClientExtension(m_selectedObject);
                if (clientExtension != null) {
                    ICommon commonHandler = clientExtension.getCommonHandler();
                    if (commonHandler != null) {
                        // A null icon handler throws here before the description line runs, so in
                        // that case the description also falls back to the empty default.
                        m_displayIcon = commonHandler.getIconHandler(m_selectedObject).getIcon();
                        m_description = commonHandler.getDescription(m_selectedObject);
                    }
                }
            }
        } catch (Exception e) {
            // The explanatory message is written only in debug mode, but the exception itself is
            // always logged.
            if (Environment.debug) {
                Debug.write("Unable to get Property info from Client Extension");
            }
            Debug.write(e);
        }

        // Fall back to defaults for whatever the client extension did not supply
        if (m_displayIcon == null) {
            m_displayIcon = null;
        }
        if (m_displayString == null) {
            m_displayString = Integrator.getInstance().getDisplayName(m_selectedObject);
        }
        if (m_description == null) {
            // An empty description keeps the text pane's setText below from receiving null.
            m_description = new String();
        }

        // Adds 30 px above and below the page and 5 px at each side.
        setBorder(BorderFactory.createEmptyBorder(30, 5, 30, 5));

        setLayout(new BorderLayout());

        m_objectLabel = new JLabel(m_displayString, m_displayIcon, SwingConstants.LEFT);
        m_objectLabel.setIconTextGap(25);
        m_objectLabel.setVerticalAlignment(SwingConstants.CENTER);
        m_objectLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        ImageIcon stateLabelIcon = ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif");
        // Builds text of the form "<localized State>: <state>", the same format setStateDescriptor
        // uses when the state is updated later.
        m_stateLabel = new JLabel(ISISUtility.getLocalString("LABEL.STATE") + ": " + ISISUtility.getState(m_selectedObject), stateLabelIcon, SwingConstants.LEFT);
        m_stateLabel.setIconTextGap(25);
        m_stateLabel.setVerticalAlignment(SwingConstants.CENTER);
        m_stateLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

        JTextPane descriptionTextArea = new JTextPane();
        descriptionTextArea.setText(m_description);
        descriptionTextArea.setEditable(false);
        // Disabled so the text can't be edited, with the disabled colour set to the preference
        // foreground so it doesn't show greyed out.
        descriptionTextArea.setEnabled(false);
        descriptionTextArea.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
        descriptionTextArea.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
        // Non-opaque, so the parent panel's background shows through.
        descriptionTextArea.setOpaque(false);
        descriptionTextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

        // setup the Table to display the properties

        // Enumerate all Properties, From the Name/Value list from the top
        // Node
        m_props = m_selectedObject.getProperties().getProperties();
        // Describing the Header of the Table
        m_propTableHeader = new Vector();

        m_propTableHeader.addElement(ISISUtility.getLocalString("HEADER.PROPERTY_NAME"));
        m_propTableHeader.addElement(ISISUtility.getLocalString("HEADER.PROPERTY_VALUE"));

        // This Vector Contains the Rows of the attribute table
        m_propTableValues = new Vector();
        // A property gets a row only if flag bit value 2 is clear and it is neither a GUID,
        // Binary, PropertySet nor array; flags 3 give 3 & 2 = 2 and are hidden, while flags 1 give
        // 0 and are shown.
        for (int i = 0; i < m_props.size(); i++) {
            Property prop = (Property)m_props.elementAt(i);

            // Skip properties that have flag bit 2 set
            if (((prop.getFlags() & 2L) == 0L)) {
                // Skip GUID, Binary, PropertySet and array values
                if (!(prop.getValue() instanceof GUID) && !(prop.getValue() instanceof Binary) && !(prop.getValue() instanceof PropertySet) && !prop.isArray()) {
                    String name = prop.getKey().toString();
                    // The raw key string is reformatted by getHeaderString for display in the name
                    // column.
                    name = StringUtility.getHeaderString(name);

                    Vector data = new Vector();
                    data.addElement(name);

                    // Handle the case where the object is an I18NFormatted String
                    if (prop.getValue() instanceof I18NFormattedString) {
                        I18NFormattedString I18NFormattedString = (I18NFormattedString)prop.getValue();
                        try {
                            // Insertion strings are resolved against the selected object; a parse
                            // failure still adds the row, with the literal "PARSING_EXCEPTION" as
                            // its value.
                            data.addElement(InsertionStringParser.getFormattedString(I18NFormattedString, m_selectedObject));
                        } catch (Exception e) {
                            data.addElement("PARSING_EXCEPTION");
                        }

                    } else if (prop.getPropertyType() == 65541) {
                        // time values are shown in local time
                        TimeTicks ttObj = (TimeTicks)prop.getValue();
                        data.addElement(TimeHelper.getLocalString(ttObj.getTime()));
                    } else {
                        // add the value of the property
                        data.addElement(prop.getValue());
                    }
                    // end of propertyName/Value vector data collection

                    m_propTableValues.addElement(data);
                }
            }
        }

        // Column identifiers come from the two-entry header, so the model always has exactly two
        // columns.
        m_tmodel = new DefaultTableModel(m_propTableValues, m_propTableHeader);
        JTable attributeTable = new NonEditableTable(m_tmodel);
        attributeTable.setShowGrid(false);
        attributeTable.getTableHeader().setReorderingAllowed(false);

        // setting column resize mode
        attributeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // setting the custom header renderer
        ObHeaderRenderer renderer = new ObHeaderRenderer();

        // column 1: property name
        TableColumn column = attributeTable.getColumnModel().getColumn(0);
        column.setPreferredWidth(200);
        column.setHeaderRenderer(renderer);

        // column 2: property value
        column = attributeTable.getColumnModel().getColumn(1);
        column.setPreferredWidth(220);
        column.setHeaderRenderer(renderer);

        // Done Making the table - > Create the Scroll Pane for the Table
        JScrollPane attributePane = TableViewUtility.getViewScrollPane(attributeTable);

        JPanel attributeTablePanel = new JPanel(new BorderLayout());
        attributeTablePanel.add(attributePane);

        // PANEL Contains the Object String
        JPanel identifierPanel = new JPanel();
        // Three equal-height rows: name label, state label, then a separator above the table.
        identifierPanel.setLayout(new GridLayout(3, 1));
        identifierPanel.add(m_objectLabel);

        identifierPanel.add(m_stateLabel);
        // Add a separator between the information panel, and the attribute
        // table
        identifierPanel.add(new JSeparator());

        // PANEL Contains the Description at the Bottom
        JPanel descriptionPanel = new JPanel();
        // Two equal-height rows: a separator below the table, then the description.
        descriptionPanel.setLayout(new GridLayout(2, 1));
        // Add a separator between the attribute pane and the description area
        descriptionPanel.add(new JSeparator());
        descriptionPanel.add(descriptionTextArea);

        // Add each panel -> North, Center, South to the Panel
        add(identifierPanel, BorderLayout.NORTH);
        // The table panel sits in CENTER, so it takes all the space the north and south panels
        // leave.
        add(attributeTablePanel, BorderLayout.CENTER);
        add(descriptionPanel, BorderLayout.SOUTH);
    }

    /**
     * Refreshes the icon, display name, state and rows in place; the description shown is not
     * re-read. The property filter and value formatting repeat the constructor's rules, so a
     * change to one should be mirrored in the other.
     */
    public void setValues() {

        try {
            if (m_integrator != null) {
                IClientExtension clientExtension = m_integrator.getClientExtension(m_selectedObject);
                if (clientExtension != null) {
                    ICommon commonHandler = clientExtension.getCommonHandler();
                    if (commonHandler != null) {
                        m_displayIcon = commonHandler.getIconHandler(m_selectedObject).getIcon();
                    }
                }
            }
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Unable to get Property info from Client Extension");
            }
            Debug.write(e);
        }

        // Fall back to defaults for whatever the client extension did not supply
        if (m_displayIcon == null) {
            m_displayIcon = null;
        }
        // Re-fetched unconditionally, so a renamed object shows its new name.
        m_displayString = Integrator.getInstance().getDisplayName(m_selectedObject);
        // Update the label glyph and text, then rebuild the table.

        m_objectLabel.setIcon(m_displayIcon);
        m_objectLabel.setText(m_displayString);
        setStateDescriptor(ISISUtility.getState(m_selectedObject));
        PropertySet propertySet = m_selectedObject.getProperties();
        // If the object has no property set, the previous rows stay and are pushed into the model
        // again unchanged.
        if (propertySet != null) {
            m_props = propertySet.getProperties();
            // rebuild the m_propTableValues data vector
            m_propTableValues.removeAllElements();

            for (int i = 0; i < m_props.size(); i++) {
                Property prop = (Property)m_props.elementAt(i);
                if (((prop.getFlags() & 2L) == 0L)) {
                    if (!(prop.getValue() instanceof GUID) && !(prop.getValue() instanceof Binary) && !(prop.getValue() instanceof PropertySet) && !prop.isArray()) {

                        String name = prop.getKey().toString();
                        name = StringUtility.getHeaderString(name);

                        Vector data = new Vector();

                        data.addElement(name);

                        // Handle the case where the object is an I18NFormatted String
                        if (prop.getValue() instanceof I18NFormattedString) {
                            I18NFormattedString I18NFormattedString = (I18NFormattedString)prop.getValue();
                            try {
                                data.addElement(InsertionStringParser.getFormattedString(I18NFormattedString, m_selectedObject));
                            } catch (Exception e) {
                                data.addElement("PARSING_EXCEPTION");
                            }
                        } else if (prop.getPropertyType() == 65541) {
                            TimeTicks ttObj = (TimeTicks)prop.getValue();
                            data.addElement(TimeHelper.getLocalString(ttObj.getTime()));
                        } else {
                            // add the value of the property
                            data.addElement(prop.getValue());
                        }

                        m_propTableValues.addElement(data);
                    }
                }
            }
        }
        // Replaces the model's data with the rebuilt rows and the same two-entry header, so the
        // table redraws with the new values.
        m_tmodel.setDataVector(m_propTableValues, m_propTableHeader);
        invalidate();
    }

    /**
     * Keeps the "<localized State>: <state>" format used when the label was first built.
     */
    public void setStateDescriptor(String stateDescriptor) {
        m_stateLabel.setText(ISISUtility.getLocalString("LABEL.STATE") + ": " + stateDescriptor);
    }

    public javax.swing.JComponent getComponent() {
        return this;
    }

    /**
     * Nothing to apply, since the page only displays values.
     */
    public void onConfirm() {
    }

    public String getTitle() {
        return ISISUtility.getLocalString("TITLE.PROPERTY");
    }

    public void objectSelected(OBGUIViewEvent e) {
        // nothing
    }

    public void objectDoubleClicked(OBGUIViewEvent e) {
        // nothing
    }

    /**
     * Expects the event's extra data to be a ChangeNotification; only a notification whose object
     * id equals the shown object's id triggers a refresh, so other objects' changes are ignored.
     */
    public void objectChanged(vrts.ob.gui.core.event.OBGUIChangeEvent event) {
        ChangeNotification el = (ChangeNotification)event.getAdditionalData();
        VxObjID VxID = el.getObjectId();
        if (m_selectedObject.getId().equals(VxID)) {
            refresh();
        }
    }

    /**
     * Rebuilds everything through setValues and invalidates the layout so sizes are recomputed.
     */
    public void refresh() {

        setValues();
        invalidate();
    }

    /**
     * Connection events need no action on this page.
     */
    public void onConnect(OBGUIConnectionEvent connectEvent) {
    }

    public void onDisconnect(OBGUIConnectionEvent disconnectEvent) {
    }

}
