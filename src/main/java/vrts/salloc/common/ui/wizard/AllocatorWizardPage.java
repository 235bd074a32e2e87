/*
 * Lays out a wizard page with a column of action buttons on the left and a detail area on the
 * right. The column shows at most five actions, with up and down buttons that slide the window,
 * tracked by top and bottom. Clicking an action button runs its AllocatorAction, which calls
 * setActiveContainer to put that action's panel and description into the detail area.
 * setActiveContainer then calls setSelectedAction, which restores the previous button's look,
 * highlights the new one and fires a property change. buttonMap links each action to its button
 * and is shared by the layout, selection and styling methods.
 */
package vrts.salloc.common.ui.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public
class AllocatorWizardPage extends DefaultWizardPage
    implements ActionListener {
    private AllocatorResource bundle =
        AllocatorLocalizedResource.getBundle(
            "vrts/salloc/i18n/AllocatorResourceBundle");
    private VPanel actionPanel; // holds the actions
    private VPanel detailPanel;
    private VButton upBtn, downBtn;
    /**
     * Holds every action given to initActions, not only the five on screen, so the styling setters
     * also reach hidden buttons.
     */
    private HashMap buttonMap = new HashMap();
    private Action selectedAction;
    private PropertyChangeSupport py = new PropertyChangeSupport(this);
    private Action[] actionList;
    /**
     * Indices in actionList of the first and last action shown; bottom minus top is at most 4.
     */
    private int top,
        bottom;
    /**
     * The non-selected values are captured from an unselected button during layout so that
     * setSelectedAction can restore the previous button.
     */
    private Color nonSelColor,
        selColor;
    private Border nonSelBorder,
        selBorder;
    /**
     * Replaced on every setActiveContainer, so setDescriptionText needs one activation first.
     */
    private VTextArea descr;
    /**
     * Margin from setButtonMargin, reapplied when selection restyles a button; while null, margins
     * are left alone.
     */
    private Insets inset;

    public AllocatorWizardPage(Wizard w, String name, String title) {
        super(w, name, title);
        init();
    }

    public AllocatorWizardPage(
        Wizard w,
        String name,
        String title,
        Action[] actions) {
        this(w, name, title);
        initActions(actions);
    }

    protected void init() {
        // The icon paths come from the bundle and are resolved by getClass().getResource.
        ImageIcon upIcon = new ImageIcon(getClass().getResource(bundle.getString("UP_GIF")));
        ImageIcon downIcon = new ImageIcon(getClass().getResource(bundle.getString("DOWN_GIF")));

        upBtn = new VButton(upIcon);
        upBtn.getAccessibleContext().setAccessibleName(bundle.getString("UP"));
        upBtn.setHorizontalAlignment(SwingConstants.RIGHT);

        downBtn = new VButton(downIcon);
        downBtn.getAccessibleContext().setAccessibleName(bundle.getString("DOWN"));
        downBtn.setHorizontalAlignment(SwingConstants.RIGHT);

        actionPanel = new VPanel();
        actionPanel.setLayout(new BorderLayout());

        upBtn.addActionListener(this);
        downBtn.addActionListener(this);

        detailPanel = new VPanel(new BorderLayout());
        detailPanel.setBorder(VBorderFactory.createEmptyBorder());

        VPanel mainPanel = new VPanel();
        mainPanel.setLayout(new BorderLayout());
        actionPanel.setBorder(VBorderFactory.createEtchedBorder());
        mainPanel.add(actionPanel, BorderLayout.WEST);
        mainPanel.add(detailPanel, BorderLayout.CENTER);

        setUIPanel(mainPanel);
    }

    public void initActions(Action[] actions) {
        actionList = actions;

        // Needs at least one action, and each must be an AllocatorAction, since actions[0] is cast
        // below.
        int size = actions.length;
        VButton button;
        for (int i = 0; i < size; i++) {
            button = new VButton(actions[i]);
            button.setHorizontalAlignment(SwingConstants.LEFT);
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
            buttonMap.put(actions[i], button);
        }

        // Unused slots stay null and become blank labels; for example, three actions give [a0, a1,
        // a2, null, null] with top 0 and bottom 2, while eight actions show indices 0 to 4.
        Action[] buttons = new Action[5];
        int btnsize;
        for (btnsize = 0; btnsize < 5 && btnsize < size; btnsize++) {
            buttons[btnsize] = actions[btnsize];
        }
        top = 0;
        bottom = btnsize - 1;

        layoutActionPanel(buttons);

        // set the first action active
        AllocatorAction ac = (AllocatorAction)actions[0];

        // The first action's panel must be set by now, because setActiveContainer adds it to the
        // detail panel.
        setActiveContainer(ac, ac.getActionPanel());
    }

    private void layoutActionPanel(Action[] buttons) {
        actionPanel.removeAll();
        VPanel bp = new VPanel();
        // Always five rows, so the column keeps its height when fewer actions are shown.
        bp.setLayout(new GridLayout(5, 1));

        actionPanel.add(upBtn, BorderLayout.NORTH);

        int size = 5;
        if (buttons.length < size) {
            size = buttons.length;
        }
        VButton vb;
        for (int i = 0; i < size; i++) {
            if (buttons[i] != null) {
                AllocatorAction ac = (AllocatorAction)buttons[i];
                vb = (VButton)buttonMap.get(buttons[i]);
                vb.getAccessibleContext().setAccessibleName(vb.getText());
                // if the name length > 11, truncate it
                String actionName = ac.getName();

                // Names over 11 characters become their first 8 characters plus three dots, 11 in
                // all; for example, a 14-character name shows 8 letters and "...", while the full
                // name stays in the tooltip.
                if (actionName.length() > 11) {
                    actionName = actionName.substring(0, 8);
                    vb.setText(actionName + "...");
                }
                vb.setToolTipText(ac.getName());
                // The selected button carries selBorder and selColor, so only an unselected one
                // supplies the plain look to restore.
                if (buttons[i] != selectedAction) {
                    nonSelBorder = vb.getBorder();
                    nonSelColor = vb.getBackground();
                }

                vb.setHorizontalAlignment(SwingConstants.LEFT);
                vb.setHorizontalTextPosition(SwingConstants.RIGHT);

                bp.add(vb);
            } else
                bp.add(new VLabel());
        }
        actionPanel.add(bp, BorderLayout.CENTER);
        // Assigned here rather than in init, so the layout in initActions must run before the
        // first selection is styled.
        selColor = new Color(183, 219, 255);
        selBorder = new VThinBevelBorder(BevelBorder.LOWERED);
        actionPanel.add(downBtn, BorderLayout.SOUTH);

        upBtn.setBorder(VBorderFactory.createEtchedBorder());
        upBtn.setBackground(new Color(222, 222, 222));
        downBtn.setBorder(VBorderFactory.createEtchedBorder());
        downBtn.setBackground(new Color(222, 222, 222));
        // Tab order runs from the scroll buttons on into the detail area.
        downBtn.setNextFocusableComponent(detailPanel);
        actionPanel.validate();
        actionPanel.repaint();
        // Reapplies the highlight to the current action's button after the column is rebuilt.
        setSelectedAction(selectedAction);
    }

    public void setActiveContainer(Action ac, VPanel container) {
        // Clears the previous action's panel and description before the new ones are added.
        detailPanel.removeAll();
        detailPanel.add(container, BorderLayout.CENTER);
        // focus moves from the detail panel to the container
        detailPanel.setNextFocusableComponent(container);
        // get the description from the action, and set the text for the descr text area
        descr = new VTextArea(3, 30);
        descr.setBackground(Color.white);
        descr.setEditable(false);
        descr.setWrapStyleWord(true);
        descr.setCaretPosition(0);
        descr.setLineWrap(true);
        VScrollPane descrScroll = new VScrollPane(descr);

        detailPanel.add(descrScroll, BorderLayout.SOUTH);
        descr.setText(((AllocatorAction)ac).getDescription());
        container.setVisible(true);
        setSelectedAction(ac);
        // Focuses the action's button, which may be scrolled out of view.
        VButton vb = (VButton)buttonMap.get(ac);
        if (vb != null)
            vb.requestFocus();
    }

    public void addPropertyChangeListener(PropertyChangeListener p) {
        py.addPropertyChangeListener(p);
    }

    public void removePropertyChangeListener(PropertyChangeListener p) {
        py.removePropertyChangeListener(p);
    }

    public Action getSelectedAction() {
        return selectedAction;
    }

    public void setSelectedAction(Action ac) {
        Action old = selectedAction;
        // if selectedAction != null, set the selectedAction to normal
        if (selectedAction != null) {
            // Puts back the border and colour captured in layoutActionPanel.
            VButton vb = (VButton)buttonMap.get(selectedAction);
            if (vb != null) {
                vb.setBorder(nonSelBorder);
                vb.setHorizontalAlignment(SwingConstants.LEFT);
                vb.setHorizontalTextPosition(SwingConstants.RIGHT);
                vb.setBackground(nonSelColor);
                if (inset != null)
                    vb.setMargin(inset);
            }
        }
        // now set the new selected action
        selectedAction = ac;
        // A null or unknown action finds no button, so nothing is highlighted, but the event still
        // fires.
        VButton vb = (VButton)buttonMap.get(selectedAction);
        if (vb != null) {
            vb.setBorder(selBorder);
            vb.setHorizontalAlignment(SwingConstants.CENTER);
            if (inset != null)
                vb.setMargin(inset);
            vb.setBackground(selColor);
        }
        detailPanel.requestFocus();
        detailPanel.validate();
        detailPanel.repaint();

        // Sent under the bundle string for SELECTED_ACTION; reselecting the same action sends
        // nothing, since the old and new values are equal.
        py.firePropertyChange(
            bundle.getString("SELECTED_ACTION"),
            old,
            selectedAction);
    }

    /**
     * Matches on the AllocatorAction name field, not the Action.NAME value; the first match wins,
     * null means none, and name must not be null.
     */
    public Action getAction(String name) {
        int size = actionList.length;
        AllocatorAction ac;
        for (int i = 0; i < size; i++) {
            ac = (AllocatorAction)actionList[i];
            if (name.equals(ac.getName()))
                return ac;
        }
        return null;
    }

    public Action[] getActions() {
        return actionList;
    }

    public void actionPerformed(ActionEvent e) {
        // Only upBtn and downBtn register this listener, since action buttons run their own
        // AllocatorAction, so any source other than upBtn is treated as down.
        int size = actionList.length;
        if (e.getSource().equals(upBtn)) {
            if (top == 0)
                return;
            else {
                // shift the visible actions up by one
                Action[] buttons = new Action[5];
                // load the actions from top-1 to top+3
                int i, j;
                // Loads five entries starting at top-1; for example, with eight actions at top 2
                // and bottom 6, it shows indices 1 to 5, then top becomes 1 and bottom 5.
                for (j = 0, i = top - 1;
                    i < top + 4 && i < size;
                    i++, j++) {
                    buttons[j] = actionList[i];
                }
                layoutActionPanel(buttons);
                // calculate new top & bottom
                top--;
                bottom--;
            }
        } else {
            // With five or fewer actions, bottom is already the last index, so the column never
            // scrolls.
            if (bottom == actionList.length - 1)
                return;
            else {
                // shift the visible actions down by one
                Action[] buttons = new Action[5];
                // load the actions from top+1 to top+5
                int i, j;
                // The bound top+4+2 gives five entries from top+1; for example, eight actions at
                // top 0 and bottom 4 show 1 to 5, and scrolling stops once bottom reaches 7 with
                // top 3.
                for (j = 0, i = top + 1;
                    i < top + 4 + 2 && i < size;
                    i++, j++) {
                    buttons[j] = actionList[i];
                }
                layoutActionPanel(buttons);
                // calculate new top & bottom
                top++;
                bottom++;
            }
        }

    }

    public void setButtonTextColor(Color c) {
        Iterator it = buttonMap.values().iterator();

        while (it.hasNext()) {
            VButton button = (VButton)it.next();
            button.setForeground(c);
        }
    }

    public void setButtonTextFont(Font f) {
        Iterator it = buttonMap.values().iterator();

        while (it.hasNext()) {
            VButton button = (VButton)it.next();
            button.setFont(f);
        }
    }

    public void setButtonMargin(Insets margin) {
        // Stored so that setSelectedAction keeps this margin when it restyles a button.
        inset = margin;
        Iterator it = buttonMap.values().iterator();

        while (it.hasNext()) {
            VButton button = (VButton)it.next();
            button.setMargin(margin);
        }
    }

    public void setButtonIcon(Action ac, Icon icon) {
        // ac must have been passed to initActions, or no button is found; setButtonEnabled and
        // isButtonEnabled need the same.
        VButton button = (VButton)buttonMap.get(ac);

        button.setIcon(icon);
    }

    public void setDescriptionText(String text) {
        descr.setText(text);
    }

    public void setButtonEnabled(Action ac, boolean enable) {
        VButton button = (VButton)buttonMap.get(ac);
        button.setEnabled(enable);
    }

    public boolean isButtonEnabled(Action ac) {
        VButton button = (VButton)buttonMap.get(ac);
        return button.isEnabled();
    }

    public void setActionPanelSize(Dimension dim) {
        // A null size leaves the preferred size unchanged.
        if (dim != null)
            actionPanel.setPreferredSize(dim);
    }
}
