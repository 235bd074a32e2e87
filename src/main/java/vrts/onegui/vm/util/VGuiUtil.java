package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.rmi.UnmarshalException;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import vrts.common.preferences.VHashMap;
import vrts.common.ui.frame.VBaseFrame;
import vrts.common.util.VException;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VScrollableErrorDialog;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.util.resource.VLocalizedResource;

/**
 * Static helpers for walking the AWT component tree, placing windows and menus, and showing error
 * dialogs.
 */
public final class VGuiUtil {

    //***************************

    /**
     * Search the component hierarchy until we find a VBaseFrame
     * parent of this component.  If we can't find one, create
     * one (if create is true).
     */
    public static VBaseFrame getVFrameParent(Component c, boolean create) {
        // The component itself counts as a match before any parent is tried. A null component
        // throws NullPointerException at the first getParent().
        Component hostMaybe = c;
        if (hostMaybe instanceof VBaseFrame) {
            return (VBaseFrame)hostMaybe;
        }

        // The walk ends only at a match or at the top of the tree, where getParent() returns null.
        // With create set, the fallback is a new VBaseFrame that this method neither shows nor
        // links to c.
        for (;;) {
            hostMaybe = hostMaybe.getParent();
            if (hostMaybe == null) {
                // if we can't find one,
                // create one
                if (create) return new VBaseFrame();
                else return null;
            }
            if (hostMaybe instanceof VBaseFrame) {
                return (VBaseFrame)hostMaybe;
            }                    
        }
    } //end getVFrameParent()
    

    /**
     * Never creates a frame, so the result is null when no VBaseFrame encloses c.
     */
    public static VBaseFrame getVFrameParent(Component c) {
        return getVFrameParent(c, false);
    }


    /**
     * Search the component hierarchy until we find a JFrame
     * parent of this component.  If we can't find one, return
     * one (if create is true).
     */
    public static JFrame getJFrameParent(Component c, boolean create) {
        Component hostMaybe = c;
        if (hostMaybe instanceof JFrame) {
            return (JFrame)hostMaybe;
        }

        for (;;) {
            hostMaybe = hostMaybe.getParent();
            if (hostMaybe == null) {
                // if we can't find one,
                // create one
                if (create) {
                    // A VBaseFrame can be returned here because it is itself a JFrame. It is new
                    // and not attached to c.
                    return new VBaseFrame();
                }
                else return null;
            }
            if (hostMaybe instanceof JFrame) {
                return (JFrame)hostMaybe;
            }                    
        }
    } //end getJFrameParent()

    public static JFrame getJFrameParent(Component c) {
        return getJFrameParent(c, false);
    }

     /**
     * Search the component hierarchy until we find a parent that is
     * a VInfoAreaPopulater.
     */
     public static VInfoAreaPopulater getInfoAreaPopulator(Component c) {
         // Same walk as getVFrameParent but with no fallback: the result is null when no ancestor
         // matches.
         Component hostMaybe = c;
         if (hostMaybe instanceof VInfoAreaPopulater) {
             return (VInfoAreaPopulater) hostMaybe;
         }

         for (;;) {
             hostMaybe = hostMaybe.getParent();
             if (null == hostMaybe) {
                 // we didn't find it.
                 return null;
             }

             if (hostMaybe instanceof VInfoAreaPopulater) {
                 return (VInfoAreaPopulater) hostMaybe;
             }
         }

     } //end getInfoAreaPopulator()


    /**
     * Search the component hierarchy until we find a JRootPane
     * parent of this component.  If we can't find one, return
     * null.
     */
    public static JRootPane getRootPaneParent(Component c) {
        Component hostMaybe = c;
        if (hostMaybe instanceof JRootPane) {
            return (JRootPane)hostMaybe;
        }

        for (;;) {
            hostMaybe = hostMaybe.getParent();
            if (hostMaybe == null) {
                // we didn't find it.
                return null;
            }

            if (hostMaybe instanceof JRootPane) {
                return (JRootPane)hostMaybe;
            }                    
        }
    } //end getRootPaneParent()
    

    /**
     * Get the first parent of this component that is a JTabbedPane.
     */
    public static JTabbedPane getTabbedPaneParent(Component c) {
        Component hostMaybe = c;
        if (hostMaybe instanceof JTabbedPane) {
            return (JTabbedPane)hostMaybe;
        }

        for (;;) {
            hostMaybe = hostMaybe.getParent();
            if (hostMaybe == null) {
                // we didn't find it.
                return null;
            }

            if (hostMaybe instanceof JTabbedPane) {
                return (JTabbedPane)hostMaybe;
            }
        }
    } //end getTabbedPaneParent()


