/*
 * Customizes how VxVM objects appear in the console: their table columns, the toolbar buttons, the
 * action menu bar and the popup menus. update looks at the table's first row, or at the node type
 * of a generic group. It sends the view to one per-type customizer, adds a single shared "column
 * settings" item to the header popup and registers the update handler. When that item fires,
 * actionPerformed opens a column dialog rooted at objdata, the object kept by the last update. The
 * toolbar gets new-volume and new-disk-group buttons, plus an assistant button when getOSType
 * returns 0. Menu bar and popup menu updates act only when every selected object has the same
 * type, and then send the selection to each matching menu factory.
 */
package vrts.vxvm.ce;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.ShowTaskpadAction;
import vrts.vxvm.ce.gui.configtasks.VmColumnSettingDialog;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.views.DiskViewCustomizer;
import vrts.vxvm.ce.gui.views.DiskgroupViewCustomizer;
import vrts.vxvm.ce.gui.views.PlexViewCustomizer;
import vrts.vxvm.ce.gui.views.StoragePoolViewCustomizer;
import vrts.vxvm.ce.gui.views.SubdiskViewCustomizer;
import vrts.vxvm.ce.gui.views.VmAlertViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeViewCustomizer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * Serves both as the multi-select customizer and as the listener of its own column-setting menu
 * item.
 */
public class VxVmViewCustomizer extends MultiSelectCustomizerAdapter implements ActionListener  {

    /**
     * Created once with this object and reused on every update call; update chooses one of them by
     * the first row's object type.
     */
    private DiskViewCustomizer diskCustomizer = new DiskViewCustomizer();
    private VolumeViewCustomizer volumeViewCustomizer = new VolumeViewCustomizer();
    private StoragePoolViewCustomizer spViewCustomizer = new StoragePoolViewCustomizer();
    private DiskgroupViewCustomizer diskGroupViewCustomizer = new DiskgroupViewCustomizer();
    private PlexViewCustomizer plexViewCustomizer = new PlexViewCustomizer();
    private SubdiskViewCustomizer subDiskViewCustomizer = new SubdiskViewCustomizer();
    private VmAlertViewCustomizer alertCustomizer = new VmAlertViewCustomizer();

    /**
     * Added to the table view at the end of each update that finds at least one row.
     */
    private VxVmUpdateHandler updateHandler = new VxVmUpdateHandler();

    /**
     * Created lazily on the first update that has rows, then reused, so every header popup gets
     * the same item with the same single listener.
     */
    private JMenuItem ColumnCfg = null;
    /**
     * Set by each update that gets a table view customizer, system groups included;
     * actionPerformed builds the dialog root from it, so update must run before the menu item can
     * act usefully.
     */
    public IData objdata = null;

