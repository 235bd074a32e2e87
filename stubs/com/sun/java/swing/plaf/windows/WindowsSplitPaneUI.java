package com.sun.java.swing.plaf.windows;

/**
 * Stands in for the Windows look and feel's split pane delegate, which only Windows JDKs carry;
 * it is the basic one.
 */
public class WindowsSplitPaneUI extends javax.swing.plaf.basic.BasicSplitPaneUI {
}
