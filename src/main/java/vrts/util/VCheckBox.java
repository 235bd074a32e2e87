package vrts.util;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class VCheckBox extends JCheckBox
{

	
	/**
	* Constructs a CheckBox.
	* 
	*/
	public VCheckBox( String key )
	{
		// This uses the same lookups as VButton. When getString returns the looked-up name
		// unchanged, the entry is absent and no mnemonic or tooltip is set.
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
	* Constructs a CheckBox with an ActionListener.
	* 
	*/
	public VCheckBox( String key, ActionListener aListener )
	{
		this( key );
		addActionListener( aListener );
	}

	/**
	* Constructs a CheckBox with an ActionListener.
	* Sets the visibility of the CheckBox.
	* 
	*/
	public VCheckBox( String key, ActionListener aListener, boolean isVisible )
	{
		this( key, aListener );
		setVisible( isVisible );
	}
} /* vrts.util.VCheckBox */
