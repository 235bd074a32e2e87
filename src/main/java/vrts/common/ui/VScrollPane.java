/*
 * A JScrollPane that, when the os.name property contains Windows, replaces both scroll bars with
 * ones drawn by VScrollBarUI; on other systems the default bars stay. Every constructor runs this
 * check after the JScrollPane constructor has set up the pane.
 */
package vrts.common.ui;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import vrts.ob.gui.plaf.common.VScrollBarUI;

public class VScrollPane extends JScrollPane
{
    public VScrollPane()
    {
        super();
        vInit();
    }
    public VScrollPane( Component component)
    {
        super( component);
        vInit();
    }
    public VScrollPane(int verticalScrollBarPolicy, int horizontalScrollBarPolicy)
    {
        super( verticalScrollBarPolicy, horizontalScrollBarPolicy);
        vInit();
    }
    public VScrollPane(Component component, int verticalScrollBarPolicy, int horizontalScrollBarPolicy)
    {
        super( component, verticalScrollBarPolicy, horizontalScrollBarPolicy);
        vInit();
    }

    private void vInit() {
        String s = System.getProperty("os.name");
        if (s.indexOf("Windows") != -1) {
            VScrollPaneBar hbar = new VScrollPaneBar(this,JScrollBar.HORIZONTAL);
            VScrollPaneBar vbar = new VScrollPaneBar(this,JScrollBar.VERTICAL);
            setHorizontalScrollBar(hbar);
            setVerticalScrollBar(vbar);
        }
    }

    /**
     * ScrollBar is an inner class of JScrollPane, so the enclosing pane is passed in and used for
     * the qualified super call.
     */
    static class VScrollPaneBar extends JScrollPane.ScrollBar {
	private final VScrollPane scrollPane;
	
        public VScrollPaneBar(VScrollPane scrollPane, int orientation) {
            scrollPane.super(orientation);
            this.scrollPane = scrollPane;
	    
            setUI(new VScrollBarUI(this));	    
        }
	
        public void updateUI() {	    
            // Reinstalls VScrollBarUI whenever the look and feel is updated, so the default scroll
            // bar UI never takes its place.
            setUI(new VScrollBarUI(this));	   
        }
	
    }
}
