package vrts.ob.gui.plaf.motif;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

/**
 * The console's Motif look and feel (VLookAndFeel.MOTIF): the JDK's Motif look
 * under the console's own name.
 */
public class VMotifLookAndFeel extends MotifLookAndFeel
{
	public String getName()
	{
		return "Example CDE/Motif";
	}
}
