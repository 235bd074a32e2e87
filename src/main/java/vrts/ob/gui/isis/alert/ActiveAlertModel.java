/*
 * Turns alert events from one or more registered containers into rows of a Swing table, newest
 * first and capped at fifty rows. registerContainer subscribes the model to the alert pattern and
 * to connection-break events. onEvent stamps each event's property set with the server's display
 * name and then takes one of two paths. A connection break gets a fixed row from
 * displayConnectionBreakInfo. Any other event goes through updateModel, process and getRow, which
 * build an eleven-slot row. Either path ends in addRow, which changes the shared list only on the
 * Swing event thread.
 */
package vrts.ob.gui.isis.alert;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;
import vrts.ob.gui.utils.TimeHelper;
import vrts.ob.gui.utils.UMIHelper;

public class ActiveAlertModel extends AbstractTableModel implements IDatabaseListener {

    /**
     * Counts the named slots 0 to 7; rows are sized MAX_COL + 3 so that slots 8, 9 and 10 can hold
     * the UMI, product name and numeric severity.
     */
    static final int MAX_COL = 8;
    static final int MAX_ROWS = 50;
    static final int SOURCE_INDEX = 0;
    static final int SEVERITY_INDEX = 1;
    static final int TITLE_INDEX = 3;
    static final int DATE_INDEX = 2;
    static final int CLASSIFY_INDEX = 4;
    static final int RECOM_INDEX = 5;
    static final int DESC_INDEX = 6;
    static final int USER_PROP_INDEX = 7;

    //Alert attributes to search for in resp. propset
    static final String ALERT_SEVERITY_KEY = "AlertSeverity";
    static final String TIME_STAMP_SECONDS_KEY = "TimeStampSeconds";
    static final String ALERT_MSG_KEY = "AlertMsg";
    static final String GENERIC_ALERT_KEY = "GenericAlertPropset";
    static final String USER_PROP_KEY = "UserDefinedPropset";
    static final String END_OF_ALERT_KEY = "EndOfAlerts";
    static final String ALERT_COKIE_KEY = "AlertLogCokie";
    static final String ALERT_COUNT_KEY = "ArrayOfAlertsCount";
    static final String ARRAY_OF_ALERT_KEY = "ArrayOfAlerts";

    static final String CLASSIFY_NAME_KEY = "ClassificationName";
    static final String SOURCE_KEY = "SourceProvider";
    static final String DESCRIPTION_KEY = "Description";
    static final String RECOMMEND_KEY = "RecommendedAction";

    static final String SEVERITY_DISPLAY = ISISUtility.getLocalString("LABEL.SEV");
    static final String DATE_DISPLAY = ISISUtility.getLocalString("LABEL.DATE_TIME");
    static final String SOURCE_DISPLAY = ISISUtility.getLocalString("LABEL.SRC");

    static final String CLASSIFY_DISPLAY = ISISUtility.getLocalString("LABEL.CLASSIFICATION");
    static final String TITLE_DISPLAY = ISISUtility.getLocalString("LABEL.MESSAGE");
    /**
     * Wildcard pattern passed to both registerForEvent and unRegisterForEvent, so the subscribe
     * and unsubscribe calls stay paired.
     */
    static final String ALL_ALERTS = "event.alert.*";

    /**
     * Each element is one eleven-slot row, with index 0 the newest; only addRow's Runnable adds or
     * removes elements.
     */
    LinkedList<Object[]> m_table;
    /**
     * Only five headers, so getColumnCount reports 5 and the table never asks for slots 5 to 10 of
     * a row.
     */
    String m_displays[];
    public ActiveAlertModel() {
        init();
    }
    /**
     * One Date reused by every getRow call to format timestamps, rather than creating a new one
     * per alert.
     */
    Date m_tmpDate;
    private void init() {
        m_table = new LinkedList<Object[]>();
        // only the first five columns are displayed
        m_displays = new String[5];

        // order is important here as we will use only few columns,
        // so the object array saved for each row, would have blank cells in between
        m_displays[SEVERITY_INDEX] = SEVERITY_DISPLAY;
        m_displays[DATE_INDEX] = DATE_DISPLAY;
        m_displays[SOURCE_INDEX] = SOURCE_DISPLAY;

        m_displays[TITLE_INDEX] = TITLE_DISPLAY;
        m_displays[CLASSIFY_INDEX] = CLASSIFY_DISPLAY;
        // date object for conversion

        m_tmpDate = new Date();
        m_iconFactory = IconFactory.getInstance();
    }

    public int getRowCount() {
        return m_table.size();
    }

