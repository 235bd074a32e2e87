/*
 * Provides a window that holds the search panel, is titled with the host name, and keeps itself at
 * least 600 by 450. It listens to its own resize events and enlarges itself when made smaller.
 */
package vrts.search;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.VGuiFrame;

public class SearchFrame extends VGuiFrame implements ComponentListener
{
    static final int MIN_WIDTH = 600;
    static final int MIN_HEIGHT = 450;

    /*
     * @override ComponentListener event handlers
     */

    public void componentResized(ComponentEvent event)
    {
        // Grows only the dimension that is too small, so 500 by 700 becomes 600 by 700. The new
        // size meets both minimums, so the resize event that follows causes no further setSize.
        int width = getWidth();
        int height = getHeight();
        boolean resize = false;
        if (width < MIN_WIDTH)
        {
            resize = true;
            width = MIN_WIDTH;
        }
        if (height < MIN_HEIGHT)
        {
            resize = true;
            height = MIN_HEIGHT;
        }

        if (resize)
        {
            setSize(width, height);
        }
    }

    public void componentMoved(ComponentEvent event)
    {
    }

    public void componentShown(ComponentEvent event)
    {
    }

    public void componentHidden(ComponentEvent event)
    {
    }

    /*
     * @end override
     */

    public SearchFrame(VBaseFrame frame, IData master01)
    {
        // The title is the host name plus the localized dialog title for master01.
        super(SearchCommon.getLocalizedDialogTitle("SearchDialog_TITLE", master01), frame, true);

        // The panel receives this frame both in its constructor and through setParentFrame.
        SearchPanel searchPanel = new SearchPanel(this, master01);
        searchPanel.setParentFrame(this);
        getContentPane().add(searchPanel);

        addComponentListener(this);

        // pack sizes the window to its content before it is first shown.
        pack();
    }
}
