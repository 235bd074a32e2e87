package vrts.migcfg;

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
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;

/**
 *
 * This class corresponds to the wizard screen of a migration policy
 * where you select the destination volumes.
 */
public class TargetVolume extends DefaultWizardPage
{
    VLabel flabel;
    VPanel watermarkPanel;
    private  DefaultTableModel propertyTableModel;
    NonEditableTable propertyTable = null;
    boolean validate = false; // Whether click Next causes validate command
    MigPolicy mps = null;
    MigrationNew parent = null;
    Vector indexes = null; // Indices of all component volumes
    /**
     * Entry i is the volume index of table row i.
     */
    Vector selindexes = null; // Volume indices of the table rows
    /**
     * This holds the destination indices that all rules had when the page was last shown.
     */
    Vector olddest = new Vector(); // Old destination volume list
    Vector headers = new Vector();
    JScrollPane textscroll = null;
    /**
     * Constructor.
     * @param parent the parent MigrationNew object.
     * @param title the title for this panel.
     * @param description the description for this panel.
     * @param mps the migration policy being edited.
     */
    public TargetVolume(MigrationNew parent, String title, String description, MigPolicy mps )
    {
        super(parent, "Two", title, description);
        this.parent = parent;
        this.mps = mps;
        AddComps();
    }

    /**
     * Populate the base panel.
     */
    public void AddComps()
    {
        if(parent.getModify() == false)
        {
            setWaterMark(MigCfgEntryPoint.NEWWATERMARK_ICON);
        } else
        {
            setWaterMark(MigCfgEntryPoint.MODIFYWATERMARK_ICON);
        }
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0f;
        c.weighty = 1.0f;
        c.insets = new Insets(10, 10, 0, 0);
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        watermarkPanel = new VPanel();
        watermarkPanel.setLayout(gridBag);
        String lbl = MigCfgUtility.getLocalString("MIGCFG.WIZARD.DESTVOL");
        flabel = new VLabel(lbl, VLabel.LEFT);
        char mnem = MigCfgUtility.getMnemonic("MIGCFG.WIZARD.DESTVOL");
        flabel.setDisplayedMnemonic((int)mnem);
        watermarkPanel.add(flabel);
        gridBag.setConstraints(flabel, c);

        String title = MigCfgUtility.getLocalString("MIGCFG.WIZARD.COMPONENTVOLUME");
        headers.addElement(title);
        String title1 = MigCfgUtility.getLocalString("MIGCFG.WIZARD.USAGE");
        headers.addElement(title1);
        String title2 = MigCfgUtility.getLocalString("MIGCFG.WIZARD.CAPACITY");
        headers.addElement(title2);
        String title3 = MigCfgUtility.getLocalString("MIGCFG.WIZARD.FREESPACE");
        headers.addElement(title3);

        Vector data = new Vector();
        propertyTableModel = new DefaultTableModel(data, headers);

        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.weighty = 4.0;
        c.insets = new Insets(10,10,10,10);
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;

        propertyTable = new NonEditableTable(propertyTableModel);
        flabel.setLabelFor(propertyTable);
        propertyTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        propertyTable.setRowSelectionAllowed(true);
        propertyTable.setColumnSelectionAllowed(false);
        // With auto-resize off, the preferred widths set here and in setWidths are what the table
        // uses.
        propertyTable.setAutoResizeMode(propertyTable.AUTO_RESIZE_OFF);
        lbl = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLEDESTVOL");
        String tableDESC = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLEDESTVOLDESCRIPTION");
        MigCfgCommon.SetAccessValues(propertyTable, lbl, tableDESC);

        for(int i = 0; i < propertyTable.getColumnCount(); i++) {
            propertyTable.getColumnModel().getColumn(i).setPreferredWidth(160);
        }

        textscroll = TableViewUtility.getViewScrollPane(propertyTable);
        textscroll.setMinimumSize(new Dimension(250, 225));
        textscroll.setPreferredSize(new Dimension(250, 225));
        watermarkPanel.add(textscroll);
        gridBag.setConstraints(textscroll, c);
        setTitle(MigCfgUtility.getLocalString("MIGCFG.WIZARD.DESTVOLTITLE"));
        setDescription(MigCfgUtility.getLocalString("MIGCFG.WIZARD.DESTVOLDESCRIPTION"));
        // Column widths are recomputed whenever the page is resized.
        addComponentListener(new Complistener(this));
        setUIPanel(watermarkPanel);
    }
    
