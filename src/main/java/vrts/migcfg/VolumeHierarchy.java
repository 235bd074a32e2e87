/*
 * Wizard page where the user names a migration policy and picks its source volumes from a table of
 * the component volumes of the policy's file system. AddComps builds the name field and the table
 * once, keeping the volume index of every row, so table row j stands for indexes[j]. Each time the
 * page is shown, showing clears oldsrc and SelectVolumes preselects the rows already recorded in
 * the policy, noting them in oldsrc. Moving forward sets validate, and hiding then checks the name
 * and selection, asks for confirmation when the selection differs from oldsrc, and writes the
 * results into the MigPolicy.
 */
package vrts.migcfg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;

public class VolumeHierarchy extends DefaultWizardPage
{
	private DefaultTableModel propertyTableModel;

	NonEditableTable propertyTable = null;
        JScrollPane  textscroll = null;
	VLabel	flabel;
	VTextField ftype_textfield;
	VPanel watermarkPanel;
	/**
	 * Set by actOnNext and cleared by actOnPrevious; hiding checks input and writes the policy
	 * only while it is true, so going back never blocks on bad input.
	 */
	boolean validate = false;
	MigPolicy mps = null;
	MigrationNew parent = null;
        /**
         * Volume index of each table row, element 0 of GetComponentVolumes; selected row numbers
         * are used directly as positions here, so rows must stay in the order they were added.
         */
        Vector indexes = null;
	/**
	 * Indexes that SelectVolumes found in the policy on the latest showing; hiding compares the
	 * new selection against it to decide whether to ask for confirmation.
	 */
	Vector oldsrc = new Vector();
        Vector headers = new Vector();
	Container cont;
	boolean widthset = false;



	/**
	 * AddComps reads parent.getModify(), mps.policyname and mps.fsname, so both fields are
	 * assigned before it runs.
	 */
	public VolumeHierarchy(MigrationNew parent, String title,
				String description, MigPolicy mps)
        {
		super(parent, "Two", title, description);
		this.parent = parent;
		this.mps    = mps;
		AddComps();
	}


	public void AddComps()
        {                                                   
		if ( parent.getModify() == false )
		{
			// this is for new migration
			setWaterMark(MigCfgEntryPoint.NEWWATERMARK_ICON);
		} 
		else 
		{
			// this is for modify migration
			setWaterMark(MigCfgEntryPoint.MODIFYWATERMARK_ICON);
		}

		// The one GridBagConstraints object is reset fully before each setConstraints call;
		// GridBagLayout keeps a copy taken at that call, so later changes do not affect earlier
		// components.
		GridBagLayout gridbag    = new GridBagLayout();
		GridBagConstraints gbc   = new GridBagConstraints();
		
		gbc.gridx		 = 0;
		gbc.gridy		 = 0;
		gbc.weightx 		 = 1.0;
		gbc.weighty 		 = 1.0;
		gbc.insets 		 = new Insets(10,10,0,0);
		gbc.fill		 = GridBagConstraints.NONE;
		gbc.anchor 		 = GridBagConstraints.NORTHWEST;
		watermarkPanel           = new VPanel();
		watermarkPanel.setLayout(gridbag);

		String ctext = MigCfgUtility.getLocalString("MIGCFG.WIZARD.MIGPOLICYNAME");
		flabel = new VLabel(ctext,SwingConstants.LEFT);
		char mnemonic = MigCfgUtility.getMnemonic("MIGCFG.WIZARD.MIGPOLICYNAME");
		flabel.setDisplayedMnemonic((int)mnemonic);
		watermarkPanel.add(flabel);

		gridbag.setConstraints(flabel,gbc);

		ctext = MigCfgUtility.getLocalString("MIGCFG.WIZARD.MIGPOLICYNAMETEXTDESCRIPTION");

		ftype_textfield = new VTextField("", 20);
		MigCfgCommon.SetAccessValues(ftype_textfield,ctext);
		ftype_textfield.setEditable(true);
		// Prefills the existing name; in modify mode showing makes the field read-only, so the
		// name stays as loaded.
		ftype_textfield.setText(mps.policyname);
		ftype_textfield.setBackground(Color.white);
		ftype_textfield.setMinimumSize	(new Dimension(200,30));
		ftype_textfield.setPreferredSize(new Dimension(200,30));		
		watermarkPanel.add(ftype_textfield);
		flabel.setLabelFor(ftype_textfield);

		gbc.gridx	= 0;
		gbc.gridy	= 1;
		gbc.weightx	= 1.0;
		gbc.weighty	= 1.0;
		gbc.insets	= new Insets(10,10,0,0);
		gbc.fill	= GridBagConstraints.NONE;
		gbc.anchor	= GridBagConstraints.NORTHWEST;
		gridbag.setConstraints(ftype_textfield, gbc);

		ctext =  MigCfgUtility.getLocalString("MIGCFG.WIZARD.COMPONENTVOLUME");
		headers.addElement(ctext);

		ctext =  MigCfgUtility.getLocalString("MIGCFG.WIZARD.USAGE");
		headers.addElement(ctext);

		ctext =  MigCfgUtility.getLocalString("MIGCFG.WIZARD.CAPACITY");
		headers.addElement(ctext);

		ctext =  MigCfgUtility.getLocalString("MIGCFG.WIZARD.FREESPACE");
		headers.addElement(ctext);


		Vector propertyRows = new Vector();
		propertyTableModel = new DefaultTableModel(propertyRows, headers);
	        gbc.gridx 	   = 0;
		gbc.gridy 	   = 2;
		gbc.weightx        = 1.0;
		gbc.weighty        = 9.0;
		gbc.insets         = new Insets(10,10,10,10);
		gbc.fill           = GridBagConstraints.BOTH;
		gbc.anchor 	   = GridBagConstraints.NORTHWEST;
	
		propertyTable              = new NonEditableTable(propertyTableModel);

		propertyTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		propertyTable.setRowSelectionAllowed(true);
		propertyTable.setColumnSelectionAllowed(false);
                // With auto-resize off, column widths come only from setWidths, which the resize
                // listener calls.
                propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		ctext = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLESRCVOL");
		String dtext = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLESRCVOLDESCRIPTION");
		MigCfgCommon.SetAccessValues(propertyTable,ctext,dtext);

     		textscroll = TableViewUtility.getViewScrollPane(propertyTable);

		textscroll.setMinimumSize(new Dimension(250,225));
		textscroll.setPreferredSize(new Dimension(250,225));

		cont = new Container();
		BorderLayout layout = new BorderLayout();
		cont.setLayout(layout);
		cont.add(textscroll,BorderLayout.CENTER);
		watermarkPanel.add(cont);

		gridbag.setConstraints(cont,gbc);

		AddComponentVolumes();
		setTitle(MigCfgUtility.getLocalString("MIGCFG.WIZARD.SRCVOLTITLE"));
		setDescription(MigCfgUtility.getLocalString("MIGCFG.WIZARD.SRCVOLDESCRIPTION"));
                Complistener resizeListener = new Complistener(this);
          
		addComponentListener(resizeListener);
		setUIPanel(watermarkPanel);

	}

