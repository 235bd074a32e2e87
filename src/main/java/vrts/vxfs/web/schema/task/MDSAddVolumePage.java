package vrts.vxfs.web.schema.task;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.web.widgets.ListToListSelectionComponent;

/**
 * 
 * This is the Add Volume HTML panel  
* @exclude
 */
 public class MDSAddVolumePage extends FsHtmlWizardPage 
{
 	public static final String SEL_FS = "SelFs";
 	public static final String SEL_VOL = "SelVol";
 	
 	private VxFileSystem m_selFs;
 	private Object m_response;
	private VLocalizedResource m_resource = FSSchemaHandler.getResource();
	private Locale m_locale;
	
	private ListToListSelectionComponent m_listToListComponent;
	private HashMap m_unAddedvolumes;
 	
    /**
     * Constructor.
     */
    public MDSAddVolumePage() 
    {
        super();
		m_pageId = FsWizardConstants.MDS_ADD_VOLUME_PAGE_ID;
    }
    
	/**
	 * initialize the UI components from session data and configuration data
	 */
    public void initUI() 
    {
		m_locale = m_env.getCurrentLocaleID();
		m_title = m_resource.getText("WEB_MDS_ADD_VOLUME_PAGE_TITLE", m_locale);
 		// Only the file system is read here; the volume list is built on every render in toString.
 		m_selFs = (VxFileSystem)m_configData.get("SelectedFs");
    }
    
    
    /*
     * Writes the page content to the given writer.
     */
    public void toString(JspWriter out) throws IOException
    {        
        StringBuffer output = new StringBuffer(); 
 		output.append("<Table><TR align=\"left\"><TD>");
 		output.append(m_resource.getText("FsAddVolumeDialog_FILE_SYSTEM"));  			
 		output.append("</TD>"
 			+ "<TD>"
 			+ m_selFs.getMount_point()
 			+ "</TD></TR></Table>");
 		
 		// Every render rebuilds the list component and the name-to-volume map, so later selections
 		// resolve against the latest render.
 		Vector unaddvol = FSCommonUtility.getUnaddedVolumesInVSet(m_selFs.getVolumeSetAcPt());
 		Vector unaddedVolume = convertToString(unaddvol);
 		String listOfUnaddedVolume =
 				m_resource.getText("WEB_MDS_VOL_NOT_IN_FS_TITLE", m_locale); 
 		String addedVolume = 
				m_resource.getText("WEB_MDS_SEL_VOL_TITLE", m_locale);
 		m_listToListComponent = 
 			new ListToListSelectionComponent(unaddedVolume, null, listOfUnaddedVolume,
 					addedVolume);
 		 
 		String listComponentString = m_listToListComponent.toString();
 		
		out.println(output);
		out.println(listComponentString);		
    }
  
    private Vector convertToString(Vector unaddvol) 
    {
    		Vector vec = new Vector();
    		// Replaced on every call and keyed by name, so two volumes sharing a name keep only
    		// the last.
    		m_unAddedvolumes = new HashMap();
    		String str = null;
    		// the names are those of the file system's volume set, whose volumes the map keeps
    		Vector vols = m_selFs.getPrivateVolumeSet().getVolumes();
    		for(int i=0; i<vols.size(); i++) {
    			VmVolume vol = (VmVolume)vols.elementAt(i);
    			str = vol.getName();
    			if (!unaddvol.contains(str))
    				continue;
    			vec.add(str);
    			m_unAddedvolumes.put(str, vol);
    		}
    		return vec;
    }
    
    private Vector convertToVolume(List volNames) {
    	Vector volumes = new Vector();
    	for(int i =0; i<volNames.size(); i++) {
    		String volName = (String)volNames.get(i);
    		// A name missing from the map adds null to the result.
    		VmVolume vol = (VmVolume)m_unAddedvolumes.get(volName);
    		volumes.add(vol);
    	}
    	return volumes;
    }
    
    /**
	 * Passes the submitted parameters to the list component
	 *
	 *@param data Map of parameters
	 */
	public void setParameters(Map data) {
		// toString must have run first, since m_listToListComponent is created there and is null
		// before.
		m_listToListComponent.setParameters(data);
	}
	
    /**
     * Invoked on selecting Next/Finish/Cancel button on the page.
     * This method takes the data entered by the user on selecting Next, Finish button
     * and stores it in the session data.
     *
     * @param pressed String
     * @return int 0
     */
    public int commit(String pressed) 
    {
        if(pressed.equals("Next") ||
           pressed.equals("Finish")) {
        	
        	// Selected names are turned back into VmVolume objects through the map built at render
        	// time.
        	Vector vec = convertToVolume(m_listToListComponent.getSelectedValues());
		 
        	HashMap data = new HashMap();
        	data.put(SEL_FS, m_selFs);
        	data.put(SEL_VOL, vec);
	        // Stored under the page id with the SelFs and SelVol keys.
	        m_sessionData.put(m_pageId, data);
        } 
        
        return 0;
    }	
	
	/**
	* Method to disable the button status
	*
 	* @return long 4
 	*/
	public long getPreviousButtonStatus() 
	{
		// Overrides the base value of 1 for Previous.
		return 4L;
	}	

}
