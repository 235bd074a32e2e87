/*
 * A JMenu whose popup is tagged with a client property and shares one static listener that
 * requests focus for the popup as it opens. Items added from an Action are marked with a client
 * property. Every removal path, whether by component, by index, by item or all at once, clears the
 * Action of marked items before removing them, so those items stop tracking the Action. The popup
 * delay is fixed.
 */
package vrts.common.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 *VMenu is derived from JMenu.  This class will behave like JMenu
 */
public class VMenu extends JMenu
{
    /**
     * One listener instance is shared by all VMenu popups; it keeps no state, so a single instance
     * serves them all.
     */
    private static VMenuActivationListener activationListener = new VMenuActivationListener();

    /**
     * Its presence on an item marks it as made by add(Action); the value is empty and is only
     * checked against null.
     */
    private static final String ADDED_USING_ACTION = "AddedUsingAction";
    /**
     * Put on the popup as Boolean true; VPopupMenu.init looks up a key with the same name in its
     * own client properties.
     */
    private static final String ADDED_USING_VMENU = "AddedUsingVMenu";

    public VMenu()
    {
        super();
        // Tag the popup and attach the focus listener; each constructor repeats these two steps
        // after the JMenu constructor.
        getPopupMenu().putClientProperty( ADDED_USING_VMENU, new Boolean( true ) );
        getPopupMenu().addPopupMenuListener( activationListener );
    }

    public VMenu( Action action )
    {
        super( action );
        getPopupMenu().putClientProperty( ADDED_USING_VMENU, new Boolean( true ) );
        getPopupMenu().addPopupMenuListener( activationListener );
    }

    public VMenu( String text )
    {
        super( text );
        getPopupMenu().putClientProperty( ADDED_USING_VMENU, new Boolean( true ) );
        getPopupMenu().addPopupMenuListener( activationListener );
    }

    public VMenu( String text, boolean tearOff )
    {
        super( text, tearOff);
        getPopupMenu().putClientProperty( ADDED_USING_VMENU, new Boolean( true ) );
        getPopupMenu().addPopupMenuListener( activationListener );
    }

    /**
     * Wraps the action in a plain JMenuItem and marks it, so later removal knows to clear its
     * Action.
     */
    public JMenuItem add( Action action )
    {
        JMenuItem menuItem = new JMenuItem( action );
        menuItem.putClientProperty( ADDED_USING_ACTION, "" );
        super.add( menuItem );
        return menuItem;
    }

    public void remove( Component component)
    {
        if ( component instanceof JMenuItem ) {
            // Menu items go through remove(JMenuItem) so marked ones are detached from their
            // Action first.
            remove( (JMenuItem)component );
        }
        else {
            super.remove( component );
        }
    }

    public void remove( int i )
    {
        // The index is resolved to its component first, so menu items can be routed through
        // remove(JMenuItem).
        Component component = getMenuComponent( i );
        if ( component instanceof JMenuItem ) {
            remove( (JMenuItem)component );
        }
        else {
            super.remove( i );
        }
    }

    public void remove( JMenuItem menuItem )
    {
        // Every JMenuItem is an AbstractButton, so this test is false only for null.
        if ( menuItem instanceof AbstractButton ) {
            AbstractButton button = (AbstractButton)menuItem;
            if ( button.getClientProperty( ADDED_USING_ACTION ) != null ) {
                // Clearing the Action removes the item's link to it, so later Action changes no
                // longer update this item.
                button.setAction( null );
            }
        }
        super.remove( menuItem );
    }

    public void removeAll()
    {
        // Marked items are detached first, then all components are removed in one call.
        Component[] components = getMenuComponents();
        for ( int index = 0; index < components.length; index++ ) {
            if ( components[ index ] instanceof AbstractButton ) {
                AbstractButton button = (AbstractButton)components[ index ];
                if ( button.getClientProperty( ADDED_USING_ACTION ) != null ) {
                    button.setAction( null );
                }
            }
        }
        super.removeAll();
    }

    /**
     * Overrides JMenu's delay, so any value given to setDelay is ignored.
     */
    public int getDelay ( )
    {
        // Short fixed delay before the popup opens.
        return 10;
    }

    private static class VMenuActivationListener implements PopupMenuListener
    {
        public void popupMenuWillBecomeVisible( PopupMenuEvent event )
        { 
            // The popup takes keyboard focus as it opens, so key input goes to it.
            if ( event.getSource() instanceof Component ) {
                ( (Component)event.getSource() ).requestFocus();
            }
        }
        public void popupMenuWillBecomeInvisible( PopupMenuEvent event ) { }
        public void popupMenuCanceled( PopupMenuEvent event ) { }
    }
}