    /**
     * Find the top level component of the tree at the location of the point.
     * If no components are found, return the root container.
     */
    public static Component findTopComponentAt(
        Container    rootContainer,
        int          x,
        int          y
    ) {
        // x and y are in rootContainer's coordinate space.
        Container handle = rootContainer;

        //pre-empt in case there are no components
        if (handle.getComponentCount() == 0) {
            return handle;
        }

        //otherwise iterate down to the lowest leaf
        Component curComp =  null;
        int curX = x;
        int curY = y;

        for (;;) {
            if (0 >= handle.getComponentCount()) {
                //if there are no components,
                //it must be the container from now on
                curComp = handle;
                break;
            }
    
            //get the component at the point
            curComp = handle.getComponentAt(curX, curY);
    
            // getComponentAt returns null when the point lies outside the container. It returns
            // the container itself when no child covers the point. Either way the search stops at
            // this level.
            if ((null == curComp)
                || (handle == curComp)
            ) {
                //then the current container is the leaf node
                return handle;
            }
    
            if (!(curComp instanceof Container)) {
                //we're at a leaf node
                break;
            } else {
                //recalculate x and y
                handle = (Container)curComp;
                // Child locations are relative to their parent, so the point is shifted into the
                // child's space. Example: (100, 50) over a child at (30, 20) becomes (70, 30).
                Point loc = handle.getLocation();
                curX = curX - loc.x;
                curY = curY - loc.y;
            }
        } //end for

        //return it
        return curComp;
    } //end findTopComponentAt()


    /**
     * Hide and dispose of all frames related to the supplied frame.
     */
    public static void disposeAllFrames(
        VBaseFrame frame
    ) {
        // Each element must be a VBaseFrame, or the cast throws ClassCastException. Every frame is
        // hidden before it is disposed.
        Vector frames = frame.getRelatedFrames();
        for (int ix = 0, max = frames.size(); ix < max; ix++) {
            VBaseFrame curFrame = (VBaseFrame)frames.elementAt(ix);
            curFrame.setVisible(false);
            curFrame.dispose();
        }
    } //end disposeAllFrames()

    //***************************
 
    //offsets applied when placing a new window relative to its parent
    private static int verticalIncrement = 25;
    /**
     * moveLocation applies these offsets again, so a default placement receives verticalIncrement
     * twice.
     */
    private static int horizontalIncrement = 20;
    
   /**
    * Calculate the location for a dialog to be launched from the given
    * window.
    */
    public static final Point getDialogLocation(
        VBaseFrame parent,
        VDialog childDialog,
        Point preferredLocation
    ) {
        // check the incoming parameters.
        if ((parent == null)
            || (childDialog == null)
        ) {
            // Missing arguments yield the screen origin rather than an exception.
            return new Point(0, 0);
        }

        // if the parent frame isn't showing, then the newly created
        // dialog can be at the front.
        if (!parent.isShowing()) {
            // getLocationOnScreen() throws IllegalComponentStateException for a component that is
            // not showing, so the origin is used instead.
            return new Point(0, 0);
        }

        // get the location of the host frame
        // if the incoming preferredLocation is null use that of the host frame.
        Point parentLocation = parent.getLocationOnScreen();

        Point dialogLocation = preferredLocation;

        // Without a preferred point the dialog starts one verticalIncrement below the parent, and
        // moveLocation adds another. Example: with the default increments, a parent at (100, 100)
        // gives (120, 150).
        if (null == preferredLocation) {
            dialogLocation = parentLocation;
            dialogLocation.y += verticalIncrement;
        }

        // A non-null preferredLocation is modified in place by moveLocation and returned, so the
        // caller's Point changes.
        return moveLocation(parent, childDialog.getBounds(), dialogLocation);
    }


    /**
     * Get the recommended position for a popup menu opened at the position
     * of originEvent.
     */
    public static Point getDesiredPopupMenuLocation(
        MouseEvent      originEvent,
        VoPopupMenu     menuToPopup
    ) {
        return getDesiredAnyMenuLocation(originEvent, menuToPopup);
    } //end getDesiredPopupMenuLocation()

