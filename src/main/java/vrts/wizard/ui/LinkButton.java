/*
 * Draws a text button styled as a hyperlink: blue, borderless, underlined, with a hand cursor and
 * inverted colours on hover. The constructor installs LinkButtonUI, which paints the text and
 * underline. It also adds a mouse adapter that swaps the cursor and requests focus when the
 * pointer enters. Focus painting is on, so once the pointer has given the button focus, paintFocus
 * repaints it as a block in the foreground colour with the text in the background colour.
 * getPreferredSize and getInsets size the button from its text, its icon and small fixed margins.
 */
package vrts.wizard.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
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

public class LinkButton extends JButton
{
	private String m_label = null;
	private Graphics m_currentGraphics = null;
	/**
	 * Fixed margins of 2 above and below and 1 at each side; getInsets returns this same object,
	 * so a caller that changes it changes the button's size.
	 */
	private Insets insets = new Insets(2,1,2,1);
	private LinkButtonUI m_lbui = new LinkButtonUI(this);
	
	public LinkButton(String label) 
	{
		m_label = label;
		setBorderPainted(false);
		setContentAreaFilled(true);
		// Rollover must be enabled for the button model to report isRollover, which paintText uses
		// for the hover fill.
		setRolloverEnabled(true);
		setText(label);
		setForeground(Color.blue);
		getPreferredSize();
		setFocusPainted(false);
		setUI(m_lbui);
		setFocusPainted(true);	
		addMouseListener(new LinkButtonMouseAdapter(this,this));
	}
	
	public Insets getInsets()
	{
		return insets;
	}
	
	/**
	 * Lays out text and icon in a very large view, takes the union of their rectangles, adds the
	 * insets and rounds each side up to an odd number. A union of 40 by 15 becomes 42 by 19, and
	 * the even width then becomes 43.
	 */
	public Dimension getPreferredSize()
	{
		
        FontMetrics fm = getFontMetrics(getFont());
    Rectangle iconR = new Rectangle();
    Rectangle textR = new Rectangle();

    // Restrict computation of the width to the current max
    Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
    SwingUtilities.layoutCompoundLabel(
      this, fm, this.getText(), this.getIcon(),
      this.getVerticalAlignment(), this.getHorizontalAlignment(),
      this.getVerticalTextPosition(), this.getHorizontalTextPosition(),
      viewR, iconR, textR,
      null == this.getText() ? 0 : 2);

    Rectangle bounds = iconR.union(textR);
    
    bounds.width += getInsets().left+getInsets().right;
    bounds.height += getInsets().top + getInsets().bottom;
    if (0 == bounds.width%2)
    	bounds.width++;
    if (0 == bounds.height%2) 
    	bounds.height++;
    
    return bounds.getSize();

	}

	static class LinkButtonMouseAdapter extends MouseAdapter
	{
		LinkButton m_parent = null;
		Cursor m_previousCursor = null;
		private final LinkButton button;

		private LinkButtonMouseAdapter(final LinkButton button,final LinkButton parent)
		{
			super();
			this.button = button;
			m_parent = parent;
			m_previousCursor = null;
		}
		
		public void mouseEntered(MouseEvent e)
		{
			Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
			// The cursor in place on entry is saved so mouseExited can restore it; before the
			// first entry nothing is restored.
			m_previousCursor = m_parent.getCursor();
			m_parent.setCursor(handCursor);
			// Taking focus on hover is what brings on the inverted paintFocus rendering.
			m_parent.requestFocus();
		}
		public void mouseExited(MouseEvent e)
		{
			if (m_previousCursor !=null)
				m_parent.setCursor(m_previousCursor);
		}			
	}

	
	static class LinkButtonUI extends BasicButtonUI
	{
		private final LinkButton linkButton;
		LinkButtonUI(final LinkButton linkButton)
		{
			super();
			this.linkButton = linkButton;
		}

		protected void paintButtonPressed(Graphics g, AbstractButton button)
		{
			FontMetrics fm = g.getFontMetrics();

			// When the content area is filled, a pressed and armed button is covered with the
			// foreground colour before its text is drawn.
			if(button.isContentAreaFilled())
			{
				Color oldcolor = g.getColor();
				Dimension size = button.getSize();
				g.setColor(button.getForeground());
				g.fillRect(0,0,size.width-1,size.height-1);
				g.setColor(button.getBackground());
			}
		}
		
		protected void paintFocus(
		    Graphics g,
			AbstractButton button,
			Rectangle viewRect,
			Rectangle textRect,
			Rectangle iconRect)
		{
			Dimension size = button.getSize();
			ButtonModel model = button.getModel();
			FontMetrics fm = g.getFontMetrics();			
			g.setColor(button.getForeground());
			g.fillRect(0,0,size.width-1,size.height-1);
			g.setColor(button.getBackground());	
						
			// The text is drawn again over the fill, 3 pixels above the usual baseline to match
			// paintText, using the button's own text rather than the laid-out text.
			BasicGraphicsUtils.drawString(
				g,linkButton.getText(),
				model.getMnemonic(),
				textRect.x,
				textRect.y + fm.getAscent() -3);
			// The underline sits 4 pixels above the bottom of the text area: with textRect.y 2 and
			// height 15 it runs along y 13.
			g.drawLine(
			 textRect.x,textRect.y + textRect.height -  4,
			 textRect.x + textRect.width, textRect.y + textRect.height - 4);	 	 		
		}

		protected void paintText(
			Graphics g,
			JComponent c,
			Rectangle textRect,
			String text)
		{
			Dimension size = c.getSize();
			AbstractButton button = (AbstractButton)c;
			ButtonModel model = button.getModel();
			FontMetrics fm = g.getFontMetrics();
		
			// A hover or selected state fills the button with the foreground colour and switches
			// to the background colour, so the text comes out inverted.
			if (model.isRollover())
			{
				g.setColor(button.getForeground());
				g.fillRect(0,0,size.width-1,size.height-1);
				g.setColor(button.getBackground());	
			}
						
			if (model.isSelected()) 
			{
				g.setColor(button.getForeground());
				g.fillRect(0,0,size.width-1,size.height-1);
				g.setColor(button.getBackground());
			} 

			
			// Pressed while hovered adds a raised 3D outline in the background colour and keeps
			// that colour for the text; with no hover the text returns to the foreground colour.
			if (model.isPressed() && model.isRollover()) {
				g.setColor(button.getBackground());
				g.draw3DRect(0,0,size.width-1,size.height-1, true);		
			}
				else if (false == model.isRollover())
			{
				g.setColor(button.getForeground());
			}
				
			
			BasicGraphicsUtils.drawString(
				g,text,
				model.getMnemonic(),
				textRect.x,
				textRect.y + fm.getAscent() -3);
			g.drawLine(
			 textRect.x,textRect.y + textRect.height -  4,
			 textRect.x + textRect.width, textRect.y + textRect.height - 4);	 	 
			
		}
	}
}
