/*
 * Fills an enclosure table view from the enclosure rows held by an ObTableViewCustomizer. The
 * update method first builds the list of visible columns, either from the user's
 * "EnclosureColumns" preference or, when that yields no parameter list, from all four default
 * columns. It then writes name, serial, type and connected text for each row, adds the columns to
 * the table in list order, and sets the name renderer and the column widths. The column fields and
 * vColumns persist between update calls, and vColumns is rebuilt on each call.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Enclosure;

/**
 * Customizes the given ObTableViewCustomizer
 */

public class EnclosureViewCustomizer implements ICustomize
{
    /**
     * Reused across update calls and emptied at the start of each one, so calling update again
     * does not add duplicate columns.
     */
    Vector vColumns = null;
    int OSType = 1;

    vrts.onegui.renderers.NameCellRenderer nameCellRenderer =
				new vrts.onegui.renderers.NameCellRenderer();
    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();
 
    VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    VmCompareSize sizeComparator = new VmCompareSize();

    int blockSize = 512;

    ObTableColumn enclNameCol = new ObTableColumn(
    	                                 VxVmCommon.resource.
                                         getText("ENCL_NAME_ID"));
    ObTableColumn enclSnoCol = new ObTableColumn(
    	                                 VxVmCommon.resource.
                                         getText("ENCL_SNO_ID"));
    ObTableColumn enclTypeCol = new ObTableColumn(
    	                                 VxVmCommon.resource.
                                         getText("ENCL_TYPE_ID"));
    ObTableColumn enclConnectedCol = new ObTableColumn(
    	                                 VxVmCommon.resource.
                                         getText("ENCL_CONNECTED_ID"));
    
    /**
     * Fills the enclosure table columns from the rows of the customizer.
     *
     * @param data
     * @param viewCustomizer
     */

    public void update(IData data, Object viewCustomizer)
    {
	// Loads the user preferences once into the shared VxVmCommon.vup, because the column
	// preference lookup further down reads from it.
	if(VxVmCommon.vup == null)
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.
                                                         appname);

	OSType = VxVmCommon.getOSType(data);
	blockSize = VxVmCommon.getBlockSize(data);

	ObTableViewCustomizer tableCustomizer = (ObTableViewCustomizer)
                                             viewCustomizer;

        blockSize = VxVmCommon.getBlockSize(data);
        Vector enclosures = tableCustomizer.getRowHeader();

        // With no row header or no rows, the method returns before any column is built or added,
        // so the table is left as it was.
        if (enclosures == null || enclosures.size() <=0)
            return;

        IData enclosureIData = (IData)enclosures.elementAt(0);
	if (VxVmCommon.isGenericGroup(data))
	{
            IData tempEnclosureIData = (IData)enclosures.elementAt(0);
            if(tempEnclosureIData != null)
	    {
                enclosureIData = tempEnclosureIData;
            }
	}

	Vector toBeAdded = new Vector();

	if(vColumns == null)
            vColumns = new Vector();
	else
	    vColumns.removeAllElements();

