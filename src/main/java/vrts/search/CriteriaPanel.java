/*
 * Builds a Swing panel for composing a search: the user picks a property and a comparator, enters
 * a value in an editor that changes with the property, and Add puts a SearchStatement into a list.
 * One actionPerformed serves the combos and the buttons and tells them apart by event source. Save
 * joins the statements through getQuery, asks for a name in SearchSavePanel, and checks the parent
 * container's VRTS_Query objects for a name clash. It then sends a PropertySet through
 * callDispatch on the panel's IData. setType loads the combos, and setIData must be called before
 * Save, which dereferences that object.
 */
package vrts.search;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.resource.VLocalizedResource;

/**
 * Serves as the single ActionListener for both combo boxes and all three buttons, so every event
 * passes through actionPerformed.
 */
public class CriteriaPanel extends VPanel implements ActionListener 
{           
    /**
     * Creates the controls and lays them out in a GridBag row: the options column at the left, the
     * criteria list spanning the middle and the buttons at the right. It relies on initFields
     * having already set cmpValue, and it ends with refresh, which does nothing while type is
     * still null.
     */
    private final void buildUI()
    { 
        cmdAdd = new JButton(SearchCommon.resource.getText("CriteriaPanel_ADD"));
    	MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("CriteriaPanel_ADD") ,cmdAdd);
    	cmdAdd.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("CriteriaPanel_ADD_DESCR"));
    	cmdAdd.addActionListener(CriteriaPanel.this);
    	

		cmdRemove = new JButton(SearchCommon.resource.getText("CriteriaPanel_REMOVE"));
		MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("CriteriaPanel_REMOVE") ,cmdRemove);
		cmdRemove.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("CriteriaPanel_REMOVE_DESCR"));
		cmdRemove.addActionListener(CriteriaPanel.this);
		
		cmdSave = new JButton(SearchCommon.resource.getText("CriteriaPanel_SAVE"));
		MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("CriteriaPanel_SAVE") ,cmdSave);
		cmdSave.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("CriteriaPanel_SAVE_DESCR"));
		cmdSave.addActionListener(CriteriaPanel.this);

		cmbName = new VComboBox();
		cmbName.addActionListener(CriteriaPanel.this);
		cmbComparator = new VComboBox();
		cmbComparator.addActionListener(CriteriaPanel.this);

		cmbValue = new VComboBox();
		
		lstModel = new DefaultListModel();
		lstCriteria = new JList(lstModel);
		lstCriteria.getAccessibleContext().setAccessibleName(SearchCommon.resource.getText("CriteriaPanel_LIST"));
		lstCriteria.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("CriteriaPanel_LIST_DESCR"));
		JScrollPane scpCriteria = new JScrollPane(lstCriteria);
	
		// Four visible rows set the preferred height of the scrolled criteria list.
		lstCriteria.setVisibleRowCount(4);
		scpCriteria.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		setLayout (new GridBagLayout());

		pnlOptions = new VPanel(new GridBagLayout());
		
		// An ipadx of 35 and an ipady of 2 widen the combos. actionPerformed gives the same
		// padding to cmbValue when it swaps that combo into the value cell.
		pnlOptions.add(cmbName, new GridBagConstraints(
			0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 35, 2));
		pnlOptions.add(cmbComparator, new GridBagConstraints(
			0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 35, 2));
		// cmpValue starts as an empty Container placeholder in row 2. actionPerformed later
		// removes whatever occupies this cell and re-adds the chosen editor at the same
		// constraints.
		pnlOptions.add(cmpValue, new GridBagConstraints(
			0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));   

		add(pnlOptions, new GridBagConstraints(
			0, 0, 1, 3, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 5, 5), 0, 0));

		// gridx 1 with width 4 and weights of 1 gives the list all extra space. The button column
		// sits after it at gridx 5.
		add(scpCriteria, new GridBagConstraints(
			1, 0, 4, 3, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        VPanel pnlButtons = new VPanel(new GridBagLayout());
		pnlButtons.add(cmdAdd, new GridBagConstraints(
			0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
		pnlButtons.add(cmdRemove, new GridBagConstraints(
			0, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
		pnlButtons.add(cmdSave, new GridBagConstraints(
			0, 2, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));

		add(pnlButtons, new GridBagConstraints(
			5, 0, 1, 3, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));

		refresh();
    }	    
	
    public void actionPerformed(ActionEvent event) 
    {	
    	// Choosing a property reloads its comparators and swaps the value editor to match the
    	// property's type code.
    	if (event.getSource().equals(cmbName))
    	{
	    	SearchProperty prop = (SearchProperty)cmbName.getSelectedItem();
	    	// A null selection, as when the combo is empty, leaves the comparators and the editor
	    	// untouched.
	    	if (prop == null) return;
	        Vector comparators = prop.getComparators();
	        cmbComparator.removeAllItems();
	        for (int i=0; i<comparators.size(); i++)
	        {                 	
	            cmbComparator.addItem((Comparator)comparators.elementAt(i));
	        }
	    	// px and py are the internal padding for the value cell. They stay 0 except for the
	    	// combo editor, which gets the same 35 and 2 as the combos above it.
	    	int px = 0;
	    	int py = 0;
	        // Removes the current editor first so the cell never holds two components once the new
	        // one is added.
	        pnlOptions.remove(cmpValue); 

	        // the value editor depends on the property type
	        if ( (prop.getType() == 0) || (prop.getType() == 6))
	        {            
	        	// Types 0 and 6 reuse the shared text field, cleared so an entry made for an
	        	// earlier property does not carry over.
	        	txtNormal.setText("");
	        	cmpValue = txtNormal;
	        	cmpValue.setVisible(true);
	        }
	        else if ( (prop.getType() == 1) || (prop.getType() == 8))
	        {             	
	            // A fresh VSizeFieldCombo is built on every such selection from the property's
	            // unit size and unit name, and it replaces cmbSize, which clear later resets.
	            cmbSize = new VSizeFieldCombo(2, prop.getUnitSize(), prop.getUnitName());
	            cmpValue = cmbSize;
				cmpValue.setVisible(true);
	        }
	        else if ( (prop.getType() == 2)) 
	        {
	        	// Type 2 reuses the shared integer field, cleared the same way.
	        	txtInteger.setText("");
	        	cmpValue = txtInteger;
	        	cmpValue.setVisible(true);
	        } 
	        else if ( (prop.getType() == 4) || 
	        		(prop.getType() == 5) ||
					(prop.getType() == 9) ||
					(prop.getType() == 7) )
	        {
            	px = 35;
            	py = 2;
				
	        	// Refills cmbValue from the property's array values. Add later casts the selected
	        	// item of this combo to VectorItem.
	        	cmbValue.removeAllItems();             
	        	for (int i=0; i < prop.getArrayValues().size(); i++)
	        	{
	        		cmbValue.addItem(prop.getArrayValues().elementAt(i));
	        	}
	        	cmpValue = cmbValue;
	        	cmpValue.setVisible(true);
            }
	        else cmpValue.setVisible(false);
	        		
	        // For any other type the else branch hides the editor that was last shown. That editor
	        // is then re-added here, still hidden, so the cell stays occupied but shows nothing.
	        pnlOptions.add(cmpValue, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
	               	GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), px, py));
	        pnlOptions.updateUI();
    	}
    

    	// Turns the current selections into a SearchStatement and runs three checks against the
    	// list. The new statement is either rejected with a warning, merged into an existing
    	// statement, or appended.
    	if (event.getSource().equals(cmdAdd))
    	{                
            SearchProperty prop = (SearchProperty)cmbName.getSelectedItem();
            Comparator comparator = (Comparator)cmbComparator.getSelectedItem();
            String strValue = ""; 
            String strXml = "";
            // strValue becomes the statement's value and strXml its text form. For the text and
            // integer editors they are the same, for example 42 gives "42" for both. Combos and
            // size fields keep a raw value that can differ from their text.
            if (cmpValue instanceof VoTextField) { strValue = ((VoTextField)cmpValue).getText();  strXml = strValue;}
            else if (cmpValue instanceof VIntegerTextField) { strValue = Long.toString(((VIntegerTextField)cmpValue).getValue()); strXml = strValue;}
            else if (cmpValue instanceof VComboBox) 
            { 
                    // This cast chain requires an item to be selected in the value combo.
                    strValue = ((VectorItem)((VComboBox)cmpValue).getSelectedItem()).getValue(); 
                    strXml = ((VectorItem)((VComboBox)cmpValue).getSelectedItem()).toString(); }
	            else if (cmpValue instanceof VSizeFieldCombo)  
            { 
					strValue = Long.toString(((VSizeFieldCombo)cmpValue).getUnitValue());
					strXml = ((VSizeFieldCombo)cmpValue).toString(); } 
            // The statement records the panel's current SearchType together with the property, the
            // comparator and both value strings.
            SearchStatement ss = new SearchStatement(this.type, prop, comparator, strValue, strXml);
			int len = lstModel.size();
            //1.check duplication.
            for(int i=0;i<len;i++)
            {
                    // An existing statement that SearchStatement.equals judges equal is refused
                    // with the "already exists" warning.
                    SearchStatement temp = (SearchStatement)lstCriteria.getModel().getElementAt(i);
                    if(temp.equals(ss))
                    { 
                            String msg = SearchCommon.resource.getUMIMessage("CriteriaPanel_ADD_EXISTS", VLocalizedResource.WARNING);
                            VOptionPane.showMessageDialog(this, msg, SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                            return;
                    }
            }

            //2.check if there is repetition for property types 3, 1 and 8
            // if have, pop up a warning 
            if(prop.getType() == 3 || prop.getType() == 1
               || prop.getType() == 8)
            {
                    // For property types 3, 1 and 8, any existing statement for which equalsAny or
                    // equalsPrefix holds blocks the add outright.
                    for(int i=0;i<len;i++)
                    {
                            SearchStatement temp = (SearchStatement)lstCriteria.getModel().getElementAt(i);
                            if(temp.equalsAny(ss) || temp.equalsPrefix(ss))
                            {       
                                String msg=SearchCommon.resource.getUMIMessage("CriteriaPanel_CRITERIA_EXISTS", VLocalizedResource.WARNING);
                                VOptionPane.showMessageDialog(this,msg, SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                                return;
                            }
                    }
            }
            else //3.check if there is repetition for the other property types
            {
                    // For the other types, a prefix match is the trigger: the new entry is folded
                    // into that existing statement unless equalsAny or equalsPostfix also hold,
                    // and either of those blocks the add.
                    for(int i=0;i<len;i++)
                    {
                            SearchStatement temp = (SearchStatement)lstCriteria.getModel().getElementAt(i);
                            if(temp.equalsPrefix(ss))
                            {
                                if(temp.equalsAny(ss))
                                {
											String msg=SearchCommon.resource.getUMIMessage("CriteriaPanel_CRITERIA_EXISTS", VLocalizedResource.WARNING);
                                            VOptionPane.showMessageDialog(this,msg, SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                                            return;
                                }
                                if(temp.equalsPostfix(ss))
                                {
                                            String msg = SearchCommon.resource.getUMIMessage("CriteriaPanel_ADD_EXISTS", VLocalizedResource.WARNING);
                                            VOptionPane.showMessageDialog(this, msg, SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                                            return;
                                }
                                try
                                {
                                    // append merges ss into temp in place. The model still holds
                                    // the same object, so updateUI is needed to repaint the list
                                    // with the merged text.
                                    temp.append(ss);
                                    lstCriteria.updateUI();
                                    return;
                                }
                                catch(ArrayIndexOutOfBoundsException e) //if already reach max number
                                {
                                    // Reached when append signals a full statement with
                                    // ArrayIndexOutOfBoundsException. The user is warned and
                                    // nothing is added.
                                    String msgText = SearchCommon.resource.getUMIMessage("CriteriaPanel_MAX_ADDITIONAL", VLocalizedResource.WARNING);
                                    
                                    VOptionPane.showMessageDialog(this, msgText, SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
                                    
                                    return;
                                }
                            }
                    }
            }
			
			//pass checking, just addElement
			lstModel.addElement(ss);  
    	}
 
    	if (event.getSource().equals(cmdRemove)) 
    	{
    		// Collects the selected elements first and removes them by value afterwards. Removing
    		// by index inside the loop would shift later indices: with rows 1 and 3 selected,
    		// removing row 1 moves the old row 3 to row 2.
    		int ind[] = lstCriteria.getSelectedIndices();
    		Vector v = new Vector();
    		for (int i=0; i<ind.length; i++) v.add(lstModel.getElementAt(ind[i]));
    		for (int i=0; i<v.size(); i++) lstModel.removeElement(v.elementAt(i));
    	}
 
    	if (event.getSource().equals(cmdSave)) 
    	{
			// An empty list cannot be saved, so the user is warned and no dialog opens.
			if (lstModel.size() < 1) 
			{
				String msgText = SearchCommon.resource.getUMIMessage("CriteriaPanel_NO_CRITERIA", VLocalizedResource.WARNING);
				VOptionPane.showMessageDialog(this, msgText, SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// The query string is built once, so every pass of the dialog loop below saves the
			// same text.
			String query = this.getQuery();
			
            // The save panel receives the object's existing queries and the new query string.
            SearchSavePanel ssp = new SearchSavePanel(SearchCommon.getQueries(this.object),query);
			// The dialog reopens until the user cancels or a save attempt runs. A blank name, or a
			// name clash the user declines to overwrite, brings it back.
			while(JOptionPane.showConfirmDialog(this, ssp, SearchCommon.resource.getText("SearchSavePanel_TITLE_SAVE"), 
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) == JOptionPane.OK_OPTION)
			{
			
				String name = ssp.getName();
				if ((name == null) || ((name.trim()).equals("")))
				{
					String msg = SearchCommon.resource.getUMIMessage("CriteriaPanel_NO_NAME", VLocalizedResource.WARNING);
                    		        String title = SearchCommon.resource.getText("PRODUCT_NAME");
		    				
					VOptionPane.showMessageDialog(this, msg, title, JOptionPane.WARNING_MESSAGE);
					continue;	
				}
				
				String desc = ssp.getDescription();
				boolean active = ssp.getActive();

                boolean ifExist = false;
                boolean overwrite = false;
                // sq starts as whatever query the save panel reports. A confirmed overwrite below
                // replaces it with the matching stored query.
                SearchQuery sq = ssp.getQuery();

                try {
                        // Scans every VRTS_Query object in the parent container for the typed
                        // name. Each match asks the user, and a yes makes that query the overwrite
                        // target. An XError during the scan is swallowed and the save continues as
                        // new.
                        vrts.ob.ci.dom.IContainer parent = this.object.getParentContainer();
                        Vector existing = parent.getObjects("VRTS_Query");
                        if (existing != null && existing.size() > 0)
                        {
                            for(int m=0; m<existing.size(); m++)
                            {
                                SearchQuery q = new SearchQuery((IData)existing.elementAt(m));
                                if ((q.getName()).equals(name))
                                {
                                    ifExist = true;
                                    int result = VOptionPane.showConfirmDialog(this, 
                                            SearchCommon.resource.getText("CriteriaPanel_QUERY_EXISTS"),
                                            SearchCommon.resource.getText("PRODUCT_NAME"),
                                            JOptionPane.YES_NO_OPTION);
                                            if(result == JOptionPane.YES_OPTION)
                                                { overwrite = true; sq = q; }
                                }
                            }
                        }
                } catch(XError ex) {}

                 
                // Proceeds when the name is new or the user agreed to overwrite. A declined clash
                // skips this block, and the while loop shows the dialog again.
                if (!ifExist || (ifExist && overwrite))
                {


                try {
					// Code 2000, used for an overwrite, is the same code EditQueryAction sends
					// with an existing query's id.
					int opCode=1000;
					if(overwrite)
						opCode=2000;
                        
                    ISISOperation op = new ISISOperation(0, opCode);                    
					// The query to overwrite, picked in the save panel or named by the typed text,
					// gives the target id; without one, the panel's own object is the target.
					if(sq!=null)
						op.setOperationValue("ObjectId", sq.getIData().getId());
					else	
                        op.setOperationValue("ObjectId", this.object.getId());
					
                    // Collects the properties to send. Each property falls back from insert to
                    // update if insert raises XError.
                    PropertySet pset = new PropertySet();
                    

                    try {
                        Property name_prop = new Property();
                        
                        // Name is sent only for a new query. An overwrite targets a query whose
                        // name already equals the typed one.
                        if(!overwrite){
                        name_prop.setKey("Name");
                        name_prop.setPropertyType(7);
                        name_prop.setValue(new UnicodeString(name));
                        try {pset.insert(name_prop);} catch (XError ex) {pset.update(name_prop);}
                        }
                        
						Property qstring_prop = new Property();
                        qstring_prop.setKey("querystring");
                        qstring_prop.setPropertyType(7);
                        qstring_prop.setValue(new UnicodeString(query));
                        try {pset.insert(qstring_prop);} catch (XError ex) {pset.update(qstring_prop);}

                        Property desc_prop = new Property();
                        desc_prop.setKey("description");
                        desc_prop.setPropertyType(7);
                        desc_prop.setValue(new UnicodeString(desc));
                        try{pset.insert(desc_prop);} catch (XError ex) {pset.update(desc_prop);}

                        Property active_prop = new Property();
                        active_prop.setKey("active");
                        active_prop.setPropertyType(1);
                        active_prop.setValue(new Bool(active));
                        try{pset.insert(active_prop); } catch (XError ex) {pset.update(active_prop);}
                        
						// The current locale code from I18NUtil is stored with the query.
						int locode = I18NUtil.getLocaleCode();
                        Property locale_prop = new Property();
                        locale_prop.setKey("locale");
                        locale_prop.setPropertyType(3);
                        locale_prop.setValue(new Uint32(locode));
                        try {pset.insert(locale_prop); } catch (XError ex) {pset.update(locale_prop);}
                    }
                    catch (XError wee) {}

					
                    // The target id, this interface id and the property set together make up the
                    // dispatched operation.
                    op.setOperationValue("InterfaceId", new GUID("{d092496a-1dd1-11b2-be85-080020a6b427}"));
                    op.setOperationValue("InputPropertySet", pset);
                    // The call goes through the panel's own object even when the target id belongs
                    // to another query. The returned property set is handed to handleTaskError.
                    PropertySet retPset = this.object.callDispatch(op).getPropertySet();
                        
		    SearchCommon.handleTaskError(this.object, retPset);
		    
			
                } catch (XError xe) {
                        // Dispatch errors go to handleTaskError. Any other exception is shown in
                        // an error dialog titled like the save dialog.
                        SearchCommon.handleTaskError(this.object, xe);
                } catch (Exception ex) {
                        JOptionPane.showMessageDialog(this, ex.toString(),
                                SearchCommon.resource.getText("SearchSavePanel_TITLE_SAVE"), JOptionPane.ERROR_MESSAGE);
                }

                    
                // Returns after one save attempt whether it succeeded or failed, which ends the
                // dialog loop.
                return;

                }
              
			}
    	}
    }
    
    /**
     * Empties the criteria list and resets each editor that has been created. cmbValue is left as
     * it is and is refilled on the next property selection.
     */
    public void clear()
    {
    	lstModel.clear();
    	if (cmbSize != null) cmbSize.reset();
    	if (txtInteger != null) txtInteger.setText("");
    	if (txtNormal != null) txtNormal.setText("");
    }

    /**
     * Builds `type "T"` followed by each statement's getStatement text in list order, with nothing
     * inserted between them, so statements S1 and S2 give `type "T"S1S2`. An empty list returns an
     * empty string before type is read.
     */
    public String getQuery()
    {
        String query = "";
        
        int len = lstCriteria.getModel().getSize();
        
        if (len < 1) return query;
		Vector queries = new Vector(); 
		String statement = "";
		
        // type must be non-null whenever the list holds statements.
        query += "type " + "\"" + this.type.getType() +  "\"" ;

		for (int i=0; i<len; i++) 
        {
			statement = ((SearchStatement)lstModel.elementAt(i)).getStatement();
			query += statement;
		}
		
		return query;
    }

	 /**
	  * Swaps the search type and reloads both combos through refresh. It then clears the list and
	  * the editors, so no statement from the old type remains.
	  */
	 public void setType(SearchType type)
	 {
			this.type = type;
			this.refresh();
			this.clear();
	 }
	 
	 /**
	  * Save reads this object's parent container and dispatches through it, so it must be set
	  * before Save is pressed.
	  */
	 public void setIData(IData idata)
	 {
			this.object = idata;
	 }

	 public void setParentFrame(VBaseFrame frame)
	 {
		 this.frame = frame;
	 }

     /**
      * Loads the type's properties into cmbName and the first property's comparators into
      * cmbComparator. The type must have at least one property, because elementAt(0) is read
      * without a check.
      */
     public void refresh()
     {	 	
		if (type == null) return;
		Vector props = type.getProperties();
		cmbName.removeAllItems();
		for (int i=0; i<props.size(); i++)
		{
			cmbName.addItem((SearchProperty)props.elementAt(i));
		}
		Vector comp = ((SearchProperty)props.elementAt(0)).getComparators();
		cmbComparator.removeAllItems();
		for (int i=0; i<comp.size(); i++)
		{
			cmbComparator.addItem((Comparator)comp.elementAt(i));
		}
     } 
   
    /**
     * Creates the reusable editors and an empty placeholder for cmpValue. It must run before
     * buildUI, which adds cmpValue to the layout.
     */
    private final void initFields()
    {
		gbc = new GridBagConstraints(); 
		txtInteger = new VIntegerTextField(15);
        txtNormal = new VoTextField(15);	
        cmpValue = new Container();	
    }

    	private static JOptionPane optionPane;
    
    	/**
    	 * Object whose parent container holds the saved queries and through which the save call is
    	 * dispatched.
    	 */
    	private IData	object;

    	private VComboBox cmbName;
    	private VComboBox cmbComparator;
		private VComboBox cmbValue;
		/**
		 * Null until a property of type 1 or 8 is selected, and rebuilt on each such selection,
		 * hence the null check in clear.
		 */
		private VSizeFieldCombo cmbSize;
		private GridBagConstraints gbc;
		private VIntegerTextField txtInteger;
		private VoTextField txtNormal;
		/**
		 * The editor that currently sits in the value cell. Add reads its value by checking its
		 * runtime class.
		 */
		private Container cmpValue;
		private VPanel pnlOptions;

		private VBaseFrame		frame;
		
		private JList lstCriteria;
		private DefaultListModel lstModel;
    	private JButton cmdAdd;
		private JButton cmdRemove;
		private JButton cmdSave;
		
    	/**
    	 * Null until setType is called. While it is null, refresh returns without loading
    	 * anything, including during buildUI.
    	 */
    	private SearchType		type;
 	
    	public CriteriaPanel() {
        	super();
			
			initFields();
			
			// The frame comes from Environment, and setParentFrame can replace it later.
			this.frame = (VBaseFrame) Environment.getParentFrame();
			
            buildUI();
		}
	}
