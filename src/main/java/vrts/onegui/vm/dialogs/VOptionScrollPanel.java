/*
 * Shows a message in a read-only VTextArea inside a VScrollPane, sized from the text's line count
 * and longest line, capped by the exceptionErrorTextSize preference, with scroll bars turned on or
 * off by exceptionErrorScrollbars. The second constructor puts an icon label to the left of the
 * text in a GridBagLayout, and imageUpdate pushes a fully loaded image into that icon and
 * repaints.
 */
package vrts.onegui.vm.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VTextArea;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VImageIcon;
import vrts.onegui.vm.widgets.VScrollPane;

public
class VOptionScrollPanel extends JPanel {
    /**
     * Kept only so imageUpdate can swap in a loaded image; it stays null with the text-only
     * constructor.
     */
    VImageIcon icon = null;
   
    public
    VOptionScrollPanel(String text) {
	// The preference Dimension is read as a width in columns and a height in rows.
	Dimension exceptionErrorTextSize = (Dimension)VGuiGlobals.vup.get("exceptionErrorTextSize");
	int lines = VoStringUtil.numLines(text);
	int max = VoStringUtil.findMaxLineLength(text);
	// Example: with a height cap of 10, 3 lines become 5 rows, while 12 lines, or a count of 0,
	// give 10 rows.
	if ( lines < exceptionErrorTextSize.height && lines != 0 )
	    lines += 2;
	else
	    lines = exceptionErrorTextSize.height;
	boolean scrollbars = ((Boolean)VGuiGlobals.vup.get("exceptionErrorScrollbars")).booleanValue();
	int horz = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
	int vert = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
	if ( scrollbars == false ) {
	    horz = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
	    vert = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
	}
	VTextArea         textA;
	// Columns are at least 20 and at most the width cap: with a cap of 80, a longest line of 8
	// gives 20, 45 gives 45 and 100 gives 80.
	if ( max < 20 )
	    textA = new VTextArea (text, lines, 20);
	else if ( max < exceptionErrorTextSize.width )
	    textA = new VTextArea (text, lines, max);
	else
	    textA = new VTextArea (text, lines, exceptionErrorTextSize.width);
	VScrollPane    scrollPane = new VScrollPane();
	scrollPane.getViewport().add (textA);
	scrollPane.setHorizontalScrollBarPolicy(horz);
	scrollPane.setVerticalScrollBarPolicy(vert);

	textA.setEditable (false);
	add ("Center", scrollPane);
    }
   
    public
    VOptionScrollPanel(String text, VImageIcon icon) {
	this.icon = icon;
	setLayout( new GridBagLayout() );
        GridBagConstraints gridbag = new GridBagConstraints();
	Dimension exceptionErrorTextSize = (Dimension)VGuiGlobals.vup.get("exceptionErrorTextSize");
	int lines = VoStringUtil.numLines(text);
	int max = VoStringUtil.findMaxLineLength(text);
	if ( lines < exceptionErrorTextSize.height && lines != 0 )
	    lines += 2;
	else
	    lines = exceptionErrorTextSize.height;
	boolean scrollbars = ((Boolean)VGuiGlobals.vup.get("exceptionErrorScrollbars")).booleanValue();
	int horz = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
	int vert = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
	if ( scrollbars == false ) {
	    horz = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
	    vert = JScrollPane.VERTICAL_SCROLLBAR_NEVER;
	}
	VTextArea         textA;
	if ( max < 20 )
	    textA = new VTextArea (text, lines, 20);
	else if ( max < exceptionErrorTextSize.width )
	    textA = new VTextArea (text, lines, max);
	else
	    textA = new VTextArea (text, lines, exceptionErrorTextSize.width);
	VScrollPane    scrollPane = new VScrollPane();
	scrollPane.getViewport().add (textA);
	scrollPane.setHorizontalScrollBarPolicy(horz);
	scrollPane.setVerticalScrollBarPolicy(vert);

	textA.setEditable (false);

        // Fill gridbag with icon and text
        gridbag.gridx = 0;
        gridbag.gridy = 0;
        gridbag.anchor = GridBagConstraints.WEST;
        gridbag.weightx = 0.0;
        gridbag.weighty = 0.0;
        gridbag.fill = GridBagConstraints.NONE;
        // The icon column does not stretch, so the text column takes all extra space, with a left
        // gap of 8.
        add(new VLabel(icon), gridbag);
        gridbag.gridx = 1;

        gridbag.weightx = 1.0;
        gridbag.weighty = 1.0;
        gridbag.fill = GridBagConstraints.BOTH;
	gridbag.insets = new Insets(5, 8, 0, 0);
        add(scrollPane, gridbag);
    }
    
    public
    Insets getInsets() {
	// Cloned so that overriding top does not change the shared dialogInsets object.
	Insets insets = (Insets)VGuiGlobals.dialogInsets.clone();
	insets.top = 18;
	return insets;
    }
    
    /**
     * Returns false once the image is fully loaded or has failed, telling the producer to stop
     * sending updates, and true while loading continues.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
	if ((infoflags & ALLBITS) != 0) {
	    if ( icon != null ) {
		icon.setImage(img);
	    }
	    repaint();
	}
	if ((infoflags & ERROR) != 0 && VoBug.DEBUGWARN)
	    VoBug.warn ("**** Failed in loading image(VTextMessageDialog) "+ img + " ****");
	return ((infoflags & (ALLBITS|ERROR)) == 0);
    }
}
