/*
 * A JToolBar whose buttons all get a flat look, a rollover bevel, the same computed size, and text
 * and icon placement taken from the application preferences. Each button added, directly or
 * through add(Action), passes through addImpl, which attaches the shared mouse and click
 * listeners, stores the original label and applies rectifyButtonUI, then resizes every button with
 * rectifyButtonSize. rectifyUI reruns both steps for all buttons after the settings change.
 * Buttons built from an Action are marked so that the remove methods detach the Action first.
 * Separators take their size from the "ToolBar.separatorSize" UI default, which rectifyButtonSize
 * updates to match the button height.
 */
package vrts.ob.gui.core;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.gui.core.preferences.AppSettings;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.utils.OS;

public class VIPToolBar extends JToolBar
{

    /**
     * Client property key marking buttons created by add(Action); only the presence of a value
     * matters, so the stored value is an empty string.
     */
    private static final String ADDED_USING_ACTION = new String("AddedUsingAction"); 

    /**
     * Lower bound for the common button width: maxWidth starts here, so no button is made narrower
     * than 25 even if every preferred width is smaller.
     */
    private static final int LEAST_BUTTON_WIDTH = 25;

    /**
     * Cap used while finding the widest button; it can still be exceeded by the 16 pixels added
     * for side text placement.
     */
    private static final int MAX_BUTTON_WIDTH = 75;

    /**
     * Client property key holding each button's label as it was when added, so text blanked in
     * icon-only mode can be restored later.
     */
    private static final String BUTTON_TEXT = "Text";

    /**
     * One rollover handler is shared by every button, so its pressedButton field tracks a press
     * across the whole toolbar.
     */
    ButtonRolloverEffect broe = new ButtonRolloverEffect(this);
    ClickAction ca = new ClickAction();
    /**
     * Created lazily by the first add(Action) call, so at most one preference listener is
     * registered per toolbar.
     */
    PreferencesEventListener m_preferenceListener = null;

    public VIPToolBar()
    {
        // The FlowLayout replaces JToolBar's default layout, so buttons are centred in one row
        // with no gaps and spacing comes only from this 2/4 pixel border and the button borders.
        setBorder(new EmptyBorder(2, 4, 2, 4));
        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    }

