/*
 * Shows a modal dialog in which the user moves recipients between an unselected list and a
 * selected list, searches the unselected list by name, and creates or edits recipients. showDialog
 * fills both lists from the broker according to the given ids and then blocks until the dialog is
 * hidden. Button, search-text and list-selection events go through one Router, while double-click,
 * Enter and focus handlers are attached to each list. selectedRecipients returns what onOK copied
 * from the selected list. Every populate resets that result to the recipients whose ids the dialog
 * was opened with, so after Cancel it holds those.
 */
package vrts.notifyrecipient.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Recipient;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VLabel;

public final class RecipientSelector extends JDialog implements Metrics {
    // == Data members ==

    // -- GUI widgets --
    private final Dimension edtSize =
        new Dimension(new JTextField("012345678901234567890123456789")
                .getPreferredSize().width, 200);

    private JTextField    edtSearch_;
    RecipientList         lstNotSelected_;
    RecipientList         lstSelected_;
    private JButton       btnNew_;
    private JButton       btnProps_;
    private JButton       btnAdd_;
    private JButton       btnRemove_;
    private JButton       btnOK_;
    private JButton       btnCancel_;
    private JButton       btnHelp_;
    // -- App data --
    private BrokerProxy   broker_;
    /**
     * Sorted ids given to showDialog; populate binary-searches this array, so it must be set
     * before any populate, including those run from New and Properties.
     */
    private long[]        originalSelectedIds_;

    /**
     * Result returned by selectedRecipients, rebuilt by populate and replaced by onOK.
     */
    private Vector        selected_ = new Vector();
    private boolean readOnly_ = false;

    // == Ctor ==
    public RecipientSelector(Frame owner, BrokerProxy broker) {
        super(owner);
        broker_ = broker;
        initialize();
    }
    // == Ctor ==
    public RecipientSelector(JDialog owner, BrokerProxy broker) {
        super(owner);
        broker_ = broker;
        initialize();
    }

    // == Other methods ==

    public Recipient[] selectedRecipients() {
        Recipient[] recipients = new Recipient[selected_.size()];
        for (int i = 0; i < recipients.length; ++i)
            recipients[i] = (Recipient)selected_.elementAt(i);

        return recipients;
    }


    // == Implementation methods ==

    private void initialize() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        setModal(true);

        setTitle(Resources.getString("SEL_TITLE"));


        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        // one router dispatches all widget events
        Router router = new Router();

        // search row
        Container rowSearch = new JPanel();
        rowSearch.setLayout(new BoxLayout(rowSearch, BoxLayout.X_AXIS));
        contentPane.add(rowSearch);
        edtSearch_ = new NoLeadingSpaceTextField();
        JLabel lblSearch = new VLabel("SEL_SEARCH", edtSearch_);
        // Every insert, removal or change in the search text re-runs the search.
        edtSearch_.getDocument().addDocumentListener(router);
        rowSearch.add(lblSearch);
        rowSearch.add(edtSearch_);

        // notSelected/selected panels
        Container twoListContainer = new JPanel();
        contentPane.add(twoListContainer);

        // add lstNotSelected_
        lstNotSelected_ = new RecipientList();
        lstNotSelected_.addListSelectionListener(router);
        JScrollPane jspNotSelectedList  = new JScrollPane(lstNotSelected_);
        jspNotSelectedList.setPreferredSize(edtSize);
        jspNotSelectedList.setMinimumSize(edtSize);
        Container jpRecipients = new JPanel();
        Container sub1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel jlRecipients = new VLabel("GE_RECIPIENTS");
        sub1.add(jlRecipients);
        jpRecipients.setLayout(new BoxLayout(jpRecipients, BoxLayout.Y_AXIS));
        jpRecipients.add(sub1);
        jpRecipients.add(jspNotSelectedList);
        twoListContainer.add(jpRecipients);

        // add arrow panel
        JPanel pnlArrows = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        twoListContainer.add(pnlArrows);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        // Internal padding enlarges the small arrow buttons; anchoring the first to SOUTH and the
        // second to NORTH keeps the pair together around the panel's middle.
        gbc.ipady = 20;
        gbc.ipadx = 20;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.SOUTH;
        // add arrow buttons
        btnAdd_ = new BasicArrowButton(SwingConstants.EAST);
        btnAdd_.setMnemonic(Resources.getMnemonic("ADD_ARROW_MNEM"));
        btnAdd_.setToolTipText(Resources.getString("SEL_ADD_BTN_TT"));
        btnAdd_.addActionListener(router);
        pnlArrows.add(btnAdd_,gbc);

