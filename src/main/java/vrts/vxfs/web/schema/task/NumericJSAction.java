/*
 * Supplies the browser script hooks that make a wizard text field accept only numeric keystrokes,
 * with a decimal point allowed when requested. The wizard gets the event-to-script pairs from
 * getScriptInformation.
 */
package vrts.vxfs.web.schema.task;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import vrts.ob.common.wizard.JSActionAdapter;
import vrts.ob.common.wizard.ScriptInfo;

public class NumericJSAction extends JSActionAdapter
{
    /**
     * Its name is both the adapter's identifier and the form field path used in the keypress
     * script.
     */
    private JTextField m_component;
    private boolean m_allowDecimal = false;

    public NumericJSAction ( JTextField component)
    {
        super ( component.getName() );
        m_component = component;
    }

    public NumericJSAction ( JTextField component , boolean allowDecimal)
    {
        super ( component.getName() );
        m_component = component;
        m_allowDecimal = allowDecimal;
    }

    /**
     * The keypress script reads document.Wizard.<name>.value, so the component name must match the
     * field in the form named Wizard. The flag is concatenated as the text true or false.
     */
    public List getScriptInformation()
    {
        List returnValue = new ArrayList();
        ScriptInfo script1 = new ScriptInfo("onkeyDown" , "saveKey(event)");
        ScriptInfo script2 = new ScriptInfo("onkeypress" , 
                   "return keyPress(event,document.Wizard."+m_component.getName()+".value,"+m_allowDecimal+")");
        returnValue.add(script1);
        returnValue.add(script2);
        return returnValue;
    }
}
