/*
 * Shows the alert log entries of a server as a single-selection table, inside a panel that adds a
 * log-file combo box and page up/down buttons. Construction runs createView, registers for GUI and
 * container events, then fillData puts the log objects into the combo box. Choosing a combo entry
 * points the shared AlertLogModel and both paging actions at that log object. A double click or
 * the Enter key opens a details dialog for a row, and its Previous/Next buttons move the selection
 * and refill the dialog through actionPerformed. Container event notifications reload the log
 * list, and the table is handed to a table printer for printing.
 */
package vrts.alert.extension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Pageable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.advancedPrint.PrinterFactory;
import vrts.alert.extension.action.PrevNextAction;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.isis.alert.DetailsDialog;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.RolloverButton;
import vrts.obguiPrint.extension.IPrintable;
import vrts.obguiPrint.extension.table.ITablePrinter;

public class CurrentLogView extends JTable
    implements IView, ActionListener, OBGUIEventListener,
                            IDatabaseListener, IPrintable {

    static final String ACTIVE_LOG = "ActiveLog";
    static final String EVENT_ALERT_CFG_CHANGE = "event.vrts.alert.configchange";

    /**
     * Lower limit for the row height; TableRowListener raises rows above it only when the view
     * font is larger.
     */
    private int MINIMUM_ROW_HEIGHT = 16;

    AlertExtension m_parent;
    AlertLogModel m_model;
    IData m_data;
    JPanel m_mainPane;
    boolean m_isPersistent = false;
    int m_pref = 1;
    JButton m_prevBtn, m_nextBtn;
    JComboBox m_logSel;
    /**
     * Log objects last passed to fillData, with the active log moved to the front; getCurrentData
     * searches it by display name.
     */
    Vector m_dataVt;
    PrevNextAction m_prevAct, m_nextAct;
    RolloverButton m_pageUpBtn, m_pageDownBtn;
    ITablePrinter mTablePrinter;
    AlertViewMouseListener m_mouseListener;
    AlertViewKeyListener m_keyListener;

    /**
     * These remember which dialog button was last the default one, so stepping through rows keeps
     * focus on the same direction; showUserDialog swaps them when that button turns disabled at
     * the first or last row.
     */
    private boolean nextButtonWasActive = true;
    private boolean previousButtonWasActive = false;

    private static class AlertViewMouseListener extends MouseAdapter {
        JPopupMenu m_menu;
        private final CurrentLogView view;

        private AlertViewMouseListener(CurrentLogView view) {
            this.view = view;
        }

        public void mouseClicked(MouseEvent e) {
            Point p = e.getPoint();
            // A click below the last row gives -1 and is ignored.
            int row = view.rowAtPoint(p);
            if(row < 0)
                return;
            // The row is selected before the other checks, so both the popup's Details action and
            // a double click act on the clicked row.
            view.setRowSelectionInterval(row, row);
            if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                // The popup is built on the first right click and reused afterwards.
                if (m_menu == null) {
                    m_menu = new JPopupMenu();
                    m_menu.add(new DetailAction(view,
                        AlertExtensionUtility.getString("LABEL.DETAILS")));
                }
                m_menu.show(view, e.getX(), e.getY());
            }
            if(e.getClickCount() == 2) {
                if(row == view.getSelectedRow())
                    view.showUserDialog(row);
            }
        }
    }

    private static class AlertViewKeyListener extends KeyAdapter {
        private final CurrentLogView view;

        private AlertViewKeyListener(CurrentLogView view) {
            this.view = view;
        }

        public void keyPressed(KeyEvent ev) {
            // Key code 10 is Enter. Consuming it keeps the table's own Enter key binding from also
            // acting on the key.
            if(ev.getKeyCode() == 10) {
                ev.consume();
                int row = view.getSelectedRow();
                if(row > -1 && row < view.getRowCount()) {
                    Rectangle r = view.getCellRect(row, 0, false);
                    // The synthetic event has click count 2 and points at the centre of the
                    // selected row's first cell, and its modifiers lack BUTTON3_MASK. mouseClicked
                    // therefore reselects the same row, shows no popup and opens the details
                    // dialog.
                    MouseEvent mouseEv =
                        new MouseEvent(view, 500,
                            ev.getWhen() + 1L,
                            1024, r.x + r.width / 2,
                            r.y + r.height / 2, 2, false, 1);
                    view.m_mouseListener.mouseClicked(mouseEv);
                }
            }
        }
    }

    public CurrentLogView(AlertExtension parent, Vector data) {
        init(parent, data);
        // Keeps the row height in step with the preferred view font whenever a table property
        // changes.
        addPropertyChangeListener(new TableRowListener());
    }

    /**
     *	Initalize all the fields.
     * @param parent The extension object as a parent of this view.
     * @param data The vector of AlertLogObj objects.
     */
    protected void init(AlertExtension parent, Vector data) {
        // createView must run first, because fillData writes into the combo box and model that it
        // creates.
        createView();
        m_parent = parent;
        // The vector must hold at least one element; its first object only supplies the container
        // used for event registration and the print title.
        IData dataObj = (IData)data.elementAt(0);
        IContainer container = dataObj.getParentContainer();
        registerEvents(container);
        fillData(data);
        setHeaderRenderer();
        mTablePrinter = PrinterFactory.getTablePrinter();
        mTablePrinter.setTable(this);
        // The print title is the localized format string filled with the container's server name.
        String title = MessageFormat.format(AlertExtensionUtility.getString("TITLE.PRINT_MSGFORMAT"),
                new String [] {container.getServerName()});
        mTablePrinter.setTitle(title);
    }

    /**
     * Registers all the listeners for important events.
     * @param container The current container.
     */
    protected void registerEvents(IContainer container) {
        EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
        // The GUI event listener is added even when there is no container; only the container
        // event registration depends on it.
        ei.addOBGUIEventListener(this);
        if(container == null)
            return;
        try {
            // A failed registration is logged and construction goes on without config-change
            // notifications.
            container.registerForEvent(this,
                EVENT_ALERT_CFG_CHANGE);
        } catch (Exception ex) {
            Debug.write("Error in registrig for task object events");
            Debug.write(ex);
        }
    }

    /**
     * Unregisters all the listeners for important events.
     * @param container The current container.
     */
    protected void unregisterEvents(IContainer container) {
        EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
        // Mirrors registerEvents: the global listener is always removed, and the container call is
        // skipped when the container is null.
        ei.removeOBGUIEventListener(this);
        if(container == null)
            return;
        try {
            container.unRegisterForEvent(this,
                EVENT_ALERT_CFG_CHANGE);
        } catch (Exception ex) {
            Debug.write(ex);
        }
    }

    /**
     *	Set the vector of data objects.
     */
    protected void fillData(Vector data) {
        // A null or empty vector leaves the current list and combo box unchanged.
        if(data == null || data.isEmpty())
            return;
        m_dataVt = data;
        setModel(m_model);
        IData cfgObj =
                this.getActiveObj(((IData)data.elementAt(0)).getParentContainer());
        // The active log is moved to index 0 of the caller's vector, so it becomes the first combo
        // entry and the default selection.
        if(cfgObj != null && data.removeElement(cfgObj))
            data.insertElementAt(cfgObj, 0);
        // Clearing and refilling the combo box fire "LogSelection" action events. The null
        // selection seen during the clear matches no log and is ignored.
        m_logSel.removeAllItems();
        int len = data.size();
        for (int i = 0; i < len; i++) {
            IData obj = (IData)data.elementAt(i);
            m_logSel.addItem(getIDataName(obj));
        }
        // With a single log there is nothing to choose, so the combo box is disabled.
        m_logSel.setEnabled(len > 1);
        // This goes through the action listener, so actionPerformed loads the front (active) log
        // into the model.
        m_logSel.setSelectedIndex(0);
    }

    /**
     * Construct the view and initalize all its components.
     */
    protected void createView() {
        //jtable model
        m_model = AlertLogModel.getInstance();
        setModel(m_model);

        //set column width
        TableCellRenderer renderer = new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                                                            Object value, boolean isSelected,
                                                            boolean hasF, int row, int col) {
                JLabel icon = null;
                if(value instanceof JLabel) {
                    icon = (JLabel)value;
                }
                else {
                    icon = new JLabel();
                }

                // The label is made opaque only when selected, so the selection background shows
                // behind it and the table background shows otherwise.
                if(isSelected) {
                    icon.setBackground(table.getSelectionBackground());
                    icon.setForeground(table.getSelectionForeground());
                    icon.setOpaque(true);
                } else {
                    icon.setBackground(table.getBackground());
                    icon.setForeground(table.getForeground());
                    icon.setOpaque(false);
                }

                return icon;

            }

        };
        // The severity column is looked up by its identifier, three spaces. JTable.getColumn
        // throws IllegalArgumentException if no column has it.
        TableColumn severityCol = this.getColumn("   ");
        severityCol.setCellRenderer(renderer);
        severityCol.setPreferredWidth(25);
        getColumn(AlertLogModel.DATE_DISPLAY).setPreferredWidth(175);
        getColumn(AlertLogModel.SOURCE_DISPLAY).setPreferredWidth(100);
        getColumn(AlertLogModel.CLASSIFY_DISPLAY).setPreferredWidth(200);
        getColumn(AlertLogModel.TITLE_DISPLAY).setPreferredWidth(300);

        // With auto-resize off, the preferred widths above are kept and wide content scrolls
        // horizontally.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setShowGrid(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The key listener replays Enter through m_mouseListener, so both are created together
        // here.
        m_mouseListener = new AlertViewMouseListener(this);
        m_keyListener = new AlertViewKeyListener(this);
        addMouseListener(m_mouseListener);
        addKeyListener(m_keyListener);

        JScrollPane viewPane = TableViewUtility.getViewScrollPane(this);

        m_mainPane = new JPanel(new BorderLayout());
        m_mainPane.add(viewPane);
        m_mainPane.add(getActionPane(), BorderLayout.SOUTH);

    }

    /**
     * Get the action panel consisting of drop down list.
     */
    private JPanel getActionPane() {
        JPanel actionPane = new JPanel(new BorderLayout());
        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 3));
        ImageIcon pgUp =
            new ImageIcon(getClass().getResource("/images/arrow_up.gif"));
        if(pgUp != null)
            m_pageUpBtn = new RolloverButton(pgUp);
        else
            m_pageUpBtn = new RolloverButton(AlertExtensionUtility.getString("LABEL.PAGE_UP"));
        // m_data is still null at this point; actionPerformed later passes the chosen log to both
        // actions through setDataObject. The -1 and 1 give each action its paging direction.
        m_prevAct = new PrevNextAction("Page Up", m_data, -1, this);
        m_pageUpBtn.setToolTipText(AlertExtensionUtility.getString("TOOLTIP.PAGE_UP"));
        m_pageUpBtn.setActionCommand("PageUpDownButton");
        m_pageUpBtn.addActionListener(m_prevAct);

        ImageIcon pgDown =
            new ImageIcon(getClass().getResource("/images/arrow_do.gif"));
        if(pgDown != null)
            m_pageDownBtn = new RolloverButton(pgDown);
        else
            m_pageDownBtn = new RolloverButton(AlertExtensionUtility.getString("LABEL.PAGE_DOWN"));
        m_nextAct = new PrevNextAction("Page Down", m_data, 1, this);
        m_pageDownBtn.setToolTipText(AlertExtensionUtility.getString("TOOLTIP.PAGE_DOWN"));
        m_pageDownBtn.setActionCommand("PageUpDownButton");
        m_pageDownBtn.addActionListener(m_nextAct);

        buttonPane.add(m_pageUpBtn);
        buttonPane.add(m_pageDownBtn);

        JPanel listPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JLabel msg = new JLabel(AlertExtensionUtility.getString("LABEL.LOG_FILE"));
        m_logSel = new JComboBox();
        m_logSel.setEditable(false);
        // Combo changes reach actionPerformed under the "LogSelection" command.
        m_logSel.setActionCommand("LogSelection");
        m_logSel.addActionListener(this);

        listPane.add(msg);
        listPane.add(m_logSel);

        actionPane.add(listPane, BorderLayout.WEST);
        actionPane.add(buttonPane, BorderLayout.EAST);

        return actionPane;
    }

    protected String getIDataName(IData obj) {
        // The localized unknown label is returned when the object, its Name property or its value
        // is missing. getCurrentData matches on this same text.
        String name = AlertExtensionUtility.getString("LABEL.UNKNOWN");

        if(obj == null) {
            return name;
        }

        Property p = obj.getProperty("Name");
        if(p == null)
            return name;
        Object val = p.getValue();
        if(val == null)
            return name;
        return val.toString();

    }

    
    /**
     * Get the object that is presently active.
     */
    protected IData getActiveObj(IContainer container) {
        // Reads the ActiveLog property of the first AlertConfigObj and resolves that VxObjID in
        // the container. A missing object, a null or non-VxObjID value, or an XError all give
        // null.
        IData activeLog = null;
        try {
            Vector vec = container.getObjects("AlertConfigObj");
            if(vec == null || vec.isEmpty()) {
                return null;
            }
            IData obj = (IData)vec.elementAt(0);
            if(obj == null) {
                return null;
            }
            Property p = obj.getProperty(ACTIVE_LOG);
            if(p == null) {
                return null;
            }
            Object val = p.getValue();
            if(val == null) {
                return null;
            }
            if(!(val instanceof VxObjID)) {
                return null;
            }
            activeLog = container.getObject((VxObjID)val);
            return activeLog;
        } catch (XError ex) {
        }

        return null;
    }

    public AlertLogModel getAlertModel(){
        return m_model;
    }

    public String getID() {
        return "Log View";
    }

    public String getTitle() {
        return AlertExtensionUtility.getString("TITLE.LOG");
    }

    public JComponent getViewComponent() {
        return m_mainPane;
    }

    public void setPersistent(boolean isP) {
        m_isPersistent = isP;
    }

    public boolean isPersistent() {
        return m_isPersistent;
    }

    public Image getIcon() {
        URL url = getClass().
                getResource("/images/currentlog.gif");
        ImageIcon icon = new ImageIcon(url);
        return icon.getImage();
    }

    public void shutdown() {
        // Nothing is unregistered until a log has been selected, since m_data is only set in
        // actionPerformed.
        if(m_data == null)
            return;
        IContainer container = m_data.getParentContainer();
        unregisterEvents(container);
    }

    public void setLocationPreference(int loc) {
        m_pref = loc;
    }

    public int getLocationPreference() {
        return m_pref;
    }

    /**
     * Displays all the information about alert message.
     */
    protected void showUserDialog(int row) {
        // Only an Object[] row payload opens the dialog; a null or any other type does nothing.
        Object val = m_model.getExtraValue(row);
        if(val == null)
            return;
        if(val instanceof Object[]) {
            // Previous and Next are created once and reused across dialog openings; their action
            // command is their localized label.
            if(m_prevBtn == null ||
                m_nextBtn == null) {
                //triggers only when first time.
                m_prevBtn = getButton(AlertExtensionUtility.getString("LABEL.PREVIOUS"));
                m_nextBtn = getButton(AlertExtensionUtility.getString("LABEL.NEXT"));
            }
            DetailsDialog dlg =
                DetailsDialog.getInstance();
            dlg.addButton(m_prevBtn);
            dlg.addButton(m_nextBtn);
            // determine if enabled or disabled
            enableDisableButton();

            // If Next was the default but the new row is the last one, Next is disabled, so the
            // flags flip and Previous becomes the default. The opposite happens at the first row.
            if (nextButtonWasActive){
                if (m_nextBtn.isEnabled()){
                    m_nextBtn.grabFocus();
                    dlg.getRootPane().setDefaultButton(m_nextBtn);
                } else {
                    nextButtonWasActive = false;
                    previousButtonWasActive = true;
                    if (m_prevBtn.isEnabled()){
                        m_prevBtn.grabFocus();
                        dlg.getRootPane().setDefaultButton(m_prevBtn);
                    }
                }
            } else if (previousButtonWasActive) {
                if (m_prevBtn.isEnabled()){
                    m_prevBtn.grabFocus();
                    dlg.getRootPane().setDefaultButton(m_prevBtn);
                } else {
                    nextButtonWasActive = true;
                    previousButtonWasActive = false;
                    if (m_nextBtn.isEnabled()){
                        m_nextBtn.grabFocus();
                        dlg.getRootPane().setDefaultButton(m_nextBtn);
                    }
                }
            }

            // The array layout is: 0 severity label, 1 date, 2 title, 3 source, 4 classification,
            // 5 recommendation, 6 description, 7 user data model, 8 I18N object, 9 numeric
            // severity.
            Object[] info = (Object[])val;
            dlg.setSeverity((JLabel)info[0]);
            dlg.setDateTime((String)info[1]);
            dlg.setSource((String)info[3]);
            dlg.setClassification((String)info[4]);
            dlg.setMessageTitle((String)info[2]);
            dlg.setDescription((String)info[6]);
            dlg.setRecommend((String)info[5]);
            dlg.setUserDataModel(info[7]);

            try{
                dlg.setI18NObject((I18N)info[8],this.m_data.getParentContainer());
                dlg.setSeverity(((Uint32)info[9]).intValue());
            }catch(NoSuchMethodError e){
                //these dialog methods may be missing at runtime
                if(Environment.debug){
                    Debug.write("UMI not available");
                }
            }
            dlg.showData();
        }
    }
    
    protected JButton getButton(String label) {
        JButton btn = new JButton(label);
        btn.setActionCommand(label);
        btn.addActionListener(this);
        return btn;
    }

    private void enableDisableButton() {
        // Example with 5 rows: row 0 disables Previous, row 4 disables Next, and rows 1 to 3
        // enable both.
        int selRow = this.getSelectedRow();
        m_prevBtn.setEnabled(selRow > 0);
        m_nextBtn.setEnabled(selRow < (m_model.getRowCount() - 1));
    }

    private IData getCurrentData(String name) {
        if(name == null)
            return null;
        // The first log whose display name matches wins, so two logs with the same name cannot be
        // told apart.
        int len = m_dataVt.size();
        for (int i = 0; i < len; i++) {
            if(name.equals(getIDataName((IData)m_dataVt.elementAt(i))))
                return (IData)m_dataVt.elementAt(i);
        }
        return null;
    }

    protected void enableDisable() {
        // The paging buttons follow the model's start and end flags, so they are disabled at the
        // first and last page.
        m_pageUpBtn.setEnabled(!m_model.isStartAlert());
        m_pageDownBtn.setEnabled(!m_model.isEndAlert());
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // The combo text is mapped back to a log object. A name that matches nothing leaves the
        // current log in place.
        if(cmd.equals("LogSelection")) {
            String val = (String)m_logSel.getSelectedItem();
            IData data = this.getCurrentData(val);
            if(data != null) {
                m_data = data;
                m_model.setDataObject(m_data);
                m_prevAct.setDataObject(m_data);
                m_nextAct.setDataObject(m_data);
                enableDisable();
                // The layout is invalidated and revalidated so the table is laid out again for the
                // new log's rows.
                invalidate();
                revalidate();
            }
        }
        else if(cmd.equals("PageUpDownButton")) {
            enableDisable();
            invalidate();
            revalidate();
        }
        else {
            int row = this.getSelectedRow();
            // The button commands are their localized labels, as set by getButton. A step past
            // either end returns without changing the selection or the dialog.
            if(cmd.equals(AlertExtensionUtility.getString("LABEL.PREVIOUS"))) {
                row--;
                if(row < 0)
                    return;
                this.setRowSelectionInterval(row, row);
                showUserDialog(row);
            }
            if(cmd.equals(AlertExtensionUtility.getString("LABEL.NEXT"))) {
                row++;
                if(row > (m_model.getRowCount() - 1))
                    return;
                this.setRowSelectionInterval(row, row);
                showUserDialog(row);
            }

        }
    }

    /**
     * method from OBGUI event listener
     */
    public void objectSelected(OBGUIViewEvent e) {
    }

    public void objectDoubleClicked(OBGUIViewEvent e) {
    }

    public void objectChanged(OBGUIChangeEvent e) {
    }

    public void refresh() {
        if(Environment.debug) {
            Debug.write("===========doing refresh from alert log view");
        }
        // Asks the model to fetch its data again; nothing happens if no model exists.
        if(m_model != null)
            m_model.fetchData();
    }

    public void onConnect(OBGUIConnectionEvent evt) {
    }

    /**
     * Notify when server dies
     */
    public void onDisconnect(OBGUIConnectionEvent evt) {
    }

    /**
      *     method from IDatabaseListener
      */
    public void onChange(ChangeNotification notif) {
    }

    /**
     * This view registers only for the config-change event. Any notification reloads the
     * container's "Alertlogobject" list through fillData, and an XError keeps the old list.
     */
    public void onEvent(EventNotification notif) {
        IContainer container = notif.getParentContainer();
        if(container == null)
            return;
        try {
            Vector objs =
                container.getObjects("Alertlogobject");
            fillData(objs);
        } catch (XError err) {
        }
        invalidate();
        revalidate();
    }

    public long getId() {
        return 2L;
    }
    
    public void onConnectionBreak(IContainer ic){}
    /**
     *	Get the actionlistener to depict the page setup.
     */
    public ActionListener getPageSetupActionListener () {
    	// Page setup and the printable document both come from the table printer created in init.
    	return mTablePrinter.getPageSetupActionListener();
    }


    /**
     * 	Get the page Document.
     */
    public Pageable getPrintDocument () {
    	return mTablePrinter.getPrintDocument();
    }
    
    /**
     *  Is page setup feature enabled.
     */
    public boolean enablePageSetup () {
    	return true;
    }

    /**
     *	Is printing of data enabled.
     */
    public boolean enablePrint () {
    	return true;
    }

    private void setHeaderRenderer(){
        // One renderer instance is shared by every column present when this runs, so init calls it
        // after the model's columns exist.
        ObHeaderRenderer headerRenderer = new ObHeaderRenderer();
        int columnCount = this.getColumnCount();
        TableColumnModel columnModel = this.getColumnModel();
        for(int i = 0; i < columnCount; i++)
            columnModel.getColumn(i).setHeaderRenderer(headerRenderer);
    }

    private class TableRowListener implements PropertyChangeListener{
		public void propertyChange(PropertyChangeEvent evt) {
            // A font size of 12 gives 16, and a size of 20 gives 20. The inequality check matters
            // because setRowHeight itself fires a property change that comes back to this
            // listener.
            int rowheight = MINIMUM_ROW_HEIGHT;
            Font viewFont = PreferenceManager.getPreferenceManager().getViewFont();
            if((viewFont.getSize() > MINIMUM_ROW_HEIGHT)){
                rowheight = viewFont.getSize();
            }
            if(getRowHeight() != rowheight){
                setRowHeight(rowheight);
            }
        }    	
    }

    static class DetailAction extends AbstractAction {
        private final CurrentLogView view;

        public DetailAction(CurrentLogView view, String label) {
            super(label);
            this.view = view;
        }

        public void actionPerformed(ActionEvent ev) {
            // The popup item reuses the double-click path for the currently selected row.
            view.showUserDialog(view.getSelectedRow());
        }
    }

    public java.lang.Object clone() throws CloneNotSupportedException {
        // Cloning is refused outright, so a copy of this view cannot share its listeners and
        // model.
        throw new CloneNotSupportedException("Cloning of this view not supported yet.");
    }

}//end of CurrentLogView class
