package vrts.util;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class VButton extends JButton
{


	public VButton( String key )
	{
		// When key_MNEM or key_TT is absent, getString returns the looked-up name unchanged.
		// Equality with that name therefore means the property is left unset.
		super( Resources.getString( key + "_LABEL" ) );
		String mnemString = key + "_MNEM";
		String v = Resources.getString( mnemString );
		if ( ! mnemString.equals( v ) )
			setMnemonic( v.charAt( 0 ) );
		String ttString = key + "_TT";
		v = Resources.getString( ttString );
		if ( ! ttString.equals( v ) )
			setToolTipText( v );
	}

	/**
	* Constructs a Button with an ActionListener.
	* 
	*/
	public VButton( String key, ActionListener aListener )
	{
		this( key );
		addActionListener( aListener );
	}

	/**
	* Constructs a Button with an ActionListener.
	* Sets the visibility of the button.
	* 
	*/
	public VButton( String key, ActionListener aListener, boolean isVisible )
	{
		this( key, aListener );
		setVisible( isVisible );
	}

} /* vrts.util.VButton */
