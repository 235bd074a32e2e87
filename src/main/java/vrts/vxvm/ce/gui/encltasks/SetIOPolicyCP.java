/*
 * Builds the content panel of a dialog that sets an I/O policy on disk enclosures, chosen by
 * single enclosure, by array name or by array type, and turns the user's choice into a nested
 * property set. The constructor reads enclosure objects from the DDL service, drops two named
 * entries, collects the distinct array names and types, and fills a two-list picker with
 * enclosures. The three selection radio buttons and the six policy radio buttons all report to
 * actionPerformed, which either refills the picker or enables the partition size field.
 * createSetIOPolicyOperation reads the first object of the picker's right list, so it needs the
 * non-empty right list that validateData checks for. cleanup nulls every vector and must come
 * last.
 */
package vrts.vxvm.ce.gui.encltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The panel for the Enclosure IOPolicy task.
 * 
 * The IOPolicy can be set by enclosures, or arrayname or arraytype
 * 
 */

class SetIOPolicyCP
	extends VContentPanel
	implements ActionListener {
    private VBaseFrame parent;
    /**
     * Owning dialog; every picker selection change and every radio action calls its
     * enableDoAction(true).
     */
    private VmSetIOPolicyDialog dialog;
    /**
     * Source of the enclosure data, read only in the constructor.
     */
    private DdlService service;
    /**
     * Two-list picker in single selection mode: the left list holds the available objects for the
     * current mode, the right list the chosen ones.
     */
    private List2ListPanel list2list;
    /**
     * Enclosures left after filterEnclosures, held as Enclosure instances.
     */
    Vector encls = new Vector();
    /**
     * Distinct array names and array types of the kept enclosures, in first-seen order, both
     * filled by filterEnclosures.
     */
    Vector anames = new Vector();
    Vector atypes = new Vector();
    /**
     * Copies of the right list, filled by getSelectedObjects for the current mode only; the
     * vectors of the other modes keep whatever they last held.
     */
    Vector selectedEncls = new Vector();
    Vector selectedAnames = new Vector();
    Vector selectedAtypes = new Vector();

    //UI Resources
    private VoRadioButton byEncl, byArrayName, byArrayType;
    private VPanel byPanel, policyPanel;
    private VButtonGroup rbByGroup;
    private VButtonGroup rbPolicyGroup; 
    /**
     * Six policy choices in one group; balanced is built selected, and only balanced enables the
     * partition size field.
     */
    private VoRadioButton byAdaptive, byBalance, byMinimumq, byPriority, byRoundrobin, bySingleactive;
    private VIntegerTextField txtPartitionSize;
    private VLabel lblIOPolicy, lblPartitionSize;

    /**
     * Initial text of the partition size field and the fallback when the field is blank, so blank
     * text yields a partition size of 1024.
     */
    private String defaultSize = "1024";

    //Initializes the panel.
    public SetIOPolicyCP(VBaseFrame parent,
									DdlService service,
									VmSetIOPolicyDialog dialog) {
	this.parent = parent;
	this.dialog = dialog;
	this.service = service;

	// Fetches enclosure objects by their type name; when the result is null or empty, encls stays
	// the empty vector from its initializer and the picker starts empty.
	Vector objs = VmObjectFactory.getObjects(this.service.getIData(),"vrts_ddl_enclosure");
        if (objs!=null && objs.size()>0)
	    encls = VmObjectFactory.createEnclosures(objs);

	//Now encls have all the Enclosures present on the system. We need to
	//filter out the following from this list:
	//	1. OTHER_DISKS
	//	2. APdisk
	//
	filterEnclosures(encls);

  // The picker must exist before setEnclosuresToList and build, which both use it;
  // filterEnclosures has already run, so encls, anames and atypes are complete by now.
  list2list = new List2ListPanel();
  list2list.setSingleSelectionMode();
	//listen to changes in list2list and enable the doAction button of the dialog.
	list2list.addListSelectionListener(new ListSelectionListener() {
	    // Any change in the picker's selection re-enables the dialog's action button.
	    public void valueChanged(ListSelectionEvent e) {
		enableActionButtons();
	    }
	});

	//default, populate the enclosures in the list2List panel
	setEnclosuresToList();

	// build places the picker and the radio buttons; byEncl is built selected, which matches the
	// enclosure list filled just above.
	build();
    }

	/**
	 * Also called from the picker's selection listener; it only ever enables the button and never
	 * disables it.
	 */
	public void enableActionButtons() {
		dialog.enableDoAction(true);
	}
    /**
     * Removes OTHER_DISKS and APdisk entries from the passed vector in place and records the array
     * name and type of every other enclosure. anames and atypes are appended to rather than
     * cleared, so a second call would keep the names from the first.
     */
    private void filterEnclosures(Vector encls) {
	if(encls != null) {
	    Iterator elements = encls.iterator();

	    Enclosure e;
	    while (elements.hasNext()) {
		e = (Enclosure) elements.next();
		String name = e.getName();

		if (name.equals("OTHER_DISKS") || 
				name.equals("APdisk")) {
		    // Removing through the iterator keeps the walk valid; removing from the Vector
		    // directly would make the fail-fast iterator throw ConcurrentModificationException.
		    elements.remove();

		} else {
		    //add the arrayname and arraytypes to their
		    //respective vectors
		    String arrayName = e.getArrayName();
		    // Each array name or type is added once, however many kept enclosures share it.
		    if (!anames.contains(arrayName))
			anames.add(arrayName);
		    // Example: enclosures X (name n1, type t1), Y (n1, t2) and OTHER_DISKS leave anames as
		    // [n1] and atypes as [t1, t2].
		    String arrayType = e.getType();
		    if (!atypes.contains(arrayType))
			atypes.add(arrayType);
		}
	    }
	}
    }

    //Builds the layout of this panel.
    public void build() {
	GridBagLayout gbl = new GridBagLayout();
	// One constraints object is reused for every component, so each field set below (insets,
	// gridwidth, anchor, fill) carries over until it is changed again.
	GridBagConstraints gbc = new GridBagConstraints();
	//Build the selection panel which contains the enclosure/arrayname/arraytype radio buttons
	byPanel = new VPanel(new GridBagLayout());
	byEncl = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_ENCL"),true);
	byArrayName = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_ARRAY_NAME"),false);
	byArrayType = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_ARRAY_TYPE"),false);
	rbByGroup = new VButtonGroup();

	// The three selection buttons stack in rows 0 to 2 of byPanel, and the group lets only one of
	// them be on.
	int row = 0;
	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.NONE;
	byPanel.add(byEncl, gbc);

	gbc.gridy = row++;
	byPanel.add(byArrayName, gbc);

	gbc.gridy = row++;
	byPanel.add(byArrayType, gbc);

	rbByGroup.add(byEncl);
	rbByGroup.add(byArrayName);
	rbByGroup.add(byArrayType);

	//Add the action listener to refill the List2ListPanel
	byEncl.addActionListener(this);
	// All three share actionPerformed, which tells them apart by the event source.
	byArrayName.addActionListener(this);
	byArrayType.addActionListener(this);

	//Build the IOPolicy Panel which contains labels, radio buttons etc
	policyPanel = new VPanel(new GridBagLayout());

	//Initialize the UI components
	lblIOPolicy = new VLabel(VxVmCommon.resource.getText("VmSetIOPolicyDialog_IOPOLICY"));
	lblPartitionSize = new VLabel(VxVmCommon.resource.getText("VmSetIOPolicyDialog_PARTITIONSIZE"));
	// Ten-column integer field, starting with defaultSize as its text.
	txtPartitionSize = new VIntegerTextField(10);
	txtPartitionSize.setText(defaultSize);
	byAdaptive = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_ADAPTIVE"),false);
	byBalance = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_BALANCED"),true);
	byMinimumq = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_MINIMUMQ"),false);
	byPriority = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_PRIORITY"),false);
	byRoundrobin = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_ROUND_ROBIN"),false);
	bySingleactive = new VoRadioButton(VxVmCommon.resource.getText("VmSetIOPolicyDialog_SINGLEACTIVE"),false);
	rbPolicyGroup = new VButtonGroup();

	row = 0;
	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	policyPanel.add(lblIOPolicy, gbc);

	gbc.gridy = row++;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	policyPanel.add(byAdaptive, gbc);

	gbc.gridy = row++;
	policyPanel.add(byBalance, gbc);

	// The partition size label and field take the row right after balanced, with the label
	// indented 40 pixels in column 0 and the field in column 1, so they read as part of the
	// balanced choice.
	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.insets = new Insets(0, 40, 5, 10);
	policyPanel.add(lblPartitionSize, gbc);

	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0, 5, 5, 10);
	policyPanel.add(txtPartitionSize, gbc);

	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	// Insets go back to zero so that the remaining policy buttons line up with adaptive and
	// balanced.
	gbc.insets = new Insets(0, 0, 0, 0);
	policyPanel.add(byMinimumq, gbc);

	gbc.gridy = row++;
	policyPanel.add(byPriority, gbc);

	gbc.gridy = row++;
	policyPanel.add(byRoundrobin, gbc);

	gbc.gridy = row++;
	policyPanel.add(bySingleactive, gbc);

	rbPolicyGroup.add(byAdaptive);
	rbPolicyGroup.add(byBalance);
	rbPolicyGroup.add(byMinimumq);
	rbPolicyGroup.add(byPriority);
	rbPolicyGroup.add(byRoundrobin);
	rbPolicyGroup.add(bySingleactive);

	//Add the action listener to enable/disable the partition size field
	byAdaptive.addActionListener(this);
	// The policy buttons go through the same actionPerformed as the selection buttons.
	byBalance.addActionListener(this);
	byMinimumq.addActionListener(this);
	byPriority.addActionListener(this);
	byRoundrobin.addActionListener(this);
	bySingleactive.addActionListener(this);

	//Build the panel shown in this content panel.
	gbc.gridx = 0;
	// Main layout: byPanel in row 0, the picker in row 1 spanning three columns, filling both ways
	// at a preferred 500 by 200, and policyPanel in row 2.
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(10, 10, 0, 10);
	this.placeComponent(byPanel, gbc);
	list2list.setPreferredSize(new Dimension(500, 200));
	gbc.gridy = 1;
	gbc.gridwidth = 3;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	this.placeComponent(list2list, gbc);

	//Build the IOPolicy section of the panel.
	gbc.gridy = 2;
	// gridwidth goes back to 1; otherwise policyPanel would inherit the picker's three-column
	// span.
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(10, 20, 0, 10);
	this.placeComponent(policyPanel, gbc);

  //Setup the Mnemonics and descrptions
  lblPartitionSize.setLabelFor(txtPartitionSize);
  // Each label and radio button takes its mnemonic from the same resource key as its text, and its
  // accessible description from that key with a _DESCR suffix.
  lblPartitionSize.setDisplayedMnemonic(VxVmCommon.resource.getMnemonic(
                      "VmSetIOPolicyDialog_PARTITIONSIZE"));
  lblPartitionSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.
                      resource.getText("VmSetIOPolicyDialog_PARTITIONSIZE_DESCR"));

  byEncl.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_ENCL"));
  byEncl.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_ENCL_DESCR"));
  byArrayName.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_ARRAY_NAME"));
  byArrayName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_ARRAY_NAME_DESCR"));
  byArrayType.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_ARRAY_TYPE"));
  byArrayType.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_ARRAY_TYPE_DESCR"));

  byAdaptive.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_ADAPTIVE"));
  byAdaptive.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_ADAPTIVE_DESCR"));
  byBalance.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_BALANCED"));
  byBalance.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_BALANCED_DESCR"));
  byMinimumq.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_MINIMUMQ"));
  byMinimumq.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_MINIMUMQ_DESCR"));
  byPriority.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_PRIORITY"));
  byPriority.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_PRIORITY_DESCR"));
  byRoundrobin.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_ROUND_ROBIN"));
  byRoundrobin.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_ROUND_ROBIN_DESCR"));
  bySingleactive.setMnemonic(VxVmCommon.resource.getMnemonic("VmSetIOPolicyDialog_SINGLEACTIVE"));
  bySingleactive.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                      "VmSetIOPolicyDialog_SINGLEACTIVE_DESCR"));
    }

    /**
     * Retitles the picker for enclosures and refills it. Clearing both lists drops any earlier
     * choice, so switching modes always starts with an empty right list.
     */
    private void setEnclosuresToList() {
	list2list.setList1Title(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ENCL_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ENCL_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ENCL"));
        //set the accessible description for the left list
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ENCL_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ENCL"));
        //set the accessible description for the right list
	list2list.setRightPaneDescription(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ENCL_DESCR"));
	//Remove all the other elements and set them to the list2list
	list2list.removeList1Objects();
	list2list.removeList2Objects();
	// In this mode the left list gets Enclosure objects, while the other two modes add strings;
	// getSelectedObjects casts according to the mode.
	list2list.addList1Objects(encls);
    }

    /**
     * Same steps as setEnclosuresToList, using the array name titles and the distinct anames.
     */
    private void setArrayNamesToList() {
	list2list.setList1Title(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ARRAY_NAME_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ARRAY_NAME_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ARRAY_NAME"));
        //set the accessible description for the left list
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ARRAY_NAME_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ARRAY_NAME"));
        //set the accessible description for the right list
	list2list.setRightPaneDescription(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ARRAY_NAME_DESCR"));
	list2list.removeList1Objects();
	list2list.removeList2Objects();
	list2list.addList1Objects(anames);
    }

    /**
     * Same steps again, using the array type titles and the distinct atypes.
     */
    private void setArrayTypesToList() {
	list2list.setList1Title(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ARRAY_TYPE_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ARRAY_TYPE_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ARRAY_TYPE"));
        //set the accessible description for the left list
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_AVAIL_ARRAY_TYPE_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ARRAY_TYPE"));
        //set the accessible description for the right list
	list2list.setRightPaneDescription(VxVmCommon.resource.getText(
			"VmSetIOPolicyDialog_SEL_ARRAY_TYPE_DESCR"));
	list2list.removeList1Objects();
	list2list.removeList2Objects();
	list2list.addList1Objects(atypes);
    }

    /**
     * Handles both radio groups. Any action enables the dialog's action button. A selection button
     * rebuilds the picker and restores its single selection buttons, and a policy button enables
     * the partition size field only for balanced. The two if chains are separate because a source
     * matches at most one of them.
     */
    public void actionPerformed(ActionEvent ae) {
	dialog.enableDoAction(true);
	if(ae.getSource().equals(byEncl)) {
	    setEnclosuresToList();
	    list2list.enableAll(true);
	    list2list.resetButtonsForSingleSelectionMode();
	} else if(ae.getSource().equals(byArrayName)) {
	    setArrayNamesToList();
	    list2list.enableAll(true);
	    list2list.resetButtonsForSingleSelectionMode();
	} else if(ae.getSource().equals(byArrayType)) {
	    setArrayTypesToList();
	    list2list.enableAll(true);
	    list2list.resetButtonsForSingleSelectionMode();
	}

	if(ae.getSource().equals(byBalance)) {
	    lblPartitionSize.setEnabled(true);
	    txtPartitionSize.setEnabled(true);
	} else if(ae.getSource().equals(byAdaptive) ||
		  ae.getSource().equals(byMinimumq) ||
		  ae.getSource().equals(byPriority) ||
		  ae.getSource().equals(byRoundrobin) ||
		  ae.getSource().equals(bySingleactive)) {
	    lblPartitionSize.setEnabled(false);
	    txtPartitionSize.setEnabled(false);
	}
    }

    /**
     * Copies the picker's right list into the vector of the current mode, clearing that vector
     * first. The casts assume the list was filled by the matching set...ToList method, for example
     * Enclosure objects in enclosure mode.
     */
    public void getSelectedObjects() {
	//The selected enclosures/arraynames/arraytypes would
	//be in the right side list. So get those from here.
	Vector sel = new Vector();
	if(byEncl.isSelected()) {
	    selectedEncls.removeAllElements();
	    sel = list2list.getAllList2Objects();
	    for(int i=0; i<sel.size(); i++) {
		selectedEncls.addElement((Enclosure) sel.elementAt(i));
	    }
	} else if(byArrayName.isSelected()) {
	    selectedAnames.removeAllElements();
	    sel = list2list.getAllList2Objects();
	    for(int i=0; i<sel.size(); i++) {
		selectedAnames.addElement((String) sel.elementAt(i));
	    }
	} else if(byArrayType.isSelected()) {
	    selectedAtypes.removeAllElements();
	    sel = list2list.getAllList2Objects();
	    for(int i=0; i<sel.size(); i++) {
		selectedAtypes.addElement((String) sel.elementAt(i));
	    }
	}
    }

    /*
     * validateData() method checks if at least one enclosure/array/arraytype
     * is selected(from left pane to right pane).
     */
    public boolean validateData() {
	Vector sel;
	boolean validate = true;;
	
	//The selected enclosures/arraynames/arraytypes would
	//be in the right side of the panel. So get those from there.
	sel = list2list.getAllList2Objects();
	// A null or empty right list fails validation and shows an error message that depends on the
	// mode; any non-empty list passes with no further checks.
	if (sel == null || sel.size() == 0) {
	    validate = false;
	    String message = "";
	    if(byEncl.isSelected()) {
		message = VxVmCommon.resource.getText("VmSetIOPolicyDialog_NOENCL_ERRMSG");
	    } else if(byArrayName.isSelected()) {
		message = VxVmCommon.resource.getText("VmSetIOPolicyDialog_NOARRAYNAME_ERRMSG");
	    } else if(byArrayType.isSelected()) {
		message = VxVmCommon.resource.getText("VmSetIOPolicyDialog_NOARRAYTYPE_ERRMSG");
	    }
	    VOptionPane.showMessageDialog(this, 
					  message, 
					  VxVmCommon.resource.getText("PRODUCT_NAME"),
					  VOptionPane.ERROR_MESSAGE);
	}
	return validate;
    }

    /**
     * Builds the Attributes property for the request: an EnclosureInfo set holding Keyword and
     * Value, an IoPolicy string, and a PartitionSize for balanced only. Example: array name mode
     * with ds1 chosen, plus balanced with field text 2048, gives Keyword arrayname, Value [ds1],
     * IoPolicy balanced and PartitionSize 2048.
     */
    protected Property createSetIOPolicyOperation() {
      PropertySet setIOPolicyPset = new PropertySet();
      Property setIOPolicyProp = new Property();
      Property enclPropKeyword = new Property();
      Property enclPropValue = new Property();
      Vector vec = new Vector();
      String name;
      //get the selected enclosures/arrayname/arraytype for setting IOPOLICY
      getSelectedObjects();
      // getSelectedObjects has just refreshed the vector for the current mode. Each branch below
      // reads only element 0 of that vector, so the right list must hold at least one object.
      try {
	//Set the keyword and create a property with that value.
	enclPropKeyword.setKey("Keyword");
	enclPropKeyword.setPropertyType(7);

	enclPropValue.setKey("Value");
	enclPropValue.setPropertyType(7);

	// The selection mode decides the Keyword string (enclosure, arrayname or arraytype); enclosure
	// mode sends the enclosure's name rather than the object.
	if(byEncl.isSelected()) {
	  enclPropKeyword.setValue(new UnicodeString("enclosure"));
	  name = ((Enclosure)selectedEncls.elementAt(0)).getName();
	  vec.add(new UnicodeString(name));
	  enclPropValue.setValue(vec);
	} else if(byArrayName.isSelected()) {
	  enclPropKeyword.setValue(new UnicodeString("arrayname"));
	  vec.add(new UnicodeString((String)selectedAnames.elementAt(0)));
	  enclPropValue.setValue(vec);
	} else if(byArrayType.isSelected()) {
	  enclPropKeyword.setValue(new UnicodeString("arraytype"));
	  vec.add(new UnicodeString((String)selectedAtypes.elementAt(0)));
	  enclPropValue.setValue(vec);
	}
	//Add the keyword and value to the enclosure info set
	setIOPolicyPset.insert(enclPropKeyword);
	setIOPolicyPset.insert(enclPropValue);

	Property setIOPolicyEnclInfo = new Property();
	setIOPolicyEnclInfo.setKey("EnclosureInfo");
	// The keyword and value set is wrapped as the EnclosureInfo property so it can sit inside the
	// outer Attributes set.
	setIOPolicyEnclInfo.setPropertyType(10);
	setIOPolicyEnclInfo.setValue(setIOPolicyPset);

	//Set the keyword and create a property with that value. 
	Property setIOPolicyAttr = new Property();
	// Created for every policy, but filled only in the balanced branch and inserted only when
	// balanced is selected; those two checks must stay matched.
	Property setIOPolicyPartitionSize = new Property();
	setIOPolicyAttr.setKey("IoPolicy");
	setIOPolicyAttr.setPropertyType(7);
	if(byAdaptive.isSelected()) {
	    setIOPolicyAttr.setValue(
			new UnicodeString("adaptive"));
	} else if(byBalance.isSelected()) {
	  setIOPolicyAttr.setValue(
			new UnicodeString("balanced"));

	    //partitionSize has to set
	  int psize = 0;
	  String psizeStr = txtPartitionSize.getText();
	  // Null or blank text falls back to defaultSize, so an empty field sends 1024.
	  if(psizeStr != null && psizeStr.length() != 0)
	    psize = (new Integer(psizeStr)).intValue();
	  else//set a default partition size.
	    psize = (new Integer(defaultSize)).intValue();

	  setIOPolicyPartitionSize.setKey("PartitionSize");
	  setIOPolicyPartitionSize.setPropertyType(
			3);
	  setIOPolicyPartitionSize.setValue(
			new Uint32(psize));
	} else if(byMinimumq.isSelected()) {
	  setIOPolicyAttr.setValue(
			new UnicodeString("minimumq"));
	} else if(byPriority.isSelected()) {
	  setIOPolicyAttr.setValue(
			new UnicodeString("priority"));
	} else if(byRoundrobin.isSelected()) {
	  setIOPolicyAttr.setValue(
			new UnicodeString("round-robin"));
	} else if(bySingleactive.isSelected()) {
	  setIOPolicyAttr.setValue(
			new UnicodeString("singleactive"));
	}

	//Now set the Attributes PropertySet with the IOPolicy
	//property and partitionSize propety.
	PropertySet setIOPolicyAttrPset = new PropertySet();
	setIOPolicyAttrPset.insert(setIOPolicyEnclInfo);
	setIOPolicyAttrPset.insert(setIOPolicyAttr);
	if(byBalance.isSelected()) {
	    //Insert the partitionSize property for "balanced" policy type
	    setIOPolicyAttrPset.insert(setIOPolicyPartitionSize);
	} 

	//Create a Property based on that.
	setIOPolicyProp.setKey("Attributes");
	setIOPolicyProp.setPropertyType(10);
	setIOPolicyProp.setValue(setIOPolicyAttrPset);

      } catch (XError err) {
        // On XError the error is only logged, no exception reaches the caller, and the property is
        // returned as far as it was filled.
        Bug.log(err);
      }
      return setIOPolicyProp;
    }

    /**
     * setSelected alone fires no action event. doClick makes actionPerformed run, which refills
     * the picker with enclosures, clears any choice, re-enables the partition size field and
     * enables the dialog's action button. The partition size text is reset last.
     */
    public void reset() {
      byEncl.setSelected(true);
      byEncl.doClick();
      byBalance.setSelected(true);
      byBalance.doClick();
      txtPartitionSize.setText(defaultSize);
    }

    /**
     * Empties and then nulls every vector. Any later call that reads them, such as
     * getSelectedObjects or createSetIOPolicyOperation, would fail, so this must be the panel's
     * final call.
     */
    public void cleanup() {
      encls.removeAllElements();
      anames.removeAllElements();
      atypes.removeAllElements();
      selectedEncls.removeAllElements();
      selectedAnames.removeAllElements();
      selectedAtypes.removeAllElements();
      encls = anames = atypes = selectedEncls = selectedAnames = selectedAtypes = null;
    }
}