    /**
     * Get the recommended position for a menu opened at the position
     * of originEvent.
     */
    public static Point getDesiredMenuLocation(
        MouseEvent      originEvent,
        VoMenu          menuToPopup
    ) {
        return getDesiredAnyMenuLocation(originEvent, menuToPopup);
    } //end getDesiredMenuLocation()


    /**
     * Get the recommended position for a menu opened at the position
     * of originEvent, adjusted so that the menu stays on the screen.
     */
    private static Point getDesiredAnyMenuLocation(
        MouseEvent      originEvent,
        Component          menuToPopup           
    ) {
        // Copied so the adjustments below leave the event's own point unchanged.
        Point preferredLocation = new Point(originEvent.getPoint());

        // The event source must be a Component inside a JFrame. Otherwise topFrame is null, and
        // the walk below runs past the root and throws NullPointerException.
        Component parent = (Component)originEvent.getSource();
        JFrame topFrame = VGuiUtil.getJFrameParent(parent);
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        Dimension screenSize = toolkit.getScreenSize();

        // Adjust the preferred position to account for the sub-panes through
        // which we descend to get to the popup menu.
        // Since getLocation() is relative to the immediate parent, we
        // need to add up the locations of the parents one at a time.
        Point parentsParentsLocation = new Point();
        parentsParentsLocation.x = 0;
        parentsParentsLocation.y = 0;
        while (parent != topFrame) {
            Point curParentsLocation = parent.getLocation();
            parentsParentsLocation.x += curParentsLocation.x;
            parentsParentsLocation.y += curParentsLocation.y;
            parent = parent.getParent();
        }

        Point topFrameLocation = topFrame.getLocation();
        Dimension popupSize = menuToPopup.getPreferredSize();

        // Adjust the y (vertical) coordinate if the menu would run
        // past the bottom of the screen.
        if (topFrameLocation.y + popupSize.height + parentsParentsLocation.y >
            screenSize.height) {

            // The new y is the event's y moved up by the amount by which the menu would overrun
            // the bottom edge, and the event's own y is not part of the test. Example: screen
            // height 768, frame at y 500, menu 200 high and offset 100 give 800 > 768, so y
            // decreases by 32.
            preferredLocation.y -=
                -(screenSize.height 
                - (topFrameLocation.y + popupSize.height 
                    + parentsParentsLocation.y));
        }

        // Adjust the x (horizontal) coordinate if the menu would run
        // past the right edge of the screen.
        if (topFrameLocation.x + popupSize.width + parentsParentsLocation.x >
            screenSize.width) {

            // Same computation as for y, using x against the screen width.
            preferredLocation.x -=
                -(screenSize.width
                - (topFrameLocation.x + popupSize.width 
                    + parentsParentsLocation.x));
        }
        
        // return the new preferredLocation.
        return preferredLocation;
    } //end getDesiredAnyMenuLocation()


   /**
    * Calculate the location for a Frame to be launched from another
    * window.
    */
    public static final Point getFrameLocation(
        VBaseFrame parent,
        VBaseFrame childFrame,
        Point preferredLocation
    ) {

        // get the location of the host frame

        // if the incoming preferredLocation is null, get it from the host frame.

        Point framePos = parent.getLocationOnScreen();

        Point framePosAux = preferredLocation;

        // As in getDialogLocation, the default point gets verticalIncrement here and again in
        // moveLocation. A non-null preferredLocation is mutated.
        if (null == preferredLocation) {
            framePosAux = framePos;
            framePosAux.y += verticalIncrement;
        }

        // return the new preferredLocation.
         return moveLocation(parent, childFrame.getBounds(), framePosAux);
    }

    /**
     * Shifts framePosAux in place by (horizontalIncrement, verticalIncrement) and returns the same
     * Point. Each axis is reset to 0 on its own when the window would extend past the default
     * screen; only framePos width and height are used. Example: on a 1024-wide screen, x 900 + 20
     * with width 300 exceeds 1024, so x becomes 0.
     */
    private static Point moveLocation(
        VBaseFrame parent, 
        Rectangle framePos,
        Point framePosAux
     ) {
        Toolkit toolkit = parent.getToolkit();
        Dimension screenSize = toolkit.getScreenSize();

        // move the framePosAux
        framePosAux.x += horizontalIncrement;
        framePosAux.y += verticalIncrement;

        if (framePosAux.x + framePos.width > screenSize.width) {
            framePosAux.x = 0;
        }

        if (framePosAux.y + framePos.height > screenSize.height) {
            framePosAux.y = 0;
        }

        return framePosAux;
    } //end moveLocation()


    
    /**
     * Search the component hierarchy until we find a VDialog
     * parent of this component.  If we can't find one, return
     * null.
     */
    public static VDialog getVDialogParent(Component c) {
        Component hostMaybe = c;
        if (hostMaybe instanceof VDialog) {
            return (VDialog)hostMaybe;
        }

        for (;;) {
            hostMaybe = hostMaybe.getParent();
            if (hostMaybe == null) {
                // we didn't find it.
                return null;
            }
            if (hostMaybe instanceof VDialog) {
                return (VDialog)hostMaybe;
            }                    
        }
    } //end getVDialogParent()