    static class Complistener extends ComponentAdapter {
        private final TargetVolume m_p;
        
        Complistener(TargetVolume p) {
            m_p = p;
        }
        
        public void componentResized(ComponentEvent ev) {
            m_p.setWidths();
        }
    }
    
    private void setWidths() {
        // The visible table width is split evenly among the columns. A 640 px view with 4 columns
        // gives 160 px each.
        int w = textscroll.getViewport().getWidth()/
                                                (propertyTableModel.getColumnCount());
        int asize = propertyTable.getColumnCount();
        for(int i = 0; i < asize; i++)
        {
            propertyTable.getColumnModel().getColumn(i).setPreferredWidth(w);
        }
    }

    /**
     * Add the component volumes that are not source volumes - used to initialize the table.
     */
    private void AddComponentVolumes()
    {
        // Get the component volumes for the file system
        Vector vals = MigPolicy.GetComponentVolumes(mps.fsname);

        // Fill the table with these values
        int cnt = ((Vector)vals.elementAt(0)).size();
        // The vectors returned are parallel: 0 holds Long indices, 1 names, 2 usage, 3 capacity
        // and 4 free space. The row count comes from element 0.
        indexes = (Vector)vals.elementAt(0);
        selindexes = null;
        selindexes = new Vector();
        Vector vnames = (Vector)vals.elementAt(1);
        Vector usages = (Vector)vals.elementAt(2);
        Vector caps  = (Vector)vals.elementAt(3);
        Vector frees = (Vector)vals.elementAt(4);
        for(int n = 0; n < cnt; n++)
        {
            long tv = ((Long)(indexes.elementAt(n))).longValue();
            // Don't include any source volumes
            boolean found = false;
            // A volume already chosen as a source is left out of the table.
            for(int j = 0; j < mps.srcvolumeindex.size(); j++)
            {
                if(tv == ((Long)mps.srcvolumeindex.elementAt(j)).longValue())
                    {found = true;break;}
            }
            if(found == false)
            {
                Vector row = new Vector();
                row.addElement(vnames.elementAt(n));
                row.addElement(usages.elementAt(n));
                row.addElement(caps.elementAt(n));
                row.addElement(frees.elementAt(n));
                // This is kept in step with addRow, so table row i belongs to the volume
                // selindexes[i].
                selindexes.addElement(indexes.elementAt(n));
                propertyTableModel.addRow(row);
            }
        }

    }

