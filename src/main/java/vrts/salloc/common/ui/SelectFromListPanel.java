/*
 * Implements a two-list chooser: items copied from the given lists into two DNDList models move
 * between an "available" and a "selected" list. Items move through the add, add-all, remove and
 * remove-all buttons or by double-clicking an item. The panel listens only to the selected list's
 * model, and on each insertion or removal it enables or disables add, add-all and dragging from
 * the available list against an optional limit on the selected count. The getters copy the current
 * model contents back into the list objects the panel holds. The panels must be built before
 * setLimit runs, because setLimit reads both models and the add-all button.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.common.ui.VScrollPane;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Registered as a ListDataListener on the selected model alone, so intervalAdded and
 * intervalRemoved see only changes to the selected count.
 */
public class SelectFromListPanel extends vrts.common.ui.VPanel implements ListDataListener {
    private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    /**
     * Holds the list passed in or last set; getAvailList empties and refills this same object
     * rather than making a new one.
     */
    private ArrayList availList;
    private ArrayList selList;
    DNDList availItems;
    DNDList selItems;
    private vrts.common.ui.VButton remove;
    private vrts.common.ui.VButton removeAll;
    private vrts.common.ui.VButton add;
    private vrts.common.ui.VButton addAll;
    private String availString;
    private String selString;
    private Icon icon;
    /**
     * Maximum number of selected items; zero or a negative value means no limit, and every check
     * tests limit <= 0 first.
     */
    int limit;

    // Moves focus from the available list to the buttons and from the buttons to the selected list
    static class TraversalPolicy extends LayoutFocusTraversalPolicy {
        private final SelectFromListPanel panel;

        /**
         * Holds the panel so the policy can compare against its lists and buttons, which exist
         * only after init has run.
         */
        TraversalPolicy(SelectFromListPanel panel) {
            super();
            this.panel = panel;
        }

        /**
         * Keyboard focus jumps from the available list straight to add and from removeAll to the
         * selected list; any other component follows the layout policy's normal order.
         */
        public Component getComponentAfter(Container container, Component component) {
            if (component.equals(this.panel.availItems)) {
                return this.panel.add;
            } else {
                return component.equals(this.panel.removeAll) ? this.panel.selItems : super.getComponentAfter(container, component);
            }
        }

        /**
         * Mirror of getComponentAfter, so backward traversal returns along the same jumps.
         */
        public Component getComponentBefore(Container container, Component component) {
            if (component.equals(this.panel.add)) {
                return this.panel.availItems;
            } else {
                return component.equals(this.panel.selItems) ? this.panel.removeAll : super.getComponentBefore(container, component);
            }
        }
    }

    public SelectFromListPanel(ArrayList availList, String availString, ArrayList selList, String selString, Icon icon) {
        this.limit = -1;
        this.availList = availList;
        this.availString = availString;
        this.selList = selList;
        this.selString = selString;
        this.icon = icon;
        // The fields above must be set first, since the panel builders read the lists, labels and
        // icon.
        this.init();
        // Runs after init because setLimit reads both list models; with -1 it only stores the
        // value and leaves addAll as built.
        this.setLimit(-1);
        this.setFocusTraversalPolicy(new TraversalPolicy(this));
    }

    private void init() {
        vrts.common.ui.VPanel availableDiskPanel = this.getAvailableDiskPanel();
        vrts.common.ui.VPanel selectButtonPanel = this.getSelectButtonPanel();
        vrts.common.ui.VPanel selectedDiskPanel = this.getSelectedDiskPanel();
        // Available list, buttons and selected list side by side, with 3-pixel gaps.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.add(availableDiskPanel);
        this.add(Box.createHorizontalStrut(3));
        this.add(selectButtonPanel);
        this.add(Box.createHorizontalStrut(3));
        this.add(selectedDiskPanel);
    }

