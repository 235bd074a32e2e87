/*
 * Exception for conditions built with bad arguments, carrying an explanation.
 */
package vrts.ruleengine.framework;

public class ConditionX extends X  
{
    //
    //  Construction
    //

    public ConditionX(String explanation)
    {
        super(explanation);
    }
}
