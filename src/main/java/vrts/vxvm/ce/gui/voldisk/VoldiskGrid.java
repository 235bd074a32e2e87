/*
 * Shows disks against volumes as a grid. Each row heading is a disk with an arrow icon and its
 * name, each column heading is a volume title drawn as vertical text, and each content cell holds
 * a status icon where a volume lies on a disk. startTables builds VoldiskTables and its data,
 * which then fill the grid through addPrimaryRow, addExpansionRow followed by addAllExpandedRows,
 * and addColumn. Several lists must stay index-aligned with the grid: expanded_rows holds one
 * Boolean per row, columnImages and columnStrings hold one label per column, and rowcolumnImage
 * records the icon at each content cell, shifting when rows expand or collapse. Mouse handlers
 * update the grid selection, recolour the selected column heading, and copy the chosen disk or
 * volume into the shared VmObjectSelection. Grid mutations mostly take the AWT tree lock and then
 * VUpdateLock, always in that order.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlGridPos;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.vm.image.VColorSubstituteFilter;
import vrts.onegui.vm.image.VImageUtil;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VIcons;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VMatrix;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VoldiskGrid extends VMatrix implements KeyListener, ActionListener {
    private int width = 0;
    private VoldiskTables tables;
    private VoldiskData vold_data;
    /**
     * One Boolean per grid row, true while that disk row is expanded. It is indexed by row number,
     * so every row insert or delete must be mirrored here, or the event.row lookups in
     * selectColumnHeaderCell read the wrong disk.
     */
    private Vector expanded_rows = new Vector();
    /**
     * Content icon used while statistics monitoring is on; greenImage is used when it is off (see
     * setContent).
     */
    private Image defaultImage = null;
    private Image greenImage = null;
    /**
     * User preferences that supply the gridHeadingFont used for heading cells and vertical column
     * labels.
     */
    private VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);
    /**
     * Length in characters of the longest disk or subdisk name added so far. It only grows and is
     * passed as the row header content width.
     */
    private int maxDiskSize = 0;

    private VoMenu action_menu;
    private VmObjectSelection selection;

    Color background = SystemColor.control; 	// current bg color
    Color foreground = SystemColor.controlText;	// current fg color

    private Thread thread;
    
    /**
     * Vertical text image per content column, at the same index as the matching title in
     * columnStrings; addColumnLabel and deleteColumnLabel keep the two in step.
     */
    private Vector columnImages = new Vector();
    /**
     * RowColumnImage records of which icon sits at which content row and column, consulted and
     * shifted as rows change.
     */
    private Vector rowcolumnImage = new Vector();
    private Vector columnStrings = new Vector();
    
    private Image downArrow;
    private Image rightArrow;
    private Image blankImage;

    /**
     * When false, clicks on the expand cell of a row heading are ignored.
     */
    private boolean showSubdisks = true;
    public boolean bStatMonitoring = true;

    /**
     * objs and volumes_tab are not used here; no tables exist until startTables is called, so
     * getTables returns null before that.
     */
    public VoldiskGrid(VmObject objs, Vector volumes_tab, VoMenu mn, VmObjectSelection sel) {
        super(true, "Disks");

        VIcons	icons	= new VIcons( );

	selection = sel;
        action_menu = mn;

        // Retries the preference lookup in case the field initializer returned null.
        if (vup == null)
            vup =  VPreferences.getUserPreferences(VxVmCommon.appname);

        // set the default background color for the matrix
        setBackground(background);

        // set the default foreground color for the matrix
        setForeground(foreground);

        initGridAttributes();
        setImmediateDraw(false);

        defaultImage = VxVmCommon.images.LOW_IO.getImage();
        greenImage = icons.GREEN_BULLET.getImage();
        rightArrow = icons.MATRIX_RIGHT_ARROW.getImage();
        blankImage = icons.BLANK_IMAGE.getImage();
        downArrow = icons.MATRIX_DOWN_ARROW.getImage();

        // Two heading columns: column 0 carries the expand arrow image and column 1 the disk or
        // subdisk name.
        setHeadingColumns(2);
        setVisible(true);
        setColumnAttributes();
    } // <constructor>

    public void configureMatrix( ) {
	super.configureMatrix( );
    } // configureMatrix

    //
    // startTables constructs a new VoldiskTables.  The bStatMonitoring
    // argument is set to true if the user is monitoring I/O statistics
    // at the time we read the tables.
    //
    public VoldiskTables startTables(VmObject parent_obj, Vector v,
				     boolean bStatMonitoring) {

      // The flag is stored first because updateRowColumnImage picks the content icon from it.
      this.bStatMonitoring = bStatMonitoring;
      tables = new VoldiskTables(parent_obj, this, v, this.bStatMonitoring);
      vold_data = tables.getData();
      // Must follow the assignment of tables, since updateRowColumnImage returns without doing
      // anything while tables is null.
      updateRowColumnImage(vold_data.volumes_tab, vold_data.disks_tab);
      return tables;
    }
    
    /**
     * Returns the green bullet image, not the defaultImage field.
     */
    public Image getDefaultImage() {
        return greenImage;
    }

    public VoldiskTables getTables( ) { 
        return tables; 
    }
    
    public void keyTyped(KeyEvent evt) {}
    public void keyPressed(KeyEvent evt) {}
    public void keyReleased(KeyEvent evt) {}
    
    boolean initContentBorders = false; 

    /**
     * Inserts one grid row at r for a disk, shows a right arrow (collapsed) in heading column 0
     * and the name in column 1, widens the row header for long names, and draws content borders
     * across the row.
     */
    public void addPrimaryRow(String disk_name,int r) {
        synchronized( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                addRows(1,r,1);
                setColumnAttributes();
                maxDiskSize = Math.max(maxDiskSize, disk_name.length());
                
                setHeaderIconCell(rightArrow,r,0); 
                setStrings(1,r,0,1,disk_name);
                setRowHeaderContentWidth(maxDiskSize);
		setContentRowBorders(r);
            }
        }
        // Records the new row as collapsed at index r, done after the grid row exists so both stay
        // aligned.
        addExpanded(r);
    }
    
    /**
     * Subdisk names queued between addExpansionRow and addAllExpandedRows, each followed by a
     * newline; rowCount counts how many are queued.
     */
    StringBuffer sdBuffer = new StringBuffer();
    int rowCount = 0;
        
    /**
     * Adds no grid row; it only queues the name and a collapsed flag. After calls for "sd1" and
     * "sd2", sdBuffer holds "sd1\nsd2\n" and rowCount is 2.
     */
    public void addExpansionRow(String subdisk_name,int r) {
        rowCount++; 
        synchronized( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                maxDiskSize = Math.max(maxDiskSize, subdisk_name.length());
                sdBuffer.append(subdisk_name);
                sdBuffer.append("\n");
            }
        }
        // Each call inserts a false entry at r+1, so expanded_rows grows by rowCount before the
        // grid rows are added.
        addExpanded(r+1);
    }
    
    //
    // If expanding, call addExpansionRow() for each subdisk first,
    // then follow with addAllExpandedRows().
    //
    public void addExpanded(int r) {
        // Appends when r is at or beyond the end, otherwise inserts and shifts later entries down.
        // With size 3 and r = 5 the flag lands at index 3, not 5.
        if (expanded_rows.size() <= r)
            expanded_rows.addElement(new Boolean(false));
        else
            expanded_rows.insertElementAt(new Boolean(false), r);
    }
    
    /**
     * Inserts all queued subdisk rows under row r at once, styles both heading columns, and writes
     * the queued names. It expects at least one addExpansionRow call since the last flush.
     */
    public void addAllExpandedRows(int r) {
        
          synchronized (getTreeLock() ) {
            synchronized (VUpdateLock.getVUpdateLock() ) {
              addRows(1, r+1, rowCount);
                setHeadingColumns(2);
              setRowHeaderContentWidth(maxDiskSize);
              
              String sdInfo = sdBuffer.toString();
              // Drops the trailing newline: "sd1\nsd2\n" has length 8, so substring(0, 7) gives
              // "sd1\nsd2".
              int strLen = sdInfo.length() - 1;
              res.clear();
              res.add("columnType", "HEADING");
              res.add("column", 0);
              res.add("cellAlignment", "ALIGNMENT_RIGHT");
              res.add("cellType", 2);
              res.add("cellTopBorderType", "BORDER_LINE");      
              res.add("cellLeftBorderType", "BORDER_LINE");     
              res.add("cellBottomBorderType", "BORDER_LINE");   
              // Each attribute set is applied once, then again with columnDefaults added to the
              // same list.
              setValues(res);
              res.add("columnDefaults", true);
              setValues(res);
            
              res.clear();
              res.add("columnType", "HEADING");
              res.add("cellType", 2);
              res.add("column", 0);
              // Only the new subdisk rows, r+1 through r+rowCount, get a blank image with a left
              // margin of 20 in column 0, which sets them apart from disk rows.
              res.add("rowRangeStart", r+1);
              res.add("rowRangeEnd", r+rowCount);
              res.add("cellImage", blankImage);
              res.add("cellLeftMargin", 20);
              setValues(res);
              
              res.clear();
              res.add("columnType", "HEADING");
              res.add("column", 1);
              res.add("cellFont", (Font) vup.get("gridHeadingFont"));
              res.add("cellBackground", SystemColor.control);
              res.add("cellAlignment", "ALIGNMENT_LEFT");
              res.add("cellType", 0);
              res.add("cellLeftBorderType", "BORDER_NONE");     
              res.add("cellTopBorderType", "BORDER_LINE");      
              res.add("cellRightBorderType", "BORDER_LINE");      
              res.add("cellBottomBorderType", "BORDER_LINE");      
              setValues(res);
              res.add("columnDefaults", true);
              setValues(res);
              
              Color col = SystemColor.controlText;
              res.clear();      
              res.add("cellRightBorderType", "BORDER_LINE");
              res.add("cellBottomBorderType", "BORDER_LINE");
              res.add("cellBottomBorderColor", col);
              res.add("cellRightBorderColor", col);
              res.add("columnType", "CONTENT"); 
              res.add("rowType", "CONTENT");             
              res.add("cellType", "IMAGE_CELL");     
              setValues(res);
              res.add("cellDefaults", true);
              setValues(res);            
              // set the ranges to the heading text cell
              setStrings(1,r+1,0,1,sdInfo.substring(0,strLen));
              // Resets the queue so the next expansion starts empty.
              rowCount=0;
              sdBuffer.setLength(0);
            }
         }
    }
    
    /**
     * Removes the grid row and its expanded_rows flag together, keeping the two index-aligned.
     */
    public void deleteRow(int r) {
        synchronized( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                deleteRows(1,r,1);
                expanded_rows.removeElementAt(r);
            }
        }
    }

    public void deleteExpandedRow(int r) {
        synchronized( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                deleteRows(1,r,1);
                expanded_rows.removeElementAt(r);
            }
        }
    }
    
    // addCol and addColumn are synonymous.

    public void addCol(String colName, int c) { // Synonym for addColumn( )
        addColumn(colName, c);
    }
    
    public void delRow(int r) {
        deleteRow(r);
    }
    
    /**
     * The same lock pair is taken again inside changeRowTitle; Java monitors are reentrant, so
     * nesting does not block.
     */
    public void chgRow1(String title, int r) {

      synchronized( getTreeLock() ) {
	synchronized ( VUpdateLock.getVUpdateLock( ) ) {
	  changeRowTitle(title, r);
	}
      }
    }
    
    public void chgRow2(String title, int r) {
      chgRow1(title,r);
    }
    
    public void chgCol(String title, int c) {
        changeColumnLabel( c, title);
    }
    
    /**
     * Replaces a label by removing and re-inserting it at index c, so columnImages and
     * columnStrings keep their positions.
     */
    public void setColumnName(int c, String title) {
        deleteColumnLabel(c);
        addColumnLabel(c, title);
    }

    /**
     * Writes the title into heading column 1, the name column, of row r.
     */
    public void changeRowTitle(String title, int r) {
      synchronized( getTreeLock( ) ) {
	synchronized ( VUpdateLock.getVUpdateLock( ) ) {
	  res.clear();
	  res.add("columnType", "HEADING");
	  res.add("column", 1);
	  res.add("row",r);
	  res.add("cellString", title);
	  setValues(res);
	}
      }
    } // changeRowTitle

    /**
     * Inserts one content column at c, draws borders on every existing row, then adds a label. A
     * null title adds no entry to columnImages or columnStrings.
     */
    public void addColumn(String title, int c) {
        synchronized ( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                addColumns(1,c,1);
		setContentColumnBorders(c);
                if (title != null) 
                  addColumnLabel(c, title);
            }
        }
    } // addColumn

    /**
     * Takes no locks, unlike addColumn; removes the grid column and its label entries at c.
     */
    public void deleteColumn(int c) {
        deleteColumns(1,c,1);
        deleteColumnLabel(c);
    }

    /**
     * Places the current default icon at (r, c), then records it. A missing entry is created; an
     * existing entry is updated only if its stored image is not null.
     */
    protected void setContent(int r, int c) {
        synchronized ( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                Image defaultIcon = (bStatMonitoring ? defaultImage : greenImage);
                setIconCell(defaultIcon, r, c);
                Image im = getRowColumnImage( r, c );
                if (!isRowColumnImageExist( r, c ) )     {  
                    RowColumnImage rci = new RowColumnImage( defaultIcon, r, c );
                    rowcolumnImage.addElement(rci); }
                else 
                    if (im != null) { setRowColumnImage( defaultIcon, r, c ); }
            } 
        }
    } // setContent

    /**
     * Sets an image in a heading-column cell; used for the expand arrows in column 0.
     * Synchronizing on this guards the shared res list.
     */
    public synchronized void setHeaderIconCell(Image im, int r, int c) {
        
        res.clear();
        res.add("columnType", "HEADING");
        res.add("row",r);
        res.add("column",c);
        res.add("cellType", "IMAGE_CELL");
        res.add("cellImage", im);
        setValues(res);
    }
    
    /**
     * res is filled under this object's monitor, then applied under the tree lock and VUpdateLock.
     */
    public synchronized void setIconCell(Image im, int r, int c) {
        
        res.clear(); 		
        res.add("row",r);
        res.add("column",c);
        res.add("cellType", "IMAGE_CELL");
        res.add("cellImage", im);
        synchronized ( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                setValues(res);
            }
        }
    }

    /**
     * A null image blanks the cell through clearContent but is still recorded in rowcolumnImage as
     * null.
     */
    public void setContent(Image im, int r, int c) {
        synchronized ( getTreeLock( ) ) {
            synchronized ( VUpdateLock.getVUpdateLock( ) ) {
                if (im != null)
                    setIconCell(im, r, c);
                else
                    clearContent(r, c);
                if (!isRowColumnImageExist( r, c ) )     {  
                    RowColumnImage rci = new RowColumnImage( im, r, c );
                    rowcolumnImage.addElement(rci); }
                else 
                    setRowColumnImage( im, r,c );
            }
        }
    }

    /**
     * Every entry whose compareRow(r) is positive has its row increased by one, so recorded icons
     * follow their cells when a row is inserted.
     */
    public void prepareToExpand(int r) {
        for( int i = 0; i < rowcolumnImage.size(); ++i ) {
             RowColumnImage rci = (RowColumnImage)rowcolumnImage.elementAt(i);
             if ( rci != null )
                 if ( rci.compareRow( r ) > 0 ) 
                     rci.row++;
         }
    }
    
    /**
     * Removes only the first entry whose compareRow(r) is zero, then decreases by one the row of
     * every entry whose compareRow(r) is positive.
     */
    public void prepareToCollapse(int r) {
         for( int i = 0; i < rowcolumnImage.size(); ++i ) {
              RowColumnImage rci = (RowColumnImage)rowcolumnImage.elementAt(i);
             if ( rci != null )
                  if ( rci.compareRow( r ) == 0 ) {
                      rowcolumnImage.removeElementAt( i );
                      break; }
          }
          for( int j = 0; j < rowcolumnImage.size(); ++j ) {
               RowColumnImage rci = (RowColumnImage)rowcolumnImage.elementAt(j);
               if ( rci != null )
                   if ( rci.compareRow( r ) > 0 ) 
                       rci.row--;
           }
    }
    
    /**
     * Rebuilds rowcolumnImage from the tables. Each subdisk and each filtered disk found in
     * disks_tab gives a row, and each of its volumes found in volumes_tab gives a column. Existing
     * entries are reused; missing ones are created and drawn. The list is then replaced, and every
     * kept entry is reset to the default icon.
     */
    public void updateRowColumnImage(VoldVector volumes_tab, VoldVector disks_tab) {
        Object ob = null;
	Vector updatedRowColumnImageVect = new Vector();
	// Does nothing until startTables has assigned tables.
	if (tables == null) return;
	Vector fVolumes = tables.filtered_Volumes;
	Vector fDisks = tables.filtered_Disks;
	Vector subDisks = tables.vSubDisks;
	RowColumnImage rci;
	int rd, cv;
	rd = cv = -1;
	Image defaultIcon = null;
	defaultIcon = (bStatMonitoring ? defaultImage : greenImage);
        /*
	 * This loop handles the case where a subdisk expanded
	 * under a disk.
	 */
	for (int i = 0; i < subDisks.size(); ++i) {
	    VmSubdisk sd = (VmSubdisk) subDisks.elementAt(i);
	    // Subdisks are looked up in disks_tab because expanded subdisk rows sit in that same row
	    // table.
	    if (disks_tab.containsId(sd.getId())) {
	        rd = disks_tab.indexOfId( sd.getId());
	        VmVolume vol = sd.getVolume();
	        if (vol != null)      {
	          cv = volumes_tab.indexOfId( vol.getId());
	          // A volume missing from volumes_tab (index -1) has no column and is skipped.
	          if (cv > -1) {
	              rci = getRowColumnEntry(rd, cv);
	              if (rci == null) {
	                    rci = new RowColumnImage( defaultIcon, rd, cv );
	                    setIconCell(defaultIcon, rd, cv);
	              }
	              updatedRowColumnImageVect.addElement(rci);
	            }
	        }
	    }
	}
		/*
		 * This handles the case for general disks (not expanded)
		 */
	for (int i = 0; i < fDisks.size(); ++i) {
	  VmDisk disk = (VmDisk) fDisks.elementAt(i);
	    if (disks_tab.containsId(disk.getId())) {
	        rd = disks_tab.indexOfId( disk.getId());
	        Vector disk_vols = disk.getVolumesOnDisk();
	        for (int j = 0; j < disk_vols.size(); ++j) {
	            VmVolume vol = (VmVolume) disk_vols.elementAt(j);
	            if (vol != null)      {
	                cv = volumes_tab.indexOfId( vol.getId());
	                if (cv > -1) {
	                    rci = getRowColumnEntry(rd, cv);
	                    if (rci == null) {
	                        rci = new RowColumnImage( defaultIcon, rd, cv );
	                        setIconCell(defaultIcon, rd, cv);
	                    }
	                    updatedRowColumnImageVect.addElement(rci);
	                }
	            }
	        }
	    }
	}
	// Entries not reached by either loop are dropped. For example, if a disk no longer carries a
	// volume, its old cell record disappears here.
	rowcolumnImage.removeAllElements();
		for (int i = 0; i < updatedRowColumnImageVect.size(); ++i) {
	      rci = (RowColumnImage) updatedRowColumnImageVect.elementAt(i);
	      // Every surviving cell is redrawn with the icon for the current monitoring state.
	      rci.setImage(defaultIcon);
	      setIconCell(defaultIcon, rci.row, rci.column);
	      rowcolumnImage.addElement(rci);
	}
    }
    
    /**
     * Linear search returning the first entry at (r, c), or null if none matches.
     */
    public RowColumnImage getRowColumnEntry(int r, int c) {
        for( int i = 0; i < rowcolumnImage.size(); ++i ) {
             RowColumnImage rci = (RowColumnImage)rowcolumnImage.elementAt(i);
             if (rci != null        ) 
                 if ( rci.compareRowColumn( r, c ) ) 
                     return rci;
         }
        return null;
    }
    
    /**
     * Updates the first matching entry only; does nothing when there is no entry.
     */
    public void setRowColumnImage(Image im, int r, int c) {
        for( int i = 0; i < rowcolumnImage.size(); ++i ) {
            RowColumnImage rci = (RowColumnImage)rowcolumnImage.elementAt(i);
            if (rci != null        ) 
                if ( rci.compareRowColumn( r, c ) ) {
                    rci.setImage( im );
                    break;
                }
        }
    }

    public Image getRowColumnImage(int r, int c) {
        for( int i = 0; i < rowcolumnImage.size(); ++i ) {
             RowColumnImage rci = (RowColumnImage)rowcolumnImage.elementAt(i);
             if (rci != null        ) 
                 if ( rci.compareRowColumn( r, c ) ) 
                     return rci.getImage( );
         }
        return null;
    }

    /**
     * Same search as getRowColumnEntry; the only difference is that it answers true or false.
     */
    public boolean isRowColumnImageExist(int r, int c) {
        for( int i = 0; i < rowcolumnImage.size(); ++i ) {
             RowColumnImage rci = (RowColumnImage)rowcolumnImage.elementAt(i);
             if (rci != null        ) 
                 if ( rci.compareRowColumn( r, c ) ) 
                     return true;
         }
        return false;
    }

    /**
     * Draws the blank image instead of removing the cell, so the cell keeps its image cell type.
     */
    public void clearContent(int r, int c) {
        setIconCell(blankImage, r, c);
    }

    private int getFontHeight(Font font) {
        FontMetrics fontMetrics = getFontMetrics( font );
        return( fontMetrics.getHeight() );
    } // getFontHeight
   
    /**
     * Gives one content cell right and bottom lines in the control text colour. Adjacent cells
     * together form the full grid lines.
     */
    public void setContentCellBorders(int r, int c) {
	Color col = SystemColor.controlText;
	synchronized (getTreeLock() ) {
	    synchronized ( VUpdateLock.getVUpdateLock( ) ) { 
		res.clear();
		res.add("cellRightBorderType", "BORDER_LINE");
		res.add("cellBottomBorderType", "BORDER_LINE");
		res.add("cellBottomBorderColor", col);
		res.add("cellRightBorderColor", col);            
		res.add("row", r);
		res.add("column", c);
		res.add("cellType", "IMAGE_CELL");
		setValues(res);
	    }
	}
    }

    /**
     * Renders a column title as a vertical text image using the heading font on the control
     * background.
     */
    private Image getImage(String str) {
        return VImageUtil.createVerticalTextImage(this, str, (Font)vup.get("gridHeadingFont"),
                                        SystemColor.control, SystemColor.controlText);
    } // getImage

    private void changeColumnLabel(int c, String title) {
        deleteColumnLabel(c);
        addColumnLabel(c, title);
    } // changeColumnLabel
    
    /**
     * Inserts at c in both label lists, shifting later labels right, then draws the image into
     * heading row 0. Vector throws if c exceeds the current label count.
     */
    private void addColumnLabel(int c, String title) {
        Image image = getImage(title);
        columnImages.insertElementAt(image, c);
        columnStrings.insertElementAt(title, c);
        setColumnImage(image, c);
    } // addColumnLabel

    private void deleteColumnLabel(int c) {
        columnImages.removeElementAt(c);
        columnStrings.removeElementAt(c);
    } // deleteColumnLabel

    /**
     * Applies cell borders across every column of row r; used when a row is added.
     */
    private void setContentRowBorders(int r) {

      int  colCount = getNumColumns();

      for ( int c = 0; c < colCount; c++)
	setContentCellBorders(r,c);
    }

    /**
     * Applies cell borders down every row of column c; used when a column is added.
     */
    private void setContentColumnBorders(int c) {

      int  rowCount = getNumRows();

      for ( int r = 0; r < rowCount; r++)
	setContentCellBorders(r,c);
    }

    /**
     * Draws a column label in heading row 0, bottom-aligned, with lines on all four sides.
     */
    public synchronized void setColumnImage(Image image, int c) {
        synchronized (getTreeLock() ) {
            synchronized ( VUpdateLock.getVUpdateLock() ) { 
                res.clear();
                res.add("row", 0);
                res.add("rowType", "HEADING");
                res.add("column", c);
		res.add("cellType", "IMAGE_CELL");
                res.add("cellAlignment", "ALIGNMENT_BOTTOM");
		res.add("cellBottomMargin",2);
		res.add("cellTopMargin",0);  
                res.add("cellBackground", SystemColor.control);
                res.add("cellLeftBorderType", "BORDER_LINE");  
                res.add("cellTopBorderType", "BORDER_LINE");    
                res.add("cellBottomBorderType", "BORDER_LINE");  
                res.add("cellRightBorderType", "BORDER_LINE");   
                res.add("cellImage", image);
                setValues(res);
            }
        }
    }

    /**
     * The group argument is ignored.
     */
    public void setContent(int group, int m, int n) {
        setContent(m, n);
    }
    
    public boolean getShowVerticalLines( ) {
	return true;
    }

    public boolean isStatMonitoring() {
      return bStatMonitoring;
    }

    /**
     * Content column whose heading image is currently shown highlighted, or -1 when none is.
     */
    int selectedColumn = -1;

    /**
     * Handles a click on a content cell. Shift keeps earlier grid selections. The highlight moves
     * from the previous column heading to this one. The shared object selection is cleared and
     * nothing is added to it.
     */
    public void selectCell( MlGridEvent event ) {
      
      MouseEvent mouseEvent = (MouseEvent) (event.getOriginalEvent());
      boolean shift = mouseEvent.isShiftDown();
      boolean control = mouseEvent.isControlDown();
      boolean isLeft = (((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) ? false : true);
      
      // clear old selection
      if ( !shift ) {
	deselectAllRows( false );
	deselectAllColumns( false );
      }
      // get all selected columns
      getSelectedColumns( );
      if ( selectedColumn != -1 )
	selectImageHeadingCell( selectedColumn, false, null );
      selection.clearSelection();
      selectRow( event.row, false );
      selectColumn( event.column, false );
      selectedColumn = event.column;
      selectImageHeadingCell( event.column, true, null );
    }

    /**
     * Handles a click on a column heading. event.column counts the two heading columns, so it is
     * shifted by 2: a click at event.column 5 selects content column 3 and the volume from
     * getPropsFromColumn(3).
     */
    public void selectRowHeaderCell(MlGridEvent event) {
      // The top-left corner cell selects nothing.
      if ((event.column == 0) && (event.row == 0))
	return;
      MouseEvent mouseEvent = (MouseEvent) (event.getOriginalEvent());
      boolean shift = mouseEvent.isShiftDown();
      boolean control = mouseEvent.isControlDown();
      boolean isLeft = (((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) ? false : true);

      int c = event.column - 2;

      // clear old selection
      if (!shift) {
          deselectAllColumns(false);
      }
      deselectAllRows( false );
      if ( selectedColumn != -1 )
	selectImageHeadingCell( selectedColumn, false, null );
      selectColumn( c, false );
      selectedColumn = c;
      selectImageHeadingCell( c, true, null );

      VmObject obj = vold_data.getPropsFromColumn(event.column -2);
      // Shift-click adds the volume to the existing object selection instead of replacing it.
      if (!shift) {
          selection.clearSelection();
      }
      selection.addSelection( obj );
    }
    /**
     * Handles a click on a row heading. An event.column of -2 toggles that row between expanded
     * and collapsed using its expanded_rows flag; any other heading column selects the row. Either
     * way, the row's object, if any, is then put into the shared selection.
     */
    public void selectColumnHeaderCell( MlGridEvent  event ) {

      MouseEvent mouseEvent = (MouseEvent) (event.originalEvent);
      boolean shift = mouseEvent.isShiftDown();
      boolean control = mouseEvent.isControlDown();
      boolean isLeft = (((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) ? false : true);

      // clear old selection
      if (!shift)
          deselectAllRows( false );
      deselectAllColumns( false );
      
      if ( selectedColumn != -1 )
	selectImageHeadingCell( selectedColumn, false, null );
      // get all selected columns
      getSelectedColumns( );
      if (event.column == -2) {
        if (!showSubdisks) return;
    	if (( (Boolean)expanded_rows.elementAt(event.row)).booleanValue() ) {
    	    collapseDisk(event.row);
    	}
    	else {
    	    expandDisk( event.row );
    	}
      } else {
          if (selectedColumn >= 0) {
              selectImageHeadingCell( selectedColumn, false, null );
          }
          selectRow( event.row, false );
      }
      VmObject obj = vold_data.getPropsFromRow(event.row);
      if (obj != null) {
          if (!shift) {
              selection.clearSelection();
          }          
          selection.addSelection( obj );
      }
    }
    
    /**
     * Expands every disk row still collapsed. The loop rereads expanded_rows.size() on each pass,
     * so it covers entries added during the loop.
     */
    public void expandAllDisks() {
        boolean exp;
        for (int i = 0; i < expanded_rows.size(); i++) {
            exp =( (Boolean)expanded_rows.elementAt(i)).booleanValue();
            if (vold_data.isADisk(i) && !exp)
		expandDisk(i);
        }
    }

    /**
     * Goes ahead only when vold_data.isDiskExpanded(r) returns true. The down arrow is drawn
     * before vold_data.expandDisk runs, but the flag turns true only if it reports success.
     */
    private void expandDisk( int r )    {
	
      if (!vold_data.isDiskExpanded(r) ) return;
      setHeaderIconCell(downArrow, r, 0);	
      boolean okToExpand = vold_data.expandDisk(r);
      if (okToExpand) 
          expanded_rows.setElementAt(new Boolean(true), r);
	
    } // expandDisk
    
    /**
     * Collapses every disk row whose flag is true, checking the flag of each index in turn.
     */
    public void collapseAllDisks() {
	    boolean exp;	
	    for (int i = 0; i < expanded_rows.size(); i++) {
	        exp =( (Boolean)expanded_rows.elementAt(i)).booleanValue();
		if (vold_data.isADisk(i) && exp)
		    collapseDisk(i);
	    }
    }

    /**
     * Draws the right arrow first; the flag turns false only if vold_data.collapseDisk reports
     * success.
     */
    private void collapseDisk( int r ) {
      
      setHeaderIconCell(rightArrow, r, 0);
      boolean okToCollapse = vold_data.collapseDisk(r);
      if (okToCollapse) 
          expanded_rows.setElementAt(new Boolean(false), r);
    } // collapseDisk

    /**
     * Recolours a column label by filtering the image stored in columnImages and showing the
     * result. The stored image is never replaced, so repeated select and deselect do not build on
     * each other. Columns with no label, or a null image, are left as they are.
     */
    private void selectImageHeadingCell( int column, boolean select, Color background) {
        if (column >= columnImages.size()) return;
        Color bk = null;
        if (background == null)
            bk = SystemColor.window;
        else bk = background;
        Color fg = SystemColor.controlText;
        VColorSubstituteFilter filter = new VColorSubstituteFilter();
        if (select)
            filter.setSubstituteColor(fg, bk); // (the fg becomes the 'bg' color')
        else
            filter.setSubstituteColor(bk, fg);
        
        Image image = (Image) columnImages.elementAt(column);
        if (image == null ) return;
         image = createImage(new FilteredImageSource(image.getSource(), filter));
        setColumnImage(image, column);
        image = null;
    } // selectImageHeadingCell
    
    /**
     * Shows the popup on mouse press on platforms where press is the popup trigger.
     */
    protected void mouse3Down( MouseEvent mouseEvent ) {
      if (mouseEvent.isPopupTrigger( ))
	doPopup( mouseEvent );
    } // mouse3Down
    
    /**
     * Covers platforms where the popup trigger comes on release; non-right-button releases are
     * ignored.
     */
    public void mouseReleased(MouseEvent mouseEvent) {
	if (((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK)) return;	
      if (mouseEvent.isPopupTrigger())
	doPopup(mouseEvent);
    }
    
    /**
     * Maps the click to a cell. A row heading selects that row and its object, and clears any
     * column highlight. A column heading selects and highlights that column and its object.
     * Content cells and the corner show no menu.
     */
    private void doPopup(MouseEvent mouseEvent) {

      MlGridPos cell = XYToRowColumn(mouseEvent.getX(), mouseEvent.getY( ));
      if (cell == null)
	return;

      // get the object at the given grid position, then figure out
      // what operations are appropriate.

      VmObject obj = null;

      // region type 0 is the heading region
      if (cell.columnType == 0 && cell.rowType != 0) {
        obj = vold_data.getPropsFromRow(cell.row);
        int r = cell.row;
        deselectAllRows( false );
        deselectAllColumns( false );
        if (selectedColumn > -1 ) 
            selectImageHeadingCell( selectedColumn, false, null );        
        selectedColumn = -1;
        selectRow( r, false );
      } else if (cell.rowType == 0 && cell.columnType != 0) {
        obj = vold_data.getPropsFromColumn(cell.column);
        int c = cell.column;
        deselectAllRows( false );
        deselectAllColumns( false );
        if (selectedColumn > -1 )
	    selectImageHeadingCell( selectedColumn, false, null );
        selectColumn( c, false );
        selectedColumn = c;
        selectImageHeadingCell( selectedColumn, true, null );
      } else return;

      if ( obj == null ) return;
      selection.clearSelection();
      selection.addSelection( obj );
      
      int x = mouseEvent.getX( );
      int y = mouseEvent.getY( );
      // The selection holds only the object just added, so element 0 is that object.
      JPopupMenu popupMenu = getCustomizedPopupMenu ((IData)selection.getSelectionIdataVector().elementAt(0));
      Point p = MenuUtility.getDesiredPopupMenuLocation(mouseEvent, popupMenu);	
      popupMenu.show(this, p.x, p.y);
    } // doPopup

    /**
     * Builds a popup from the data object's client extension menu handler, if there is one. Any
     * exception from that step is only logged when Bug.DEBUGWARN is set, and the menu is still
     * built. A separator goes in only when more than one item exists. A Properties item is always
     * added last.
     */
    protected JPopupMenu getCustomizedPopupMenu( IData dataObj ) {
	 Integrator instr = Integrator.getInstance();
	 JPopupMenu popupMenu = new JPopupMenu();
	 
	 try {
	     IClientExtension cex = instr.getClientExtension(dataObj);
	     if ( cex != null ) {
		 IMenuCustomizer menuHandler = cex.getMenuHandler(dataObj);
		 if ( menuHandler != null )
		     menuHandler.updatePopupMenu(dataObj,popupMenu);
	     }
	 } catch (Exception ex) {
	     if (Bug.DEBUGWARN) {
		 Bug.warn("Error updating object menu");
		 Bug.stackTrace(ex);
	     }
	 }
	 if (popupMenu.getComponentCount( ) > 1)
	     popupMenu.addSeparator();
	 JMenuItem menuItem = new JMenuItem(Actions.getPropertyAction(dataObj));
	 menuItem.setEnabled(true);
	 menuItem.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
	 popupMenu.add(menuItem);
	 return popupMenu;
    }

    public void actionPerformed(ActionEvent evt) {
      VGuiUtil.getVFrameParent(this).setWaitCursor(true);
      Object o = evt.getSource();
    }

    private void updateColor() {

        // save the old bg and fg colors so we can substitute them
        // with the new ones...

        Color old_bg = background;
        Color old_fg = foreground;
        Color new_bg = SystemColor.control;
        background = old_bg;
        Color content_bg = SystemColor.window;
        Color new_fg = SystemColor.controlText;
        foreground = new_fg;
       
        // get the substitution filter
        VColorSubstituteFilter filter = new VColorSubstituteFilter();
        
        // for all the images in the table
        int colCount = getNumColumns();
        if (!old_bg.equals(new_bg)) {
            filter.setSubstituteColor(old_bg, new_bg);
            for (int i = 0; i < colCount; ++i) {
                Image image = (Image) columnImages.elementAt(i);
                Image newImage = createImage(new FilteredImageSource(image.getSource(), filter));
                columnImages.setElementAt(newImage, i);
            }
        }

        if (!old_fg.equals(new_fg)) {
            filter.setSubstituteColor(old_fg, new_fg);
            for (int i = 0; i < colCount; ++i) {
                Image image = (Image) columnImages.elementAt(i);
                Image newImage = createImage(new FilteredImageSource(image.getSource(), filter));
                columnImages.setElementAt(newImage, i);
            }
        }
        
        // swap the new colors in
        setBackground(new_bg);
        _hsb.setBackground(new_bg);
        _vsb.setBackground(new_bg);
        
        // swap the colors in the matrix also
        
        res.clear();
        res.add("rowType", "CONTENT");
        res.add("blankBackground", content_bg);
        res.add("cellBackground", content_bg);
        res.add("cellForeground", new_fg);
        setValues(res);
        res.add("cellDefaults", true);
        setValues(res);
        
        res.clear();
        res.add("rowType", "HEADING");
        res.add("cellBackground", new_bg);
        res.add("cellForeground", new_fg);
        res.add("topShadowColor", new_bg.darker( ));
        res.add("bottomShadowColor", new_bg.darker( ));
        setValues(res);
        res.add("rowDefaults", true);
        setValues(res);
        
        res.clear();
        res.add("columnType", "HEADING");
        res.add("rowType", "HEADING");
        res.add("cellBackground", new_bg);
        res.add("cellForeground", new_fg);
        res.add("topShadowColor", new_bg.darker( ));
        res.add("bottomShadowColor", new_bg.darker( ));
        setValues(res);
        res.add("columnDefaults", true);
        setValues(res);
        
        res.clear();
        res.add("columnType", "HEADING");
        res.add("cellBackground", new_bg);
        res.add("cellForeground", new_fg);
        res.add("topShadowColor", new_bg.darker( ));
        res.add("bottomShadowColor", new_bg.darker( ));
        setValues(res);
        res.add("columnDefaults", true);
        setValues(res);
        
        validate();
    } // updateColor
    
    private void updateFont(String pref, Font value) {
        res.clear(); // update content cells
        res.add("cellFont", (Font) vup.get("userFont"));
        setValues(res);
        res.add("cellDefaults", true);
        setValues(res);
        
        res.clear(); // update heading cells
        res.add("rowType", "HEADING");
        res.add("cellFont", (Font) vup.get("gridHeadingFont"));
        setValues(res);
        validate();
    } // updateFont
    
    /**
     * Clears column titles, cleans up and drops the tables, and releases the data, selection and
     * menu. Call it only when the grid is being discarded, since the mouse handlers read vold_data
     * and selection.
     */
    public void cleanup( ) { 
      
      if ( columnStrings != null ) columnStrings.removeAllElements( );
      if ( selection != null )   selection = null;
      if ( tables != null ) {
	tables.cleanup( );
	tables = null;
      }
      
      vold_data = null;
      
      action_menu = null;

    } // cleanup
}
