package com.sun.java.swing.plaf.windows;

/**
 * Stands in for the Windows look and feel, which only Windows JDKs carry; it is the metal one,
 * and the code only tests whether the current look and feel is this class.
 */
public class WindowsLookAndFeel extends javax.swing.plaf.metal.MetalLookAndFeel {
}
