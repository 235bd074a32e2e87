/*
 * Lets the user move disk array libraries or vendor IDs (VIDs) between an included list and an
 * excluded list, and applies those moves through the DDL service. buildUI first asks the service
 * for every known array and then for the excluded ones. It splits the names into included and
 * excluded lists, one pair for libraries and one for VIDs, and takes a snapshot of all four. It
 * then shows one two-list panel per kind in a card layout, switched by two radio buttons. On OK,
 * the shown panel's lists are compared with the snapshots, and an exclude or include operation is
 * run for each name that changed sides.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vrts.util.Bug;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmExcludeArray;
import vrts.vxvm.util.objects2.VmIncludeArray;
import vrts.vxvm.util.objects2.VmListArrays;
import vrts.vxvm.util.objects2.VmListExcludedArrays;
import vrts.vxvm.util.objects2.VmOperation;

public class VmArrayActionDialog extends VmTaskDialog {
	/**
	 * Card names that link the two list panels added to cardPanel with the radio button listener
	 * that shows them.
	 */
	private static final String LIB_PANEL = "Libpanel";
    private static final String VID_PANEL = "Vidpanel";

	private vrts.common.ui.frame.VBaseFrame frame = null;
    private vrts.vxvm.util.objects2.VmObject object = null;
    private vrts.ob.ci.dom.IData data = null;
	private vrts.vxvm.util.objects2.DdlService service;
	private vrts.salloc.common.ui.SelectFromListPanel listPanel1 = null;
	private vrts.salloc.common.ui.SelectFromListPanel listPanel2 = null;

    
    /**
     * list1 holds the included library names and list2 the excluded ones; both are handed to
     * listPanel1, which shows and edits them as its available and selected lists.
     */
    private ArrayList list1 = null;
    private ArrayList list2 = null;

    /**
     * The same pair for vendor IDs, handed to listPanel2; a VID is added only once even when
     * several libraries report it.
     */
    private ArrayList vidList1 = null;
    private ArrayList vidList2 = null;

    /**
     * Copies of the four lists, taken after loading and before the panels exist, so later edits in
     * the panels do not reach them; the OK handling compares against these to find only the names
     * that moved.
     */
    private ArrayList excludedList = null;
    private ArrayList excludedVidList = null;
    private ArrayList includedList = null;
    private ArrayList includedVidList = null;

    private vrts.common.ui.VPanel cardPanel = null;
    /**
     * True while the library card is shown; chooses which panel, which snapshot and which key
     * (Libname or Vid) the OK handling uses.
     */
    private boolean isLibPanel = true;

	public VmArrayActionDialog(vrts.common.ui.frame.VBaseFrame frame, 
                                   vrts.vxvm.util.objects2.VmObject object,
                               String HelpId) {
		super(frame, false, HelpId, object);

		this.frame = frame;
        this.object = object;
        // buildUI looks up the DDL service from this data, so it must be set before buildUI runs.
        this.data = this.object.getIData();
		setVActionPanel(new vrts.onegui.vm.widgets.VActionPanel(true, false, false, true, false, true));

		buildUI();

        repaint();
        validate();
	}

    private void buildUI() {
        vrts.onegui.vm.widgets.VContentPanel vContentPanel = new vrts.onegui.vm.widgets.VContentPanel();

        list1 = new ArrayList();
        list2 = new ArrayList();
        vidList1 = new ArrayList();
        vidList2 = new ArrayList();

        // The service is kept in a field because fireOperation1 and the operation builders reuse
        // it on OK.
        service = vrts.vxvm.util.VxVmLibCommon.getDdlService(data);
        try {
			// Each AslList entry is a property set with a Libname string and a Vid vector; a
			// missing AslList becomes an empty vector, so the loop runs zero times.
			vrts.ob.ci.dom.Property aslListProperty =
			    (new VmListArrays(service)).doOperation().getPropertySet().getProperty("AslList");
            vrts.ob.ci.dom.PropertySet aslEntry = null;
			java.util.Vector aslEntries = (aslListProperty == null) ? new java.util.Vector() : (java.util.Vector) aslListProperty.getValue();
            for (java.util.Iterator libIt = aslEntries.iterator(); libIt.hasNext();) {
                aslEntry = (vrts.ob.ci.dom.PropertySet) libIt.next();
                vrts.ob.ci.lang.dom.UnicodeString libStr = 
                    (vrts.ob.ci.lang.dom.UnicodeString) aslEntry.getProperty("Libname").getValue();
                // Library names are added without a duplicate check, unlike the VIDs below.
                list1.add(libStr.toString());
                java.util.Vector vidV = (java.util.Vector) aslEntry.getProperty("Vid").getValue();
                for (java.util.Iterator vidIt = vidV.iterator(); vidIt.hasNext();) {
                    String vidStr = vidIt.next().toString();
                    if (!vidList1.contains(vidStr)) {
                        vidList1.add(vidStr);
                    }
                }
            }

			// The excluded query returns the same AslList shape, and each name found here is moved
			// from the included side to the excluded side of its pair; this only works because the
			// full list was loaded first.
			aslListProperty = (new VmListExcludedArrays(service)).doOperation().getPropertySet().getProperty("AslList");
            aslEntry = null;
			aslEntries = (aslListProperty == null) ? new java.util.Vector() : (java.util.Vector) aslListProperty.getValue();
            for (java.util.Iterator libIt = aslEntries.iterator(); libIt.hasNext();) {
                aslEntry = (vrts.ob.ci.dom.PropertySet) libIt.next();
                vrts.ob.ci.dom.Property prop = aslEntry.getProperty("Libname");
                // isVid is true when the entry has no Libname; such an entry is read through its
                // Vid property and moves VIDs, while an entry with a Libname moves library names.
                boolean isVid = prop == null;
                if (isVid) {
                    prop = aslEntry.getProperty("Vid");
                }
                java.util.Vector entryNames = (java.util.Vector) prop.getValue();
                for (java.util.Iterator nameIt = entryNames.iterator(); nameIt.hasNext();) {
                    vrts.ob.ci.lang.dom.UnicodeString nameStr = (vrts.ob.ci.lang.dom.UnicodeString) nameIt.next();
                    String entryName = nameStr.toString();
                    if (isVid) {
                        // A name of "all", in any case, moves every remaining entry across at
                        // once: included [A, B] and excluded [] become included [] and excluded
                        // [A, B].
                        if (entryName.equalsIgnoreCase("all")) {
                            vidList2.addAll(vidList1);
                            vidList1.clear();
                        } else {
                            // A name that is not on the included side is still added to the
                            // excluded side; the remove call then changes nothing.
                            vidList2.add(nameStr.toString());
                            vidList1.remove(nameStr.toString());
                        }
                    } else {
                        if (entryName.equalsIgnoreCase("all")) {
                            list2.addAll(list1);
                            list1.clear();
                        } else {
                            list2.add(nameStr.toString());
                            list1.remove(nameStr.toString());
                        }
                    }
                }
            }

		} catch (vrts.ob.ci.utils.XError error){
            // After an XError the message is shown and the dialog is still built from the names
            // loaded before the failure.
            vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog(null, error.getErrorDescription());
		}

        vrts.common.ui.VRadioButton libRB = new vrts.common.ui.VRadioButton(vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_Radio_Lib"));
        // The shared listener reads this component name to tell the two buttons apart, so it must
        // match the "lib" check below.
        libRB.setName("lib");
        // Library mode is selected at start, which matches the initial isLibPanel value and the
        // card shown first.
        libRB.setSelected(true);
        vrts.common.ui.VRadioButton vidRB = new vrts.common.ui.VRadioButton(vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_Radio_Vid"));
        vidRB.setName("vid");

        java.awt.event.ActionListener rbAL = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    String rbType = ((vrts.common.ui.VRadioButton) evt.getSource()).getName();
                    java.awt.CardLayout cl = (java.awt.CardLayout) cardPanel.getLayout();
                    if (rbType.equals("lib")) {
                        isLibPanel = true;
                        cl.show(cardPanel, LIB_PANEL);
                    } else {
                        isLibPanel = false;
                        cl.show(cardPanel, VID_PANEL);
                    }
                }
            };
        // The button group keeps only one of the two buttons selected at a time.
        javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
        libRB.addActionListener(rbAL);
        vidRB.addActionListener(rbAL);
        group.add(libRB);
        group.add(vidRB);

        vrts.common.ui.VPanel radioButtonPanel = new vrts.common.ui.VPanel(new java.awt.FlowLayout());
        radioButtonPanel.add(libRB);
        radioButtonPanel.add(vidRB);

        // Snapshot of the initial state, used to find what the user changed
        this.excludedList = new ArrayList(this.list2);
        this.excludedVidList = new ArrayList(this.vidList2);
        this.includedList = new ArrayList(this.list1);
        this.includedVidList = new ArrayList(this.vidList1);

        String includedTitle = vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_IncludedListTitle");
        String excludedTitle = vrts.vxvm.ce.VxVmCommon.resource.getText("ArrayActionDialog_ExcludedListTitle");                  
        // The included names become the panel's available list and the excluded names its selected
        // list; getIncludedList and getExcludedList read them back the same way.
        this.listPanel1 = new vrts.salloc.common.ui.SelectFromListPanel(this.list1,
			includedTitle, this.list2, excludedTitle, 
            vrts.vxvm.ce.VxVmImages.ENCLOSURE);

        this.listPanel2 = new vrts.salloc.common.ui.SelectFromListPanel(this.vidList1,
			includedTitle, this.vidList2, excludedTitle, 
            vrts.vxvm.ce.VxVmImages.ENCLOSURE);
        
		this.cardPanel = new vrts.common.ui.VPanel(new java.awt.CardLayout());
        this.cardPanel.add(this.listPanel1, LIB_PANEL);
        this.cardPanel.add(this.listPanel2, VID_PANEL);        
        ((java.awt.CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, LIB_PANEL);
        vrts.common.ui.VPanel subPanel = new vrts.common.ui.VPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints spConst = new java.awt.GridBagConstraints();
        subPanel.add(radioButtonPanel, spConst);
        spConst.gridx++;
        subPanel.add(this.cardPanel, spConst);
        vContentPanel.add(subPanel);
		setVContentPanel(vContentPanel);
	}

	protected void okAction(java.awt.event.ActionEvent actionEvent) {
		// The changes are sent before the superclass handles OK; any XError inside fireOperation1
		// is logged and does not stop the call to super.okAction.
		fireOperation1();
		super.okAction(actionEvent);
	}

	protected void cancelAction(java.awt.event.ActionEvent actionEvent) {
		super.cancelAction(actionEvent);
	}

	protected void helpAction(java.awt.event.ActionEvent actionEvent) {
		vrts.vxvm.ce.VxVmCommon.showDocument("IncludeExcludeArrayHelpID");
	}

	/**
	 * Builds at most one batched include and one batched exclude operation for the shown panel and
	 * runs the include first; a null from a builder means that side has nothing to send or failed
	 * to build.
	 */
	private void fireOperation() {
        try {
            vrts.vxvm.util.objects2.VmOperation includeOp = getIncludeOp();
            vrts.vxvm.util.objects2.VmOperation excludeOp = getExcludeOp();
            
            if (includeOp != null) {
                includeOp.doOperation();
            }
            
            if (excludeOp != null) {
                excludeOp.doOperation();
            }            
        } catch (vrts.ob.ci.utils.XError ex) {
            Bug.log(this, ex);
        }
    }

    /**
     * Applies the shown panel's changes one name at a time. Each name now excluded but missing
     * from the excluded snapshot gets its own exclude operation; each name now included but
     * missing from the included snapshot then gets an include operation. For example, snapshot
     * excluded [A] and panel excluded [A, B] send one exclude, for B. Only the panel shown at OK
     * time is applied. Both loops share one try block, so the first XError is logged and all
     * remaining names are skipped.
     */
    private void fireOperation1() {
        List currentIncluded = getIncludedList();
        List currentExcluded = getExcludedList();
        try {
            List loadedList = (isLibPanel) ? this.excludedList : this.excludedVidList;
            for (Iterator iterator = currentExcluded.iterator(); iterator.hasNext();) {
                String entryName = iterator.next().toString();
                if (!loadedList.contains(entryName)) {
                    VmExcludeArray vmexcludearray = new VmExcludeArray(this.service);
                    // Each operation is run with asynchronous mode turned off.
                    vmexcludearray.setAsynchronous(false);
                vrts.ob.ci.dom.PropertySet propertyset = new vrts.ob.ci.dom.PropertySet();
                vrts.ob.ci.dom.Property property = new vrts.ob.ci.dom.Property();
                    // The key tells the service whether the name is a library name or a vendor ID.
                    if (isLibPanel) {
                        property.setKey("Libname");
                    } else {
                        property.setKey("Vid");
                    }
                    // The name is wrapped as a one-element vector of UnicodeString, the same shape
                    // the list queries return.
                    java.util.Vector vector = new java.util.Vector(1);
                    vrts.ob.ci.lang.dom.UnicodeString libName = new vrts.ob.ci.lang.dom.UnicodeString(entryName);
                    vector.add(libName);            
                    property.setValue(vector);
                    property.setPropertyType(7);
                    propertyset.insert(property);
                vrts.ob.ci.dom.Property paramProperty = new vrts.ob.ci.dom.Property();
                // The Libname or Vid property set is sent as the single AslSpec parameter.
                paramProperty.setKey("AslSpec");
                    paramProperty.setValue(propertyset);
                    paramProperty.setPropertyType(10);
                vmexcludearray.setParameter(paramProperty);
                 
                vmexcludearray.doOperation();
                } else {
                    continue;
                }
            }
            
            // The reverse check: names now on the included side that are not in the included
            // snapshot.
            loadedList = (isLibPanel) ? this.includedList : this.includedVidList;
            for (Iterator iterator = currentIncluded.iterator(); iterator.hasNext();) {
                String entryName = iterator.next().toString();
                if (!loadedList.contains(entryName)) {
                    VmIncludeArray vmincludearray = new VmIncludeArray(this.service);
                    vmincludearray.setAsynchronous(false);
                vrts.ob.ci.dom.PropertySet propertyset = new vrts.ob.ci.dom.PropertySet();
                vrts.ob.ci.dom.Property property = new vrts.ob.ci.dom.Property();
                    if (isLibPanel) {
                        property.setKey("Libname");
                    } else {
                        property.setKey("Vid");
                    }
                    java.util.Vector vector = new java.util.Vector(1);
                    vrts.ob.ci.lang.dom.UnicodeString libName = new vrts.ob.ci.lang.dom.UnicodeString(entryName);
                    vector.add(libName);            
                    property.setValue(vector);
                    property.setPropertyType(7);
                    propertyset.insert(property);
                vrts.ob.ci.dom.Property paramProperty = new vrts.ob.ci.dom.Property();
                paramProperty.setKey("AslSpec");
                    paramProperty.setValue(propertyset);
                    paramProperty.setPropertyType(10);
                vmincludearray.setParameter(paramProperty);
                
                vmincludearray.doOperation();
                } else {
                    continue;
                }
            }
        } catch (vrts.ob.ci.utils.XError ex) {
            Bug.log(this, ex);
        }
    }

    /**
     * Returns the shown panel's available list, which holds the included names.
     */
    private List getIncludedList() {
        List included = null;
        if (isLibPanel) {
            included = this.listPanel1.getAvailList();
        } else {
            included = this.listPanel2.getAvailList();
        }
        return included;
    }
    
    /**
     * Returns the shown panel's selected list, which holds the excluded names.
     */
    private List getExcludedList() {
        List excluded = null;
        if (isLibPanel) {
            excluded = this.listPanel1.getSelList();
        } else {
            excluded = this.listPanel2.getSelList();
        }
        return excluded;
    }
   
    /**
     * Collects every newly included name of the shown panel into one vector and wraps it in a
     * single include operation. Returns null when no name moved to the included side, or when
     * building the operation throws an XError, so callers must check for null. Example: snapshot
     * included [A] and panel included [A, C] give one operation carrying [C].
     */
    private VmOperation getIncludeOp() {
        VmIncludeArray vmincludearray = null;
        List currentIncluded = getIncludedList();
        try {
            vmincludearray = new VmIncludeArray(this.service);
            vmincludearray.setAsynchronous(false);
            java.util.Vector newNames = new java.util.Vector(currentIncluded.size());
            List loadedList = (isLibPanel) ? this.includedList : this.includedVidList;
            for (Iterator iterator = currentIncluded.iterator(); iterator.hasNext();) {
                String entryName = iterator.next().toString();
                if (loadedList.contains(entryName)) {
                    continue;
                }
                newNames.add(new vrts.ob.ci.lang.dom.UnicodeString(entryName));
            }

            if (newNames.isEmpty()) {
                return null;
            }
        vrts.ob.ci.dom.PropertySet propertyset = new vrts.ob.ci.dom.PropertySet();
        vrts.ob.ci.dom.Property property = new vrts.ob.ci.dom.Property();
            if (isLibPanel) {
                property.setKey("Libname");
            } else {
                property.setKey("Vid");
            }
            property.setValue(newNames);
            property.setPropertyType(7);
            propertyset.insert(property);
        vrts.ob.ci.dom.Property paramProperty = new vrts.ob.ci.dom.Property();
        paramProperty.setKey("AslSpec");
            paramProperty.setValue(propertyset);
            paramProperty.setPropertyType(10);
        vmincludearray.setParameter(paramProperty);          
            return vmincludearray;
        } catch (vrts.ob.ci.utils.XError ex) {
            Bug.log(this, ex);
        } 
        return null;
    }

    /**
     * Works like getIncludeOp for the excluded side, comparing against the excluded snapshot; null
     * again means nothing to exclude or an XError that was logged.
     */
    private VmOperation getExcludeOp () {
       VmExcludeArray excludeArray = null;
        List currentExcluded = getExcludedList();
        try {
            excludeArray = new VmExcludeArray(this.service);
            excludeArray.setAsynchronous(false);
            java.util.Vector newNames = new java.util.Vector(currentExcluded.size());
            List loadedList = (isLibPanel) ? this.excludedList : this.excludedVidList;
            for (Iterator iterator = currentExcluded.iterator(); iterator.hasNext();) {
                String entryName = iterator.next().toString();
                if (loadedList.contains(entryName)) {
                    continue;
                }
                newNames.add(new vrts.ob.ci.lang.dom.UnicodeString(entryName));
            }
            
            if (newNames.isEmpty()) {
                return null;
            }
            vrts.ob.ci.dom.PropertySet propertyset = new vrts.ob.ci.dom.PropertySet();
            vrts.ob.ci.dom.Property property = new vrts.ob.ci.dom.Property();
            if (isLibPanel) {
                property.setKey("Libname");
            } else {
                property.setKey("Vid");
            }
            property.setValue(newNames);
            property.setPropertyType(7);
            propertyset.insert(property);
            vrts.ob.ci.dom.Property paramProperty = new vrts.ob.ci.dom.Property();
            paramProperty.setKey("AslSpec");
            paramProperty.setValue(propertyset);
            paramProperty.setPropertyType(10);
            excludeArray.setParameter(paramProperty);
            return excludeArray;
        } catch (vrts.ob.ci.utils.XError ex) {
            Bug.log(this, ex);
        } 
        return null;
    }
}
