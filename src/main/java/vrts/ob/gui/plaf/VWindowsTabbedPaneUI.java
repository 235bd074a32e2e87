package vrts.ob.gui.plaf;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import vrts.ob.gui.core.preferences.PreferenceManager;

/** customize WindowsTabbedPaneUI for OB UI  **/
public class VWindowsTabbedPaneUI extends WindowsTabbedPaneUI
{

	Color 								m_selectedColor;
	Color								m_unSelectedColor;
	// size of the broad single tab, reused when painting the content border
	Dimension							m_borderDimForPaint = null;

	public VWindowsTabbedPaneUI()
	{
		super();		
		m_selectedColor		=	UIManager.getColor( "TabbedPane.background" );
		// Both colours are fixed at construction, so later changes to the UIManager entry are not
		// picked up. Unselected tabs use a darker shade of the same background.
		m_unSelectedColor	= 	PreferenceManager.getDarkerShade(UIManager.getColor( "TabbedPane.background" ),1.0f);
		m_borderDimForPaint = 	new Dimension();
	}


	/** true if the pane has a single tab placed on top; that tab is then painted
	 * as one broad tab spanning the tab area
	 **/
	boolean doSingleTabModification()
	{
		// Any other placement, or any other tab count, goes through the standard painting.
		return((tabPane.getTabCount() 	== 1 ) && 
		       (tabPane.getTabPlacement() == SwingConstants.TOP));
	}

	public  static ComponentUI createUI( JComponent c )
	{
		return new VWindowsTabbedPaneUI();
	}

	protected void paintTabBorder( Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected )
	{
		if ( doSingleTabModification() )
		{
			// figure out the new wider dimensions
			int x0 		= 0;
			int y0 		= 0;
			// The broad tab spans the pane width minus 5, and one tab row's height minus 5.
			int w0 		= calculateTabAreaWidth( SwingConstants.TOP, 1, tabPane.getWidth() - 5 );
			int h0 		= calculateTabAreaHeight( SwingConstants.TOP, 1, h ) - 5;

			paintBroadTab(g, w0, h0);
			//set the borderDimensions for painting in paintContentBorderTopEdge(.)
			m_borderDimForPaint.width	= w0;
			m_borderDimForPaint.height  = h0;
		}
		else
			super.paintTabBorder( g, tabPlacement, tabIndex, x, y,w, h, isSelected );
	}

	/**
	 * The bottom and right edges are drawn in darkShadow and the left edge in lightHighlight; no
	 * top edge is drawn.
	 */
	private void paintBroadTab(Graphics g, int w0, int h0)
	{
		 g.setColor(darkShadow);
		g.drawLine( 0, h0, w0, h0 ); // to the right
		g.drawLine( w0,h0 - 1, w0, 0 ); // up
		g.setColor( lightHighlight );
		g.drawLine( 0,h0 - 1, 0, 0 ); // left
	}

	protected void paintFocusIndicator( Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected )
	{
		super.paintFocusIndicator(g, tabPlacement, rects  , tabIndex,  iconRect,  textRect,  isSelected);

	}

	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex,
			int x, int y, int w, int h) {

		g.setColor(lightHighlight);
		if(doSingleTabModification()) {
			// The highlight stops 2 pixels short of the right edge, and the broad tab outline is
			// then redrawn over it.
			g.drawLine(x, y, (x + w)-2 , y);
			paintBroadTab(g, m_borderDimForPaint.width, m_borderDimForPaint.height);

		} else
			super.paintContentBorderTopEdge( g,  tabPlacement,  selectedIndex, x, y, w, h);
	}


	protected void paintTabBackground( Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
	{
		if(doSingleTabModification())
		{
			// A single tab always uses its own background, whether or not it is selected.
			g.setColor(tabPane.getBackgroundAt(tabIndex));
		}
		else
		if ( !isSelected && m_selectedColor == null )
			g.setColor( tabPane.getBackgroundAt( tabIndex ) );
		else
			if ( !isSelected )
			g.setColor( m_unSelectedColor );
		else
			g.setColor( m_selectedColor );

		// The fills are inset so the border pixels stay unpainted. A TOP tab at (10,2) sized 60x20
		// fills (11,3) sized 57x19.
		switch ( tabPlacement )
		{
			case JTabbedPane.LEFT:
				g.fillRect( x + 1, y + 1, w - 2, h - 3 );
				break;

			case JTabbedPane.BOTTOM:
				g.fillRect( x + 1, y, w - 3, h - 1 );
				break;

			case JTabbedPane.RIGHT:
				g.fillRect( x, y + 1, w - 2, h - 3 );
				break;

			case JTabbedPane.TOP:
			default:
			g.fillRect( x + 1, y + 1, w - 3, h - 1 );
		}
	}

/****
 * NOTE: returns an empty rectangle for a tab index that has no
 * laid-out bounds yet instead of delegating to the super class.
 ************/
   protected Rectangle getTabBounds(int tabIndex, Rectangle dest)
   {
   	
        // Only indices past the end of rects are caught; a negative index still goes to the super
        // class.
        if ( tabIndex >= rects.length )
	{
		return new Rectangle(0,0,0,0);
	} else
        return super.getTabBounds( tabIndex, dest );
    }

}
