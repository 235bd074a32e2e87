/*
 * Swing action that shows a modal dialog listing a fixed set of substitutions and passes each one
 * the user picks to the editor's doInsert. The dialog is built once in the constructor and reused:
 * each run of showInsertDialog clears its content pane, adds a new list, a label and two buttons,
 * and blocks in setVisible(true) until Insert, Cancel, Escape or closing hides it. The Insert
 * listener leaves the chosen values in the selections field, and every other way out leaves it
 * null, so the caller sees null as a cancel. Title and label text are read when the dialog is
 * built, so the setters and the four-argument constructor affect the next run.
 */
package vrts.substitutioneditor;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public final class InsertAction
    extends AbstractAction
{
    //-------------------------------------
    public InsertAction(SubstitutionEditor parent,
                        Object[] substitutions,
                        Window dialogOwner)
    {
        super(Resources.getString("INSERT"),
              Resources.getInsertIcon());
        m_parent = parent;
        m_substitutions = substitutions;

        m_dialogTitle = Resources.getString("INSERT_DIALOG_TITLE");
        m_descLabel = Resources.getString("INSERT_DIALOG_MESSAGE");
        // If there is no owner window, the dialog is created without an owner.
        Window window = dialogOwner;
        if (null == window)
        {
            editDialog = new substitutionInsertDialog(this);
        }
        else
        {
            editDialog = new substitutionInsertDialog(this,window);
        }
        // Closing the window disposes it and leaves selections null, so the run returns as a
        // cancel; the next run shows the same dialog again.
        editDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        editDialog.setTitle(m_dialogTitle);
        // Modality makes setVisible(true) in showInsertDialog block until the dialog is hidden.
        editDialog.setModal(true);
        editDialog.setVisible(false);
        // Key events go to the focused list or button, so Escape is bound on the root pane too.
        editDialog.getRootPane().registerKeyboardAction(new ActionListener()
            {
                // Fires on key release, as the true flag in getKeyStroke asks; hiding the dialog
                // ends the modal wait with selections still null.
                public void actionPerformed(ActionEvent e)
                {
                    editDialog.setVisible(false);
                }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    //-------------------------------------
    public InsertAction(SubstitutionEditor parent,
                        Object[] substitutions,
                        String dialogTitle,
                        String descLabel)
    {
        // The editor's window, a dialog or a frame, owns the insert dialog. A null title or label
        // keeps the resource text.
        this(
            parent,
            substitutions,
            SwingUtilities.getWindowAncestor(parent));
        // If the editor is not yet inside a window, the ancestor is null and the dialog has no
        // owner. These overrides run after the resource texts are set, and showInsertDialog
        // reapplies the title, so a new title still shows.
        if (dialogTitle != null)
        {
            m_dialogTitle = dialogTitle;
        }
        if (descLabel != null)
        {
            m_descLabel = descLabel;
        }
    }      

    //-------------------------------------
    public void setDialogTitle(String title)
    {
        // Takes effect at the next run, when showInsertDialog sets the title; unlike the
        // constructor, this accepts null.
        m_dialogTitle = title;
    }

    //-------------------------------------
    public void setDescriptionLabel(String msg)
    {
        m_descLabel = msg;
    }

    //-------------------------------------
    public void actionPerformed(ActionEvent event)
    {
        // Insert with nothing selected gives an empty array, so nothing is inserted, though the
        // run is not a cancel.
        Object[] result = showInsertDialog();
        if (result != null)
        {
            for(int i=0; i<result.length; i++)
            {
                // Each entry must be a Substitution or the cast throws ClassCastException;
                // getSelectedValues returns entries by increasing index, so they are inserted in
                // list order.
                m_parent.doInsert((Substitution)result[i]);
            }
        }
        //else this insertion was cancelled
    }

    // Shows the modal selection dialog; returns the chosen substitutions, or null when cancelled
    private Object[] showInsertDialog()
    {
        // Escape and window close do not set this field, so clearing it first makes them count as
        // a cancel.
        selections = null;

        Container            contentPane = editDialog.getContentPane();       
        // The dialog is reused, so the last run's components are removed; the new JList means no
        // earlier selection carries over.
        contentPane.removeAll();
        subList = new JList(m_substitutions);
        JLabel label = new JLabel(m_descLabel);
        JButton insertButton =new JButton(Resources.getString("INSERT"));
        insertButton.setMnemonic(Resources.getMnemonic("INSERT_MNEM"));
        insertButton.setToolTipText(Resources.getString("INSERT_TT"));

        JButton cancelButton =new JButton(Resources.getString("CANCEL"));
        cancelButton.setMnemonic(Resources.getMnemonic("CANCEL_MNEM"));
        cancelButton.setToolTipText(Resources.getString("CANCEL_TT"));

        contentPane.setLayout(new GridBagLayout());

        // GridLayout gives all four cells one width, so the struts flank the buttons with
        // button-wide gaps.
        Container buttonBox = new JPanel(new GridLayout(1,4) );
        buttonBox.add(Box.createHorizontalStrut(20));
        buttonBox.add(insertButton);
        buttonBox.add(cancelButton);
        buttonBox.add(Box.createHorizontalStrut(20));

        contentPane.add(label, new GridBagConstraints(0,0,1,1,0,0,
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5,5,5,0), 0, 0));

        // Only the list row has weight, so it takes all the extra space when the dialog grows.
        contentPane.add(new JScrollPane(subList), new GridBagConstraints(0,1,1,1,1.0,1.0,
                                                                         GridBagConstraints.NORTHWEST,
                                                                         GridBagConstraints.BOTH,
                                                                         new Insets(5,5,5,5), 0, 0));
        contentPane.add(buttonBox,new GridBagConstraints(0,2,2,1,0,0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(5,5,5,5), 0, 0));

        insertButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {    
                    // Runs on the event thread while showInsertDialog waits in the modal loop, so
                    // the value is set before setVisible returns.
                    selections = subList.getSelectedValues();
                    editDialog.setVisible(false);
                    editDialog.dispose();
                }
            });

        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selections = null;
                    editDialog.setVisible(false);
                    editDialog.dispose();
                }
            });


        editDialog.setTitle(m_dialogTitle);
        // Packing after the rebuild sizes the dialog to the new content, and the dialog is then
        // centred over the editor.
        editDialog.pack();
        editDialog.setLocationRelativeTo(m_parent);

        // so now we are stuck on the modal loop till the dialog is set invisible
        editDialog.setVisible(true);

        return selections;
    }

    //=========================
    private final SubstitutionEditor m_parent;
    private final Object[] m_substitutions;
    private String m_dialogTitle;
    private String m_descLabel;

    private substitutionInsertDialog editDialog;
    private Object[]                 selections;
    /**
     * Kept in a field so the Insert listener reads this run's list.
     */
    private JList                    subList;
    //=========================

    //=========================
    // dialog that hides itself when Escape is released
    static class substitutionInsertDialog extends JDialog
    {
        private final InsertAction insertAction;

        public substitutionInsertDialog (InsertAction insertAction,Window parentwindow)
        {
            super(parentwindow);
            this.insertAction = insertAction;

            addKeyListener(new KeyAdapter() 
                {
                    public void keyReleased(KeyEvent e) {
                        if(e.getKeyCode()==KeyEvent.VK_ESCAPE) 
                        {
                            // Consumed so no later listener acts on the same Escape release.
                            e.consume();
                            setVisible(false);
                        }
                        else
                            super.keyReleased(e);
                    }
                });
        }
        public substitutionInsertDialog (InsertAction insertAction)
        {
            super();
            this.insertAction = insertAction;

            addKeyListener(new KeyAdapter() 
                {
                    public void keyReleased(KeyEvent e) {
                        if(e.getKeyCode()==KeyEvent.VK_ESCAPE) 
                        {
                            e.consume();
                            setVisible(false);
                        }
                        else
                            super.keyReleased(e);
                    }
                });
        }
        public void dispose()
        {
            super.dispose();
        }

    }

}