    private vrts.common.ui.VPanel getAvailableDiskPanel() {
        vrts.common.ui.VPanel panel = new vrts.common.ui.VPanel(new BorderLayout());
        vrts.common.ui.VLabel label = new vrts.common.ui.VLabel(this.availString);
        DefaultListModel model = new DefaultListModel();
        Iterator iterator = this.availList.iterator();

        while(iterator.hasNext()) {
            model.addElement(iterator.next());
        }

        this.availItems = new DNDList(model, this.icon);
        this.availItems.getAccessibleContext().setAccessibleName(this.availString);
        this.availItems.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                if (event.getClickCount() == 2) {
                    Object selectedValue = SelectFromListPanel.this.availItems.getSelectedValue();
                    DefaultListModel selModel = (DefaultListModel)SelectFromListPanel.this.selItems.getModel();
                    // The move is skipped when a positive limit is already reached; for example,
                    // with a limit of 3 and three items selected, a double-click does nothing.
                    if (selectedValue != null && (SelectFromListPanel.this.limit <= 0 || selModel.size() < SelectFromListPanel.this.limit)) {
                        ((DefaultListModel)SelectFromListPanel.this.availItems.getModel()).removeElement(selectedValue);
                        // The item always leaves the available list, but it is appended to the
                        // selected list only if no equal item is already there, so duplicates
                        // collapse into one.
                        if (selModel.indexOf(selectedValue) == -1) {
                            selModel.addElement(selectedValue);
                        }

                    }
                }
            }
        });
        // Fixes the cell width to 200 pixels so the list's width does not follow its item text;
        // this scroll pane also gets a 200 by 225 preferred size, which the selected pane does
        // not.
        this.availItems.setFixedCellWidth(200);
        VScrollPane pane = new VScrollPane(this.availItems);
        pane.setPreferredSize(new Dimension(200, 225));
        panel.add(label, "North");
        panel.add(pane, "Center");
        return panel;
    }

    /**
     * Builds the layout spec read by AllocatorLayout: one column of four centered cells with
     * 2-pixel gaps. The component names in it are the same strings used as constraints when the
     * buttons are added below.
     */
    private String buildHtmlString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<table rows=4 cols=1 vgap=2 hgap=2>");
        buffer.append("<tr>");
        buffer.append("<td horz=CENTER vert=CENTER component=add>");
        buffer.append("<tr>");
        buffer.append("<td horz=CENTER vert=CENTER component=addAll>");
        buffer.append("<tr>");
        buffer.append("<td horz=CENTER vert=CENTER component=remove>");
        buffer.append("<tr>");
        buffer.append("<td horz=CENTER vert=CENTER component=removeAll>");
        buffer.append("</table>");
        return buffer.toString();
    }

    private vrts.common.ui.VPanel getSelectButtonPanel() {
        vrts.common.ui.VPanel panel = new vrts.common.ui.VPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        vrts.common.ui.VPanel buttonPanel = new vrts.common.ui.VPanel(new AllocatorLayout(this.buildHtmlString()));
        this.remove = new vrts.common.ui.VButton(this.bundle.getString("TreeTable2ListPanel_REMOVE"));
        this.remove.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("REMOVE_MNEMONIC")));
        this.remove.getAccessibleContext().setAccessibleName(this.bundle.getString("REMOVE"));
        this.remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                Object[] selectedValues = SelectFromListPanel.this.selItems.getSelectedValues();
                if (selectedValues != null) {
                    DefaultListModel selModel = (DefaultListModel)SelectFromListPanel.this.selItems.getModel();
                    DefaultListModel availModel = (DefaultListModel)SelectFromListPanel.this.availItems.getModel();

                    for(int i = 0; i < selectedValues.length; ++i) {
                        selModel.removeElement(selectedValues[i]);
                        availModel.addElement(selectedValues[i]);
                    }

                    // After a removal the first remaining item is selected so that another press
                    // still has a target; an empty list returns early because index 0 would not
                    // exist.
                    if (selModel.getSize() == 0) {
                        return;
                    }

                    SelectFromListPanel.this.selItems.setSelectedIndex(0);
                }

            }
        });
        this.removeAll = new vrts.common.ui.VButton(this.bundle.getString("TreeTable2ListPanel_REMOVEALL"));
        this.removeAll.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("REMOVEALL_MNEMONIC")));
        this.removeAll.getAccessibleContext().setAccessibleName(this.bundle.getString("REMOVEALL"));
        this.removeAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                DefaultListModel selModel = (DefaultListModel)SelectFromListPanel.this.selItems.getModel();
                DefaultListModel availModel = (DefaultListModel)SelectFromListPanel.this.availItems.getModel();
                // Copies every selected item back first, then clears the model in one call, so the
                // limit check in intervalRemoved runs once on the emptied list.
                int size = selModel.getSize();

                for(int i = 0; i < size; ++i) {
                    availModel.addElement(selModel.getElementAt(i));
                }

                selModel.removeAllElements();
            }
        });
        ActionListener addListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                Object[] selectedValues = SelectFromListPanel.this.availItems.getSelectedValues();
                if (selectedValues != null) {
                    DefaultListModel selModel = (DefaultListModel)SelectFromListPanel.this.selItems.getModel();
                    DefaultListModel availModel = (DefaultListModel)SelectFromListPanel.this.availItems.getModel();

                    // The loop also stops once a positive limit is reached. For example, with a
                    // limit of 5, four items selected and three chosen, only the first chosen item
                    // moves and the other two stay available.
                    for(int i = 0; i < selectedValues.length && (SelectFromListPanel.this.limit <= 0 || selModel.size() < SelectFromListPanel.this.limit); ++i) {
                        availModel.removeElement(selectedValues[i]);
                        if (selModel.indexOf(selectedValues[i]) == -1) {
                            selModel.addElement(selectedValues[i]);
                        }
                    }

                }
            }
        };
        // Applies no limit check of its own; with a positive limit the add-all button is disabled
        // by setLimit, setEnabled and intervalRemoved whenever available plus selected items
        // exceed it.
        ActionListener addAllListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                DefaultListModel availModel = (DefaultListModel)SelectFromListPanel.this.availItems.getModel();
                DefaultListModel selModel = (DefaultListModel)SelectFromListPanel.this.selItems.getModel();
                int size = availModel.getSize();

                for(int i = 0; i < size; ++i) {
                    Object element = availModel.get(i);
                    if (selModel.indexOf(element) == -1) {
                        selModel.addElement(element);
                    }
                }

                availModel.removeAllElements();
            }
        };
        this.add = new vrts.common.ui.VButton(this.bundle.getString("TreeTable2ListPanel_ADD"));
        this.add.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("ADD_MNEMONIC")));
        this.add.getAccessibleContext().setAccessibleName(this.bundle.getString("ADD"));
        this.add.addActionListener(addListener);
        this.addAll = new vrts.common.ui.VButton(this.bundle.getString("TreeTable2ListPanel_ADDALL"));
        this.addAll.setMnemonic(AllocatorHelper.getMnemonicFromString(this.bundle.getString("ADDALL_MNEMONIC")));
        this.addAll.getAccessibleContext().setAccessibleName(this.bundle.getString("ADDALL"));
        this.addAll.addActionListener(addAllListener);
        // Gives add, addAll and remove the remove-all button's preferred size, so all four buttons
        // come out the same size.
        Dimension preferredSize = this.removeAll.getPreferredSize();
        this.add.setPreferredSize(preferredSize);
        this.addAll.setPreferredSize(preferredSize);
        this.remove.setPreferredSize(preferredSize);
        buttonPanel.add(this.add, "add");
        buttonPanel.add(this.addAll, "addAll");
        buttonPanel.add(this.remove, "remove");
        buttonPanel.add(this.removeAll, "removeAll");
        // Glue above and below centers the button column vertically, and the 20-pixel struts keep
        // at least that much space around it.
        panel.add(Box.createVerticalGlue());
        panel.add(Box.createVerticalStrut(20));
        panel.add(buttonPanel);
        panel.add(Box.createVerticalStrut(20));
        panel.add(Box.createVerticalGlue());
        return panel;
    }

    private vrts.common.ui.VPanel getSelectedDiskPanel() {
        vrts.common.ui.VPanel panel = new vrts.common.ui.VPanel(new BorderLayout());
        vrts.common.ui.VLabel label = new vrts.common.ui.VLabel(this.selString);
        DefaultListModel model = new DefaultListModel();
        Iterator iterator = this.selList.iterator();

        while(iterator.hasNext()) {
            model.addElement(iterator.next());
        }

        // Registering here makes intervalAdded and intervalRemoved track the selected count;
        // setSelList has to register again on each replacement model.
        model.addListDataListener(this);
        this.selItems = new DNDList(model, this.icon);
        this.selItems.getAccessibleContext().setAccessibleName(this.selString);
        this.selItems.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                if (event.getClickCount() == 2) {
                    Object selectedValue = SelectFromListPanel.this.selItems.getSelectedValue();
                    DefaultListModel selModel = (DefaultListModel)SelectFromListPanel.this.selItems.getModel();
                    DefaultListModel availModel = (DefaultListModel)SelectFromListPanel.this.availItems.getModel();
                    // Removing from the selected list needs no limit check; the item returns to
                    // the available list only if no equal item is there already.
                    selModel.removeElement(selectedValue);
                    if (availModel.indexOf(selectedValue) == -1) {
                        availModel.addElement(selectedValue);
                    }

                }
            }
        });
        this.selItems.setFixedCellWidth(200);
        VScrollPane pane = new VScrollPane(this.selItems);
        panel.add(label, "North");
        panel.add(pane, "Center");
        return panel;
    }

    /**
     * Empties the held list and refills it from the model, then returns that same object, so a
     * caller keeping the list passed in also sees the current contents.
     */
    public ArrayList getAvailList() {
        DefaultListModel model = (DefaultListModel)this.availItems.getModel();
        int size = model.getSize();
        this.availList.removeAll(this.availList);

        for(int i = 0; i < size; ++i) {
            this.availList.add(model.get(i));
        }

        return this.availList;
    }

    /**
     * The replacement model gets no listener, because only the selected model drives the limit
     * checks; setLimit then re-evaluates addAll against the new available count.
     */
    public void setAvailList(ArrayList availList) {
        this.availList = availList;
        DefaultListModel model = new DefaultListModel();
        Iterator iterator = availList.iterator();

        while(iterator.hasNext()) {
            model.addElement(iterator.next());
        }

        this.availItems.setModel(model);
        this.setLimit(this.limit);
    }

    /**
     * Same refill approach as getAvailList, applied to the held selected list.
     */
    public ArrayList getSelList() {
        DefaultListModel model = (DefaultListModel)this.selItems.getModel();
        int size = model.getSize();
        this.selList.removeAll(this.selList);

        for(int i = 0; i < size; ++i) {
            this.selList.add(model.get(i));
        }

        return this.selList;
    }

    public void setSelList(ArrayList selList) {
        // Rejects a list larger than a positive limit before touching any state, so the current
        // model stays in place when the exception is thrown.
        if (this.limit > 0 && selList.size() > this.limit) {
            throw new IllegalArgumentException("The limit specified is less than the size of the list provided");
        } else {
            this.selList = selList;
            DefaultListModel model = new DefaultListModel();
            Iterator iterator = selList.iterator();

            while(iterator.hasNext()) {
                model.addElement(iterator.next());
            }

            // The new model needs this listener again, otherwise later additions and removals
            // would no longer update add, addAll or dragging.
            model.addListDataListener(this);
            this.selItems.setModel(model);
        }
    }

    public void setEnabled(boolean enabled) {
        this.availItems.setEnabled(enabled);
        this.selItems.setEnabled(enabled);
        // Even when enabling, add stays off once a positive limit is reached; for example, with a
        // limit of 2 and two items selected, setEnabled(true) leaves add disabled.
        this.add.setEnabled(enabled && (this.limit <= 0 || ((DefaultListModel)this.selItems.getModel()).size() < this.limit));
        DefaultListModel model = (DefaultListModel)this.availItems.getModel();
        // Even when enabling, addAll stays disabled while the available and selected lists together
        // hold more items than a positive limit allows.
        if (this.limit > 0) {
            if (model.size() + ((DefaultListModel)this.selItems.getModel()).size() > this.limit) {
                this.addAll.setEnabled(false);
            } else {
                this.addAll.setEnabled(enabled);
            }
        } else {
            this.addAll.setEnabled(enabled);
        }

        this.remove.setEnabled(enabled);
        this.removeAll.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public int getLimit() {
        return this.limit;
    }

    /**
     * Example: with a limit of 5 and nothing selected, eight available items disable addAll, while
     * five enable it. With a limit of zero or less, the addAll state is left as it is.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        DefaultListModel model = (DefaultListModel)this.availItems.getModel();
        if (limit > 0) {
            if (model.size() + ((DefaultListModel)this.selItems.getModel()).size() > this.limit) {
                this.addAll.setEnabled(false);
            } else {
                this.addAll.setEnabled(true);
            }
        }

    }

    /**
     * Replacing elements in place does not change the selected count, so no button state depends
     * on this event.
     */
    public void contentsChanged(ListDataEvent event) {
    }

    /**
     * Fires once for each element added to the selected model. When the count reaches a positive
     * limit exactly, add, addAll and dragging from the available list are turned off; with a limit
     * of 3, the third added item triggers this.
     */
    public void intervalAdded(ListDataEvent event) {
        DefaultListModel model = (DefaultListModel)this.selItems.getModel();
        if (this.limit > 0 && model.size() == this.limit) {
            this.add.setEnabled(false);
            this.addAll.setEnabled(false);
            this.availItems.setEnableDrag(false);
        }

    }

    /**
     * Once the count drops below a positive limit, add and dragging come back, and addAll only if
     * all items would fit. For example, with a limit of 5, two selected and six available, 8
     * exceeds 5 and addAll stays disabled.
     */
    public void intervalRemoved(ListDataEvent event) {
        DefaultListModel model = (DefaultListModel)this.selItems.getModel();
        if (this.limit > 0 && model.size() < this.limit) {
            this.add.setEnabled(true);
            DefaultListModel availModel = (DefaultListModel)this.availItems.getModel();
            if (availModel.size() + model.size() > this.limit) {
                this.addAll.setEnabled(false);
            } else {
                this.addAll.setEnabled(true);
            }

            this.availItems.setEnableDrag(true);
        }

    }
}
