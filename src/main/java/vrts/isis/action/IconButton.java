/*
 * Shows an image with a centred label of up to two wrapped lines beneath it, and fires an "Open"
 * action event on a double left click or from its popup menu. paintComponent picks the plain icon,
 * or a highlighted copy built and cached the first time the button is painted with focus. It then
 * paints the label: a background fill when unfocused, or a selection-coloured box sized to the
 * widest line when focused, and then the text lines. Focus comes only from a mouse press, and
 * every focus change repaints. The popup menu is rebuilt from the m_menuItems vector each time the
 * popup trigger arrives.
 */
package vrts.isis.action;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.views.icon.LabelMetrics;
import vrts.ob.gui.widgets.imagetools.ImageTools;

public class IconButton extends AbstractButton{
    
    /**
     * getPreferredSize multiplies this by the font's maximum advance to reserve width for the
     * label.
     */
    protected static int DEFAULT_CHARS_PER_LINE = 15;
    
    /**
     * Vertical spacing between the icon and the label. It is also added to the selection box
     * height and to the preferred height.
     */
    protected static int DEFAULT_GAP = 3;
    
    protected static int TEXT_SIDE_GAP = 6;
    /**
     * Added to the widest label line so the focused selection box extends past the text.
     */
    private static int SIDE_INSETS = 6;

    Vector m_menuItems = new Vector();

    ImageIcon m_icon = null;

    /**
     * Built lazily on the first focused paint and then reused, so later changes to the selection
     * colour do not affect it.
     */
    ImageIcon m_focusedIcon = null;

    String m_text = null;

    String m_tooltip = null;

    int m_textSideGap = TEXT_SIDE_GAP;

    Color m_backgroundColor;

