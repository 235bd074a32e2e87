package vrts.salloc.common.ui;

import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The link button of the rule editor's operand cells, laid out at its preferred size.
 */
public class LinkButtonTest {

    @Test
    public void preferredHeightHoldsTheLabelAndItsUnderline() throws Exception {
        final int[] h = new int[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                LinkButton b = new LinkButton("Operand");
                h[0] = b.getPreferredSize().height;
                h[1] = b.getFontMetrics(b.getFont()).getHeight();
            }
        });
        // the underline runs one row below the text
        assertTrue(h[0] + " for text " + h[1], h[0] > h[1]);
    }
}