        gbc.anchor = GridBagConstraints.NORTH;
        gbc.gridy ++;
        btnRemove_ = new BasicArrowButton(SwingConstants.WEST);
        btnRemove_.setMnemonic(Resources.getMnemonic("REMOVE_ARROW_MNEM"));
        btnRemove_.setToolTipText(Resources.getString("SEL_REMOVE_BTN_TT"));
        btnRemove_.addActionListener(router);
        pnlArrows.add(btnRemove_,gbc);


        lstSelected_ = new RecipientList();
        lstSelected_.addListSelectionListener(router);
        JScrollPane jspSelectedList  = new JScrollPane(lstSelected_);
        jspSelectedList.setPreferredSize(edtSize);
        jspSelectedList.setMinimumSize(edtSize);
        jpRecipients = new JPanel();
        sub1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jlRecipients = new VLabel("SEL_SELECTED");
        sub1.add(jlRecipients);
        jpRecipients.setLayout(new BoxLayout(jpRecipients, BoxLayout.Y_AXIS));
        jpRecipients.add(sub1);
        jpRecipients.add(jspSelectedList);
        twoListContainer.add(jpRecipients);


        // add subcontainer
        Container ctrRecipientControl = new JPanel();
        contentPane.add(ctrRecipientControl);
        // add btnNew_
        btnNew_ = new VButton("NEW_BTN", router);
        ctrRecipientControl.add(btnNew_);
        // add btnProps_
        btnProps_ = new VButton("PROPERTIES_BTN", router);
        ctrRecipientControl.add(btnProps_);
        // add separator
        JSeparator jsep3 = new JSeparator();
        contentPane.add(jsep3);
        // add subcontainer
        Container ctrEndButton = new JPanel();
        contentPane.add(ctrEndButton);
        // add btnOK_
        btnOK_ = new VButton("OK_BTN", router);
        ctrEndButton.add(btnOK_);
        // add btnCancel_
        btnCancel_ = new VButton("CANCEL_BTN", router);
        ctrEndButton.add(btnCancel_);
        // add btnHelp_
        btnHelp_ = new VButton("HELP_BTN", router);
        ctrEndButton.add(btnHelp_);
        // ESC and F1 are bound on the buttons, so they work whichever field has focus.
        btnCancel_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        btnHelp_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Must run after the buttons exist, since it changes their visibility.
        readOnly(readOnly_);

