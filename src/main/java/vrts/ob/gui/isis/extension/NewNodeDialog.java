/*
 * Shows a modal dialog that creates a group node on one of the active server connections. The
 * constructor fills the server combo from the active connections, loads the first server's types
 * into the available list, and builds the layout in jbInit. The user types a name and moves types
 * between the available and selected lists with the buttons or by double-clicking, and switching
 * servers clears the selected list and reloads the available one. The OK button or Enter in the
 * name field checks the input and calls createGroupNode on the chosen server's container, and
 * closes the dialog only when that call succeeds.
 */
package vrts.ob.gui.isis.extension;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.isis.ISISEnvironment;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.widgets.ActionPanel;

public class NewNodeDialog extends JDialog implements ItemListener
{
	OkActionListener actionOK = new OkActionListener();
	CancelActionListener actionCancel = new CancelActionListener();
	JLabel m_nodeNamelbl;
	/**
	 * Titled panel that holds the node name field in the dialog's top row.
	 */
	JPanel m_namePanel = new JPanel();
	/**
	 * Public so that callers can read or preset the node name, and it must be non-blank after
	 * trimming before a node is created.
	 */
	public JTextField m_nameTxt;

	/**
	 * Titled panel that holds the server combo beside the name panel.
	 */
	JPanel m_serverPanel = new JPanel();
	JLabel m_serverLbl = new JLabel();
	JComboBox m_serverCombo = new JComboBox();

	JButton m_addButton;
	JButton m_removeButton;
	JScrollPane scr_availList;
	JScrollPane scr_selectList;
	JLabel lbl_availList ;
	JLabel lbl_selectList ;

	JLabel m_containsLbl = new JLabel();
	/**
	 * Available types for the current server, backed by m_listModel.
	 */
	JList m_containsList;
	DefaultListModel m_listModel ;
	/**
	 * Types chosen for the new node, backed by m_addListModel, and its contents are what
	 * createGroupNode receives.
	 */
	JList m_addList ;
	DefaultListModel m_addListModel ;
	/**
	 * Holds the connections in the same order as the combo items, so a combo index is also a valid
	 * index into this vector.
	 */
	Vector m_activeConnections;
	ActionPanel m_actionPanel = new ActionPanel(true, false, false, true, false);