     /**
      * Find the VDialog that is either this component itself or the
      * nearest parent of it.  Returns null if there is none.
      */
    public static Component getDefaultButtonParent(Component componentAt) {
        // Same walk as getVDialogParent, typed as Component.
        Component hostMaybe = componentAt;
        if (hostMaybe instanceof VDialog) {
            return (VDialog)hostMaybe;
        }

        for (;;) {
            hostMaybe = hostMaybe.getParent();
            if (hostMaybe == null) {
                // we didn't find it.
                return null;
            }
            if (hostMaybe instanceof VDialog) {
                return hostMaybe;
            }
        }
    } //end getDefaultButtonParent()


     /**
      * Find the nearest parent of this component that is either a
      * VDialog or a VBaseFrame.
      */
    public static Component getCursorParent(Component componentAt) {
        // Unlike the other walks, the component itself is never matched; only its ancestors are
        // examined.
        Component hostMaybe = componentAt;

        for (;;) {
            hostMaybe = hostMaybe.getParent();
            if (hostMaybe == null) {
                // we didn't find it.
                return null;
            }

            if ( (hostMaybe instanceof VDialog)
                 || (hostMaybe instanceof VBaseFrame)
            ) {
                return hostMaybe;
            }
        }
    } //end getCursorParent()


     /**
      * Returns null when no JScrollPane encloses c; casting null is allowed.
      */
     public static JScrollPane getScrollPaneParent(Component c) {
         Component hostMaybe = c;
         if (hostMaybe instanceof JScrollPane) {
             return (JScrollPane) hostMaybe;
         }

         for (;;) {
             hostMaybe = hostMaybe.getParent();
             if (hostMaybe == null) {
                 // we didn't find one.
                 return (JScrollPane) hostMaybe;
             }

             if (hostMaybe instanceof JScrollPane) {
                 return (JScrollPane) hostMaybe;
             }
         }
     } //end getScrollPaneParent()


     /**
      * Returns null when no JSplitPane encloses c.
      */
     public static JSplitPane getSplitPaneParent(Component c) {
         Component hostMaybe = c;
         if (hostMaybe instanceof JSplitPane) {
             return (JSplitPane) hostMaybe;
         }

         for (;;) {
             hostMaybe = hostMaybe.getParent();
             if (hostMaybe == null) {
                 // we didn't find one.
                 return (JSplitPane) hostMaybe;
             }

             if (hostMaybe instanceof JSplitPane) {
                 return (JSplitPane) hostMaybe;
             }
         }
     } //end getSplitPaneParent()


    /**
     * Recursively walk the component tree and return a list of all of
     * the descendants of this node.  Each component is listed after its
     * own descendants.
     */
    public static Vector getComponentList(Container parent) {
        // Post-order result: each child's descendants come before the child, and children keep
        // container order. parent itself is not included.
        int nChildren = parent.getComponentCount();

        Vector retVal = new Vector();

        for (int ix = 0; ix < nChildren; ix++) {
            Component curComponent = parent.getComponent(ix);
            if (   (curComponent instanceof Container)
                   && (    !(curComponent instanceof JDialog) 
                            || !(curComponent instanceof JFrame)
                   )
            ) {
                Vector tmpVec = getComponentList((Container)curComponent);
                int nComponents = tmpVec.size();
                for (int jx = 0; jx < nComponents; jx++) {
                    retVal.addElement(tmpVec.elementAt(jx));
                }
            }

            retVal.addElement(curComponent);
            
        }

        return retVal;
    } //end getComponentList()

