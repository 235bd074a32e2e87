/*
 * Parses preference values. getParameters splits a comma-separated string stored in a VHashMap;
 * the other methods read a "name=value" line and return its name, a boolean or an int, split at
 * the first '='.
 */
package vrts.vxvm.util;

import java.util.Vector;

import vrts.common.preferences.VHashMap;

public class PreferencesAnalysis {
    
    /**
     * Splits the comma-separated value stored under the given name.
     */
    public static Vector getParameters(String pn,VHashMap ParamList){
        // A non-String value under this name makes the cast throw ClassCastException.
        String val = (String)ParamList.get(pn);
        
        
        
        // A missing or empty value gives null, not an empty vector.
        if (val!=null && !val.equalsIgnoreCase("")){
            Vector CPSelected = new Vector();
            int point1 = 0;
            String tmpval = val;
            // Each pass takes the text before the next comma. When no comma is left, the remainder
            // is added after the loop. "a,b,,c" gives "a", "b", "", "c", and "a," gives "a", "".
            while(point1 != -1){
                point1=tmpval.indexOf(",");
                if(point1>=0){
                    CPSelected.addElement(tmpval.substring(0,point1));
                    tmpval= tmpval.substring(point1+1,tmpval.length());
                }
            }
            CPSelected.addElement(tmpval);
            return CPSelected;
        }else{
            return null;
        }
    }
    
    /**
     * Returns true if the value after '=' in the param line is "true".
     */
    
    public static boolean booleanAnalysis(String strPara){
        // i>0 requires a name before '=', so "=true" gives false. The value is trimmed and
        // compared without case, so "flag = TRUE" gives true.
        int i = strPara.indexOf("=");
        if(i>0){
            String Value = strPara.substring(i+1,strPara.length()).trim();
            if(Value.equalsIgnoreCase("true")){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
    
    
    public static int intAnalysis(String strPara){
        int i = strPara.indexOf("=");
        if(i>0){
            String Value = strPara.substring(i+1,strPara.length()).trim();
            if(Value.length()>0){
                // "n= 12 " gives 12 and "n=" gives 0, while "n=abc" throws NumberFormatException.
                Integer inte = new Integer(Value);
                
                return inte.intValue();
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }
    
    /** 
     * Returns the trimmed parameter name before '=', or null if there is none.
     */
    
    public static String getParamName(String strPara){
        String ParaName = null;
        // Only the first '=' splits, so "a=b=c" gives "a". A line without a name before '=' gives
        // null.
        int i = strPara.indexOf("=");
        if(i>0){
            ParaName = strPara.substring(0,i).trim();
        }
        return (ParaName);
        
    }
}
