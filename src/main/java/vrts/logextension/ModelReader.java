package vrts.logextension;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.Debug;

/**
 * Reads the column layout of a logger. The logger's LogField children (hidden
 * from the tree with its other children) each describe one log attribute by
 * their Name, DisplayName, PropertyFlag, ColumnNo, ColumnLength and
 * DetailPositionNo properties. Attributes whose flag has the basic bit are
 * table columns and the upper part of the details dialog; the others are
 * shown only in the lower part of that dialog. Both lists are kept in detail
 * position order.
 */
public class ModelReader
{
	/** Values for the list getters: which name of each attribute to return. */
	public static final int DISPLAY_NAME = 0;
	public static final int PROPERTY_NAME = 1;

	/** Object type of the attribute descriptions under a logger. */
	public static final String FIELD_OBJ = "LogField";

	/** PropertyFlag bit marking a basic (table) attribute. */
	static final int BASIC_FLAG = 0x01;

	ArrayList m_baseSet = new ArrayList();
	ArrayList m_advSet = new ArrayList();

	public ModelReader(IData logger)
	{
		Vector fields = null;
		try
		{
			fields = logger.getParentContainer().getObjects(logger.getChildren(FIELD_OBJ));
		}
		catch (XError e)
		{
			Debug.write("log fields of the logger could not be read: " + e);
		}
		for (int i = 0; fields != null && i < fields.size(); i++)
		{
			IData field = (IData) fields.elementAt(i);
			FieldSet fs = new FieldSet();
			fs.setPropertyName(getString(field, LogExtensionUtility.NAME_PROP));
			fs.setDisplayName(getString(field, LogExtensionUtility.DISPLAY_NAME_PROP));
			if (fs.getDisplayName() == null)
				fs.setDisplayName(fs.getPropertyName());
			fs.setColumnFlag(getInt(field, LogExtensionUtility.FLAG_PROP));
			fs.setBasicPosition(getInt(field, LogExtensionUtility.BASIC_POS_PROP));
			fs.setBasicLength(getInt(field, LogExtensionUtility.BASIC_LEN_PROP));
			fs.setDetailPosition(getInt(field, LogExtensionUtility.DETAIL_POS_PROP));
			if (fs.getPropertyName() == null)
				continue;
			if (fs.getColumnFlag() > -1 && (fs.getColumnFlag() & BASIC_FLAG) != 0)
				insert(m_baseSet, fs);
			else
				insert(m_advSet, fs);
		}
	}

	// keeps the list sorted by detail position
	private void insert(ArrayList list, FieldSet fs)
	{
		int i = 0;
		while (i < list.size() && ((FieldSet) list.get(i)).getDetailPosition() <= fs.getDetailPosition())
			i++;
		list.add(i, fs);
	}

	/** The FieldSets of the table columns. */
	public ArrayList getBaseColSet()
	{
		return m_baseSet;
	}

	public ArrayList getBasePropList(int which)
	{
		return getNames(m_baseSet, which);
	}

	public ArrayList getAdvancePropList(int which)
	{
		return getNames(m_advSet, which);
	}

	/** Basic then advanced names, the order of a record's values. */
	public ArrayList getAllPropList(int which)
	{
		ArrayList all = getBasePropList(which);
		all.addAll(getAdvancePropList(which));
		return all;
	}

	private ArrayList getNames(ArrayList set, int which)
	{
		ArrayList names = new ArrayList();
		for (int i = 0; i < set.size(); i++)
		{
			FieldSet fs = (FieldSet) set.get(i);
			names.add(which == PROPERTY_NAME ? fs.getPropertyName() : fs.getDisplayName());
		}
		return names;
	}

	private static String getString(IData data, String key)
	{
		Property p = data.getProperty(key);
		if (p == null || p.getValue() == null)
			return null;
		return p.getValue().toString();
	}

	private static int getInt(IData data, String key)
	{
		String s = getString(data, key);
		if (s == null)
			return -1;
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException ex)
		{
			return -1;
		}
	}
}