    /**
     * Decide if we are tabbing
     * to this component or not.  The component must be one of the three 
     * supported tabbable types that is not already in the Vector.
     */
    private static void addTabbedComponent(Vector v, Component c) {
        // instanceof also admits subclasses, such as JPasswordField as a JTextField. contains()
        // makes each add a linear scan.
        if (   
               (    (c instanceof JButton) 
                    || (c instanceof JTextField) 
                    || (c instanceof JCheckBox) 
               ) 
               && !v.contains(c)
        ) {
            v.addElement(c);
        }    
    } //end addTabbedComponent()


    /**
     * Get the list of all tabbed components.
     * This routine applies the addTabbedComponent business above
     */
    public static Vector getTabbedComponentList(
        Container parent
    ) {
        // Same traversal and order as getComponentList, keeping only components that
        // addTabbedComponent accepts. A component met twice appears once.
        int nChildren = parent.getComponentCount();
        parent.getComponents();
        Vector retVal = new Vector();

        for (int ix = 0; ix < nChildren; ix++) {
            Component curComponent = parent.getComponent(ix);
            if (
                (curComponent instanceof Container)
                    && (
                            !(curComponent instanceof JDialog) 
                            || !(curComponent instanceof JFrame)
                    )
            ) {
                Vector tmpVec = getTabbedComponentList((Container)curComponent);
                int nComponents = tmpVec.size();
                for (int jx = 0; jx < nComponents; jx++) {
                    Component curTabbed = (Component) tmpVec.elementAt(jx);
                    addTabbedComponent(retVal, curTabbed);
                }
            }

            addTabbedComponent(retVal, curComponent);
        }

        return retVal;

    } //end getTabbedComponentList()

    //********************************************************
    //  Utility for display arbitrary dialogs
    //********************************************************
    public static void displayException(
            Component             uiInitiator,
            String                title,
            MissingResourceException e,
            String                missingKey
    ) {
        StringBuffer msgBuff = new StringBuffer();
        msgBuff.append("Missing Resource: ");
        msgBuff.append(missingKey);
        msgBuff.append("\n");
        msgBuff.append(VoBug.getStackTrace(e));
        msgBuff.append("\n");
    
        // create is true, so the dialog always has a VBaseFrame owner even when uiInitiator has no
        // frame ancestor.
        VBaseFrame host = getVFrameParent(uiInitiator, true);
        VScrollableErrorDialog errDlg = 
            new VScrollableErrorDialog(host, title, msgBuff.toString(),
                        false);
        errDlg.setVisible(true);
    } //end displayException();


    /**
     * Show an error dialog describing the given exception, using the
     * supplied resource for the message texts.
     */
    public static void displayException(
            Component             uiInitiator,
            VLocalizedResource    resource,
            String                title,
            Exception             e
    ) {

    // Same owner rule. VException is tested first, then UnmarshalException, and anything else is
    // shown as an unexpected error with its stack trace.
    VBaseFrame host = getVFrameParent(uiInitiator, true);
        VScrollableErrorDialog errDlg = null;
        if (e instanceof VException) {
            VException ve = (VException) e;

            String resId = ve.getMessage(resource);

            String errStr = null;
            // A VException with no message for this resource falls back to the UNDEFINED_PROBLEM
            // text.
            if (resId == null) {
                 errStr = resource.getText("UNDEFINED_PROBLEM");
            } else {
                 errStr = resId;
            }
        
            errDlg = new VScrollableErrorDialog(host, title, errStr, false);
            errDlg.setVisible(true);
        } else if (e instanceof UnmarshalException) {
            StringBuffer msgBuff = new StringBuffer();
            msgBuff.append(resource.getText("UNMARSHALL_EXCEPTION"));

            msgBuff.append(VoBug.getStackTrace(e));
            msgBuff.append("\n");
            errDlg = new VScrollableErrorDialog(host, 
                                      title, 
                                      msgBuff.toString(),
                        false);
            errDlg.setVisible(true);
        } else {
            StringBuffer unexpBuf = new StringBuffer();

            unexpBuf.append(resource.getText("UNEXPECTED_ERROR"));
            unexpBuf.append("\n");
            unexpBuf.append(VoBug.getStackTrace(e));
            unexpBuf.append("\n");
            
            errDlg = new VScrollableErrorDialog(host, 
                                      title, 
                                      unexpBuf.toString(),
                        false);
            errDlg.setVisible(true);
        }
    } //end displayException()


