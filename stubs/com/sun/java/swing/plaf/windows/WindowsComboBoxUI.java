package com.sun.java.swing.plaf.windows;

/**
 * Stands in for the Windows look and feel's combo box delegate, which only Windows JDKs carry;
 * it is the basic one.
 */
public class WindowsComboBoxUI extends javax.swing.plaf.basic.BasicComboBoxUI {
}
