/*
 * Draws one disk as a rounded box: a title bar holding an icon and a formatted name, size and
 * free-space line, with a subdisk panel below it that holds a column panel of region boxes ordered
 * by offset. The constructor reads display preferences, builds the title strings, picks basic or
 * layout mode, wires the mouse and key watchers, then adds the disk's regions and lays everything
 * out. Each region box is registered in the box repository and in subdiskparents, and volumeTable
 * maps volume ids to their regions so changeVolume can rebuild or update the affected boxes. Gap
 * helpers split and merge free-space boxes as regions come and go, and processDrop moves a dropped
 * subdisk onto this disk. cleanup unregisters everything and nulls the fields, so the box cannot
 * be used afterwards.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmIcon;
import vrts.vxvm.ce.gui.objview.dnd.VmClipContainer;
import vrts.vxvm.ce.gui.objview.dnd.VmDndTarget;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * VmDiskBox is the GUI widget for a VmDisk.
 */ 
public class VmDiskBox extends VxStorageBox implements VmDndTarget {

    /**
     * Static and filled lazily from VxVmCommon.resource the first time any box is built, so
     * setMessageString and getInfoText depend on buildVmDiskBox having run at least once.
     */
    private static VLocalizedResource resource = null; // resource used for strings

    // User input stuff
    private VmMouseWatcher mw;
    private VmKeyWatcher kw;

    // Boxes as such:
    //    +----------------------------------------+
    //    | Disk: dm_name  Size:   Free:   Pct: # |
    //    |----------------------------------------|
    //    |                                        |
    //    | SUBDISKBOX                             |
    //    | SUBDISKBOX                             |
    //    |                                        |
    //    +----------------------------------------+

    // Decides if the box is fully drawn
    boolean expanded = true;
 
    // Panel to layout children (subdisk)
    private VmSubdiskPanel sdpanel;    // Maintained if this box is expanded
    /**
     * cpanel sits inside sdpanel. The first addSubdisk creates both, and removeSubdisk drops each
     * one once it is empty, so either may be null at any time and every use checks for that.
     */
    private VmColumnPanel cpanel;      // panel to layout the subdisk or captions

    // Margins and padding for children
    private int sdmargin_width = 5;
    /**
     * Offset of sdpanel from the box's left edge and from the bottom of the lid. measure adds the
     * height margin twice, once above and once below the panel.
     */
    private int sdmargin_height = 5;

    /**
     * titleonly means only the title bar is drawn. It holds exactly when basicMode is on and
     * expanded is off, and measure and paintComponent recompute it.
     */
    private boolean basicMode	= false;
    private boolean titleonly	= false;

    // Box characteristics
    protected int radius = border_margin_height;    // Roundness factor
    /**
     * Both values are overwritten by measure from the current font height, so they only matter
     * before the first measure.
     */
    protected int lidheight = border_margin_height; // Height of the title bar

    // Dynamic data used by the box
    private VmDisk dprops;
    /**
     * Cached copies filled by setDiskProps. The getters return these captured values, not live
     * reads from dprops.
     */
    private String  daname;
    private String  dmname;

    private String name;
    private long publen;
    private long unalloc;
    /**
     * Rebuilt from iconMaker on every paint and print, so the icon and its overlay follow the
     * disk's current state.
     */
    private ImageIcon diskIcon;
    private Image diskImg;

    // Rendering information
    private Color barColor;

    // table of VmSubdisk objs of the box
    Vector sdTable;

    // table to store volume and associated subdisks
    VoHashtable volumeTable ;

    /**
     * Maps a region id to the box registered for it under this disk box. getGapRegionBox and
     * changeSubdisk look boxes up here, and removeSubdisk and cleanup unregister them.
     */
    private VxBoxRepository repository;

    private VmObjectSelection selection;

    // Area of the expansion control in the title bar
    private Rectangle expansion_box;

    // Strings used in texts
    private String shortTitle;
    private String  tooltip;
    private String  longTitle;

    // Dnd support
    int acceptableActions = DnDConstants.ACTION_MOVE;
    DTListener dtListener;

    // icon information
    private VxVmIcon iconMaker;

    // Table of subdisk-subdiskbox associations
    private VoHashtable subdiskparents;  

    // Has information about the session
    private VmMisc sessionInfo;

    /**
     * Block size taken from the disk's IData. It is passed to every size-to-text conversion in
     * this class.
     */
    private int blksz ;

    /**
     * Searched in index order by updateGapForSDAdd and updateGapForSDRemove. The remove path pairs
     * each gap with the next one, so adjacency relies on the gaps being stored by ascending
     * offset.
     */
    private Vector allGaps = new Vector();

    /**
     * Both are cached from the disk's IData on the first createGap call and reused for every later
     * gap.
     */
    private Provider provider = null;
    private IContainer db = null;

    /**
     * Create a Vm DiskBox
     * @param sel
     * @param dprops
     * @param subdiskparents
     */
    public VmDiskBox(VmObjectSelection sel, VmDisk dprops, 
	VoHashtable subdiskparents) {
        // setDiskProps must run before buildVmDiskBox, because the title text and the region setup
        // read the cached disk fields.
        super(sel, dprops);

        this.dprops = dprops;
        setDiskProps(dprops);

        this.selection = sel;
        this.subdiskparents = subdiskparents;
        this.repository = VxBoxRepository.getRepository();
        buildVmDiskBox();
    }

    /**
     * The order of steps matters here. resource and blksz must be set before setMessageString
     * formats sizes, the mode flags must be set before setTitle, and basicMode/expanded must be
     * final before processAdded, because constructDiskRegion copies them into each region box.
     */
    private void buildVmDiskBox() {

        if (resource == null) {
            resource = VxVmCommon.resource;
        }
        blksz = VxVmCommon.getBlockSize(dprops.getIData());
        volumeTable = new VoHashtable();

        iconMaker = VxVmCommon.vxvmIcon;

        iconMaker.setCurrentObject(dprops.getIData());
        setMessageString(dprops);

        // determine the displayed mode
        expanded = ((Boolean) VxVmCommon.vup.get("diskExpanded")).booleanValue();
        // Both preference keys must be present as Boolean values in vup; a missing key makes the
        // unboxing throw a NullPointerException.
        basicMode = ((Boolean) VxVmCommon.vup.get("diskBasicMode")).booleanValue();

        // A collapsed box in basic mode shows only its title bar.
        if (basicMode && !expanded)
            titleonly = true;

        setTitle();

        // Both calls go through setExpanded with the current flag, which picks the title text for
        // the chosen mode. sdpanel is still null at this point, so only the title state changes.
        if (basicMode)
            setBasicMode();
        else
            setLayoutMode();

        // The watcher handles a double click inside expansion_box itself and passes every other
        // click on to the normal selection handling.
        mw = new VmMouseWatcher(this, selection) {
            public void mouseClicked(MouseEvent me) {
                // Catch the double click on the expansion control
                if (expansion_box != null && 
                    me.getClickCount() == 2) {
                    Point p = me.getPoint();
                    // See if the double click happened on the plus/minus symbol
                    if (expansion_box.contains(p)) {
                        // After the toggle, the frame is invalidated and validated so the new box
                        // height is laid out.
                        JFrame jf = VGuiUtil.getJFrameParent(box);
                        // Inverse logic on box mode
                        setExpanded(!expanded);
                        jf.invalidate();
                        jf.validate();
                        // The event is consumed so the double click that toggled the box is not
                        // also handled as a selection click.
                        me.consume();
                        return;
                    }
                }
                super.mouseClicked(me);
            }
            public void mousePressed(MouseEvent me) {
                // Taking focus lets paintFocus draw the focus ring and lets the key watcher
                // receive keystrokes.
                requestFocus();
                super.mousePressed(me);
            }
        };
        kw = new VmKeyWatcher(this, selection);

        // The rectangle stays zero-sized until the first paintText sets it to 16x16 at the
        // top-left margins, so a double click before the first paint never toggles the box.
        expansion_box = new Rectangle (0, 0, 0, 0); 
  
        this.diskIcon = iconMaker.getIcon(dprops);

        setColors();

        this.setLayout(null);
        this.addKeyListener(kw);
        this.addMouseListener(mw);
        addFocusListener(this);

        // Add the regions of the disk
        sdTable = dprops.getRegions();   //get all subdisks
        // sortObjects removes every element from the vector it is given, so sdTable no longer
        // holds the regions after this call.
        processAdded (sdTable);

        // relayout after adding subdisks
        refreshAll();

    } // buildVmDiskBox()


