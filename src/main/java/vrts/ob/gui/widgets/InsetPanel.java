/*
 * A Swing panel whose insets are fixed at construction; getInsets returns them in place of the
 * border-derived insets JPanel would report.
 */
package vrts.ob.gui.widgets;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel that reports fixed insets given at construction
 */
public class InsetPanel extends JPanel   {

    private int m_Left = 0;
    private int m_Top = 0;
    private int m_Bottom = 0;
    private int m_Right = 0;
    private Insets m_Insets = null;
    public InsetPanel() {
        this(0, 0, 0, 0);
    }
 
    public InsetPanel(int iLeft, int iTop, int iBottom, int iRight) {
        super();
        m_Left = iLeft;
        m_Top = iTop;
        m_Bottom = iBottom;
        m_Right = iRight;
        // Insets takes top, left, bottom, right, so the constructor's left and top are swapped
        // here: InsetPanel(5, 10, 0, 0) gives top 10 and left 5.
        m_Insets = new Insets(m_Top, m_Left, m_Bottom, m_Right);
    }
    public Insets getInsets() {
        return m_Insets;
    }
}
