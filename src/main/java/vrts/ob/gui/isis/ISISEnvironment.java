/*
 * Holds the current skin and a tree model in public static fields that any code can read or
 * replace.
 */
package vrts.ob.gui.isis;

public class ISISEnvironment {

    public static vrts.ob.gui.isis.ISISSkin currentSkin;
    public static javax.swing.tree.TreeModel treeModel;

}
