/*
 * Builds a one-row bar of previous, next and close buttons, all reporting to the single
 * ActionListener passed to the constructor. When a listener is given, each button's action command
 * is set to its localized name. The getters expose those commands so the listener can tell which
 * button fired. killWindow detaches that listener from all three buttons. The arrow buttons carry
 * only icons from the shared icon table.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.imagetools.IconTable;

public class NextPrevWidget extends JPanel {
    
    private JButton m_closeButton = 
	new JButton(I18NUtility.getLocalString("BTN.CLOSE.NORMAL"));
    private JButton m_nextButton = new JButton();
    private JButton m_previousButton = new JButton();
    
    private ActionListener m_actListener = null;
    
    public NextPrevWidget(ActionListener l_actListener) {
        
        m_actListener = l_actListener;
        
        layoutWidget();
        
        // With a null listener, names, action commands and listener registration are all skipped.
        if (null != m_actListener) {
            m_nextButton.setName(I18NUtility.getLocalString("BTN.NEXT.NORMAL"));
            m_previousButton.setName(I18NUtility.getLocalString("BTN.PREV.NORMAL"));
            m_closeButton.setName(I18NUtility.getLocalString("BTN.CLOSE.NORMAL"));
            
            m_closeButton.setActionCommand(m_closeButton.getName());
            m_nextButton.setActionCommand(m_nextButton.getName());
            m_previousButton.setActionCommand(m_previousButton.getName());
            
            m_closeButton.addActionListener(m_actListener);
            m_nextButton.addActionListener(m_actListener);
            m_previousButton.addActionListener(m_actListener);
        }
        
        // Close is twice as wide as the arrow buttons: 100x25 against 50x25.
        Dimension buttonDimension = new Dimension(100, 25);
        Dimension repositionBtnDim = new Dimension(50, 25);
        
        m_closeButton.setPreferredSize(buttonDimension);
        m_nextButton.setPreferredSize(repositionBtnDim);
        m_previousButton.setPreferredSize(repositionBtnDim);
        
        m_closeButton.setContentAreaFilled(false);
        m_nextButton.setContentAreaFilled(false);
        m_previousButton.setContentAreaFilled(false);
        
        IconTable table = IconTable.getIconTable();
        
        m_nextButton.setIcon(table.getImageIcon("DownArrow"));
        m_previousButton.setIcon(table.getImageIcon("UpArrow"));
    }
    
    
    /**
     * Call when the widget is discarded so the shared listener stops receiving clicks from these
     * buttons.
     */
    public void killWindow() {
        m_closeButton.removeActionListener(m_actListener);
        m_nextButton.removeActionListener(m_actListener);
        m_previousButton.removeActionListener(m_actListener);
    }
    
    
    private void layoutWidget() {
        InsetPanel buttonPanel1 = new InsetPanel(10, 5, 5, 15);
        buttonPanel1.setLayout(new BorderLayout());
        buttonPanel1.add(BorderLayout.CENTER, m_closeButton);
        
        InsetPanel buttonPanel2 = new InsetPanel(5, 5, 5, 10);
        buttonPanel2.setLayout(new BorderLayout());
        buttonPanel2.add(BorderLayout.WEST, m_nextButton);
        
        InsetPanel buttonPanel3 = new InsetPanel(10, 5, 5, 5);
        buttonPanel3.setLayout(new BorderLayout());
        buttonPanel3.add(BorderLayout.EAST, m_previousButton);
        
        // Three equal-width cells, left to right: previous, next, close. Previous is pinned to the
        // east of its cell and next to the west of its cell, so the two arrows sit side by side at
        // their shared border.
        setLayout(new GridLayout(1, 3));
        add(buttonPanel3);
        add(buttonPanel2);
        add(buttonPanel1);
    }
    
    
    public String getCloseButtonActionCommand() {
        return m_closeButton.getActionCommand();
    }
    
   
    public String getNextButtonActionCommand() {
        return m_nextButton.getActionCommand();
    }
    
    
    public String getPreviousButtonActionCommand() {
        return m_previousButton.getActionCommand();
    }
}
