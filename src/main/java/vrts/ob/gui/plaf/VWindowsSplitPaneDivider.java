/*
 * Supplies a Windows split pane divider that draws its own edge lines, its own one-touch arrow
 * buttons and its own button layout. The constructor installs DividerLayout, which places the
 * buttons created by createLeftOneTouchButton and createRightOneTouchButton around the divider's
 * centre, or hides them when the split pane is not one-touch expandable. Both buttons report a
 * fixed size from getSize, and the layout reads that size to compute their positions. Resizes and
 * one-touch changes call updateComponentTreeUI, so the divider and its buttons get their UI
 * installed again.
 */
package vrts.ob.gui.plaf;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneDivider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * The divider used by windows split pane
 */
public class VWindowsSplitPaneDivider extends WindowsSplitPaneDivider {

	public VWindowsSplitPaneDivider(VWindowsSplitPaneUI ui) {
		super(ui);

		// Replaces the inherited layout so the one-touch buttons are positioned by DividerLayout
		// below.
		setLayout(new DividerLayout());

		this.addComponentListener(new ComponentAdapter() {
			// Every resize reinstalls the UI of the divider and its child buttons.
			public void componentResized(final ComponentEvent evt) {
				SwingUtilities.updateComponentTreeUI(VWindowsSplitPaneDivider.this);
			}
		});

	}

	  public void paint(Graphics g) {
			super.paint(g);
	        int x = 0;
	        int y = 0;
	        int width = getSize().width;
	        int height = getSize().height;
			// draw a white highlight line and a shadow line along the divider edges
			g.setColor(UIManager.getColor("SplitPane.shadow"));
			// Horizontal split: white line on the left edge, shadow on the right; vertical split:
			// white on the top edge, shadow on the bottom.
			if(splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
				g.setColor(Color.white);
	            g.drawLine(x, y, x, y + height);
	            g.setColor(UIManager.getColor("SplitPane.shadow"));
	            g.drawLine(x + width - 1, y, x + width - 1, y + height);
			} else {
				g.setColor(Color.white);
	            g.drawLine(x, y, x + width, y);
	            g.setColor(UIManager.getColor("SplitPane.shadow"));
	            g.drawLine(x, y + height - 1, x + width, y + height - 1);
			}
	  }
	/**
 	 * When changing one touch expandability we need to refresh the componentTree
 	 * for the currently installed LAF otherwise change won't take effect on the GUI.
	 */
	protected void oneTouchExpandableChanged() {
		super.oneTouchExpandableChanged();
		SwingUtilities.updateComponentTreeUI(this);
	}

