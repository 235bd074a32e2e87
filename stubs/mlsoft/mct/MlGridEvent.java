package mlsoft.mct;

import java.awt.AWTEvent;

/**
 * Stands in for the event class of an AWT grid library (not in the tree, served by no
 * registry): the cell a mouse event happened in, and that mouse event.
 */
public class MlGridEvent {

	public int row;
	public int column;
	public AWTEvent originalEvent;

	public MlGridEvent(int row, int column, AWTEvent originalEvent)
	{
		this.row = row;
		this.column = column;
		this.originalEvent = originalEvent;
	}

	public AWTEvent getOriginalEvent() { return originalEvent; }
}
