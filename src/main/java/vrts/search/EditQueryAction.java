/*
 * Edits the name, description and active flag of a saved query. When run, it shows SearchSavePanel
 * preloaded with the query. If the user confirms with a change, it sends those three fields plus
 * the locale as a property set through callDispatch on the query's own object. Values captured in
 * the constructor serve as the baseline for the no-change check.
 */
package vrts.search;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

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

public class EditQueryAction extends AbstractAction
{
	/**
	 * Nothing is sent when the user cancels or when all three fields match the values captured at
	 * construction.
	 */
	public void actionPerformed(ActionEvent e)
	{	
	
		SearchSavePanel ssp = new SearchSavePanel(SearchCommon.getQueries(query.getIData()),query);
		int ok = JOptionPane.showConfirmDialog(
								(VBaseFrame)Environment.getParentFrame(), 
								ssp, 
								SearchCommon.resource.getText("EditQueryAction_TITLE"),
								JOptionPane.OK_CANCEL_OPTION, 
								JOptionPane.PLAIN_MESSAGE, 
								null);	
		if (ok == JOptionPane.OK_OPTION)
		{
		     String name = ssp.getName();
			 String desc = ssp.getDescription();
			 boolean active = ssp.getActive();
			
			 // getName and getDescription must return non-null values here, because equals is
			 // called on them.
			 if (name.equals(pre_n) && desc.equals(pre_d) && active == pre_a)
	   			return;
			
			try {
				IData idata = query.getIData();	
                ISISOperation
                op = new ISISOperation(0, 2000);                   
                op.setOperationValue("ObjectId", idata.getId());
                // No querystring property is added here. Only name, description, active and locale
                // go into the set, each falling back from insert to update if insert raises
                // XError.
                PropertySet pset = new PropertySet();
                

				try {
				    Property name_prop = new Property();
                    name_prop.setKey("Name");
                    name_prop.setPropertyType(7);
                    name_prop.setValue(new UnicodeString(name));
                    try {pset.insert(name_prop);} catch (XError ex) {pset.update(name_prop);}
						
					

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
						
					int locode = I18NUtil.getLocaleCode();
					Property locale_prop = new Property();
					locale_prop.setKey("locale");
					locale_prop.setPropertyType(3);
					locale_prop.setValue(new Uint32(locode));
					try {pset.insert(locale_prop); } catch (XError ex) {pset.update(locale_prop);}
				}
				catch (XError wee) {}

                
	                op.setOperationValue("InterfaceId", new GUID("{d092496a-1dd1-11b2-be85-080020a6b427}"));
	                op.setOperationValue("InputPropertySet", pset);
    		    // The returned property set goes to handleTaskError. Dispatch errors and other
    		    // exceptions are reported in the catch blocks below.
    		    PropertySet retPset = idata.callDispatch(op).getPropertySet();
                SearchCommon.handleTaskError(idata, retPset);
		    			
			} catch (XError xe) {
			    SearchCommon.handleTaskError(query.getIData(), xe);
			} catch (Exception ex) {
			    JOptionPane.showMessageDialog((VBaseFrame)Environment.getParentFrame(), ex.toString(),
			        SearchCommon.resource.getText("EditQueryAction_TITLE"), JOptionPane.ERROR_MESSAGE);
			}	
		}	
	}
	
	public EditQueryAction(SearchQuery q)
	{
		super(SearchCommon.resource.getText("EDIT_QUERY_ID"), null);
		this.query = q;
		// The baseline is read once, so a later run of the same action still compares against
		// these values.
		this.pre_n = query.getName();
		this.pre_d = query.getDescription();
		this.pre_a = query.getActive();
	}

	private SearchQuery query;
	private String pre_n;
	private String pre_d;
	private boolean pre_a;
}
