/*
 * Shows the objects under a selected object as rows of a sortable Swing table, with one column per
 * displayable property found on those rows. A selection event reaches objectSelected, which calls
 * fillTable. fillTable saves the current column widths and positions, then builds rows with
 * makeRowVector and columns with makePropertySet and makeColumnVector. It loads them into the
 * model, restores widths and positions, applies client-extension customization, and finally
 * reselects and resorts. Change notifications reach objectChanged, which dispatches them by id;
 * each handler asks the registered update handlers whether to rebuild from
 * m_currentSelectedObject. View show and hide events toggle m_listening, and fillTable stops early
 * while it is false. init must run before any other method, and cleanup detaches the view from the
 * event infrastructure.
 */
package vrts.ob.gui.views.table;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.extension.IUpdateHandler;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.StringUtility;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * Acts as a hostable view and as an event listener; init registers this instance with the event
 * infrastructure for visual events and notifications.
 */
public class ObTableView implements IView, OBGUIEventListener{ 
    
    /**
     * Built around m_mainTable by TableViewUtility; getViewComponent hands this scroll pane, not
     * the bare table, to the host.
     */
    private JScrollPane m_scrollPane;
    private ObTable m_mainTable;
    /**
     * Holds the row objects (getRowHeader, a Vector of IData) and the column objects; several
     * methods index getRowHeader directly with table row numbers.
     */
    private ObTableModel m_mainModel;
    private Integrator m_integrator;
    private TableCellRenderer m_renderer;  
    protected ObHeaderRenderer m_headerRenderer;
    // Hashtable of column settings, index = location(position) and size (width) of column
    private Hashtable m_colSettings;   
    private ObTableSorter m_sorter;  
    private ColumnMoveListener m_colListener;
    /**
     * Creates the model, table, sorter, renderers, columns and customizers. setObjectFactory
     * changes only what is created after the call, since init has already run.
     */
    private ObTableObjectFactory m_factory;
    /*
     *  last selected object
     */
    protected IData m_currentSelectedObject = null;
        
    /*
     *  Handlers for updation of Table on cache modification to be asked
     */
    private Vector m_updateHandlers;
    
    /**
     * Set true by init and by view shown/added events, and false on hidden/removed. While it is
     * false, fillTable still records the new selection and saves column settings, but it returns
     * before rebuilding. A later refresh therefore picks up the latest selection.
     */
    private boolean m_listening = false;
    
    /*
     * Handler for changing the Table customization
     */
    private ObTableViewCustomizer m_tableCustomizer;
    /*
     *  Enable Sorting  
     */
    private boolean m_enableSorting = true;
    /*
     *  Default sort column
     */
    private String m_sortColumn = "Name";
    /*
     * popup menu for different column header options
     */
    private JPopupMenu m_headerPopup;
    private ObTableHeaderMouseListener m_headerListener;
    /**
     * Receives row clicks from the table and also supplies the row popup used by fireRightClicked.
     */
    private ObTableMouseListener m_mouseListener;
    /**
     * Non-null only while a client extension has switched the table to multi-select and returned
     * an IMultiSelectCustomizer; it is shared with the table through setMultiSelectCustomizer.
     */
    private IMultiSelectCustomizer m_multiSelectCust;
    
    /**
     * Starts false and nothing in this class changes it; isPersistent reports it.
     */
    private boolean m_isPersistent = false;
    /**
     * Both actions wrap m_sorter. fillTable creates new instances on every fill and adds menu
     * items for them to the header popup.
     */
    AscendingSortAction m_ascendingAction;
    DecendingSortAction m_decendingAction;
    
    /**
     * Set after a notification-driven refresh. The next cache-listen notification that does not
     * itself cause a refresh resorts once by m_resortName and m_resortOrder, then clears this
     * flag.
     */
    private boolean m_listenResort = false;
    /**
     * Last sort column fillTable decided on; the deferred resort uses it.
     */
    private String m_resortName = "Name";
    private int m_resortOrder = 1;
    
    /**
     * Kept so cleanup can remove the same instance that init registered.
     */
    private ObTableViewListener m_viewEventListener;
    
    /**
     * creates a ObTableView with default settings
     */
    public ObTableView(){
        // The model is made before the table because the table is built around it, and the sorter
        // before the header renderer because the renderer takes it.
        m_factory = new ObTableObjectFactory();
        ObTableModel otm = m_factory.getNewObTableModel();
        ObTable ot = m_factory.getNewObTable(otm);
        ObTableSorter ots = m_factory.getNewObTableSorter();
        // Each call goes through the factory, so a subclassed factory can replace any of these
        // parts.
        init(otm,ot,ots,m_factory.getNewObTableCellRenderer(),m_factory.getNewObHeaderRenderer(ots));
        
    }

    /**
     * creates a ObTableView with the factory as specified in the argument
     * @param factory
     */
    
    public ObTableView(ObTableObjectFactory factory){
        // Same sequence as the default constructor, but with the caller's factory, which also
        // later makes the columns and customizers.
        m_factory = factory;
        ObTableModel otm = m_factory.getNewObTableModel();
        ObTable ot = m_factory.getNewObTable(otm);
        ObTableSorter ots = m_factory.getNewObTableSorter();
        init(otm,ot,ots,m_factory.getNewObTableCellRenderer(),m_factory.getNewObHeaderRenderer(ots));
        m_currentSelectedObject = null;
    }
    
