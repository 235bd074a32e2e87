package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * MountDetailOptionPage class, which provides UI to input the option for mounting the
 * FS.
 */

public class MountDetailOptionPage extends FsPanelWizardPage  {

    /** 
     * This is the panel which contains the required components
     */
    private VxfsMountDetailOptionPanel m_vxfsMountDetail;
    
     /** 
     * This is the resource which would be used to get the translated messages
     */
    private VLocalizedResource m_resource;
    
    /**
     * MountDetailOptionPage Constructor, intializes the PageId and the resource
     */
    public MountDetailOptionPage() {
        
        m_pageId = "MountDetailOption";
        
        m_resource = FSSchemaHandler.getResource();
    }
    
    /**
     * Initialize the UI before displaying by adding components
     */
    protected void initUI() {
        
        m_title = m_resource.getText("WEB_MOUNT_DETAIL_OPTION_TITLE",
                                            m_env.getCurrentLocaleID());
        putComponents();
    }
    
    
    /**
     * Add the required components for the options page
     */
    
    public void putComponents(){
        
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.bottom = 5;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbc.anchor = GridBagConstraints.WEST;
    
        
        // The panel is created only here, through initUI, so commit before initUI would
        // dereference a null panel.
        m_vxfsMountDetail = new VxfsMountDetailOptionPanel(m_env);
        add(m_vxfsMountDetail, gbc);
    }
    
    /**
     * commit method - collects the page information & puts in the session object
     *                 which has to be submitted
     *
     */
    public int commit(String command) {
        
        int retVal = 0;
        
        // Stored for every command, not only Next or Finish. The panel's own map is kept under the
        // page id "MountDetailOption".
        HashMap  map = m_vxfsMountDetail.getContext();

        m_sessionData.put(m_pageId, map);
                
        return retVal;
    }

    /**
     * Return the JS functions which is used in this page
     */
    public String getScriptForPage(){
        // Returns only the filter-size script; no superclass script is added.
        return JSUtility.getFilterSize(m_env.getCurrentLocaleID());
    }
}
