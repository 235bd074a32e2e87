/*
 * Checked exception that can hold an underlying Throwable, read back through getBaseError rather
 * than getCause.
 */
package vrts.ob.gui.umi;

public class UMIException extends Exception {
    
    public UMIException(){
        super();
    }
    
    public UMIException(Throwable t ){
        // The Throwable is not passed to super, so getCause stays null here.
        super();
        m_baseError = t;
    }
    
    public Throwable getBaseError(){
        // Returns null when the no-argument constructor was used.
        return m_baseError;
    }
    
    private Throwable m_baseError;
}