	// Each parameter string holds a column name and an on/off flag. A column is added only when
	// booleanAnalysis is true and its name matches a localized column title, ignoring case.
	// Columns therefore appear in preference order, and unmatched names are skipped.
	Vector enclosureParams = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("EnclosureColumns"), VxVmCommon.vup);

	if (enclosureParams != null)
        {
	    for(int x = 0; x < enclosureParams.size(); x++)
	    {
		if(PreferencesAnalysis.booleanAnalysis((String)enclosureParams.elementAt(x)))
		{
		    if(PreferencesAnalysis.getParamName ((String)enclosureParams.elementAt(x)).equalsIgnoreCase(VxVmCommon.resource.getText("ENCL_NAME_ID")))
		    {
			// A new column object is created for each visible entry, so values from an earlier
			// update do not carry over into it.
			enclNameCol = new ObTableColumn(VxVmCommon.resource.getText("ENCL_NAME_ID"));
			vColumns.addElement(enclNameCol);
		    }
		    else if(PreferencesAnalysis.getParamName ((String)enclosureParams.elementAt(x)).equalsIgnoreCase(VxVmCommon.resource.getText("ENCL_SNO_ID")))
		    {
			enclSnoCol = new ObTableColumn(VxVmCommon.resource.getText("ENCL_SNO_ID"));
			vColumns.addElement(enclSnoCol);
		    }
		    else if(PreferencesAnalysis.getParamName ((String)enclosureParams.elementAt(x)).equalsIgnoreCase(VxVmCommon.resource.getText("ENCL_TYPE_ID")))
		    {
			enclTypeCol = new ObTableColumn(VxVmCommon.resource.getText("ENCL_TYPE_ID"));
			vColumns.addElement(enclTypeCol);
		    }
                    else if(PreferencesAnalysis.getParamName ((String)enclosureParams.elementAt(x)).equalsIgnoreCase(VxVmCommon.resource.getText("ENCL_CONNECTED_ID")))
		    {
			enclConnectedCol = new ObTableColumn(VxVmCommon.resource.getText("ENCL_CONNECTED_ID"));
			vColumns.addElement(enclConnectedCol);
		    }
		}
	    }
        }
        else
	{
            vColumns.addElement(enclNameCol);
            vColumns.addElement(enclSnoCol);
            vColumns.addElement(enclTypeCol);
            vColumns.addElement(enclConnectedCol);
	}

	String minus_sign = "-";
	int row = 0;
	// Rows are counted by the customizer but fetched from the row header, so the header must hold
	// at least getRowCount elements. Null rows are skipped.
	for(row = 0; row < tableCustomizer.getRowCount(); row++)
	{
	    IData iData = (IData)enclosures.elementAt(row);

            if(iData == null)
                continue;

            // Empty attribute strings are shown as "-" through checkForEmpty.
            String enclName = checkForEmpty(Enclosure.getName(iData));
	    if(enclNameCol != null)
                enclNameCol.setValue(iData, enclName);

            String enclSno = checkForEmpty(Enclosure.getSno(iData));
	    if(enclSnoCol != null)
                enclSnoCol.setValue(iData, enclSno);

            String enclType = checkForEmpty(Enclosure.getType(iData));
	    if(enclTypeCol != null)
                enclTypeCol.setValue(iData, enclType);

	    if(enclConnectedCol != null)
	    {
		// The boolean connected state is shown as the localized YES_ID or NO_ID text rather than
		// true or false.
		if (Enclosure.getConnected(iData))
			enclConnectedCol.setValue(iData, VxVmCommon.resource.getText("YES_ID"));
		else
			enclConnectedCol.setValue(iData, VxVmCommon.resource.getText("NO_ID"));
	    }
        }

	// The table receives columns in the same order as vColumns, which is the preference order or
	// the default name, serial, type, connected order.
	for(int x = 0; x < vColumns.size(); x++)
	    tableCustomizer.addColumn((ObTableColumn) vColumns.elementAt(x));

	int width = 0;
	if(enclNameCol != null)
	{
	    // The renderer is looked up by the column's localized title, so the title string must
	    // match the one used to build enclNameCol.
	    tableCustomizer.setColumnRenderer(
                                             VxVmCommon.resource.
                                             getText("ENCL_NAME_ID"),
	    			nameCellRenderer);
            // The width comes from the resource file under the untranslated key and is applied as
            // both the preferred and the current width.
            width = VxVmCommon.resource.getColumnWidth("ENCL_NAME_ID");
            enclNameCol.setPreferredWidth(width);
            enclNameCol.setWidth(width);
	}
	if(enclSnoCol != null)
	{
            width = VxVmCommon.resource.getColumnWidth("ENCL_SNO_ID");
            enclSnoCol.setPreferredWidth(width);
            enclSnoCol.setWidth(width);
	}
	if(enclTypeCol != null)
	{
            width = VxVmCommon.resource.getColumnWidth("ENCL_TYPE_ID");
            enclTypeCol.setPreferredWidth(width);
            enclTypeCol.setWidth(width);
	}
	if(enclConnectedCol != null)
	{
            width = VxVmCommon.resource.getColumnWidth(
                                             "ENCL_CONNECTED_ID");
            enclConnectedCol.setPreferredWidth(width);
            enclConnectedCol.setWidth(width);
	}
    }

    /**
     * Replaces an empty string with "-". For example, "" gives "-" and "E1" gives "E1". The value
     * must not be null, because length() is called on it directly.
     */
    private String checkForEmpty(String value )
    {
        if ( value.length() < 1 )
            return "-";
        return value;
    }
}
