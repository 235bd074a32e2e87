package vrts.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A JTextField that prevents the user from typing leading whitespace and also
 * won't accept it if it is pasted. The getText method trims trailing
 * whitespace.
 */
public class NoLeadingSpaceTextField extends JTextField
{
	/**
	 * Constructs a field and ensures that the default border is used.
	 */
	public NoLeadingSpaceTextField( String s )
	{
		super( s );
		setBorder( super.getBorder() );
	}

	/**
	 * Constructs a field and ensures that the default border is used.
	 */
	public NoLeadingSpaceTextField()
	{
		setBorder( super.getBorder() );
	}

	/**
		* Retrieve the text but trim any trailing space from it.
		*/
	public String getText()
	{
		String text = super.getText();
		// This scans back from the last character. Empty or all-whitespace text leaves i at -1 and
		// returns an empty string, and "ab  " returns "ab".
		int i = text.length() - 1;
		while( i >= 0 && Character.isWhitespace( text.charAt( i ) ) )
			i--;
		return text.substring( 0, i + 1 );
	}

	/**
	* Boilerplate required to use our custom Document.
	*/
	protected Document createDefaultModel()
	{
		return new NoLeadingSpaceDocument();
	}

	/**
	* Prevents leading whitespace from being entered.
	*/
	static class NoLeadingSpaceDocument extends PlainDocument
	{
		public void insertString( int offs, String str, AttributeSet a )
		throws BadLocationException
		{
			// A null insert is ignored rather than passed on to PlainDocument.
			if ( str == null )
				return;
			int last = 0;
			// Leading whitespace is dropped only when the insert lands at offset 0. For example,
			// pasting "  ab" into an empty field inserts "ab", while a space typed after existing
			// text is kept.
			if ( offs == 0 )
				while( last < str.length() && Character.isWhitespace( str.charAt( last ) ) )
					last++;
			super.insertString( offs, str.substring( last ), a );
		}
	}
} /* NoLeadingSpaceTextField */
