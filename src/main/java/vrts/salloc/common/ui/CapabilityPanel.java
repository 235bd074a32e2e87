package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import vrts.common.ui.VButton;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.ui.event.CapabilitySelectionEvent;
import vrts.salloc.common.ui.event.CapabilitySelectionListener;
import vrts.salloc.common.ui.event.TemplateSelectionEvent;
import vrts.salloc.common.ui.event.TemplateSelectionListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.common.ui.wizard.AllocatorAction;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 *  This is the panel which displays Capabilities included in a
 *  particular Template in a hierarchial format.  The text on each
 *  button comes from the DisplayName field of the Capability object.
 */
public class CapabilityPanel extends VPanel  {


    /**
     * Localized strings for the capability button tooltips.
     */
    private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
   /**
    *  The treemodel which holds the user objects(Capabilities).
    */
    private DefaultTreeModel tModel;
    /**
     *  The panel to hold all buttons.
     */
    private TablePanel mPanel;
    /**
     *  Map to hold capability-button relationship.
     */
    private HashMap btnMap;
    /**
     *  Currently selected capability.
     */
    private Capability selCap;
    /**
     *  Color used to show/paint a selected capability.
     */
    private Color selColor;
    /**
     *  Color used to show/paint an unselected capability.
     */
    private Color nonSelColor;
    /**
     *  The VscrollPane to hold the whole panel.
     */
    private VScrollPane scrollPane;
    /**
     *  List for registering selection changed listeners.
     */
    private EventListenerList listenerList;
    /**
     *  A table to hold (Capability->CapabilityName) pairs.
     */
    private HashMap capNameMap;
    /**
     *  Icons set on the root node's action when no capability / a
     *  capability is selected.
     */
    private Icon capIcon;
    private Icon selCapIcon;
   
    private AllocatorWizardPage capPage;
    private VButton advButton;
    
    /**
     *  ArrayList to hold all capability buttons.
     */
    private ArrayList buttons;
    

    /**
     *  Constructor of CapabilityPanel.
     */
    public CapabilityPanel(DefaultTreeModel tm, AllocatorWizardPage ap, Icon icon, Icon selIcon) {

        // The model's root must be a CapabilityTreeNode whose user data is a Capability; every
        // method here casts it that way.
        tModel = tm;
        capPage = ap;
        capIcon = icon;
        selCapIcon = selIcon;
	listenerList = new EventListenerList();
	selColor = new Color(255,255,190);
	nonSelColor = new Color(222,222,222);
	capNameMap = new HashMap();
	// Must run before addComponents: it fills capNameMap, and each button is added under the name
	// stored there as its layout constraint.
	StringBuffer strBuf = buildHtmlString();
	// The layout is fixed when the panel is built, so nodes added to the model later get no cell
	// and no button.
	AllocatorLayout layout = new AllocatorLayout(strBuf.toString());
	mPanel = new TablePanel(this);
	mPanel.setLayout(layout);
	addComponents();
	setLayout(new BorderLayout());
	scrollPane = new VScrollPane(mPanel);
	add(scrollPane, BorderLayout.CENTER);
	// This is only the preferred size; the scroll pane handles trees larger than 150 by 200.
	setPreferredSize(new Dimension(150, 200));
    }

    /**
     *  This method format a String used in the LayoutManager of 
     *  mPanel. The constraints are in the form of a html String.
     */
    private StringBuffer buildHtmlString(){
	// The outer table has one row and two columns: the root button on the right of the first cell,
	// and the nested child tables in the second.
	StringBuffer strB = new StringBuffer();
	CapabilityTreeNode root = (CapabilityTreeNode) tModel.getRoot();
	Capability cap = (Capability) root.getUserData();
	String name = cap.getCapabilityName();
	// The root's name goes into the map first, so a child with the same name gets a suffix and the
	// root never does.
	capNameMap.put(cap,name);
	strB.append("<table hgap=20 vgap=10 rows=1 cols=2 horz=MAX vert=MAX").
	    append(" hpad=10 vpad=10>");
	strB.append("<tr>").append("<td horz=RIGHT component=\"").append(name).
	    append("\"><td>");
	buildHtmlTable(strB, root);
	strB.append("</table>");
	return strB;
    }