    public IconButton(ImageIcon icon, String text, String tooltip) {
        m_icon = icon;
        m_text = text;
        m_tooltip = tooltip;

        m_backgroundColor = PreferenceManager.getPreferenceManager()
                .getViewColor();
        // Every button starts with one menu item that fires the same "Open" event as a double
        // click. setMenuItems replaces the whole vector, including this item.
        JMenuItem m = new JMenuItem(Resources.getString("MENU_OPEN"));
        m.setMnemonic(Resources.getMnemonic("MENU_OPEN_MNEMONIC"));
        m.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionEvent();
            }
        });
        
        m_menuItems.add(m);

        init();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        ImageIcon icon;
        if (hasFocus()) {
            if (m_focusedIcon == null) {
                m_focusedIcon = createFocusedIcon();
            }
            icon = m_focusedIcon;
        } else {
            icon = m_icon;
        }

        // Insets come from the EmptyBorder set in init, so the icon top sits 2 pixels below the
        // component edge.
        Insets insets = getInsets();
        Point p = getIconLocation();

        icon.paintIcon(this, g, p.x, p.y);
        Rectangle textR = getTextRectangle();
        // getTextRectangle works in screen coordinates, so it is shifted back into component
        // coordinates here. When the button is not showing, the rectangle is 0x0 and the fill
        // paints nothing.
        if (isShowing()) {
            Point screen = getLocationOnScreen();
            textR.translate(-screen.x, -screen.y);
        }

        if (!hasFocus()) {
            g.setColor(m_backgroundColor);
            g.fillRect(textR.x, textR.y, textR.width, textR.height);
            g.setColor(
            	 PreferenceManager.getPreferenceManager().getForegroundColor());
        } else {
            FontMetrics fm = getFontMetrics(getFont());
            // Example: with a width of 200, zero side insets and a side gap of 6, lines wrap at
            // 194 pixels.
            int drawingWidth = getSize().width - insets.left - insets.right
                    - m_textSideGap;
            Vector v = LabelMetrics.splitString(getText(), drawingWidth, fm, 2);

            int max = 0;
            int tmp = 0;

            Enumeration e = v.elements();

            // Example: with a font height of 16 and ascent of 12, difference is 3 - 16 + 12 = -1,
            // so y starts one pixel above the icon's bottom edge. The text pass below repeats this
            // calculation, so the box and the lines share one origin.
            int difference = DEFAULT_GAP - fm.getHeight() + fm.getAscent();
            int y = p.y + icon.getIconHeight() + difference;

            // Box height is the line count times the font height, so two lines of a 16-pixel font
            // give 32, plus DEFAULT_GAP.
            int yHeight = v.size() * fm.getHeight();

            
            g.setColor(
            	 PreferenceManager.getPreferenceManager().getSelectionColor());

            // widest line decides the width of the selection background
            while (e.hasMoreElements()) {
                String s = (String) e.nextElement();

                tmp = SwingUtilities.computeStringWidth(
                        getFontMetrics(getFont()), s);
                if (tmp > max) {
                    max = tmp;
                }
            }

            // Example: if the widest line is 80 pixels, the box is 86 pixels wide and is centred
            // within the insets.
            max += SIDE_INSETS;
            g.fillRect(LabelMetrics.centerAndGetX(insets, getSize().width, max), y + DEFAULT_GAP, max,
                    yHeight + DEFAULT_GAP);         
            g.setColor(
		PreferenceManager.getPreferenceManager().getSelectionForeground());
        }
        
        // Runs for both focus states with the colour chosen above. It uses the same wrap width and
        // splitString arguments as the focused branch, so the drawn lines match the box.
        FontMetrics fm = getFontMetrics(getFont());
        int drawingWidth = getSize().width - insets.left - insets.right
                - m_textSideGap;
        Vector v = LabelMetrics.splitString(getText(), drawingWidth, fm, 2);
        Enumeration e = v.elements();

        int difference = DEFAULT_GAP - fm.getHeight() + fm.getAscent();
        int y = p.y + icon.getIconHeight() + difference;

        while (e.hasMoreElements()) {
            String s = (String) e.nextElement();
            Point point = 
            	LabelMetrics.getCenteredTextLocation(s, fm, y, insets, getSize());
            g.drawString(s, point.x, point.y);
            y += fm.getHeight();
        }
        // Restores the foreground colour, because the focused branch leaves the selection
        // foreground set on the Graphics.
        g.setColor(PreferenceManager.getPreferenceManager().getForegroundColor());
    }

    /**
     * Example: a 32x32 icon with a max advance of 10 and a font height of 16 gives 32 + 150 = 182
     * wide and 32 + 32 + 3 = 67 high.
     */
    public Dimension getPreferredSize() {
        Icon icon = getIcon();

        Dimension size = new Dimension(icon.getIconWidth(), icon
                .getIconHeight());

        int width = getFontMetrics(getFont()).getMaxAdvance()
                * DEFAULT_CHARS_PER_LINE;
        int height = getFontMetrics(getFont()).getHeight() * 2;
        size.setSize(size.getWidth() + width, size.getHeight() + height
                + DEFAULT_GAP);

        return size;
    }

    public int getTextSideGap() {
        return m_textSideGap;
    }

    public Point getIconLocation() {
        Point p = new Point();

        // Centres the icon horizontally within the insets. The top is the top inset.
        p.x = LabelMetrics.centerAndGetX(getInsets(), getSize().width, m_icon.getIconWidth());
        p.y = getInsets().top;

        return p;
    }

    public Rectangle getTextRectangle() {
        if (!isShowing()) {
            return new Rectangle(0, 0, 0, 0);
        }

        Point p = getLocationOnScreen();
        Insets insets = getInsets();
        Icon icon = getIcon();

        int x = p.x + insets.left;
        int y = p.y + insets.top + m_icon.getIconHeight() + DEFAULT_GAP;
        int width = getSize().width - insets.left - insets.right;
        int height = getSize().height - insets.bottom - insets.top
                - icon.getIconHeight() + DEFAULT_GAP;

        return new Rectangle(x, y, width, height);
    }

    /**
     * Keyboard traversal skips this button. ButtonMouseListener.mousePressed is what gives it
     * focus.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    public Icon getIcon() {
        return m_icon;
    }

    public String getText() {
        return m_text;
    }
    
    /**
     * Filters the plain icon's image with the current selection colour. paintComponent calls this
     * only once and keeps the result.
     */
    protected ImageIcon createFocusedIcon() {
      Color highlightColor = PreferenceManager.
      	getPreferenceManager().getSelectionColor();

      Image im = ImageTools.applyColorFilter(m_icon.getImage(), highlightColor);
      return new ImageIcon(im);
    }

    protected void init() {
        setBackground( PreferenceManager.getPreferenceManager().getBackgroundColor());
        setFont( PreferenceManager.getPreferenceManager().getViewFont());
        setBorder(new EmptyBorder(2, 0, 0, 0));
        if (m_tooltip != null) {
            setToolTipText(m_tooltip);
        }

        addMouseListener(new ButtonMouseListener(this));
        // Each focus change repaints, so paintComponent switches between the plain and highlighted
        // icon and the matching label style.
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                repaint();
            }

            public void focusLost(FocusEvent e) {
            	setBackground(Color.white);
                repaint();
            }
        });
    }

    public void setMenuItems(Vector v) {
        m_menuItems = v;
    }

    /**
     * Builds a new menu from the current vector on every call and never returns null, so the null
     * check in mouseReleased never fails.
     */
    protected JPopupMenu getPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        
        for (int i = 0; i < (m_menuItems.size()); i++) {
            menu.add((JMenuItem) m_menuItems.elementAt(i));
        }
        return menu;
    }

    /**
     * The source is this button and the command string is "Open". Listeners registered through
     * AbstractButton.addActionListener receive it.
     */
    protected void fireActionEvent() {
        ActionEvent newEvent = new ActionEvent(IconButton.this,
                ActionEvent.ACTION_PERFORMED, "Open");
        fireActionPerformed(newEvent);
    }

    protected static class ButtonMouseListener extends MouseAdapter {
        private final IconButton iconButton;

        protected ButtonMouseListener(IconButton button) {
            iconButton = button;
        }

        public void mouseClicked(MouseEvent e) {
            // Only a click count of exactly 2 fires the event, so a third rapid click (count 3)
            // does not fire it again.
            if ((e.getClickCount() == 2)
                    && (SwingUtilities.isLeftMouseButton(e))) {
                iconButton.fireActionEvent();
            }
        }

        public void mousePressed(MouseEvent e) {
            iconButton.requestFocus();
        }

        public void mouseReleased(MouseEvent e) {
            // The popup is shown only when the release event is the platform popup trigger, at the
            // pointer position.
            if (e.isPopupTrigger()) {
                JPopupMenu menu = iconButton.getPopupMenu();
                if (menu != null) {
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }
}
