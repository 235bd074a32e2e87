package vrts.vxfs.ce.gui.views;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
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
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectListener;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This view panel displays configuration information for the
 * selected object in an Explorer context. This panel displays
 * summary information for the associated objects.
 *
 */
public class InfoPanel extends VPanel implements IView, VISISObjectListener {

    // ObjectBroker specific methods and variables

    private int OSType;
    private int blockSize;

    /**
     * Border style codes compared in buildUI. buildUI always picks RAISED_FLAT_BORDER, so the
     * other branches run only if that local choice changes; NO_BORDER matches no branch and leaves
     * the border as it was.
     */
    private static int NO_BORDER = 0;
    private static int RAISED_BORDER = 1;
    private static int RAISED_FLAT_BORDER = 2;
    private static int ETCHED_BORDER = 3;
    /**
     * Display switches shared by every instance because they are static. With all of them false,
     * labels keep the look-and-feel background and font.
     */
    private static boolean show_alternating_row_colors = false;
    private static double color_factor = .8;
    private static boolean show_bold_labels = false;
    private static boolean show_background_white = false;

    /**
     * Set only for file system and disk group objects. The generic panel path leaves it holding
     * whatever an earlier buildUI call stored.
     */
    VISISObject objectInfo;

    public InfoPanel() {
        this.OSType = 1;
        this.blockSize = 512;
    }

    /*
     * Build and display a "information" panel
     *
     */
    public void buildUI(IData obj) {

	try {

	    // The file system test runs first, so an object matching both types gets the file system
	    // panel.
	    if (obj.isA("vrts_fs_basic")) {

	        // *** Build a File System Panel: ***

	        fsInfoPanel(obj);

                // fsInfoPanel swallows its own InvalidTypeException, so an exception reaching the
                // catch below comes from this call. That replaces the panel with the generic one.
                objectInfo = vrts.vxfs.util.objects.VxFileSystemObjectFactory.
                                                  createFileSystem(obj);

                // change() rebuilds the summary from this wrapper's data whenever the listener
                // fires.
                objectInfo.addObjectListener(this);

	    } else if (obj.isA(Codes.vrts_vxvm_diskgroup)) {

	        // *** Build a Disk Group Panel ***

	        diskGroupInfoPanel(obj);

                objectInfo = VmObjectFactory.createDiskGroup(obj);

                objectInfo.addObjectListener(this);
	    } else {

	        /*
	         * Otherwise, build a Generic Panel
	         */

	        genericInfoPanel(obj);
	    }
	} catch (InvalidTypeException e) {

            // *** Not Supported ones also go here ***

	    genericInfoPanel(obj);
	    // The generic panel is built before logging, and the border below is still applied after
	    // the exception.
	    Bug.log(e);
	}

        /*
         * Set the panels border
         */

        int border = RAISED_FLAT_BORDER;

        // Two nested thin bevels. The outer pair adds 1 px of padding left and right before the
        // first bevel, and the inner pair adds 1 px on every side before the second.
        if (border == RAISED_FLAT_BORDER) {

            EmptyBorder eb = new EmptyBorder(0,1,0,1);
            CompoundBorder cb1 = new CompoundBorder(eb, new VThinBevelBorder(0));
            CompoundBorder cb2 = new CompoundBorder(new EmptyBorder(1,1,1,1), new VThinBevelBorder(1));
            setBorder(new CompoundBorder(cb1, cb2));

        } else if (border == RAISED_BORDER) {

            setBorder(new VThinBevelBorder(0));

        } else if (border == ETCHED_BORDER) {

            setBorder(new EtchedBorder(EtchedBorder.RAISED));

        }
    }

    /**
     * One constraints object is shared by every place_* call, so a field set by one call stays set
     * for later ones. For example, insets set in place_value also apply to labels added
     * afterwards.
     */
    GridBagConstraints pgbc = new GridBagConstraints();

    /*
     * Place a label, value label pair at the current cursor position
     *
     */
    private void place(String label, String value, int cursorX, int cursorY) {

	// Each cursor column takes two grid columns, the label first and then the value. For example,
	// cursorX 1 puts the label in column 2 and the value in column 3. The label is followed by
	// ": ", which parts it from its value.
	place_label(label + ": ", cursorX*2, cursorY);
	place_value(value, (cursorX*2)+1, cursorY);

    }

    /*
     * Place a label, icon, value combo at the current cursor position
     *
     */
    private void place(String label, ImageIcon icon, String value,
						int cursorX, int cursorY) {

	place_label(label, icon, cursorX*2, cursorY);

	place_value(value, (cursorX*2)+1, cursorY);

    }

