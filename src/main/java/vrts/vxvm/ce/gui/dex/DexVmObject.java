/*
 * Gives the dex view's volume-manager shapes a shared rectangular body on top of the Jazz ZShape:
 * the geometry is a Rectangle2D.Double that setRect either changes in place or replaces, and each
 * setRect calls reshape() so the ZShape refreshes its bounds. It also keeps the object's IData,
 * its visual group and a selected flag that select and unselect flip before repainting. getHandles
 * returns eight drag handles whose callbacks all resize the rectangle through the four-argument
 * setRect, so every resize passes through its negative-size clamp. change and diff are empty
 * defaults that a subclass such as DexVolume overrides.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZBoundsLocator;
import edu.umd.cs.jazz.ZHandle;
import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.component.ZShape;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;

public class DexVmObject extends ZShape
{
    public static final Stroke  DEFAULT_RECT_STROKE =
	    new BasicStroke( 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER );


    /**
     * Transient, so it is not serialized with the node; the no-arg constructor leaves it null, so
     * setRect(Rectangle2D.Double) must run before the four-argument setRect or any handle drag,
     * which dereference it.
     */
    protected transient Rectangle2D.Double rectangle;
    /**
     * Height of the strip at the top of a node; DexVolume adds it to the text height and fills it
     * when rendering.
     */
    protected double header_height = 6;
    protected VxObjID vxobjid;
    protected IData idata;
    protected boolean selected = false;
    protected ZVisualGroup visualGroup;
    /**
     * Object-kind codes held per instance; objectType starts at 0, which matches none of them.
     */
    protected int VOLUME = 1, 
		  PLEX = 2, LSUBDISK = 3, LVOL = 4, LPLEX = 5;

    protected int SUBDISK = 6, objectType = 0;



    public DexVmObject() {
    }


    /**
     * Does nothing here; a subclass rebuilds its data and text from the new properties.
     */
    public void change(DBNode props) {
    }

    /**
     * Reports no difference by default; a subclass compares its stored data against the new IData.
     */
    public boolean diff(IData data){
	return false;
    }


    public void setIData(IData idata)
    {
	this.idata = idata;
    }



    public IData getIData()
    {
	return idata;
    }


    public ZVisualGroup getVisualGroup()
    {
	return visualGroup;
    }



    public void setVisualGroup(ZVisualGroup vg)
    {
	visualGroup = vg;
    }



    /**
     * Returns the Rectangle2D.Double representation of this DexVmObject.
     *
     * @return the Rectangle2D.Double representation of this DexVmObject
     * @see #setRect
     */
    public Rectangle2D.Double getRect() {
	return rectangle;
    }


    public Shape getShape() {
	return getRect();
    }



    /**
     * Sets the rectangle for this shape to be the rectangle represented 
     * by the specified coordinates.
     *
     * @param   x     the x coordinate of this <code>DexVmObject</code>.
     * @param   y     the y coordinate of this <code>DexVmObject</code>.
     * @param   w     the width of this <code>DexVmObject</code>. 
     * @param   h     the height of this <code>DexVmObject</code>.
     * @see #getRect
     */
    public void setRect(double x, double y, double w, double h)
    {
	// Negative sizes become zero, so a handle dragged past the opposite edge leaves an empty
	// rectangle rather than a flipped one.
	if ( w < 0 ) {
	    w = 0;
	}

	if ( h < 0 ) {
	    h = 0;
	}

	// Changes the existing rectangle in place, so a reference taken from getRect sees the new
	// geometry.
	getRect().setRect(x, y, w, h);
	reshape();
    }



    /**
     * Sets this <code>DexVmObject</code> to have the same location and size as the
     * specified <code>rectangle</code>.
     * 
     * @param r the specified <code>rectangle</code>.
     * @see #getRect
     */
    public void setRect(Rectangle2D.Double r) {
	// Keeps the given object itself, so later changes the caller makes to r also move or resize
	// this shape.
	rectangle = r;
	reshape();
    }



    public void setPenWidth(double penWidth) {
	this.penWidth = penWidth;
	// Marks the width as not absolute and the bounds as non-volatile, then builds a butt-cap,
	// miter-join stroke of the new width; reshape refreshes the bounds for the changed outline.
	this.absPenWidth = false;
	setVolatileBounds(false);
	stroke = new BasicStroke((float) this.penWidth, 
		BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	reshape();
    }



    protected Object duplicateObject() {
	DexVmObject r = (DexVmObject) super.duplicateObject();
	// Gives the copy its own rectangle so resizing one shape does not resize the other.
	r.rectangle = (Rectangle2D.Double) getRect().clone();
	return r;
    }



    public Collection getHandles() {
	// Eight handles are added; 4 is only the list's starting capacity.
	Collection result = new ArrayList(4);
	result.add(new ZHandle(ZBoundsLocator.createNorthLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		// If dy would make the height negative it is cut to exactly the current height: height 10
		// and dy 15 give -5, so dy becomes 10, the top moves down 10, the height becomes 0 and the
		// bottom edge stays put.
		if ((rectangle.getHeight() - dy) < 0) {
		    dy -= Math.abs(rectangle.getHeight() - dy);
		}

		setRect(rectangle.getX(), rectangle.getY() + dy, 
			rectangle.getWidth(), rectangle.getHeight() - dy);
		// The base handle gets the adjusted deltas, not the raw ones.
		super.handleDragged(dx, dy);
	    }
	});

	result.add(new ZHandle(ZBoundsLocator.createEastLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		// No clamp is needed here: a width pulled below zero is set to 0 by setRect and x does not
		// move.
		setRect(rectangle.getX(), rectangle.getY(),
			rectangle.getWidth() + dx, rectangle.getHeight());
		super.handleDragged(dx, dy);
	    }
	});

	result.add(new ZHandle(ZBoundsLocator.createWestLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		if ((rectangle.getWidth() - dx) < 0) {
		    dx -= Math.abs(rectangle.getWidth() - dx);
		}

		setRect(rectangle.getX() + dx, rectangle.getY(), 
			rectangle.getWidth() - dx, rectangle.getHeight());
		super.handleDragged(dx, dy);
	    }
	});

	result.add(new ZHandle(ZBoundsLocator.createSouthLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		setRect(rectangle.getX(), rectangle.getY(),
			rectangle.getWidth(), rectangle.getHeight() + dy);
		super.handleDragged(dx, dy);
	    }
	});

	result.add(new ZHandle(ZBoundsLocator.createNorthWestLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		// Clamps each axis on its own, as the west and north handles do, so the top-left corner
		// stops at the bottom-right corner.
		if ((rectangle.getWidth() - dx) < 0) {
		    dx -= Math.abs(rectangle.getWidth() - dx);
		}

		if ((rectangle.getHeight() - dy) < 0) {
		    dy -= Math.abs(rectangle.getHeight() - dy);
		}

		setRect(rectangle.getX() + dx, rectangle.getY() + dy, 
			rectangle.getWidth() - dx, rectangle.getHeight() - dy);
		super.handleDragged(dx, dy);
	    }
	});

	result.add(new ZHandle(ZBoundsLocator.createSouthWestLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		if ((rectangle.getWidth() - dx) < 0) {
		    dx -= Math.abs(rectangle.getWidth() - dx);
		}

		setRect(rectangle.getX() + dx, rectangle.getY(),
			rectangle.getWidth() - dx, rectangle.getHeight() + dy);
		super.handleDragged(dx, dy);
	    }
	});

	result.add(new ZHandle(ZBoundsLocator.createNorthEastLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		if ((rectangle.getHeight() - dy) < 0) {
		    dy -= Math.abs(rectangle.getHeight() - dy);
		}

		setRect(rectangle.getX(), rectangle.getY() + dy,
			rectangle.getWidth() + dx, rectangle.getHeight() - dy);
		super.handleDragged(dx, dy);
	    }
	});

	result.add(new ZHandle(ZBoundsLocator.createSouthEastLocator(this)) {
	    public void handleDragged(double dx, double dy) {
		setRect(rectangle.getX(), rectangle.getY(), 
			rectangle.getWidth() + dx, rectangle.getHeight() + dy);
		super.handleDragged(dx, dy);
	    }
	});

	return result;
    }



    public void select()
    {
	selected = true;
	// Repaints so the selection outline drawn in render appears or disappears.
	repaint();
    }



    public void unselect()
    {
	selected = false;
	repaint();
    }



    public boolean isSelected()
    {
	return selected;
    }
}
