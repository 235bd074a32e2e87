package vrts.search;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IIcon;

/**
 * Icons of the search objects: the queries folder, a saved query and an
 * active query. SearchCommon sets the object before each getIcon.
 */
public class SearchIcon implements IIcon
{
	private IData currentObject;

	public void setCurrentObject(IData object)
	{
		currentObject = object;
	}

	public ImageIcon getIcon()
	{
		if (currentObject == null)
			return null;
		if (currentObject.isA("VRTS_Query"))
		{
			if (new SearchQuery(currentObject).getActive())
				return SearchCommon.images.ACTIVE_QUERY;
			return SearchCommon.images.QUERY;
		}
		if (SearchCommon.isQueriesGroup(currentObject))
			return SearchCommon.images.QUERY_FOLDER;
		return null;
	}

	public int getOverlay()
	{
		return 0;
	}

	public boolean isOverrideable()
	{
		return false;
	}
}
