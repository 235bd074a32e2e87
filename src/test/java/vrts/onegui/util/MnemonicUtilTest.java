/*
 * Checks that MnemonicUtil.setMnemonicToControl sets both the mnemonic key and the underlined
 * index on a button and on a label, matching the letter's case where the text allows, and that a
 * blank mnemonic changes nothing.
 */
package vrts.onegui.util;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * The mnemonic a resource marks is underlined at the right letter.
 */
public class MnemonicUtilTest {

	@Test
	public void buttonUnderlinesTheMarkedLetter()
	{
		JButton b = new JButton("Save As");
		MnemonicUtil.setMnemonicToControl('A', b);
		assertEquals(KeyEvent.VK_A, b.getMnemonic());
		// In "Save As", index 5 is the capital A; a match that ignored case would stop at index 1,
		// the a of Save.
		assertEquals("the capital A, not the a of Save", 5, b.getDisplayedMnemonicIndex());
	}

	@Test
	public void labelTakesEitherCase()
	{
		JLabel l = new JLabel("Disk Group name");
		MnemonicUtil.setMnemonicToControl('g', l);
		assertEquals(KeyEvent.VK_G, l.getDisplayedMnemonic());
		// A lowercase 'g' still finds the G of "Group" at index 5 and sets VK_G.
		assertEquals(5, l.getDisplayedMnemonicIndex());
	}

	@Test
	public void blankMnemonicLeavesTheControl()
	{
		JButton b = new JButton("OK");
		MnemonicUtil.setMnemonicToControl(' ', b);
		// 0 is JButton's default mnemonic and -1 its default displayed index, so a space leaves
		// both unset.
		assertEquals(0, b.getMnemonic());
		assertEquals(-1, b.getDisplayedMnemonicIndex());
	}
}
