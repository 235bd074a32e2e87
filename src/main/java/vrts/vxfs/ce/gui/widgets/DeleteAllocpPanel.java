/*
 * Shows a file system's mount point and volume set next to a table of its defined allocation
 * policies, and lets the user tick the policies to delete, one at a time or with a delete-all
 * checkbox. The table view holds the policy objects. This panel listens to both the table model
 * and the checkbox, keeps the checkbox in step with the selected flags of the policies, and tells
 * an optional ChangeInterface callback about changes. The widgets are built before any data
 * arrives; setData, or the file-system constructor, fills them in. verifyOptions shows a warning
 * dialog and returns false when nothing is selected.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.util.resource.VLocalizedResource;

public class DeleteAllocpPanel extends VContentPanel
    implements ItemListener, TableModelListener {

  private VxFileSystem m_fs = null;
  private VoTextField m_fsTextField = null;
  private VoTextField m_vsetTextField = null;
  private AllocpTableView m_allocpTableView = null;
  private VoCheckBox m_deleteAllChkBox = null;
  /**
   * Optional change callback; while it is null, changes go unreported.
   */
  private ChangeInterface m_changeInterface = null;

  public DeleteAllocpPanel() {
    buildUI();
    initListeners();
  }

  /**
   * this() must run first so that the widgets exist. m_fs must be set before setData, because
   * setData reads its mount point and volume set. No callback can be attached yet, so the
   * empty-table notification in setData is never sent from this path.
   */
  public DeleteAllocpPanel(VxFileSystem fs) {
    this();
    m_fs = fs;
    setData(m_fs.getAllDefinedAllocp());
  }

  /**
   * Fills the read-only fields and the table, then registers this panel on the table model so that
   * row edits reach tableChanged.
   */
  private void setData(ArrayList allocp) {
    m_fsTextField.setText(m_fs.getMount_point());
    m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());
    m_allocpTableView.initAllocpTableView(allocp);
    m_allocpTableView.getTable().getModel().addTableModelListener(this);

    // disable the "Delete All Policies" checkbox
    // when there are no policies
    if (0 >= m_allocpTableView.getTable().getRowCount()) {
      m_deleteAllChkBox.setEnabled(false);
      if (null != m_changeInterface) {
        m_changeInterface.setChangedNotify();
      }
    }
  }

  /**
   * Reloads only the table for the current file system; the text fields and the listener stay as
   * they are.
   */
  public void refresh(ArrayList allocp) {
    m_allocpTableView.refreshAllocpTableView(allocp);
    // disable "Delete All Policies" checkbox 
    // when there are no policies
    if (0 >= m_allocpTableView.getTable().getRowCount()) {
      m_deleteAllChkBox.setEnabled(false);
      if (null != m_changeInterface) {
        m_changeInterface.setChangedNotify();
      }
    }
  }

  /**
   * Replaces m_fs before the private setData reads it, so the same panel can be reused for another
   * file system.
   */
  public void setData(VxFileSystem fs, ArrayList allocp) {
    m_fs = fs;
    setData(allocp);
  }

  /**
   * The callback is also handed to the table view so that row edits can notify it directly.
   * buildUI creates m_allocpTableView, so after construction this null check always passes.
   */
  public void setChangeInterface(ChangeInterface callback) {
    m_changeInterface = callback;
    if (null != m_allocpTableView) {
      m_allocpTableView.setChangeInterface(callback);
    }
  }

  private void initListeners() {
    m_deleteAllChkBox.addItemListener(this);
  }

  /**
   * Any model event notifies the callback when rows exist. A column-0 edit arriving while
   * delete-all is ticked unticks the box, so clearing one policy after "delete all" also clears
   * the box.
   */
  public void tableChanged(TableModelEvent evt) {
    // when the row-count is greater than zero then
    // that means that there are defined allocps
    if (0 < m_allocpTableView.getTable().getRowCount()) {
      if (null != m_changeInterface) {
        m_changeInterface.setChangedNotify();
      }
    }
    // The row count is read from the event's own model; when it is 0 the box is left alone.
    int row = ((TableModel)evt.getSource()).getRowCount();
    // if Selected Column Checkboxes changed
    if (m_deleteAllChkBox.isSelected() &&
        0 == evt.getColumn() && 0 != row) {
      m_deleteAllChkBox.setSelected(false);
    }
  }

  /**
   * Reacts only to the delete-all checkbox, and notifies the callback on every toggle before any
   * row changes.
   */
  public void itemStateChanged(ItemEvent evt) {
    if (null != m_deleteAllChkBox & 
        m_deleteAllChkBox == evt.getSource()) {
      if (null != m_changeInterface) {
        m_changeInterface.setChangedNotify();
      }
      // when the current state of the "Select All" checkbox is
      // true the select all the policies. Otherwise un-select all
      // of the polices if all of the policies has been selected
      if (m_deleteAllChkBox.isSelected()) {
        AllocpTable table = m_allocpTableView.getTable();
        int rows = table.getRowCount();
        for (int i = 0; i < rows; i++) {
          AllocationPolicy allocp = table.getAllocp(i);
          // check that this is not the null policy
          if (!allocp.isNullPolicy()) {
            allocp.setSelected(true);
          } 
        }
        // Repaints all rows from the updated flags. In AbstractTableModel this event carries
        // column -1, not 0, so tableChanged leaves the box ticked.
        table.getAllocpTableModel().fireTableDataChanged();
      } else {
        // if only some of the rows have been selected then don't
        // un-select all the rows - the only time we want the
        // select all checkbox to be unselected is when ever
        // all the rows where selected
        boolean partialSelection = false;
        AllocpTable table = m_allocpTableView.getTable();
        int rows = table.getRowCount();
        for (int i = 0; i < rows; i++) {
          AllocationPolicy allocp = table.getAllocp(i);
          if (false == allocp.isSelected() && 
              false == allocp.isNullPolicy()) {
            partialSelection = true;
            break;
          }
        }
        if (false == partialSelection) {
          // only un-select all the rows when the user had previously
          // selected all the rows and then turned off the 
          // deleteAllChkBox
          AllocationPolicy allocp;
          for (int i = 0; i < rows; i++) {
            allocp = table.getAllocp(i);
            // dont unselect the null policy
            if (!allocp.isNullPolicy()) {
              allocp.setSelected(false);
            } 
          }
          table.getAllocpTableModel().fireTableDataChanged();
        }
      }
    }
  }

  /**
   * Delegates to the table view, the same source that verifyOptions checks.
   */
  public ArrayList getSelectedAllocpNames() {
    return m_allocpTableView.getSelectedAllocpNames();
  }

  /**
   * Returns true when at least one policy is selected. Otherwise it picks one of two warnings by
   * the table's row count, either "no defined policies" for the mount point or "please select a
   * policy", and returns false.
   */
  public boolean verifyOptions() {
    ArrayList ar = m_allocpTableView.getSelectedAllocpNames();
    // Example: 3 rows with none selected gives size 0 and rows 3, so the "please select" warning
    // is shown and false is returned.
    if (0 >= ar.size()) {
      int rows = 0;
      TableModel allocpModel = 
          m_allocpTableView.getTable().getModel();
      rows = allocpModel.getRowCount();
      if (0 >= rows) {
        VBaseFrame baseFrame = (VBaseFrame)Environment.getParentFrame();
        // This filesystem has no defined allocation policies.
        Object [] args = {m_fs.getMount_point() };
        String msg = MessageFormat.format(
          FSCommon.resource.getText("ALLOCP_NO_DEFINED_POLICIES"), args);
        VOptionPane.showMessageDialog(baseFrame,
              FSCommon.resource.getUMIMessage(
                  "ALLOCP_NO_DEFINED_POLICIES", msg, VLocalizedResource.WARNING),
              FSCommon.resource.getText("PRODUCT_NAME"), 
              VOptionPane.WARNING_MESSAGE);
      } else { // rows > 0
        // Please select one or more defined allocation policies
        VBaseFrame baseFrame = (VBaseFrame)Environment.getParentFrame();
        VOptionPane.showMessageDialog(baseFrame, 
              FSCommon.resource.getUMIMessage(
                  "ALLOCP_PLEASE_SELECT_POLICY", VLocalizedResource.WARNING), 
              FSCommon.resource.getText("PRODUCT_NAME"), 
              VOptionPane.WARNING_MESSAGE);
      }
      return false; // error
    }
    return true; // valid
  }

  /**
   * Stacks four rows in this panel's grid: the file-system and volume-set fields, the instruction
   * label, the policy table view, and the delete-all checkbox.
   */
  private void buildUI() {
    // File System
    VLabel fsLabel = new VLabel(
        FSCommon.resource.getString("ALLOCP_FILE_SYSTEM"));
    m_fsTextField = new VoTextField();
    m_fsTextField.setColumns(15);
    // Display only; setData fills it from the file system.
    m_fsTextField.setEnabled(false);

    VLabel vsetLabel = new VLabel(
        FSCommon.resource.getString("ALLOCP_VSET"));
    m_vsetTextField = new VoTextField();
    m_vsetTextField.setColumns(15);
    m_vsetTextField.setEnabled(false);

    // Select All checkbox
    m_deleteAllChkBox = new VoCheckBox();
    m_deleteAllChkBox.setText(
      FSCommon.resource.getString("ALLOCP_DELETE_ALL_POLICIES"));
    char mnemonic = FSCommon.resource.getMnemonic(
        "ALLOCP_DELETE_ALL_POLICIES");
    MnemonicUtil.setMnemonicToControl(mnemonic, m_deleteAllChkBox);
    m_deleteAllChkBox.getAccessibleContext().setAccessibleDescription(
      FSCommon.resource.getText("ALLOCP_DELETE_ALL_POLICIES_DESC"));
    
    // instructions and the table view of defined policies
    VLabel instructLabel = new VLabel();
    instructLabel.setText(
      FSCommon.resource.getString("ALLOCP_SELECT_POLICIES_TO_DELETE"));
    m_allocpTableView = new AllocpTableView(true);
    VPanel allocpTitlePanel = m_allocpTableView.getViewComponent();
    // With setLabelFor, the instruction label's mnemonic moves focus to the policy table panel.
    instructLabel.setLabelFor(allocpTitlePanel);
    mnemonic = FSCommon.resource.getMnemonic(
    "ALLOCP_SELECT_POLICIES_TO_DELETE");
    MnemonicUtil.setMnemonicToControl(mnemonic, instructLabel);
    instructLabel.getAccessibleContext().setAccessibleDescription(
      FSCommon.resource.getText("ALLOCP_SELECT_POLICIES_TO_DELETE_DESC"));

    // Inner row across columns 0 to 4: a label and field, an empty spacer panel, then a second
    // label and field.
    VPanel fsPanel = new VPanel(new GridBagLayout());
    gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    gbc.insets = new Insets(0, 0, 0, 5);
    fsPanel.add(fsLabel, gbc);

    gbc = getConstraints(1, 0, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    fsPanel.add(m_fsTextField, gbc);

    gbc = getConstraints(2, 0, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    // Only the spacer takes extra width, which pushes the volume-set pair to the right.
    gbc.weightx = 1;
    fsPanel.add(new VPanel(), gbc);

    gbc = getConstraints(3, 0, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    gbc.insets = new Insets(0, 0, 0, 5);
    fsPanel.add(vsetLabel, gbc);

    gbc = getConstraints(4, 0, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    fsPanel.add(m_vsetTextField, gbc);

    // Each component gets a fresh gbc from getConstraints, so insets set for one component never
    // carry over to the next.
    gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    gbc.insets = new Insets(10, 10, 0, 10);
    add(fsPanel, gbc);

    gbc = getConstraints(0, 1, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    gbc.insets = new Insets(10, 10, 0, 10);
    add(instructLabel, gbc);

    gbc = getConstraints(0, 2, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    gbc.insets = new Insets(5, 10, 5, 10);
    add(allocpTitlePanel, gbc);

    gbc = getConstraints(0, 3, GridBagConstraints.NORTHWEST, 
                            GridBagConstraints.HORIZONTAL);
    gbc.insets = new Insets(0, 5, 0, 10);
    add(m_deleteAllChkBox, gbc);
  }

  /**
   * Sets only the cell, anchor and fill. Weights and insets stay at the GridBagConstraints
   * defaults (0 and no inset) unless the caller changes them.
   */
  private GridBagConstraints getConstraints(int gridx, int gridy, 
                int anchor, int fill) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.anchor = anchor;
    gbc.fill = fill;
    return gbc;
  }

}
