package vrts.ob.gui.umi;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.UMIHelper;

/**
 * Wrapper to the UMI Helper Class
 */ 
 
public class UMIUtility {
    /**
     * Creates the umi for the given xError with the given ContextHelp provider
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getUMI(XError xError, Provider contextProvider) throws UMIException {
        // Catching Throwable turns every failure from UMIHelper, including runtime exceptions and
        // Errors, into one checked UMIException, with the original kept as its base error. Every
        // method below follows the same pattern, so callers see no other exception type.
        try {
            return UMIHelper.getUMI(xError, contextProvider );
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Creates the umi for the given xError
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getUMI(XError xError ) throws UMIException {
        try {
            // Only thrown failures are wrapped; whatever value the helper returns, null included,
            // is passed back unchanged.
            return UMIHelper.getUMI( xError );
        }catch( Throwable t ){
            throw new UMIException(t);
        }
    }
    
    /**
     * Gets the severity for the given XError
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getSeverity(XError e)throws UMIException{
        // A bare null argument makes getSeverity(null) ambiguous among the XError, Uint32 and I18N
        // overloads and will not compile, so cast it to the intended type.
        try {
            return UMIHelper.getSeverity(e);
        }catch(Throwable t){
            throw new UMIException(t);
        }
        
    }
    
     /**
     * Gets the severity for the given Uint32
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getSeverity( Uint32 severity )throws UMIException{
        try {
            return UMIHelper.getSeverity(severity);
        } catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Gets the severity for the given I18N
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getSeverity( I18N severity )throws UMIException {
        try {
            return UMIHelper.getSeverity(severity );
        } catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Construct a UMI from a UMI template.
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getUMI(String umiTemplate)throws UMIException {
        try {
           // A bare null template clashes with getUMI(XError) in overload resolution and needs a
           // cast.
           return UMIHelper.getUMI(umiTemplate );
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Construct a UMI from a UMI template using the passed resource bundle.
     * @exception throws an UMIException if any underlying error occurrs
     */
    
    public static String getUMI(String umiTemplate, ResourceBundle langBundle) throws UMIException {
        try {
            return UMIHelper.getUMI(umiTemplate, langBundle );
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     *  Gets the UMI string for the given I18N and Context Help provider
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getUMI( I18N i18n, Provider contextProvider ) throws UMIException {
        // The Provider and IContainer overloads share an I18N first parameter, so getUMI(i18n,
        // null) does not compile without casting the second argument.
        try{
            return UMIHelper.getUMI(i18n, contextProvider );
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     *  Gets the UMI string for the given I18N and Client
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getUMI( I18N i18n, IContainer iClient ) throws UMIException {
        try{
            return UMIHelper.getUMI(i18n, iClient);
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Gets the product name for the given I18N and Context Help provider.
     * @return String productName 
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getProductName(I18N i18n, Provider contextProvider) throws UMIException{
        try{
             return UMIHelper.getProductName(i18n, contextProvider);
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Gets the product name from XError object.
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getProductName(XError xError) throws UMIException{
        try{
            return UMIHelper.getProductName(xError);
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Gets the product name from XError object and provider object.
     * @exception throws an UMIException if any underlying error occurrs
     */
    public static String getProductName(XError xError, Provider contextProvider) throws UMIException{
        try{
            // Three getProductName overloads exist; a null Provider here must be typed to pick
            // this one over the XError-only form.
            return UMIHelper.getProductName(xError,contextProvider);
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
    /**
     * Creates the umi for the given error id and error type with the given container
     * @exception  throws an UMIException if any underlying error occurrs
     */
    public static String getUMI( Uint32 error_id, String error_type, IContainer contextProvider)throws UMIException {
        try{
            return UMIHelper.getUMI(error_id,error_type,contextProvider);
        }catch(Throwable t){
            throw new UMIException(t);
        }
    }
    
}
