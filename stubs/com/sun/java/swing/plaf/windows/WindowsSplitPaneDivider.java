package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Stands in for the Windows look and feel's split pane divider, which only Windows JDKs carry;
 * it is the basic one.
 */
public class WindowsSplitPaneDivider extends javax.swing.plaf.basic.BasicSplitPaneDivider {
	public WindowsSplitPaneDivider(BasicSplitPaneUI ui) {
		super(ui);
	}
}