    /**
     *  This method is called recursively to construct HTML strings.
     */
    private void buildHtmlTable(StringBuffer strB, CapabilityTreeNode node) {
	// Each level becomes a two-column table with one row per child: the child's button, then that
	// child's own nested table.
	ArrayList childList = node.getChildNodeList();
	int childCount = childList.size();
	// A leaf adds no nested table, so its second cell stays empty.
	if (childCount == 0){
	    return;
	}
	strB.append("<table cols=2 rows=").append(childCount).append(">");
	for (int i=0; i < childCount; i++){
	    strB.append("<tr>");
	    CapabilityTreeNode cNode = (CapabilityTreeNode) childList.get(i);
	    Capability cap = (Capability) cNode.getUserData();
	    String name = cap.getCapabilityName();
	    // Component names must be unique for the layout. A repeated name gets "#" plus the
	    // extended capability list appended, so "Mirror" might become "Mirror#" followed by that
	    // list.
	    if (capNameMap.containsValue(name)) {
		name = new StringBuffer().append(name).append("#").
		    append(cap.getExtendedCapabilityList()).toString();
	    }
	    // The key is the Capability, so btnMap and capNameMap both map each capability to its own
	    // entry.
	    capNameMap.put(cap,name);
	    strB.append("<td component=\"").append(name).append("\"> <td >");
	    buildHtmlTable(strB, cNode);
	}
	strB.append("</table>");
    }

    /** 
     *  This method add all Capability buttons and template button into 
     *  this panel.
     */
    private void addComponents(){
	CapabilityTreeNode root = (CapabilityTreeNode) tModel.getRoot();
	btnMap = new HashMap();
	buttons = new ArrayList();
	addComponentsOfEachNode(root);
	// Buttons were added in depth-first order, parent before children, and tab order follows that
	// same order.
	setKeyboardNavigationPath();
    }