	/**
	 * Forwards every resize of the page to setWidths so the columns keep sharing the visible width
	 * evenly.
	 */
	static class Complistener extends ComponentAdapter
        {
                private final VolumeHierarchy parent;
 
                Complistener(VolumeHierarchy parent) 
                {
                        this.parent = parent;
                }
                public void componentResized(ComponentEvent e)
                {
			parent.setWidths();  
                }
	} 

	/**
	 * Expects five parallel vectors of equal length: volume indexes, names, usages, capacities and
	 * free space; the row count comes from the index vector. For example indexes {4, 9} give two
	 * rows, and row 1 later maps back to index 9.
	 */
	private void  AddComponentVolumes()
	{
	     Vector values = null;
	     
	     values = MigPolicy.GetComponentVolumes(mps.fsname);

  	     int size = ((Vector)values.elementAt(0)).size();
     	     indexes            = (Vector)values.elementAt(0);

  
	     Vector volumeNames = (Vector)values.elementAt(1);
	     Vector usages = (Vector)values.elementAt(2);
	     Vector capacities = (Vector)values.elementAt(3);
	     Vector freeSpaces = (Vector)values.elementAt(4);


	     for (int i = 0; i < size; i++ )
	     {
	          Vector row = new Vector();
		  row.addElement(volumeNames.elementAt(i));
		  row.addElement(usages.elementAt(i));
		  row.addElement(capacities.elementAt(i));
		  row.addElement(freeSpaces.elementAt(i));
	          propertyTableModel.addRow(row);
	     }
	}

