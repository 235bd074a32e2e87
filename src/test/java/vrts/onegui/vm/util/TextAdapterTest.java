/*
 * Checks the key and value rules of the integer and decimal text adapters on JTextFields, and the
 * filtering of inserted text by the matching documents, under the US locale. The key checks depend
 * on the field's current text, so some cases set the text before testing a key.
 */
package vrts.onegui.vm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The numeric fields of the task dialogs let through only what makes a number.
 */
public class TextAdapterTest {

	@BeforeClass
	public static void usLocale() { Locale.setDefault(Locale.US); }

	@Test
	public void integerAdapterRefusesWhatIsNoWholeNumber()
	{
		JTextField field = new JTextField("12");
		VoIntegerTextAdapter a = new VoIntegerTextAdapter(field);
		assertTrue(a.isValidKey('3'));
		assertFalse(a.isValidKey('a'));
		assertFalse(a.isValidKey('.'));
		assertFalse(a.isValidKey(','));
		assertFalse(a.isValidKey('-'));
		// With the field at the int maximum, 2147483647, any further digit would overflow, so '0'
		// is refused.
		field.setText("2147483647");
		assertFalse("past the int range", a.isValidKey('0'));
		// Commas group thousands when the value is read: "1,234" gives 1234, and an empty string
		// gives 0.
		assertEquals(1234, a.getValue("1,234"));
		assertEquals(0, a.getValue(""));
	}

	@Test
	public void decimalAdapterTakesOneSeparatorOnly()
	{
		JTextField field = new JTextField("1.5");
		VoDecimalTextAdapter a = new VoDecimalTextAdapter(field);
		assertTrue(a.isValidKey('7'));
		// The field already holds "1.5", so a second '.' is refused; once the text is "15", the
		// same key is accepted.
		assertFalse("second separator", a.isValidKey('.'));
		assertFalse(a.isValidKey(','));
		assertFalse(a.isValidKey(' '));
		assertFalse(a.isValidKey('e'));
		field.setText("15");
		assertTrue(a.isValidKey('.'));
		// A delta of 0.0 demands an exact match, which 1234.5 allows because it is exactly
		// representable as a double.
		assertEquals(1234.5, a.getValue("1,234.5"), 0.0);
	}

	@Test
	public void pastedTextIsFiltered() throws Exception
	{
		VoDecimalDocument d = new VoDecimalDocument();
		// Inserted text is filtered character by character rather than rejected as a whole: the
		// 'a' and the second '.' are dropped, leaving 1.234.
		d.insertString(0, "1.2.3a4", null);
		assertEquals("1.234", d.getText(0, d.getLength()));
		VoIntegerDocument i = new VoIntegerDocument();
		// The integer document drops both the minus sign and the comma, so "-1,234" becomes 1234.
		i.insertString(0, "-1,234", null);
		assertEquals("1234", i.getText(0, i.getLength()));
	}
}
