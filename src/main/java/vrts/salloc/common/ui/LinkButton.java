/*
 * Provides a button that looks like a hyperlink. The constructor sets a white background, blue
 * text and no border or focus painting, then installs its own button UI and a mouse listener. The
 * UI draws the text with an underline and fills the whole button in the foreground color while the
 * mouse is over it. On rollover the text is drawn in the background color, and a dashed rectangle
 * marks focus. Preferred size comes from a label-style layout of the text and icon plus fixed
 * insets. The listener shows a hand cursor while the pointer is inside and restores the earlier
 * cursor on exit.
 */
package vrts.salloc.common.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * LinkButton is a button containing a label which looks like 
 * a hot link. (Underlined, colored blue).
 *
 */

public class LinkButton extends JButton {

    private String m_label = null;
    private Graphics m_currentGraphics = null;
    /**
     * These fixed insets replace any border insets because getInsets returns them.
     * getPreferredSize adds them, so width grows by 2 and height by 4.
     */
    private Insets insets = new Insets(0, 1, 4, 1);
    /**
     * Created with the field so the constructor can install it through setUI, after the colors and
     * flags are set.
     */
    private LinkButtonUI m_lbui = new LinkButtonUI(this);

    /**
     * LinkButton constructor. Initializes graphic elements of LinkButton.
     *
     * @param label label for LinkButton.
     */
    public LinkButton(String label) {

        m_label = label;
        setBorderPainted(false);
        setContentAreaFilled(true);
        setRolloverEnabled(true);
        setBackground(Color.white);
        setText(label);
        setForeground(Color.blue);
        getPreferredSize();
        setFocusPainted(false);
        // From here on, painting of pressed state and text goes through LinkButtonUI below instead
        // of the stock look-and-feel delegate.
        setUI(m_lbui);
        addMouseListener(new LinkButton.LinkButtonMouseAdapter(this));
    }

    /**
     * Returns the shared instance itself, so a caller that changes the returned object changes
     * this button's insets.
     */
    public Insets getInsets() {
        return this.insets;
    }

    /**
     * Lays out text and icon exactly as a label would, takes the union of their rectangles, and
     * then adds the insets.
     */
    public Dimension getPreferredSize() {
        FontMetrics fm = this.getFontMetrics(this.getFont());
        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        // The layout runs in a huge view rectangle, so the text is never clipped to an ellipsis
        // while it is measured.
        Rectangle aRect = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
        // The final argument is the icon-text gap: 2 pixels when there is text, 0 when the text is
        // null.
        SwingUtilities.layoutCompoundLabel(this, fm, getText(), getIcon(),
            getVerticalAlignment(), getHorizontalAlignment(),
            getVerticalTextPosition(), getHorizontalTextPosition(), aRect,  iconR, textR,
            null == getText() ? 0 : 2);
        textR = textR.union(iconR);
        textR.width += (this.getInsets().left + this.getInsets().right);
        textR.height += (this.getInsets().top + this.getInsets().bottom);
        // Example: text 40x16: 42x20 after the insets; the odd rule below gives 43x21.

        // Keep both dimensions odd.
        if ((textR.width % 2) == 0) {
            textR.width++;
        }
        if ((textR.height % 2) == 0) {
            textR.height++;
        }
        return textR.getSize();
    }

    /**
     * Holds the cursor seen at the last entry. It is null until the first entry, so an exit
     * without an entry leaves the cursor unchanged.
     */
    static class LinkButtonMouseAdapter extends MouseAdapter {
        LinkButton m_parent = null;
        Cursor m_previousCursor = null;

        private LinkButtonMouseAdapter(LinkButton parent) {

            m_previousCursor = null;
            m_parent = parent;
        }
        public void mouseEntered(MouseEvent me) {
            Cursor c = new Cursor(Cursor.HAND_CURSOR);
            m_previousCursor = m_parent.getCursor();
            m_parent.setCursor(c);
        }
        public void mouseExited(MouseEvent me) {
            if (null != m_previousCursor) {
                m_parent.setCursor(m_previousCursor);
            }
        }   
    }

    static class LinkButtonUI extends BasicButtonUI {

        LinkButtonUI(LinkButton lb) {

        }

        /**
         * When the content area is filled, the pressed state paints the button in the foreground
         * color. fillRect with size-1 leaves the last column and row unpainted. The graphics color
         * is left set to the background.
         */
        protected void paintButtonPressed(Graphics g, AbstractButton b) {
            FontMetrics fm = g.getFontMetrics();
            if (b.isContentAreaFilled()) {
                Color oldColor = g.getColor();
                Dimension size = b.getSize();
                g.setColor(b.getForeground());
                g.fillRect(0, 0, size.width-1, size.height-1);
                g.setColor(b.getBackground());
            }
        }

        /**
         * Uses the button model to pick colors. On rollover the button is filled with the
         * foreground and the text is drawn in the background color. Pressed during rollover adds a
         * raised 3D outline. Otherwise the text is drawn in the foreground color.
         */
        protected void paintText(Graphics g, JComponent c,
            Rectangle textRect, String text) {
            AbstractButton b = (AbstractButton)c;
            Dimension size = c.getSize();
            ButtonModel model = b.getModel();
            FontMetrics fm = g.getFontMetrics();
            if (model.isRollover()) {
                g.setColor(b.getForeground());
                g.fillRect(0, 0, size.width-1, size.height-1);
                g.setColor(b.getBackground());
            }
            if (model.isPressed() && model.isRollover()) {
                g.setColor(b.getBackground());
                g.draw3DRect(0, 0, size.width-1, size.height-1, true);
            } else if (model.isRollover() == false){
                g.setColor(b.getForeground());
            }
            // The baseline sits one pixel below the usual ascent. The mnemonic character, if any,
            // is underlined by the helper.
            BasicGraphicsUtils.drawString(g, text, model.getMnemonic(), 
                textRect.x, textRect.y + fm.getAscent() + 1);
            // Draws the link underline along the bottom edge of the text rectangle, across its
            // full width.
            g.drawLine(textRect.x, textRect.y + textRect.height,
                textRect.x + textRect.width, textRect.y + textRect.height);

            if (b.hasFocus()) {
                // Draw a dotted focus rectangle around the text.
                float dash1[] = {1.0f};
                // The dash array makes a 1-pixel-on, 1-pixel-off pattern.
                BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
                Graphics2D g2d = (Graphics2D)g;
                g2d.setStroke(dashed);
                g2d.setColor(Color.black);
                // The outline is shifted one pixel left and down from the text rectangle and is
                // two pixels larger each way.
                g2d.drawRect(textRect.x - 1, textRect.y + 1, textRect.width + 2,
                    textRect.height + 2);
            }
        }
    }
}