	public NewNodeDialog(String contextName)
	{
		super(Environment.getParentFrame(), ISISUtility.getLocalString("TITLE.NEW_NODE"), true);
        this.setTitle(ISISUtility.getLocalString("TITLE.NEW_NODE")+" ["+contextName+"]");
        // The dialog can be resized only on Linux.
        if (OS.isLinux())
               setResizable(true);
        else
            setResizable(false);

        try
        {
            // With no active connections, elementAt(0) below throws, the catch logs it, and jbInit
            // never runs, so the dialog has no content.
            m_activeConnections = ISISEnvironment.currentSkin.getActiveConnections();
            int itemCount = m_activeConnections.size();
            for (int it = 0; it < itemCount; it++)
            {
                IConnectionHandler connItem = (IConnectionHandler) m_activeConnections.elementAt(it);
                m_serverCombo.addItem(connItem);
            }
            // The listener is added only after the items are in the combo, so the automatic
            // selection of the first item does not call itemStateChanged before the list models
            // exist.
            m_serverCombo.addItemListener(this);
            m_listModel = new DefaultListModel() ;
            // The first connection is the one the combo shows initially, so the available list
            // matches the visible server.
            fillTypeTable((IConnectionHandler) m_activeConnections.elementAt(0));
            m_containsList = new JList(m_listModel);
            m_containsList.addListSelectionListener(new MyListSelectionListener());
            // Picks the first available type when the list is not empty, so a single Add click
            // moves it at once.
            m_containsList.setSelectedIndex(0);
            m_containsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            m_addListModel = new DefaultListModel() ;
            m_addList = new JList(m_addListModel);
            m_addList.setSelectedIndex(0);
            m_addList.addListSelectionListener(new MyListSelectionListener());
            m_addList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            m_nameTxt = new JTextField(12);
            m_nameTxt.addKeyListener(new EnterKeyListener());
            // Escape closes the dialog only when the dialog itself receives the key, and the name
            // field has its own Escape handling in EnterKeyListener.
            this.addKeyListener(new EscapeKeyListener());

            // jbInit needs both lists and the name field built first, because it wraps them in
            // scroll panes and panels.
            jbInit();

            // Sizes the dialog to its content before centring it on the parent and clamping it to
            // the screen.
            pack();
            setLocationRelativeTo(Environment.getParentComponent());
    		DialogUtility.ensureFitToScreen(this);
        }
		catch(Exception e)
        {
			Debug.write(e);
		}

	}
    //fill "available types" list
    private void fillTypeTable(IConnectionHandler connection)
    {
        // Clears the list first, so repeated calls for the same server never duplicate entries.
        m_listModel.removeAllElements();
        Vector types = connection.getTypes();
        // Sorts the returned vector in place, so its elements must be mutually comparable, and the
        // available list comes out in sorted order.
        Collections.sort(types);
        for (int i = 0 ;  i < types.size(); i++ )
        {
            // Filters by the string form of each type, leaving out the built-in names that
            // shouldAdd rejects.
            if (shouldAdd(types.elementAt(i).toString()))
                m_listModel.addElement(types.elementAt(i));
        }
    }
	public void itemStateChanged(ItemEvent e)
	{
        // Fires for both the deselected and the selected item. The refill runs twice, which is
        // harmless because fillTypeTable clears first. The selected-types list is cleared too,
        // since its types belong to the previous server.
        m_addListModel.removeAllElements();
        fillTypeTable((IConnectionHandler) m_serverCombo.getSelectedItem());
	}
	void setDefaultServer(Object group)
	{
		// Selects and locks the server whose first VRTS_SystemGroup object is the same instance as
		// group, using a reference comparison and not equals.
		int itemCount = m_serverCombo.getItemCount();
		for(int it = 0; it < itemCount; it++)
		{
			IConnectionHandler connItem = (IConnectionHandler) m_serverCombo.getItemAt(it);
			IData ObjGrp = null;
            IContainer container = connItem.getContainer();
                      try {
                  // If the lookup throws, ObjGrp stays null, so a null group would match the first
                  // server whose lookup fails.
                  ObjGrp = (IData)container.getObjects("VRTS_SystemGroup").elementAt(0);
                  } catch ( XError succ){
                  // When the container reports this state, the user is offered a reconnect, and
                  // otherwise the error is dropped and the next server is tried.
                  if ((container.getState() == 1073741824L)) {
                  DatabaseUtility._showReconnectDialog(succ, container);
                  }
                  } catch ( Exception succ) {
                  Debug.write(succ);
                  }
			if(ObjGrp == group)
			{
				m_serverCombo.setSelectedIndex(it);
				// The matching server is fixed, so the user cannot move the node to another
				// server.
				m_serverCombo.setEnabled(false);
				return;
			}
		}
		// When no server matches, the combo stays enabled and keeps its current selection.
		m_serverCombo.setEnabled(true);
	}
	// Component initialization
	private void jbInit() throws Exception
	{
		// Used only for the server panel, so the combo fills the whole width of that panel.
		BorderLayout bLayout = new BorderLayout();
		Container cont = getContentPane();
		cont.setLayout(new BorderLayout());

		m_nodeNamelbl = new JLabel();
   		m_nodeNamelbl.setText(ISISUtility.getLocalString("LABEL.NODE_NAME")+": ");

        m_containsLbl.setText(ISISUtility.getLocalString("LABEL.CONTAINS")+": ");

		// These listeners are fresh instances, separate from the actionOK and actionCancel fields.
		m_actionPanel.addOkActionListener(new OkActionListener());
		m_actionPanel.addCancelActionListener(
			new CancelActionListener());

		m_namePanel.setLayout(new GridLayout(1,0));
		m_namePanel.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("TITLE.GROUP_NODE_NAME")+": "));
		m_namePanel.add(m_nameTxt);


		m_serverPanel.setLayout(bLayout);
		m_serverPanel.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.SELECT_SERVER")+": "));
		m_serverPanel.add(m_serverCombo);


		// Add the two buttons Add & Remove
		JPanel buttonPanel = new JPanel();
		// Two rows that stack Add above Remove, each in its own FlowLayout panel so the buttons
		// keep their preferred size.
		buttonPanel.setLayout(new GridLayout(2,1));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(20,5,20,5));
		m_addButton = new JButton(ISISUtility.getLocalString("BTN.ADD"));
        m_addButton.setMnemonic(ISISUtility.getMnemonic("BTN.ADD.MNEMONIC"));
		m_removeButton = new JButton(ISISUtility.getLocalString("BTN.REMOVE"));
        m_removeButton.setMnemonic(ISISUtility.getMnemonic("BTN.REMOVE.MNEMONIC"));
        JPanel centerPanel = new JPanel();
        JPanel centerPanel1 = new JPanel();
        centerPanel.add(m_addButton);
        centerPanel1.add(m_removeButton);
		buttonPanel.add(centerPanel);
		buttonPanel.add(centerPanel1);

        // Add lists of objects
		JPanel middlePanel = new JPanel();
        middlePanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        // Lays out the available list, the buttons and the selected list from left to right.
        middlePanel.setLayout(new BoxLayout(middlePanel,BoxLayout.X_AXIS));
 		JPanel panelAvailList = new JPanel(new BorderLayout());
        scr_availList = new VScrollPane(m_containsList);
        lbl_availList = new JLabel(ISISUtility.getLocalString("LABEL.AVL_TYPES")+": ");
        lbl_availList.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.AVL_TYPES.MNEMONIC"));
        panelAvailList.add(scr_availList, BorderLayout.CENTER);
        panelAvailList.add(lbl_availList, BorderLayout.NORTH);
        // Lets the label's mnemonic move focus to the list it names.
        lbl_availList.setLabelFor(m_containsList);

        JPanel panelAddList = new JPanel(new BorderLayout());
        scr_selectList = new VScrollPane(m_addList);
        lbl_selectList = new JLabel(ISISUtility.getLocalString("LABEL.SELECTED_TYPES")+": ");
        lbl_selectList.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.SELECTED_TYPES.MNEMONIC"));
        panelAddList.add(scr_selectList, BorderLayout.CENTER);
        panelAddList.add(lbl_selectList, BorderLayout.NORTH);
        lbl_selectList.setLabelFor(m_addList);


        middlePanel.add(panelAvailList);
        middlePanel.add(buttonPanel);
        middlePanel.add(panelAddList);

		JPanel topPanel= new JPanel();

		// Name and server panels share the top row in equal halves.
		topPanel.setLayout(new GridLayout(1,2));
		topPanel.add(m_namePanel);
		topPanel.add(m_serverPanel);
		cont.add(topPanel, BorderLayout.NORTH);

		cont.add(middlePanel, BorderLayout.CENTER);
		cont.add(m_actionPanel, BorderLayout.SOUTH);
		m_addButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addToList();
				}
			});

		m_removeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
                     removeFromList();
				}
			});

        m_containsList.addMouseListener(new MouseListener()
        {
             // A double click moves the selected available types, the same as pressing Add.
             public void mouseClicked(MouseEvent m)
             {              if (m.getClickCount() == 2)
                          addToList();
             }
             public void mousePressed(MouseEvent m) {}
             public void mouseReleased(MouseEvent m) {}
             public void mouseEntered(MouseEvent m) {}
             public void mouseExited(MouseEvent m) {}
        });
        m_addList.addMouseListener(new MouseListener()
        {
             // A double click moves the selected types back, the same as pressing Remove.
             public void mouseClicked(MouseEvent m)
             {              if (m.getClickCount() == 2)
                          removeFromList();
             }
             public void mousePressed(MouseEvent m) {}
             public void mouseReleased(MouseEvent m) {}
             public void mouseEntered(MouseEvent m) {}
             public void mouseExited(MouseEvent m) {}
        });
	}

	private void setTabOrder()
	{
	}
	/**
	 *	Move object(s) name(s) from the
	 *	available Types list to the addition list
	 */
	final void  addToList()
	{
        // getSelectedValues returns values in index order, and each one is removed from the
        // available list and appended to the end of the selected list.
        Object obj[] =  m_containsList.getSelectedValues();
        for (int count = 0; count< obj.length; count ++ )
        {
            // removeElement removes only the first equal element, which is enough because
            // fillTypeTable adds each type once.
            m_listModel.removeElement(obj[count]) ;
            m_addListModel.addElement(obj[count]) ;
        }
	}
	/**
	 *	Remove object(s) name(s) from the
	 *	addition Types list and move them to the
	 *	available types list
	 */
	final void removeFromList()
	{
        // Moved types are appended to the end of the available list, so that list is no longer
        // sorted until fillTypeTable refills it on a server change.
        Object obj[] =  m_addList.getSelectedValues();
        for (int count = 0; count< obj.length; count ++ )
        {
             m_addListModel.removeElement(obj[count]) ;
            m_listModel.addElement(obj[count]) ;
        }
	}
	class OkActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
            // Trimming means a name made only of spaces counts as empty, for example "  " becomes
            // "" and is rejected.
            String s = m_nameTxt.getText().trim();
            int size = m_addListModel.size();
            if (s.equals(""))
            {
                JOptionPane.showMessageDialog(NewNodeDialog.this,
                    ISISUtility.getLocalString("ERRMSG.NEW_NODE1"),
                    ISISUtility.getLocalString("TITLE.ERROR"),
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            // At least one selected type is required, and the checks run in the order name, types,
            // server, so only the first failure is reported.
            if (size < 1)
            {
                JOptionPane.showMessageDialog(NewNodeDialog.this,
                    ISISUtility.getLocalString("ERRMSG.NEW_NODE2"),
                    ISISUtility.getLocalString("TITLE.ERROR"),
                    JOptionPane.ERROR_MESSAGE);
                return;
            }

			int item = m_serverCombo.getSelectedIndex();
			if(item == -1)
			{
				JOptionPane.showMessageDialog(NewNodeDialog.this,
					ISISUtility.getLocalString("ERRMSG.NEW_NODE3"),
					ISISUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Safe to index because the combo and m_activeConnections were filled in the same
			// order.
			IConnectionHandler connectionHandler
				= (IConnectionHandler) m_activeConnections.elementAt(item);


			IContainer container = connectionHandler.getContainer();


            // Create a vector for the types that the node should contain
			Vector colTypes = new Vector() ;
            // Copies the selected list in its displayed order into the vector passed to
            // createGroupNode.
            Enumeration keys = m_addListModel.elements() ;
            while(keys.hasMoreElements())
                 colTypes.addElement(keys.nextElement());
 			try{
                 container.createGroupNode(new UnicodeString(s), colTypes);
			}catch(XError succ)
			{
				 // With this container state, the reconnect dialog is shown and the dialog stays
				 // open with the name unchanged.
				 if ((container.getState() == 1073741824L)) {
					DatabaseUtility._showReconnectDialog(succ, container);
					return;
				} else {
                    // On any other XError the error is reported, the name field is cleared and
                    // focused for a new attempt, and the dialog stays open.
                    XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.NEW_NODE3"), succ);
				    m_nameTxt.setText("");
					m_nameTxt.grabFocus();
                    return;
				}
			 }

			// The dialog closes only after createGroupNode returns without throwing.
			dispose();
		}
	}
	class CancelActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			dispose();
		}
	}
    private boolean shouldAdd(String name)
    {
              // Each check is an exact, case-sensitive match, and any name other than these eight
              // built-in types is shown as available.
              if (name.equals("VRTS_SystemGroup"))
                   return false;

              if (name.equals("VRTS_Database"))
                    return false;

              if (name.equals("VRTS_Type"))
                    return false;

              if (name.equals("VRTS_Group"))
                    return false;

              if (name.equals("VRTS_GenericGroup"))
                  return false;

              if (name.equals("VRTS_Provider"))
                   return false;

             if (name.equals("VRTS_Object"))
                   return false;

             if (name.equals("VRTS_Extension"))
                   return false;

              return true;
    }
    private class EscapeKeyListener implements KeyListener
    {
        public void keyPressed(KeyEvent e)   {   }
        public void keyReleased(KeyEvent e)   {     }
        public void keyTyped(KeyEvent e)
          {
              // Compares the typed character with the Escape key code, which works because Escape
              // produces that same character value.
              char c = e.getKeyChar();
              if (c == KeyEvent.VK_ESCAPE)
                   NewNodeDialog.this.dispose();
          }
    }

	private class EnterKeyListener implements KeyListener
	{
		public void keyPressed(KeyEvent e) {}
        public void keyReleased(KeyEvent e)  {  }
		public void keyTyped(KeyEvent e)
		{
			 char c = e.getKeyChar();
			// Enter runs the same checks and creation steps as the OK button, in the same order.
			if (c == KeyEvent.VK_ENTER)
			{
                String s = m_nameTxt.getText().trim();
                int size = m_addListModel.size();
                if (s.equals(""))
                {
                    JOptionPane.showMessageDialog(NewNodeDialog.this,
                        ISISUtility.getLocalString("ERRMSG.NEW_NODE1"),
                        ISISUtility.getLocalString("TITLE.ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (size < 1)
                {
                    JOptionPane.showMessageDialog(NewNodeDialog.this,
                        ISISUtility.getLocalString("ERRMSG.NEW_NODE2"),
                        ISISUtility.getLocalString("TITLE.ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }

                int item = m_serverCombo.getSelectedIndex();
                if(item == -1)
                {
                    JOptionPane.showMessageDialog(NewNodeDialog.this,
                        ISISUtility.getLocalString("ERRMSG.NEW_NODE3"),
                        ISISUtility.getLocalString("TITLE.ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }

                IConnectionHandler connectionHandler
                    = (IConnectionHandler) m_activeConnections.elementAt(item);


                IContainer container = connectionHandler.getContainer();


                // Create a vector for the types that the node should contain
                Vector colTypes = new Vector() ;
                Enumeration keys = m_addListModel.elements() ;
                while(keys.hasMoreElements())
                     colTypes.addElement(keys.nextElement());
                 try{
                     container.createGroupNode(new UnicodeString(s), colTypes);
                }catch(XError succ)
                {
                     // A failed create keeps the dialog open, and the name field is not cleared.
                     if ((container.getState() == 1073741824L)) {
                        DatabaseUtility._showReconnectDialog(succ, container);
                        return;
                    } else {
                        XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.NEW_NODE3"), succ);
                        return;
                    }
                 }

                dispose();

			}
            // Escape in the name field also closes the dialog, because the dialog-level Escape
            // listener does not receive keys typed into the field.
            if( c == KeyEvent.VK_ESCAPE )
               NewNodeDialog.this.dispose();

		}
	}

    private class MyListSelectionListener implements ListSelectionListener
    {
        /**
         * Keeps one item selected in a non-empty list: when a change leaves nothing selected, the
         * first item is selected again, for example after moving every selected type out of a
         * list.
         */
        public void valueChanged(ListSelectionEvent evt)
        {
            JList source = (JList)evt.getSource();
            // An empty list is left with no selection, since index 0 would not exist.
            if (source.getModel().getSize() > 0)
            {
                if (source.getSelectedIndex() == -1)
                {
                    source.setSelectedIndex(0);
                }
            }
        }
    }
}
