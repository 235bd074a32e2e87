/*
 * Draws a substitution as a flat button labelled with its display name in angle brackets, and
 * holds the Substitution it stands for. A custom BasicButtonUI paints the label in italics and
 * inverts the colours while the mouse is over the button. A mouse adapter swaps in a hand cursor
 * when the mouse enters. The size is fixed by the text: getSize returns the preferred size and the
 * size setters do nothing. The UI and mouse adapter are transient, so readObject rebuilds and
 * reattaches them after deserialization.
 */
package vrts.substitutioneditor;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public final class SubstitutionButton extends JButton implements Serializable {

    /**
     * Fixed padding of one pixel on the left and right and none on the top and bottom, copied out
     * by getInsets(Insets).
     */
    private static final Insets m_insets = new Insets( 0, 1, 0, 1 );
    private Substitution m_substitution;
    
    /**
     * Static, so each button that is built or updated replaces this shared reference with its own
     * UI instance.
     */
    private static transient SubstitutionButtonUI m_sui;
    private static transient Cursor m_hand = new Cursor( Cursor.HAND_CURSOR );

    /**
     * Created for each button by the field initializer, before the constructor body adds it as a
     * mouse listener.
     */
    private transient SubstitutionButtonMouseAdapter m_mouseAdapter = new SubstitutionButtonMouseAdapter( this );

    public SubstitutionButton() {
        super();
        m_sui = new SubstitutionButtonUI(this);
        this.setBorderPainted( false );
        this.setContentAreaFilled( true );
        this.setRolloverEnabled( true );
        this.getPreferredSize();
        this.setFocusPainted( false );
        this.setMargin( new Insets( 0, 0, 0, 0 ) );
        // setUI installs the painting UI, and the field is then also assigned directly so that ui
        // refers to it.
        this.setUI( m_sui );
        this.ui = m_sui;
        this.setAlignmentX( 0.5f );
        this.setAlignmentY( 0.5f );
        this.addMouseListener( m_mouseAdapter );
    }


    public SubstitutionButton(String displayName, String substitutionPattern, 
                              SubstitutionCallbackListener callback) {
        this();
        // The label wraps the display name in angle brackets, so "Name" shows as "<Name>", while
        // the Substitution keeps the bare name.
        this.setText( new String( "<" + displayName + ">" ) );
        m_substitution = new Substitution( displayName, substitutionPattern, 
                                           callback );

    }

    public SubstitutionButton( Substitution substitution) {
        this();
        this.setText( new String( "<" + substitution.getDisplayName() + ">" ) );
        m_substitution = substitution;
    }

    /** 
     * Get the Substitution
     */
    public Substitution getSubstitution() {
        return m_substitution;
    }


    /**
     * The text is reset from the new substitution so that the label and the held object stay in
     * step.
     */
    public void setSubstitution( Substitution substitution) {
        m_substitution = substitution;
        this.setText( new String( "<" + substitution.getDisplayName() + ">" ) );
        repaint();
    }

    /** get button insets
     */
    public Insets getInsets(Insets i) {
        // Fills and returns the caller's Insets object instead of allocating a new one.
        i.top = m_insets.top;
        i.bottom = m_insets.bottom;
        i.right = m_insets.right;
        i.left = m_insets.left;
        return i;
    }

    public Dimension getPreferredSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        Rectangle vr = new Rectangle(0,0);
        Rectangle ir = new Rectangle(0,0);
        Rectangle tr = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
        // Width is the label's pixel width plus the left and right insets. Height is the font's
        // line height plus 3, plus the top and bottom insets. Each is then raised to an odd value,
        // so a width of 42 becomes 43.
        int textWidth = SwingUtilities.computeStringWidth( metrics, this.getText() );
        Rectangle r = new Rectangle(0, 0, textWidth, metrics.getHeight()+3 );
        r.width += getInsets().left + getInsets().right;
        r.height += getInsets().top + getInsets().bottom;
        // ensure odd width and height
        if ( 0 == r.width % 2 ) {
            r.width++;
        }
        if ( 0 == r.height % 2 ) {
            r.height++;
        }
        tr = vr = ir= null;
        return r.getSize();
    }
    
    /**
     * Always reports the preferred size, so layouts see a button sized to its text. The setters
     * below discard any request to change it.
     */
    public Dimension getSize() {
        return this.getPreferredSize();
    }

    public void setSize(Dimension d) {}
    
    public void setMaximumSize( Dimension d ) {}
    
    public void setPreferredSize( Dimension d ) {}

    /**
     * The transient fields are not stored, so a fresh UI and mouse adapter are built and attached
     * after the default fields are read.
     */
    private void readObject( ObjectInputStream stream ) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        m_sui = new SubstitutionButtonUI( this );
        this.setUI( m_sui );
        m_mouseAdapter = new SubstitutionButtonMouseAdapter( this );
        this.addMouseListener( m_mouseAdapter );
    }
    
    /**
     * Look-and-feel updates install a new SubstitutionButtonUI instead of the default button UI.
     */
    public void updateUI() {
        m_sui = new SubstitutionButtonUI( this );
        this.setUI( m_sui );
    }

    /***************************************************************************
     * Inner Classes
     **************************************************************************/

    static class SubstitutionButtonUI extends BasicButtonUI {

        private final SubstitutionButton owner;

        SubstitutionButtonUI( SubstitutionButton owner) {
            super();
            this.owner = owner;
        }

        /**
         * When the content area is filled, pressing paints the button in the foreground colour and
         * then sets the graphics colour to the background.
         */
        protected void paintButtonPressed( Graphics g, AbstractButton b) {
            FontMetrics fm = g.getFontMetrics();
            
            if ( b.isContentAreaFilled()  ) {
                Font f = g.getFont();
                g.setFont( new Font( f.getName(), Font.ITALIC, f.getSize() ) );
                Dimension size = b.getSize();
                g.setColor( b.getForeground() );
                g.fillRect( 0,0, size.width-1,size.height-1);
                g.setColor( b.getBackground() );
            }

            g = null;
            fm = null;
        }

        protected void paintText(Graphics g,
                JComponent c, Rectangle textRect, String text) {
            Dimension size = c.getSize();
            AbstractButton b = (AbstractButton) c;
            ButtonModel model = b.getModel();
            FontMetrics fm = g.getFontMetrics();
            Font f = g.getFont();
            g.setFont( new Font( f.getName(), Font.ITALIC, f.getSize() ) );

            // Rollover inverts the look: the whole button is filled with the foreground colour,
            // and the text is drawn in the background colour.
            if ( model.isRollover() ) {
                g.setColor( b.getForeground() );
                g.fillRect( 0,0, size.width,size.height);
                g.setColor( b.getBackground() );
            }

            // A button that is pressed under the mouse also gets a raised 3D outline. Without
            // rollover, the text uses the foreground colour.
            if ( model.isPressed() && model.isRollover() ) {
                g.setColor( b.getBackground() );
                g.draw3DRect( 0,0, size.width, size.height, true );
            }
            else if ( false == model.isRollover() ) {
                g.setColor( b.getForeground() );
            }
            // The baseline is the top of the text rectangle plus the ascent, minus the descent and
            // two more pixels.
            BasicGraphicsUtils.drawString( g, text, model.getMnemonic(), 
                                           textRect.x,
                                           ((textRect.y + fm.getAscent())-fm.getDescent()-2) );
            g = null;
            fm = null;
        }
    } // end SubstitutionButtonUI

    /**
     * Remembers the cursor that was in place before the hand cursor, so it can be restored on
     * exit.
     */
    static class SubstitutionButtonMouseAdapter extends MouseAdapter {
        Cursor m_previousCursor;
        private final SubstitutionButton owner;

        SubstitutionButtonMouseAdapter( SubstitutionButton owner ) {
            super();
            this.owner = owner;
            m_previousCursor = null;
        }

        /**
         * Only enabled buttons switch to the hand cursor, and the current cursor is saved first.
         */
        public void mouseEntered(MouseEvent e) {
            if ( owner.isEnabled() ) {
                m_previousCursor = owner.getCursor();
                owner.setCursor( m_hand );
            }
        }

        /**
         * Restores the cursor only when one was saved and the button is still enabled, so a button
         * disabled while hovered keeps the hand.
         */
        public void mouseExited(MouseEvent e) {
            if ( m_previousCursor != null && owner.isEnabled() ) { 
                owner.setCursor( m_previousCursor );
            }
        }

    } // end class SubstitutionButtonMouseAdapter

} // end class SubstitutionButton
