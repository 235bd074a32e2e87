package vrts.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class VLabel extends JLabel
{


	public VLabel( String key )
	{
		this( key, true );
	}

	public VLabel( String key, boolean isResName )
	{
		// When isResName is false, key is shown as literal text and no mnemonic or tooltip lookup
		// is done.
		super( isResName ? Resources.getString( key + "_LABEL" ) : key );
		
		if ( isResName )
		{
		String mnemString = key + "_MNEM";
		String v = Resources.getString( mnemString );

		if ( ! mnemString.equals( v ) )
			setDisplayedMnemonic( v.charAt( 0 ) );
		String ttString = key + "_TT";
		v = Resources.getString( ttString );

		if ( ! ttString.equals( v ) )
			setToolTipText( v );
		}
		
		// This goes through the overriding setBorder, so even the default border gets the 5-pixel
		// right spacing.
		setBorder( super.getBorder() );
	}

	/**
	* Constructs a Label with a Visual component association.
	* 
	*/
	public VLabel( String key, Component labelFor )
	{
		this( key );
		setLabelFor( labelFor );
	}

	/**
	* Constructs a Label with a Visual component association and a visibility flag.
	* 
	*/
	public VLabel( String key, Component labelFor, boolean isVisible )
	{
		this( key, labelFor );
		setVisible( isVisible );
	}


	/**
	* Set the border using a strut to space the text away from the associated component.
	* See the getBorder method for the accessor to strut border.
	* 
	*/
	public void setBorder( Border border )
	{
		// Because every border passes through here, getBorder can cast back to CompoundBorder. The
		// right inset of 5 keeps the text 5 pixels from the labelled component.
		super.setBorder( new CompoundBorder( border, new EmptyBorder( 0, 0, 0, 5 ) ) );
	}

	/**
	* Get the border without the strut used on the VLabel to
	* separate the text from the associated component.
	* 
	* @return border
	*/
	public Border getBorder()
	{
		Border border = super.getBorder();
		// A null border yields null instead of failing the cast.
		CompoundBorder compoundBorder = ( CompoundBorder ) border;
		if ( compoundBorder != null )
			border = compoundBorder.getOutsideBorder();
		return border;
	}


	/**
	* Paint the text, one line for each newline separated part.
	* 
	* @param g Graphics context
	*/
	protected void paintComponent( Graphics g )
	{
		FontMetrics fm = g.getFontMetrics();
		int inset = fm.getLeading();
		int fontHeight = fm.getAscent() + fm.getDescent() + fm.getLeading();
		Insets ins = getInsets();
		int x = ins.left + inset;
		int y = ins.top + inset + fm.getAscent();
		// Each newline-separated part is drawn one font height below the previous one. Empty lines
		// vanish because StringTokenizer merges consecutive delimiters.
		StringTokenizer tok = new StringTokenizer( getText(), "\n" );
		while( tok.hasMoreTokens() )
		{
			g.drawString( tok.nextToken(), x, y );
			y += fontHeight;
			x = ins.left + inset;
		}
	}



	/**
	* Minimum size: the width of the widest line and the height of all lines.
	* @returns minimum
	*/
	public Dimension getMinimumSize()
	{
		// Font metrics come from the component font, so this works before the label is displayable.
		FontMetrics fm = getFontMetrics( getFont() );
		int x = 0, y = fm.getLeading();
		int fontHeight = fm.getAscent() + fm.getDescent() + fm.getLeading();
		StringTokenizer tok = new StringTokenizer( getText(), "\n" );
		while( tok.hasMoreTokens() )
		{
			int w = fm.stringWidth( tok.nextToken() );
			// For example, lines of width 40 and 60, with font height 15 and leading 2, give 60
			// wide by 2 + 2*15 = 32 high.
			x = x > w ? x : w;
			y += fontHeight;
		}
		Insets ins = getInsets();
		return new Dimension( x + ins.left + ins.right, y + ins.top + ins.bottom );
	}

	/**
	* Preferred size is the minimum size.
	* @returns preferred
	*/
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}



} /* vrts.util.VLabel */
