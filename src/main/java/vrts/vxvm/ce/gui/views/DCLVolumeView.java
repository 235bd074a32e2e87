/*
 * Table view that shows the DCO log volume belonging to the selected volume. setSelectedObject
 * records the selection and calls fillData, which builds the row from the volume's first DCO log
 * child and builds the visible and hidden column name lists from the "VolumeColumns" preference.
 * When the user drags a column, onColumnMoved swaps two names in vColumns and sets bChange.
 * viewRemoved then writes both lists back to that preference. Construction registers the view as a
 * preference listener, and any changed preference triggers a refresh.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * ObTable view to display the DCO log volume of the selected volume.
 *
 */
public class DCLVolumeView extends BaseTableView implements PreferenceListener
{
	/** 
	 * Picks one of the clients of current selected object and displays this data.
	 */
	protected IData object;
	
	/** Selected object to be used for rollup */
	protected IData selectedObject = null;	
	
    /**
     * Names of the visible columns, in display order, as built by makeColumnVector and reordered
     * by onColumnMoved.
     */
    Vector vColumns=null;
    /**
     * Names of columns whose stored flag is false; they are saved back as "=false" entries.
     */
    Vector vColumnsNo;

    /**
     * Set by a column move and cleared once viewRemoved has saved the order.
     */
    boolean bChange = false;    

    /**
     * Stays 1 unless the constructor that takes a selected object reads the real OS type;
     * makeColumnVector uses it to drop one OS-specific column.
     */
    int OSType = 1;
	/**
	 * Constructor 
	 */
	public DCLVolumeView() 
	{
	   // VxVmCommon.vup must already be set when the view is created, because it is used here
	   // without a null check.
	   VxVmCommon.vup.addPreferenceListener(this);
	}
	/**
	 * Constructor 
	 * @param currentSelectedObject IData
	 */
	public DCLVolumeView(IData currentSelectedObject) 
	{
		m_currentSelectedObject = currentSelectedObject;
        OSType = VxVmCommon.getOSType(m_currentSelectedObject);
        VxVmCommon.vup.addPreferenceListener(this);
	}
	
	/**
	 * Returns the title for the view
	 * @return title for the view
	 */
	public String getTitle() {
        return VxVmCommon.resource.getText("Tab_DCL");
	}

	/**
	 * Returns the Icon for the view
	 * @return Icon for the view
	 */
	public Image getIcon() {
		return VxVmImages.DCO.getImage();
	}

	/**
	 * Sets the selected object and refills the view.
	 */
	public void setSelectedObject(IData object )
	{		
		m_currentSelectedObject = object;   
		this.selectedObject = object;	     
		// Both fields must be set before fillData, because makeRowVector reads selectedObject.
		fillData(); 		 
	}

	/**
	 * Collects data for filling the table view.
	 */
	public void fillData()
	{   
		makeRowVector(selectedObject);
		makeColumnVector();	
	}

	/**
	 * On the first call with no selection it only records the object and returns an empty vector.
	 * Later calls return a one-element vector holding the DCO volume, or null when there is none.
	 */
	protected Vector makeRowVector(IData object) 
	{           
		// A cloned view reads the original object instead of the passed one.
		if(getClone()) {
			object = getOriginalObject();
		}

		if(selectedObject == null) {
			selectedObject = object;   
			return new Vector(); 
		}

		Bug.log("^^^ Filling actual Data");
		Vector allClients = new Vector();
		Vector vtemp = new Vector();		

		// Get the DCL child of this volume
		if (object.isA(Codes.vrts_vxvm_base_volume)){
			// Get the Log	
			try{				
			  // Only the first DCO log child is used. It is resolved to IData through the factory
			  // and kept only if it is itself a volume.
			  Vector vChildren = object.getChildren(Codes.vrts_vxvm_dco_log);

			  if (vChildren != null && vChildren.size() >0 ) {									  
				  IData tempIData = VmObjectFactory.getIDataFromId(object, (VxObjID)vChildren.elementAt(0));			  
				  if (tempIData != null) {				
					  if(tempIData.isA(Codes.vrts_vxvm_base_volume)){
						  vtemp.addElement(tempIData);						  	  	
					  }
				  }
			  }			
			}catch(XError e) {Bug.log(getID(), e);}
		}

		if(vtemp == null || vtemp.size() == 0) {
			return null;
		}

		Bug.log(getID(), "** dco volume count = " + vtemp.size());     

		allClients=vtemp;
		// The DCO volume is kept so that applyClientExtensionCustomization customizes the table
		// for it rather than for the selected parent volume.
		this.object = (IData)vtemp.elementAt(0);   

		return allClients;
	}
	