    /**
     * Refill the table and select the current destination volumes.
     * @return success
     */
    public boolean showing()
    {
        olddest = null;
        olddest = new Vector();
        // This clears the wait cursor that actOnNext or actOnPrevious turned on.
        MigCfgCommon.SetWaiting((java.awt.Component)parent, false);
        // The next part of code clears the table and then putting
        // values in the table again.
        for(int i = 0; i < propertyTableModel.getRowCount() + 1; i++)
        {
            try{
                propertyTableModel.removeRow(i);
                propertyTable.removeRowSelectionInterval(i, i);
            }  catch(Exception ie)
            {
            }
        }
        // A fresh model is built from GetComponentVolumes each time the page is shown, so
        // selindexes and the rows are rebuilt together.
        propertyTableModel = null;
        Vector data = new Vector();
        propertyTableModel = new DefaultTableModel(data, headers);
        AddComponentVolumes();
        // The model is attached only after AddComponentVolumes has filled it and selindexes.
        propertyTable.setModel(propertyTableModel);
        propertyTable.clearSelection();
        boolean del_sel = false;

        for(int i = 0; i < propertyTable.getRowCount(); i++)
        {
                    String maptostring = MigCfgUtility.getLocalString("MIGCFG.VALUESEPARATOR");
                    if(mps.rules != null)
                {
        for(int j = 0; j < mps.rules.length; j++)
        {
            if(mps.rules[j] != null)
            {
                for(int z = 0; z < mps.rules[j].destvolumeindex.size(); z++)
                {
                    Long destind = (Long)mps.rules[j].destvolumeindex.elementAt(z);
                    // Every row whose volume is a destination of any rule is selected, and del_sel
                    // records that at least one matched.
                    if(((Long)selindexes.elementAt(i)).longValue() == (destind.longValue()))
                    {
                        propertyTable.addRowSelectionInterval(i, i);
                        del_sel = true; // selection valid
                    }
                    // olddest collects the union of all rules' destination indices without
                    // duplicates. hiding() compares the new selection against it.
                    boolean found = false;
                    for(int n = 0; n < olddest.size(); n++)
                    {
                        if((((Long)olddest.elementAt(n)).longValue()) ==
                                                        (destind.longValue()))
                        {found = true; break;}
                    }
                    if(found == false)
                        olddest.add(destind);

                }
            }
        }
                    }
        }
        // When no current destination appears in the table, the first row is selected so that Next
        // starts with a choice.
        if(del_sel == false && propertyTable.getRowCount() > 0)
            propertyTable.setRowSelectionInterval(0, 0);
        setWidths();
        propertyTable.requestFocus();
        ControlBar ucb = m_parentHandle.getControlBar();
        // Next stays disabled when the table is empty, which happens when every component volume
        // is a source volume.
        if(propertyTable.getRowCount() <= 0)
            ucb.getNextButton().setEnabled(false);
        else
             ucb.getNextButton().setEnabled(true);
        return true;
    }


