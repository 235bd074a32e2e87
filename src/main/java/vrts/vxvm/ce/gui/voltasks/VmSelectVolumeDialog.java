/*
 * Shows a list of volumes in a single-selection table and, on OK, starts either an add-mirror or a
 * resize action for the chosen volume. nType picks the mode. In mode 1 each row holds a volume and
 * a comma-joined list of its disks; in mode 2 each row holds a volume and its formatted size. The
 * OS type of the first volume decides the label wording and, in mode 2, the resize action's title.
 * The constructor builds, lays out and shows the dialog, and okAction reads the chosen volume back
 * from the same model.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VolAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolResizeAction;
import vrts.vxvm.ce.gui.widgets.renderers.TableNameCellRenderer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class VmSelectVolumeDialog extends VDialog {
    private Vector volumes;
    private VmVolume volume;
    private JTable volumeTbl;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    private int nType = 0;
    VLabel lblSelectVolume;
    int OSType;

    /**
     * volumes must be non-empty and hold VmVolume objects, because element 0 is cast at once and
     * every row is cast the same way.
     */
    public VmSelectVolumeDialog(VBaseFrame frame, String title, Vector volumes, int nType ) {
        super( frame, title,
              false, false );
        setResizable( false );
        this.volumes = volumes;
        this.nType = nType;
        VContentPanel volPanel = new VContentPanel();
        //volumeTbl is a JTable
        //use inner-class for table model
        volume = (VmVolume)volumes.elementAt(0);
        // The OSType field comes from the first volume only, so the label wording for a mixed list
        // is decided by its first entry.
        OSType = VxVmCommon.getOSType(volume.getIData());
        // Mode 1 uses the add-mirror text. Mode 2 uses the resize text, which is replaced by the
        // expand text when OSType is 0.
        if ( nType == 1 )
                 lblSelectVolume = new VLabel(VxVmCommon.
                              resource.getText(
                                  "SelectVolumeDialog_ADDMIRROR") );
         else if ( nType == 2 ) {
                String resizeTitle = VxVmCommon.
                              resource.getText(
                                  "SelectVolumeDialog_RESIZE") ;
                if(OSType ==0)
                 resizeTitle = VxVmCommon.
                              resource.getText(
                                  "SelectVolumeDialog_EXPAND") ;
                 lblSelectVolume = new VLabel(resizeTitle);
        }


        if ( nType == 1 ) {
            // The model is sized to the volume count up front, and the loop below fills each row
            // through setValueAt.
            ForAddMirrorTableModel tableModelADDMIRROR
                = new ForAddMirrorTableModel( this, volumes.size( ) );

            volumeTbl = new JTable( tableModelADDMIRROR );
            volumeTbl.setPreferredScrollableViewportSize(
                  new Dimension( 400, 100 ));

              String disks = "";
            for ( int newIndex = 0; newIndex < volumes.size(); newIndex++ ) {
                volume = (VmVolume)volumes.elementAt(newIndex);
                tableModelADDMIRROR.setValueAt( volume, newIndex, 0 );
                // This local OSType hides the field, so each row uses its own volume's OS type to
                // choose between getName and getDmname.
                int OSType = VxVmCommon.getOSType(volume.getIData());
                Vector dlist =  volume.getDisksForVolume();
                disks="";
                // Disk names are joined with commas and no spaces, so disks a, b and c give
                // "a,b,c". A null or empty disk list leaves the cell as an empty string, because
                // disks is reset for every row.
                if(dlist !=null && dlist.size()>0) {
                    for(int i=0;i< dlist.size();i++) {
                        VmDisk disk = (VmDisk)dlist.elementAt(i);
                        if(i>0)
                            disks = disks+",";
                        if (OSType == 0)
                            disks = disks + disk.getName();
                        else
                            disks = disks + disk.getDmname();
                    }
                }
                tableModelADDMIRROR.setValueAt(disks, newIndex, 1);
            }

        }
        else if( nType == 2 ) {
            ForResizeTableModel tableModelResize = new ForResizeTableModel(
                this, volumes.size( ) );

            volumeTbl = new JTable( tableModelResize );
            volumeTbl.setPreferredScrollableViewportSize(
                new Dimension( 400, 100 ));
            for ( int newIndex = 0; newIndex < volumes.size( ); newIndex++ ) {
                volume = (VmVolume)volumes.elementAt(newIndex);
                // The block size is looked up for each volume and passed to the size formatter
                // along with that volume's raw size.
                int blockSize = VxVmCommon.getBlockSize( volume.getIData() );
                tableModelResize.setValueAt( volume, newIndex, 0 );
                tableModelResize.setValueAt(
                    VNumUtil.sizeToGridDisplayUnits( volume.getSize(),
                        (byte) 5, VNumUtil.SHORT_DISPLAY,
                        3, blockSize ),
                    newIndex, 1 );
            }
        }
         // Binding the label to the table lets the label's mnemonic move focus to the table.
         lblSelectVolume.setLabelFor (volumeTbl);
        if ( nType == 1 ) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.
                                     resource.getMnemonic("SelectVolumeDialog_ADDMIRROR"),
                                            lblSelectVolume);
        }
        else if( nType == 2 ) {
              // Uses the same resource key that the label text came from, so the mnemonic matches
              // the wording shown.
              String resizeTitle = "SelectVolumeDialog_RESIZE";

              if(OSType ==0)
                 resizeTitle = "SelectVolumeDialog_EXPAND";

              MnemonicUtil.setMnemonicToControl
                      (VxVmCommon.resource.getMnemonic(resizeTitle),
                      lblSelectVolume);
        }


         Dimension d = lblSelectVolume.getPreferredSize();
         // Set the default size of the table lines such that they're the
        // same as the height of the volume name labels for each row.
        volumeTbl.setRowHeight( (int)d.getHeight() );

        // Only one row may be selected, and okAction acts on getSelectedRow().
        volumeTbl.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        volumeTbl.setRowSelectionAllowed( true );

        // Column 0 holds VmVolume objects, so it gets the name renderer.
        volumeTbl.getColumnModel().getColumn( 0 ).
          setCellRenderer( new TableNameCellRenderer( ));

         volumeTbl.setShowGrid( false );
         volumeTbl.setShowHorizontalLines( true );

         // Replaces the 400 by 100 viewport size set in either branch above, so the table area is
         // always 300 by 210.
         volumeTbl.setPreferredScrollableViewportSize(new Dimension( 300,210));
       VScrollPane tblScrollPane = new VScrollPane(
         ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       tblScrollPane.getViewport().add(volumeTbl);


        // The label row has zero weight and the table row has full weight, so the table takes any
        // spare space.
        volPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.insets_2_2_2_2, 0, 0);
        volPanel.add(lblSelectVolume);

        volPanel.setConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.insets_2_2_2_2, 0, 0);
        volPanel.add(tblScrollPane);

         setVContentPanel(volPanel);
        setVActionPanel(new VActionPanel(true, false, false, true,false, true));
        // The dialog is made visible from inside the constructor, so callers only need to
        // construct it.
        setVisible(true);
    }

    protected void okAction( ActionEvent e ) {
        setWaitCursor(true);
        VmVolume volume = null;
        int chosenVolIndex = volumeTbl.getSelectedRow( );
        // With no row selected, the wait cursor is cleared before the warning, and the method
        // returns before super.okAction runs.
        if( chosenVolIndex == -1 ) {
            setWaitCursor(false);
            VOptionPane.showMessageDialog(
                    this, VxVmCommon.resource.getUMIMessage(
						       "SelectVolumeDialog_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText(
						    "PRODUCT_NAME" ),
                    JOptionPane.WARNING_MESSAGE );
        return;

        }
        if(nType == 1 ) {
               // The model's class matches nType because the constructor chose it from the same
               // value.
               ForAddMirrorTableModel ftm
                   = (ForAddMirrorTableModel)volumeTbl.getModel();
            volume = (VmVolume)ftm.getValueAt(chosenVolIndex, 0);
          // The action is invoked directly with a null event and runs before super.okAction.
          new VolAddMirrorAction(volume).actionPerformed(null);
       }
      else if( nType == 2 ) {
             ForResizeTableModel rtm
                 = (ForResizeTableModel)volumeTbl.getModel();
              volume = (VmVolume)rtm.getValueAt( chosenVolIndex, 0 );
              // The title follows the same OSType rule as the label: RESIZE_ID normally, EXPAND_ID
              // when OSType is 0.
              String resizeTitle = VxVmCommon.resource.getText("RESIZE_ID") ;

              if(OSType ==0)
                 resizeTitle = VxVmCommon.resource.getText("EXPAND_ID") ;


          new VolResizeAction(volume, resizeTitle).actionPerformed(null);
       }
        // The wait cursor is cleared after the chosen action returns and before the base OK
        // handling.
        setWaitCursor(false);

        super.okAction( e );

    }
    protected void cancelAction(ActionEvent e) {
         super.cancelAction(e);
    }

    public void helpAction( ActionEvent e ) {
        // The help topic follows the mode; no topic is opened for other nType values.
        if ( nType == 1)
             VxVmCommon.showDocument("AddMirrorHeader", this);
        else if ( nType == 2)
            VxVmCommon.showDocument("ResizeVolumeAttributesScreen", this);
    }




    /**
     * A fixed-size, read-only model backed by a rows-by-2 array that the dialog fills through
     * setValueAt. Column 0 holds the VmVolume and column 1 holds the formatted size string.
     */
    static class ForResizeTableModel extends AbstractTableModel {
        private final String[] columnNames;
        private Object[][] data;
        private final VmSelectVolumeDialog dialog;

        public ForResizeTableModel( VmSelectVolumeDialog d, int volume) {
            dialog = d;
            columnNames = new String[]
                {VxVmCommon.resource.getText("SelectVolumeDialog_VOLUME_COL"),
                 VxVmCommon.resource.getText("SelectVolumeDialog_SIZE_COL")};
            data = new Object[ volume ][ 2 ];
        }

        public int getColumnCount( ) {
            return columnNames.length;
        }

        public int getRowCount( ) {
            return data.length;
        }

        public String getColumnName( int col ) {
            // Only an index at or past the end is caught here, and it yields an empty name.
            if ( col < getColumnCount( ) ) {
                return columnNames[col];
            }
            return "";
        }

        public Object getValueAt( int row, int col ) {
            // An index at or past the end of either dimension returns null.
            if ( row < getRowCount( ) && col < getColumnCount( ) ) {
                return data[row][col];
            }
            return null;
        }

        public Class getColumnClass(int col) {
            // The class is taken from the value in row 0, so row 0 must be filled before the table
            // asks for column classes.
            return getValueAt(0, col).getClass();
        }

        public boolean isCellEditable( int row, int col ) {
            return false;
        }

        /**
         * Fires a cell-update event so that any attached table redraws just that cell.
         */
        public void setValueAt( Object value, int row, int col ) {
            data[ row ][ col ] = value;
            fireTableCellUpdated( row, col );
        }
    }

   /**
    * Same structure as ForResizeTableModel, except that column 1 holds the comma-joined disk names
    * built in the dialog's constructor.
    */
   static class ForAddMirrorTableModel extends AbstractTableModel {
        private final String[] columnNames;
        private Object[][] data;
        private final VmSelectVolumeDialog dialog;

        public ForAddMirrorTableModel( VmSelectVolumeDialog d, int volume) {
            dialog = d;
            columnNames = new String[]
                {VxVmCommon.resource.getText("SelectVolumeDialog_VOLUME_COL"),
                 VxVmCommon.resource.getText("SelectVolumeDialog_DISKS_COL")};

            // The row count is fixed here from the volume count, and no row can be added later.
            data = new Object[ volume ][ 2 ];
        }

        public int getColumnCount( ) {
            return columnNames.length;
        }

        public int getRowCount( ) {
            return data.length;
        }

        public String getColumnName( int col ) {
            if ( col < getColumnCount( ) ) {
                return columnNames[col];
            }
            return "";
        }

        public Object getValueAt( int row, int col ) {
            if ( row < getRowCount( ) && col < getColumnCount( ) ) {
                return data[row][col];
            }
            return null;
        }
        public Class getColumnClass( int col ) {
            // As in the resize model, the value in row 0 must already be set for this to return a
            // class.
            return getValueAt( 0, col ).getClass( );
        }

        public boolean isCellEditable( int row, int col ) {
            return false;
        }

        public void setValueAt( Object value, int row, int col ) {
            data[ row ][ col ] = value;
            fireTableCellUpdated( row, col );
        }
    }
}