    /**
     * Fixed at the five displayed columns, whatever the row array length.
     */
    public int getColumnCount() {
        return m_displays.length;
    }

    @Override
    public String getColumnName(int i) {
        return m_displays[i];
    }

    @Override
    public Class getColumnClass(int column) {
        // Column 1 is SEVERITY_INDEX, whose cells hold labels from IconFactory; reporting JLabel
        // lets a renderer keyed on that class draw the icon. The Class object is looked up once
        // and cached in jLabelClass.
        if (column == 1) {
            return (jLabelClass == null)
                    ? (jLabelClass = classForName("javax.swing.JLabel"))
                    : jLabelClass;
        }
        return super.getColumnClass(column);
    }

    /**
     * Row 0 is the most recent alert, because addRow prepends.
     */
    public Object getValueAt(int row, int col) {
        return m_table.get(row)[col];
    }

    // returns all the contents of a row
    public Object getExtraValue(int row) {
        Object extraValue = null;
        extraValue = m_table.get(row);
        return (extraValue);

    }

    public void unregisterContainer(IContainer container) {

        if (container == null) {
            return;
        }
        // Containers whose state equals this value are left alone, just as registerContainer skips
        // them, so the two calls stay symmetric.
        long container_state = container.getState();
        if (container_state == 1073741824L) {
            return;
        }
        try {
            // Failures are logged and swallowed, so a container that rejects unregistration does
            // not stop the caller.
            container.unRegisterForEvent(this, ActiveAlertModel.ALL_ALERTS);
            container.unRegisterForEvent(this, "event.vrts.misc.connection.break");
        } catch (Exception e) {
            Debug.write(e);
        }
    }

    public void registerContainer(IContainer container) {

        if (container == null) {
            return;
        }
        long container_state = container.getState();
        if (container_state == 1073741824L) {
            return;
        }
        try {
            // Subscribes to every alert plus connection breaks; onEvent tells the two apart by
            // notification id.
            container.registerForEvent(this, ActiveAlertModel.ALL_ALERTS);
            container.registerForEvent(this, "event.vrts.misc.connection.break");
        } catch (Exception e) {
            Debug.write("Error in registrig for task object events");
            Debug.write(e);
        }
    }

    private void updateModel(PropertySet ps, Provider provider) {
        if (ps == null) {
            return;
        }
        process(ps, provider);
    }

    private void process(PropertySet ps, Provider provider) {
        Property genericProp = ps.getProperty(GENERIC_ALERT_KEY);
        // Events without a generic alert property set, or with a value of another type, produce no
        // row.
        Object o = (genericProp == null) ? null : genericProp.getValue();
        if (o instanceof PropertySet) {
            Object[] row = getRow((PropertySet) o, provider);
            // clone UserDefinedPropset before processing it
            // for localization
            Object val = null;
            Property userProp;
            try {
                userProp = ps.getProperty(USER_PROP_KEY);
                if (userProp != null) {
                    userProp = (Property) userProp.clone();
                }
            } catch (CloneNotSupportedException e1) {
                // Without a clone, the event's own property is used, so processLocalization then
                // rewrites values held by the event's property set.
                userProp = ps.getProperty(USER_PROP_KEY);
            }

            if (userProp != null) {
                val = userProp.getValue();
                PropertySet userPropSet = (PropertySet) val;
                // A null inner set stores the Property itself in slot 7; a missing property stores
                // the unknown label instead.
                if (userPropSet != null) {
                    // now process for localization
                    processLocalization(userPropSet, provider);
                    row[USER_PROP_INDEX] = userPropSet;
                } else {
                    row[USER_PROP_INDEX] = userProp;
                }
            } else {
                row[USER_PROP_INDEX] = ISISUtility.getLocalString("LABEL.UNKNOWN");
            }
            addRow(row);
        }
    }

