/*
 * Drives the Properties command: one shared action whose enabled state follows the current object
 * or selection, and which opens a property dialog per object when performed. setObject and
 * setSelectedObjects record the target and decide enablement. actionPerformed walks the selection,
 * or falls back to the single current object. For each object it either refocuses a dialog it has
 * already built or builds a new one. Built dialogs are kept in a map keyed by object ID until
 * clearPropertyDialog removes them.
 */
package vrts.ob.gui.widgets.property;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.isis.FavouritesNode;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.ObjectUtility;

public class PropertyAction extends AbstractAction
{
    /**
     * Created lazily by getPropertyAction; getCopy makes separate instances.
     */
    private static PropertyAction m_propertyAction;
    private IData m_currentObject;
    
    private Vector m_selectedObjects;
    /**
     * Maps an object's VxObjID to the PropertyDialog built for it, so a second request for the
     * same object reuses that dialog.
     */
    private HashMap m_dialogMap;
    
    private PropertyAction()
    {
        super();
        // Starts disabled until setObject or setSelectedObjects gives it a target.
        setEnabled(false);
        m_currentObject = null;
        putValue(Action.SMALL_ICON,
                 ImageLoader.getImageIcon(this.getClass(), "VIP_properties_16.gif"));
        
        m_selectedObjects = null;
        m_dialogMap = new HashMap();
    }

    /**
     * The copy shares the current object and the same selection Vector but gets its own shallow
     * clone of the dialog map, so later clearPropertyDialog calls on one instance leave the
     * other's entries alone.
     */
    public PropertyAction getCopy()
    {
        PropertyAction macProperty = new PropertyAction();
        macProperty.setEnabled(isEnabled());
        macProperty.m_currentObject = m_currentObject;
        macProperty.m_selectedObjects = m_selectedObjects;
        macProperty.m_dialogMap = (HashMap) m_dialogMap.clone();
        return macProperty;
    }
    
    public void setObject(IData iData)
    {
        m_currentObject = iData;
        if(m_currentObject != null)
        {
            // GUI objects are enabled unless their GUI_ID marks a private root, the discovery node
            // or a host, e.g. any ID starting with Host disables it.
            if(m_currentObject instanceof GUIObject)
            {
                setEnabled(true);
		String guiID = (String) ((GUIObject)m_currentObject).getGUIProperty("GUI_ID");
		if(guiID != null && guiID.startsWith("Private_Root"))
		    setEnabled(false);
		if(guiID != null && guiID.equals("DISCOVERY"))
		    setEnabled(false);
		if(guiID != null && guiID.startsWith("Host"))
		    setEnabled(false);
            }            
            else
            {
                ISkin skin = Environment.getCurrentSkinObject();
                IData favRootObj = null,historyRootObj = null,nwRoot = null;
                // The history, network and favourites roots are looked up only under an ISIS skin;
                // otherwise they stay null.
                if(skin instanceof ISISSkin)
                {
                    ISISSkin isisSkin = (ISISSkin) skin;
                    ISISNavigationalView view = (ISISNavigationalView) isisSkin.getNavigationalView();
                    FavouritesNode favNode = isisSkin.getFavouritesNode();
                    historyRootObj = view.getHistoryRoot();
                    nwRoot = view.getNetworkRoot();
                    if(favNode != null)
                        favRootObj = isisSkin.getFavouritesNode().getDataObject();
                }
                
                // Navigation roots, configuration panels and log objects get no properties.
                if(m_currentObject.equals(historyRootObj) || m_currentObject.equals(nwRoot) ||
                                    m_currentObject.equals(favRootObj) || isControlPanel(m_currentObject) ||
                                        isLogObject(m_currentObject))
                    setEnabled(false);
                else
                    setEnabled(true);
            }
        }
        else
        {
            setEnabled(false);
        }
        
        // Always cleared, so after setObject, actionPerformed uses the single current object
        // rather than an earlier selection.
        m_selectedObjects = null;
    }
    
    /**
     * Check if the data object is Configuration panel.
     * Go though the list of children of  the data object. If any of them is Configlet
     * Then this object becomes configuration panel.
     * @param dataObject GenericGroup Object 
     * @return true if the object is Configuration Panel, false otherwise/
     */
    private static boolean isControlPanel(IData dataObject)
    {
        // True only for a VRTS_GenericGroup whose contained types include VRTS_Configlet.
        if(dataObject.getType().equals("VRTS_GenericGroup") &&
                dataObject.getContainedTypes().contains("VRTS_Configlet"))
            return true;
        else
            return false;
    }
    
    private static boolean isLogObject(IData dataObject)
    {
        if(dataObject.isA("Logger") || dataObject.isA("LoggerContainer")
                    || dataObject.isA("EventLogObject"))
            return true;
        else
            return false;
    }
    
    public void setSelectedObjects(Vector selectedObjects)
    {
        m_selectedObjects = selectedObjects;
        if(m_selectedObjects != null)
        {
            int size = m_selectedObjects.size();
            // A one-item selection is handed to setObject, which also resets m_selectedObjects to
            // null, so that item is then driven through m_currentObject.
            if(size == 1)
            {
                setObject((IData)m_selectedObjects.elementAt(0));
                return;
            }            
            else
            {
                // Any other size, including an empty Vector, enables the action, and the current
                // object is cleared below.
                setEnabled(true);
            }
        }
        else
        {
            setEnabled(false);
        }
        m_currentObject = null;
    }
    
