package vrts.salloc.common.ui;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicArrowButton;

import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;

/**
 * A simple widget that has two arrow buttons. With vertical orientation
 * (the default) they point north and south; with horizontal orientation
 * they point east and west.
 *  <p>It provides methods like
 *  <UL>
 *  <LI><code>getIncrementButton, getDecrementButton</code>
 *  for the component builders to use.
 *  </UL>
 */

public class Spinner extends VPanel {

    /**
     * SwingConstants value. VERTICAL (1) is the default. Any value other than VERTICAL or
     * HORIZONTAL creates no buttons, so the getters then return null.
     */
    private int orientation;

    private BasicArrowButton incrementButton;

    private BasicArrowButton decrementButton;

    public Spinner() {
	orientation = 1;
	createComponents();
    }

    public Spinner(int orientation) {
	this.orientation = orientation;
	createComponents();
    }

    /**
     * Only the two arrow buttons change state. The panel itself is not enabled or disabled.
     */
    public void setEnabled(boolean enabled) {
	incrementButton.setEnabled(enabled);
	decrementButton.setEnabled(enabled);
    }

    public void createComponents() {
	if(orientation == javax.swing.SwingConstants.VERTICAL) {

	    setLayout (new GridLayout(2, 1));
	    incrementButton = new BasicArrowButton
		(javax.swing.SwingConstants.NORTH);
	    decrementButton = new BasicArrowButton
		(javax.swing.SwingConstants.SOUTH);
	    add(incrementButton);
	    add(decrementButton);

	    VTextField temp = new VTextField("Dummy");
	    Dimension tempDimension = temp.getPreferredSize();
	    // Sized to sit beside a text field: its preferred height plus 2. Example: a text-field
	    // height of 22 gives 24 high by 12 wide.
	    int height = (int)tempDimension.getHeight() + 2;
	    // width is half the height
	    int width = height/2;
	    Dimension dim = new Dimension(width, height);
	    setPreferredSize(dim);
	    setSize(width, height);

	} else if(orientation == javax.swing.SwingConstants.HORIZONTAL) {
	    // Horizontal layout takes no explicit size. The grid's preferred size is used.
	    setLayout (new GridLayout(1, 2));
	    incrementButton = new BasicArrowButton
		(javax.swing.SwingConstants.EAST);
	    decrementButton = new BasicArrowButton
		(javax.swing.SwingConstants.WEST);
	    add(incrementButton);
	    add(decrementButton);
	}

    }

    public JButton getIncrementButton() {
	return incrementButton;
    }

    public JButton getDecrementButton() {
	return decrementButton;
    }
}