    /**
     * Move to the next page. If everything is fine and all required
     * values are entered then return true.
     * @return success
     */
    public boolean hiding()
    {
        boolean retval = true;
        // validate is true only after Next, so going back with Previous neither checks the
        // selection nor writes to mps.
        if(validate)
        {

            // Compose the destination volume string & put in index values
            String destnames = new String("");
            Vector slist = new Vector();
            Vector tmpsel = new Vector();
            Vector addvols = new Vector();
            int[] selected = propertyTable.getSelectedRows();
            // At least one destination row must be selected before the page can be left.
            if(selected.length <= 0)
            {
                String msg = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SELECTDESTCOMPVOL");
                JOptionPane.showMessageDialog((Dialog)MigrationRules.getFrameParent(this), msg);
                // The wait cursor is cleared because the page stays open.
                MigCfgCommon.SetWaiting((java.awt.Component)parent, false);
                propertyTable.requestFocus();
                retval = false;
                return retval;
            }
            String maptostring = MigCfgUtility.getLocalString("MIGCFG.VALUESEPARATOR");
            for(int j = 0; j < selected.length; j++)
            {
                // Selected row numbers are turned into volume indices through selindexes, which
                // runs parallel to the table rows.
                slist.add(selindexes.elementAt(selected[j]));
                tmpsel.add(selindexes.elementAt(selected[j]));
                // Names come from column 0 and are joined with the separator, with none after the
                // last. Selecting "a" and "b" gives "a", separator, "b".
                destnames += ((String)propertyTableModel.getValueAt(selected[j], 0));
                if(j != (selected.length - 1))
                    destnames += maptostring;
            }
            // check to see if have any old destination volumes that are
            // not longer used.
            if(olddest.size() > 0)
            {
                for(int i = 0; i < olddest.size(); i++)
                {
                    addvols.add(olddest.elementAt(i));
                }
                // Each old destination found in the selection is struck from both tmpsel and
                // addvols, and the scan stops at the first old one that is missing. Any leftovers
                // mean the set changed. Old {3,5} with selected {5,7} stops at 3 and leaves both
                // lists non-empty. Old {3} with selected {3} empties both, so no confirmation is
                // asked.
                for(int j = 0; j < olddest.size(); j++)
                {
                    boolean found = false;
                    Long olddindex = (Long)olddest.elementAt(j);
                    for(int i = 0; i < tmpsel.size(); i++)
                    {
                        Long newdindex = (Long)tmpsel.elementAt(i);
                        if(olddindex.longValue() == newdindex.longValue())
                        {
                            found = true;
                            tmpsel.removeElementAt(i);
                            addvols.removeElement(olddindex);
                            break;
                        }
                    }
                    if(found == false)
                        break;
                }
                if((tmpsel.size() > 0) || (addvols.size() > 0) )
                {
                    String msg = MigCfgUtility.getLocalString("MIGCFG.WIZARD.CONFIRMDESTVOLUME");
                    String title = MigCfgUtility.getLocalString("MIGCFG.CONFIRMTITLE");
                    // Put the wait cursor up
                    MigCfgCommon.SetWaiting((java.awt.Component)parent, true);
                    int retvalue = JOptionPane.showConfirmDialog((Dialog)MigrationRules.getFrameParent(this),  msg, title,
                                   JOptionPane.YES_NO_OPTION);
                    // Take off the wait cursor
                    MigCfgCommon.SetWaiting((java.awt.Component)parent, false);
                    // YES_OPTION commits the new list, and NO_OPTION keeps the page. A closed dialog
                    // is treated like NO_OPTION and also keeps the page.
                    if(retvalue == JOptionPane.YES_OPTION)
                    {
                        mps.destvolume = destnames;
                        mps.destvolumeindex = null;
                        mps.destvolumeindex =  slist;
                    }
                    if(retvalue != JOptionPane.YES_OPTION)
                    {
                        retval = false;
                    }
                } else
                {
                        mps.destvolume = destnames;
                        mps.destvolumeindex = null;
                        mps.destvolumeindex =  slist;
                }
            } else
            {
                mps.destvolume = destnames;
                mps.destvolumeindex = null;
                mps.destvolumeindex =  slist;
            }

             //If everything is fine, set up individual rule values
            if(retval == true)
            {
                // A policy without rules gets one default rule built from the current source and
                // destination.
                if( mps.rules == null)
                {
                    String rulename = MigCfgUtility.getLocalString("MIGCFG.DEFAULTRULE");
                    mps.rules = new MigRule[1];
                    MigRule mrule = new MigRule(mps.idobj, mps.fsname,
                                          mps.policyname, rulename,
                                          mps.srcvolumeindex, mps.destvolumeindex);
                    mps.rules[0] = mrule;
                }
                // Every rule gets the policy's source and destination. The assignments share the
                // same Vector objects as mps rather than copies.
                for(int i = 0; i < mps.rules.length; i++)
                {
                    if(mps.rules[i] != null)
                    {
                        mps.rules[i].srcvolume = mps.srcvolume;
                        mps.rules[i].destvolume = mps.destvolume;
                        mps.rules[i].srcvolumeindex = null;
                        mps.rules[i].destvolumeindex = null;
                        mps.rules[i].srcvolumeindex = mps.srcvolumeindex;
                        mps.rules[i].destvolumeindex = mps.destvolumeindex;
                    }
                }
            }  // if(retval == true)
        } // if(validate)
        return retval;
    }

    /**
      * Controls the action taken when the previous button is selected.
      * This resets the validate flag and allows the user to go to the previous screen.
      * @return the canonical title of the next page to display.
      */
    public String actOnPrevious()
    {
        // The wait cursor is cleared later by the page that gets shown.
        MigCfgCommon.SetWaiting((java.awt.Component)parent, true);
        validate = false;
        return super.actOnPrevious();
    }

    /**
      * Controls the action taken when the next button is selected.
      * This sets the validate flag and allows the user to go to the next screen.
      * @return the canonical title of the next page to display.
      */
    public String actOnNext()
    {
        MigCfgCommon.SetWaiting((java.awt.Component)parent, true);
        validate = true;
        return super.actOnNext();
    }

    /**
     * Displays the help system when the help button is selected.
     */
    public void actOnHelp()
    {
        MigCfgCommon.SetWaiting((java.awt.Component)parent, true);
        MigCfgEntryPoint.displayVxHelp("FPPMCfgDestVol", parent);
        MigCfgCommon.SetWaiting((java.awt.Component)parent, false);
    }


}
