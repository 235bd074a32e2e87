/*
 * Shows a two-column grid of label/value pairs that sums up one storage object: a disk, CD-ROM,
 * disk group, volume, volume set, cache volume, filesystem or container volume. Anything else gets
 * a single host-and-name line. buildUI picks a builder by testing the data's type, and each
 * builder clears the panel and adds rows through place, place_label and place_value, which all
 * reuse the shared pgbc constraints object. buildUI then registers the panel as a listener on a
 * matching object, so a change notice for that object's data makes change rebuild the panel.
 * OSType and blockSize, stored by buildUI, choose which fields are shown and how sizes are
 * formatted in later rebuilds.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.onegui.vm.border.VThinBevelBorder;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.event.VISISObjectListener;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * This class displays a panel with general information
 * for the selected object.  The information is gathered
 * from the IData passed in buildUI.  Not all keys are shown
 */
public class InfoPanel
extends VPanel
implements IView, VISISObjectListener {
   /**
    * OS type read from the data by buildUI; the builders test only whether it is 0 or not, to pick
    * names and the extra pool or VM-name rows. 1 is only the value before the first buildUI.
    */
   private int OSType = 1; 
   /**
    * Block size passed to VNumUtil when formatting disk, CD-ROM, volume and partition sizes;
    * buildUI overwrites the initial 512.
    */
   private int blockSize = 512;
   /**
    * Border style codes compared against the local borderStyle at the end of buildUI.
    */
   private static int NO_BORDER = 0;
   private static int RAISED_BORDER = 1;
   private static int RAISED_FLAT_BORDER = 2;
   private static int ETCHED_BORDER = 3;
   /**
    * Display switches read on every place_label and place_value call; with all of them false,
    * labels keep the look-and-feel font and background.
    */
   private static boolean show_alternating_row_colors = false;

   //factor used to darken or lighten the colors    
   private static double color_factor = .8;
   /**
    * When true, labels are rebuilt in a bold copy of the UIManager "Label.font", keeping its name
    * and size.
    */
   private static boolean show_bold_labels = false;
   private static boolean show_background_white = false;
   /**
    * Object this panel listens to for changes; buildUI sets it, and change compares incoming
    * notices against its IData. It stays null after the generic panel is built, so change then
    * does nothing.
    */
   VISISObject objectInfo;

   /**
    * One pixel of empty space on the left and right, outside the raised bevel of the panel border.
    */
   EmptyBorder sideBorder = new EmptyBorder(0,1,0,1);




    /**
     * Create the graphical components to display the
     * information contained in the given IData.  This
     * is a choice of several standard building panels
     * which build the appropriate panel.  Not all keys
     * are shown
     * @param data IData to retrieve values from to display
     */ 
    public void buildUI(IData data ) {
        // Both values are stored before any builder runs, because the disk, disk group and
        // size-formatting code read these fields rather than the data.
        OSType = VxVmCommon.getOSType(data); 
        blockSize = VxVmCommon.getBlockSize(data);
        // The old object is detached first so that only the currently shown object can trigger a
        // rebuild through change.
        if (objectInfo != null) {
            objectInfo.removeObjectListener(this);
            objectInfo = null;
        }
        try { 
             // Branch order matters: the first isA test that matches wins, and anything unmatched
             // falls through to the generic host/name panel.
             if(data.isA(Codes.vrts_vxvm_disk)) {
                diskInfoPanel(data);
                // The builder makes its own object from data; this second object is kept only so
                // the panel can listen to it.
                objectInfo = VmObjectFactory.createDisk(data);
                objectInfo.addObjectListener(this);
            } else 
            if(data.isA("vrts_vxvm_cdrom")) {
                cdromInfoPanel(data);
                objectInfo = VmObjectFactory.createCdrom(data);
                objectInfo.addObjectListener(this);
            } else  
              if(data.isA(Codes.vrts_vxvm_diskgroup)) {
                diskGroupInfoPanel(data);
                objectInfo = VmObjectFactory.createDiskGroup(data);
                objectInfo.addObjectListener(this);
            } else  
              if(data.isA(Codes.vrts_vxvm_volume)) {
                volumeInfoPanel(data);
                objectInfo = VmObjectFactory.createVolume(data);
                objectInfo.addObjectListener(this);
            } else  
              if(data.isA(Codes.vrts_vxvm_volume_set)) {
                volumeSetInfoPanel(data);
                objectInfo = VmObjectFactory.createVolumeSet(data);
                objectInfo.addObjectListener(this);

            } else
              if(data.isA(Codes.vrts_vxvm_cache_volume)) {
                cacheVolumeInfoPanel(data);
                objectInfo = VmObjectFactory.createVolume(data);
                objectInfo.addObjectListener(this);

            } else
                if(data.isA("vrts_fs_basic")) {
                fsInfoPanel(data);
                objectInfo = VxFileSystemObjectFactory.createFileSystem(data);
                objectInfo.addObjectListener(this);

            } else if ( data.isA("vrts_vxvm_containervolume")){
                extendedPartitionInfoPanel( data );
                objectInfo = VmObjectFactory.createPartition( data );
                objectInfo.addObjectListener(this);                

            } else { 
                genericInfoPanel(data);
            }
        } catch (InvalidTypeException i) { genericInfoPanel(data);
										 Bug.log(i);}

        // The style is fixed to the flat raised form, so the compound border below is the one
        // applied.
        int borderStyle = RAISED_FLAT_BORDER;


        if ( borderStyle == RAISED_FLAT_BORDER) {
            CompoundBorder border1 = 
                    new CompoundBorder(sideBorder, new VThinBevelBorder(VThinBevelBorder.RAISED));
            CompoundBorder border2 = new CompoundBorder(new EmptyBorder(1, 1, 1, 1),
                    new VThinBevelBorder(VThinBevelBorder.LOWERED));
            // CompoundBorder(outside, inside) nests the frames: 1px side gap, raised bevel, 1px
            // gap all round, then lowered bevel next to the content.
            CompoundBorder border = new CompoundBorder(border1, border2);
            setBorder(border);
        } else if ( borderStyle == RAISED_BORDER)
            setBorder(new VThinBevelBorder(VThinBevelBorder.RAISED));
        else if ( borderStyle == ETCHED_BORDER)
            setBorder(new EtchedBorder(EtchedBorder.RAISED));
    }

    /** private constraints helpers */
    GridBagConstraints pgbc = new GridBagConstraints();

    /**
     * Each logical column holds a label/value pair, so column c uses grid columns 2c and 2c+1. For
     * example, col 1 puts the label at gridx 2 and the value at gridx 3. The label is followed by
     * ": ", which parts it from its value.
     */
    private void place(String left, String right, int row, int col) {
        place_label(left + ": ", col*2, row);
        place_value(right, col*2+1, row);
    }

    /**
     * Icon variant: the label text is used as given, with no ": " added, and the icon is shown
     * beside it.
     */
    private void place(String left, ImageIcon icon, String right, int row, int col) {
        place_label(left, icon, col*2, row);
        place_value(right, col*2+1, row);
    }

    /**
     * The 50px indent goes on labels in logical column 1, to separate them from the values of
     * column 0. Labels at gridx 0 get the 5px indent, and values get only a 1px left margin.
     */
    EmptyBorder indentBorder = new EmptyBorder(0,50,0,0);
    EmptyBorder smallIndentBorder = new EmptyBorder(0,5,0,0);
    EmptyBorder tinyBorder = new EmptyBorder(0,1,0,0);

    /**
     * Places a JLabel representing a 'title' or 'key' for
     * individual attributes
     * @param label String text to display in the label
     * @param gridx int horizontal place in grid
     * @param gridy int vertical place in grid
     */
    private void place_label(String label, int gridx, int gridy) {
        // The label is made opaque so the white background set below, when a switch is on,
        // actually paints.
        JLabel l = new JLabel(label);
        l.setOpaque(true);
        if (show_bold_labels) {
            Font f = UIManager.getFont("Label.font");
            l.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
        }
        // The floor test is true only for even rows. For example, gridy 2 gives floor(1)*2 = 2, a
        // match, while gridy 3 gives 1*2 = 2 ≠ 3, so rows 0, 2, 4 are striped.
        if (show_alternating_row_colors && (int)(Math.floor((double)(gridy)/(double)2))*2 == gridy) 
            l.setBackground(Color.white);
        if (show_background_white)
            l.setBackground(Color.white);
        // pgbc is shared by every placement, so each field this label relies on is set again here.
        // GridBagLayout keeps its own copy on add, so later changes don't move components already
        // placed. insets is not set here and keeps whatever an earlier place_value left.
        pgbc.gridx = gridx;
        pgbc.gridy = gridy;
        pgbc.anchor = GridBagConstraints.WEST;
        pgbc.weightx = 0;
        pgbc.fill = GridBagConstraints.HORIZONTAL;
        if ( gridx != 0 )
            l.setBorder(indentBorder);
        else
            l.setBorder(smallIndentBorder);
        add(l, pgbc);
    }


    /**
     * Same as the text-only place_label, but the JLabel also carries the icon.
     */
    private void place_label(String label, ImageIcon icon, int gridx, int gridy) {
        JLabel l = new JLabel(label);
        l.setIcon(icon);
        l.setOpaque(true);
        if (show_bold_labels) {
            Font f = UIManager.getFont("Label.font");
            l.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
        }
        if (show_alternating_row_colors && (int)(Math.floor((double)(gridy)/(double)2))*2 == gridy) 
            l.setBackground(Color.white);
        if (show_background_white)
            l.setBackground(Color.white);
        pgbc.gridx = gridx;
        pgbc.gridy = gridy;
        pgbc.anchor = GridBagConstraints.WEST;
        pgbc.weightx = 0;
        pgbc.fill = GridBagConstraints.HORIZONTAL;
        if ( gridx != 0 )
            l.setBorder(indentBorder);
        else
            l.setBorder(smallIndentBorder);
        add(l, pgbc);
    }

    /**
     * Places the value for a certain attribute in the panel
     * @param value String text to display
     * @param gridx horizontal position in grid
     * @param gridy vertical position in grid
     */
    private void place_value(String value, int gridx, int gridy) {
        // Values are opaque JLabels, so the striping and white-background switches colour them the
        // same way as their labels.
        JLabel v = new JLabel(value);
        v.setOpaque(true);
        v.setBorder(tinyBorder);
        if (show_alternating_row_colors && (int)(Math.floor((double)(gridy)/(double)2))*2 == gridy)
            v.setBackground(Color.white);
        if (show_background_white)
            v.setBackground(Color.white);
        pgbc.gridx = gridx;
        pgbc.gridy = gridy;
        pgbc.anchor = GridBagConstraints.WEST;
        pgbc.fill = GridBagConstraints.HORIZONTAL;
        // Only values right of gridx 1 (logical column 1 at gridx 3) get horizontal weight, so
        // that column takes any extra width and the pairs stay packed to the left.
        if ( gridx > 1 ) pgbc.weightx = 1;
        else pgbc.weightx = 0;
        // insets is reset for values. Since pgbc is shared, the next label also inherits these
        // empty insets.
        pgbc.insets = VGuiGlobals.emptyInsets;
        add(v, pgbc);
    }

    private JPanel createSubPanel(String l, String r) {
        JPanel p = new JPanel();
        p.add(new JLabel(l), "West");
        p.add(new JLabel(r), "East");
        return p;
    }

    /**
     * Displays the information for disks
     * @param data IData to retrieve information from
     */

    public void diskInfoPanel(IData data) {
         VmDisk disk;
         VmDiskGroup diskgroup;

         try {
             // If the data is not a disk, the method returns before removeAll, so the panel keeps
             // its previous contents.
             disk = VmObjectFactory.createDisk(data);
         } catch (InvalidTypeException i) { return; }
         diskgroup = disk.getDiskGroup();

         // Clearing and setting a fresh layout lets change call this again on the same panel
         // without piling up duplicate rows.
         removeAll();
         setLayout(new GridBagLayout());
         GridBagConstraints constraints = new GridBagConstraints();
         
       

         // row 0
         String prop;
         // A non-zero OS type shows the disk's da name in the name slot; type 0 shows getName.
         if (OSType != 0)
            prop = disk.getDaname();
         else
            prop = disk.getName();
         
         place(VxVmCommon.resource.getText("DiskPropertyPanel_DNAME_ID"), 
               prop,
               0, // 0 is row 
               0 ); // 0 is col 
         
         String dg;
         // A disk with no disk group shows an empty value rather than failing.
         if ( diskgroup != null )
             dg = diskgroup.getName();
         else
             dg = "";

         place(VxVmCommon.resource.getText("DiskPropertyPanel_DGNAME_ID"), 
               dg,
               0, 1 ); 
         
         // row 1
         place(VxVmCommon.resource.getText("DiskPropertyPanel_DTYPE_ID"), 
               disk.getDiskType(),
               1, 0 ); 
         
         place(VxVmCommon.resource.getText("DiskPropertyPanel_DSTATUS_ID"), 
               disk.getVxvmstateString(),
               1, 1 ); 
         
         // row 2
         String len = VNumUtil.sizeToGridDisplayUnits(disk.getPublen(),
                (byte) 5,
                VNumUtil.SHORT_DISPLAY,
                2,blockSize);
                
         place(VxVmCommon.resource.getText("DiskPropertyPanel_DCAPACITY_ID"), 
               len,
               2, 0 );

         // Free space is formatted like capacity, but with 3 instead of 2 as the fourth argument.
         String free = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(),
               (byte) 5,
                VNumUtil.SHORT_DISPLAY,
                3, blockSize);
                
         place(VxVmCommon.resource.getText("DiskPropertyPanel_DSPACE_ID"),
               free,
               2, 1 );     
         // row 3
         prop = disk.getDmname();

         place(VxVmCommon.resource.getText("DiskPropertyPanel_DMNAME_ID"),
               prop,
               3, 0 );

		 // The pool-name cell at row 3, column 1 exists only for non-zero OS types, so on type 0
		 // that cell stays empty.
		 if (OSType != 0) {
            prop = disk.getPoolName();
			place(VxVmCommon.resource.getText("DiskPropertyPanel_POOL_NAME_ID"),
			      prop,
			      3, 1 );       
		}
    }

   public void cdromInfoPanel( IData data ) {
        VmCdrom cdrom;

        try {
            // If the data is not a CD-ROM, the method returns and the panel keeps its previous
            // contents.
            cdrom = VmObjectFactory.createCdrom(data);
        } catch (InvalidTypeException i) { return; }

        removeAll();
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        

        // row 0
         place(VxVmCommon.resource.getText("CdromPropertyPanel_DNAME_ID"), 
               cdrom.getName(),
               0, 0 ); // 0 is row 

         place(VxVmCommon.resource.getText("CdromPropertyPanel_DGNAME_ID"), 
               cdrom.getDgname(),
               0, 1 );  
        
         // row 1
         place(VxVmCommon.resource.getText("CdromPropertyPanel_DTYPE_ID"), 
               cdrom.getDiskType(),
               1, 0 ); 
         
         place(VxVmCommon.resource.getText("CdromPropertyPanel_DSTATUS_ID"), 
               cdrom.getVxvmstateString(),
               1, 1 ); 

         // row 2

         String len = VNumUtil.sizeToGridDisplayUnits(cdrom.getPublen(),
                (byte) 5,
                VNumUtil.SHORT_DISPLAY,
                2, blockSize);
                
         // The capacity pair fills only column 0 of row 2.
         place(VxVmCommon.resource.getText("CdromPropertyPanel_DCAPACITY_ID"), 
               len,
               2, 0 );
    }
   /**
     * Displays the information for volumes (VmVolume)
     * @param data IData to retrieve information from
     */

    public void volumeInfoPanel(IData data) {
         VmVolume volume;
         VmDiskGroup diskgroup;

         try {
             // If the data is not a volume, the method returns before the panel is cleared.
             volume = VmObjectFactory.createVolume(data);
         } catch (InvalidTypeException i) { return; }
         diskgroup = volume.getDiskGroup();

         removeAll();
         setLayout(new GridBagLayout());
         GridBagConstraints constraints = new GridBagConstraints();
         
       

         // row 0
         String prop;
         
         prop = volume.getName();
         
         place(VxVmCommon.resource.getText("VolumePropertyPanel_VOLUME_NAME"), 
               prop,
               0, // 0 is row 
               0 ); // 0 is col 
         
         String dg;
         if ( diskgroup != null )
             dg = diskgroup.getName();
         else
             dg = "";

         place(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"), 
               dg,
               0, 1 ); 
         
         // row 1
         prop = volume.getVolumeType();     

         place(VxVmCommon.resource.getText("VolumePropertyPanel_TYPE"), 
               prop,
               1, 0 ); 
         
         prop = volume.getVolumeStatus();
         
         place(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS"), 
               prop,
               1, 1 ); 
         
         // row 2
         String len = VNumUtil.sizeToGridDisplayUnits(volume.getSize(),
                (byte) 5,
                VNumUtil.SHORT_DISPLAY,
			    2,blockSize);
                
         // Length goes on grid row 3 while row 2 has no components; GridBagLayout gives an empty
         // row no height, so no gap shows.
         place(VxVmCommon.resource.getText("VolumePropertyPanel_LENGTH"), 
               len,
               3, 0 );
        
		// For non-zero OS types, the filesystem type comes from a filesystem looked up by the
		// volume's access path, or an empty string if none is found. Type 0 reads the type
		// straight from the volume.
		if (VxVmCommon.getOSType(data) != 0) {
			VxFileSystem vfs = 
				   VxFileSystemObjectFactory.getFileSystem( volume.getVolumeAcPt() );

			if( vfs != null )
			   prop = vfs.getType();
			else 
			   prop = "";
		}
		else
			prop = volume.getFileSystemType();

		// Three trailing spaces are added to the type text before it is placed.
		prop += "   ";

		place(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_TYPE"), 
			   prop,
			   3, 1 );

		// Row 4 shows the VM name on OS type 0 and the pool name otherwise; an empty value is
		// shown as "-".
		if (VxVmCommon.getOSType(data) == 0) {
		    prop = volume.getVMName();
            if (prop.length() == 0)
	             prop = "-";
            place(VxVmCommon.resource.getText("VOL_VMNAME_ID"),
              prop,
              4, 0 );
       }
	   else {
		    prop = volume.getPoolName();
            if (prop.length() == 0) {
	             prop = "-";
            }
		    place(VxVmCommon.resource.getText("VOL_POOL_NAME_ID"), 
			      prop,
			      4, 0 );
	   }
    }

     /**
     * Displays the information for volume sets (VmVolumeSet)
     * @param data IData to retrieve information from
     */

    public void volumeSetInfoPanel(IData data) {
         VmVolumeSet volumeSet;
         VmDiskGroup diskgroup;
        

         try {
             // A rejected volume set returns early and leaves the previous contents in place.
             volumeSet = VmObjectFactory.createVolumeSet(data);
         } catch (InvalidTypeException i) { return; }
         diskgroup = volumeSet.getDiskGroup();

         removeAll();
         setLayout(new GridBagLayout());
         GridBagConstraints constraints = new GridBagConstraints();
        
         // row 0
         place(VxVmCommon.resource.getText("VolumePropertyPanel_VOLUME_NAME"), 
               volumeSet.getName(),
               0, // 0 is row 
               0 ); // 0 is col 

         // A volume set without a disk group shows an empty disk group value.
         place(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"), 
               ((diskgroup != null) ? diskgroup.getName() : ""),
               0, 1 ); 

         // The filesystem type is found through the volume set's access path. If no filesystem is
         // found, the value is just the three padding spaces.
         VxFileSystem vfs =
		   VxFileSystemObjectFactory.getFileSystem( volumeSet.getVolumeSetAcPt() );

         place(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_TYPE"), 
               (vfs != null ? vfs.getType() : "") + "   ",
               1, 0 );
    }

    /**
     * Displays the information for cache volumes (VmVolume)
     * @param data IData to retrieve information from
     */

    public void cacheVolumeInfoPanel(IData data) {
         VmVolume volume;
         VmDiskGroup diskgroup;

         try {
             // Cache volumes are read as plain VmVolume objects and show the first rows of the
             // volume panel, without the filesystem and VM/pool rows.
             volume = VmObjectFactory.createVolume(data);
         } catch (InvalidTypeException i) { return; }
         diskgroup = volume.getDiskGroup();

         removeAll();
         setLayout(new GridBagLayout());
         GridBagConstraints constraints = new GridBagConstraints();
         
       
         String prop;
         
         // row 0
         prop = volume.getName();
         
         place(VxVmCommon.resource.getText("VolumePropertyPanel_VOLUME_NAME"), 
               prop,
               0, // 0 is row 
               0 ); // 0 is col 
         
         String dg;
         if ( diskgroup != null )
             dg = diskgroup.getName();
         else
             dg = "";

         place(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"), 
               dg,
               0, 1 ); 
         
         
         // row 1
         prop = volume.getVolumeType();     

         place(VxVmCommon.resource.getText("VolumePropertyPanel_TYPE"), 
               prop,
               1, 0 ); 
         
         prop = volume.getVolumeStatus();
         
         place(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS"), 
               prop,
               1, 1 ); 
         
         // row 2
         String len = VNumUtil.sizeToGridDisplayUnits(volume.getSize(),
                (byte) 5,
                VNumUtil.SHORT_DISPLAY,
                2,blockSize);
                
         // Length is placed on row 3 as in volumeInfoPanel, leaving row 2 empty.
         place(VxVmCommon.resource.getText("VolumePropertyPanel_LENGTH"), 
               len,
               3, 0 );

     }
   /**
     * Displays the information for filesystems 
     * @param data IData to retrieve information from
     */

    public void fsInfoPanel(IData data) {
         VxFileSystem vxfs;

         try {
             // If the data is not a filesystem, the method returns before clearing, so the old
             // display stays.
             vxfs =
				 VxFileSystemObjectFactory.createFileSystem(data);
         } catch (InvalidTypeException i) { return; }

         String str;
         
         removeAll();
         setLayout(new GridBagLayout());
         GridBagConstraints constraints = new GridBagConstraints();
        
         

         // row 0
         place(VxVmCommon.resource.getText("FSPropertyPanel_MOUNT_POINT"),
               vxfs.getMount_point(),
               0, // 0 is row 
               0 ); // 0 is col 

         place(VxVmCommon.resource.getText("FSPropertyPanel_NAME"),
               vxfs.getName(),
               0, 1 ); 
         // row 1

         String capLen = VNumUtil.sizeToGridDisplayUnits(vxfs.getSize_in_bytes(),
             (byte) 5,
             VNumUtil.SHORT_DISPLAY,
             2, 1);
         
         place(VxVmCommon.resource.getText("FSPropertyPanel_SIZE"),
               capLen,
               1, 0 );
         
         // The mounted flag is shown as the localized YES_ID or NO_ID text, not as a boolean.
         if (vxfs.isMounted())
             place(	VxVmCommon.resource.getText("FSPropertyPanel_MOUNTED"),
				  VxVmCommon.resource.getText("YES_ID"),
				  1, 1);
         else
            place(	VxVmCommon.resource.getText("FSPropertyPanel_MOUNTED"), 
					   VxVmCommon.resource.getText("NO_ID"),
					   1, 1); 

         // row 2  
         str = VNumUtil.sizeToGridDisplayUnits(vxfs.getFree_space_in_bytes(),
             (byte) 5,
             VNumUtil.SHORT_DISPLAY,
             2, 1 );

         place(VxVmCommon.resource.getText("FSPropertyPanel_FREE"),
               str,
               2, 0 );
        
         place(VxVmCommon.resource.getText("FSPropertyPanel_TYPE"),
               vxfs.getType(),
               2, 1 ); 
    }

    /**
     * Displays the information for extended partitions
     * @param data IData to retrieve information from
     */
    public void extendedPartitionInfoPanel( IData data ) {
        VmWinPartition info = null;
        try {
            // Here a rejected type is logged before returning, and the panel is left unchanged.
            info = VmObjectFactory.createPartition( data );                 
        } catch ( InvalidTypeException ite ) {
            Bug.log( ite );
            return;
        }         

        removeAll();
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        //NAME 
        place( VxVmCommon.resource.getText( "ExtPartitionPanel_Name" ), 
               info.getName(),
               0,  //0 is row 
               0 ); 
               
         //CAPACITY 
        String text = "";
        long part_size = info.getSize();
        // Partition size is formatted with blockSize like the disk and volume sizes, and shown
        // beside the name on row 0.
        String part_size_str = VNumUtil.sizeToGridDisplayUnits( part_size ,(byte) 5 ,VNumUtil.SHORT_DISPLAY ,
                        2, blockSize);
        place( VxVmCommon.resource.getText("ExtPartitionPanel_Capacity"),
               part_size_str, 
               0,  //0 is row
               1); // col

        //DISK
        VmDisk disk;
        text = "";
        // With no disk attached, the disk value stays empty.
        disk = info.getDisk( );
        if( disk != null ) {
            text = disk.getName();
        }
               
         place( VxVmCommon.resource.getText("ExtPartitionPanel_Disk"),
                text, 
                1, //row
                0); // col
         
        //STATE
        text = info.getVxvmstateString();
        place( VxVmCommon.resource.getText("ExtPartitionPanel_State"),
               text, 
               1, //row
               1); // col
    } 

    /**
     * Displays the information for diskgroups
     * @param data IData to retrieve information from
     */

    public void diskGroupInfoPanel(IData data ) {
    VmDiskGroup diskgroup;
        
   

        try {
            // A rejected type is logged and the panel keeps its previous contents.
            diskgroup = VmObjectFactory.createDiskGroup(data);                 
        } catch ( InvalidTypeException i ) {
            Bug.log( i );
            return;
        }         

         String  prop1, prop2;
         removeAll();
         setLayout(new GridBagLayout());
         GridBagConstraints constraints = new GridBagConstraints();
         prop1 = diskgroup.getName();


		 
		 // For non-zero OS types, the name shown comes from the common handler's getName on the
		 // data instead of the disk group object.
		 if (VxVmCommon.getOSType(data) != 0) {
			prop1 = VxVmCommon.entryPoint.getCommonHandler().getName(data);
		 }

         // row 0
	 place( VxVmCommon.resource.getText("DISK_GROUP_ID"),
               prop1,
               0, // 0 is row 
               0 ); // 0 is col 


		 // OS type 0 fills three cells: type at (0,1) and state at (1,0). Other types show only
		 // the state, at (0,1), so the grid stays a single row.
		 if (OSType == 0) {
            prop2 = diskgroup.getDiskGroupType();
            place( VxVmCommon.resource.getText("DGPropertyPanel_TYPE"),
                  prop2,
                  0, 1 ); 
            
            prop2 = diskgroup.getDiskGroupStatus();

            place( VxVmCommon.resource.getText("DGPropertyPanel_STATE"),
                  prop2,
                  1, 0 ); 
         }
        else {
            prop2 = diskgroup.getDiskGroupStatus();
            place( VxVmCommon.resource.getText("DGPropertyPanel_STATE"),
                  prop2,
                  0, 1 ); 
        }

    }
    

    /**
     * Displays the host and name for any other object
     * @param data IData to retrieve information from
     */

    public void genericInfoPanel(IData data) {
         String panelStr;

         removeAll();
         setLayout(new GridBagLayout());
         GridBagConstraints constraints = new GridBagConstraints();
        
         
         IClientExtension ce = null;
         ICommon cmn = null;
         String geneName = null;
         
         // The title is built as "host - name". For example, host h1 and name dg1 give "h1 - dg1";
         // if no name is found, it ends with " - ".
         panelStr = VxVmCommon.getHostName(data) + " - ";
         Vector interfaces = data.queryInterfaces();
         // Interfaces are tried in the order queryInterfaces returns them, and the first extension
         // whose common handler gives a non-null name wins.
         for(int i=0;i<interfaces.size();i++) {
             ce = ExtensionUtility.getClientExtension(data,(GUID)interfaces.elementAt(i));
             if( ce != null ) {
                 cmn = ce.getCommonHandler();
                 if( cmn != null ) {
                     geneName = cmn.getName( data );
                     if( geneName != null) {
                         break;
                     }
                 }
             }
         }
         // If no extension gives a name, the VxVmCommon handler is asked, and after that the raw
         // "Name" property; a missing property adds nothing.
         if( geneName == null ) {
             geneName = ((VxVmCommon) VxVmCommon.entryPoint.getCommonHandler()).getName(data);
         }
         
         if ( geneName == null ){
             Property p = data.getProperty("Name");
             if(p != null) {
                panelStr += p.getValue().toString();
             }
         } else {
             panelStr  += geneName;
         }
        
         // The title and the blank pair are placed without the ": " that place() adds.
         place_label(panelStr, 0, 0);
         // Blank values at gridx 1 and 3 complete a full two-pair row; the gridx 3 value gets
         // weightx 1 and absorbs extra width, which keeps the title at the left.
         place_value(" ", 1, 0);

         place_label(" ", 2, 0);
         place_value(" ", 3, 0);
         
    }
    public String getTitle() {
        return "InfoPanel";
    }

    /**
     * Fixed identifier for this view, separate from the title text returned by getTitle.
     */
    public String getID () {
        return "VxVmInfoPanel";
    }

    /**
     * The panel itself is the view's component.
     */
    public JComponent getViewComponent() {
        return this;
    }

    public boolean isPersistent() {
         return true;
    }

    /**
     * No icon is supplied for this view.
     */
    public Image getIcon() {
        return null;
    }

    public  int getLocationPreference () {
        return 1;
    }
    /**
     * Removal notices are ignored; the panel keeps its last contents until buildUI is called
     * again.
     */
    public void remove(VISISObject idataObj) {
    }

    public void change(VISISObject idataObj) {
        // A rebuild happens only when the notice carries the very IData instance being shown
        // (reference equality), and only for disk, disk group, CD-ROM, volume and filesystem
        // types; the stored OSType and blockSize are reused.
        if (objectInfo != null && idataObj.getIData() == objectInfo.getIData()) {
            if(idataObj.getIData().isA(Codes.vrts_vxvm_disk)) {
                diskInfoPanel(objectInfo.getIData());
            } else 
            if(idataObj.getIData().isA(Codes.vrts_vxvm_diskgroup)) {
                diskGroupInfoPanel(objectInfo.getIData());
 			} else
            if(idataObj.getIData().isA("vrts_vxvm_cdrom")) {
                cdromInfoPanel(objectInfo.getIData());
 			} else
            if(idataObj.getIData().isA(Codes.vrts_vxvm_volume)) {
                volumeInfoPanel(objectInfo.getIData());

            } else
            if(idataObj.getIData().isA("vrts_fs_basic")) {
                fsInfoPanel(objectInfo.getIData());
            }
            
        }
    }
    
    /**
     * Cloning always fails with CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException("Cloning not implemented yet");
    }
    
    /**
     * Returns the key itself as the property value.
     */
    public Object getProperty(Object key) {
        return key;
    }

}
