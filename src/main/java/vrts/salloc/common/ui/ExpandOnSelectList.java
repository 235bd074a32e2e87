package vrts.salloc.common.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.plaf.basic.BasicListUI;

import vrts.common.ui.VList;

/**
 * A list whose rows are as tall as the renderer makes them, so a row can grow when it is selected.
 */
public class ExpandOnSelectList
    		extends VList {
    
    ExpandOnSelectList() {
	super();
	// Set after super() so this UI replaces the one the superclass constructor installed.
	setUI(new ExpandOnSelectListUI(this));
    }
    
    /**
     * Constructs a list that displays the items in the
     * specified array.
     * <p>
     * @param listData  an array of <code>Object</code>s containing the items to 
     * displayed in the list
     */
    ExpandOnSelectList(Object[] listData) {
	super(listData);
	setUI(new ExpandOnSelectListUI(this));
    }
    
    /**
     * Constructs a list that displays the elements in 
     * the specified vector.
     * <p>
     * @param listData  a vector containing the data of the list.
     */
    ExpandOnSelectList(Vector listData) {
	super(listData);
	setUI(new ExpandOnSelectListUI(this));
    }
    
    /**
     * Constructs a list that displays the elements in
     * the specified model.
     * <p>
     * @param dataModel  a reference to a <code>ListModel</code>
     * that provides the list's data
     */
    ExpandOnSelectList(ListModel dataModel) {
	super(dataModel);
	setUI(new ExpandOnSelectListUI(this));
    }
    
    /**
     * The UI for this component; row heights follow the renderer's
     * preferred size, so a selected row can expand.
     */
    static class ExpandOnSelectListUI  extends BasicListUI{
	private final ExpandOnSelectList	expandList;
	
	ExpandOnSelectListUI(ExpandOnSelectList expandList) {
	    this.expandList = expandList;
	}
	
	protected int getRowHeight(int row) {
	    // Growing the cache discards earlier heights. Each call re-renders the row with focus
	    // false and stores only that row's height.
	    if (cellHeights == null || cellHeights.length <= row) {
		cellHeights = new int[row + 1];
	    }
	    
	    Object object = list.getModel().getElementAt(row);
	    boolean isSelected = list.getSelectionModel().isSelectedIndex(row);
	    Component comp = list.getCellRenderer().
		getListCellRendererComponent(list,object,row,isSelected,false);
	    Dimension rendererPrefSize =  comp.getPreferredSize();
	    cellHeights[row] = rendererPrefSize.height;
	    return cellHeights[row];
	}
    } // class ExpandOnSelectListUI
    
}