	/**
	 * Ignores the set and always returns an empty vector.
	 */
	protected Vector makeColumnVector(HashSet hsVxObjVols)
	{
		Vector allClients=new Vector();	 
		return allClients;
	}
	
	
	public void makeColumnVector()
	{  
        if (vColumns == null) {
            vColumns = new Vector();
        } else {
           vColumns.removeAllElements();
        }
        if (vColumnsNo != null) {
            vColumnsNo.removeAllElements();
        } else {
            vColumnsNo = new Vector();
        }
        
        
        Vector vTmp = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("VolumeColumns"), VxVmCommon.vup);
        // A null or empty preference falls back to the fourteen default columns, and in that case
        // no column is marked hidden.
        if ((vTmp != null) && (vTmp.size() != 0)) {
            for (int i=0; i< vTmp.size();i++){
                boolean bValue = PreferencesAnalysis.booleanAnalysis((String)vTmp.elementAt(i));
                if (bValue){
                    vColumns.addElement(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)));
                    int last = vColumns.size() - 1;
                    //
                    // drop the column that does not apply to this OS type
                    //
                    if (OSType == 0) {
                        if (((String)vColumns.elementAt(last)).equals(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"))) {
                            vColumns.removeElementAt(last);
                            continue;
                        }
                    } else if (((String)vColumns.elementAt(last)).equals(VxVmCommon.resource.getText("VOL_VMNAME_ID"))){
                        vColumns.removeElementAt(last);
                        continue;
                    }
                }else {
                    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)));
                }
            }
        }else{
            vColumns.addElement( VxVmCommon.resource.getText("VOL_NAME_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_GROUP_NAME_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_STATUS_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_SIZE_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID") );              
            vColumns.addElement( VxVmCommon.resource.getText("VOL_LAYOUT_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID") );             
            vColumns.addElement( VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID") ); 
            vColumns.addElement( VxVmCommon.resource.getText("VOL_VMNAME_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_#_COPIES_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_HAS_LOG_ID") );
            vColumns.addElement( VxVmCommon.resource.getText("VOL_CAPACITY_ID") );              
            vColumns.addElement( VxVmCommon.resource.getText("VOL_SHARED_ID") );  
            vColumns.addElement( VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID") ); 
        }         
    }
		
	/**
	 * Saves the column order to the preferences if it was changed.
	 */	
    public void viewRemoved(){       
	    Bug.log(" **** viewRemoved " + bChange);
        
        // The preference is written only when a column was moved since the last save.
        if (bChange) {
            //saving to preference
            setPreferences(VxVmCommon.resource.getText("VolumeColumns"), vColumns, vColumnsNo);           
            bChange = false;
        } 
    }     
    
    
    /**
     * Produces the visible names flagged true, then the hidden names flagged false,
     * comma-separated, with no leading comma. For example, columns [Name, Size] and hidden
     * [Layout] give "Name=true,Size=true,Layout=false".
     */
    private void setPreferences(String strColumnPreference, Vector columns, Vector vColumnsNo) {

        int j;
        String strGroup = "";
        boolean valueAdded = false;

        for(j=0; j<columns.size() ; j++){    
            if (valueAdded == true ){            
                strGroup += ",";
            }              
            strGroup = strGroup +(String)columns.elementAt(j)+"=true";
            valueAdded = true;
        }  
        
        for(j=0; j<vColumnsNo.size() ; j++){    
            if (valueAdded == true ){            
                strGroup += ",";
            }              
            strGroup = strGroup +(String)vColumnsNo.elementAt(j)+"=false";
            valueAdded = true;
        }  

        VxVmCommon.vup.put(strColumnPreference, strGroup);
    }
    
    /**
     * The two positions are swapped rather than shifted. Moving index 0 to 2 in [Name, Group,
     * Status] gives [Status, Group, Name]. Indices past the end of vColumns are ignored.
     */
    protected void onColumnMoved( TableColumnModelEvent e )
    {    
        if (VxVmCommon.vup == null) {
             VxVmCommon.vup  =  VPreferences.getUserPreferences(VxVmCommon.appname) ;
        }
        
        int fromColumn = e.getFromIndex();
        int toColumn = e.getToIndex();
        
        if(fromColumn >= vColumns.size() || toColumn >= vColumns.size())
            return;
        
        // An event whose from and to indices are equal changes nothing and does not set bChange.
        if (fromColumn != toColumn){
            String strFromGrp = (String)vColumns.elementAt(fromColumn);
            String strToGrp = (String)vColumns.elementAt(toColumn);  
            vColumns.setElementAt(strFromGrp, toColumn);
            vColumns.setElementAt(strToGrp, fromColumn);
            bChange = true;
            return;
        }
    }    
    /**
     * Does nothing until a DCO volume has been found. VxVmCommon.isShowHost is turned off only
     * while the superclass customizes for that volume, and is then set back to true.
     */
    protected void applyClientExtensionCustomization(IData object) 
	{
		if( this.object != null ) {
			VxVmCommon.isShowHost = false; 
            super.applyClientExtensionCustomization( this.object );
			VxVmCommon.isShowHost = true;
		}
	}
    
	/**
	 * @see vrts.onegui.vm.widgets.BaseTableView#getID()
	 */
	public String getID()
	{
		return "VxVmDCLVolumeView";
	}
    
    /**
    * invoked when a preference is changed
    * @param evt PreferenceEvent
    */

    public void preferenceChanged(PreferenceEvent evt) {
        // Any preference change, including the column string written by viewRemoved, rebuilds the
        // view through refresh.
        refresh();
    }                
    /**
    * invoked when a preference is added
    * @param evt PreferenceEvent
    */

    public void preferenceAdded(PreferenceEvent evt) {
                
    }
    /**
    * invoked when a preference is removed
    * @param evt PreferenceEvent
    */

    public void preferenceRemoved(PreferenceEvent evt) {
        
    }           
}
