/*
 * Displays a logger's log files in a TableViewer, with a combo box for choosing the file, page
 * up/down buttons, and printing through TablePrinter. Construction builds the button bar first,
 * then the table through setLogger, then registers a listener with the global EventInfrastructure,
 * and finally points the printer at the table. The combo lists the names of the logger's LogFile
 * children; choosing one finds the object with that name and loads it into the viewer. The page
 * buttons ask the viewer for the previous or next page, and each button is enabled according to
 * the viewer's start-of-events and end-of-events state. Refresh events reload the viewer, and
 * shutdown removes the listener and the table's event registrations.
 */
package vrts.logextension;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.widgets.RolloverButton;
import vrts.obguiPrint.extension.IPrintable;
import vrts.obguiPrint.extension.table.TablePrinter;

/**
 * Log view with printing functionality.
 * 
 */
public class LogView extends JPanel implements IView, IPrintable {

    /**
     * The current logger; shutdown uses its parent container to unregister the table's events.
     */
    IData m_data;
    TableViewer m_mainViewer;
    JScrollPane m_pane;
    /**
     * The LogFile objects shown in the combo, in the same order as its items; null when the lookup
     * failed.
     */
    Vector m_dataVt;

    boolean m_isPersistent = false;

    /**
     * Preference 1 is the value LogEntryPoint treats as the central view.
     */
    int m_pref = 1;

    JComboBox m_logSel;
    RolloverButton m_pageUpBtn, m_pageDownBtn;

    ActionPerform m_action;
    OBGUIAction m_obguiAction;

    /**
     * Null while init is still running, which lets setLogger tell the first build apart from a
     * later change of logger.
     */
    TablePrinter mTablePrinter;

    public LogView(IData data) {
        init(data);
    }

    /**
     * Initiate viewer's GUI.
     */
    protected void init(IData data) {
        m_data = data;

        setLayout(new BorderLayout());

        // add action panel
        add(getActionPane(), BorderLayout.SOUTH);

        // add table viewer
        setLogger(data);
        // During init, setLogger skips adding the pane because the printer does not exist yet, so
        // the pane is added here instead.
        add(m_pane);

        // register events
        registerEvents();

        // Initiate the printing
        mTablePrinter = new TablePrinter();
        mTablePrinter.setTable(m_mainViewer);

        // The print title is the localized TITLE.PRINT_MSGFORMAT text, then a space, then the
        // server name of the logger's parent container.
        String jobTitleValue = LogExtensionUtility.getString("TITLE.PRINT_MSGFORMAT");
        String serverName = m_data.getParentContainer().getServerName();
        jobTitleValue += " " + serverName;

        mTablePrinter.setTitle(jobTitleValue);

    }

    /** register the event listener for OBGUI event */
    protected void registerEvents() {
        // Kept in a field so unregisterEvents removes the same instance that was added.
        m_obguiAction = new OBGUIAction();
        EventInfrastructure eventInfra = EventInfrastructure.getEventInfrastructure();
        eventInfra.addOBGUIEventListener(m_obguiAction);
    }

    /** unregister the event listener for OBGUI event */
    protected void unregisterEvents() {
        EventInfrastructure eventInfra = EventInfrastructure.getEventInfrastructure();
        eventInfra.removeOBGUIEventListener(m_obguiAction);
    }