    /**
     *  process the specified propset and distribute various attributes
     *  in the entire Object[]
     * @param parentPS
     * @param provider
     */
    private Object[] getRow(PropertySet parentPS, Provider provider) {
        // Same eleven-slot layout as displayConnectionBreakInfo (MAX_COL + 3), so consumers of
        // getExtraValue can read either kind of row.
        Object[] row = new Object[11];

        if (provider == null) {
            row[SOURCE_INDEX] = ISISUtility.getLocalString("LABEL.UNKNOWN");
        } else {
            // Source is the display name of the provider's parent container's connection, not the
            // provider itself.
            row[SOURCE_INDEX] = DatabaseUtility.getDisplayName(ISISUtility.getConnectionData(provider.getParentContainer()));
        }
        // Set time stamp
        Property timeProp = parentPS.getProperty(TIME_STAMP_SECONDS_KEY);
        if (timeProp != null) {
            Uint32 value = (Uint32) timeProp.getValue();
            // The property holds seconds and Date wants milliseconds, so 1700 seconds becomes
            // 1700000 ms.
            long timeStamp = value.longValue() * 1000;
            m_tmpDate.setTime(timeStamp);
            row[DATE_INDEX] = TimeHelper.getLocalString(m_tmpDate, 3, 1);
        } else {
            row[DATE_INDEX] = ISISUtility.getLocalString("LABEL.UNKNOWN");
        }

        // Set Severity
        Property severityProp = parentPS.getProperty(ALERT_SEVERITY_KEY);
        if (severityProp != null) {
            int severity = ((Uint32) severityProp.getValue()).intValue();
            row[SEVERITY_INDEX] = (m_iconFactory.getLabel(severity));
        } else {
            // A missing severity falls back to level 4, the same default used for slot 10 below.
            row[SEVERITY_INDEX] = (m_iconFactory.getLabel(4));
        }

        row[CLASSIFY_INDEX] = getPropertyValue(parentPS.getProperty(CLASSIFY_NAME_KEY), provider);
        row[TITLE_INDEX] = getPropertyValue(parentPS.getProperty(ALERT_MSG_KEY), provider);
        row[DESC_INDEX] = getPropertyValue(parentPS.getProperty(DESCRIPTION_KEY), provider);
        row[RECOM_INDEX] = getPropertyValue(parentPS.getProperty(RECOMMEND_KEY), provider);

        // UMI, product name and severity for each alert
        String umi = "";
        String prodName = "";
        // Description is read a second time here as a raw I18N value, because the UMI and product
        // lookups need it unformatted.
        Property descriptionProp = parentPS.getProperty(DESCRIPTION_KEY);
        I18N descriptionI18n = (descriptionProp == null) ? null : (I18N) descriptionProp.getValue();
        IContainer castedContainer = (provider == null) ? null : provider.getParentContainer();
        int severity = (severityProp == null) ? 4 : ((Uint32) severityProp.getValue()).intValue();
        Integer severityInt = new Integer(severity);

        if (descriptionI18n != null) {
            try {
                // Each lookup gets its own clone, so neither call can alter the value the other
                // sees or the one in the event.
                umi = UMIHelper.getUMI((I18N) descriptionI18n.clone(), castedContainer);
                prodName = UMIHelper.getProductName((I18N) descriptionI18n.clone(), castedContainer);

            } catch (CloneNotSupportedException e1) {
                umi = UMIHelper.getUMI(descriptionI18n, castedContainer);
                prodName = UMIHelper.getProductName(descriptionI18n, castedContainer);

            }
        }


        // Slots 8 to 10 sit outside the displayed columns and are reachable only through
        // getExtraValue.
        row[8] = umi;
        row[9] = prodName;
        row[10] = severityInt;

        return row;
    }

    /**
     * Returns the unknown label when the property or its value is null. Type 16 is returned as
     * looked up, without trimming. Type 17 and every other type are converted and then trimmed.
     */
    private String getPropertyValue(Property prop, Provider provider) {
        if (prop == null) {
            return ISISUtility.getLocalString("LABEL.UNKNOWN");
        }
        Object o = prop.getValue();
        String value = null;
        if (o == null) {
            return ISISUtility.getLocalString("LABEL.UNKNOWN");
        }
        int propType = prop.getPropertyType();
        // 16: I18N string, 17: I18N formatted string
        if (propType == 16) {
            return I18NUtility.lookup((I18N) o, provider);
        } else if (propType == 17) {
            value = InsertionStringParser.getFormattedString((I18NFormattedString) o, provider);
        } else {
            value = o.toString();
        }
        if (value != null) {
            value = value.trim();
        }
        return value;
    }

    /**
     * Replaces every property's value in place with its localized string, so after this call each
     * value is a String.
     */
    private void processLocalization(PropertySet ps, Provider provider) {
        if (ps == null) {
            return;
        }
        Vector<Property> props = ps.getProperties();

        Property prop = null;
        for (int i = 0, max = props.size(); i < max; i++) {
            prop = props.elementAt(i);
            // get the localized value string for this
            // property
            String value = getPropertyValue(prop, provider);
            // call set value on it
            prop.setValue(value);
        }
    }