    /**
     * refresh VmDiskBox UI
     */
    public void refreshAll() {
        // The child panel is sized first because this box's measure reads sdpanel's preferred
        // size.
        if (sdpanel != null) {
            sdpanel.measure();
            sdpanel.setSize(sdpanel.getPreferredSize());
        }
        measure();
        Component parent = this.getParent();

        // Now that we have laid out our kids, invalidate ourselves
        if (parent != null) {
            // The parent is revalidated so the new preferred size of this box takes effect in the
            // parent's layout.
            parent.invalidate();
            parent.validate();
        }

        // Validate our contents
        if (cpanel != null) {
            cpanel.validation();
        }
    }


    /**
     * Set colors
     */
    private void setColors() {
        // The background field is copied into sdpanel and cpanel when they are created, and
        // paintBox/printBox apply it to cpanel again on each draw.
        barColor = (Color)  VxVmCommon.vup.get("diskBarColor");
        background = (Color) VxVmCommon.vup.get("diskBodyColor");
    }

    /**
     * Set title bar mode
     */
    public void setBasicMode() {
        // Every locked method in this class takes the tree lock first and the update lock second,
        // in the same order each time.
        synchronized (this.getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                basicMode = true;
                // Calling setExpanded with the unchanged flag reapplies the title text and the
                // titleonly state under the new mode.
                setExpanded(expanded);
                measure();
                repaint();
        	}
    	}
    } // setBasicMode()


    /**
     *  Set layout mode
     */
    public void setLayoutMode() {
        synchronized (this.getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                basicMode = false;
                setExpanded(expanded);
                measure();
                repaint();
            }
        }
    } // setLayoutMode()


    /**
     * Set expanded flag
     * @param flag
     */
    public void setExpanded(boolean flag) {
        synchronized (this.getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                // In basic mode, flag true shows the short title and keeps the region boxes
                // collapsed, while flag false shows only the bar, carrying the long title. For
                // example, basic mode with flag false sets longTitle and titleonly true, so the
                // single bar carries all the details.
                if (basicMode) {
                    if (flag) {
                        setText(shortTitle);
                        titleonly = false;
                        expanded = true;
                        if (sdpanel != null)
                            sdpanel.setExpanded(false);
                    } else {
                        setText(longTitle);
                        titleonly = true;
                        expanded = false;
                    }
                    setToolTipText(tooltip);
                } else {
                    // Layout mode never shows the title alone: an expanded box gets the long
                    // title, and the flag is passed down to the region panel.
                    titleonly = false;
                    expanded = flag;
                    if (expanded) {
                        setText(longTitle);
                    } else {
                        setText(shortTitle);
                    }
                    setToolTipText(tooltip);
                    if (sdpanel != null)
                        sdpanel.setExpanded(expanded);
                }
                measure();
                repaint();
            }
        }
    }


    /**
     * Show Volume Detail Info
     */
    public void showVolumeDetail() {
        // The child panel's size may change, so the box is measured again before the repaint.
        synchronized (this.getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                if (sdpanel != null)
                    sdpanel.showVolumeDetail();
                measure();
                repaint();
            }
        }
    }

    public void showFullVolumeInfo() {
        synchronized (this.getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                if (sdpanel != null)
                    sdpanel.showFullVolumeInfo();
                measure();
                repaint();
            }
        }
    }

    /**
     * Unlike the other display toggles, this one only repaints and does not measure the box again.
     */
    public void projectSubdiskToVolume() {
        synchronized (this.getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                if (sdpanel != null) {
                     sdpanel.projectSubdiskToVolume();
                }
                repaint();
            }
        }
    }

    /**
     * Is the box expanded?
     * @return boolean
     */
    public boolean isExpanded() {
        return expanded;
    }


    /**
     * Set the title
     */
    public void setTitle() {
        // The long title appears for a collapsed box in basic mode or an expanded box in layout
        // mode, the same rule that setExpanded applies.
        if ((basicMode && !expanded) || (!basicMode && expanded)) {
            setText(longTitle);
        } else {
            setText(shortTitle);
        }
        setToolTipText(tooltip);
    }

    
    /**
     * Set message string
     * @param dprops
     */
    public void setMessageString(VmDisk dprops) {
        String string;
        String strshort;
        String strtip;

        // A vxvmstate of 0 selects the disconnected patterns; in that case the tooltip also uses
        // the short text.
        if (dprops.getVxvmstate() == 0) {

            string = resource.getText("VmDiskBox_DISCONNECTED_LONG");
            strshort = resource.getText("VmDiskBox_DISCONNECTED_SHORT");
            strtip = resource.getText("VmDiskBox_DISCONNECTED_SHORT");
        } else {

            string = resource.getText("VmDiskBox_CONNECTED_LONG");
            strshort = resource.getText("VmDiskBox_CONNECTED_SHORT");
            strtip = resource.getText("VmDiskBox_CONNECTED_LONG_TIP");
        }

        // Get the properties
        // Get percentage alloc
        double percentalloc = ((double)dprops.getUnallocated() / 
            (double)dprops.getPublen() * 100);

        // Despite the variable name, this is the free percentage: for example, 250 unallocated out
        // of a publen of 1000 gives 25.
        int percalloc = (int)Math.round(percentalloc);

        // get names
        String dgname = dprops.getDgname();
        String dmname = dprops.getDmname();
        String daname = dprops.getDaname();
        String disktype = dprops.getDiskType();

        String diskname = null;

        // get the diskname with appropriate dg name (OS type 0 is Windows)
        if (VxVmCommon.getOSType(dprops.getIData()) == 0) {
            // if dg name empty and disk type is basic disk, use Basic for dg name
            if (dgname.length() == 0 && disktype.equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
                // On OS type 0, a basic disk with an empty group name is shown under the localized
                // basic-group label.
                dgname = VxVmLibCommon.resource.getText("BASIC_DG");
            }
            Object [] dna = {dprops.getName(), dgname};
            diskname = MessageFormat.format(resource.getText("VmDiskBox_WINDOWS_DISK_NAME"), dna);
        } else { // unix
            // Builds "dg/dm:da", leaving out each part that is empty. For example, dg "datadg", dm
            // "disk01" and da "sda" give "datadg/disk01:sda", and with no group the result is
            // "disk01:sda".
            StringBuffer sb = new StringBuffer();
            if (!"".equals(dgname)) {
                sb.append(dgname);
                sb.append("/");
            }
            if (!"".equals(dmname)) {
                sb.append(dmname);
                sb.append(":");
            }
            if (daname != null) {
                sb.append(daname);
            }
            diskname = sb.toString();
        }

        // The unit and precision arguments are the same ones getInfoText uses, so the title and
        // the info text show identical size strings.
        String publen = VNumUtil.sizeToGridDisplayUnits(dprops.getPublen(),
              (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blksz);

        String unallocatednum = VNumUtil.sizeToGridDisplayUnits(
                        dprops.getUnallocated(), (byte) 5,
                        VNumUtil.SHORT_DISPLAY, 3, blksz);

        String percent = String.valueOf(percalloc);

        // The argument order is {0} name, {1} size, {2} free, {3} percent, and the localized
        // patterns must use these indexes.
        Object [] dispda = new Object[4];
        dispda[0] = diskname;
        dispda[1] = publen;
        dispda[2] = unallocatednum;
        dispda[3] = percent;
	longTitle = MessageFormat.format(string, dispda);
        // The tooltip is formatted from the long pattern, exactly like longTitle.
        tooltip = MessageFormat.format(string, dispda);

	Object [] dispda1 = new Object[1];
        dispda1[0] = diskname;
	// The short pattern gets the same four-argument array, so it may refer to any of the four
	// values.
	shortTitle = MessageFormat.format(strshort, dispda);
    } // setMessageString(VmDisk dprops)


    /**
     * Accessor
     * @return VmDisk Object
     */
    public VmDisk getDiskProps() {
        return dprops;
    }


    /**
     * Set Disk properties
     * @param dprops VmDisk
     */
    public void setDiskProps(VmDisk dprops) {
        // Takes a snapshot of the disk. Later changes to the VmDisk are not reflected by the
        // getters until this method is called again.
        this.dprops = dprops;
        this.daname = dprops.getDaname();
        this.dmname = dprops.getDmname();
        this.name   = dprops.getName();
        this.publen = dprops.getPublen();
        this.unalloc= dprops.getUnallocated();
    }


    /**
     * Access method
     *
     * @return String
     */
    public String getDaname() {
        return daname;
    }


    /**
     * Access method
     *
     * @return String
     */
    public String getDmname() {
        return dmname;
    }


    /**
     * Override of Component.getName()
     *
     * @return String
     */
    public String getName() {
        // The disk name returned here is also used by addSubdisk to name sdpanel and cpanel.
        return name;
    }


    /**
     * Access method
     * @return long
     */
    public long getPublen() {
        return publen;
    }


    /**
     * Access method
     * @return long
     */
    public long getUnallocated() {
        return unalloc;
    }


    /** 
     * Figures out how big the box is going to be
     */
    public void measure() {
        // super.measure sets the text lines, max_height and max_width. For example, with
        // max_height 14 and border_margin_height 4, radius becomes 7+2=9, and lidheight becomes 18
        // raised to the minimum of 16+8=24 so that the 16-pixel icon fits.
        synchronized (this.getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                super.measure();    // Take care of the lines and fonts

                if (basicMode && !expanded) {
                    titleonly = true;
                } else {
                    titleonly = false;
                }

                radius = max_height/2 + border_margin_height/2; 
                // Desired height, but don't make it too small
                    lidheight = max_height + border_margin_height ;
                    lidheight = Math.max(lidheight, 16+2*border_margin_height);
            
                if (titleonly || sdpanel == null) {
                        // A title-only box is as wide as its text plus the radius; otherwise it
                        // takes the wider of the title and the child panel. The added 16+2 matches
                        // the icon width and gap that paintText skips before the text.
                        max_width = getMaxLineWidth() + radius;
                    } else {
                        max_width = Math.max(max_width + radius, sdpanel.getPreferredSize().width) ;
                }
                max_width += border_margin_width + 16 + 2;
                int y = 0;  // Keep track of height as we proceed

                if (sdpanel != null) {
                    // The panel is placed below the lid even when only the title is shown; in that
                    // case its height simply isn't counted.
                    sdpanel.setLocation(sdmargin_width, lidheight + 
                        sdmargin_height);
                    if (!titleonly)
                        y += sdpanel.getPreferredSize().height;
                }
                // The height is the lid plus, unless title-only, the panel height and both
                // margins. For example, a lid of 24 and a panel of 100 with 5-pixel margins give
                // 134.
                y += lidheight;
                if (!titleonly)
                    y += sdmargin_height + sdmargin_height;


                super.setSize(max_width + border_margin_width*2 + width_pad, y);
        	}
    	}
    }

    /**
     * Bar color setter
     * @param g
     */
    protected void setBarColor(Graphics g) {
        // Selection color takes priority over projection color, which takes priority over the
        // plain bar color.
        if (isSelected())
            g.setColor(selectionColor);
        else if (isProjected())
            g.setColor(projectionColor);
        else 
            g.setColor(barColor);
    }
 

    /** 
     * printBox
     * @param g2d Graphics2D
     */
    public void printBox(Graphics2D g2d) {
        // Draws in the parent's coordinates using getBounds, while paintBox draws at the
        // component's own origin.
        Rectangle rect = getBounds();

        if (!titleonly) {
            setBackgroundColor(g2d);
            if (cpanel != null)
                cpanel.setBackground(background);
    
            // Draws the body first and the lid on top of it, then the outlines. The lid is filled
            // and outlined again after this block so that title-only boxes still get a lid.
            g2d.fill(new RoundRectangle2D.Double(rect.x, rect.y, rect.width, 
                    rect.height, radius, radius)); 
            setBarColor(g2d);
            g2d.fill(new RoundRectangle2D.Double(rect.x, rect.y, rect.width, 
                    lidheight, radius, radius)); 
            setBorderColor(g2d);  
            g2d.draw(new RoundRectangle2D.Double(rect.x, rect.y, 
                    rect.width - 1, rect.height - 1, radius, radius)); 
            g2d.draw(new RoundRectangle2D.Double(rect.x, rect.y, 
                    rect.width - 1, lidheight, radius, radius)); 
        }

        setBarColor(g2d);
        g2d. fill(new RoundRectangle2D.Double(rect.x, rect.y, rect.width, 
                lidheight, radius, radius)); 
        setBorderColor(g2d);
        g2d.draw(new RoundRectangle2D.Double(rect.x,rect.y, rect.width - 1, 
            lidheight - 1, radius, radius)); 
    }


    /**
     * Generate the outline of the box
     * @param g Graphics
     */
    public void paintBox(Graphics g) {
        // Uses the preferred size computed by measure, not the current component size.
        Dimension d = getPreferredSize();

        if (!titleonly) {
            setBackgroundColor(g);
            if (cpanel != null)
                cpanel.setBackground(background);

            g.fillRoundRect(0, 0, d.width, d.height, radius, radius);
            setBarColor(g);
            g.fillRoundRect(0, 0, d.width, lidheight, radius, radius);
            setBorderColor(g);
            g.drawRoundRect(0, 0, d.width - 1, d.height - 1, radius, radius);
            g.drawRoundRect(0, 0, d.width - 1, lidheight, radius, radius);
        }

        setBarColor(g);
        g.fillRoundRect(0, 0, d.width, lidheight, radius, radius);
        setBorderColor(g);
        g.drawRoundRect(0, 0, d.width - 1, lidheight - 1, radius, radius);

        JFrame jf = VGuiUtil.getJFrameParent(this);

        if (jf != null) {
            Component fo = jf.getFocusOwner();

            // Draws a ring 3 pixels inside the lid in the border color when this box owns focus;
            // paintFocus then draws over it in the focus highlight color.
            if (fo == this) {
                g.drawRoundRect(3, 3, d.width - 6, lidheight - 6, radius, radius);
          }
        }
    }


    /**
     * To indicate that we have focus
     * @param g Graphics
     * @param width Width
     * @param height Height
     */
    public void paintFocus(Graphics g, int width, int height) {
        // Nothing is drawn when the box has no frame parent.
        JFrame jf = VGuiUtil.getJFrameParent(this);
        if (jf == null) {
            return;
        }
        Component fo = jf.getFocusOwner();
   
        if (fo == this) {
            g.setColor((Color) VxVmCommon.vup.get("focusHighlight"));
            g.drawRoundRect(3, 3, width - 6, height - 6, radius, radius);

        }
    }


    /**
     * printText
     * @param g2d Graphics2D
     */
    public void printText(Graphics2D g2d) {
        Rectangle rect = getBounds();

        // Display strings
        int vertical = rect.y + line_ascent + (lidheight - line_height) / 2+1;

        int horizontal = rect.x + border_margin_width;
        Color imageBorderColor;

        if (isSelected())
            g2d.setColor(selectionForegroundColor);
        else
            g2d.setColor(fontColor);

        g2d.setFont(font);

        // Figure out what color to border the image
        if (isSelected())
            imageBorderColor = selectionColor;
        else if (isProjected())
            imageBorderColor = projectionColor;
        else 
            imageBorderColor = barColor;

        // Centers the 16-pixel icon vertically in the lid.
        int icontop = rect.y + (lidheight - 16) / 2 + 1;

        // This works for putting an overlay on an Icon.
         diskIcon = iconMaker.getIcon(dprops);
         if (diskIcon != null) {
             this.diskImg = ImageTools.overlayIcon(diskIcon.getImage(), 
                  iconMaker.getOverlay(dprops));
             g2d.drawImage(this.diskImg, horizontal, icontop, imageBorderColor, this); 
         }
         // Skips the 16-pixel icon plus a 2-pixel gap, matching the width measure reserves.
         horizontal +=18;

        // Put the text down
        for (int i = 0; i < num_lines; i++) {
            g2d.drawString(lines[i], horizontal, vertical);
            vertical += line_height;
        }
    } // printText(Graphics2D g2d)


    /** 
     * paintText
     * @param g Graphics
     */
    public void paintText(Graphics g) {
        int vertical = line_ascent + (lidheight - line_height) / 2 + 1;
        int horizontal = border_margin_width;

        Color imageBorderColor;

        if (isSelected()) {
            g.setColor(selectionForegroundColor);
        } else {
            g.setColor(fontColor);
        }

        g.setFont(font);

        // Figure out what color to border the image

        if (isSelected()) {
            imageBorderColor = selectionColor;
        } else if (isProjected()) {
            imageBorderColor = projectionColor;
        } else {
            imageBorderColor = barColor;
        }

        // Same vertical centering of the 16-pixel icon as in printText, but in the component's own
        // coordinates.
        int icontop = (lidheight - 16) / 2 + 1;

        // This works for putting an overlay on an Icon.
        diskIcon = iconMaker.getIcon(dprops);

        if (diskIcon != null) {
            diskImg = ImageTools.overlayIcon(diskIcon.getImage(), 
              iconMaker.getOverlay(dprops));
            g.drawImage(diskImg, horizontal, icontop, imageBorderColor, this); 
        }
        horizontal += 18;

        // Put the text down
        for (int i = 0; i < num_lines; i++) {
            g.drawString(lines[i], horizontal, vertical);
            vertical += line_height;
        }

        // Places the double-click target as a 16x16 square at the top-left margins; before the
        // first paint it has no area.
        if (expansion_box != null) {
            expansion_box.x = border_margin_width;
            expansion_box.y = border_margin_height;
            expansion_box.width = 16;
            expansion_box.height = 16;
        }
    }


    /**
     * printComponent
     * @param g2d Graphics2D
     */
    public void printComponent(Graphics2D g2d) {
        Rectangle rect = getBounds();

        printBox(g2d);
        printText(g2d);
        // Moves the origin to where measure places sdpanel, using 5-pixel offsets equal to the
        // default margins, and restores it afterwards.
        g2d.translate(5 + rect.x, 5 + rect.y + lidheight);

        if (!titleonly && sdpanel != null)
            sdpanel.printComponent(g2d);

        g2d.translate(-(5 + rect.x), -(5 + rect.y + lidheight));

    } // public void printComponent(Graphics2D g2d)

    /**
     * Painting
     * @param g Graphics
     */
    public void paintComponent(Graphics g) {
        // Paint ourselves
        paintBox(g);         // Way the box is to be rendered
        paintText(g);        // Icon and title text
        paintFocus(g, getSize().width, lidheight);

        // titleonly is recomputed before deciding whether to repaint the region boxes.
        if (basicMode && !expanded) 
            titleonly = true;

        // Paint kids, if necessary
        if (!titleonly && sdpanel != null) {
            sdpanel.repaint();
            sdpanel.validate();
        }
    }


    /** 
     * Returns the text for the info panel if selected.
     * @return String Information
     */
    public String getInfoText() {
        String info;

        // Display strings
        String dmname = String.valueOf(dprops.getDmname());
        String daname = String.valueOf(dprops.getDaname());

        String publen = VNumUtil.sizeToGridDisplayUnits(dprops.getPublen(),  
            (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blksz);

        String unallocatednum = VNumUtil.sizeToGridDisplayUnits(
           dprops.getUnallocated(), (byte) 5, VNumUtil.SHORT_DISPLAY, 
              3, blksz);
        String percent = String.valueOf((int)Math.round((double)
            dprops.getUnallocated() / (double)dprops.getPublen() * 100));

        Dimension size = null;
        Point point = null;
        String sizestr = null;
        String pointstr = null;
        StringBuffer sb = new StringBuffer();

        // Bug.DEBUGCJT switches to a fixed pattern that adds the location and size; otherwise the
        // localized pattern takes five arguments.
        if (Bug.DEBUGCJT) {
            info = "Disk: {0} : {1} Size: {2} Free: {3} Percent Free: {4} [loc={5}][dim={6}]";
            size = this.getSize();
            point = this.getLocation();

            sb.append(size.width).append(",").append(size.height);
            sizestr = sb.toString();

            // The buffer is reset so it can be reused for the location text.
            sb.setLength(0);
            sb.append(point.x).append(",").append(point.y);
            pointstr = sb.toString();
        } else {
            info = resource.getText("VmDiskBox_DISK");
        }

        if (Bug.DEBUGCJT) {
            Object [] dispda = new Object[7];
            dispda[0] = dmname;
            dispda[1] = daname;
            dispda[2] = publen;
            dispda[3] = unallocatednum;
            dispda[4] = percent;
            dispda[5] = pointstr;
            dispda[6] = sizestr;
            info = MessageFormat.format(info, dispda);
        } else {
            Object [] dispda = new Object[5];
            dispda[0] = dmname;
            dispda[1] = daname;
            dispda[2] = publen;
            dispda[3] = unallocatednum;
            dispda[4] = percent;
            info = MessageFormat.format(info, dispda);
        }

        return info;
    } // getInfoText()


    /**
     * doPopup
     * @param me MouseEvent
     */
    public void doPopup(MouseEvent me) {
        int x = me.getX();
        int y = me.getY();
        // Selecting this box first makes sure it is part of the selection the menu is built from.
        if (!isSelected()) {
            setSelected(true);
        }
    
        Vector selected = selection.getSelectionIdataVector();
        JPopupMenu pm    = null;
    
        // One selected item gets the single-object menu, several items get the multi-object menu,
        // and an empty selection shows no menu.
        if (selected.size() == 1) {
            pm = getCustomizedPopupMenu((IData)selected.elementAt(0));
        } else if (selected.size() > 1) {        // Possibly some operations that we could support here
            pm = getCustomizedPopupMenu(selected);
        }
    
        if (pm != null) {
            Point popupMenuLocation = 
                MenuUtility.getDesiredPopupMenuLocation(me, pm);
            pm.show((Component)this, popupMenuLocation.x, 
                popupMenuLocation.y);
        }
    }


    /**
     * Add a subdisk(s) to itself.
     *
     * @param regions Vector
     */
    public void processAdded (Vector regions) {
        // Null or empty input adds nothing.
        if (regions == null || regions.size() == 0) {
            return;
        }

        // Works on a sorted copy; the vector passed in is left empty.
        regions = sortObjects(regions);

        for (int i=0; i < regions.size(); i++) {
            addSubdisk((VmRegion)(VmObject)regions.elementAt(i));
        }
    } // processAdded (Vector regions)


    /**
     * Sort the regions by offset; the given vector is emptied.
     *
     * @param regions Vector
     * @return Vector
     */
    public Vector sortObjects(Vector regions) {
        // Selection sort by offset: each pass removes the element with the smallest offset, and
        // ties keep the earlier element because the comparison is strict. For example, offsets
        // [30,10,20] come out as 10, 20, 30.
        Vector sortedRegions = new Vector(); 
        long lowest = -1;
        long temp;
        Object tempObj = null;

        while (regions.size() > 0) {
            int loc = 0;
            temp = ((VmRegion)(VmObject)regions.elementAt(0)).getOffset();
            for (int i = 0; i < regions.size(); i++) {
                lowest = ((VmRegion)(VmObject)regions.elementAt(i)).getOffset();
                if (lowest < temp) {
                    loc = i;
                    temp = ((VmRegion)(VmObject)regions.elementAt(i)).getOffset();
                    tempObj = (VmObject)regions.elementAt(i);
                }
            }
            sortedRegions.add((VmObject)regions.elementAt(loc));
            regions.remove(loc);
        }
        return sortedRegions;
    } // sortObjects(Vector regions)


    /**
     * creates the gaps between subdisks.. if there is no gap
     * then there shouldn't be one reported in this vector.
     * @param v Vector of subdisks
     * @return Vector 
     */
    public Vector createGaps(Vector v) {
        // Expects a non-empty vector sorted by offset and records a Gap for each hole, plus a
        // leading and a trailing gap. For example, on a 100-block disk with subdisks at (10,20)
        // and (50,10), the gaps are (0,10), (30,20) and, since the total is 60, (60,40).
        Vector gaps = new Vector();
        long sdstart = 0;
        long sdsize = 0;
        long sdphysoffset = 0;
        long sdpsize = 0;
        long startGap = 0;
        long xtraSpace = 0;
        long diskSize = dprops.getPublen();
        Object tempObj = null;
        long totalsize = 0;

        // need to check for gap before first sd.
        tempObj = (VmObject) v.elementAt(0);

        // This should only have one subdisk at line #0
        // for non-odm disks
        if (tempObj instanceof VmSubdisk) {
            // If the first element is not a VmSubdisk, sdstart stays 0 and no leading gap is
            // recorded.
            sdstart = ((VmSubdisk)tempObj).getOffset();
            sdsize = ((VmSubdisk)tempObj).getSize();
            totalsize += sdsize;
            }

        /* This probably needs be extended to to handle odm[ididata] objects*/

        if (sdstart != 0) {
            //this is a gap at the beginning
            gaps.addElement(createGap(dprops, startGap, sdstart));
            totalsize += sdstart;
        }

        // now go thru and collect the rest
        for (int i = 1; i < v.size(); i++) {
            tempObj = (VmObject) v.elementAt(i);

            // Elements that are not subdisks are skipped and do not move the running end position.
            if (tempObj instanceof VmSubdisk) {
                sdphysoffset = ((VmSubdisk)tempObj).getOffset();
                sdpsize = ((VmSubdisk)tempObj).getSize();
                if ((sdstart + sdsize) < sdphysoffset) {
                    //we've got a gap
                    startGap = sdstart + sdsize;
                    xtraSpace = sdphysoffset - (sdstart + sdsize);
                    gaps.addElement(createGap(dprops, startGap, xtraSpace));
                    totalsize += xtraSpace;
                }
            sdstart = sdphysoffset;
            sdsize = sdpsize;
            totalsize += sdsize;
            }
        }

        // The trailing gap's size comes from the running total, not from the disk end minus the
        // last subdisk end.
        if (diskSize > totalsize) {
            //we've got extra stuff
            startGap = sdstart + sdsize;
            xtraSpace = diskSize - totalsize;
            gaps.addElement(createGap(dprops, startGap, xtraSpace));
        }

        return gaps;
    }  // Vector createGaps(Vector v)


    /**
     * creates gaps between subdisks, 
     * @param dmpath VmDisk
     * @param startOffest long
     * @param size long
     * @return Gap
     */
    public Gap createGap(VmDisk dmpath, long startOffest, long size) {
        // Creates a client Gap object in the disk's database and sets its disk, offset and size.
        // Type and XError failures are logged and return null, so callers check for null before
        // adding a box.
        Gap gap = null;
        IData iData = dprops.getIData();

        if (provider == null) {
            provider = iData.getCreatorProvider();
        }

        if (db == null) {
            db = iData.getParentContainer();
        }

        try {
             gap = VmObjectFactory.createClientGap(
                 ((Database)db).createObject(Codes.vrts_vxvm_gap, provider));
             gap.setDisk(dmpath);
             gap.setOffset(startOffest);
             gap.setSize(size);
        } catch (InvalidTypeException ite) {
            Bug.log(this, ite);
            return null;
        } catch (XError xe) {
            Bug.log(this, xe);
            return null;
        }
        return gap;
    } // createGap(VmDisk dmpath, long startOffest, long size)


    /**
     * return the gap box that matches,id... otherwise null
     * @param gapid VxObjID
     * @return VmDiskRegionBox
    */
    public VmDiskRegionBox getGapRegionBox(VxObjID gapid) {
        VmDiskRegionBox temp = null;
        // Returns the first box registered for the id, or null when there is none.
        Enumeration boxes = repository.get(gapid);

        if (boxes.hasMoreElements() == true) {
            temp = (VmDiskRegionBox) boxes.nextElement();
        }
        return temp;
    }  //VmDiskRegionBox getGapRegionBox(VxObjID gapid)


    /**
     * When regions are removed around a gap combine them
     * @param region VmRegion
     */
    public void updateGapForSDRemove(VmRegion region) {
        // Find the gap the region borders and merge them into one gap,
        // together with the following gap if the region lies between both
        Gap dmGap = null;
        Gap dmGap2 = null;
        if (region == null) {
            return;
        }
        long nstart = 0;
        long nsize = 0;

        // The first gap whose end reaches the region's start is examined together with the gap
        // that follows it. For example, gaps (0,10) and (30,20) with a region (10,20) match the
        // first case and become a single gap (0,50). If that gap matches no case, the search moves
        // on.
        for (int i=0; i< allGaps.size(); i++) {
            dmGap = (Gap) allGaps.elementAt(i);
            if ((i+1) < allGaps.size()) {
                dmGap2 = (Gap) allGaps.elementAt(i+1);
                }
            if ((region.getOffset()) <= 
                (dmGap.getOffset() + dmGap.getSize())) {
                //found one
                if ((dmGap2 != null) &&
                    (region.getOffset() == 
                        (dmGap.getOffset() + dmGap.getSize())) &&
                    ((region.getOffset() + region.getSize()) 
                        == dmGap2.getOffset())) {
                    // region lies between both gaps: merge all three
                    nstart = dmGap.getOffset();
                    nsize = dmGap.getSize() +
                        dmGap2.getSize() + region.getSize();
                    // A new gap object is created for the merged range, while the old gap boxes
                    // are removed from the panel.
                    Gap temp = createGap(dprops, nstart, nsize);
                    VmDiskRegionBox gapB = 
                        getGapRegionBox(dmGap.getId());
                    removeSubdisk(dmGap.getId(), gapB);
                    VmDiskRegionBox gapB2 =
                        getGapRegionBox(dmGap2.getId());
                    removeSubdisk(dmGap2.getId(), gapB2);
                    if (temp != null) {
                        addSubdisk(temp);
                        }
                    return;
                } else if (region.getOffset() == 
                    (dmGap.getOffset() + dmGap.getSize())) {
                    // region follows the gap
                    nstart = dmGap.getOffset();
                    nsize = dmGap.getSize() + region.getSize();
                    Gap temp = createGap(dprops, nstart, nsize);
                    VmDiskRegionBox gapB = getGapRegionBox(dmGap.getId());
                    removeSubdisk(dmGap.getId(), gapB);
                    if (temp != null) {
                        addSubdisk(temp);
                        }
                    return;
                } else if ((region.getOffset() + region.getSize()) 
                    == dmGap.getOffset()) {
                    // region precedes the gap
                    nstart = region.getOffset();
                    nsize = region.getSize() + dmGap.getSize();
                    Gap temp = createGap(dprops, nstart, nsize);
                    VmDiskRegionBox gapB = getGapRegionBox(dmGap.getId());
                    removeSubdisk(dmGap.getId(), gapB);
                    if (temp != null) {
                        addSubdisk(temp);
                        }
                    return;
                    }
                }
            // Cleared so the last gap in the list is never paired with the previous gap's
            // neighbor.
            dmGap2 = null;
        }
    }

    /**
     * this will need to remove a part of the gap and if necessary add a new gap
     */
    public void updateGapForSDAdd(VmRegion region) {
        // check if we have gaps.. if so then try to match
        Gap dmGap;
        if (region == null) {
            return;
        }
        long nstart = 0;
        long nsize = 0;

        for (int i=0; i< allGaps.size(); i++) {
            dmGap = (Gap) allGaps.elementAt(i);
            // Only a gap that wholly contains the region is changed. Four cases follow: the region
            // is strictly inside, at the start, an exact match, or at the end of the gap.
            if ((region.getOffset() >= dmGap.getOffset()) &&
                ((region.getOffset() + region.getSize()) <= 
                (dmGap.getOffset() + dmGap.getSize()))) {
                if ((region.getOffset() > dmGap.getOffset()) &&
                    ( (region.getOffset() + region.getSize()) <
                    (dmGap.getOffset() + dmGap.getSize()))){

                    //first part of the gap

                    //add a new gap
                    nstart = dmGap.getOffset();
                    nsize = dmGap.getSize();

                    // These values replace the ones just assigned. For example, a gap (100,50) and
                    // a region (120,10) give a left part (100,20) here and a right part (130,
                    // 50-(20+10)=20) below.
                    nstart = dmGap.getOffset();
                    nsize = region.getOffset() - dmGap.getOffset();
                    Gap temp = createGap(dprops, nstart, nsize);

                    VmDiskRegionBox gapB = getGapRegionBox(dmGap.getId());
                    this.removeSubdisk(dmGap.getId(), gapB);

                    nstart = region.getOffset() + region.getSize();
                    nsize = dmGap.getSize() - 
                        ((region.getOffset() - dmGap.getOffset()) +
                        region.getSize());

                    Gap temp2 = createGap(dprops, nstart, nsize);

                    //now add this one
                    if (temp != null) {
                        addSubdisk(temp);
                        }
                    if (temp2 != null) {
                        addSubdisk(temp2);
                        }

                    return;
                } else if ((region.getOffset() == dmGap.getOffset()) &&
                    ( (region.getOffset() + region.getSize()) < 
                    (dmGap.getOffset() + dmGap.getSize()))){
                    // need a new offset 
                    nstart = region.getOffset() + region.getSize();
                    nsize = dmGap.getSize() - region.getSize();

                    //now add this one
                    Gap temp = createGap(dprops, nstart, nsize);
                    VmDiskRegionBox gapB = getGapRegionBox(dmGap.getId());
                    this.removeSubdisk(dmGap.getId(), gapB);
                    if (temp != null) {
                        this.addSubdisk(temp);
                        }

                    return;
                } else if ((region.getOffset() == dmGap.getOffset()) &&
                    (region.getSize() == dmGap.getSize())){
                    // this is the same size so remove the gap
                    VmDiskRegionBox gapB = getGapRegionBox(dmGap.getId());
                    this.removeSubdisk(dmGap.getId(), gapB);
                    return;
                } else if ((region.getOffset() > dmGap.getOffset()) &&
                    ((region.getOffset() + region.getSize()) == 
                    (dmGap.getOffset() + dmGap.getSize()))){
                    // region fills the end of the gap
                    nstart = dmGap.getOffset();
                    nsize = dmGap.getSize() - region.getSize();
                    Gap temp = createGap(dprops, nstart, nsize);
                    VmDiskRegionBox gapB = getGapRegionBox(dmGap.getId());
                    this.removeSubdisk(dmGap.getId(), gapB);
                    if (temp != null) {
                        this.addSubdisk(temp);
                        }

                    return;
                    }
                }
            }
    }


    /**
     * Gets the volume of a subdisk
     *
     * @param sd VmSubdisk
     * @return VmVolume vm volume object
     */
    private VmVolume getVolumeFromSubdisk(VmSubdisk sd) {
        VmVolume volume = null;

        // A subdisk without a plex has no volume.
        VmPlex plex = sd.getPlex();
        if (plex == null) {
            return volume;
        } else {
            volume = plex.getVolume();
        }
        return volume;
    } // VmVolume getVolumeFromSubdisk(VmSubdisk sd)


    /**
     * When volume change it will be done
     * @param v VmVolume
     */
    public void changeVolume(VmVolume v) {
        // Only volumes that already have an entry in volumeTable are processed.
        if (v == null) { return;}
        if (volumeTable.containsKey(v.getId()) == false) {
            return;
        }
        // rebuild the region boxes whose volume display changed,
        // otherwise just update them
        Vector vec = null;
        int sz = 0;
        
        vec = (Vector) volumeTable.get(v.getId());
        // sz is read before the loop, so regions that addSubdisk appends to this vector during the
        // loop are not visited.
        sz = vec.size();
	    Vector nSubs = null;
        nSubs = v.getSubdisksForVolume();

        VmRegion vs;
        VmVolume volume;
        Enumeration comps;

        for (int i=0; i<sz; i++) {
            vs = ( VmRegion) vec.elementAt(i);
            comps = repository.get(vs.getId());
            VmDiskRegionBox regBoxTemp = null;

            // Every box registered for each region is checked. A changed display removes the box,
            // merges its space into the neighboring gaps, adds the region again and carves it back
            // out of the gap; otherwise the box is updated in place.
            while (comps.hasMoreElements() == true) {
                regBoxTemp = (VmDiskRegionBox) comps.nextElement();
                // check if update changed the volume also
                if (isVolumeChanged(regBoxTemp, v)){
                    // This has to be done by first replacing existing 
                    // subdisk with a Gap,then run updateGapAdd ,then 
                    // adding actual regionbox subdisk
                    removeSubdisk(vs.getId(), regBoxTemp);
                    updateGapForSDRemove(vs);
                    addSubdisk(vs);
                    updateGapForSDAdd(vs);
                    }
                else {
                    regBoxTemp.changeVolume(v);
                    }
                }
        }
    } // void changeVolume(VmVolume v)


    /**
     * Check if Volume changed
     * @param regBoxTemp VmDiskRegionBox
     * @param v VmVolume
     * @return boolean flag
     */
    private boolean isVolumeChanged(VmDiskRegionBox regBoxTemp, VmVolume v){
        // Compares, in order, the name, type, status, volume size text, subdisk size text and, for
        // basic volumes, the active flag. The first mismatch, or a null name, returns true.
        String bvolname = regBoxTemp.getDispName();
        if (bvolname == null) { return true;}
         if (bvolname.equals(v.getName()) == false){
             return true;
         }
         String bvoltype = 
             regBoxTemp.getDispType();
        if (bvoltype.equals(v.getVolumeType()) == false){ 
             return true;
         }
         String bvolStatus = regBoxTemp.getDispStatus();
         String vValStatus = v.getVolumeStatus();
        if (bvolStatus.equals(vValStatus) == false) {
             return true;
        }

        int osType = VxVmCommon.getOSType(v.getIData());
        String bvolszNum = regBoxTemp.getDispVSize();
        String volumesizeString = "";
        
        // Sizes are compared as formatted text: OS type 0 uses the fixed settings and other
        // systems use the user's display unit and precision, so changes below the display
        // precision are not noticed.
        if (osType == 0) {
            volumesizeString = VNumUtil.sizeToGridDisplayUnits(v.getSize(),  
                (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blksz);
        } else {
            volumesizeString = VNumUtil.sizeToGridDisplayUnits(v.getSize(),  
                VxGuiUtil.getDisplaySizeUnit(), VNumUtil.SHORT_DISPLAY,
                VxGuiUtil.getDetailedSizePrecision(), blksz);
        }

        if (bvolszNum.equals(volumesizeString) == false) {
             return true;
        }
        String bvolOffset = regBoxTemp.getDispSDsize();
        long sdsize = regBoxTemp.getObjectSize();
        String sizeString = "";

        if (osType == 0) {
            sizeString = VNumUtil.sizeToGridDisplayUnits(
                sdsize, (byte) 5,VNumUtil.SHORT_DISPLAY, 3, blksz);
        } else {
            sizeString = VNumUtil.sizeToGridDisplayUnits(
                sdsize, VxGuiUtil.getDisplaySizeUnit(), 
                VNumUtil.SHORT_DISPLAY, VxGuiUtil.getDetailedSizePrecision(),
                blksz);
        }

        if (bvolOffset.equals(sizeString) == false) {
             return true;
        }

        // check the dormant status of the volume
        if ((v.isBasicVolume() == true) &&
            (regBoxTemp.getDispActive() != v.isActive())) {
             return true;
        }
        return false;
    } // boolean isVolumeChanged(VmDiskRegionBox regBoxTemp, VmVolume v)


    /**
     * Add the volume to volume table
     * @param v VmVolume
     */
    void addToVolumeTable(VmVolume v) {
        Vector vec = null;
        // The first registration of a volume wins; later calls do nothing.
        if (volumeTable.containsKey(v.getId())) {
            return;
            }
        vec = v.getSubdisksForVolume();
        //subdisk vector associate volume's id
        volumeTable.put(v.getId(), vec);
    }


    /**
     * Add a box for the given region.
     *
     * @param region VmRegion
     */
    void addSubdisk(VmRegion region) {
        Vector vcomp;
        VmVolume vol = null;
        // Subdisks find their volume through their plex and partitions hold it directly; gaps have
        // none, so they never enter volumeTable.
        if (region instanceof VmSubdisk) {

            vol = getVolumeFromSubdisk((VmSubdisk)region);
        } else if (region instanceof VmWinPartition) {
            vol = ((VmWinPartition)region).getVolume();
        }
        if (vol != null) {
            if (volumeTable.containsKey(vol.getId()) == true) {
                vcomp = (Vector) volumeTable.get(vol.getId()); 
                vcomp.addElement(region);
            } else {
                vcomp = new Vector(100);
                vcomp.addElement(region);
                volumeTable.put(vol.getId(), vcomp);
            }
       }
        // Created lazily with the current expanded state; removeSubdisk sets both panels back to
        // null once they are empty.
        if (sdpanel == null) {
            sdpanel = new VmSubdiskPanel(false, false, expanded, 
                (VxStorageBox)this);
            sdpanel.setName(this.getName());
            sdpanel.setBackground(this.background);
            this.add(sdpanel);
            cpanel = new VmColumnPanel(-1, 0);
            cpanel.setNameOnName(this.getName());
            cpanel.setBackground(this.background);
            sdpanel.add(cpanel);
        }
        int count = cpanel.getChildrenCount();
        // Construct and place subdisk box
        VmDiskRegionBox sdbox = constructDiskRegion(region);
        // Registered in the repository and in subdiskparents before it is placed in the panel.
        repository.put(region.getId(), this, sdbox);
        subdiskparents.put(region.getId(),this);

        if (count != 0) {
            boolean placed = false;
            // place the subdisk boxes in order of offset
            for (int i = 0; i < count; i++) {
                VmDiskRegionBox comp = (VmDiskRegionBox) cpanel.getComponent(i);

                if (sdbox.getDMOffset() < comp.getDMOffset()) {
                    //put it here
                    cpanel.addAt(sdbox, i);
                    placed = true;
                    break;
                }
            }
            if (placed == false) {
                cpanel.add(sdbox);
            }
        } else {
            // place it in the panel;
            cpanel.add(sdbox);
        }
    } // void addSubdisk(VmRegion region)


    /**
     * Removes the Subdisk box provided as parameter
     *
     * @param voo id of the region
     * @param sdbox box of the region
     */
    void removeSubdisk(VxObjID voo, VmDiskRegionBox sdbox) {
	// Expects cpanel and sdpanel to exist. The region is unregistered, its box is removed and
	// cleaned up, and each panel is detached once it becomes empty.
	repository.remove(voo, this);

        // Remove subdisk box
        cpanel.remove(sdbox);
        sdbox.cleanup();

	if (cpanel.getChildrenCount() == 0) {
    	    sdpanel.remove(cpanel);
    	    cpanel = null;
    	}
        
	// Removing cpanel usually leaves sdpanel empty too, and the next addSubdisk recreates both.
	if (sdpanel.getChildrenCount() == 0) {
    	    this.remove(sdpanel);
    	    sdpanel = null;
    	}	

    }

    /**
     * When regions are changed it will be done
     *
     * @param region VmRegion
     */ 
    void changeSubdisk(VmRegion region) { 
        // Start by finding the region that corresponds to this
	int dcnt = 0;
        // With no column panel, the count stays 0 and the loop below does nothing.
        if (cpanel != null) {
            dcnt = cpanel.getChildrenCount();
        } else {
	    if (Bug.DEBUGWARN) {
    	        Bug.warn("Column panel is null");
	    }
    	} 

        // Iterate through the children to find the disk region box
        for (int i = dcnt - 1; i >= 0; i--) {
            // Get child
            VmDiskRegionBox comp = (VmDiskRegionBox)cpanel.getComponent(i);

            boolean changed = false;
       
            if (comp.rprops.equals(region)) {
                // The box to update is looked up in the repository by the region id for this disk
                // box.
                VmDiskRegionBox dfrb = 
                    (VmDiskRegionBox)repository.get(comp.rprops.getId(), this);

                // This is for dissociated objects.
                if (comp.getPlex() == null
                        && region instanceof VmSubdisk) {
                    if (((VmSubdisk)region).getPlex() != null) {
                        dfrb.dissociated = false;
                        changed = true;
                    }
                } else if (region instanceof VmSubdisk && 
                    !(comp.getPlex()).equals(((VmSubdisk)region).getPlex())) {
                    if (((VmSubdisk)region).getPlex() == null) {
                        dfrb.dissociated = true;
                        changed = true;
                    }
                }

                // Updates the title, size, etc...
                boolean textChanged = false;
                // The text is rebuilt and the disk box measured again when the size or name
                // differs from the box's stored values.
                if (region.getSize() != comp.getObjectSize() || 
                   !(region.getName()).equals(comp.getObjectName())){
                    textChanged = true;
                    changed = true;
                }

                if (textChanged == true) {
                    dfrb.setText(dfrb.buildText());
                    measure();
                }

                // setSubdiskProps calls measure() so no need to explicitly
                // call measure.
                if (changed == true) {
                    dfrb.setSubdiskProps(region);
                    changed = false;
                }
            }
        }
    } //void changeSubdisk(VmRegion region)


    /** 
     * constructDiskRegion
     * @param smp
     * @return VmDiskRegionBox
     */
    protected VmDiskRegionBox constructDiskRegion(VmRegion smp) {
        boolean inmove = false;
        VmDiskRegionBox temp = null;
         
        // Gaps are never marked in move. Partitions and subdisks without a plex are. Any other
        // region type is cast to VmSubdisk.
        if (smp instanceof Gap) {
            temp = new VmDiskRegionBox(smp, selection, inmove);
        } else if (smp instanceof VmWinPartition) {

            if (((VmWinPartition)smp).getPlex() == null) {
                inmove = true;
            }
            temp = new VmDiskRegionBox(smp, selection, inmove);

        } else {
            if (((VmSubdisk)smp).getPlex() == null) {
                inmove = true;
            }
            temp = new VmDiskRegionBox(smp, selection, inmove);

        }
        // In basic mode, region boxes always start collapsed.
        if (basicMode == false) {
            temp.setExpanded(expanded);
        } else {
            temp.setExpanded(false);
        }
        return temp;
    }


    /**
     * Called when the observer shuts down; nothing to do.
     */
    public void observerShutdown() {
    }

   // Name of this observer for debugging
    public String observerDebugName() {
        return "[" + toString() + "]";
    }

    /**
     * The drop must be a subdisk from the same disk group that fits in this disk's unallocated
     * space (equal size is enough). On OS type 0, the user must confirm first.
     */
    public void processDrop() {
        JFrame jf = VGuiUtil.getJFrameParent(this, true);
        String cmessage = VxVmCommon.resource.getText("VmDiskBox_SUBDISK_MOVE");

        VmObject vo;
        vo = VmClipContainer.getContents();
        if (!(vo instanceof VmSubdisk)) {
            VOptionPane.showMessageDialog(jf,
                VxVmCommon.resource.getUMIMessage("VmDiskBox_DROP_SOURCE_TYPE", VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"), 
                VOptionPane.WARNING_MESSAGE);
            return;
        }

        VmSubdisk subdisk = (VmSubdisk)vo;

        // Make sure they are in the same diskgroup
        if (!(dprops.getDiskGroup().equals(subdisk.getDiskGroup()))) {
            VOptionPane.showMessageDialog(jf,
                VxVmCommon.resource.getUMIMessage("VmDiskBox_WRONG_DISKGROUP", VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return;
        }

        // Make sure there is enough free space on the disk
        if (dprops.getUnallocated() >= subdisk.getSize()) {
            // Windows (OS type 0) asks for confirmation first
            if (VxVmCommon.getOSType(subdisk.getIData()) == 0) {
                if (VOptionPane.showConfirmationDialog(jf, 
                    VxVmCommon.resource.getText("MoveSubdiskWizard_Confirm_MSG"), cmessage, 
                    false, false) ==
                        VOptionPane.YES_ANSWER) {
                    // doit
                } else {
                    return;
                }
            }

            
            /*Special case for partition full rule types
             * allocator group rule.. 
             * These will have to be moved with a partition move */
             if (subdisk.getDisk().isAllocatorDisk()) {
                 try {
                     AllocatorRequestHandler ahandler = new AllocatorRequestHandler(subdisk.getIContainer());
                     String dgname = subdisk.getDiskGroup().getName();
                     String volname = subdisk.getVolume().getName();
                     String subdisknam = subdisk.getName();
                     int nOps = 5;
                     ArrayList alist = new ArrayList();
                     alist.add(dprops.getDmname());

                     String rulestring = AllocatorHelper.generateUseStorageRule(alist);

                     ahandler.evacuateObject(dgname, volname, subdisknam, nOps, rulestring, null);
                 } catch (XError ex) {
                     // Errors are logged and shown to the user.
                     Bug.log(ex);
                     // Allocator errors are both logged and shown in a warning dialog, while move
                     // errors below are only logged as warnings.
                     VOptionPane.showMessageDialog(jf, ex.getErrorDescription(),
                         VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                 }
             } else { 
                 try {
                     VmSubdiskMove move = subdisk.moveOp();
                     move.setDest_diskid(dprops);
                     // The move runs asynchronously except on OS type 0.
                     if (VxVmCommon.getOSType(subdisk) != 0) {
                         move.setAsynchronous(true);
                     }
                     move.doOperation();
                 } catch (XError e) {
                      // possibly have a wizard with a finish later on.
                     Bug.warn(e);
                 }
             }
        } else {
            VOptionPane.showMessageDialog(jf, 
                VxVmCommon.resource.getUMIMessage("VmDiskBox_INSUFFICIENT_SPACE_ERROR", VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"), 
                VOptionPane.WARNING_MESSAGE);
            return;
        } 
    } // processDrop

//-------------------------------------------------------------------------

    public class DTListener implements DropTargetListener {
        /**
         * Always returns true, so isDragOk decides only on the source actions.
         */
        public boolean isDragFlavorSupported(DropTargetDragEvent dtde) {
            // Every flavor is accepted
            dtde.getCurrentDataFlavors();
            return true;
        }
    
        public void dragEnter(DropTargetDragEvent dtde) {
      
            if (isDragOk(dtde)) {
                dtde.acceptDrag(dtde.getDropAction()); 
            } else {
                dtde.rejectDrag();
            }
        }
    
    
        public void dragOver(DropTargetDragEvent dtde) {
            if (isDragOk(dtde)) {
                dtde.acceptDrag(dtde.getDropAction());
            } else {
                dtde.rejectDrag();
            }
        }
    
    
        public void dropActionChanged(DropTargetDragEvent dtde) {
        }
    
    
        public void dragExit(DropTargetEvent dte) {
        }
    
    
        public void drop(DropTargetDropEvent dtde) {

            // Drops whose source offers no move action are rejected before anything is read.
            if ((dtde.getSourceActions() & acceptableActions) == 0) {
                dtde.rejectDrop();
                return;
            }

            try {
                dtde.acceptDrop(acceptableActions);
                // Reading the VxObjIDFlavor data checks that the transferable can supply it; any
                // exception ends the drop as unsuccessful.
                dtde.getTransferable().getTransferData(BoxFlavor.VxObjIDFlavor);
            } catch (Exception e) {
                Bug.warn(e);
                dtde.dropComplete(false);
                return;
            }
            dtde.dropComplete(true);
        }
    
    
        /**
         * The result depends only on whether the source actions include a move.
         */
        private boolean isDragOk (DropTargetDragEvent dtde) {
            boolean ok = false;
    
            if (isDragFlavorSupported(dtde)) {
                ok = true;
            }

            if ((dtde.getSourceActions() & acceptableActions) == 0) {
                return false;
            }

            return true;
        }
    } // DTListener()


    /**
     * Clean up the resources, such as listeners and data structures.
     */
    public void cleanup() {

        if (Bug.DEBUGFINALIZE) {
            Bug.finalize("Cleanup: "+ this.getClass().getName()+
                "["+getName()+"]");
        }

        removeMouseListener(mw);
        removeKeyListener(kw);

        if (sdpanel != null) {
            // Before the panels are cleaned up, every region box in each column panel is
            // unregistered from the repository under this disk box.
            for (int i=0; i < sdpanel.children_count; i++) {
                Component comp = sdpanel.getComponent(i);
                if (comp instanceof VmColumnPanel) {
                    VmColumnPanel colPanel = (VmColumnPanel)comp;
                    for (int j=0; j< colPanel.children_count; j++) {
                        comp = colPanel.getComponent(j); 
                        if (comp instanceof VmDiskRegionBox) {
                            VmDiskRegionBox db = (VmDiskRegionBox) comp;
                            if (db != null) {
                                VmRegion vm = db.getRegionProps();
                                if (vm != null) {
                                    repository.remove(vm.getId(), this);
                                    }
                                }
                            }
                        }
                    }
            
            }

            // The base cleanup runs before the child panel's cleanup on both paths.
            super.cleanup();
            sdpanel.cleanup();
        } else {
            super.cleanup();
        }

        if (kw != null) {
            kw.cleanup();
            kw = null;
        }

        mw = null;
        removeAll();
    	// Clearing empties the very table passed to the constructor, so its owner sees it empty as
    	// well.
    	subdiskparents.clear();

        // With these fields null, methods such as addSubdisk or processDrop would fail, so the box
        // must not be used after cleanup.
        subdiskparents = null;
        repository = null;
        selection = null;
        dprops = null;
        sdpanel = null;
        cpanel = null;
        sdTable = null;
        expansion_box = null;
    } // cleanup()

} // class VmDiskBox
