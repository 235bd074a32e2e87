package vrts.vxvm.ce.gui.wizards.multivol;

import javax.swing.table.DefaultTableModel;

/**
* Internal class that implements the 'DefaultTableModel'. This model is used by the Table
* that lists the volume names. The CreateMultiVolumeWizard uses this class.
*/
class MultiVolTableModel extends DefaultTableModel
{

	private MultiVolumeWizardModel	wizModel		= null;

	private static final String		COL1			= MultiVolHelper.getResourceString("CreateMultiVolumeWizard_TableModel_NAMECOL");
	private static final String		COL2			= MultiVolHelper.getResourceString("CreateMultiVolumeWizard_TableModel_SIZECOL");
	private static final String		COL3			= MultiVolHelper.getResourceString("CreateMultiVolumeWizard_TableModel_COMMCOL");
	private static final String		COL4			= MultiVolHelper.getResourceString("CreateMultiVolumeWizard_TableModel_FSCOL");
	private static final String		YES				= MultiVolHelper.getResourceString("YES_ID");
	private static final String		NO				= MultiVolHelper.getResourceString("NO_ID");

	/**
	 * Constructs a new MultiVolTableModel.
	 */
	public MultiVolTableModel(MultiVolumeWizardModel model)
	{
		if(model == null)
		{
			throw new NullPointerException("Null Model");
		}
		wizModel = model;
	}

	/**
	 * Returns the class of the specified column. Every column  has
	 * java.lang.String. class.
	 *
	 * @param columnIndex the column whose class is to be returned.
	 * @return the class of the column.
	 */
	public Class	getColumnClass(	int columnIndex)
	{
		// Every cell is a String, including size and the yes/no file system flag.
		return String.class;
	}

	/**
	 * Returns the name of the specified column.
	 *
	 * @param columnIndex the column whose name is to be returned.
	 */
	public String	getColumnName(	int columnIndex)
	{
		// Cases 0..3 must stay in step with getColumnCount() and with the cases in getValueAt().
		// Any other index gets an empty header.
		Object colName = null;
		switch(columnIndex)
		{
		case 0:
			colName = COL1;
			break;
		case 1:
			colName = COL2;
			break;
		case 2:
			colName = COL3;
			break;
		case 3:
			colName = COL4;
			break;
		default:
			colName = "";
		}
		return (String)colName;
	}

	/**
	 * Returns the value at the specified cell in the table.
	 *
	 * @param row the row whose information is to be returned.
	 * @param column the column whose information is to be returned.
	 * @return the value at the specified cell.
	 */
	public Object	getValueAt(	int row,
								int column)
	{
		// Rows are read live from the wizard model by index, not from DefaultTableModel's own
		// storage. The row must therefore lie in 0..getVolumeCount()-1.
		Volume volume = wizModel.getVolumeByIndex(row);
		Object vValue = null;
		switch(column)
		{
		case 0:
			vValue = volume.getName();
			break;
		case 1:
			// Size is shown as number and unit joined by a space, for example "10" and a unit text
			// become "10 <unit>".
			vValue = "" + volume.getSize() + " " + volume.getSizeUnit();
			break;
		case 2:
			vValue = volume.getComment();
			break;
		case 3:
			// The file system flag shows as the localized YES or NO string.
			vValue = volume.isFSConfigured() ? YES : NO;
			break;
		default:
			vValue = "";
		}
		return vValue;
	}

	/**
	 * Returns the number of rows in the table.
	 *
	 * @return the number of rows in the table.
	 */
	public int	getRowCount()
	{
		// wizModel is still null when DefaultTableModel's constructor calls getRowCount() before
		// this class assigns the field. No rows are reported then.
		if(wizModel == null)
		{
			return 0;
		}
		return wizModel.getVolumeCount();
	}

	/**
	 * Returns the number of columns in the table.
	 *
	 * @return the number of columns in the table.
	 */
	public int	getColumnCount()
	{
		return 4;
	}

	/**
	 * Returns true if the cell specified at the row and column is
	 * editable. This false because this class does not allow any column in the
	 * Volume Table to be editable
	 * @param row the row that is to be queried.
	 * @param column the column that is to be queried.
	 * @return false.
	 */
	public boolean	isCellEditable(int row,
								   int column)
	{
		return false;
	}
}