    /**
     * sets the default sort column, does not sort the table though   
     * @param column
     */
    public void setDefaultSortColumn(String column){
        // Only stores the name; nothing is sorted here.
        m_sortColumn = column;
        
    }
    /**
     * initialises a table view with a customised objects
     * 
     * @param   model model for the table to be displayed
     * @param   table table to be displayed
     * @param   sorter sorter for the table
     * @param   tcr cellrenderer for the table
     * @param   hr header renderer for the table
     */
    protected void init(ObTableModel model, ObTable table, ObTableSorter sorter, ObTableCellRenderer tcr, ObHeaderRenderer hr){
        
        // Created before the listener registrations, so shouldUpdate, clearTable and fillTable
        // always have a list to work on.
        m_updateHandlers = new Vector();
        EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
        ei.addVisualEventListener(this);
        ei.addNotificationListener(this);
        // Starts true, so the first selection fills the table even before any view-shown event.
        m_listening = true;
        // Emptied and refilled with the two sort items on every fill; clearTable empties it.
        m_headerPopup = new JPopupMenu();
        
        m_integrator = Integrator.getInstance();
        m_mainModel = model;
        
        m_mainTable = table;
        // With auto-resize off, columns keep the widths that restorePreviousState sets instead of
        // being stretched to the viewport; wide tables scroll horizontally.
        m_mainTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        m_scrollPane = TableViewUtility.getViewScrollPane(m_mainTable) ;
        
        // Name and State get positions and widths even before any user change. Unknown columns
        // later get width 125 from restorePreviousState.
        m_colSettings = new Hashtable();
        ColumnSetting nameColumn = new ColumnSetting(0,125);
        ColumnSetting stateColumn = new ColumnSetting(1,75);
        m_colSettings.put("Name", nameColumn);
        m_colSettings.put("State", stateColumn);
        
        m_sorter =  sorter; 
        // The sorter must know the model and table before the sort actions and header listener,
        // created next, can use it.
        m_sorter.setModel(m_mainModel);
        m_sorter.setTable(m_mainTable);
        
        m_ascendingAction = new AscendingSortAction(m_sorter);
        m_decendingAction = new DecendingSortAction(m_sorter);
        // One listener handles both clicks and motion on the header, with access back to this view
        // (for example, the header popup).
        m_headerListener = new ObTableHeaderMouseListener(this);
        JTableHeader header = m_mainTable.getTableHeader();
        
        header.addMouseListener(m_headerListener);
        header.addMouseMotionListener(m_headerListener);
        
        m_mouseListener = new ObTableMouseListener(this);
        m_mainTable.addMouseListener(m_mouseListener);
        // rebind Enter / Shift+Enter to the table's own action whenever the UI changes
        m_mainTable.addPropertyChangeListener(new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){
                if(evt.getPropertyName().equals("UI")){
                    InputMap im = (InputMap)UIManager.get("Table.ancestorInputMap");
                    ActionMap am = m_mainTable.getActionMap();
                    KeyStroke keys [] = im.keys();
                    int size = keys.length;
                    for(int i = 0; i < size; i++){
                        if(keys[i].equals(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))|| keys[i].equals(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,1))){
                            Object obj = im.get(keys[i]);
                            am.remove(obj);
                            am.put(obj,new EnterPressedAction(ObTableView.this));
                        }
                    }
                    
                }
            }
        });
        
        // Column moves are forwarded to onColumnMoved, so the sorter's remembered column index
        // follows the sorted column.
        m_colListener = new ColumnMoveListener();
        m_mainTable.getColumnModel().addColumnModelListener(m_colListener);
        
        try{
            m_renderer = tcr;
            // objectClass is loaded once and cached in the static field. Registering the renderer
            // for Object makes it the fallback for any column class without a more specific
            // renderer, because JTable looks up renderers through superclasses.
            m_mainTable.setDefaultRenderer((objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass), m_renderer);
        } catch (Exception e){
            // A failure here is only logged; construction continues with the table's built-in
            // renderers.
            if (Environment.debug) Debug.write("Unable to set Default Table Cell Renderer for IData"); //$NON-NLS-1$
            Debug.write(e);
        }
        m_headerRenderer = hr;
        // Created last because it receives this view. restorePreviousState moves columns through
        // it, and fillTable resets its multi-select flag.
        m_tableCustomizer = m_factory.getNewObTableViewCustomizer(this);
        
        m_viewEventListener = new ObTableViewListener();
        // View lifecycle events go to a separate listener that switches m_listening and refreshes.
        EventInfrastructure.getEventInfrastructure().addViewEventListener(m_viewEventListener);
    }
    
    /**
     * Removes this view and its view listener from the event infrastructure. The Swing listeners
     * added in init stay attached to the table and header.
     */
    public void cleanup(){
        EventInfrastructure.getEventInfrastructure().removeOBGUIEventListener(this);
        EventInfrastructure.getEventInfrastructure().removeViewListener(m_viewEventListener);
    }
    /**
     * Gets the unique ID of the view.
     * @return the unique ID of the view.
     */
      
    public String getID(){
        // A constant, the same for every instance.
        return "VERITAS_OBJECT_BROWSER_TABLE";
    }
    
    /**
     * Gets the human readable title of the view.
     * Will be used by the view tab.
     */
    public String getTitle(){
		// Resolved from localized resources on each call.
		return I18NUtility.getLocalString("TITLE.TABLEVIEW"); //$NON-NLS-1$
    }
    /**
     * Creates and sets up the view component that is inserted into the view.
     * @return the component that is used in the view.
     */
    
    public JComponent getViewComponent(){
        return m_scrollPane;
    }
    /**
     * Gets the persistence property of the view.
     */
  
    public boolean isPersistent(){
        return m_isPersistent;
    }
    /**
     * returns the reference to the default popup menu
     * @return m_headerPopup
     */
    JPopupMenu getHeaderPopup(){
        // Package-private access for the header mouse listener and customizers that add items to
        // the header menu.
        return m_headerPopup;
    }

    /**
     * Clears the table
     */
    
    public void clearTable(){

        // Empties the model and fires a structure change so both rows and columns vanish. With
        // m_currentSelectedObject null, objectChanged then ignores notifications until a new
        // selection arrives.
        m_mainModel.clearTableModel();
        m_mainModel.fireTableStructureChanged();
        m_currentSelectedObject = null; 
        m_multiSelectCust = null;
        m_mainTable.setMultiSelectCustomizer(m_multiSelectCust);
        if(m_updateHandlers != null)    m_updateHandlers.removeAllElements();
        
        // Dropping the sort column means the next fill cannot carry a previous sort over.
        m_sorter.resetSortColumn();
        
        clearPopupMenu(m_headerPopup);
        
        
    }
    
    private void clearPopupMenu(JPopupMenu menu){
        // setAction(null) makes each menu button drop its listener on the sort action before the
        // buttons are removed.
        Component[] c = menu.getComponents();
        for(int i = 0; i < c.length; i++){
            if(c[i] instanceof AbstractButton){
                AbstractButton ab = (AbstractButton)c[i];
                ab.setAction(null);
            }
        }
        menu.removeAll();
    }
    /*
     * This method returns true/false depending on whether the 
     * object is present in the model or not based on its objectID 
     */
    public boolean containsObjectId(VxObjID id){
        // Linear scan of the shown rows, comparing object ids with equals; returns false when the
        // model has no rows vector.
        boolean datafound = false;
        Vector handles = m_mainModel.getRowHeader();
        
        if(handles == null)
            return datafound;
        for(int i = 0; i < handles.size();i++){
            IData data = (IData)handles.elementAt(i);
            if(data.getId().equals(id)){
                datafound= true;
                break;
            }
        }
        return datafound;
    }
    /**
     *    this method returns true/false depending upon whether the object 
     *  is present in the rows currently shown by the table
     *  
     */
    public boolean containsObject(IData data){
        
        boolean found = false;
        // Null input and a missing rows vector both give false; matching uses the rows' equals
        // through indexOf.
        if (data == null)
            return found;
       
        Vector val = m_mainModel.getRowHeader();
        if (val != null && val.indexOf(data) != -1) 
            found = true;    
        
        return found;        
    }  
    /**
     * updates the table according to the cache contents of the 
     * provider
     * 
     */
    
    public void objectSelected(OBGUIViewEvent se){
        
        // For a non-null selection, the row selection is cleared first, so fillTable reads row -1
        // and makes no attempt to reselect an old row in the new listing. A null selection just
        // empties the table.
        IData selobj = se.getSelectedObject();
        if(selobj != null){
            if (Environment.debug) Debug.write("Object Selected Handler in Table");   //$NON-NLS-1$
            m_mainTable.clearSelection();
            this.fillTable(selobj);
        } else{
           this.clearTable();
           return;    
        }   
    }
    
    /**
     * Double clicks need no handling in this view.
     */
    public void objectDoubleClicked(OBGUIViewEvent se){
        
    }
    
    public void objectChanged(OBGUIChangeEvent ce){
        
        ChangeNotification notify = (ChangeNotification)ce.getAdditionalData();      
       
        // A pending count of 0 enables sorting. Any other count, such as 3, disables it, so fills
        // triggered while listens are pending skip resorting. The deferred resort in
        // onCacheListenNotification covers that case.
        if(ce.getPendingListenCount() == 0){            
            m_enableSorting = true;    
        } else{
            m_enableSorting = false;
        }
       
        String notificationId = null;
        IContainer parentContainer = null;    
        try{
            ChangeNotification data = (ChangeNotification)ce.getAdditionalData();
            
            // Notifications without data, without a parent container, or arriving while nothing is
            // selected are ignored.
            if(data == null)
                return;
            
            notificationId = data.getNotificationId();
            parentContainer = data.getParentContainer();
           
            if(parentContainer == null)
                return;
            
            VxObjID rootObjID = null;
            IData rootObject = null;  
           
            if(m_currentSelectedObject == null){
                return;
            }          
            
            // Patterns are tried in this order and only the first match is handled. Cache deaf and
            // listen are checked before the object patterns containing "*".
            if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.cache.deaf")){
                if(Environment.debug) Debug.write("Cache Deaf Notification in Table"); //$NON-NLS-1$
                onCacheDeafNotification(data);
            } else if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.cache.listen")){
                if(Environment.debug) Debug.write("Cache Listen Notification in Table");  //$NON-NLS-1$
                onCacheListenNotification(data);
            }else if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.object.delete")){   
                if(Environment.debug) Debug.write("ObjectDelete Notification in Table");  //$NON-NLS-1$
                onObjectDeleteNotification(data);
            }else if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.object.add")){
                if(Environment.debug) Debug.write("ObjectAdd Notification in Table"); //$NON-NLS-1$
                onObjectAddNotification(data);    
                
            }else if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.data.change")){
                if(Environment.debug) Debug.write("Object Change Notification in Table");                
                onObjectChangeNotification(data);
            } else if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.relation.parent")){
                if(Environment.debug) Debug.write("Parent Changed Notification in Table");                
                onParentChangeNotification(data);
            } else if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.relation.child")){
                if(Environment.debug) Debug.write("Child Changed Notification in Table");
                onChildChangeNotification(data);
            } else if(EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.flag.change")){
                if(Environment.debug)   Debug.write("Flag Changed Notification in Table"); //$NON-NLS-1$
                onFlagChangeNotification(data);
            } 
        
        }catch(Exception e){
            if (Environment.debug) Debug.write("Table Updation on Object Change Notification failed"); //$NON-NLS-1$
            Debug.write(e);
            
        }  
     
    }
    
    /**
     * Returns true as soon as any registered handler answers yes, passing this view and null as
     * the last argument. With no handlers it returns false, so no notification handler refreshes.
     */
    private boolean shouldUpdate(ChangeNotification data){
        boolean shouldFill = false;
        for(int i = 0, val = m_updateHandlers.size(); i < val; i++){
            IUpdateHandler updcust = (IUpdateHandler)m_updateHandlers.elementAt(i); 
            boolean shouldupd = updcust.shouldUpdate(data, this,null);
            if(shouldupd == true) {
                shouldFill = true;
                break;
            }
        }
        return shouldFill;
    }
    
    /**
     * This method will refresh the table from the currently
     * selected object.
     */
    public void refresh(){
        // Rebuilds from the last selection; when that is null, fillTable clears the table.
        fillTable(m_currentSelectedObject);
        return;
    }
    
    public void onConnect(OBGUIConnectionEvent ce) {
       return;
    }

    public void onDisconnect(OBGUIConnectionEvent ce) {
       return;
    }
    
    /**
     * Same pattern as most handlers below: rebuild only when an update handler asks, then mark
     * that a resort is due on the next listen notification.
     */
    protected void onParentChangeNotification(ChangeNotification data){
        if(shouldUpdate(data)){
            refresh();
            m_listenResort = true;
        }
        
    }
    
    protected void onCacheDeafNotification(ChangeNotification data){
        
        if(shouldUpdate(data)){
            refresh();
            m_listenResort = true;
        }
        
    }
    
    /**
     * Either rebuilds, or, if an earlier refresh left a resort pending, performs that resort once
     * and clears the flag.
     */
    protected void onCacheListenNotification(ChangeNotification data){
        if(shouldUpdate(data)){      
            refresh();
        } else{
            if(m_listenResort){
                m_sorter.resort(m_resortName, m_resortOrder);
                m_listenResort = false;
            }
        }      
    }
    
    protected void onObjectAddNotification(ChangeNotification data){
        if(shouldUpdate(data)){
            refresh();
            m_listenResort = true;
        }
        
    }
    
    protected void onObjectDeleteNotification(ChangeNotification data){
        
         if(shouldUpdate(data)){
             refresh();
             m_listenResort = true;
         }
         
    }
    
    protected void onObjectChangeNotification(ChangeNotification data){
        
        if(shouldUpdate(data)){            
            refresh();
            m_listenResort = true;
        }
      
    }
    
    protected void onChildChangeNotification(ChangeNotification data){
        if(shouldUpdate(data)){
            refresh();
            m_listenResort = true;
        }
    }
    /**
     * this method checks for the flag change for the object
     * and then updates the table
     * 
     */
    protected void onFlagChangeNotification(ChangeNotification data){    
    
        // Repeats the guard from objectChanged because subclasses or other callers may reach this
        // method directly.
        if(m_currentSelectedObject == null){
            return;
        }              
      
        if(shouldUpdate(data)){
            VxObjID rootObjID = data.getObjectId();
            IData rootObject = null;
            // flags stays 0 when the fetch fails with an XError, so that case falls through to the
            // refresh branch below.
            long flags = 0L;
            IContainer provider = null;
            try{
                provider = data.getParentContainer();
                rootObject = provider.getObject(rootObjID);
                if(rootObject == null) {
                    return;
                }
                flags = rootObject.getFlags();
            } catch(XError error){
                // For one particular provider state, a reconnect dialog is offered instead of the
                // generic error report.
                if (provider.getState() == 1073741824L) {
                    DatabaseUtility._showReconnectDialog(error, provider);
                } else {
                    XErrorHelper.processXError("fetch Object falied", error);    //$NON-NLS-1$
                    }
                
            }
      
            // flag 2 marks the object as hidden
            if((flags & 2L) == 2L){
                // If the hidden object is the one whose children are listed, the table is emptied.
                // If it is one of the rows, the table is rebuilt. Otherwise nothing changes. For
                // example, flags 3 gives 3 & 2 = 2 (hidden), while flags 1 gives 0 and takes the
                // refresh branch.
                if(m_currentSelectedObject.getId().equals(rootObjID)){
                    clearTable();
                } else{
                    if(containsObjectId(rootObjID)){
                        refresh();
                        m_listenResort = true;
                    }  
                }       
            } else{
                //The flag has changed, possibly from being hidden to not.
                //We need to update the table...
                refresh();
            }
        }
    }
    
    
    
    public Image getIcon(){
        // Loaded relative to the runtime class, so a subclass in another package looks for the
        // image beside itself.
        return ImageLoader.loadImage(getClass(),"VIP_table_view_16.gif");   //$NON-NLS-1$
    }
    
    public int getLocationPreference(){
        return 1;
    }
    
    public ObTable getTable(){
        return m_mainTable;
    }
    public ObTableSorter getTableSorter(){
        return m_sorter;
    }
    
    /**
     * Every current column gets the same header renderer. fillTable calls this after the structure
     * change and customization, so the columns that exist at that point receive it.
     */
    private void setHeaderRenderer(){
        int size = m_mainTable.getColumnCount();
        TableColumnModel tcm = m_mainTable.getColumnModel();
        for(int i = 0; i < size; i++){
            TableColumn otc = tcm.getColumn(i);
            otc.setHeaderRenderer(m_headerRenderer);
        }
    }
    /**
     * collects the names of all displayable properties of the given objects
     * @param datas objects shown as rows
     */
    private HashSet makePropertySet(Vector datas){
        int size;
        HashSet columnHeaders = new HashSet();
        
        size = datas.size();
        if(datas != null){
            for(int i = 0; i<size;i++) {
                IData data = (IData)datas.elementAt(i);
                if(data == null) continue;
                Vector propertyNames = new Vector();
                PropertySet properties = data.getProperties();
                if(properties != null) {
                    propertyNames = properties.getPropertyNames();
                } else{
                    continue;
                }
                if(propertyNames != null) {
                    int len = propertyNames.size();
                    for(int j = 0; j<len;j++){
                        long nonDisplay = data.getProperty((String)propertyNames.elementAt(j)).getFlags();
                        // flag 2 marks a property that is not displayed
                        if((nonDisplay & 2L) == 0){
                            columnHeaders.add(propertyNames.elementAt(j));
                        }
                    }
                }      
            }
        }    
        columnHeaders.remove("Name");
        return columnHeaders;
    }
    /**
     * 
     * @param data - can be provider / object
     * @return Vector containing object .
     */
    
    protected Vector makeRowVector(IData data){
        // Returns the objects to show as rows for the given selection, or null when there is none
        // or the parent container is in the state tested below.
        IContainer provider;
        Vector contained;
        
        if(data == null)
            return null;
        
        if(data.getParentContainer().getState() == 536870912L)
            return null;
        
        // A GUIObject lists its own children. A childless one becomes its own single row, unless
        // its GUI_ID starts with Private_Root, in which case the result stays empty.
        if(data instanceof GUIObject){
            GUIObject getuiobj = (GUIObject)data;
            contained = getuiobj.getChildren();
            if(contained == null){
                contained = new Vector();
            }
            if(contained.size() == 0 && !((String)getuiobj.getGUIProperty("GUI_ID")).startsWith("Private_Root")){
                contained.add(data);
            }
            return contained;
        }
        else{    
            // Other objects ask the integrator for their children. The list holds ids, as the
            // object's own id is added when it is missing or empty. DatabaseUtility then turns the
            // ids into objects from the parent container.
            contained = m_integrator.getChildren(data);
            if ( contained == null ) {
                contained = new Vector();
                contained.addElement( data.getId() );
            }
            if(contained.size() == 0){
                contained.addElement( data.getId() );
            }
            return DatabaseUtility.getObjects( data.getParentContainer(), contained );
        }
    }
    
    /**
     * @input Vector of attributes for the table
     * @output creates and returns a Vector of table columns
     * for every column to be displayed by the table  
     */
    
    protected Vector makeColumnVector(HashSet attributes){
        // Puts an ObjectColumn at index 0 when there is at least one attribute, then one factory
        // column per attribute, in unspecified HashSet order. State is inserted at index 2 only
        // when the vector already has more than two columns. With the order Size, Owner, State,
        // the result is [Object, Size, State, Owner]. With State reached second, it is appended as
        // [Object, Size, State]. An empty set gives no columns.
        Vector columnHeading = new Vector();
        Iterator i = attributes.iterator();
             
        if(i.hasNext()){
            columnHeading.insertElementAt(new ObjectColumn(), 0);
        }
        while(i.hasNext()){
            String propertyName = (String)i.next();
            ObTableColumn column = m_factory.getNewObTableColumn(propertyName);
            column.setHeaderValue(StringUtility.getHeaderString(propertyName));
            
            // Name is removed by makePropertySet, so from fillTable this branch only matters for
            // other callers.
            if(propertyName.equalsIgnoreCase("Name") && columnHeading.size() > 1){
                columnHeading.insertElementAt(column,1); 
            }else if(propertyName.equalsIgnoreCase("State") && columnHeading.size() > 2){
                columnHeading.insertElementAt(column, 2);
            }else{ 
                columnHeading.add(column);
            }
        }
        return columnHeading;
        
    }
    
    /**
     * This function clears the table and creates the rows from the 
     * children contained under the Provider
     * @param newProvider
     */
    private void fillTable(IData newProvider){
        
        if (newProvider == null){    
            clearTable();
            return;
        }
        HashSet attributes;
        Vector rows;
        Vector cols;
        boolean isSame = true;
        // Decides whether the previous sort column and order carry over: only when the same object
        // is filled again, as on refresh.
        if(!newProvider.equals(m_currentSelectedObject)){
            isSame = false;           
        }   
        m_currentSelectedObject = newProvider;
        
        /*
         * Before resetting the table, save current view settings (column widths and positions)
         */
        saveTableSetting();
        String cId = m_sorter.currentColumnIdentifier;
        int order = m_sorter.order;
        if(!isSame){
            cId = null;
            order = 1;
        }
        
        m_ascendingAction = new AscendingSortAction(m_sorter);
        m_decendingAction = new DecendingSortAction(m_sorter);
        
        // When not listening, only the selection and saved settings change; the view rebuilds when
        // it is shown or added again.
        if(!m_listening) {
            if(Environment.debug) Debug.write(new StringBuffer().append("IGNORING FILL TABLE ").append(getClass().getName()).toString()); //$NON-NLS-1$
            return;       
        }
        
        /*
         * try to select the same row, when sorting
         */
        
        IData selectedData = null;
        // The selected object is read from the old rows before the model changes, so it can be
        // found again by equality in the new rows.
        int selectedRow = m_mainTable.getSelectedRow();
        if(selectedRow != -1){
            selectedData = (IData)m_mainModel.getRowHeader().elementAt(selectedRow);
        }
        /*
         * removing the earlier selection modes 
         */
        m_sortColumn = "Name";
        // Single selection, no multi-select customizer and no update handlers are the baseline.
        // Client-extension customization may set them up again for this object.
        m_mainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_multiSelectCust = null;    
        m_mainTable.setMultiSelectCustomizer(m_multiSelectCust);
        m_tableCustomizer.setMultiSelect(false);
        m_updateHandlers.removeAllElements();
        
        m_headerPopup.removeAll();
        TableColumn tc = null;
        
        rows =  null;
        cols = null;
        
        // create the model from the provider object
        if(m_currentSelectedObject != null ){
            // A selection without a parent container is treated as no selection.
            if(m_currentSelectedObject.getParentContainer() == null) {
                m_currentSelectedObject = null;
            } else {
                VxObjID providerId = m_currentSelectedObject.getId();        
            }
        }    
        if(m_currentSelectedObject == null){
            clearTable();
            return;
        }
        
        if(m_currentSelectedObject != null) {
            IContainer provider = m_currentSelectedObject.getParentContainer();
            
            // For one particular provider state, the table is emptied instead of filled.
            if(provider.getState() == 536870912L){
                clearTable();
                return;
            } 
            attributes = new HashSet();
            // get the child list
            rows = makeRowVector(m_currentSelectedObject);
            if(rows != null){
                attributes = makePropertySet(rows);
            }else if (Environment.debug){
                Debug.write("First Column was null");                
            }
            cols = makeColumnVector(attributes);
            // The order matters. Rows and columns are set, and the structure change creates the
            // new columns. Only then can restorePreviousState apply saved widths and positions,
            // and customization and header renderers are applied after that.
            m_mainModel.setRowHeader(rows);
            
            m_mainModel.setColumnHeader(cols);
            m_mainModel.fireTableStructureChanged();
            // keeps track of setting between each selections
            this.restorePreviousState();
            
            applyClientExtensionCustomization(newProvider);
            
            setHeaderRenderer();
            
            /*
             *  creating an initial default  popup menu
             */
            m_headerPopup.add(new JMenuItem(m_ascendingAction));
            m_headerPopup.add(new JMenuItem(m_decendingAction));
            // Reselection happens only when the table has focus and the old object is still
            // listed. For example, object X was at row 4 and is now at index 2, so row 2 is
            // selected.
            if(selectedData != null && rows != null && m_mainTable.m_hasFocus){
                int inds = rows.indexOf(selectedData);
                if(inds != -1){
                    m_mainTable.setRowSelectionInterval(inds,inds);
                }
            }
            // A carried-over sort column is remembered for deferred resorts only if the new model
            // still has it. Otherwise the previous m_resortName and m_resortOrder stay. With no
            // carried column, the default column and order 1 are used.
            if(cId != null){
                int ind = m_mainModel.getColumnIndex(cId);
                if(ind != -1){      
                        m_resortName = cId;
                        m_resortOrder = order;                
                }
            }else{
                m_resortName = m_sortColumn;
                m_resortOrder = 1;
            }
            // Sorting is skipped while listens are pending. A carried-over column is resorted with
            // its old order; otherwise defaultSorting is used.
            if(m_enableSorting){
                if(cId != null){
                    m_sorter.resort(cId, order);
                }
                else{
                    defaultSorting();
                }
            }
        }
        
    }
    
    private void defaultSorting(){
        // Only fillTable reaches this, right after it has set m_resortOrder to 1.
        String defaultSortColumn = m_sortColumn;
        m_sorter.resort(defaultSortColumn, m_resortOrder);
        return;        
    }
    
    /**
     * Only logs in this class; subclasses can override it.
     */
    protected void onColumnResized(ObTableColumn column){
        if(Environment.debug) Debug.write(new StringBuffer().append(column.getColumnName()).append(" Column being resized").toString()); //$NON-NLS-1$
        
    }
    
    
    protected void onColumnMoved(TableColumnModelEvent e){
        // The sorter tracks its column both by identifier and by view index. After a move,
        // currentColumn is set to the column's new index. If that equals oldColumn, oldColumn is
        // reset to -1.
        String cId = m_sorter.currentColumnIdentifier;
        int oldColumn = m_sorter.oldColumn;
        if(cId != null){
            if(Environment.debug) Debug.write(new StringBuffer().append("Sorting col Id: ").append(cId).toString()); //$NON-NLS-1$
            DefaultTableColumnModel tableModel = (DefaultTableColumnModel)m_mainTable.getColumnModel();
            try{
                // The column model throws when the identifier is no longer present; the empty
                // catch then leaves the sorter's indices as they were.
                int currentColumn = tableModel.getColumnIndex(cId);
                if(oldColumn == currentColumn) {
                    m_sorter.oldColumn = -1;
                }
                m_sorter.currentColumn = currentColumn;
                
            } catch(Exception ex){}               
        } 
    }
    
    /**
     * A fresh customizer, separate from m_tableCustomizer and with multi-select off, is passed to
     * the extension's view customizer. If the extension turns multi-select on, the table switches
     * to multiple-interval selection and asks the extension again with a MultiSelectView wrapper.
     * The returned handler is kept only if it implements IMultiSelectCustomizer. Any exception is
     * logged and the table stays as built so far.
     */
    protected void applyClientExtensionCustomization(IData data){
        if (Environment.debug) Debug.write(new StringBuffer().append("In CE Customization for ").append(ISISUtility.getName(data)).toString());
        IClientExtension clientExtension;
        try{
            clientExtension = m_integrator.getClientExtension(data);
            
            if (clientExtension != null) {
                ObTableViewCustomizer customizer = m_factory.getNewObTableViewCustomizer(this);
                customizer.setMultiSelect(false);
                ICustomize viewCust = clientExtension.getViewCustomizerHandler(this);
                
                if (viewCust != null) {
                    viewCust.update(data, customizer);
                    if(customizer.getMultiSelect()){
                        m_mainTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                        viewCust = clientExtension.getViewCustomizerHandler(new MultiSelectView(this));
                        if(viewCust != null && viewCust instanceof IMultiSelectCustomizer){
                            m_multiSelectCust = (IMultiSelectCustomizer)viewCust;
                            m_mainTable.setMultiSelectCustomizer(m_multiSelectCust);
                        }
                    } 
                    // Fired after the extension's update so the table reflects any model changes
                    // made through the customizer.
                    m_mainModel.fireTableStructureChanged();
                } else{
                    if (Environment.debug) Debug.write("No customizer from CE");                        
                }
            }
        } catch(Exception e){
            if (Environment.debug) Debug.write("Exception caught, Unable to customise Table View");
            Debug.write(e);
        }
    }
    
    
    
    /**
     * Null is ignored and duplicates are kept. fillTable and clearTable empty the list, so
     * handlers must be added again for each fill.
     */
    void addUpdateHandler(IUpdateHandler handler){
        if(handler != null)
            m_updateHandlers.add(handler);
    }
    
    /**
     * save current view settings (column widths and positions) in a Hashtable
     */
    protected void saveTableSetting(){
        // Records each current column's view position and width under its identifier, which must
        // be a String. offset is always 0, so the position equals the loop index. For example,
        // Size at position 3 with width 90 is stored as (3, 90), and existing entries are updated
        // in place.
        TableColumnModel tcm = m_mainTable.getColumnModel();
        int length = tcm.getColumnCount();
        int offset = 0;
        
        for(int i=0; i<length; i++){
            TableColumn tc = tcm.getColumn(i);
            String name = (String)tc.getIdentifier();
            int width = tc.getWidth();
            int index = i + offset;
            ColumnSetting colSetting = (ColumnSetting) m_colSettings.get(name);
            
            // update the existing column setting, or add it if it does not exist
            if(colSetting != null){
                colSetting.index = index;
                colSetting.size = width;
            }else{
                colSetting = new ColumnSetting(index,width);
                m_colSettings.put(name, colSetting);
            }
        } // end of for loop
    }// end of saveTableSettings()
    
    public void setObjectFactory(ObTableObjectFactory factory){
        m_factory = factory;
    }
    
    public ObTableObjectFactory getObjectFactory(){
        return m_factory;
    }
    
    /**
     * Out-of-range rows, including negative ones, are ignored. Otherwise the row is selected and
     * its object is passed to EventHelper.updateComponents with this view as the source.
     */
    protected void fireRowSelection(int row){
       
        Vector rows = m_mainModel.getRowHeader();
        if((row < 0) || (row >= rows.size()))
            return;
        
        m_mainTable.setRowSelectionInterval(row,row);
                
        IData o = (IData)rows.elementAt(row);
        EventHelper.updateComponents(this, o, 2);
         return;
    }
    
    protected void fireObjectDoubleClickedEvent(int row){
        if(Environment.debug) Debug.write(new StringBuffer().append("Double Clicked Table row: ").append(row).toString()); //$NON-NLS-1$
        
        // Only the upper bound is checked. The row's object and its parent container are fired as
        // an object selection with the table as the source.
        Vector rows = m_mainModel.getRowHeader();
        if(rows.size() > row){
            IData data = (IData)rows.elementAt(row);
            IContainer provider = data.getParentContainer();
            EventHelper.fireObjectSelection(m_mainTable,data,provider);
        }
    }
    
    protected void fireRightClicked(MouseEvent me, int row){
        // The row is used without a bounds check; callers must pass a valid row index.
        Vector rows = m_mainModel.getRowHeader();
        IData obj = (IData)rows.elementAt(row);
        m_mouseListener.showPopupMenu(m_mainTable, obj, me);
    }
    
    protected IMultiSelectCustomizer getMultiSelectCustomizer(){
        return m_multiSelectCust;
    }
        
    /**
     *  restores the state of the table, i.e. reorders the column
     * positions and restores the column widths as they were
     * before the save action was called
     * However it leaves the original column positions other than that of the
     * ones that have been stored.
     */
    public void restorePreviousState(){
        // Works in two passes. First, each column gets its saved width, or 125 when none is saved.
        // Then columns are moved to their saved positions in ascending order of saved index, with
        // unsaved columns (index -1) first and left where they are. For example, start with [A, B,
        // C], where A is saved at 2, B at 0, and C has no setting. B moves from 1 to 0, giving [B,
        // A, C], and then A moves from 1 to 2, giving [B, C, A].
        TableColumnModel tcm = m_mainTable.getColumnModel();
        
        int length = tcm.getColumnCount();
        
        try{
            // widen each column
            for(int i=0; i<length; i++){
                TableColumn tc = tcm.getColumn(i);
                String name = (String)tc.getIdentifier();
                // saved width and position of the column
                ColumnSetting colSetting = (ColumnSetting) m_colSettings.get(name);
                            
                if(colSetting != null){
                    int width = colSetting.size;
                    tc.setPreferredWidth(width);
                    tc.setWidth(width);
                }else{
                    int width = 125;
                    tc.setPreferredWidth(width);
                    tc.setWidth(width);
                }
            }// end of resize
            
            // rearrange the columns by column identifier
            TableColumn[] cols = new TableColumn[length];
            for(int i=0; i<length; i++){
                cols[i] = tcm.getColumn(i);
            }
            // moved in the order of their saved positions, so no move shifts a column already in place
            java.util.Arrays.sort(cols, new java.util.Comparator(){
                public int compare(Object a, Object b){
                    return savedIndex((TableColumn)a) - savedIndex((TableColumn)b);
                }
            });
            for(int i=0; i<length; i++){
                TableColumn tc = cols[i];
                String name = (String)tc.getIdentifier();
                // The current index is looked up again for each column because earlier moves in
                // this loop shift the others.
                int cur = tcm.getColumnIndex(tc.getIdentifier());
                
                // saved width and position of the column
                ColumnSetting colSetting = (ColumnSetting) m_colSettings.get(name);
                
                
                if(colSetting != null){
                    int index = colSetting.index;
                    // Saved positions within range go through the view customizer, while those
                    // beyond the current column count go straight to the last position in the
                    // column model.
                    if(index < length){
                        m_tableCustomizer.moveColumn(cur,index);
                    }else{
                        int lastIndex = length - 1;
                        tcm.moveColumn(cur,lastIndex);
                    }
                } 
            } // end of for loop
        }catch(Exception e){
            if(Environment.debug) Debug.write("Error restoring column settings"); //$NON-NLS-1$ 
            Debug.write(e);
        }
        
        // Marks the table for layout after the width and position changes.
        m_mainTable.invalidate();
                
    }
    
    /** saved position of the column, -1 if none is saved **/
    private int savedIndex(TableColumn tc){
        ColumnSetting colSetting = (ColumnSetting) m_colSettings.get(tc.getIdentifier());
        return (colSetting == null) ? -1 : colSetting.index;
    }
    
    public Object clone() throws CloneNotSupportedException{
        // Every call throws, so a view cannot be copied with clone.
        throw new CloneNotSupportedException("Cloning not implemented yet");         //$NON-NLS-1$
    }
    
    /**
     * cached class object used for the default cell renderer
     */
    static Class objectClass;  