    public void update( IData p_obj, Object p_view ) {
        
        if ( ! ( p_view instanceof ObTableViewCustomizer ) ) {
            return;
        }

	objdata = p_obj;
	// Stays -1 unless p_obj is a generic group, so the node-type tests below then match only
	// through the row object's own class.
	int type = -1;
	if(VxVmCommon.isGenericGroup(p_obj))
		type = VxVmCommon.getTypeOfGenericGroup(p_obj);
        ObTableViewCustomizer view = (ObTableViewCustomizer) p_view;

        // System group tables return early: no multi-select, no column-setting item and no update
        // handler, just a trim to the first column and a host-name width.
        if( p_obj.isA( "VRTS_SystemGroup" ) ) {
            systemCustomizer( p_obj, p_view );
            return;
        }
	
        view.setMultiSelect(true);

        // With no row headers nothing past multi-select is done, so there is no per-type
        // customizer, no column item and no update handler.
        Vector rowHeader = view.getRowHeader();
        if ( rowHeader != null && rowHeader.size() > 0 ) {
            IData firstObject = (IData) rowHeader.elementAt( 0 );
            // Disk, volume and disk group tables have every column removed (start index 0) before
            // their customizer runs. The storage pool, plex, subdisk, alert and generic branches
            // keep the existing columns.
            if ( firstObject.isA( Codes.vrts_vxvm_disk ) || 
		 type == VxVmCommon.DISK_GROUP_NODE) {
                removeAllAddedColumns( 0, firstObject, p_view );
                VxVmCommon.checkDDLPresent( firstObject );
                diskCustomizer.update( firstObject, p_view );
            }
            else if( ( firstObject.isA( Codes.vrts_vxvm_base_volume ) ) ||
		     (type == VxVmCommon.VOLUME_GROUP_NODE ) ) { 
                removeAllAddedColumns( 0, firstObject, p_view );
                volumeViewCustomizer.update( firstObject, p_view );
            }
            else if( firstObject.isA( Codes.vrts_vxvm_diskgroup ) ||
		     (type == VxVmCommon.DG_GROUP_NODE)) {
                removeAllAddedColumns( 0, firstObject, p_view );
                diskGroupViewCustomizer.update( firstObject, p_view );
            }
            else if( firstObject.isA( Codes.vrts_vxvm_sp ) ){
                spViewCustomizer.update( firstObject, p_view );
            }
            else if( firstObject.isA( Codes.vrts_vxvm_plex ) ) {
                plexViewCustomizer.update( firstObject, p_view );
            } 
            else if ( firstObject.isA( Codes.vrts_vxvm_subdisk ) ||
		      firstObject.isA( Codes.vrts_vxvm_gap ) ) {
                subDiskViewCustomizer.update( firstObject, p_view );
            }
            else if ( firstObject.isA( Codes.vrts_vxvm_alert ) ) {
                alertCustomizer.update( firstObject, p_view );
            }
            else if ( firstObject.isA( "vrts_vxvm" ) ) {
                genericCustomizer( firstObject, p_view );
            }
            else {
                // Objects outside VxVM fall back to the adapter's default customization.
                super.update( firstObject, p_view );
		
            }

            JPopupMenu headerPopup = view.getTableHeaderPopup();
	    if ( ColumnCfg == null ) {
		ColumnCfg = new JMenuItem(
		    VxVmCommon.resource.getText( "COLUMNS_SETTING_ID" ));
                ColumnCfg.addActionListener( this );
                ColumnCfg.setMnemonic(VxVmCommon.resource.getMnemonic( "COLUMNS_SETTING_ID" ));
            }
	 
            // Swing removes a component from its previous parent when it is added elsewhere, so
            // the one shared item ends up in the most recently updated header popup.
            headerPopup.add( ColumnCfg );

            view.addUpdateHandler( updateHandler );
        }
    }
    
    /**
     * Removes columns from the last one down to index p_start_column and keeps the ones before it.
     * Removing from the end leaves the lower indices valid while the loop runs. Example: with 5
     * columns and start 1, indices 4, 3, 2 and 1 are removed and column 0 stays.
     */
    protected void removeAllAddedColumns( int p_start_column, IData p_firstObject, Object p_view ) {
        // Remove the extra objColumn's (if any) added.
        ObTableViewCustomizer view = ( ObTableViewCustomizer ) p_view;
        int colCount = view.getColumnCount();
        for ( int index = colCount; index > p_start_column; index-- ) {
            // The loop counter runs one above the column index, from colCount down to
            // p_start_column + 1, so index - 1 is the real column.
            ITableColumn col = view.getTableColumn( index - 1 );
            // A null column at an index is skipped and the loop carries on.
            if ( col != null ) {
                view.removeColumn( col );
            }
        }
    }

    /**
     * Keeps only the first column and gives the localized name column the width the resources set
     * for host names.
     */
    private void systemCustomizer( IData p_obj, Object p_view ) {
        removeAllAddedColumns( 1, p_obj, p_view );
        ObTableViewCustomizer view = (ObTableViewCustomizer) p_view;

        view.setColumnWidth( I18NUtility.getLocalString("COLUMN.NAME"),
                             VxVmCommon.resource.getColumnWidth( "HOST_NAME_ID" ));
    }
    
    /**
     * Makes no change to the view; the cast fails if p_view is not an ObTableViewCustomizer.
     */
    private void genericCustomizer( IData p_obj, Object p_view ) {
        ObTableViewCustomizer view = (ObTableViewCustomizer) p_view;
    }

