/*
 * Panel listing a file system's component volumes minus the given source volumes, for choosing
 * destination volumes. AddComponentVolumes fills the table and builds selindexes, the volume index
 * of each shown row, which SetFocus uses to preselect earlier destinations and
 * selectedVolumeIndexes uses to turn selected rows back into indexes. selectedVolumes returns the
 * selected names joined by the value separator, and the static DestinationExists checks a name
 * against a file system's volume names.
 */
package vrts.migcfg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import vrts.ob.gui.widgets.NonEditableTable;

public class VolumePanel extends JPanel
{
	private DefaultTableModel propertyTableModel;
        Vector indexes = null;
	NonEditableTable propertyTable = null;
	Vector headers  = new Vector();
	/**
	 * Destination indexes to preselect in SetFocus; the constructor replaces this empty default
	 * with the caller's vector, which SetFocus needs to be non-null.
	 */
	Vector destvolindex = new Vector();
	/**
	 * Volume index of each row actually shown, in row order; it differs from indexes because
	 * source volumes are left out.
	 */
	Vector selindexes = null;
	JPanel watermarkPanel;
	public VolumePanel(String fsname, Vector srcvolindex,
					Vector destvolindex) 
	{	
		this.destvolindex = destvolindex;
		AddComps(fsname, srcvolindex);
	}


