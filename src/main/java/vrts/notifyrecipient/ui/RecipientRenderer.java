/*
 * Sets up one reusable label to draw a person-method, person, group or platform entry. The text
 * comes from the value's name, and the icon comes from the method type or from subclass hooks. The
 * border follows focus and the colours follow selection. The same label is returned on every call,
 * so text, icon, border and colours are set again each time to clear what the previous value left.
 */
package vrts.notifyrecipient.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import vrts.notifyrecipient.Group;
import vrts.notifyrecipient.Person;
import vrts.notifyrecipient.PersonMethod;
import vrts.notifyrecipient.Platform;
import vrts.util.Resources;

abstract class RecipientRenderer extends JLabel
{
    // == Methods ==

    public RecipientRenderer() {
        // A JLabel is not opaque by default, and without this the background colours set below
        // would not be painted.
        setOpaque(true);
        setHorizontalTextPosition(SwingConstants.TRAILING);
    }

    public final Component getRendererComponent(Object value,
            boolean isSelected, boolean hasFocus) {
        // The shorter form always asks for the leading variant of the person icon.
        return getRendererComponent(value, isSelected, hasFocus, true);
    }

    public final Component getRendererComponent(Object value,
            boolean isSelected, boolean hasFocus, boolean leading) {
        AbstractBorder border;
        // The empty border is one pixel wide on each side, matching the default one-pixel line
        // border, so the text does not shift when focus moves.
        if (hasFocus)
            border = new LineBorder(Color.red);
        else
            border = new EmptyBorder(1, 1, 1, 1);

        setBorder(border);
        if (value instanceof PersonMethod) {
            PersonMethod pm = (PersonMethod)value;
            setText(pm.name());

            // method types 2, 4 and 8 are e-mail variants, 1 is paging
            switch (pm.methodType()) {

                case 2:
                case 4:
                case 8:
                    setIcon(Resources.EMAIL_ICON);
                    break;
                case 1:
                    setIcon(Resources.PAGE_ICON);
                    break;
                default:
                    // Other method types get no icon, which also clears any icon left on the
                    // reused label.
                    setIcon(null);
                    break;
            }
        }
        else if (value instanceof Person) {
            Person p = (Person)value;
            setText(p.name());
            setIcon(personIcon(leading));
        }
        else if (value instanceof Group) {
            Group g = (Group)value;
            setText(g.name());
            setIcon(groupIcon());
        }
        else if (value instanceof Platform) {
            Platform p = (Platform)value;
            setText(p.name());
            setIcon(platformIcon());
        }
        else {
            // Values of any other type, including null, blank both text and icon.
            setText("");
            setIcon(null);
        }

        if (isSelected) {
            setBackground(SystemColor.textHighlight);
            setForeground(SystemColor.textHighlightText);
        }
        else {
            setBackground(SystemColor.window);
            setForeground(SystemColor.textText);
        }
        return this;
    }

    /**
     * Returns the same system colour used as the background of non-selected entries.
     */
    public static final Color nonSelectBackgroundColor() {
        return SystemColor.window;
    }

    // == Icons supplied by subclasses ==

    protected abstract Icon personIcon(boolean leading);
    protected abstract Icon groupIcon();
    protected abstract Icon platformIcon();
}
