/*
 * Wizard page that shows the rules of one MigPolicy in a ten-column table and lets the user add,
 * modify, delete, reorder and sort them. The rule objects live in rulesvector, which is kept
 * index-for-index parallel to the table rows, so every add, update, delete, move and header-click
 * sort changes both together. showing() rebuilds the table and rulesvector from mps.rules each
 * time the page is displayed. actOnNext() writes rulesvector back into mps.rules in on-screen
 * order. Selection events enable or disable the buttons, and the button handlers open RulesDialog
 * or a confirmation prompt and then adjust the rows.
 */
package vrts.migcfg;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VButton;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;

/**
 * Registers itself on the table's selection model and on every button, so valueChanged() and
 * actionPerformed() dispatch on the event source.
 */
public class MigrationRules extends DefaultWizardPage implements ListSelectionListener, ActionListener{

	String it;
	

	NonEditableTable	propertyTable	= null;
	private DefaultTableModel	propertyTableModel;
	MigPolicy mps = null;
	/**
	 * Rule objects in the same order as the table rows; the edit, delete and move handlers use a
	 * table row index directly as an index here, so the two must stay aligned.
	 */
	Vector rulesvector = new Vector();
	MigrationNew parent;
	/**
	 * The ten localized column titles, built once in AddComps() and reused whenever showing()
	 * replaces the model; their order fixes the column indices 0 to 9 that UpdateRow() writes.
	 */
	Vector headers = new Vector();
	JScrollPane textscroll = null;
	/**
	 * Last row reported by valueChanged(), or -1 when nothing is selected; showing() uses it to
	 * restore the selection after rebuilding.
	 */
	int curselectedrow = -1;
	/**
	 * Direction for the next header-click sort: true sorts ascending, false descending.
	 */
	boolean wasc = true;
	JButton dnew_button,ddel_button,edit_button;
	VButton uar,dar;
	JPanel watermarkPanel;

	/**
	 * Stores the policy and wizard parent before AddComps() runs, because AddComps() reads
	 * parent.getModify() to pick the watermark.
	 */
	public MigrationRules( MigrationNew parent, String title,String description, MigPolicy mps){
		super(parent,"Four",title,description);
		this.mps=mps;
		this.parent=parent;
		AddComps();
	}



