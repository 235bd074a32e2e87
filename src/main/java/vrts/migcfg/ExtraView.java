/*
 * Supplies a view whose ID and title come from localized strings, with no component, icon or
 * clone. It reports itself persistent, with location preference 1.
 */
package vrts.migcfg;

import vrts.ob.gui.core.IView;

// View for an extra pane; it provides a title but no component.

class ExtraView implements IView {

    /**
     * The ID comes from a localized resource, so it can differ between locales.
     */
    public java.lang.String getID()
    {
	return MigCfgUtility.getLocalString("MIGCFG.EXTRAVIEW.TEST");
    }

    public java.lang.String getTitle()
    {
	return MigCfgUtility.getLocalString("MIGCFG.EXTRAVIEW.TITLE");
    }

    public javax.swing.JComponent getViewComponent()
    {
 	return null;
    }


    public java.lang.Object clone()
	throws CloneNotSupportedException
    {
	return null;
    }
    
    public boolean isPersistent()
    {
 	return true;
    }
    
    public java.awt.Image getIcon()
    {
	return null;
    }

    public int getLocationPreference()
    {
 	return 1;
    }


}
