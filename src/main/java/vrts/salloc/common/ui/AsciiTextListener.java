/*
 * PlainDocument that drops every character whose code is 128 or above from inserted text, so only
 * 7-bit ASCII is stored.
 */
package vrts.salloc.common.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* listener for ascii text.
*/
public class AsciiTextListener extends PlainDocument
{

    /**
     * insert string that is ascii
     */
    public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException
    {

        char[] source = str.toCharArray();
        char[] result = new char[source.length];
        int j = 0;

        for(int i = 0; i < result.length; i++)
        {
            if ((int)source[i] < 128)
                result[j++] = source[i];
        }

        super.insertString(offs, new String(result, 0, j), a);
    }

}