	public void AddComps(){
		if(!parent.getModify()){
			setWaterMark(MigCfgEntryPoint.NEWWATERMARK_ICON);
		}else{
			setWaterMark(MigCfgEntryPoint.MODIFYWATERMARK_ICON);
		}
		GridBagLayout gblo = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
	
		gbc.weightx=1.0;
		// The table cell gets weighty 2 and the button row weighty 1, so extra height is split two
		// to one in favour of the table.
		gbc.weighty = 2;
		gbc.insets = new Insets(10,10,10,10);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		watermarkPanel = new JPanel();
		watermarkPanel.setLayout(gblo);
		String ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULENAME");
		headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SOURCE");
		headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.DESTINATION");
		headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.ACTION");
		headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.FILETYPE");
		headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.PATH");
		headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.LARGERKB");
                headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SMALLERKB");
                headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.ACCESSED");
                headers.addElement(ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.MODIFIED");
                headers.addElement(ele);
		Vector headers1 = new Vector();

		// Empty data vector, so the table starts with no rows; showing() fills it.
		propertyTableModel = new DefaultTableModel(headers1, headers);
		propertyTable = new NonEditableTable( propertyTableModel);
		propertyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		propertyTable.getSelectionModel().addListSelectionListener(this);
		propertyTable.getTableHeader().addMouseListener(new TableMouseCheck(this));
		propertyTable.setRowSelectionAllowed(true);
		propertyTable.setColumnSelectionAllowed(false);
		// With auto-resize off, the preferred widths set here and in setWidths() are used as given
		// instead of being stretched to the view.
		propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for(int i=0;i < propertyTable.getColumnCount();i++){
			propertyTable.getColumnModel().getColumn(i).setPreferredWidth(80);
		}
		textscroll = TableViewUtility.getViewScrollPane(propertyTable);
		textscroll.setPreferredSize(new Dimension(250,225));
		String titleonpanel = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLERULES");
		String descriptiononpanel = MigCfgUtility.getLocalString("MIGCFG.WIZARD.TABLERULESDESCRIPTION");
		MigCfgCommon.SetAccessValues(propertyTable, titleonpanel, descriptiononpanel);
		Container uppercont = new Container();
		uppercont.setLayout(new BorderLayout());
		uppercont.add(textscroll,BorderLayout.CENTER);
		watermarkPanel.add(uppercont);
		gblo.setConstraints(uppercont,gbc);
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx=1.0;
		gbc.weighty = 1;
		gbc.insets = new Insets(10,10,0,0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		VPanel buttonPanel = new VPanel();
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULENEWBUTTON");
		dnew_button = new VButton(ele);
		char mchar = MigCfgUtility.getMnemonic("MIGCFG.WIZARD.RULENEWBUTTON");
		dnew_button.setMnemonic(mchar);
		dnew_button.addActionListener(this);
		buttonPanel.add(dnew_button);
		ele = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.NEWRULEDESCRIPTION");
                MigCfgCommon.SetAccessValues(dnew_button, ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULEMODIFYBUTTON");
		edit_button = new VButton(ele);
		mchar = MigCfgUtility.getMnemonic("MIGCFG.WIZARD.RULEMODIFYBUTTON");
		edit_button.addActionListener(this);
		edit_button.setMnemonic(mchar);
		// Modify, delete and both arrow buttons start disabled; valueChanged() enables them once a
		// row is selected.
		edit_button.setEnabled(false);
		buttonPanel.add(edit_button);
		ele = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.MODIFYRULEDESCRIPTION");
                MigCfgCommon.SetAccessValues(edit_button, ele);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULEDELETEBUTTON");
		ddel_button = new VButton(ele);
		mchar = MigCfgUtility.getMnemonic("MIGCFG.WIZARD.RULEDELETEBUTTON");
		ddel_button.addActionListener(this);
		ddel_button.setMnemonic(mchar);
		ddel_button.setEnabled(false);
		buttonPanel.add(ddel_button);
		ele = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.DELETERULEDESCRIPTION");
                MigCfgCommon.SetAccessValues(ddel_button, ele);
                ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULEMOVEUP");
		uar = new VButton(ele,MigCfgEntryPoint.UPARROW);
		uar.addActionListener(this);
		uar.setEnabled(false);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULEMOVEUPDESCRIPTION");
                MigCfgCommon.SetAccessValues(uar, ele);
                ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULEMOVEDOWN");
		dar = new VButton(ele,MigCfgEntryPoint.DOWNARROW);
		dar.setEnabled(false);
		dar.addActionListener(this);
		mchar = MigCfgUtility.getMnemonic("MIGCFG.WIZARD.RULEMOVEUP");
		uar.setMnemonic(mchar);
		buttonPanel.add(uar);
		ele = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULEMOVEDOWNDESCRIPTION");
                MigCfgCommon.SetAccessValues(dar, ele);
		mchar = MigCfgUtility.getMnemonic("MIGCFG.WIZARD.RULEMOVEDOWN");
                dar.setMnemonic(mchar);
		buttonPanel.add(dar);
		watermarkPanel.add(buttonPanel);
		gblo.setConstraints(buttonPanel,gbc);

		String title=MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULESTITLE");
		String text=MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULESDESCRIPTION");
		setTitle(title);
		setDescription(text);
		// Recomputes column widths whenever this page is resized.
		addComponentListener(new Complistener(this));

		setUIPanel(watermarkPanel);
		

	}
	/**
	 * Forwards resize events to setWidths() through a back reference to the page.
	 */
	static class Complistener extends ComponentAdapter{
	    MigrationRules adaptee;
		Complistener(MigrationRules adaptee){
			this.adaptee=adaptee;
		}
		public void componentResized(ComponentEvent e){
			adaptee.setWidths();
		}
	}

        /**
         * Sorts the rows by the clicked header column, comparing cells with a Collator for the
         * default locale rather than by raw character codes.
         */
        static class TableMouseCheck extends MouseAdapter{
                MigrationRules adaptee;
                TableMouseCheck(MigrationRules adaptee){
                        this.adaptee=adaptee;
                }
                public void mousePressed(MouseEvent e){
                        String val1,val2;
			int chktdis = -1;
			int cvalfr = 0;
			Collator ucollator = Collator.getInstance();
                        try{
                        int colawas = adaptee.propertyTable.columnAtPoint(e.getPoint());
                        if(colawas != -1){
                        		// Selection-style sort: for each position i, any later row j that
                        		// belongs before the current value at i is moved up to i. Example
                        		// ascending on [c, a, b]: i=0 moves a up giving [a, c, b]; i=1
                        		// moves b up giving [a, b, c].
                        		for(int i=0;i<adaptee.propertyTable.getRowCount();i++){
                                	val1 = (String)adaptee.propertyTable.getValueAt(i,colawas);
                                	for(int j=i+1;j<adaptee.propertyTable.getRowCount();j++){
                                        	val2 = (String)adaptee.propertyTable.getValueAt(j,colawas);
						cvalfr = 0;
                                        	if(adaptee.wasc){
							if(ucollator.compare(val1,val2) > 0){
								cvalfr = 1;
							}
                                        	}else{
						    if(ucollator.compare(val1,val2) < 0){
                                                	cvalfr = 1;
							}
                                        	}
                                        	if(cvalfr == 1){
							adaptee.propertyTableModel.moveRow(j,j,i);
							// keep the rule list in the same order as the table rows
							MigRule mr2 = (MigRule)adaptee.rulesvector.remove(j);
							adaptee.rulesvector.insertElementAt(mr2,i);
							// Row i now holds val2, so later rows are compared against the best
							// value found so far.
							val1 = val2;
                                        	}
                                	}
                        	}
                        }

                        }catch(Exception ex){}
                        // Flipped after every press, so the next click on a header sorts the other
                        // way.
                        adaptee.wasc = !adaptee.wasc;
                }
        }

	/**
	 * Splits the viewport's visible width evenly over the columns using integer division; for
	 * example a 505-pixel view with 10 columns gives each column 50 pixels.
	 */
	private  void setWidths(){
		int numberofcols = propertyTableModel.getColumnCount();
		int colwas = textscroll.getViewport().getExtentSize().width / numberofcols;
		for(int i=0;i<propertyTable.getColumnCount();i++){
			propertyTable.getColumnModel().getColumn(i).setPreferredWidth(colwas);
		}
	}


	/**
	 * Runs each time the page is displayed: clears the parent's waiting state, hides the skip and
	 * finish buttons, then rebuilds the table and rulesvector from mps.rules and restores a
	 * selection.
	 */
	public boolean showing(){
		MigCfgCommon.SetWaiting(parent,false);
		ControlBar cbar = m_parentHandle.getControlBar();
		JButton button = cbar.getSkipButton();
		button.setVisible(false);
		button = cbar.getFinishButton();
		button.setVisible(false);


		// Saved before the rows and model are replaced, since those changes can fire
		// valueChanged(), which overwrites curselectedrow.
		int lastselectedrow = curselectedrow;
		int numrows = propertyTableModel.getRowCount();
		for(int i=0;i<numrows;i++){
			try{
				propertyTableModel.removeRow(i);
			}catch(Exception e){}
		}
		propertyTableModel = null;
		Vector headers1;
		headers1 =null;
		headers1 = new Vector();
		// A fresh empty model with the saved headers. The sort listener and the button handlers
		// read the propertyTableModel field at use time, so they act on the new model.
		propertyTableModel = new DefaultTableModel(headers1, headers);
		propertyTable.setModel(propertyTableModel);
		setWidths();

		if(mps.rules != null){
			rulesvector.clear();
			propertyTable.requestFocus();
			int counter=0;
			for(int i=0;i < mps.rules.length;i++){
				// Null array slots are skipped, and counter advances only for real rules, so row
				// indices and rulesvector indices stay aligned even when the array has gaps.
				if(mps.rules[i] == null)continue;
					Vector row1 = new Vector();
					row1.addElement(mps.rules[i].rulename);
					row1.addElement(mps.rules[i].srcvolume);
					row1.addElement(mps.rules[i].destvolume);
					String inclval = MigCfgUtility.getLocalString("MIGCFG.INCLUDENAME");
					String exclval = MigCfgUtility.getLocalString("MIGCFG.EXCLUDENAME");
					// An include value of 1 shows the localized include label; any other value
					// shows the exclude label.
					if(mps.rules[i].include ==1){
						row1.addElement(inclval);
					}else{
						row1.addElement(exclval);
					}
					row1.addElement(mps.rules[i].filepattern);
					row1.addElement(mps.rules[i].dirpath);
					row1.addElement(Long.toString(mps.rules[i].fileslarger));
					row1.addElement(Long.toString(mps.rules[i].filessmaller));
					row1.addElement(Integer.toString(mps.rules[i].filesnotaccessed));
					row1.addElement(Integer.toString(mps.rules[i].filesnotmodified));
					propertyTableModel.insertRow(counter++,row1);	
					rulesvector.addElement( mps.rules[i]);
			}

			}
			if(propertyTable.getRowCount() > 0){
                        	// Restores the previous selection if that row still exists, otherwise
                        	// selects row 0; the selection fires valueChanged(), which sets the
                        	// button states.
                        	if(lastselectedrow >= 0 && lastselectedrow < propertyTable.getRowCount())propertyTable.addRowSelectionInterval(lastselectedrow,lastselectedrow);
                        	else propertyTable.addRowSelectionInterval(0,0);
                	}
			if(!parent.getModify()){
				setWaterMark(MigCfgEntryPoint.NEWWATERMARK_ICON);
			}else{
				setWaterMark(MigCfgEntryPoint.MODIFYWATERMARK_ICON);
			}
			return true;
	}


	/**
	 * Appends mr as the last row, using the same column layout as showing(), selects that row and
	 * appends mr to rulesvector; always returns true. Selecting before mr is added to the vector
	 * works because valueChanged() reads only the table model.
	 */
	public boolean InsertRow(MigRule mr){
				Vector row1 = new Vector();
				row1.addElement(mr.rulename);
				row1.addElement(mr.srcvolume);
				row1.addElement(mr.destvolume);
				String inclval = MigCfgUtility.getLocalString("MIGCFG.INCLUDENAME");
				String exclval = MigCfgUtility.getLocalString("MIGCFG.EXCLUDENAME");
				if(mr.include ==1){
					row1.addElement(inclval);
				}else{
					row1.addElement(exclval);
				}
				row1.addElement(mr.filepattern);
				row1.addElement(mr.dirpath);
				row1.addElement(Long.toString(mr.fileslarger));
				row1.addElement(Long.toString(mr.filessmaller));
				row1.addElement(Integer.toString(mr.filesnotaccessed));
				row1.addElement(Integer.toString(mr.filesnotmodified));
				propertyTableModel.addRow(row1);
				int numrows = propertyTableModel.getRowCount();
				propertyTable.setRowSelectionInterval(numrows-1,numrows-1);
				rulesvector.addElement(mr);
			return(true);
	}


	/**
	 * Rewrites every cell of row rowaffected from mr and replaces the rule at the same index in
	 * rulesvector; rowaffected must be an existing row. Always returns true.
	 */
	public boolean UpdateRow(int rowaffected,MigRule mr){
					propertyTableModel.setValueAt(mr.rulename,rowaffected,0);
					propertyTableModel.setValueAt(mr.srcvolume,rowaffected,1);
					propertyTableModel.setValueAt(mr.destvolume,rowaffected,2);
					String inclval = MigCfgUtility.getLocalString("MIGCFG.INCLUDENAME");
					String exclval = MigCfgUtility.getLocalString("MIGCFG.EXCLUDENAME");
					if(mr.include == 1){
						propertyTableModel.setValueAt(inclval,rowaffected,3);
					}else{
						propertyTableModel.setValueAt(exclval,rowaffected,3);
					}
					propertyTableModel.setValueAt(mr.filepattern,rowaffected,4);
					propertyTableModel.setValueAt(mr.dirpath,rowaffected,5);
					propertyTableModel.setValueAt(Long.toString(mr.fileslarger),rowaffected,6);
					propertyTableModel.setValueAt(Long.toString(mr.filessmaller),rowaffected,7);
					propertyTableModel.setValueAt(Integer.toString(mr.filesnotaccessed),rowaffected,8);
					propertyTableModel.setValueAt(Integer.toString(mr.filesnotmodified),rowaffected,9);
					rulesvector.setElementAt(mr,rowaffected);
			return(true);
	}


	public String actOnPrevious(){
		// Turns the parent's waiting state on before leaving; showing() turns it off when this
		// page is displayed again.
		MigCfgCommon.SetWaiting(parent,true);
		return super.actOnPrevious();
	}
	public String actOnNext(){
		MigCfgCommon.SetWaiting(parent,true);
		// Replaces mps.rules with a new array sized to rulesvector and filled in table order, so
		// sorting and moves decide the stored order. The vector is then cleared; showing()
		// rebuilds it from mps.rules if the user returns.
		mps.rules=null;
		mps.rules=new MigRule[rulesvector.size()];
		for(int i=0;i< rulesvector.size();i++){
			MigRule mr = (MigRule)rulesvector.elementAt(i);
			mps.rules[i]=mr;
		}
		rulesvector.clear();
		return super.actOnNext();
	}


	public	void actOnHelp(){
		MigCfgCommon.SetWaiting(parent,true);
		// Waiting state is set around the help call and cleared once displayVxHelp returns.
		MigCfgEntryPoint.displayVxHelp("FPPMCfgRules",parent);
		MigCfgCommon.SetWaiting(parent,false);
		
	}

    	/**
    	 * Walks up the component tree from panel to the nearest enclosing Dialog. It returns null
    	 * when panel is null or when no Dialog encloses it, and the result is used as the owner of
    	 * the delete confirmation.
    	 */
    	static Container getFrameParent(JPanel panel){
	        Container container = panel;
        if(container == null)
	    return container;
        do
	    container = container.getParent();
        while(container != null && !(container instanceof Dialog));
        return container;
    }

	public void valueChanged(ListSelectionEvent e){
		// Both arrows are enabled first and then switched off at the ends. For example, with 3
		// rows and row 2 selected, up stays enabled and down is disabled; with row 0 selected, up
		// is disabled.
		uar.setEnabled(true);
		dar.setEnabled(true);
		if (e.getSource() == propertyTable.getSelectionModel()){
			int rowSelected = propertyTable.getSelectedRow();
			curselectedrow = rowSelected;
			if (rowSelected >= 0){
				if(rowSelected == 0)uar.setEnabled(false);
				if(rowSelected == propertyTableModel.getRowCount() -1)dar.setEnabled(false);
				String nameOfSelObject;
				String removeitere = MigCfgUtility.getLocalString("MIGCFG.DEFAULTRULE");
				nameOfSelObject = (String) propertyTableModel.getValueAt(rowSelected,0);
				if ( nameOfSelObject != null ){
					ddel_button.setEnabled(true);
					edit_button.setEnabled(true);
					// Delete is disabled when the table holds a single row, while modify stays
					// available.
					if ((1 == propertyTableModel.getRowCount())){
						ddel_button.setEnabled(false);
					}
				}
			}
		}
	}

	public void actionPerformed(ActionEvent ve) {

        	Object source = ve.getSource();
        	if (source == dnew_button){
			MigCfgCommon.SetWaiting(parent,true);
			// A new blank rule for this policy; the dialog fills it in.
			MigRule mr = new MigRule(MigPolicy.idobj,mps.fsname,mps.policyname,"",mps.srcvolumeindex,mps.destvolumeindex);
			// mps.rules is refreshed from rulesvector before the dialog opens, so the mps that
			// RulesDialog receives matches the on-screen list, including adds, deletes and moves
			// not yet saved by actOnNext().
			mps.rules=null;
        		mps.rules=new MigRule[rulesvector.size()];
        		for(int i=0;i< rulesvector.size();i++){
                		mps.rules[i]=(MigRule)rulesvector.elementAt(i);
        		}
			String text=MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.NEWRULETITLE");
			boolean valid;
        		RulesDialog rd = new RulesDialog(parent,mps,mr,false,text);
                	// The row is added only when the dialog reports the rule valid; otherwise the
                	// new rule is dropped.
                	valid = rd.isValid();
                	if(valid == true){
				InsertRow(mr);
			}
			MigCfgCommon.SetWaiting(parent,false);
		}else if (source == edit_button){
			MigCfgCommon.SetWaiting(parent,true);
			// The selected table row is used directly as the rulesvector index, which depends on
			// the two staying aligned.
			int rowIndex =propertyTable.getSelectedRow();
			MigRule mr = (MigRule)rulesvector.elementAt(rowIndex);
			String text=MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.MODIFYRULETITLE");
			boolean valid;
        		RulesDialog rd = new RulesDialog(parent,mps,mr,true,text);
                	valid = rd.isValid();
                	if(valid==true){
				// The dialog was given this same MigRule object, so UpdateRow() reads its fields
				// back to refresh the row's cells.
				UpdateRow(rowIndex,mr);
			}
			MigCfgCommon.SetWaiting(parent,false);

        	}else if (source == ddel_button){
			MigCfgCommon.SetWaiting(parent,true);
			String msg = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.DELETERULECONFIRM");
			String text = MigCfgUtility.getLocalString("MIGCFG.CONFIRMTITLE");
            		Container parentF = getFrameParent(watermarkPanel);
            		int result = JOptionPane.showConfirmDialog(parentF,msg,text,JOptionPane.YES_NO_OPTION);
			if(result == JOptionPane.YES_OPTION){
				int rowIndex =propertyTable.getSelectedRow();
				propertyTableModel.removeRow(rowIndex);
				rulesvector.remove(rowIndex);
				if(propertyTableModel.getRowCount() > 0){
					// The row above the deleted one is selected, or row 0 when the first row was
					// removed. For example, deleting row 3 selects row 2, and deleting row 0
					// selects the rule that moved into row 0.
					int newrowindex = rowIndex-1;
					if(newrowindex < 0){
						newrowindex = 0;
					}
					propertyTable.setRowSelectionInterval(newrowindex,newrowindex);
				}else{
					// With no rows left there is nothing to modify or delete, so both buttons are
					// switched off.
					ddel_button.setEnabled(false);
					edit_button.setEnabled(false);
				}
			}
			MigCfgCommon.SetWaiting(parent,false);
        	}else if (source == uar){
			MigCfgCommon.SetWaiting(parent,true);
			int rowIndex =propertyTable.getSelectedRow();
			// Moves the table row up and swaps the two rule entries so both lists stay aligned;
			// valueChanged() disables this button when row 0 is selected. The selection then
			// follows the moved rule.
			propertyTableModel.moveRow(rowIndex,rowIndex,rowIndex-1);
			MigRule mr1 = (MigRule)rulesvector.elementAt(rowIndex);
			MigRule mr2 = (MigRule)rulesvector.elementAt(rowIndex-1);
			rulesvector.setElementAt(mr2,rowIndex);
			rulesvector.setElementAt(mr1,rowIndex-1);
			propertyTable.setRowSelectionInterval(rowIndex-1,rowIndex-1);
			MigCfgCommon.SetWaiting(parent,false);
		}else if (source == dar){
			MigCfgCommon.SetWaiting(parent,true);
			int rowIndex =propertyTable.getSelectedRow();
			// Same as the up case in the other direction; the selection follows the moved rule to
			// rowIndex+1, and valueChanged() disables this button on the last row.
			propertyTableModel.moveRow(rowIndex,rowIndex,rowIndex+1);
			propertyTable.setRowSelectionInterval(rowIndex+1,rowIndex+1);
			MigRule mr1 = (MigRule)rulesvector.elementAt(rowIndex);
			MigRule mr2 = (MigRule)rulesvector.elementAt(rowIndex+1);
			rulesvector.setElementAt(mr2,rowIndex);
			rulesvector.setElementAt(mr1,rowIndex+1);

			MigCfgCommon.SetWaiting(parent,false);
        	}
	}
}
