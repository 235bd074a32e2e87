/*
 * Shows DescriptionInterface objects in a single-selection list in which the selected row grows to
 * show its description under its name. setDescriptionObjects stores the objects and refills the
 * model. getSelectedValue maps the selected row back to a stored object by comparing its toString
 * with getListDisplayName. The growth depends on ExpandOnSelectList taking each row's height from
 * the renderer, and DescriptionCellRenderer returns a taller name-and-text panel for a selected
 * row that has a non-blank description.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.DescriptionInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class ExpandOnSelectListPanel extends VPanel {
    
    private AllocatorResource bundle =
	AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
    /**
     * Never null after construction, since a null argument is replaced by an empty list.
     */
    private ArrayList		descrObjects;

    // user interface components
    
    private VLabel		listLabel;
    /**
     * Built as an ExpandOnSelectList over a DefaultListModel, which the methods here cast its
     * model to.
     */
    private VList		list;
    private VLabel		descrLabel;
    private VTextArea		descrArea;

    public ExpandOnSelectListPanel() {
	this(null);
    }

    public ExpandOnSelectListPanel(ArrayList descrObjects) {
	super();
	// init must run first, because setDescriptionObjects fills the list that init creates.
	init();
	setDescriptionObjects(descrObjects);
    }
    
    private void init() {
	setLayout(new BorderLayout());
	add(getListPanel(), BorderLayout.CENTER);
    }
    
    private VPanel getListPanel() {
	VPanel p = new VPanel(new BorderLayout());
	
	listLabel = new VLabel();
	list = new ExpandOnSelectList(new DefaultListModel());
	list.setCellRenderer(new DescriptionCellRenderer(this));
	list.setLayoutOrientation(JList.VERTICAL); // default
	// JList ignores an index at or past the model size, so on the empty model this selects
	// nothing; setFocus picks a row once rows exist.
	list.setSelectedIndex(0);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	VScrollPane listScrollPane = new VScrollPane(list);

	p.add(listLabel, BorderLayout.NORTH);
	p.add(listScrollPane, BorderLayout.CENTER);

	return p;
    }

    /**
     * Linear search that returns the first object whose display name equals name, or null if none
     * matches, so among duplicate names the first one wins.
     */
    public DescriptionInterface getDescriptionInterface(String name) {
	DescriptionInterface desc = null;

	Iterator it = descrObjects.iterator();

	while(it.hasNext()) {
	    DescriptionInterface di = (DescriptionInterface)it.next();
	    if(di.getListDisplayName().equals(name)) {
		desc = di;
		break;
	    }
	}

	return desc;
    }
    
    /**
     * set the label titles for the list.
     */
    public void setListLabelTitle(String labelTitle) {
	listLabel.setText(labelTitle);
    }
    
    /**
     * initialize the ListPanel with this new list of DescriptionInterface
     * objects.
     */
    public void setDescriptionObjects(ArrayList descrObjects) {
	if(descrObjects != null) {
	    // Keeps the caller's list itself, so later changes to it affect getDescriptionInterface
	    // but not the shown rows until this method is called again.
	    this.descrObjects = descrObjects;
	} else {
	    this.descrObjects = new ArrayList();
	}
	
	DefaultListModel model = (DefaultListModel)list.getModel();
	// Rows are rebuilt from scratch in the list's iteration order.
	model.removeAllElements();

	Iterator it = this.descrObjects.iterator();

	while(it.hasNext()) {
	    DescriptionInterface di = (DescriptionInterface)it.next();
	    model.addElement(di);
	}
    }
    
    /**
     * Returns the selected item
     */
    public Object getSelectedValue() {
	// Null when nothing is selected or when no stored object's display name matches the selected
	// value's toString.
	DescriptionInterface val = null;
	
	Object listVal = list.getSelectedValue();
	if(listVal != null) {
	    val = getDescriptionInterface(listVal.toString());
	}

	return (val);
    }
    
    /**
     * Sets the delegate that is used to paint each cell in the list.
     */
    public void setCellRenderer(ListCellRenderer aCellRenderer) {
	// Replacing the DescriptionCellRenderer also removes the expanded description rows.
	list.setCellRenderer(aCellRenderer);
    }
    
    /** 
     * resets the focus to the list
     */
    public void setFocus() {
	DefaultListModel model = (DefaultListModel)list.getModel();

	// On an empty list only focus is requested. Example: with 3 rows and a selection of -1 or 5,
	// row 0 is selected, and a valid index such as 2 is selected again as is.
	if(model.getSize() > 0) {
	    int index = list.getSelectedIndex();
	    // if the selected index is beyond the size of the list
	    // set it to 0.
	    if(index == -1 || index >= model.getSize()) {
		index = 0;
	    }
	    list.setSelectedIndex(index); // selection cleared, so reselect
	}
	
	list.requestFocus();
    }
    
    /** 
     * nested class to render the component cell.
     */
    public static class DescriptionCellRenderer extends DefaultListCellRenderer {
	/**
	 * Returned for an expanded row, with the name on top and the description below it.
	 */
	private VPanel	selPanel;
	private VLabel	nameLabel;
	private VPanel	descPanel;
	/**
	 * Sits at the left edge of the description and takes the selection colors.
	 */
	private VPanel	emptyPanel;
	private VTextArea selTxtArea;
	private Border          noBorder;
	private final ExpandOnSelectListPanel outerPanel;

	DescriptionCellRenderer(ExpandOnSelectListPanel outerPanel) {
	    this.outerPanel = outerPanel;
	    selPanel = new VPanel(new BorderLayout());
	    selPanel.setOpaque(true);

	    descPanel = new VPanel(new BorderLayout());

	    nameLabel = new VLabel();
	    nameLabel.setOpaque(true); 
	    nameLabel.setBorder(VBorderFactory.createEmptyBorder(6, 1, 1, 1));
	    
	    emptyPanel = new VPanel();
	    emptyPanel.setOpaque(true);

	    // At least three rows tall and wrapping at word boundaries, which sets the height of an
	    // expanded row.
	    selTxtArea = new VTextArea(3, 20);
	    selTxtArea.setOpaque(true); 
	    selTxtArea.setLineWrap(true);
	    selTxtArea.setWrapStyleWord(true);
	    selTxtArea.setEditable(false);
	    selTxtArea.setFont(AllocatorHelper.getLabelFont());

            nameLabel.setLabelFor(selTxtArea);

	    this.setOpaque(true);

	    descPanel.add(emptyPanel, BorderLayout.WEST);
	    descPanel.add(selTxtArea, BorderLayout.CENTER);

	    selPanel.add(nameLabel, BorderLayout.NORTH);
	    selPanel.add(descPanel, BorderLayout.CENTER);

	    noBorder = VBorderFactory.createEmptyBorder(1, 1, 1,1);
	}

	public Component getListCellRendererComponent(JList list,
						      Object value, 
						      int index, 
						      boolean isSelected, 
						      boolean cellHasFocus) 
	{
	    // A description counts as missing when it is null, empty or only whitespace; a null value
	    // draws an empty row that never expands.
	    boolean descRequired = true;
	    String listName = new String();
	    String listDesc = new String();

	    DescriptionInterface opt = (DescriptionInterface)value;
	    if(opt != null) {
		listName = opt.getListDisplayName();
		listDesc = opt.getDescription();

		if(listDesc == null || listDesc.trim().equals("")) {
		    descRequired = false;
		}
	    }

	    // Only a selected row with a description gets the taller selPanel, and every other row
	    // reuses this label, so a row's height changes when it is selected.
	    if(isSelected && descRequired) {
		emptyPanel.setBackground(list.getSelectionBackground());
		emptyPanel.setForeground(list.getSelectionForeground());

		nameLabel.setBackground(list.getSelectionBackground());
		nameLabel.setForeground(list.getSelectionForeground());
		selTxtArea.setBackground(list.getSelectionBackground());
		selTxtArea.setForeground(list.getSelectionForeground());
                nameLabel.setText(listName);
		selTxtArea.setText(listDesc + "\n");

		if(cellHasFocus) {
		    selPanel.setBorder(UIManager.getBorder(
			   "List.focusCellHighlightBorder"));
		} else {
		    selPanel.setBorder(noBorder);
		}

		return selPanel;
	    } else {
		// A selected item without a description is drawn in the selection colors.
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		setText(listName);
				
		if(cellHasFocus) {
		    setBorder(UIManager.getBorder(
		        "List.focusCellHighlightBorder"));
		} else {
		    setBorder(noBorder);
		}

		return this;
	    }
	    
	}
    }
}