	public void AddComps(String fsname, Vector srcvolindex)
	{

		watermarkPanel = new JPanel();
		GridBagLayout gridbag    = new GridBagLayout();
		GridBagConstraints gbc1   = new GridBagConstraints();
		watermarkPanel.setLayout(gridbag);

		gbc1.gridx                 = 0;
		gbc1.gridy                 = 0;
		gbc1.weightx               = 1.0;
		gbc1.weighty               = 1.0;
		gbc1.insets                = new Insets(10,10,10,10);
		gbc1.fill                  = GridBagConstraints.BOTH;
		gbc1.anchor                = GridBagConstraints.NORTHWEST;

		String ctext = MigCfgUtility.getLocalString("MIGCFG.WIZARD.COMPONENTVOLUME");
		headers.addElement(ctext);

		ctext =  MigCfgUtility.getLocalString("MIGCFG.WIZARD.USAGE");
		headers.addElement(ctext);

		ctext =  MigCfgUtility.getLocalString("MIGCFG.WIZARD.CAPACITY");
		headers.addElement(ctext);

		ctext =  MigCfgUtility.getLocalString("MIGCFG.WIZARD.FREESPACE");
		headers.addElement(ctext);



		Vector propertyRows = new Vector();
		propertyTableModel = new DefaultTableModel(propertyRows, headers);
		propertyTable              = new NonEditableTable(propertyTableModel);

		propertyTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		propertyTable.setRowSelectionAllowed(true);
		propertyTable.setColumnSelectionAllowed(false);
                propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        	JScrollPane  volumesscroll = new JScrollPane(propertyTable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        	volumesscroll.setMinimumSize(new Dimension(300, 300));
        	volumesscroll.setPreferredSize(new Dimension(300, 300));

		ctext = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLEDESTVOL");
		String dtext = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLEDESTVOLDESCRIPTION");
		MigCfgCommon.SetAccessValues(propertyTable,ctext,dtext);

		volumesscroll.getViewport().setBackground(Color.white);

		AddComponentVolumes(fsname, srcvolindex);

		watermarkPanel.add(volumesscroll);
		gridbag.setConstraints(volumesscroll, gbc1);

        // Since auto-resize is off, column widths are set by this listener each time the inner
        // panel is resized.
        SetTableColumnWidthListener rl = new SetTableColumnWidthListener(volumesscroll, propertyTable.getColumnModel());
        watermarkPanel.addComponentListener(rl);



		setLayout(new BorderLayout());
	        add("Center",watermarkPanel);
	}


	/**
	 * Adds a row only for volumes whose index is not in srcvolindex, which must not be null. For
	 * indexes {1,2,3} and srcvolindex {2} the table shows volumes 1 and 3 and selindexes becomes
	 * {1,3}, so row 1 maps to index 3; an empty srcvolindex shows every volume.
	 */
	private void  AddComponentVolumes(String fsname, Vector srcvolindex)
	{
	     Vector values  = null;
	
             for (int i = 0; i < propertyTableModel.getRowCount(); i++)
             {
                try { propertyTableModel.removeRow(i); } catch (Exception e) {}
             }

	     values = MigPolicy.GetComponentVolumes(fsname);

	     int size           = ((Vector)values.elementAt(0)).size();
     	     indexes            = (Vector)values.elementAt(0);

             selindexes        = null;
             selindexes        = new Vector();

	     Vector v1 = (Vector)values.elementAt(1);
	     Vector v2 = (Vector)values.elementAt(2);
	     Vector v3 = (Vector)values.elementAt(3);
	     Vector v4 = (Vector)values.elementAt(4);

	     for (int i = 0; i < size; i++ )
	     {
		  boolean found = false;

		  long value = ((Long)indexes.elementAt(i)).longValue();

		  for ( int j = 0; j < srcvolindex.size(); j++)
				if ( value == ((Long)srcvolindex.elementAt(j)).longValue())
				{
					found = true;
					break;
				}

		  if ( found == false )
		  {
		          Vector second = new Vector();
			  second.addElement(v1.elementAt(i));
			  second.addElement(v2.elementAt(i));
			  second.addElement(v3.elementAt(i));
			  second.addElement(v4.elementAt(i));
		          propertyTableModel.addRow(second);
			  selindexes.addElement(indexes.elementAt(i)); 
		  }
            }
	}
	/**
	 * j serves both as position in selindexes and as table row, so each destination index that is
	 * shown selects its row and others are ignored: destvolindex {3} with selindexes {1,3} selects
	 * row 1. With no earlier destinations the first row is selected when rows exist.
	 */
	public void SetFocus()
	{
		propertyTable.requestFocus();
		if (destvolindex.size()  > 0)
		{
			for (int i = 0; i <destvolindex.size(); i++  )
			{
				long value = ((Long)destvolindex.elementAt(i)).longValue();
	
				for (int j = 0; j < selindexes.size(); j++)
				{
					if ( value == ((Long)selindexes.elementAt(j)).longValue())
					{
						if ( propertyTable.getRowCount() > 0 )
	                       				propertyTable.addRowSelectionInterval(j,j);
						break;
					}
				}
			}
		}
		else
		{
			if ( propertyTable.getRowCount() > 0 )
                       		propertyTable.addRowSelectionInterval(0,0);
		}
	}
	/**
	 * Returns an empty vector when nothing is selected, whereas selectedVolumes shows a message
	 * and returns null.
	 */
	public Vector selectedVolumeIndexes()
	{
		Vector indexes = new Vector();
		int rows[] = propertyTable.getSelectedRows();
		String libvalueseparator  = MigCfgCommon.valueseparator;

		for ( int i = 0; i < rows.length; i++)
		{
			indexes.add(selindexes.elementAt(rows[i]));
		}
		return indexes;
	}

	/**
	 * Null means nothing was selected and the user has already been told, so callers must check
	 * for it. Names come from column 0, the volume name.
	 */
	public String selectedVolumes()
	{
	 	String selectedvols =  new String ("");
                int rows[] = propertyTable.getSelectedRows();
                if ( rows.length == 0)
                {
			String str = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SELECTDESTCOMPVOL");
                        JOptionPane.showMessageDialog((Dialog)(MigrationRules.getFrameParent(this)), str);
			return null;
                }

                String libvalueseparator  = MigCfgCommon.valueseparator;

                for ( int i = 0; i < rows.length; i++)
                {
			selectedvols += (String)(propertyTableModel.getValueAt(rows[i],0));
			if ( i != (rows.length-1))	
				selectedvols += libvalueseparator;
		}
		return selectedvols;
	}

	/**
	 * Exact, case-sensitive match of nameofdest against the volume names, element 1, for fstodest;
	 * false when that file system has no volumes.
	 */
	public static boolean DestinationExists(String fstodest, String nameofdest)
        {
		boolean found = false;

		String libvalueseparator  = MigCfgCommon.valueseparator;

		Vector fsdests = null;
	        Vector v  = MigPolicy.GetComponentVolumes(fstodest);
		Vector v1 = (Vector)v.elementAt(1);
		fsdests   = v1;

                for (int i = 0; i < fsdests.size(); i++)
                {
                        if(((String)fsdests.elementAt(i)).equals(nameofdest))
                        {
                                found = true;
                                break;
                        }
                }
		return found;
	}
}