    /**
     * New rows go to the top and the list is capped at MAX_ROWS (50); when the 51st arrives, the
     * oldest row at the bottom is dropped. The rows change on the event thread, in the order the
     * events came, as DomListenerAdapter hands events on: the table repaints from that thread.
     */
    private void addRow(final Object[] row) {
        // Deferring to the event thread also means the row is added some time after onEvent
        // returns, not during it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // With 50 rows, the last one is at index 49, which is MAX_ROWS - 1. It is removed
                // and announced before the insert so that the table's row indices match the list
                // at each notification.
                if (m_table.size() >= MAX_ROWS) {
                    m_table.removeLast();
                    fireTableRowsDeleted(MAX_ROWS - 1, MAX_ROWS - 1);
                }
                m_table.addFirst(row);
                // After prepending, every existing row shifts down by one; announcing an insert at
                // index 0 tells the table exactly that.
                fireTableRowsInserted(0, 0);
            }
        });
    }

    public void onChange(ChangeNotification notification) {
        // do not handle
    }

    public void onEvent(EventNotification event) {
        // Events with no property set are dropped before anything is stamped or added.
        PropertySet ps = event.getPropertySet();
        if (ps == null) {
            return;
        }
        Provider provider = event.getProvider();
        // get the display name of the server and stamp it in
        // propset for its use
        String serverName = DatabaseUtility.getDisplayName(ISISUtility.getConnectionData(event.getParentContainer()));
        Property serverP = new Property(7, 2, "DisplayName", new UnicodeString(serverName));
        try {
            // An insert failure is only logged; processing continues, and
            // displayConnectionBreakInfo then falls back to ServerName.
            ps.insert(serverP);
        } catch (XError e) {
            Debug.write(e);
        }
        // a connection break gets its own alert row
        if (event.getNotificationId().equals("event.vrts.misc.connection.break")) {
            displayConnectionBreakInfo(ps);
        } else {
            updateModel(ps, provider);
        }
    }

    /**
     * Every instance reports the same id, 1.
     */
    public long getId() {
        return (long) 1;
    }

    public void onConnectionBreak(IContainer container) {
        // do not handle here
    }
    IconFactory m_iconFactory;

    protected void displayConnectionBreakInfo(PropertySet ps) {
        String serverName = "";
        Property serverProp = null, displayNameProp = null;
        serverProp = ps.getProperty("ServerName");
        displayNameProp = ps.getProperty("DisplayName");
        // Without a ServerName property there is nothing to report, so no row is added even when
        // DisplayName was stamped.
        if (serverProp == null) {
            return;
        }

        // Prefers the display name stamped by onEvent over the raw server name.
        if (displayNameProp != null) {
            serverName = displayNameProp.getValue().toString();
        } else {
            serverName = serverProp.getValue().toString();
        }

        /**
         *
         * populate the row and add row
         **/
        Object[] row = new Object[MAX_COL + 3];
        String params[] = new String[1];
        params[0] = serverName;
        // The localized pattern's {0} placeholder is filled with the server name.
        String msg = MessageFormat.format(ISISUtility.getLocalString("connectionBreak.titleFormat"), params);

        // Set source and time stamp
        row[SOURCE_INDEX] = serverName;
        // Uses the current time, because a connection break carries no timestamp of its own.
        row[DATE_INDEX] = TimeHelper.getLocalString((new Date()), 3, 1);


        // Set Severity
        row[SEVERITY_INDEX] = (m_iconFactory.getLabel(3));
        row[CLASSIFY_INDEX] = ISISUtility.getLocalString("connectionBreak.classification");
        row[TITLE_INDEX] = msg;


        row[DESC_INDEX] = ISISUtility.getLocalString("connectionBreak.description");
        row[RECOM_INDEX] = ISISUtility.getLocalString("connectionBreak.recommend");
        row[USER_PROP_INDEX] = ISISUtility.getLocalString("connectionBreak.userProperty");

        // UMI for this alert; the unresolved key means there is none
        String umi = UMIHelper.getUMI("connectionBreak.description", ISISUtility.isisRB);
        // compareTo returning 0 means the two strings are equal, so an unresolved key yields an
        // empty UMI.
        if (umi.compareTo("connectionBreak.description.UMI") == 0) {
            umi = "";
        }
        // Product name comes from a fixed resource key rather than from UMIHelper as in getRow.
        String prodName = I18NUtility.getLocalString("PRODUCT.NAME.ACRONYM");
        row[8] = umi;
        row[9] = prodName;
        Integer severityInt = new Integer(3);
        row[10] = severityInt;

        addRow(row);

    }
    /**
     * Filled lazily by getColumnCount's caller path in getColumnClass.
     */
    static Class jLabelClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrows a missing class as an Error, so getColumnClass never returns null for
            // column 1.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