	/**
	 * Selects every row whose index appears in mps.srcvolumeindex and adds each matched index to
	 * oldsrc once, the inner scan skipping ones already there. Policy indexes that match no row
	 * are neither selected nor recorded.
	 */
	private void  SelectVolumes()
	{
		String libvalueseparator  = MigCfgCommon.valueseparator;
		int i = 0;

		propertyTable.clearSelection();

		for(int j = 0; j < propertyTable.getRowCount(); j++)
		{
			if ( mps.srcvolumeindex != null)
			{

				for ( i = 0; i < mps.srcvolumeindex.size(); i++)
				{
					Long mpsindex = (Long)mps.srcvolumeindex.elementAt(i);
					long value = mpsindex.longValue();

					if (((Long)indexes.elementAt(j)).longValue() == value)
					{
						propertyTable.addRowSelectionInterval(j,j);

						boolean notused = false;
						for ( int m = 0; m < oldsrc.size(); m++)
						{
							Long old = (Long)oldsrc.elementAt(m);
							long oldvalue = old.longValue();
							if ( oldvalue == mpsindex.longValue())
							{
								notused = true;
								break;
							}
						}
						if ( notused == false )
							oldsrc.add(mpsindex);
					}
				}
			}
		}
		// When nothing matched, including a null srcvolumeindex, the first row is selected as a
		// default; an empty table stays unselected.
		int rows[] = propertyTable.getSelectedRows();
		if ( rows.length <= 0)
		{
			if ( propertyTable.getRowCount() > 0 )
                       		propertyTable.addRowSelectionInterval(0,0);
		}

	}

	/**
	 * Splits the viewport width evenly with integer division, dropping the remainder: 403 pixels
	 * over four columns gives 100 each. The model always has the four headers, so the divisor is
	 * never zero.
	 */
	private void setWidths()
        {
                JViewport viewport = textscroll.getViewport();
                Component view = viewport.getView();
                int width = viewport.getSize().width;
                int num = propertyTableModel.getColumnCount();
                int colwidth = width/num;    

		for (int i = 0; i < propertyTable.getColumnCount(); i++)
                        propertyTable.getColumnModel().getColumn(i).setPreferredWidth(colwidth);
	}

	
	/**
	 * oldsrc is cleared before SelectVolumes so the baseline for change detection holds only what
	 * this showing preselected. Next is enabled only when the table has rows. For a new policy the
	 * name field takes focus after the table's request.
	 */
	public boolean showing(){
		// end wait
        MigCfgCommon.SetWaiting(parent, false);
		ControlBar controlbar = m_parentHandle.getControlBar();
		controlbar.getPreviousButton().setEnabled(true);
		controlbar.getSkipButton().setVisible(false);
		controlbar.getFinishButton().setVisible(false);
		oldsrc = null;
		oldsrc = new Vector();

		propertyTable.requestFocus();

		SelectVolumes();
		if ( propertyTable.getRowCount() <= 0 )
		{
			controlbar.getNextButton().setEnabled(false);
		}
		else 
		{
			controlbar.getNextButton().setEnabled(true);
		}

		if ( parent.getModify() == false )
				ftype_textfield.requestFocus();
		else
			ftype_textfield.setEditable(false);
		return true;
	}

	/**
	 * Clearing validate makes the following hiding call return true without checking or storing
	 * anything.
	 */
	public String actOnPrevious(){
		// start wait
		MigCfgCommon.SetWaiting(parent, true);
		validate = false;
		return super.actOnPrevious();
	}

	/**
	 * If hiding then rejects the input, it ends the wait itself on every failing path.
	 */
	public String actOnNext(){
		// start wait
		MigCfgCommon.SetWaiting(parent, true);
		validate = true;
		return super.actOnNext();		
	}
	public void actOnHelp(){
		// start wait
		MigCfgCommon.SetWaiting(parent, true);

		MigCfgEntryPoint.displayVxHelp("FPPMCfgSrcVol", parent);

		// end wait
		MigCfgCommon.SetWaiting(parent, false);		
	}

