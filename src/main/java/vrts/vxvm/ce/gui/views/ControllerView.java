package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ControllerView
	extends BaseTableView
	implements PreferenceListener{

	protected IData object;
	protected IData selectedObject = null;
	Vector vColumns = new Vector();
	Vector vColumnsNo;
	boolean bChange = false;

	int OSType = 1;

	/**
	 * This constructor needs VxVmCommon.vup to exist already, because it does not create it.
	 */
	public ControllerView(){
		//always add as a preference listener when we are created
		VxVmCommon.vup.addPreferenceListener( this );
	}

	//public constructor called when comd line object is passed into MObjGUI
	public ControllerView( IData o ) {
		m_currentSelectedObject = o;

		OSType = VxVmCommon.getOSType(o);

		//always add as a preference listener when we are selected
		VxVmCommon.vup.addPreferenceListener( this );
	}

	//called by MobjGUI when window is created
	public String getTitle(){
		return VxVmCommon.resource.getText("Tab_CONTROLLERS");
	}

	//called by MobjGUI when window is created
	public Image getIcon(){
	    return VxVmImages.CONTROLLER.getImage();
	}

	public void fillData() {
		makeRowVector( selectedObject );
		makeColumnVector();
	}

	// The first call only records the selection and returns an empty vector
	protected Vector makeRowVector(IData m_currentSelectedObject) {
		Vector vControllers = null;

		// A clone reads from its original object rather than the object passed in.
		if (getClone()) m_currentSelectedObject = getOriginalObject();

		if ( selectedObject == null) {
			selectedObject = m_currentSelectedObject;
			return new Vector();
		} else {
			Bug.log("^^^ Filling actual Data");

			vControllers = new Vector();

			// For an enclosure, the controllers are its vrts_ddl_controller parents. For a disk
			// they come from the disk wrapper. Any other type yields none.
			if (m_currentSelectedObject.isA("vrts_ddl_enclosure")) {
				// Drag the selection up 1 level
				Vector vDisks = VmObjectFactory.getParents(m_currentSelectedObject, "vrts_ddl_controller");
				vControllers = vDisks;
			} else if (m_currentSelectedObject.isA( Codes.vrts_vxvm_disk)) {
				try{
					Vector vCTLs = VmObjectFactory.createDisk(m_currentSelectedObject).getControllers();
					for (int j=0; j<vCTLs.size(); j++) {
						Controller mC = (Controller) vCTLs.elementAt(j);
						vControllers.add( mC.getIData() );
					}
				}catch(InvalidTypeException e){
				}
			}

			// Returns null rather than an empty vector when no controller is found, and object
			// then keeps its previous value.
			if ( (vControllers == null) || (vControllers.size() == 0) ) return null;
			else {
				// The first controller becomes the object used for client extension customization.
				if (vControllers.size() > 0) object = (IData) vControllers.elementAt(0);

				return vControllers;
			}
		}
	}

	//preferences method called directly by table view to create an appropriate
	//column vector in the table view

	protected Vector makeColumnVector( HashSet hs ) {
		return new Vector();
	}

	//Make the columns vector
	//called from fillData()
	public void makeColumnVector() {
		if ( vColumns == null ) vColumns = new Vector();
		else vColumns.removeAllElements();

		// Get the preference for ControllerColumns
		if ( vColumnsNo != null ) vColumnsNo.removeAllElements();
		else vColumnsNo = new Vector();

		Vector pref_ctrl_cols = PreferencesAnalysis.getParameters( VxVmCommon.resource.getText("ControllerColumns"), VxVmCommon.vup );
		// A missing or empty preference gives the four default columns. Otherwise each entry goes
		// to the shown or hidden list by its boolean part.
		if ( (pref_ctrl_cols != null) && (pref_ctrl_cols.size() != 0) ){
			for (int j=0; j<pref_ctrl_cols.size(); j++) {
				if ( PreferencesAnalysis.booleanAnalysis((String)pref_ctrl_cols.elementAt(j)) ) {
					vColumns.addElement( PreferencesAnalysis.getParamName((String)pref_ctrl_cols.elementAt(j)) );
				} else {
					vColumnsNo.addElement( PreferencesAnalysis.getParamName((String)pref_ctrl_cols.elementAt(j)) );
				}
			}

		} else {
			vColumns.addElement( VxVmCommon.resource.getText("CTRL_NAME_ID") );
			vColumns.addElement( VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID") );
			vColumns.addElement( VxVmCommon.resource.getText("CTRL_PHYSNAME_ID") );
			vColumns.addElement( VxVmCommon.resource.getText("CTRL_ENABLED_ID") );
		}
	}

	public void viewRemoved() {
		Bug.log(" **** viewRemoved " + bChange );
		if ( bChange ) {
			// update the preference
			setPreferences(VxVmCommon.resource.getText("ControllerColumns"), vColumns, vColumnsNo);
			bChange = false;
		}
	}

	private void setPreferences(String sPreference, Vector vColumns, Vector vColumnsNo) {
		String sColumns = "";

		boolean any_items = false;

		// Commas go only between entries. For example, shown [A,B] and hidden [C] give
		// "A=true,B=true,C=false".
		for (int j=0; j<vColumns.size(); j++) {
			if (any_items==true) sColumns = sColumns + ",";
			sColumns = sColumns +(String)vColumns.elementAt(j)+ "=true";
			any_items = true;
		}

		for (int j=0; j<vColumnsNo.size(); j++) {
			if (any_items==true) sColumns = sColumns + ",";
			sColumns = sColumns +(String)vColumnsNo.elementAt(j)+ "=false";
			any_items = true;
		}

		// This is reached only from viewRemoved, and only after a column move set bChange.
		VxVmCommon.vup.put( sPreference, sColumns);
	}


	protected void onColumnMoved(TableColumnModelEvent e) {
		if ( VxVmCommon.vup == null ) VxVmCommon.vup = VPreferences.getUserPreferences( VxVmCommon.appname);

		int from = e.getFromIndex();
		int to = e.getToIndex();

		// A move with either index outside the tracked list is ignored.
		if ((from<vColumns.size()) && (to<vColumns.size())) {
			if (from != to) {
				String sFrom = (String) vColumns.elementAt(from);
				String sTo = (String) vColumns.elementAt(to);
			
				// The two names are swapped, so moving 0 to 1 on [A,B,C] gives [B,A,C].
				vColumns.setElementAt(sFrom, to);
				vColumns.setElementAt(sTo, from);
					bChange = true;
			}
		}
	}

	/**
	 * Customization uses the first controller instead of root, and is skipped when there is none.
	 */
	protected void applyClientExtensionCustomization( IData root ) {
		if ( object != null )
			super.applyClientExtensionCustomization(object);
	}
	
	/**
         * Returns the VxVm view ID
         */
        public String getID() {
                return "VxVmControllerView";
        }

    //----------------------------------------------------------
	//implements PreferenceListener interface
	public void preferenceChanged( PreferenceEvent evt ) {
	    //Refresh each time
	    refresh();
	}
	public void preferenceAdded( PreferenceEvent evt ) { }
	public void preferenceRemoved( PreferenceEvent evt ) { }
   //---------------------------------------------------------
}