        // event listener register
        lstNotSelected_.addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
              if ( e.getClickCount() == 2 ) {
                move( lstNotSelected_,lstSelected_ );
              }
            }
        });
        // Each list, on gaining focus, clears the other list's selection and selects its own first
        // row.
        lstNotSelected_.addFocusListener( new ListFocusAcceptor(lstSelected_) );
        lstNotSelected_.addKeyListener( new MoveKeyListener(this, lstNotSelected_,lstSelected_ ));
        lstSelected_.addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
              if ( e.getClickCount() == 2 ) {
                move( lstSelected_, lstNotSelected_ );
              }
            }
        });
        lstSelected_.addFocusListener( new ListFocusAcceptor(lstNotSelected_) );
        lstSelected_.addKeyListener( new MoveKeyListener(this,lstSelected_,lstNotSelected_) );
    }

    public RecipientSelector readOnly( boolean readOnly ) {
        readOnly_ = readOnly;
        // In read-only mode New and OK are hidden, so the user can only leave by Cancel and the
        // result stays as populate set it; Properties still opens the editor, passed the read-only
        // flag.
        btnNew_.setVisible( ! readOnly_ );
        btnOK_.setVisible( ! readOnly_ );
        return this;
    }

    public void showDialog() {
        // With no ids, every recipient starts in the unselected list.
        showDialog(new long[0]);
    }

    public void showDialog(long[] selectedIds) {
        originalSelectedIds_ = selectedIds;
        // Sorts the caller's array in place, because populate binary-searches it.
        Arrays.sort(originalSelectedIds_);

        // show a wait cursor while the lists are populated
        Cursor oldCursor = getCursor();
        // The dialog is shown only if populate finished; on either exception an error box appears
        // and the dialog stays hidden.
        boolean populated = true;

        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            populate(originalSelectedIds_);
        } catch (ConduitException ce) {
            // The cursor is restored before the message box appears so the box does not show the
            // wait cursor; finally restores it again in every case.
            setCursor(oldCursor);
            JOptionPane.showMessageDialog(this, ce.toString(),
                    Resources.getString("CONDUITEXCEPTION_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            populated = false;
        } catch (RequestException re) {
            setCursor(oldCursor);
            JOptionPane.showMessageDialog(this, re.message(),
                    Resources.getString("REQUEST_FAILED_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            populated = false;
        } finally {
            setCursor(oldCursor);
        }

        if (populated) {
            pack();
            setLocationRelativeTo( getParent() );
            // Since the dialog is modal, this call blocks until OK, Cancel or the window close
            // hides or disposes it.
            super.setVisible(true);
        }
    }

    /**
     * Moves each selected value from one model to the other; the target model places it in name
     * order. Then every target row holding a moved object, matched by identity, is added to the
     * target's selection. A failure reading the selection is treated as an empty selection, and an
     * empty selection does nothing.
     */
    private void move( RecipientList from, RecipientList to ) {
        Object[] selectedObjects = null;
        try {
          selectedObjects = from.getSelectedValues();
        } catch ( Exception e ) {
          selectedObjects = new Object[0];
        }
        if ( selectedObjects.length > 0 ) {
                for ( int i=selectedObjects.length - 1; i >=0;  i--) {
                    from.model().remove((Recipient)selectedObjects[i]);
                    to.model().add((Recipient)selectedObjects[i]);
                }
                // Highlight object in 'TO' list
                int n = to.model().getSize();
                // Each target row is compared against each moved object, so the cost is the target
                // size times the number moved.
                for (int i = 0; i < n; ++i){
                    for ( int j=0;j<selectedObjects.length;j++ ){
                       if ( to.model().getElementAt(i) == selectedObjects[j] )
                         to.addSelectionInterval(i,i);
                    }
                }
           }
    }

    // This method enables a user to add one or some new Recipients.
    private void onNew() {
        // Snapshot of the ids currently in the selected list, so the repopulate below keeps the
        // user's in-dialog choices rather than the ids the dialog opened with.
        long[] rgSelectedIds = getSelectedDisplayIds();
        Object[] rgNotSelected = lstNotSelected_.model().getRecipients();
        // sorted for the binary search below
        Arrays.sort(rgNotSelected, RecipientListModel.getComparator());

        // Passing 0 as the id opens the editor for a new person.
        RecipientEditor.showEditor(this, broker_, 0 /*new person*/);
        Cursor oldCursor = getCursor();

        try {
            populate(rgSelectedIds);
            // Recipients missing from the old list are new; move them
            // to the selected list
            Object[] rgNewNotSelected = lstNotSelected_.model().getRecipients();
            for (int i = 0; i < rgNewNotSelected.length; ++i) {
                // An entry counts as new when no entry in the earlier snapshot has exactly the
                // same name, since the comparator compares names only. Each such entry is moved to
                // the selected list and selected there.
                if (Arrays.binarySearch(rgNotSelected, rgNewNotSelected[i],
                            RecipientListModel.getComparator()) < 0) {
                    lstNotSelected_.model().remove(
                            (Recipient)rgNewNotSelected[i]);
                    lstSelected_.model().add((Recipient)rgNewNotSelected[i]);
                    // select the new recipient
                    lstSelected_.approximateSelect(rgNewNotSelected[i].toString());

                }
            }
        }

        catch (ConduitException ce) {
            setCursor(oldCursor);
            JOptionPane.showMessageDialog(RecipientSelector.this, ce.toString(),
                    Resources.getString("CONDUITEXCEPTION_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (RequestException re) {
            setCursor(oldCursor);
            JOptionPane.showMessageDialog(RecipientSelector.this, re.message(),
                    Resources.getString("REQUEST_FAILED_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            setCursor(oldCursor);
        }
    }

    // This method enables a user to edit a Recipient.
    private void onProps() {
        // Opens the editor on the lowest selected row of whichever list has a selection, checking
        // the unselected list first. It then repopulates with the current selected ids so changes
        // show up and rows re-sort. It relies on Properties being enabled only while one list has
        // a single-row selection.
        long[] rgSelectedIds = getSelectedDisplayIds();
        if (!lstNotSelected_.isSelectionEmpty() ) {
          int i = lstNotSelected_.getMinSelectionIndex();
          RecipientEditor.showEditor(this, broker_, lstNotSelected_.model().getRecipientAt( i ), readOnly_ );
        }
        else {
          int i = lstSelected_.getMinSelectionIndex();
          RecipientEditor.showEditor(this, broker_, lstSelected_.model().getRecipientAt( i ), readOnly_ );

        }
        Cursor oldCursor = getCursor();
        try {
            populate(rgSelectedIds);
        } catch (ConduitException ce) {
            setCursor(oldCursor);
            JOptionPane.showMessageDialog(RecipientSelector.this, ce.toString(),
                    Resources.getString("CONDUITEXCEPTION_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (RequestException re) {
            setCursor(oldCursor);
            JOptionPane.showMessageDialog(RecipientSelector.this, re.message(),
                    Resources.getString("REQUEST_FAILED_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            setCursor(oldCursor);
        }
    }

    private void onOK() {
        // Copies the selected list in display order into the result, replacing whatever populate
        // put there.
        int n = lstSelected_.model().getSize();
        selected_.setSize(0);
        selected_.ensureCapacity(n);
        for (int i = 0; i < n; ++i) {
            selected_.addElement(lstSelected_.model().getRecipientAt(i));
        }
        // Hiding the dialog ends the blocking setVisible call in showDialog.
        setVisible(false);
    }

    private void onCancel() {
        setVisible(false);
    }

    private void onHelp() {
        OnLineHelp.showHelp(this, "rcip-selector");
    }

    /**
     * Handles Escape (cancel) and F1 (help) on key release,
     * then passes the event on.
     */
    protected void processKeyEvent(KeyEvent event) {
        if (event.getID() == KeyEvent.KEY_RELEASED) {
            switch (event.getKeyCode()) {
                case KeyEvent.VK_F1:
                    event.consume();
                    onHelp();
                    break;

                case KeyEvent.VK_ESCAPE:
                    event.consume();
                    onCancel();
                    break;
            }
        }
        // The event is passed on even when it was consumed above.
        super.processKeyEvent(event);
    }

    private void onSearchTextChange() {
        String sName = edtSearch_.getText();
        // Each text change selects the nearest matching entry in the unselected list.
        lstNotSelected_.approximateSelect(sName);
    }

    private void onListSelection(ListSelectionEvent lse) {
        // All three buttons start disabled and are re-enabled only for a list with a non-empty
        // selection, so a null event from populate leaves them all off.
        btnAdd_.setEnabled(false);
        btnRemove_.setEnabled(false);
        btnProps_.setEnabled(false);
        if (lse != null) {
            Object src = lse.getSource();
            if (src == lstNotSelected_ && !lstNotSelected_.isSelectionEmpty()) {
                lstSelected_.clearSelection(); // Single select only
                btnAdd_.setEnabled(true);
                // Properties is enabled only when the lowest and highest selected indices are
                // equal, which means exactly one row is selected.
                btnProps_.setEnabled(lstNotSelected_.getMinSelectionIndex()
                        == lstNotSelected_.getMaxSelectionIndex());
            } else if (src == lstSelected_ && !lstSelected_.isSelectionEmpty()) {
                lstNotSelected_.clearSelection(); // Single select only
                btnRemove_.setEnabled(true);
                btnProps_.setEnabled(lstSelected_.getMinSelectionIndex()
                        == lstSelected_.getMaxSelectionIndex());
            }
        }
    }

    /**
     * Ids come out in display order; populate sorts them before searching.
     */
    private long[] getSelectedDisplayIds() {
        long[] ids = new long[lstSelected_.model().getSize()];
        for (int i = 0; i < ids.length; ++i)
            ids[i] = lstSelected_.model().getRecipientAt(i).objectID();

        return ids;
    }

    /**
     * Sorts selectedIds in place, then clears both lists and the result. Each recipient the broker
     * enumerates goes to the selected list if its id is in selectedIds, and to the unselected list
     * otherwise. Independently, it is added to the result if its id is among the ids the dialog
     * opened with. Example: opened with {5} and repopulated with {5, 9}, recipient 9 is shown as
     * selected, but the result holds only 5.
     */
    private void populate(long[] selectedIds)
        throws ConduitException, RequestException
    {
        Arrays.sort(selectedIds);
        lstNotSelected_.model().removeAll();
        lstSelected_.model().removeAll();
        selected_.setSize(0);
        // originalSelectedIds_ must already be set by showDialog before this runs.
        selected_.ensureCapacity(originalSelectedIds_.length);
        Enumeration iter = broker_.enumerateRecipients().recipients();
        while (iter.hasMoreElements()) {
            Recipient recipient = (Recipient)iter.nextElement();
            long id = recipient.objectID();
            // selected_ keeps the recipients the dialog was opened with
            if (Arrays.binarySearch(originalSelectedIds_, id) >= 0)
                selected_.addElement(recipient);
            if (selectedIds != null && Arrays.binarySearch(selectedIds, id) >= 0)
                lstSelected_.model().add(recipient);
            else
                lstNotSelected_.model().add(recipient);
        }
        // The lists were just rebuilt with nothing selected, so a null event disables Add, Remove
        // and Properties.
        onListSelection(null);
    }


    // == Inner classes ==

    private class Router implements ActionListener, DocumentListener,
            ListSelectionListener {
        /**
         * Dispatches by identity of the source component; the Escape and F1 keyboard actions
         * arrive with the Cancel or Help button as their source and take the same branches.
         */
        public void actionPerformed(ActionEvent ae) {
            Object src = ae.getSource();
            if (src == btnAdd_) {
                move( lstNotSelected_,lstSelected_ );
            }
            else if( src == btnRemove_ ) {
                move( lstSelected_, lstNotSelected_ );
            }
            else if (src == btnNew_) {
                onNew();
            }
            else if (src == btnProps_) {
                onProps();
            }
            else if (src == btnOK_) {
                onOK();
            }
            else if (src == btnCancel_) {
                onCancel();
            }
            else if (src == btnHelp_) {
                onHelp();
            }
        }

        /**
         * Attribute changes also re-run the search, along with insertions and removals.
         */
        public void changedUpdate(DocumentEvent de) {
            onSearchTextChange();
        }

        public void insertUpdate(DocumentEvent de) {
            onSearchTextChange();
        }

        public void removeUpdate(DocumentEvent de) {
            onSearchTextChange();
        }

        public void valueChanged(ListSelectionEvent lse) {
            onListSelection(lse);
        }
    } // End Router

    // Moves the selected values of the 'FROM' list to the 'TO' list on Enter
    private static class MoveKeyListener extends KeyAdapter{

      private RecipientList m_from;
      private RecipientList m_too;
      /**
       * The class is static, so the dialog is passed in explicitly to reach its private move
       * method.
       */
      private final RecipientSelector selector;
      public MoveKeyListener( RecipientSelector selector, RecipientList from, RecipientList too ) {
        super();
        this.selector = selector;
        m_from =from;
        m_too = too;
      }
      public void keyPressed(KeyEvent e ) {
        // This acts on key press, unlike the Escape and F1 handling, which waits for key release.
        if ( e.getKeyCode() == 10 ) {

            selector.move( m_from, m_too);
        }
      }
    }

   private class ListFocusAcceptor implements FocusListener{
      private JList m_otherList;
      public ListFocusAcceptor( JList otherList ) {
        super();
        m_otherList = otherList;
      }
      /**
       * Focusing a list replaces its selection with the first row and clears the other list, so
       * Add or Remove becomes usable at once; on an empty list JList ignores the out-of-range
       * index.
       */
      public void focusGained( FocusEvent e ) {
        m_otherList.clearSelection();
        ((JList) e.getComponent()).setSelectedIndex( 0);
      }
      public void focusLost( FocusEvent e ) {
      }
    }
} // End RecipientSelector
