/*
 * Opens the search window from a menu or toolbar action and keeps one frame shared by every
 * SearchAction.
 */
package vrts.search;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;

public class SearchAction extends AbstractAction
{
	IData object;
	/**
	 * Static, so the first action to fire creates the frame with its own object and later actions
	 * reuse that frame.
	 */
	private static SearchFrame frmSearch;

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (frmSearch ==null) {
			VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();

			frmSearch = new SearchFrame(parent, object);
		}
		frmSearch.setVisible(true);
	}

	/**
	 * Does nothing when no window was ever created.
	 */
	public static void disposeSearchWindow()
	{
		if ( frmSearch != null)
			frmSearch.dispose();
	}

	public SearchAction(IData object, Icon icon)
	{
		super(SearchCommon.resource.getText("SEARCH_REPORT_ID"), icon);

		this.object = object;
	}
}
