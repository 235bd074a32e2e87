/*
 * Runnable that calls refresh on its held ObTableView when run and does nothing while that view is
 * null. setView lets one instance target a different view before it runs again.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.gui.views.table.ObTableView;

/**
 * TableViewRefresher class
 *
 */
public class TableViewRefresher implements Runnable{
    private ObTableView view;
    /**
     * Constructor
     * @param vi ObTableView to set.
     */
    public TableViewRefresher(ObTableView vi)
    {
        view = vi;
    }
    
    public void setView(ObTableView vi)
    {
    	view = vi;
    }
    
    public ObTableView getView()
    {
    	return view;
    }
    /**
     * Run method
     */
    public void run()
    {
        if(view != null)
            view.refresh();
    }
}
