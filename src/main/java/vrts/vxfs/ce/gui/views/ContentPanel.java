/*
 * Lays out a details panel with an InfoPanel filled from the selected data at the top, a wrapped
 * IView in the centre and, on request, a three-label legend at the bottom. The constructors and
 * changeView store the view, title, icon and legend texts. Only buildViews puts them on screen,
 * and it rebuilds all children each time. Title and icon fall back to the wrapped view's own.
 * Printing and page setup go to a TableSelectionPrinter, which exists only when the one-argument
 * constructor receives an ObTableView.
 */
package vrts.vxfs.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Image;

import vrts.advancedPrint.table.TableSelectionPrinter;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableView;
import vrts.obguiPrint.extension.IAdvancedPrintable;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.PaintedPanel;
import vrts.util.Bug;

/**
 This panel shows the details of the currently selected object. It consists
 of an InfoPanel at the top, the view passed to it in the centre and an
 optional LegendPanelRow1 at the bottom.
 */
public class ContentPanel extends PaintedPanel implements IView, IAdvancedPrintable, Cloneable {
	InfoPanel topView = new InfoPanel();
	LegendPanelRow1	 legend;
	IView mView;

	String  sTitle = null;
	Image iIcon = null;

	IData object;
	/**
	 * Stays null unless the one-argument constructor gets an ObTableView, so the print methods
	 * below then report false or null. changeView never replaces it, so a panel keeps printing the
	 * table it was built with.
	 */
	TableSelectionPrinter mtable = null;

	/**
	 * Leaves mView null, so buildViews must not run before changeView supplies a view.
	 */
	public ContentPanel() {}

	public ContentPanel(IView view ) {
		legend = new LegendPanelRow1();
		mView = view;

		if (view instanceof ObTableView) {
			ObTable table = ((ObTableView)view).getTable();
			mtable = new TableSelectionPrinter();
			mtable.setTable( table );
			mtable.setTitle( view.getTitle() );
		}
	}

	public ContentPanel(IView view, InfoPanel topView) {
		if (topView != null)
			this.topView = topView;
		legend = new LegendPanelRow1();
		mView = view;
	}

	public ContentPanel(IView view, String title, Image icon,
		String legend1, String legend2, String legend3) {
		legend = new LegendPanelRow1(legend1, legend2, legend3);
		mView = view;
		sTitle = title;
		iIcon = icon;
	}

	public void changeView(IData data, IView view, String title, Image icon,
		String legend1, String legend2, String legend3, boolean showLegend) {
		legend = new LegendPanelRow1(legend1, legend2, legend3);
		mView = view;
		sTitle = title;
		iIcon = icon;
		buildViews(data, showLegend);
	}

	public void changeView(IData data, IView view, boolean showLegend) {
		legend = new LegendPanelRow1();
		mView = view;
		buildViews(data, showLegend);
	}

	public String getID() {
		return "VxFsContentPanel";
	}

	/**
	 * Example: with no view this gives "Details"; with a view but no explicit title it gives the
	 * view's own title.
	 */
	public String getTitle() {
		if (mView == null) return "Details";
		if (sTitle == null) return mView.getTitle();
		return	sTitle;
	}

	public Image getIcon() {
		if (mView == null) return null;
		if (iIcon == null) return mView.getIcon();
		return	iIcon;
	}

	//implementation of IView.getViewComponent
	public javax.swing.JComponent getViewComponent() {
		return	this;
	}

	/*
	 * Get the assigned View
	 */
	public IView getTableView() {
		return	mView;
	}

	//implementation of IView.isPersistent
	public boolean isPersistent() {
		return	true;
	}

	//implementation of IView.getLocationPreference
	public int getLocationPreference() {
		return	1;
	}

	public void buildViews(IData data, boolean legend) {
		// Clearing first lets repeated calls replace the panel's children instead of stacking
		// them.
		removeAll();
		// Kept so that clone can point the copied view at the same object.
		object = data;
		topView.buildUI(data);

		//making contentpanel the container
		this.setLayout(new BorderLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		//adding the info panel on top and the assigned view in the centre
		this.add(topView.getViewComponent(), BorderLayout.NORTH);

		// mView must be non-null by this point.
		this.add(mView.getViewComponent(), BorderLayout.CENTER);

		//adding legend panel
		if (legend) {
			// The boolean parameter shadows the field, so this.legend is needed to add the legend
			// panel rather than the flag.
			this.add(this.legend, BorderLayout.SOUTH);
		}
	}

	public boolean enablePageSetup() {
		if( mtable != null ) {
			return mtable.enablePageSetup();
		}
		return false;
	}

	public boolean enablePrint() {
		if( mtable != null ) {
			return mtable.enablePrint();
		}
		return false;
	}

	public java.awt.event.ActionListener getPageSetupActionListener() {
		if( mtable != null )
			return mtable.getPageSetupActionListener();
		return null;
	}

	public java.awt.event.ActionListener getPageSetupActionListener( java.awt.Window parent ) {
		if( mtable != null )
			return mtable.getPageSetupActionListener( parent );
		return null;
	}

	public java.awt.print.Pageable getPrintDocument() {
		if( mtable != null )
			return mtable.getPrintDocument();
		return null;
	}


	public IData getIDataObject() {
		return	object;
	}

	public Object clone()
		throws CloneNotSupportedException {
		try {
			// Makes a fresh instance of the wrapped view's class through its no-argument
			// constructor, marks it as a clone and points it at the last object given to
			// buildViews. The result is that view, not a ContentPanel.
			Class cls = mView.getClass();
			BaseTableView cloneView =
				(BaseTableView) cls.newInstance();
			cloneView.setClone( true );
			cloneView.setCurrentSelectedObject( object );
			cloneView.refresh();
			return	cloneView;
		}
		catch (Exception e) {
			// Any failure is logged and yields null, including a view class that is not a
			// BaseTableView or has no accessible no-argument constructor.
			Bug.log( e );
			return	null;
		}
	}

	public Object getProperty( Object tag ) {
		return null;
	}
}