    /**
     * Builds a button that is left out of focus traversal, marks it with ADDED_USING_ACTION and
     * adds it through add(Component), which leads to addImpl for the common styling.
     */
    public JButton add(final Action a)
    {
        JButton button = new JButton(a)
        {
            public boolean isFocusTraversable()
            {
                return false;
            }
        };
        final CompoundBorder empty = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2,2,2,2), BorderFactory.createEmptyBorder(2,2,2,2));
        if (m_preferenceListener == null)
        {
        m_preferenceListener = new PreferencesEventListener()
        {
            // On any preference change every JButton's border is reset to the flat one, later on
            // the event thread, which clears any rollover or pressed bevel left showing.
            public void preferencesChanged()
            {
                SwingUtilities.invokeLater(new Runnable ()
                {
                    public void run()
                    {
                        for(int i=0;i <VIPToolBar.super.getComponentCount();i++)
                        {
                            Component comp = VIPToolBar.super.getComponentAtIndex(i);
                            if(comp instanceof JButton)
                            {
                                ((JButton)comp).setBorder(empty);
                            }
                        }
                    }
                });
            }
        };
        
        PreferenceManager.getPreferenceManager().addPreferencesListener(m_preferenceListener);
        }
        // The marker lets remove and removeAll tell these buttons apart and call setAction(null),
        // which detaches the button from the Action's property change notifications.
        button.putClientProperty(ADDED_USING_ACTION, "");
        this.add(button);
        return button;
    }
    
    protected void addImpl(Component comp, Object constraints, int index)
    {
       super.addImpl(comp,constraints,index);

        // If the Component is a JButton
        if (comp instanceof JButton)
        {
            JButton b = (JButton)comp;
            
            // Buttons are made transparent on every platform except Windows.
            if (!OS.isWindows())
            	b.setOpaque(false);
            
            // Text is read before rectifyButtonUI runs, because icon-only mode may blank it.
            String strText = b.getText();
            
            // Add the rollover handler
            b.addMouseListener(broe);
            b.addActionListener(ca);
            final CompoundBorder empty = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2,2,2,2), BorderFactory.createEmptyBorder(2,2,2,2));
            b.setBorder(empty);
            // A look-and-feel update installs the new UI's own border, so the flat border is set
            // again afterwards; invokeLater places it after the UI change has been handled.
            b.addPropertyChangeListener("UI",new PropertyChangeListener()
            {
                JButton button;
                public void propertyChange(PropertyChangeEvent evt)
                {
                    button = (JButton)evt.getSource();
                    SwingUtilities.invokeLater(new Runnable ()
                    {
                        public void run()
                        {
                            button.setBorder(empty);
                        }
                    });
                }
            });
            b.setMargin(new Insets(0, 0, 0, 0));
            
            /* Note: This has to be called to preserve the text 
               of the button. */
            b.putClientProperty(BUTTON_TEXT, strText);
	    // Only a missing tooltip is replaced, so tooltips set before adding are kept and the full
	    // label stays visible even when icon-only mode hides the text.
	    if (b.getToolTipText() == null)
                b.setToolTipText(strText);

            // Remove the focus painted area
            b.setFocusPainted(false);

            // Rectify the UI 
            rectifyButtonUI(b);
        }

        // Called for every added component, not only buttons, so each addition resizes all buttons
        // again.
        rectifyButtonSize(); 
    }

   /**
    * Overriden to make changes to the remove.
    */
   public void remove(Component c)
   {
	   // Only buttons carrying the add(Action) marker lose their Action; buttons added directly
	   // are removed unchanged.
	   if (c instanceof AbstractButton)
	   {
		   AbstractButton b = (AbstractButton) c;

		   if (b.getClientProperty(ADDED_USING_ACTION) != null)
			   b.setAction(null);
	   }

	   super.remove(c);
   }

   /**
    * Overriden to make changes to the remove.
    */
   public void remove(int index)
   {
	   Component c = getComponent(index);

	   if (c instanceof AbstractButton)
	   {
		   AbstractButton b = (AbstractButton) c;

		   if (b.getClientProperty(ADDED_USING_ACTION) != null)
			   b.setAction(null);
	   }

	   super.remove(index);
   }


   /**
    * Overriden to make changes to the removeAll.
    */

   public void removeAll()
   {
      // The array is copied before super.removeAll, so each marked button is detached while it is
      // still in the toolbar.
      Component[] comps = getComponents();
      for(int i=0;i<comps.length;i++)
      {
       if(comps[i]instanceof AbstractButton)
       {
        AbstractButton b = (AbstractButton) comps[i];

        if (b.getClientProperty(ADDED_USING_ACTION) != null)
         b.setAction(null);
       }
      }
      super.removeAll();
   }


    public void addSeparator()   
    {
        // The separator takes its size from the current "ToolBar.separatorSize" UI default, which
        // rectifyButtonSize sets after each addition.
        add(new Separator());
    }

    
    public void addSeparator(Dimension size) 
    {
        add(new Separator(size));
    }

  
    /**
     * Rectifies the UI of the buttons
     */
    public void rectifyUI()
    {
        // Call after the tool mapping or text location settings change; separators and other
        // components are skipped, then all button sizes are recomputed.
        Component[] comps = this.getComponents();
        for(int i=0; i < comps.length; i++)
        {
            if(comps[i] instanceof JButton)
            {
                rectifyButtonUI((JButton)comps[i]);
            }
        }
        rectifyButtonSize();
    }

    /**
     * Rectifies the UI of the button based on the preference settings
     */
    protected void rectifyButtonUI(JButton b)
    {
        int toolMapping = AppSettings.getToolMapping();
        int toolTextLocationMapping=AppSettings.getToolTextLocationMapping();
        // Icon-only mode clears the visible text but keeps BUTTON_TEXT, so switching back to
        // icon-and-text restores it; any other mapping value leaves the text as it is.
        if(toolMapping == AppSettings.ICON_ONLYI)
        {
            b.setText("");
        }
        else if(toolMapping == AppSettings.ICON_TEXTI)
        {
            Object txt = b.getClientProperty(BUTTON_TEXT);
            if (txt != null)
            {
                String strTxt = txt.toString();
                // Drops a trailing ellipsis and what follows: a stored label "Save As... " becomes
                // "Save As". Mnemonic 0 removes the mnemonic for the shortened text.
                int ellipsisIndex = strTxt.indexOf("...");

                if (ellipsisIndex != -1)
                    strTxt = strTxt.substring(0, ellipsisIndex);
		b.setText(strTxt.trim());
                b.setMnemonic(0);
            }
        }

        // Side placements centre the text vertically and top or bottom placements centre it
        // horizontally; other values leave both positions unchanged.
        if(toolTextLocationMapping == AbstractButton.LEADING || toolTextLocationMapping == AbstractButton.TRAILING)
        {
            b.setHorizontalTextPosition(toolTextLocationMapping);
            b.setVerticalTextPosition(AbstractButton.CENTER);
        }
        if(toolTextLocationMapping == AbstractButton.TOP || toolTextLocationMapping == AbstractButton.BOTTOM)
        {
            b.setVerticalTextPosition(toolTextLocationMapping);
            b.setHorizontalTextPosition(AbstractButton.CENTER);
        }
}

    /**
     * Reset the size of the Buttons in the ToolBar
     */    
    private void rectifyButtonSize()
    {
        // Two passes: first find the largest preferred height and the largest preferred width
        // capped at MAX_BUTTON_WIDTH, then give every button that size so they line up.
        int maxHeight = 0;
        int maxWidth = LEAST_BUTTON_WIDTH;
        int height;
        int width;

        Component[] comps = this.getComponents();
        JButton b = null;

        for(int i=0; i < comps.length; i++)
        {
            b = null;
            // Hidden buttons do not affect the size, but the second pass still resizes them.
            if(comps[i] instanceof JButton && comps[i].isVisible())
            {
                b = (JButton)comps[i];
                // Clearing the fixed size set by an earlier call makes getPreferredSize measure
                // the content again rather than return the old common size.
                b.setPreferredSize(null);
                height = b.getPreferredSize().height;
                width = b.getPreferredSize().width;
                if(maxHeight < height) maxHeight = height;
                if(maxWidth < width)
                    if(width > MAX_BUTTON_WIDTH)
                       maxWidth = MAX_BUTTON_WIDTH;
                    else
                       maxWidth = width;
            }
        }

        int toolTextLocationMapping=AppSettings.getToolTextLocationMapping();
        // With text beside the icon, wide buttons get 16 more pixels: preferred widths 40 and 90
        // cap to 75, which exceeds 59, so every button becomes 91 wide.
        if(toolTextLocationMapping == AbstractButton.LEADING || toolTextLocationMapping == AbstractButton.TRAILING)
        {
            if(maxWidth > (LEAST_BUTTON_WIDTH+34))
                maxWidth +=16;
        }

        b = null;

        for(int i=0; i< comps.length; i++)
        {
            b = null;
            if(comps[i] instanceof JButton)
            {
                b = (JButton)comps[i];
                b.setMaximumSize(new Dimension(maxWidth, maxHeight));
                b.setPreferredSize(new Dimension(maxWidth, maxHeight));
                b.setSize(maxWidth, maxHeight);
            }
        }
        // Separators read this default each time they are sized, so existing and new ones take the
        // button height after the next layout.
        UIManager.put("ToolBar.separatorSize", new Dimension(10, maxHeight));
    }
    

    /**
     * A class to handle the roolover effect of the ToolBar
     */
    private static class ButtonRolloverEffect extends MouseAdapter
    {    
        /**
         * Flat border with the same 4-pixel inset on each side as the bevelled variants, so
         * swapping borders does not shift the button content.
         */
        private Border empty;
        private Border raised;
        private Border lowered;
        private final VIPToolBar toolBar;
        // Need to track which button (if any) is pressed.  That button's
        // "mouse exited" should not effect it's Border "lowered" state.
        //
        JButton pressedButton;

        private ButtonRolloverEffect(VIPToolBar toolBar)
        {
            this.toolBar = toolBar;
            this.empty = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2,2,2,2), BorderFactory.createEmptyBorder(2,2,2,2));
            this.raised = BorderFactory.createCompoundBorder(new VThinBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(2,2,2,2));
            this.lowered = BorderFactory.createCompoundBorder(new VThinBevelBorder(BevelBorder.LOWERED), BorderFactory.createEmptyBorder(2,2,2,2));
            pressedButton = null;
        }

        /**
         * A disabled button gets no bevel, and while a different button is held down, entering
         * this one leaves its border unchanged.
         */
        public void mouseEntered(MouseEvent e)
        {
            JButton b = (JButton)e.getSource();
            if(b.isEnabled())
            {
                // If this button is the pressed one
                if(b == pressedButton)
                    // Secretly set the button's border lowered again.
                    // I don't think it can look any different from the
                    // time before the mouse entered it's bounds.
                    b.setBorder(lowered);
                else
                    if ( pressedButton == null )
                        // If no other buttons are pressed,  set the
                        // button's border "raised."
                        b.setBorder(raised);
            }
        }

        public void mouseExited(MouseEvent e)
        {
            ((JButton)e.getSource()).setBorder(empty);
        }

        public void mousePressed(MouseEvent e)
        {
            JButton b = (JButton)e.getSource();
            if(b.isEnabled())
            {
                b.setBorder(lowered);
                pressedButton = b;
            }
        }
        /**
         * Cleared on any release so that later entries show the raised bevel again.
         */
        public void mouseReleased(MouseEvent e)
        {
            // Reset the "pressed" flag regardless of what the button state is.
            pressedButton = null;
        }
    }
    private class ClickAction implements ActionListener
    {
        /**
         * After a click fires, the bevel is cleared even though the pointer may still be over the
         * button.
         */
        private CompoundBorder empty = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(2,2,2,2), BorderFactory.createEmptyBorder(2,2,2,2));
        public void actionPerformed(ActionEvent evt)
        {
            ((JButton)evt.getSource()).setBorder(empty);
        }
    }
    /**
     * Every size query returns the current "ToolBar.separatorSize" UI default, so the separator
     * follows the height set by rectifyButtonSize; width is 10 from that call.
     */
    public static class Separator extends JToolBar.Separator
    {
        private Dimension separatorSize;
        /**
         * Creates a new toolbar separator with the default size
         */
        public Separator()
        {
            this(null);
        }

        /**
         * Creates a new toolbar separator; its size is always taken
         * from the "ToolBar.separatorSize" UI default.
         * @param aSeparatorSize ignored
         */
        public Separator(Dimension aSeparatorSize) 
        {
            setOrientation(JSeparator.VERTICAL);
            setSeparatorSize(UIManager.getDimension("ToolBar.separatorSize"));
        }

        public String getUIClassID()
        {
            // A custom UI class ID, so the look-and-feel defaults need an entry under this key for
            // updateUI to find a delegate.
            return "VIPToolBarSeparatorUI";
        }

        public void setSeparatorSize(Dimension size)
        {
            // A null size reinstalls the UI delegate rather than storing null.
            if(size == null)
            {
                super.updateUI();
            } else
            {
                separatorSize = size;
            }
            invalidate();
        }

        public Dimension getSeparatorSize()
        {
            // The stored field is overwritten on each call, so a size given to setSeparatorSize
            // lasts only until the next query.
            separatorSize=UIManager.getDimension("ToolBar.separatorSize");
            return separatorSize;
        }

        public Dimension getMinimumSize()
        {
            return getPreferredSize();
        }

        public Dimension getMaximumSize()
        {
            return getPreferredSize();
        }

        public Dimension getPreferredSize()
        {
            // getSize returns a copy, so callers cannot change the shared UI default; minimum and
            // maximum equal this size, so layouts cannot stretch the separator.
            return getSeparatorSize().getSize();
        }
   }
     /**
      * The toolbar and its buttons stay out of keyboard focus traversal.
      */
     public boolean isManagingFocus()
     {
        return false;
     }
     public boolean isFocusTraversable()
     {
        return false;
     }

}
