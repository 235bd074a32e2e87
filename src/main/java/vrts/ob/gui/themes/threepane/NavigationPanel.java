/*
 * Tab panel for the left-hand navigation pane that, the first time its tab pane m_jtp gains focus,
 * passes focus on to the tree of the current skin's navigational view when that view is an
 * ISISNavigationalView. The listener then removes itself, so later focus changes are left alone.
 */
package vrts.ob.gui.themes.threepane;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.isis.ISISNavigationalView;

public class NavigationPanel extends AdditionalViewPanel
{
	FocusListener m_focusListener = null;
	public NavigationPanel()
	{
		super();
					
		// set the focus listener here
		m_focusListener = new FocusAdapter()
		{
        	private boolean m_firstTime = true;
        	
        	public void focusGained(FocusEvent fe)
            {
            	if (m_firstTime)
            	{
                	INavigationView navigationView = Environment.getCurrentSkinObject().getNavigationalView();
            		if(navigationView instanceof ISISNavigationalView)
            			((ISISNavigationalView)navigationView).getTreeComponent().grabFocus();
            		m_firstTime = false;
            		// clean up
            		m_jtp.removeFocusListener(m_focusListener);
           		}
            }
		};
			m_jtp.addFocusListener(m_focusListener);		
	}
}