    /**
     * Draws cells exactly as ObTableCellRenderer does and keeps a reference to the customizer
     * passed to its constructor.
     */
    static private class genericCellRenderer extends ObTableCellRenderer {
        private final VxVmViewCustomizer viewCustomizer;
        private genericCellRenderer( VxVmViewCustomizer p_viewCustomizer ) {
            viewCustomizer = p_viewCustomizer;
        }

        public Component getTableCellRendererComponent( JTable table, Object value,
                                                        boolean isSelected, boolean hasFocus, 
                                                        int row, int col ) {
            // The cast throws ClassCastException if the table's model is not an ObTableModel.
            ObTableModel model = ( ObTableModel ) table.getModel();

            // Call super to render the cell.
            super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, col );

            // Returns the renderer itself, as set up by the super call.
            return this;
        }
    }

    /**
     * p_objVector must hold at least one element, because elementAt(0) throws on an empty vector.
     * A null first element returns without touching the toolbar.
     */
    public void updateToolbar( Vector p_objVector, IToolBarArea p_toolbarArea ) { 
	IData firstObject = (IData) p_objVector.elementAt( 0 );
        if( firstObject == null  ) {
            return;
        }

        if ((p_toolbarArea != null) && (p_toolbarArea.getToolBars() != null)) {
            String type = firstObject.getType();
            // Buttons go onto the first toolbar of the area, which must be a JToolBar.
            JToolBar tbar = (JToolBar) p_toolbarArea.getToolBars().elementAt(0);
            Vector disks = new Vector();
            // The disk groups are looked up from the first object; selectedDg is the first one
            // found, or null if there are none.
            Vector dgs = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(firstObject, Codes.vrts_vxvm_diskgroup));
            VmDiskGroup selectedDg = null;
            if (dgs.size() > 0) {
                selectedDg = (VmDiskGroup) dgs.elementAt(0);
            }
            
            // For disks, create-volume is built from the selected disks when the validator allows
            // it. Otherwise it falls back to the disk-group-based action, which gets its icon
            // through the action, not setIcon.
            if(firstObject.isA(Codes.vrts_vxvm_disk)) {
                disks = VmObjectFactory.createDisks(p_objVector);
                if (DiskOpValidator.canCreateVolume(disks)) {
                    DGCreateVolAction action = new DGCreateVolAction(disks);

                    action.setObject(firstObject);

                    JButton button = new JButton(action);
                    button.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_VOLUME_ID"));
                    button.setIcon(VxVmCommon.images.CREATE_VOLUME);
                    tbar.add(button);
                } else {
                    DGCreateVolAction action = new DGCreateVolAction(
                                        selectedDg, VxVmCommon.images.CREATE_VOLUME); 

                    action.setObject(firstObject);

                    JButton button = new JButton(action);

                    button.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_VOLUME_ID"));
                    tbar.add(button);
                }
            
                // When the selected disks cannot form a new disk group, the button offers the
                // uninitialized and free disks instead, and is disabled when that list is empty.
                if (DiskOpValidator.canCreateDiskGroup(disks) ){
                    CreateDiskGroupAction action = new CreateDiskGroupAction(disks);
                    JButton button = new JButton(action);

                    button.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
                    button.setIcon(VxVmCommon.images.CREATE_DISKGROUP);
                    tbar.add(button);
                } else {
                    Vector alldisks = VxVmCommon.getObjects(firstObject, Codes.vrts_vxvm_disk);
                    Vector uninitdisks = VmObjectFactory.getUninitializedDisks(firstObject); 
                    // Adds the free disks to the vector that was returned. Example: 2
                    // uninitialized and 1 free give 3 candidates and an enabled button; 0 and 0
                    // give a disabled one.
                    uninitdisks.addAll(VmObjectFactory.getFreeDisks(firstObject));
                    CreateDiskGroupAction action = new CreateDiskGroupAction(
                                                       uninitdisks, VxVmCommon.images.CREATE_DISKGROUP, false);
                    JButton button = new JButton(action);

                    button.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
                    if (uninitdisks.size() == 0) {
                        button.setEnabled(false);
                    }
                    tbar.add(button);
                }
            } else {
                DGCreateVolAction action = new DGCreateVolAction(
                                        selectedDg, VxVmCommon.images.CREATE_VOLUME);  
                action.setObject(firstObject);

                JButton button = new JButton(action);

                button.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_VOLUME_ID"));
                tbar.add(button);

                    Vector alldisks = VxVmCommon.getObjects(firstObject, Codes.vrts_vxvm_disk);
                    Vector uninitdisks = VmObjectFactory.getUninitializedDisks(firstObject); 
                    uninitdisks.addAll(VmObjectFactory.getFreeDisks(firstObject));
                    CreateDiskGroupAction action1 = new CreateDiskGroupAction(
                                                       uninitdisks, VxVmCommon.images.CREATE_DISKGROUP, false);
                    JButton button1 = new JButton(action1);

                    button1.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
                    if (uninitdisks.size() == 0) {
                        button1.setEnabled(false);
                    }
                    tbar.add(button1);
            }            

            // The assistant button is added only when getOSType returns 0.
            if (VxVmCommon.getOSType(firstObject) == 0) {
                ShowTaskpadAction action = new ShowTaskpadAction(firstObject, VxVmCommon.images.TASKPAD);
                JButton button = new JButton(action);

                button.setText(VxVmCommon.resource.getText("TOOLBAR_ASSISTANT_ID"));
                tbar.add(button);
            }
        }
    }

    /**
     * Returns for a mixed-type selection. menu stays null when ACTION_MENU is missing or is not a
     * JMenu, and that null is still passed to the factories.
     */
    public void updateMenubar( Vector p_objVector, JMenuBar p_menuBar ) {
        IData firstObject = (IData) p_objVector.elementAt(0);
        String type = firstObject.getType();
        if (!sameType(p_objVector)) {
            return;
        }

        JMenuItem menuObject = MenuUtility.getMenuItem(p_menuBar, "ACTION_MENU");
        JMenu menu = null;
        if (menuObject instanceof JMenu) {
            menu = (JMenu) menuObject;
        }

        // The type checks are separate ifs, not else-ifs, so an object that matches several
        // classes gets items from each matching factory.
        if(firstObject.isA(Codes.vrts_vxvm_disk)) {
            Vector disks = VmObjectFactory.createDisks(p_objVector);
            DiskMenuFactory.addMenuItems(menu, disks);
        }
        if (firstObject.isA(Codes.vrts_vxvm_base_volume)) {
            Vector volumes = VmObjectFactory.createVolumes(p_objVector);
            VolumeMenuFactory.addMenuItems(menu, volumes);
            // When getOSType is not 0, the first access-point child of each volume is collected.
            // The client extension of the first access point then provides a customizer that adds
            // menu items for all of them. Example: 3 volumes, 2 with access points, pass 2
            // objects.
            if (VxVmCommon.getOSType(firstObject) != 0) {
               // Also add the menu items of the volumes' access points.
               Vector accesspts = new Vector();
               for (int i = 0; i < volumes.size(); i++) {
                   Vector v = VmObjectFactory.getChildren(((VmVolume) volumes.elementAt(i)).getIData(), "vrts_vxvm_volume_access_point");   
                   if (v != null && v.size() > 0) {
                       accesspts.add(v.elementAt(0));
                   }
               }                       
               if (accesspts.size() > 0) {
                   // The customizer is asked for with a fresh MultiSelectView over a new
                   // ObTableView, and must be a MultiSelectCustomizerAdapter or the cast throws.
                   MultiSelectCustomizerAdapter cust = (MultiSelectCustomizerAdapter) 
                           VISISCommon.getClientExtension((IData) accesspts.elementAt(0)).getViewCustomizerHandler(
                           new MultiSelectView(new ObTableView()));
                   cust.updateMenubar(accesspts, p_menuBar);
               }
            } 
        }

        if(firstObject.isA(Codes.vrts_vxvm_plex)) {
            Vector plexes = VmObjectFactory.createPlexes(p_objVector);
            PlexMenuFactory.addMenuItems(menu, plexes);
        }
        if (firstObject.isA(Codes.vrts_vxvm_diskgroup)) {
            Vector dgs = VmObjectFactory.createDiskGroups(p_objVector);
            DiskGroupMenuFactory.addMenuItems(menu, dgs);
        }
        if (firstObject.isA(Codes.vrts_vxvm_subdisk)) {
            Vector sds = VmObjectFactory.createSubdisks(p_objVector);
            SubdiskMenuFactory.addMenuItems(menu, sds);
        }
    }

    /**
     * Matches by the localized label: a JMenuItem with no action command set reports its text, so
     * this matches the item built in update.
     */
    public void actionPerformed( ActionEvent p_event ) {

        if ( p_event.getActionCommand().equals(VxVmCommon.resource.getText("COLUMNS_SETTING_ID")) ) {
            
            VmObject vmroot = new VmObject(objdata);
            // The dialog's parent is the environment's frame, which must be a VBaseFrame for the
            // cast.
            VBaseFrame parent = (VBaseFrame) Environment.getParentFrame();
            VmColumnSettingDialog cd = new VmColumnSettingDialog(parent, vmroot);
            cd.setVisible(true);
        }
    }

    /**
     * Same dispatch as updateMenubar, but items go straight into the given popup, so there is no
     * lookup of a null menu.
     */
    public void updatePopupMenu( Vector p_objVector, JPopupMenu p_popupMenu ) {
        IData firstObject = (IData) p_objVector.elementAt(0);
        String type = firstObject.getType();
        if (!sameType(p_objVector)) {
            return;
        }

        if(firstObject.isA(Codes.vrts_vxvm_disk)) {
            Vector disks = VmObjectFactory.createDisks(p_objVector);
            DiskMenuFactory.addMenuItems(p_popupMenu, disks);
        }
        if (firstObject.isA(Codes.vrts_vxvm_base_volume)) {
            Vector volumes = VmObjectFactory.createVolumes(p_objVector);
            VolumeMenuFactory.addMenuItems(p_popupMenu, volumes);
            // On OS types other than 0, the volumes' access points add their own popup items
            // through their customizer, as in updateMenubar.
            if (VxVmCommon.getOSType(firstObject) != 0) {
               // Also add the menu items of the volumes' access points.
               Vector accesspts = new Vector();
               for (int i = 0; i < volumes.size(); i++) {
                   Vector v = VmObjectFactory.getChildren(((VmVolume) volumes.elementAt(i)).getIData(), "vrts_vxvm_volume_access_point");   
                   if (v != null && v.size() > 0) {
                       accesspts.add(v.elementAt(0));
                   }
               }    
               if (accesspts.size() > 0) {
                   MultiSelectCustomizerAdapter cust = (MultiSelectCustomizerAdapter) 
                           VISISCommon.getClientExtension((IData) accesspts.elementAt(0)).getViewCustomizerHandler(
                           new MultiSelectView(new ObTableView()));
                   cust.updatePopupMenu(accesspts, p_popupMenu);
               }
            } 
        }

        if(firstObject.isA(Codes.vrts_vxvm_plex)) {
            Vector plexes = VmObjectFactory.createPlexes(p_objVector);
            PlexMenuFactory.addMenuItems(p_popupMenu, plexes);
        }
        if (firstObject.isA(Codes.vrts_vxvm_diskgroup)) {
            Vector dgs = VmObjectFactory.createDiskGroups(p_objVector);
            DiskGroupMenuFactory.addMenuItems(p_popupMenu, dgs);
        }
        if (firstObject.isA(Codes.vrts_vxvm_subdisk)) {
            Vector sds = VmObjectFactory.createSubdisks(p_objVector);
            SubdiskMenuFactory.addMenuItems(p_popupMenu, sds);
        }
    }

    /**
     * Compares each object's type with the first one's, ignoring case; for example "Disk" and
     * "disk" count as the same. A single object gives true, and an empty vector throws at
     * elementAt(0).
     */
    protected boolean sameType(Vector objects) {
        String firsttype = ((IData) objects.elementAt(0)).getType();
        for (int i = 1; i < objects.size(); i++) {
            if (!firsttype.equalsIgnoreCase(((IData) objects.elementAt(i)).getType())) {
                return false;
            }
        }
        return true;
    }


}
