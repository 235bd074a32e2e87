/*
 * Exception for failures while encoding or decoding, carrying an explanation.
 */
package vrts.ruleengine.framework;

public class EncodingX extends X 
{
    public EncodingX(String explanation)
    {
        super(explanation);
    }
}
