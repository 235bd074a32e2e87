package vrts.ruleengine.framework;

/**
 * Base of the rule engine's exceptions; the explanation is the message.
 */
public class X extends Exception
{
    public X(String explanation)
    {
        super(explanation);
    }
}
