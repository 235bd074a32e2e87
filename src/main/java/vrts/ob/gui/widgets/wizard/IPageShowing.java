package vrts.ob.gui.widgets.wizard;

/**
 * A Wizard that implements this is told each time it shows a page.
 */
public interface IPageShowing {

	public void showingPage(String pageID);
}