	/** JButton thats sits in the divider for the left portion of one touch expansion
	 */
	protected JButton createLeftOneTouchButton() {
		JButton b = new JButton() {
    	    // Ignoring setBorder keeps any border from being installed on the button.
    	    public void setBorder(Border b) {}

			// Fixed size read by DividerLayout: for a vertical split with divider size 8 this is
			// 23 by 10, for a horizontal split 8 by 23.
			public Dimension getSize() {
				if (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
					return new Dimension(23, getDividerSize()+2);
				} else {
					return new Dimension(getDividerSize(), 23);
				}
			}

			public void paint(Graphics g) {
				// Nothing is drawn until the divider is attached to a split pane.
				if (splitPane != null) {
					//~ might have to change the ygap so this looks even
					final int ygap = 12;

					g.setColor(this.getBackground());

					// Filling uses getWidth and getHeight, which are the bounds set by the layout,
					// not the overridden getSize.
					g.fillRect(0, 0, getWidth(), getHeight());

					Color shadow = getBackground().darker().darker();
					Color brighter = getBackground().brighter().brighter();

					if (orientation == JSplitPane.VERTICAL_SPLIT) {
						// With ygap 12, the loop puts light grip dots at x 7, 4, 1 in row 1 and
						// shadow dots one pixel right and down, to the left of the arrow.
						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							g.drawLine(ygap - 5 - i, 1, ygap - 5 - i, 1);
							g.setColor(shadow);
							g.drawLine(ygap - 4 - i, 2, ygap - 4 - i, 2);
						}

						g.setColor(new Color(0, 0, 0));
						// Rows 1 to 3 span x 12..12, 11..13 and 10..14, a triangle with its point
						// at the top.
						for (int i=0; i<3; i++) {
							g.drawLine(ygap-i, i+1, ygap+i, i+1);
						}

						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							g.drawLine(ygap + 3 + i, 1, ygap + 3 + i, 1);
							g.setColor(shadow);
							g.drawLine(ygap + 4 + i, 2, ygap + 4 + i, 2);
						}
					} else {
						// The same pattern with x and y swapped, so the triangle points left.
						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							g.drawLine(1, ygap - 5 - i, 1, ygap - 5 - i);
							g.setColor(shadow);
							g.drawLine(2, ygap - 4 - i, 2, ygap - 4 - i);
						}

						g.setColor(new Color(0, 0, 0));
						for (int i=0; i<3; i++) {
							g.drawLine(i+1, ygap-i, i+1, ygap+i);
						}

						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							g.drawLine(1, ygap + 3 + i, 1, ygap + 3 + i);
							g.setColor(shadow);
							g.drawLine(2, ygap + 4 + i, 2, ygap + 4 + i);
						}
					}
				}
			}

			public boolean isFocusTraversable() {
				return false;
			}
		};
		// Without its own cursor the button would show the divider's cursor.
		b.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		b.setRolloverEnabled(true);
		return b;

	}

	/** JButton thats sits in the divider for the right portion of one touch expansion
	 */
	protected JButton createRightOneTouchButton() {
		JButton b = new JButton() {
    	    public void setBorder(Border b) {}

			public Dimension getSize() {
				if (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
					return new Dimension(23, getDividerSize()+2);
				} else {
					return new Dimension(getDividerSize(), 23);
				}
			}

			public void paint(Graphics g) {
				if (splitPane != null) {
					//~ might have to change the ygap so this looks even
					final int ygap = 10;

					g.setColor(this.getBackground());

					g.fillRect(0, 0, getWidth(), getHeight());

					Color shadow = getBackground().darker().darker();
					Color brighter = getBackground().brighter().brighter();

					if (orientation == JSplitPane.VERTICAL_SPLIT) {
						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							// With ygap 10, grip dots fall at x 6, 3, 0 in row 1, each with a
							// shadow dot at the next x in row 2.
							g.drawLine(ygap - 4 - i, 1, ygap - 4 - i, 1);
							g.setColor(shadow);
							g.drawLine(ygap - 3 - i, 2, ygap - 3 - i, 2);
						}

						g.setColor(new Color(0, 0, 0));
						// Row 3 spans x 11..11, row 2 10..12 and row 1 9..13, a triangle with its
						// point at the bottom.
						for (int i=0; i<3; i++) {
							g.drawLine(ygap-i + 1, 3-i, ygap+i + 1, 3-i);
						}

						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							g.drawLine(ygap + 5 + i, 1, ygap + 5 + i, 1);
							g.setColor(shadow);
							g.drawLine(ygap + 6 + i, 2, ygap + 6 + i, 2);
						}
					} else {
						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							g.drawLine(1, ygap - 4 - i, 1, ygap - 4 - i);
							g.setColor(shadow);
							g.drawLine(2, ygap - 3 - i, 2, ygap - 3 - i);
						}

						g.setColor(new Color(0, 0, 0));
						for (int i=0; i<3; i++) {
							// Columns 3, 2, 1 grow in length, so this triangle points right.
							g.drawLine(3-i, ygap-i + 1, 3-i, ygap+i + 1);
						}

						for (int i=0; i<9; i+=3) {
							g.setColor(brighter);
							g.drawLine(1, ygap + 5 + i, 1, ygap + 5 + i);
							g.setColor(shadow);
							g.drawLine(2, ygap + 6 + i, 2, ygap + 6 + i);
						}
					}
				}
			}

			public boolean isFocusTraversable() {
				return false;
			}
		};
		b.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		return b;

	}

	protected class DividerLayout implements LayoutManager {
		public void layoutContainer(Container c) {
			// Lays out only once both buttons exist and only when laying out this divider.
			if (leftButton == null || rightButton == null ||
					c != VWindowsSplitPaneDivider.this) {
						return;
			}

			if (splitPane.isOneTouchExpandable()) {
				Insets insets = getInsets();

				if (orientation == JSplitPane.VERTICAL_SPLIT) {
					int extraY = 3;
					int blockSize = getDividerSize();
					if (insets != null) {
						blockSize -= (insets.top + insets.bottom);
					}
					// The block is centred on the cross axis; with width 200 and button width 23,
					// xL is 100 - 23 - 5 = 72 and xR is 105, leaving 10 pixels between them.
					int y = (c.getSize().height - blockSize) / 2;
					int xL = c.getSize().width / 2 - leftButton.getSize().width - 5;
					int xR = c.getSize().width / 2 + 5;
					leftButton.setBounds(xL, y, leftButton.getSize().width,
									 blockSize);
					rightButton.setBounds(xR, y, rightButton.getSize().width,
									 blockSize);
				} else {
					int extraX = 3;
					int blockSize = getDividerSize();
					if (insets != null) {
						blockSize -= (insets.left + insets.right);
					}
					// The button thickness is capped at 5; with divider size 8 and no insets, x =
					// (8 - 5) / 2 = 1.
					blockSize = Math.min(blockSize, 5);
					int x = (c.getSize().width - blockSize) / 2;
					int yT = c.getSize().height / 2 - leftButton.getSize().height - 5;
					int yB = c.getSize().height / 2 + 5;
					leftButton.setBounds(x, yT, blockSize,
									 leftButton.getSize().height);
					rightButton.setBounds(x, yB, blockSize,
									 rightButton.getSize().height);
				}
			} else {
				// When one-touch expansion is off, both buttons are parked as 1-by-1 boxes outside
				// the divider's visible area.
				leftButton.setBounds(-5, -5, 1, 1);
				rightButton.setBounds(-5, -5, 1, 1);
			}
		}
		/**
		 * Both size queries return zero, so the layout asks for no space of its own.
		 */
		public Dimension minimumLayoutSize(Container c) {
			return new Dimension(0, 0);
		}
		public Dimension preferredLayoutSize(Container c) {
			return new Dimension(0, 0);
		}
		public void removeLayoutComponent(Component c) {}
		public void addLayoutComponent(String name, Component c) {}
	}

	public Dimension getMinimumSize() {
		return super.getMinimumSize();
	}

	public Dimension getPreferredSize() {
		return super.getPreferredSize();
	}
}