    /**
     * Clear all of the fields in this GridBagConstraints
     * object to the defaults
     *<PRE>
     *<br>grids      gridx               = -1       gridy = -1
     *<br>           gridheight          = 1        gridwidth = 1
     *<br>weight     weightx             = 0.0      weighty = 0.0
     *<br>placement  anchor              = CENTER   fill = NONE
     *<br>spacing    insets              = empty    ipadx = ipady = 0
     *</PRE>
     */
    public static void clearGridBagConstraints(GridBagConstraints subject) {
        subject.gridx = GridBagConstraints.RELATIVE;
        subject.gridy = GridBagConstraints.RELATIVE;

        subject.gridheight = 1;
        subject.gridwidth = 1;

        subject.weightx = 0.0D;
        subject.weighty = 0.0D;

        subject.anchor = GridBagConstraints.CENTER;
        subject.fill = GridBagConstraints.NONE;

        // The shared VGuiGlobals.emptyInsets object is assigned, not a copy. Changing
        // subject.insets fields afterwards changes every holder of that object.
        subject.insets = VGuiGlobals.emptyInsets;
        subject.ipadx = 0;
        subject.ipady = 0;
    } //end clearGridBagConstraints()
    
    /**
     * Clone the supplied incoming GridBagConstraints and return a newly
     * allocated instance.  The insets object is shared with the original.
     */
    public static GridBagConstraints cloneGridBagConstraints(
        GridBagConstraints  orig
    ) {
        GridBagConstraints retVal   = new GridBagConstraints();
        return  copyGridBagConstraints(orig, retVal);
    } //end cloneGridBagConstraints()

    /**
     * Copy the fields of the incoming GridBagConstraints into the
     * supplied copy and return it.  The insets object is shared.
     */
    public static GridBagConstraints copyGridBagConstraints(
        GridBagConstraints  orig,
        GridBagConstraints  copy
    ) {
        // copy is overwritten field by field and returned as the same object. A null copy throws
        // NullPointerException.
        GridBagConstraints retVal = copy;
        retVal.gridx = orig.gridx;
        retVal.gridy = orig.gridy;

        retVal.gridheight = orig.gridheight;
        retVal.gridwidth = orig.gridwidth;

        retVal.weightx = orig.weightx;
        retVal.weighty = orig.weighty;

        retVal.anchor = orig.anchor;
        retVal.fill = orig.fill;

        retVal.insets = orig.insets;
        retVal.ipadx = orig.ipadx;
        retVal.ipady = orig.ipady;

        return retVal;
    } //end copyGridBagConstraints()


     /**
      * -1 means not yet computed; getToolkitType caches its result here.
      */
     static int _toolkitType = -1; // unknown

     /**
      * Determine the type of toolkit we're running on:
      * 0 for Windows, 1 for Motif, 2 for anything else.
      */
     public static int getToolkitType() {
         // Computed once and then cached. Two threads may both compute it, which yields the same
         // value.
         if (_toolkitType == -1) {
             Toolkit tk = Toolkit.getDefaultToolkit();
             String tkName = tk.getClass().toString();
             // Matching is case-sensitive on the toolkit class name, and "otif" covers both
             // "Motif" and "motif". "win" is tested first, so a name containing both counts as
             // Windows.
             if (-1 != tkName.indexOf("win")) {
                 _toolkitType = 0;
             } else if (-1 != tkName.indexOf("otif")) {
                 _toolkitType = 1;
             } else {
                 _toolkitType = 2;
             }
         }

         return _toolkitType;
     } //end getToolkitType()

     public static void dumpPreferenceKeys(VHashMap map) {
         Enumeration eN = map.keys();

         System.out.println("Keys::");
         while (eN.hasMoreElements()) {
             // Every key must be a String, or the cast throws ClassCastException. Output goes to
             // standard output.
             String key = (String)eN.nextElement();
            System.out.println("\n\t" + key);
         }
         System.out.println("\n");    

     }


     /**
      * Return a new Dimension which is the maximum of the width and the
      * maximum of the height of the two supplied dimensions.
      */
     public static Dimension getMaximumDimension(
         Dimension dim1,
         Dimension dim2
     ) {
         // Always a new Dimension. Neither argument is changed, and both must be non-null.
         int       setWidth         = (dim1.width > dim2.width) 
                                       ? dim1.width 
                                       : dim2.width;
         int       setHeight        = (dim1.height > dim2.height) 
                                       ? dim1.height 
                                       : dim2.height;
         Dimension retDim           = new Dimension(setWidth, setHeight);

         return retDim;
     } //end getMaximumDimension()


 } //end VGuiUtil