    /**
     * These borders are shared by all labels. eb1 gives 50 px of left spacing to labels after the
     * first column pair, eb2 gives 5 px to the first label column, and eb3 gives 1 px to values.
     */
    EmptyBorder eb1 = new EmptyBorder(0,50,0,0);
    EmptyBorder eb2 = new EmptyBorder(0,5,0,0);
    EmptyBorder eb3 = new EmptyBorder(0,1,0,0);

    /*
     * place a label in the specified location
     */
    private void place_label(String label, int x, int y) {
	JLabel jl = new JLabel(label);
        jl.setOpaque(true);
        if (show_bold_labels) {
            Font f = 
                UIManager.getFont("Label.font");
            jl.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
        }
	if (show_alternating_row_colors) {
            // y/2 is integer division, so this is true only for even rows. For example, y=2 gives
            // 2==2 (white), while y=3 gives 1*2=2, which is not 3.
            if ((int)Math.floor(y/2)*2 == y) {
                jl.setBackground(Color.white);
            }
        }
        // This is applied after the row test, so when enabled every row is white.
        if (show_background_white) {
            jl.setBackground(Color.white);
        }
	pgbc.gridx = x;
	pgbc.gridy = y;
	pgbc.anchor = GridBagConstraints.WEST;
	pgbc.weightx = 0;
	pgbc.fill = GridBagConstraints.HORIZONTAL;
	if (x != 0) {
	    jl.setBorder(eb1);
	} else {
	    jl.setBorder(eb2);
	}
	add(jl, pgbc);
    }

    /*
     * place a label, icon in the specified location
     */
    private void place_label(String label, ImageIcon icon, int x, int y) {
	JLabel jl = new JLabel(label);
        jl.setIcon(icon);
        jl.setOpaque(true);
        if (show_bold_labels) {
            Font f = 
                UIManager.getFont("Label.font");
            jl.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
        }
	if (show_alternating_row_colors) {
            if ((int)Math.floor(y/2)*2 == y) {
                jl.setBackground(Color.white);
            }
        }
        if (show_background_white) {
            jl.setBackground(Color.white);
        }
	pgbc.gridx = x;
	pgbc.gridy = y;
	pgbc.anchor = GridBagConstraints.WEST;
	pgbc.weightx = 0;
	pgbc.fill = GridBagConstraints.HORIZONTAL;
	if (x != 0) {
	    jl.setBorder(eb1);
	} else {
	    jl.setBorder(eb2);
	}
	add(jl, pgbc);
    }

    /*
     * place a value in the specified location
     */
    private void place_value(String value, int x, int y) {
	JLabel jl = new JLabel(value);
        jl.setOpaque(true);
	jl.setBorder(eb3);
	if (show_alternating_row_colors) {
            if ((int)Math.floor(y/2)*2 == y) {
                jl.setBackground(Color.white);
            }
        }
        if (show_background_white) {
            jl.setBackground(Color.white);
        }
	pgbc.gridx = x;
	pgbc.gridy = y;
	pgbc.anchor = GridBagConstraints.WEST;
	pgbc.fill = GridBagConstraints.HORIZONTAL;
	// Only value columns from 3 onward take extra width. With three pairs, columns 3 and 5 grow,
	// and column 1 stays at its preferred width.
	if (x > 1) {
	    pgbc.weightx = 1.0;
	} else {
	    pgbc.weightx = 0.0;
	}
	pgbc.insets = VGuiGlobals.emptyInsets;
	add(jl, pgbc);
    }

    /*
     * Generic Object Info Panel
     *
     */
    public void genericInfoPanel(IData obj) {

	/*
	 * Set up the tabel layout
	 */

	removeAll();

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();

	// If no name is found below and there is no "Name" property, the header ends in " - ".
	String header = FSCommon.getHostName(obj) + " - ";

	/*
	 * Get the ICommon interface
	 */

	String objName = null;

	// The first extension whose ICommon handler returns a non-null name wins, in the order
	// queryInterfaces returns them.
	Vector interfaces = obj.queryInterfaces();
	for (int i = 0; i < interfaces.size(); i++) {
	    GUID guid = (GUID) interfaces.elementAt(i);
	    IClientExtension cext = ExtensionUtility.getClientExtension(obj, guid);
	    if (cext != null) {
		ICommon icommon = cext.getCommonHandler();
		if (icommon != null) {
	    	    objName = icommon.getName(obj);
		    if (objName != null) {
			break;
		    }
		}
	    }
	}

	/*
	 * If we didn't find it, then try the local approach
	 */

	if (objName == null) objName = VISISCommon.getCustomizedName(obj);

	// Fallback order: extension name, then the customized name, then the raw "Name" property.
	if (objName == null) {
	    Property prop = obj.getProperty("Name");
	    if (prop != null) {
		header += prop.getValue().toString();
	    }
	} else {
	    header += objName;
	}

	// The header sits in the label column with a blank value, and a blank second row follows it,
	// both without the ": " that place() adds.
	place_label(header, 0, 0);
	place_value(" ", 1, 0);
	place_label(" ", 0, 1);
	place_value(" ", 1, 1);

    }

