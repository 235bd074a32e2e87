/*
 * Provides a details tab that lists the children of a query object. The constructor fixes the
 * object the view shows, fillData builds rows from it through makeRowVector, and
 * applyClientExtensionCustomization styles the table after the query's first child.
 */
package vrts.search;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;

public class SearchDetailsView extends ISISTableView
{
    public SearchDetailsView(IData object)
    {
        super();
        // Sets the inherited current object directly, and the view keeps it for its lifetime.
        m_currentSelectedObject = object;
    }

    public String getTitle()
    {
        return SearchCommon.resource.getText("Tab_DETAILS");
    }

    public String getID()
    {
        return "SearchDetailsView";
    }

    public Image getIcon()
    {
        return SearchCommon.images.QUERY.getImage();

    }

    public void fillData()
    {
        makeRowVector(m_currentSelectedObject);
    }

    /**
     * Returns null when the object is not a VRTS_Query, has no child list, or the container lookup
     * throws XError. Otherwise it returns the child objects resolved through the parent container.
     */
    protected Vector makeRowVector(IData object)
    {
        Vector members = null;
        /*
        * Only a VRTS_Query has rows: its child objects.
        */
        if ( object.isA("VRTS_Query") )
        {
            // Every VRTS_Query is taken to be a DBNode, and the cast throws for any other class.
            DBNode node = (DBNode)object;
            Vector childrenOIDS = node.getChildren();
            if ( childrenOIDS != null)
            {
                try
                {
                    members = object.getParentContainer().getObjects(childrenOIDS);
                }
                catch (XError e)
                {
                }
            }
        }
        return members;
    }

    /**
     * Non-query objects get no customization here. A query whose child list is empty, or whose
     * lookup throws, also gets none.
     */
    protected void applyClientExtensionCustomization(IData object)
    {
        Vector members = null;
        /*
         * A VRTS_Query is customized like its first child object,
         * or like itself when it has no children.
         */
        if ( object.isA("VRTS_Query") )
        {
            DBNode node = (DBNode)object;
            Vector childrenOIDS = node.getChildren();
            if ( childrenOIDS != null)
            {
                try
                {
                    members = object.getParentContainer().getObjects(childrenOIDS);
                    if ( members.size() > 0)
                        super.applyClientExtensionCustomization((IData) members.elementAt(0));
                }
                catch (XError e)
                {
                }
            }
            else
                super.applyClientExtensionCustomization(object);
        }
    }

}