    /**
     * Both buttons and the combo share one ActionPerform, which dispatches on the action command
     * strings set here.
     */
    private JPanel getActionPane() {
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 3));
        ImageIcon rolloverIcon;
        rolloverIcon = new ImageIcon(getClass().getResource("/images/arrow_up.gif"));
        if (rolloverIcon != null)
            m_pageUpBtn = new RolloverButton(rolloverIcon);
        else
            m_pageUpBtn = new RolloverButton(LogExtensionUtility.getString("LABEL.PAGE_UP"));

        m_pageUpBtn.setToolTipText(LogExtensionUtility.getString("TOOLTIP.PAGE_UP"));
        // This string must match the comparison in ActionPerform exactly (case-sensitive).
        m_pageUpBtn.setActionCommand("PageUpButton");
        m_pageUpBtn.addActionListener(getActionObj());

        rolloverIcon = new ImageIcon(getClass().getResource("/images/arrow_do.gif"));
        if (rolloverIcon != null)
            m_pageDownBtn = new RolloverButton(rolloverIcon);
        else
            m_pageDownBtn = new RolloverButton(LogExtensionUtility.getString("LABEL.PAGE_DOWN"));

        m_pageDownBtn.setToolTipText(LogExtensionUtility.getString("TOOLTIP.PAGE_DOWN"));
        m_pageDownBtn.setActionCommand("PageDownButton");
        m_pageDownBtn.addActionListener(getActionObj());

        btnPanel.add(m_pageUpBtn);
        btnPanel.add(m_pageDownBtn);

        JPanel lab_rbtn_panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JLabel logFileLabel = new JLabel(LogExtensionUtility.getString("LABEL.LOG_FILE"));
        m_logSel = new JComboBox();
        m_logSel.setEditable(false);
        m_logSel.setActionCommand("LogSelection");
        // Programmatic selection in updateLogList also fires this command, so m_mainViewer and
        // m_dataVt must already be set before the combo is filled.
        m_logSel.addActionListener(getActionObj());
        lab_rbtn_panel.add(logFileLabel);
        lab_rbtn_panel.add(m_logSel);

        panel.add(lab_rbtn_panel, BorderLayout.WEST);
        panel.add(btnPanel, BorderLayout.EAST);

        return panel;
    }

    /** Set the view's logger to the given one */
    public void setLogger(IData data) {
        m_data = data;
        // A view already built shows and prints the new logger's table in place of the old one.
        if (m_pane != null)
            remove(m_pane);
        // Each call builds a new viewer and scroll pane rather than reloading the existing one.
        m_mainViewer = new TableViewer(data);
        m_pane = TableViewUtility.getViewScrollPane(m_mainViewer);
        // After init, the new pane is swapped in and the printer is re-pointed at the new table,
        // so printing follows the displayed logger.
        if (mTablePrinter != null) {
            add(m_pane);
            mTablePrinter.setTable(m_mainViewer);
            revalidate();
        }
        // Refilling the combo selects its first item, which loads that file through the
        // LogSelection command.
        updateLogList(data);
    }

    // update the file combo list
    private void updateLogList(IData data) {
        // data is Logger object
        m_logSel.removeAllItems();

        // Assigned before items are added, so the selection event fired while filling finds the
        // objects by name.
        m_dataVt = getLogObjects(data);
        if (m_dataVt == null)
            return;

        int size = m_dataVt.size();
        for (int i = 0; i < size; i++) {
            IData d = (IData) m_dataVt.elementAt(i);
            m_logSel.addItem(getIDataName(d));
        }// for-loop

        // The combo is enabled only when there is more than one file to choose from; with zero
        // files nothing is selected and the viewer keeps its state.
        m_logSel.setEnabled(size > 1);
        if (size > 0)
            m_logSel.setSelectedIndex(0);
    }

    /**
     * Resolves the logger's LogFile child references to objects through the parent container; an
     * XError yields null.
     */
    private Vector getLogObjects(IData data) {
        Vector logVt = null;

        try {
            // we have to get the refer child string vector
            Vector logVector = data.getChildren(LogEntryPoint.LOG_OBJ);
            logVt = data.getParentContainer().getObjects(logVector);
        } catch (XError e) {
            logVt = null;
        }

        return logVt;
    }

    /**
     * get the IData name/string
     * 
     * @return String
     */
    protected String getIDataName(IData data) {
        // Falls back to the localized LABEL.UNKNOWN text when the data, its Name property or the
        // property's value is null.
        String name = LogExtensionUtility.getString("LABEL.UNKNOWN");
        if (data == null)
            return name;
        Property prop = data.getProperty(LogExtensionUtility.NAME_PROP);
        if (prop == null)
            return name;
        Object obj = prop.getValue();
        if (obj == null)
            return name;
        name = obj.toString();
        return name;
    }

    /**
     * Lazily created so the buttons and the combo share one listener.
     */
    protected ActionPerform getActionObj() {
        if (m_action == null)
            m_action = new ActionPerform();
        return m_action;
    }

    public String getID() {
        return "Log View";
    }

    public String getTitle() {
        return LogExtensionUtility.getString("TITLE.LOG");
    }

    public JComponent getViewComponent() {
        return (this);
    }

    public void setPersistent(boolean persistent) {
        m_isPersistent = persistent;
    }

    public boolean isPersistent() {
        return m_isPersistent;
    }

    public Image getIcon() {
        ImageIcon icon = new ImageIcon(this.getClass().getResource("/images/currentlog.gif"));
        return icon.getImage();
    }

    /**
     * Removes the global listener first; the table's own unregistration runs only when a logger is
     * set.
     */
    public void shutdown() {
        unregisterEvents();
        if (m_data == null)
            return;
        m_mainViewer.unregisterEvents(m_data.getParentContainer());
    }

    public void setLocationPreference(int pref) {
        m_pref = pref;
    }

    public int getLocationPreference() {
        return (m_pref);
    }

    // ============================= Inner Class and aux method
    // section=======================

    private IData getCurrentData(String dataT) {
        if (dataT == null)
            return null;

        
        // Returns the first file whose displayed name equals the combo text, so of two files with
        // the same name the earlier one is always chosen.
        int size = m_dataVt.size();
        for (int i = 0; i < size; i++) {
            if (dataT.equals(getIDataName((IData) m_dataVt.elementAt(i))))
                return (IData) m_dataVt.elementAt(i);
        }// for-loop

        return null;
    }

    /**
     * Page up is disabled at the start of the events and page down at the end, reflecting the
     * viewer's position after each change.
     */
    protected void enableDisable() {
        m_pageUpBtn.setEnabled(!m_mainViewer.isStartOfEvent());
        m_pageDownBtn.setEnabled(!m_mainViewer.isEndOfEvent());
    }

    class ActionPerform implements ActionListener {

        public void actionPerformed(ActionEvent evt) {

            String command = evt.getActionCommand();

            if (command.equals("LogSelection")) {

                // The combo holds name strings, so the selection is mapped back to its object by
                // name.
                String dataT = (String) m_logSel.getSelectedItem();
                IData data = getCurrentData(dataT);
                if (data != null) {
                    m_mainViewer.setLogObject(data);

                    enableDisable();
                    // The layout is invalidated and revalidated so the panel re-lays out after the
                    // table's contents change.
                    invalidate();
                    revalidate();
                }

            } else if (command.equals("PageUpButton")) {
                // Loads the previous page, then refreshes the button states, since the viewer may
                // now be at the start.
                m_mainViewer.fireGetPrevious();
                enableDisable();
                invalidate();
                revalidate();
            } else if (command.equals("PageDownButton")) {
                m_mainViewer.fireGetNext();
                enableDisable();
                invalidate();
                revalidate();
            }
        }
    }

    class OBGUIAction implements OBGUIEventListener {

        // OBGUIEventListener Method Starts Here ---------------------------------
        /** method on refresh */
        public void refresh() {
            Debug.write("===========doing refresh from task log view");
            if (m_mainViewer != null) {
                // Reloads the viewer and re-evaluates the page buttons after a refresh event.
                m_mainViewer.refresh();
                enableDisable();
            }
        }

        /** method sent on disconnect */
        public void onDisconnect(OBGUIConnectionEvent event) {
        }

        /** method sent on connect */
        public void onConnect(OBGUIConnectionEvent event) {
        }

        public void objectSelected(OBGUIViewEvent event) {
        }

        public void objectChanged(OBGUIChangeEvent event) {
        }

        public void objectDoubleClicked(OBGUIViewEvent event) {
        }
    }

    /**
     * Implementation of functions of IPrintable interface
     */
    public long getId() {
        // The IPrintable identifier, separate from the IView getID string.
        return 2;
    }

    public Pageable getPrintDocument() {
        // Delegates to the printer, which setLogger keeps pointed at the current table.
        return mTablePrinter.getPrintDocument();
    }

    public ActionListener getPageSetupActionListener() {
        return mTablePrinter.getPageSetupActionListener();
    }

    /**
     * Indicates if this view supports Page Setup.
     */
    public boolean enablePageSetup() {
        return true;
    }

    /**
     * Indicates if this view supports Printing.
     */
    public boolean enablePrint() {
        return true;
    }

    /**
     * Clone is not supported yet.
     */
    public Object clone() throws CloneNotSupportedException {
        // Always throws, so callers cannot copy this view.
        throw new CloneNotSupportedException("Cloning of this view not supported yet.");
    }
}