    /*
     * Disk Group Summary Panel
     *
     */
    public void diskGroupInfoPanel(IData obj) {

	VmDiskGroup vxdg = null;
	try {
	    // On failure this logs and returns before removeAll, so the previous panel contents stay
	    // on screen.
	    vxdg = VmObjectFactory.createDiskGroup(obj);
	} catch (InvalidTypeException e) {
	    Bug.log(e);
	    return;
	}

	/*
	 * Set up the tabel layout
	 */
	removeAll();
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();

	place(FSCommon.resource.getText("DISK_GROUP_ID"),
				VISISCommon.getCustomizedName(obj), 0, 0);
	place(FSCommon.resource.getText("DGPropertyPanel_STATE"), vxdg.getDiskGroupStatus(), 0, 1);

    }

    /*
     * FileSystem Summary Panel
     *
     */
    public void fsInfoPanel(IData obj) {

	VxFileSystem vxfs = null;
	try {
            vxfs = vrts.vxfs.util.objects.VxFileSystemObjectFactory.
							createFileSystem(obj);
	} catch (InvalidTypeException e) {
	    // Returns silently before removeAll, leaving the earlier contents in place.
	    return;
	}

	/*
	 * Set up the tabel layout
	 */
	removeAll();
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();

	// Three column pairs over two rows: mount point and name, then size and mounted, then free
	// space and type.
	place(FSCommon.resource.getText("FSPropertyPanel_MOUNT_POINT"), vxfs.getMount_point(), 0, 0);
	place(FSCommon.resource.getText("FSPropertyPanel_NAME"), vxfs.getName(), 0, 1);

	String str = VNumUtil.sizeToGridDisplayUnits(vxfs.getSize_in_bytes(),
					(byte)5, VNumUtil.SHORT_DISPLAY,
					2, 1);
	place(FSCommon.resource.getText("FSPropertyPanel_SIZE"), str, 1, 0);
	if (vxfs.isMounted()) {
	    place(FSCommon.resource.getText("FSPropertyPanel_MOUNTED"), FSCommon.resource.getText("YES_ID"), 1, 1);
	} else {
	    place(FSCommon.resource.getText("FSPropertyPanel_MOUNTED"), FSCommon.resource.getText("NO_ID"), 1, 1);
	}

	// Uses the same size formatting arguments as the size field, so both columns display alike.
	str = VNumUtil.sizeToGridDisplayUnits(vxfs.getFree_space_in_bytes(), (byte)5, VNumUtil.SHORT_DISPLAY, 2, 1);
	place(FSCommon.resource.getText("FSPropertyPanel_FREE"), str, 2, 0);
	place(FSCommon.resource.getText("FSPropertyPanel_TYPE"), vxfs.getType(), 2, 1);
    }

    // End of ObjectBroker Specific methods and variables

    // begin ISIS Interface Extensions
    public String getTitle() {
        return "InfoPanel";
    }

    public String getID() {
        return "VxVmInfoPanel";
    }

    public JComponent getViewComponent() {

        return this;
    }

    public boolean isPersistent() {

        return true;   // true: always keep the view alive for each object

    }

    public Image getIcon() {
        return null;  // No big icon to set
    }

    public int getLocationPreference()  {
        return 1;
    }

    public Object getProperty(Object what) {
        return null;
    }

    public void remove(VISISObject obj) {
    }

    public void change(VISISObject obj) {
        // Compares identity, not equals. Notifications for other objects are ignored, and only the
        // content is rebuilt while the border stays.
        if (obj.getIData() == objectInfo.getIData()) {
            if (obj.getIData().isA("vrts_fs_basic")) {
                fsInfoPanel(objectInfo.getIData());
            } else if (obj.getIData().isA(Codes.vrts_vxvm_diskgroup)) {
                diskGroupInfoPanel(objectInfo.getIData());
            }
        }
    }

    public Object clone() throws CloneNotSupportedException  {
        // Cloning always fails.
        throw new CloneNotSupportedException("Cloning not implemented yet");
    }
}