    public Vector getSelectedObjects()
    {
        return m_selectedObjects;
    }
    
    public IData getObject() {
        return m_currentObject;
    }

    public static PropertyAction getPropertyAction()
    {
        if(m_propertyAction == null)
            m_propertyAction = new PropertyAction();
        return m_propertyAction;
    }
    
    /**
     * Each selected object, or else the current object, gets either its existing dialog from
     * m_dialogMap or a newly built one; a null current object with no selection does nothing.
     */
    public void actionPerformed(ActionEvent evt)
    {
        IData dataObject;
        PropertyDialog dialog = null;
        if(m_selectedObjects != null)
        {            
            int size = m_selectedObjects.size();
            for(int i = 0; i < size; i++)
            {
                dataObject = (IData)m_selectedObjects.elementAt(i);
                VxObjID id = dataObject.getId();
                dialog = null;
                dialog = (PropertyDialog)m_dialogMap.get(id);
                if (dialog != null)
                    showPropertyDialog(dialog);
                else
                    showPropertyDialog(dataObject);
            }
        }
        else
        {
            dataObject = m_currentObject;
            if(dataObject != null)
            {
                VxObjID id = dataObject.getId();
                dialog = null;
                dialog = (PropertyDialog)m_dialogMap.get(id);
                if (dialog != null)
                    showPropertyDialog(dialog);
                else
                    showPropertyDialog(m_currentObject);
            }
        }
    } 
    
    /**
     * For a dialog that is already built, this shows a message if it has no property pages and
     * otherwise only requests focus; it does not call setVisible.
     */
    public void showPropertyDialog(PropertyDialog propertyDialog) {
        if (propertyDialog.getPropertyPane().getComponentCount() == 0) {
            JOptionPane.showMessageDialog(Environment.getParentComponent(),
                                        ISISUtility.getLocalString("PROPERTIES.NOT.AVAILABLE"));
            return;
        } else {
            propertyDialog.requestFocus();
        }
    }
    
    /**
     * Drops the cached dialog so the next action for this object builds a fresh one; null is
     * ignored.
     */
    public void clearPropertyDialog(IData obj) {
        if (obj == null) return;
        m_dialogMap.remove(obj.getId());
    }
    
    public void showPropertyDialog(IData dobj)
    {
        if(PropertyDialog.getParentFrame() == null)
            PropertyDialog.setParentFrame(Environment.parentFrame);
        
        String cname = "";
        IConnectionHandler connHandle =
                            ISISUtility.getConnectionData(dobj.getParentContainer());
        if (connHandle == null) cname = "";
        else cname = connHandle.getServerName();
        
        // The dialog is cached before the extension check. If it ends up with no pages, it stays
        // in the map, and later requests go through showPropertyDialog(PropertyDialog), which
        // shows the not-available message again.
        PropertyDialog dialog = new PropertyDialog(dobj);
        m_dialogMap.put(dobj.getId(),dialog);
        dialog.setSize(450, 500);
        if(dobj == null)
            dobj = ObjectUtility.getSelectedObject();
        if(dobj == null)
        {
            JOptionPane.showMessageDialog(Environment.parentFrame,
                                          I18NUtility.getLocalString("ERRMSG.PROPERTY1"),
                                          I18NUtility.getLocalString("TITLE.ERROR"),JOptionPane.ERROR_MESSAGE);
            this.setEnabled(false);
            return;
        }        
        dialog.m_currentObject = dobj;
        // Every dialog starts with the default page; an IClientExtension found through the
        // Integrator may then update its pages.
        dialog.addPropertyPage(new DefaultPropertyPage(dobj));
        
        String sid = null;
        
        Integrator integrator = Integrator.getInstance();
        
        try {
            IClientExtension clientExt = null;
            if(integrator != null)
                clientExt = integrator.getClientExtension(dobj);
            if(clientExt != null)
            {
                clientExt.updatePropertyPages(dobj, dialog);
                if(dialog.getPropertyPane().getComponentCount() == 0)
                {
                    JOptionPane.showMessageDialog(Environment.getParentComponent(),
                                                  ISISUtility.getLocalString("PROPERTIES.NOT.AVAILABLE"));
                    return;
                }
            }
        }
        catch(Exception x)
        {
            // Extension failures are logged, and the dialog is still packed and shown with
            // whatever pages it has.
            if(Environment.debug)
                Debug.write("Unable to get PropertyPages");
            Debug.write(x);
        }
        dialog.pack();
        
        Dimension d = dialog.getSize();
        
        // pack may shrink the dialog, so each side is held to at least 450x500; e.g. a packed
        // 380x620 becomes 450x620.
        if(d.width < 450)
            d.width = 450;
        if(d.height < 500)
            d.height = 500;
        dialog.setSize(d);

	        dialog.setLocationRelativeTo(Environment.getParentComponent());
        // Placed over the parent component first, then adjusted to fit on the screen.
        DialogUtility.ensureFitToScreen(dialog);
        dialog.setVisible(true);
    }
}
