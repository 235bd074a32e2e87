/*
 * Lists the storage pools under a selected disk group in a table view and keeps the column order
 * as a user preference. makeRowVector resolves the disk group's storage pool children through its
 * parent container and remembers the first one for client customization, while makeColumnVector
 * fills the column name vectors from the saved preference or a default set. Column moves swap
 * names in vColumns and set bChange, and viewRemoved then writes both vectors back through
 * setPreferences. Change notifications for file system object types, and preference changes,
 * refresh the table.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.views.table.ObTable;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 * 
 * The StoragePoolView class implements the table view listing the storage
 * pools of the selected disk group.
 * 
 */
public class StoragePoolView extends BaseTableView implements
		PreferenceListener, KeyListener, IDatabaseListener
{

	/**
	 * First storage pool found by the latest makeRowVector call; applyClientExtensionCustomization
	 * customizes with it instead of the node it is given.
	 */
	protected IData object;

	/**
	 * Stays null until the first makeRowVector call, which stores its argument here and returns no
	 * rows.
	 */
	protected IData selectedObject = null;

	ObTable m_Table = null;

	/**
	 * setPreferences saves each name in this vector with "=true".
	 */
	Vector vColumns = null;

	/**
	 * setPreferences saves each name in this vector with "=false".
	 */
	Vector vColumnsNo;

	/**
	 * Set by onColumnMoved and cleared once viewRemoved has saved the columns, so an unchanged
	 * order is not written back.
	 */
	boolean bChange = false;

	int OSType = 1;

	IContainer container = null;
	/**
	 * Created only by the one-argument constructor, as is container.
	 */
	private TableViewRefresher refresher;

	public StoragePoolView()
	{
		super(); // call the base class constructor

		// get a reference to the table

		m_Table = super.getTable();
		if (m_Table != null)
		{
			m_Table.addKeyListener(this);
		}

		// add ourself as a Preference Listener

		VxVmCommon.vup.addPreferenceListener(this);

	}

	public StoragePoolView(IData selObj)
	{
		super(); // call the base class constructor
		// get a reference to the table

		m_currentSelectedObject = selObj;
		m_Table = super.getTable();
		if (m_Table != null)
		{
			m_Table.addKeyListener(this);
		}

		OSType = VxVmCommon.getOSType(m_currentSelectedObject);

		// add ourself as a Preference Listener

		VxVmCommon.vup.addPreferenceListener(this);

		// registerForEvent registers with this container.
		container = m_currentSelectedObject.getParentContainer();
		refresher = new TableViewRefresher(this);

	}

	public void registerForEvent(String type)
	{
		try
		{
			container.registerForEvent(this, type);
		}
		catch (XError e)
		{
			Bug.log("Cannot Register", e);
		}
	}

	public void onChange(ChangeNotification notification)
	{
		String nId = notification.getNotificationId();
		String type = notification.getObjectType();
		// Only object types whose names start with "vrts_fs" cause a refresh; invokeLater runs the
		// refresher on the Swing event thread rather than on the thread delivering the
		// notification.
		if (type.startsWith("vrts_fs"))
		{
			SwingUtilities.invokeLater(refresher);
		}
	}

	public void onEvent(EventNotification notification)
	{

	}

	public void onConnectionBreak(IContainer container)
	{

	}

	public long getId()
	{
		// Returns 0 for every instance.
		return 0;
	}

	public String getTitle()
	{

		return VxVmCommon.resource.getText("Tab_STORAGE_POOLS");

	}

	public Image getIcon()
	{

		return VxVmCommon.images.STORAGE_POOL.getImage();

	}

	public void fillData()
	{

		// The returned rows are discarded here; what this call keeps is selectedObject on the
		// first call and object on later ones.
		makeRowVector(selectedObject);
		makeColumnVector();

	}

	protected Vector makeRowVector(IData selObj)
	{
		// A cloned view builds its rows from the original object rather than from the clone.
		if (getClone())
		{
			IData originalNode = getOriginalObject();
			selObj = originalNode;
		}

		// The first call only records the selection and yields an empty table.
		if (selectedObject == null)
		{
			selectedObject = selObj;
			return new Vector();
		}

		IContainer con = selObj.getParentContainer();
		Vector allobjects = null;
		Vector m_childObjectsAtthisLevel = new Vector();
		String selType = selObj.getType();
		// Selections other than disk groups skip this block and fall through to the empty result
		// below.
		if (selObj.isA(Codes.vrts_vxvm_diskgroup))
		{
			try
			{
				allobjects = selObj.getChildren(Codes.vrts_vxvm_sp);
				if (allobjects == null)
					return m_childObjectsAtthisLevel;

				// The child list from getChildren is resolved through the parent container into
				// the storage pool objects used as rows.
				m_childObjectsAtthisLevel = con.getObjects(allobjects);
				if (Bug.DEBUGLOG)
					Bug.log(getID(), "**sp count = " + m_childObjectsAtthisLevel.size());
			}
			catch (XError ex)
			{
				Bug.log(getID(), ex);
			}

		}
		selObj.getType();
		// An empty result returns before object is touched, so object keeps the pool from an
		// earlier call.
		if (m_childObjectsAtthisLevel.size() == 0)
		{
			return m_childObjectsAtthisLevel;
		}
		if (m_childObjectsAtthisLevel.size() > 0)
		{
			IData data = (IData) m_childObjectsAtthisLevel.elementAt(0);
			this.object = data;

		}
		Enumeration ee = m_childObjectsAtthisLevel.elements();
		while (ee.hasMoreElements())
		{
			IData data = (IData) ee.nextElement();
			Bug.log(data.getType());
		}
		return m_childObjectsAtthisLevel;
	}

	protected Vector makeColumnVector(HashSet hs)
	{
		Vector ColumnNames = new Vector();

		return ColumnNames;
	}

	public void makeColumnVector()
	{
		if (vColumns == null)
			vColumns = new Vector();
		else
			vColumns.removeAllElements();

		if (vColumnsNo != null)
			vColumnsNo.removeAllElements();
		else
			vColumnsNo = new Vector();

		Vector vColumn = PreferencesAnalysis.getParameters(
				VxVmCommon.resource.getText("StoragePoolColumns"),
				VxVmCommon.vup);

		// With a saved preference, only vColumnsNo receives names and vColumns stays empty.
		// Without one, the seven columns the table shows are used in its order.
		if (vColumn != null && vColumn.size() != 0)
		{

			for (int i = 0; i < vColumn.size(); i++)
			{
				vColumnsNo.addElement(PreferencesAnalysis
						.getParamName((String) vColumn.elementAt(i)));
			}
		}
		else
		{
			vColumns.addElement(VxVmCommon.resource.getText("SP_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("SP_TYPE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("SP_AUTOGROW_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("SP_SELFSUFFICIENT_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("SP_DISKS_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("SP_VOLUME_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("SP_CAPABILITIES_ID"));
		}

	}

	public void viewRemoved()
	{
		if (bChange)
		{

			setPreferences(VxVmCommon.resource.getText("StoragePoolColumns"),
					vColumns, vColumnsNo);

			bChange = false;
		}
	}

	private void setPreferences(String PrefName, Vector vColumn, Vector vColumnNo)
	{
		String str = "";
		boolean comma = false;

		// Example: vColumn [Name, Type] and vColumnNo [Disks] give
		// "Name=true,Type=true,Disks=false"; comma stays false until the first entry is written,
		// so the string has no leading comma.
		for (int i = 0; i < vColumn.size(); i++)
		{
			if (comma == true)
				str += ",";

			str += ((String) vColumn.elementAt(i)) + "=" + "true";
			comma = true;
		}

		for (int j = 0; j < vColumnNo.size(); j++)
		{
			if (comma == true)
				str += ",";

			str += ((String) vColumnNo.elementAt(j)) + "=" + "false";
			comma = true;
		}

		VxVmCommon.vup.put(PrefName, str);
	}

	protected void onColumnMoved(TableColumnModelEvent e)
	{
		// Reloads the user preferences if they are not loaded, since setPreferences later writes
		// to them.
		if (VxVmCommon.vup == null)
		{
			VxVmCommon.vup = VPreferences
					.getUserPreferences(VxVmCommon.appname);
		}

		int fromIndex = e.getFromIndex();
		int toIndex = e.getToIndex();

		// The two entries are swapped, not shifted: moving 0 to 2 in [Name, Type, Autogrow] gives
		// [Autogrow, Type, Name]. When a saved preference left vColumns empty, no move is
		// recorded.
		if ((fromIndex != toIndex) && (fromIndex < vColumns.size())
				&& (toIndex < vColumns.size()))
		{
			String fromColumnName = (String) vColumns.elementAt(fromIndex);
			String toColumnName = (String) vColumns.elementAt(toIndex);

			vColumns.setElementAt(fromColumnName, toIndex);
			vColumns.setElementAt(toColumnName, fromIndex);

			bChange = true;
		}
	}

	protected void applyClientExtensionCustomization(IData node)
	{
		if (object != null)
		{
			super.applyClientExtensionCustomization(object);
		}
	}

	public String getID()
	{
		return "VxVmStoragePoolView";
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void preferenceChanged(PreferenceEvent pe)
	{
		// Any preference change rebuilds the table through the inherited refresh.
		refresh();
	}

	public void preferenceAdded(PreferenceEvent pe)
	{
	}

	public void preferenceRemoved(PreferenceEvent pe)
	{
	}

	protected void fireObjectDoubleClickedEvent(int row)
	{
	}

}
