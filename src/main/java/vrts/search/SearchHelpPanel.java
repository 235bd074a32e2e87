/*
 * Shows an info line with the large search icon and lets the user pick one help ID from a combo
 * box. The map of help IDs must be set before buildUI runs, and getHelpID returns the current
 * choice as a string.
 */
package vrts.search;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.SwingConstants;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VoSeparator;

public class SearchHelpPanel extends VPanel
{
	private HashMap helpids;
	private VComboBox cmbIDs;
	
	private final void buildUI()
	{
		GridBagConstraints constraints;		
		VLabel info;
	
		info = new VLabel(SearchCommon.resource.getText("SearchHelpPanel_INFO"), SearchCommon.images.SEARCH_LARGE, SwingConstants.LEFT);
	
		constraints = new GridBagConstraints();

		setLayout(new GridBagLayout());
		add(info, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,5,0,10), 0, 0) );
		add(new VoSeparator(), new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,5,10), 0, 0) );
	
		// Lists the map's values, not its keys, in HashMap iteration order, which has no fixed
		// sort.
		cmbIDs = new VComboBox(helpids.values().toArray());		
		add(cmbIDs, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,10), 0, 0) );
		// Rows 3 and 4 hold nothing, and GridBagLayout gives empty rows no height, so this
		// separator sits directly under the combo box.
		add(new VoSeparator(), new GridBagConstraints(0, 5, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,10), 0, 0) );		
	}
	
	public String getHelpID()
	{
		// Needs a selected item, and an empty map gives the combo box none.
		return cmbIDs.getSelectedItem().toString();
	}
	
	public SearchHelpPanel(HashMap helpids)
	{
		this.helpids = helpids;
		
		buildUI();
	}
}
