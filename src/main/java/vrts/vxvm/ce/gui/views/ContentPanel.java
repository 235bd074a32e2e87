package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;

import javax.swing.JComponent;

import vrts.advancedPrint.table.TableSelectionPrinter;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableView;
import vrts.obguiPrint.extension.IAdvancedPrintable;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.PaintedPanel;
import vrts.util.Bug;

/** ContentPanel allows for an easy way to embed a TableView and a LegendPanel
 */
public class ContentPanel extends PaintedPanel implements IView, IAdvancedPrintable, Cloneable {
	
	/**
	 * This default is replaced only by the two-argument constructor, and only when it is given a
	 * non-null panel.
	 */
	InfoPanel topView = new InfoPanel();
	LegendPanelRow1 legend;
	
	/** MTableView mView */
	IView mView;
	String sTitle = null;
	Image iIcon = null;
	IData object;
        TableSelectionPrinter mtable = null;

	/** Blank comstructor no view, no legend */
	public ContentPanel() {
	}
	
	/**   Top Information is not set title and icon is got from mView
	 */
	public ContentPanel( IView mView ) {
		
		this.legend = new LegendPanelRow1();
		
		this.mView = mView;
		// Printing is wired only for an ObTableView; otherwise mtable stays null and the print
		// methods return false or null.
		if(mView instanceof ObTableView){
		       ObTable _table = ((ObTableView)mView).getTable();
		       mtable = new TableSelectionPrinter();
		       mtable.setTable(_table);
		       // The print title comes from the view, not from sTitle.
		       mtable.setTitle(mView.getTitle());
                }
	}

	public ContentPanel( IView mView , InfoPanel topView ) {

		if ( topView != null ) {
			this.topView = topView;
		}

		this.legend = new LegendPanelRow1();

		this.mView = mView;

		if(mView instanceof ObTableView){
		       ObTable _table = ((ObTableView)mView).getTable();
		       mtable = new TableSelectionPrinter();
		       mtable.setTable(_table);
		       mtable.setTitle(mView.getTitle());
                }
	}

	/**  sTitle is set title and icon
	 */
	public ContentPanel( IView mView, String sTitle, Image iIcon, String col1, String col2, String col3) {
		
		this.legend = new LegendPanelRow1(col1, col2, col3);
		
		this.mView = mView;
		this.sTitle = sTitle;
		this.iIcon = iIcon;
		if(mView instanceof ObTableView){
		       ObTable _table = ((ObTableView)mView).getTable();
		       mtable = new TableSelectionPrinter();
		       mtable.setTable(_table);
		       mtable.setTitle(mView.getTitle());
                }
	}

	/****************  This is added for changing the view when the mouse is
	 * selected
	 */

	public void changeView( IData anObject, IView mView, String sTitle, Image iIcon, String col1, String col2, String col3, boolean addLegend) {
		
		// The legend and view are replaced before the rebuild, so buildViews lays out the new
		// ones.
		this.legend = new LegendPanelRow1(col1, col2, col3);
		
		this.mView = mView;
		this.sTitle = sTitle;
		this.iIcon = iIcon;
		
		if(mView instanceof ObTableView){
		       ObTable _table = ((ObTableView)mView).getTable();
		       mtable = new TableSelectionPrinter();
		       mtable.setTable(_table);
		       mtable.setTitle(mView.getTitle());
                }
		
		buildViews(anObject,addLegend);
	}

	public void changeView( IData anObject, IView mView, boolean addLegend) {
		
		this.legend = new LegendPanelRow1();
		
		this.mView = mView;
		
		if(mView instanceof ObTableView){
		       ObTable _table = ((ObTableView)mView).getTable();
		       mtable = new TableSelectionPrinter();
		       mtable.setTable(_table);
		       mtable.setTitle(mView.getTitle());
                }
		
		buildViews(anObject, addLegend);
	}

	/**
	  *  implements mobjgui extension jpanel method
	  *  getID
	  *  @return String
	  */
	public String getID() {
		return "VxVmContentPanel";
	}

	/**
	  * implements mobjgui extension jpanel method
	  * retrieve title
	  * @return String
	  */
	public String getTitle() {
		// The title falls back in order: "Details" with no view, then an explicit sTitle, then the
		// view's own title.
		if ( mView == null ) {
			return "Details";
		} else if ( sTitle == null ) {
			return mView.getTitle();
		} else {
			return sTitle;
		}
	}
	
	/**
	  * implements mobjgui extension jpanel method
	  * retrieve icon
	  * @return image
	  */
	public Image getIcon() {
		// The icon falls back the same way: none with no view, then iIcon, then the view's icon.
		if ( mView == null ) {
			return null;
		} else if ( ( iIcon == null ) ) {
			return mView.getIcon();
		} else {
			return iIcon;
		}
	}
	
	public JComponent getViewComponent(){
		return this;
	}
	
	/**  returns a table view
	 */
	public IView getTableView() {
		return mView;
	}
	
	public boolean isPersistent() {
		return true;
	}

	public int getLocationPreference() {
		return 1;
	}

	public void buildViews( IData selObj, boolean addLegend) {
		// The old children are cleared so that repeated changeView calls don't stack components.
		removeAll();
		//retrieve the currently selected obj in MobjGUI when we are preparing to print out
		this.object = selObj;
		topView.buildUI(selObj);
		/******************* Generic Setting Stuff*******************/
		setLayout( new BorderLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		add( topView.getViewComponent(), BorderLayout.NORTH );

		// Requires mView to be set, which the no-argument constructor does not do.
		add(mView.getViewComponent(), BorderLayout.CENTER);

		if(addLegend) {
			add(legend, BorderLayout.SOUTH);
		}
	}

        /**
         * Returns state of pageSetup component.
         */
        public boolean enablePageSetup() {
                if(mtable!=null) return mtable.enablePageSetup();
                return false;
        }
        /**
         * Returns state of print component.
         */
        public boolean enablePrint() {
                if(mtable!=null) return  mtable.enablePrint();
                return false;
        }

        /**
         * Returns action which would display pageSetUp dialog.
         */
        public ActionListener getPageSetupActionListener() {
                if(mtable!=null) return mtable.getPageSetupActionListener();
                return null;
        }
        /**
         * Returns action which would display pageSetUp dialog.
         */
        public ActionListener getPageSetupActionListener(java.awt.Window ancestor) {
                if(mtable!=null) return mtable.getPageSetupActionListener(ancestor);
                return null;
        }
        /**
         * Returns a copy of printable able document.
         */
        public Pageable getPrintDocument() {
                if(mtable!=null) return mtable.getPrintDocument();
                else return null;
        }
	
	/**
         * Returns the data object for the current selection
         */
	
	public IData getIDataObject(){
		return this.object;
	}
	
	/**
         * This method is required to return a clone of the view.
         */
	public Object clone() throws java.lang.CloneNotSupportedException
	{
		BaseTableView bt;
		
		try
		{
			//create a new instance of the vmview
			bt = (BaseTableView) ((Object)mView).getClass().newInstance();

			//tell the vmview that its been cloned to changed the title
			bt.setClone(true);
		      
			//set the vmview selected obj=tree node selected obj			
			bt.setCurrentSelectedObject(object);
		
			//create the content
			bt.refresh();
		}
		catch(Exception e)
		{
			Bug.log(e);
			return null;
		}
		return bt;
	}
	
	/**
         * Returns a property object associated with the key
         */
	 public Object getProperty(Object key){
		return null;
	}
}