    /**
     *  This method is called recursively to add components of each
     *  tree node to this panel.
     */
    private void addComponentsOfEachNode(CapabilityTreeNode node) {
	Capability cap = (Capability) node.getUserData();
	String compName = capNameMap.get(cap).toString();
	VButton btn = new VButton(cap.getDisplayName());
	if (cap.isIsImplemented()){
	    btn.setToolTipText(bundle.getString("SELECT_CAPABILTIY_TOOLTIP"));
	}else{
	    btn.setToolTipText(bundle.getString("NON_SELECT_CAPABILTIY_TOOLTIP"));
	    btn.setEnabled(false);
	}
	btn.setBorder(new VThinBevelBorder(0));
	btn.setBackground(nonSelColor);
	// compName must match a component name in the layout string built in buildHtmlString.
	mPanel.add(btn,compName);
	btn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){
		    // Keep the previous selection so the event can report both old and new values.
		    Capability tempCap = selCap;
		    VButton btn = (VButton) e.getSource();
		    Set selectSet = btnMap.keySet();
                    // Every button is reset first; only the clicked one is highlighted again
                    // below.
                    boolean deselected = false;

		    for (Iterator iterator = selectSet.iterator(); iterator.hasNext();) {
			    Capability cap = (Capability) iterator.next();
			    VButton tempBtn = (VButton) btnMap.get(cap);
			    tempBtn.setBorder(new VThinBevelBorder(0));
			    tempBtn.setBackground(nonSelColor);
			    if (tempBtn.equals(btn)) {
                                // Clicking the capability that is already selected clears the
                                // selection instead of selecting it again.
                                if (cap.equals(selCap)) {
                                    // Clicking the selected capability again deselects it
                                    deselected = true;
                                    selCap = null;
//
//  Change the icon of the root node's action to the no selection icon
//
                                    String s = ((DefaultMutableTreeNode) tModel.getRoot()).getUserObject().toString();
                                    ((AllocatorAction)capPage.getAction(s)).setIcon(capIcon);

                                    fireSelectionChanged(new CapabilitySelectionEvent(CapabilityPanel.this, tempCap, selCap));
                                    // Keep looping so the rest of the buttons are still reset.
                                    continue;
                                }
				selCap = cap;
			    }
			}
		    // After the loop, selCap holds the clicked capability, because every clicked button is
		    // also in btnMap.
		    if (!deselected) {
                        // Buttons for capabilities that are not implemented are disabled, so this
                        // normally holds. If it does not, no highlight is shown and no event is
                        // fired.
                        if (selCap.isIsImplemented()) {
                            btn.setBorder(new VThinBevelBorder(1));
                            btn.setBackground(selColor);
                            capPage.setDescriptionText(selCap.getCapabilityDescription());
  //
  //  Change the icon of the root node's action to the selection icon
  //
                            String s = ((DefaultMutableTreeNode) tModel.getRoot()).getUserObject().toString();
                            ((AllocatorAction)capPage.getAction(s)).setIcon(selCapIcon);
                          
                            fireSelectionChanged(new CapabilitySelectionEvent(CapabilityPanel.this, tempCap, selCap));
                        }
		    }
		}
	    });
	// Both drawLines and the click handler look buttons up in this map, so every node must get an
	// entry.
	btnMap.put(node.getUserData(),btn);
	buttons.add(btn);
	ArrayList childList = node.getChildNodeList();
	int childCount = childList.size();
	for (int i=0; i < childCount; i++){
	    CapabilityTreeNode cNode = (CapabilityTreeNode) childList.get(i);
	    addComponentsOfEachNode(cNode);
	}
    }

    /**
     *  Set keyboard navigation path.
     */
    private void setKeyboardNavigationPath(){
	int size = buttons.size();
	for (int i=0; i < size; i++){
	    VButton btn = (VButton)buttons.get(i);
	    if (i < size-1){
		btn.setNextFocusableComponent((VButton)buttons.get(i+1));
	    }else{
		// The last button passes focus back to the wizard page.
		btn.setNextFocusableComponent(capPage);
	    }
	}
    }

    /**
     *  Returns true if the node's Capability has a button in this panel
     *  and differs (by capability name) from the currently selected one.
     */
    public boolean differentCapabilitySelected(CapabilityTreeNode cNode){
	Capability cap = (Capability) cNode.getUserData();
	VButton btn = (VButton) btnMap.get(cap);
	if (btn == null){
	    return false;
	}else if (selCap == null){
	    return true;
	}else if (!(selCap.getCapabilityName().equals(cap.getCapabilityName()))){
	    return true;
	}else{
	    return false;
	}
    }

    /**
     *  Selects the node's Capability and, if it is implemented,
     *  highlights its button and shows its description.
     */
    public void setSelectedCapability(CapabilityTreeNode cNode){
	Capability cap = (Capability) cNode.getUserData();
	VButton btn = (VButton)btnMap.get(cap);
	if (btn == null){
	    return;
	}
	// Unlike the click handler, this changes the selection without firing a selection event.
	selCap = cap;
	Collection btnCollect = btnMap.values();
	Iterator btnItor = btnCollect.iterator();

	for(;btnItor.hasNext();){
	    VButton tempBtn = (VButton) btnItor.next();
	    tempBtn.setBorder(new VThinBevelBorder(0));
	    tempBtn.setBackground(nonSelColor);
	}
	if (selCap.isIsImplemented()){
	    btn.setBorder(new VThinBevelBorder(1));
	    btn.setBackground(selColor);
	    // Get Description from the selected treeNode
	    String description = cap.getCapabilityDescription();
	    capPage.setDescriptionText(description);
//
//  Change the icon of the root node's action
//
	   String s = ((DefaultMutableTreeNode) tModel.getRoot()).getUserObject().toString();
	   ((AllocatorAction)capPage.getAction(s)).setIcon(selCapIcon);
       }
    }

    /**
     * Clears the selection only when cNode holds the currently selected capability; otherwise
     * nothing changes. No event is fired.
     */
    public void deselectCapability(CapabilityTreeNode cNode){
	Capability cap = (Capability) cNode.getUserData();
	VButton btn = (VButton)btnMap.get(cap);
	if (btn == null){
	    return;
	} else if (selCap == null){
            return;
        } else if (selCap.equals(cap)) {
            btn.setBorder(new VThinBevelBorder(0));
            btn.setBackground(nonSelColor);
            selCap = null;
	    String s = ((DefaultMutableTreeNode) tModel.getRoot()).getUserObject().toString();
	    ((AllocatorAction)capPage.getAction(s)).setIcon(capIcon);
        }
    }

    public Capability getSelectedCapability(){
	return selCap;
    }
    
    /**
     * Resets every button and clears the selection without firing an event. The action is looked
     * up by the root's display name here, and by toString() elsewhere.
     */
    public void deSelectCapabilities(){
        Collection btnCollect = btnMap.values();
        Iterator btnItor = btnCollect.iterator();

        for(;btnItor.hasNext();){
           VButton tempBtn = (VButton) btnItor.next();
           tempBtn.setBorder(new VThinBevelBorder(0));
           tempBtn.setBackground(nonSelColor);
        }
        selCap = null;
        Capability cap = (Capability) ((DefaultMutableTreeNode) tModel.getRoot()).getUserObject();
        String s = cap.getDisplayName();
//  Change the icon of the root node's action to the no selection icon
        ((AllocatorAction)capPage.getAction(s)).setIcon(capIcon);
    }


    public TreeModel getModel(){
	return tModel;
    }

    /**
     *  Add a capability selection listener to this panel.
     */
    public void addCapabilitySelectionListener(CapabilitySelectionListener listener){
	listenerList.add(CapabilitySelectionListener.class, listener);
    }
    
    /**
     *  Remove a capability selection listener from this panel.
     */
    public void removeCapabilitySelectionListener(CapabilitySelectionListener listener){
	listenerList.remove(CapabilitySelectionListener.class, listener);
    }
    /**
     *  Add a template selection listener to this panel.
     */
    public void addTemplateSelectionListener(TemplateSelectionListener listener){
	listenerList.add(TemplateSelectionListener.class, listener);
    }
    
    /**
     *  Remove a template selection listener from this panel.
     */
    public void removeTemplateSelectionListener(TemplateSelectionListener listener){
	listenerList.remove(TemplateSelectionListener.class, listener);
    }
    /**
     *  fireSelectionChange to all selectionListener registered.
     */
    private void fireSelectionChanged(CapabilitySelectionEvent cse){
	Object[] listeners = listenerList.getListenerList();
	// The listener list stores (class, listener) pairs, so the loop steps by 2 and walks
	// backwards. Listeners added last are notified first.
	for (int i = listeners.length-2; i>=0; i-=2) {
	    if (listeners[i] == CapabilitySelectionListener.class) {
		((CapabilitySelectionListener)listeners[i+1]).selectionChanged(cse);
	    }
	}
    }

    private void fireTemplateSelectionChanged(TemplateSelectionEvent tse){
	Object[] listeners = listenerList.getListenerList();
	for (int i = listeners.length-2; i>=0; i-=2) {
	    if (listeners[i] == TemplateSelectionListener.class) {
		((TemplateSelectionListener)listeners[i+1]).templateSelectionChanged(tse);
	    }
	}
    }
    
    /**
     * Loads a class by name and turns a missing class into an error instead of a checked
     * exception.
     */
    static Class class$(String className){
	try{
	    return Class.forName(className);
	} catch(ClassNotFoundException e){
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    static class TablePanel extends VPanel {
	private final CapabilityPanel owner;
	TablePanel(CapabilityPanel panel){
	    super();
	    owner = panel;
	}

	/**
	 *  paint all lines in the panel after all components are painted.
	 */
	public void paint(Graphics g){
	    // The lines are drawn after the buttons so they sit on top of them.
	    super.paint(g);
	    CapabilityTreeNode root = (CapabilityTreeNode) owner.tModel.getRoot();
	    g.setColor(Color.black);
	    drawLines(root,g);
	}

	private void drawLines(CapabilityTreeNode node, Graphics g){
	    VButton component = (VButton) owner.btnMap.get(node.getUserData());
	    Point point = component.getLocation();
	    Dimension dimension = component.getSize();
	    // The connector starts at the parent's right edge, at half its height. For a button at
	    // (20,30) of size 80x20, it starts at (100,40), and the vertical trunk is at x=110.
	    int locX = point.x + dimension.width;
	    int locY = point.y + dimension.height / 2;
	    ArrayList childList = node.getChildNodeList();
	    int childCount = childList.size();
	    if (childCount > 0){
		CapabilityTreeNode firstNode = (CapabilityTreeNode) childList.get(0);
		
		CapabilityTreeNode endNode = (CapabilityTreeNode) childList.get(childCount-1);
		VButton firstComp = (VButton) owner.btnMap.get(firstNode.getUserData());
		Point firstPoint = firstComp.getLocation();
		Dimension firstDim = firstComp.getSize();
		VButton endComp = (VButton) owner.btnMap.get(endNode.getUserData());
		Point endPoint = endComp.getLocation();
		Dimension endDim = endComp.getSize();
		int desX = locX + 10;
		// The vertical trunk runs from the middle of the first child to the middle of the last
		// child.
		int y1 = firstPoint.y + (firstDim.height/2);
		int y2 = endPoint.y + (endDim.height/2);
		g.drawLine(desX,y1,desX,y2);
		g.drawLine(locX,locY,desX,locY);
		for (int i=0; i < childCount; i++){
		    CapabilityTreeNode cn = (CapabilityTreeNode) childList.get(i);
		    VButton comp = (VButton) owner.btnMap.get(cn.getUserData());
		    Point p = comp.getLocation();
		    Dimension dim = comp.getSize();
		    int destY = p.y + dim.height / 2;
		    // Each child gets a horizontal branch from the trunk to its left edge.
		    g.drawLine(desX, destY, p.x, destY);
		}
		for (int i=0; i < childCount; i++){
		    CapabilityTreeNode cn = (CapabilityTreeNode) childList.get(i);
		    drawLines(cn,g);
		}
	    }else
		return;
	    
	}

	/**
	 * Skips the usual background clear before painting; paint itself redraws the buttons and the
	 * lines.
	 */
	public void update(Graphics g){
	    paint(g);
	}
    }

}