/**
 * Turns a missing class into an error, which init's catch of Exception does not intercept. It is
 * only called with java.lang.Object.
 */
static Class loadClass(String s) {
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}  
    
    
    /*
     * inner class to hold the properties of each column
     *
     */
    class ColumnSetting{       
        /**
         * index is the column's view position at the last save, and size is its width in pixels.
         */
        int index, size ;
        
        public ColumnSetting(int offset, int wid){
            index = offset ;
            size = wid;
        }  
    }
   
    /**
     * Only column moves are handled; every other column model change is ignored.
     */
    class ColumnMoveListener implements TableColumnModelListener{
                
        public ColumnMoveListener(){
            
        }
        
        public void columnAdded(TableColumnModelEvent evt){
            return;
        }
        public void columnRemoved(TableColumnModelEvent evt){
            return;
        }
        public void columnMoved(TableColumnModelEvent evt){
            onColumnMoved(evt);
        }
        public void columnMarginChanged(ChangeEvent evt){
            return;           
        }
        
        public void columnSelectionChanged(ListSelectionEvent evt){
            return;
        }
    }
    /**
     * Turns listening on and refreshes when this view is shown or added,
     * and turns it off when the view is hidden or removed.
     *
     */
    class ObTableViewListener extends VIPViewAdapter{

        /**
         * Events arrive for every view, so each method first checks that the event concerns this
         * instance. Showing or adding turns listening on and rebuilds from the last selection.
         */
        public void viewShown(VIPViewEvent event){
            if(event.getView() == ObTableView.this){
                m_listening = true;
                refresh();
            }
        }
        /**
         * Hiding only stops rebuilds; the table keeps its current contents.
         */
        public void viewHidden(VIPViewEvent event){
            if(event.getView() == ObTableView.this){
                m_listening = false;
            }
        }
        
        public void viewAdded(VIPViewEvent event){
            if(event.getView() == ObTableView.this){
                m_listening = true;
                refresh();           
            }
        }
        
        public void viewRemoved(VIPViewEvent event){
            if(event.getView() == ObTableView.this){
                m_listening= false;
            }
        }
    }
    
    
    /**
     * Holds its view explicitly because it is a static nested class, and changes the view's fields
     * directly.
     */
    static class ObTableComponentListner extends ComponentAdapter{
        private final ObTableView owner;
        ObTableComponentListner(ObTableView view){
            owner = view;
        }
        /**
         * Turns listening back on and rebuilds from the selection kept while the component was
         * hidden.
         */
        public void componentShown(ComponentEvent evt){
            owner.m_listening = true;
            owner.refresh();
        }
        public void componentHidden(ComponentEvent evt){
            // clearTable sets m_currentSelectedObject to null, so the selection is saved first and
            // put back afterwards. This lets componentShown rebuild the same listing.
            IData sel = owner.m_currentSelectedObject;
            owner.m_listening = false;
            owner.clearTable();
            owner.m_currentSelectedObject = sel;
        }
    }
}
