/*
 * Loads the search extension's icons once, at construction, from an images folder beside this
 * class on the class path. Each image comes in a small and a large variant. SearchCommon keeps one
 * shared instance whose fields other classes read directly.
 */
package vrts.search;

import javax.swing.ImageIcon;

public class SearchImages
{
	public ImageIcon SEARCH;
	public ImageIcon SEARCH_LARGE;
	public ImageIcon QUERY_FOLDER;
	public ImageIcon QUERY_FOLDER_LARGE;
	public ImageIcon QUERY;
	public ImageIcon QUERY_LARGE;
	public ImageIcon ACTIVE_QUERY;
	public ImageIcon ACTIVE_QUERY_LARGE;
	
	private final void initImages()
	{
		// getResource resolves each relative path against this class's package.
		SEARCH = new ImageIcon(getClass().getResource("images/searchIcon_16.gif") );
		SEARCH_LARGE = new ImageIcon(getClass().getResource("images/searchIcon_32.gif") );
		QUERY_FOLDER = new ImageIcon(getClass().getResource("images/querycontainer16.gif") );
		QUERY_FOLDER_LARGE = new ImageIcon(getClass().getResource("images/querycontainer32.gif") );
		QUERY = new ImageIcon(getClass().getResource("images/query16.gif") );
		QUERY_LARGE = new ImageIcon(getClass().getResource("images/query32.gif") );
		ACTIVE_QUERY = new ImageIcon(getClass().getResource("images/activequery16.gif") );
		ACTIVE_QUERY_LARGE = new ImageIcon(getClass().getResource("images/activequery32.gif") );
	}
	
	public SearchImages()
	{
		initImages();
	}
}
