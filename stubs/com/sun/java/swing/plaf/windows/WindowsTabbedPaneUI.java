package com.sun.java.swing.plaf.windows;

/**
 * Stands in for the Windows look and feel's tabbed pane delegate, which only Windows JDKs carry;
 * it is the basic one.
 */
public class WindowsTabbedPaneUI extends javax.swing.plaf.basic.BasicTabbedPaneUI {
}
