/*
 * Shows, as a table view, the snapshot volumes of a selected volume or volume set, or the base
 * volumes that use a selected cache volume. setSelectedObject stores the object and calls
 * fillData, which builds the rows through makeRowVector and the column name lists from the
 * VolumeColumns user preference. A column move swaps names in vColumns and sets bChange, and
 * viewRemoved then writes both lists back to that preference. The view listens for preference
 * changes and refreshes on each one, and the first row found is kept in object for client
 * extension customization.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class SnapVolumeView extends BaseTableView
                            implements PreferenceListener
{
     /**
      * First row of the last non-empty row vector; applyClientExtensionCustomization acts only
      * when this is non-null.
      */
     protected IData object;
     /**
      * Stays null until setSelectedObject runs, so makeRowVector returns an empty vector before a
      * selection is made.
      */
     protected IData selectedObject = null ;
     /**
      * Names of the shown columns in display order; rebuilt by makeColumnVector and reordered by
      * onColumnMoved.
      */
     Vector          vColumns = null;
     /**
      * Names of the columns the preference marks false; setPreferences writes them after the shown
      * ones.
      */
     Vector          vColumnsNo ;
     /**
      * Set by a column move that changed positions; cleared once viewRemoved has stored the
      * preference.
      */
     boolean         bChange = false;
     /**
      * Chooses which column makeColumnVector drops from the preference list; the no-argument
      * constructor keeps 1, the other takes it from VxVmCommon.getOSType.
      */
     int             OSType = 1;
     /**
      * Static, so the snapshot database of the last queried object is shared by all instances of
      * this view.
      */
     private static VmSnapDatabase db;
     
    public SnapVolumeView()
    {
        // Registering with VxVmCommon.vup makes preferenceChanged refresh this view.
        VxVmCommon.vup.addPreferenceListener( this );
    }

    /**
     * The constructor.
     * @param      object IData object.
     *
     */
    public SnapVolumeView( IData object )
    {
        this.m_currentSelectedObject = object ; 
        OSType = VxVmCommon.getOSType( object );
        VxVmCommon.vup.addPreferenceListener( this );
    }

    /**
     * The title of this view.
     * @return     The tab title for snapshot volumes or volume sets.
     *
     */
    public String getTitle()
    {
        // Volume sets get their own tab title; any other object, including a cache volume, gets
        // the snapshot volumes title.
        if( m_currentSelectedObject.isA( Codes.vrts_vxvm_volume_set ) ) {
            return VxVmCommon.resource.getText("Tab_SNAP_VOLUME_SETS");
        } else {
            return VxVmCommon.resource.getText("Tab_SNAP_VOLUMES");
        }
    }

    /**
     * The icon of this view.
     * @return     The view's icon image.
     *
     */
    public Image getIcon()
    {
        ImageIcon icon;
        icon = VxVmCommon.images.INSTANT_SNAPSHOT;
        // Cache volumes show the _SO variant of the instant snapshot icon.
        if( m_currentSelectedObject.isA( Codes.vrts_vxvm_cache_volume ) ) {
	            icon = VxVmCommon.images.INSTANT_SNAPSHOT_SO;
        }
	return icon.getImage();
	 
    }

    /**
     * Set the selected object.
     */
    public void setSelectedObject( IData object )
    {
        // Both fields are set before fillData, because makeRowVector checks selectedObject for
        // null.
        this.m_currentSelectedObject = object ;
        selectedObject = object ;
        fillData();
        
    }
	
	public void fillData() {
        makeRowVector( selectedObject );
        makeColumnVector() ;
	}
    /**
     * makeRowVector
     * Returns the snapshot volumes of the given volume or volume set,
     * or the base volumes of a cache volume.
     */
    protected Vector makeRowVector( IData m_currentSelectedObject )
    {	
		Vector v;
		Object obj;
    	 // The parameter shadows the field of the same name; for a cloned view the original object
    	 // replaces it before the type checks.
    	 if ( getClone() )
        {
    		m_currentSelectedObject = getOriginalObject();
        }
        
        // Before any selection the argument is stored as selectedObject and no rows are returned,
        // so the next call takes the lookup branch.
        if( selectedObject ==  null ) {
            selectedObject = m_currentSelectedObject ;
            return new Vector(); 
        } else {
            v = new Vector();
            obj = null;
            Vector volVector = new Vector();
            String type = m_currentSelectedObject.getType() ;
	        // The branches are tried in the order base volume, volume set, cache volume; an object
	        // of none of these types leaves v empty and ends with null.
	        if( m_currentSelectedObject.isA( Codes.vrts_vxvm_base_volume ) )
	        {
                // The snapshot database comes from the selected object, and getSnapshotsRaw takes
                // the object wrapped in a VmVolume.
                db = VxVmLibCommon.getSnapDatabase( m_currentSelectedObject );
	    		try {
                    // If the wrapping throws InvalidTypeException, v stays the empty vector and
                    // the method returns null below.
                    VmVolume vol1 = new VmVolume( m_currentSelectedObject );
                    v = db.getSnapshotsRaw( vol1);
				} catch (InvalidTypeException e) {
					//TBD Should we need to handle the exceptioon ???
				}
	        }else if (m_currentSelectedObject.isA( Codes.vrts_vxvm_volume_set)){
                db = VxVmLibCommon.getSnapDatabase( m_currentSelectedObject );
	    		try {
	    			// Same lookup for a volume set, wrapped in VmVolumeSet; a type error again
	    			// leaves v empty.
	    			VmVolumeSet set = new VmVolumeSet(m_currentSelectedObject);
	    			v = db.getSnapshotsRaw(set );
				} catch (InvalidTypeException e) {
					//TBD Should we need to handle the exceptioon ???
				}
	    		
	        } else if( m_currentSelectedObject.isA( Codes.vrts_vxvm_cache_volume ) ) {
				//Need to get the base volume here and get the snapshot volumes.
	            v = VmObjectFactory.getParents( m_currentSelectedObject, Codes.vrts_vxvm_base_volume );
                // A null parent list from the factory is returned as it is.
                if( v == null ) {
                    return v;
                }
            }
	       
            // An empty result is reported as null rather than an empty vector, unlike the
            // no-selection case above.
            if( v == null || v.size() == 0) {
                return null;
            }
            
	        Bug.log( getID() , "**YOOOvolume count = " + v.size());
	        // The first row is kept for applyClientExtensionCustomization; for example, a volume
	        // with three snapshots logs a count of 3 and stores the first snapshot.
	        object = (IData)v.elementAt(0);
            return v ;
        }
    }

	protected Vector makeColumnVector( HashSet h )
	{
		// This overload ignores its argument and always yields an empty vector; fillData uses the
		// no-argument form.
		return new Vector();
	}
        
    public void makeColumnVector()
    {
    	// The lists are cleared in place when they exist, so each call starts from empty lists.
    	if ( vColumns == null )
        {
            vColumns = new Vector();
        }
    	else 
    	{
            vColumns.removeAllElements() ;
    	}
        if ( vColumnsNo != null )
        {
	    	vColumnsNo.removeAllElements() ;
        }
        else
        {
            vColumnsNo = new Vector();
        }

        // Entries are read from the same key that setPreferences writes as name=true or name=false
        // pairs; booleanAnalysis decides which list receives the name returned by getParamName.
        Vector parameters = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText( "VolumeColumns" ), VxVmCommon.vup );
        if ( parameters != null && parameters.size() != 0) 
        {
        	for ( int i = 0 ; i < parameters.size() ; i ++ )
            {
                if ( PreferencesAnalysis.booleanAnalysis( (String)parameters.elementAt(i)) )
                {
                	vColumns.addElement( PreferencesAnalysis.getParamName( (String)parameters.elementAt(i)) );
                    int last = vColumns.size() - 1;
                    // When OSType is 0 the mount point column is dropped, otherwise the VM name
                    // column. Dropping it moves on to the next entry, so later entries still reach
                    // their lists.
                    if ( OSType == 0 )
                    {
                        if ( vColumns.elementAt(last).equals( VxVmCommon.resource.getText( "VOL_FS_MOUNT_POINT_ID" )))
                        {
                            vColumns.removeElementAt( last );
                            continue;
                        }
                    }
                    else
                    {
                        if ( vColumns.elementAt(last).equals( VxVmCommon.resource.getText( "VOL_VMNAME_ID" )))
                        {
                            vColumns.removeElementAt( last );
                            continue;
                        }
                    }
                } else {
                	vColumnsNo.addElement( PreferencesAnalysis.getParamName( (String)parameters.elementAt(i)) );
                }
            }
            // When the preference holds entries, its order alone decides the columns and the
            // defaults below are skipped.
            return;
        }

    	// Defaults when the preference is missing or empty: fourteen columns in this order, with
    	// vColumnsNo left empty.
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_NAME_ID" ));
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_GROUP_NAME_ID" ));
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_STATUS_ID" ));
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_SIZE_ID" ));
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_FS_FREE_SPACE_ID" ));
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_LAYOUT_ID" ));
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_FILE_SYSTEM_ID" ));
    	vColumns.addElement( VxVmCommon.resource.getText( "VOL_FS_MOUNT_POINT_ID" ));
        vColumns.addElement( VxVmCommon.resource.getText( "VOL_VMNAME_ID" ));
        vColumns.addElement( VxVmCommon.resource.getText( "VOL_#_COPIES_ID" ));
        vColumns.addElement( VxVmCommon.resource.getText( "VOL_HAS_LOG_ID" ));
        vColumns.addElement( VxVmCommon.resource.getText( "VOL_CAPACITY_ID" ));
        vColumns.addElement( VxVmCommon.resource.getText( "VOL_SHARED_ID" ));
        vColumns.addElement( VxVmCommon.resource.getText( "VOL_FS_CAPACITY_ID" ));
    }

    public void viewRemoved () {
        Bug.log( " **** viewRemoved "+bChange);
        // Preferences are written only after a column move changed the order, and the flag is
        // reset so a second removal writes nothing.
        if( bChange ){
            setPreferences ( VxVmCommon.resource.getText ( "VolumeColumns") ,
                                        vColumns , vColumnsNo );
            bChange = false;
        }
    }

    private void setPreferences ( String key , Vector vWithYes , Vector vWithNo )
    {
        // Builds one comma-separated string with shown columns first; for example, shown [A, B]
        // and hidden [C] give A=true,B=true,C=false, and two empty lists give an empty string.
        String value = "";
        boolean bSeperatorNeeded = false;

        for(int i=0; i<vWithYes.size(); i++) {
            if( bSeperatorNeeded == true ) {
                value+=",";
            }
            value+= ((String)vWithYes.elementAt(i))+"=true";
            bSeperatorNeeded = true;
        }
        for(int i=0; i<vWithNo.size(); i++) {
            // The separator flag carries over from the first loop, so the first hidden entry gets
            // a comma only if a shown entry came before it.
            if( bSeperatorNeeded == true ) {
                value+=",";
            }
            value+= ((String)vWithNo.elementAt(i))+"=false";
            bSeperatorNeeded = true;
        }
        VxVmCommon.vup.put( key , value );
    }

    // Get a move column event. Now find out which one it was.
    protected void onColumnMoved( TableColumnModelEvent p1 )
    {
        // The preference object is fetched if not yet set, since setPreferences later writes
        // through VxVmCommon.vup.
        if ( VxVmCommon.vup == null )
        {
            // Get the preference object.
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
		int from = p1.getFromIndex() ;
		int to = p1.getToIndex() ;
		// Indices past the end of vColumns are ignored and the lists stay as they are.
		if( from >= vColumns.size() || to >= vColumns.size() ) {
			return ;
		}	
        // The two names are swapped, not shifted: a move from 1 to 3 puts the name at 1 into 3 and
        // the name at 3 into 1, leaving 2 in place.
        if( from != to ){
                String sFrom = (String)vColumns.elementAt(from);
                String sTo = (String)vColumns.elementAt(to);	
                vColumns.setElementAt( sFrom , to );
                vColumns.setElementAt( sTo , from );
                bChange = true;
        }
	}

	protected void applyClientExtensionCustomization(IData theObject)
	{
		// Uses the first row stored by makeRowVector rather than theObject, and skips
		// customization when no rows were found.
		if ( object != null)
		{
			// isShowHost is switched off only for the duration of the superclass call and set back
			// to true afterwards.
			VxVmCommon.isShowHost = false;
			super.applyClientExtensionCustomization(object);
			VxVmCommon.isShowHost = true;
		}
	}

	public String getID()
	{
		// Also used as the log tag in makeRowVector.
		return "VxVmSnapVolumeView";	
	}

    public void preferenceAdded( final PreferenceEvent e )
    {

	}

    public void preferenceRemoved( final PreferenceEvent e )
    {

    }
    
	public void preferenceChanged( final PreferenceEvent e )
    {
		// Every change reported to this listener refreshes the view; additions and removals are
		// ignored.
		refresh();
	}
}