	/**
	 * Returns false when the name is empty or only spaces, when a new policy's name equals that of
	 * a policy not marked deleted, when no row is selected, or when the user declines the
	 * confirmation; otherwise it stores the selection and the name into mps.
	 */
	public boolean hiding(){
		boolean ret = true;
		if (validate)
		{
			String name = ftype_textfield.getText();
			if (name.length() <= 0 || RulesPanel.isOnlyspace(name) == true)
			{
				String message = MigCfgUtility.getLocalString("MIGCFG.WIZARD.POLICYNAME");
				JOptionPane.showMessageDialog((Dialog)(MigrationRules.getFrameParent(this)), message);
				// end wait
				MigCfgCommon.SetWaiting(parent, false);
				ftype_textfield.requestFocus();
				ret = false;
			}

			// Uniqueness is checked only for new policies, by exact, case-sensitive comparison.
			if ( parent.getModify() == false )
			{
				// check if name is unique
				MigPolicy[] policies = parent.getPolicies();
				if ( policies != null )
				{
					for (int i = 0; i< policies.length; i++)
					{
						if ( policies[i].deleted == false )
						{
							if ( policies[i].policyname.equals(name) )
							{
								String message = MigCfgUtility.getLocalString("MIGCFG.WIZARD.DUPLICATEPOLICYNAME");
								JOptionPane.showMessageDialog((Dialog)(MigrationRules.getFrameParent(this)), message);
								// end wait
								MigCfgCommon.SetWaiting(parent, false);
								ftype_textfield.requestFocus();
								return false;
							}
						}
					}
				}
			}

			if (ret)
			{
				String newsrc    = new String("");
				Vector origsrc   = new Vector();
				Vector removesrc = new Vector();
				Vector addsrc    = new Vector();

				// check if selection is made

				int rows[] = propertyTable.getSelectedRows();
				if ( rows.length <= 0)
				{
					String message = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SELECTCOMPVOL");
					JOptionPane.showMessageDialog((Dialog)(MigrationRules.getFrameParent(this)), message);
					// end wait
					MigCfgCommon.SetWaiting(parent, false);
					propertyTable.requestFocus();
					return false;
				}

				// collect the selected volumes
				String libvalueseparator  = MigCfgCommon.valueseparator;

				// Each selected row adds its index to addsrc, which is stored, and to removesrc,
				// which the comparison below consumes, and its name to newsrc; rows named a and b
				// give a, the separator, then b.
				for ( int i = 0; i < rows.length; i++)
				{
					addsrc.add(indexes.elementAt(rows[i]));
					removesrc.add(indexes.elementAt(rows[i]));
					newsrc += (String)(propertyTableModel.getValueAt(rows[i],0));
					if ( i != (rows.length-1))
						newsrc += 	libvalueseparator;
				}

				// With nothing preselected there is no earlier selection to compare, so the new
				// one is stored without asking.
				if ( oldsrc.size() > 0)
				{
					for ( int i = 0; i < oldsrc.size(); i++)
					{
						origsrc.add(oldsrc.elementAt(i));
					}
					// drop volumes that are in both the old and the new selection
					for ( int i = 0; i < oldsrc.size(); i++)
					{
						boolean notfound = true;

						Long oldindex = (Long)oldsrc.elementAt(i);

						for( int j = 0; j < removesrc.size(); j++)
						{
							Long newindex = (Long)removesrc.elementAt(j);
							if ( oldindex.longValue() ==
								newindex.longValue())
							{
								notfound = false;
								removesrc.removeElementAt(j);
								origsrc.removeElement(oldindex);
								break;
							}
						}
						// Stopping at the first old index that is no longer selected is enough,
						// since it stays in origsrc and already forces the prompt.
						if ( notfound == true )
							break;
					}

					// Any leftover means the selection changed. Old {3,5} with new {3,7} leaves
					// removesrc {7} and origsrc {5}, so the prompt appears; old {3} with new {3}
					// empties both and stores without asking.
					if ( removesrc.size() > 0 || origsrc.size() > 0)
					{
						String imsg = MigCfgUtility.getLocalString("MIGCFG.WIZARD.CONFIRMSRCVOLUME");
						String title = MigCfgUtility.getLocalString("MIGCFG.CONFIRMTITLE");

			                        // start wait
                        			MigCfgCommon.SetWaiting(this, true);
						// Closing the dialog returns CLOSED_OPTION, which is treated like No.
						int choice =  JOptionPane.showConfirmDialog((Dialog)(MigrationRules.getFrameParent(this)),
								imsg,title,JOptionPane.YES_NO_OPTION);
			                        // end wait
                        			MigCfgCommon.SetWaiting(this, false);

                			        // Only an explicit Yes stores the selection; No leaves mps
                			        // untouched and makes hiding return false, so the name is not
                			        // stored either.
                			        if (choice == JOptionPane.YES_OPTION)
                			        {
							mps.srcvolume = newsrc;
							mps.srcvolumeindex = null;
							mps.srcvolumeindex = addsrc;

                			        }
                			        else
						{
							ret = false;
                				        // end wait
                        					MigCfgCommon.SetWaiting(parent, false);
                				}
					}
					else
					{
						mps.srcvolume = newsrc;
						mps.srcvolumeindex = null;
						mps.srcvolumeindex = addsrc;
					}

				}
				else
				{
					mps.srcvolume = newsrc;
					mps.srcvolumeindex= null;
					mps.srcvolumeindex = addsrc;
				}
			}

			// set the new policy name
			if ( ret )
				mps.policyname = name;
		}

		return ret;
	}

	/**
	 * In modify mode showing makes the field read-only again each time the page appears.
	 */
	public void setPolicyEditable(boolean value)
	{
		ftype_textfield.setEditable(value);
	}
}
