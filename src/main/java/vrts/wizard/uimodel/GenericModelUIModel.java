/*
 * Declares prefix and conjunction strings plus a raw, untyped ArrayList of edit components.
 */
package vrts.wizard.uimodel;

import java.util.ArrayList;

public interface GenericModelUIModel 
{
    public String getPrefix();
    public ArrayList getEditComponents();
    public String getConjunction();
}
