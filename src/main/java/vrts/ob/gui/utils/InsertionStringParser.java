/*
 * Expands an I18NFormattedString into display text. The template is resolved through
 * I18NUtility.lookup on a container, then scanned left to right: plain text is copied, and each %n
 * or %{n} marker is replaced by insertion string n taken from the formatted string. Each marker is
 * handled by one recursive call for the rest of the text. Nested formatted-string insertions
 * recurse through getInsertionString back into parse. An unresolvable marker returns text starting
 * with PARSING_ERROR and drops the rest of the template.
 */
package vrts.ob.gui.utils;

import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.MessageCatalogRegistry;

/**
 * This class parses an I18NFormattedString and gets the
 * full representative text. It contains a recursive
 * algorithm to get the insertion strings.
 */
public class InsertionStringParser {

   /**
    * Shared registry that supplies the resource bundles for I18N insertions and for the public
    * entry points.
    */
   private static MessageCatalogRegistry mcr = 
            MessageCatalogRegistry.getMessageCatalogRegistry();


   /**
    * Returns the expansion of the template from beg up to the exclusive end len. Recursive calls
    * pass the same len on, which lets a nested call expand only the inside of a %{...} pair.
    */
   private static String parse(I18NFormattedString fmt, int beg, int len,
				ResourceBundle rb, IContainer prov) {
	  
	   String prefix = "";
	  String templateStr = 
		I18NUtility.lookup(fmt, prov);
	  int instr_len = templateStr.length();
	  // The text is processed up to len (exclusive), or to the end of the template if that comes first.
	  len = Math.min(len, instr_len);
      // A start at or past the end gives the empty string, which ends the recursion after a marker
      // that closes the template.
      if (beg >= instr_len) {
          return prefix;
      }
      String remainder = templateStr.substring(beg, len);

      int index = remainder.indexOf('%');
    
       if (index == -1) {
          return remainder;
       }
       // The % position found in remainder is relative to beg, so beg is added back; with beg 4
       // and % at 2 in remainder, index becomes 6 in the template.
       index += beg;
	 
       prefix = templateStr.substring(beg, index);
       index++;
       // A % as the last template character has no marker character after it; the test uses the
       // template length, not len.
       if (index >= instr_len) {
           return "PARSING_ERROR"+prefix;
       }
	 
       char symbol = templateStr.charAt(index);
       switch (symbol) {
	case '%' : //two consecutive % ==> %
	    prefix += "%";
	    // Scanning resumes after the second %, so "%%1" yields the literal text "%1" rather than
	    // an insertion.
	    return prefix+parse(fmt, index+1, len,rb, prov);
	case '{' : // %{ found means string till '}' is the number
	    // The search starts at the '{' so the first following '}' closes the marker; braces inside
	    // it are not counted.
	    int endPos = remainder.indexOf('}', index - beg);
	    if (endPos == -1) {
              return "PARSING_ERROR"+prefix;
	    }
	    endPos += beg;
	    if (endPos == index+1)  {
              return "PARSING_ERROR"+prefix; //invalid %{}
	    }
	    String iStr = "";
        iStr = templateStr.substring(index+1, endPos);

	    // Example: for %{%5} where insertion 5 is "7", a nested parse of the text inside the
	    // braces turns %5 into "7", so insertion 7 is used. While the result still holds %,
	    // parsing restarts one character later.
	    if (iStr.indexOf('%') != -1) { // %{%3}, recursive %{{3}} ?
		//get the iStr first.
		while (iStr.indexOf('%') != -1) {
                    index++;
		    iStr = parse(fmt, index, endPos, rb, prov);
		}
	    }

	    int insNum = 0;
	    try {

		// A non-numeric iStr throws here and is caught below, giving a bare PARSING_ERROR without
		// the prefix.
		insNum = Integer.parseInt(iStr);
        Property entry = fmt.getInsertionString(insNum);

		if (entry != null) {
		    String insStr =
			getInsertionString(entry,rb, prov);
		    if (insStr != null) {
			insStr=insStr.trim();
		    }
		    return prefix+insStr
			+parse(fmt, endPos+1, len, rb, prov);
		} else {
		   return "PARSING_ERROR"+prefix;
		}
	    } catch(Exception e) {
	      Debug.write(e);
          return "PARSING_ERROR";
	    }
	default:
	    // Digits are read greedily, so "%12x" uses insertion 12 and continues at "x"; the scan
	    // stops at len.
	    if (Character.isDigit(symbol)) {
		int insNumInt;
		String insNumStr = ""+symbol;
		int ins_pos = index+1;
		char current;
		if (ins_pos != len) {
		    do {
			current = templateStr.charAt(ins_pos);
			if (!Character.isDigit(current)) {	
			    break;
			}
			insNumStr = insNumStr+templateStr.charAt(ins_pos);	
			ins_pos++;
		    } while (ins_pos != len );
		}
		insNumInt = Integer.parseInt(insNumStr);
		String insStr=null;
        
        Property entry = null;
                try {
		    entry = fmt.getInsertionString(insNumInt);
		} catch(XError xerr) {
		    return "PARSING_ERROR: "+prefix;		   
		}
		if (entry == null) {
		   return "PARSING_ERROR: "+prefix;		   
		}
		insStr = getInsertionString(entry,rb, prov);
		if (insStr != null) {
			insStr=insStr.trim();
		}
		return  prefix+insStr+
		   parse(fmt, ins_pos, len,rb, prov);
	    } else {
	       return "PARSING_ERROR: Invalid following char";
	    }
       }		      
   }

    /**
     * Picks the text by property type code: 17 is parsed recursively, 16 is looked up with its
     * default message as fallback, 7 and 6 use toString, and any other type gives an empty string.
     */
    private static String getInsertionString(Property entry,
			ResourceBundle rb, IContainer prov) {
	                
	int type = entry.getPropertyType();
	String insStr = ""; 
	if (17 == type) { // formatted string
	    I18NFormattedString fmt = 
		(I18NFormattedString) entry.getValue();
	    // No end is imposed here; parse bounds itself by the template length.
	    insStr = parse(fmt, 0, Integer.MAX_VALUE,rb, prov);
	} else if (16 == type) { // I18N
	    I18N i18n = (I18N) entry.getValue();
	    // The bundle comes from the registry for this insertion's own message, not from rb.
	    ResourceBundle rb2 = mcr.getResourceBundle(prov, i18n);
	    String key = i18n.getMessageId().toString();
	    String defaultStr = i18n.getMessageString();
	    try { 
	      String value = rb2.getString(key);
	      return (value == null)?defaultStr:value;
	    } catch(Exception e) {
	      if ( Environment.debug ) {
			  Debug.write("Returning the default string");
	      }
	      return defaultStr;
	    }
	} else if (7 == type) {
	    insStr = entry.getValue().toString();
	} else if (6 == type) {
	    insStr = entry.getValue().toString();
	}
	
	return insStr;
    }

    /**
     * Starts a full parse at 0 using the container's bundle for fmt.
     */
    public static String getFormattedString(I18NFormattedString fmt, 
							IContainer prov) {
	
	  return parse(fmt, 0, Integer.MAX_VALUE, 
		    mcr.getResourceBundle(prov, fmt), prov);
    }

    public static String getFormattedString(I18NFormattedString fmt, 
							IData obj) {
	
	  // Uses the object's parent container for both bundle and template lookup.
	  return getFormattedString(fmt, obj.getParentContainer());
    }

    public static String getFormattedString(I18NFormattedString fmt, 
							Provider prov) {
	
	  IContainer parent = prov.getParentContainer();
	  // Takes the bundle from the provider but resolves templates through the provider's parent
	  // container.
	  return parse(fmt, 0, Integer.MAX_VALUE, 
		    mcr.getResourceBundle(prov), parent);
    }

    public static void main(String []a) {
		// Sample templates cover plain text, %n, %%, %{n}, nested %{%n} and malformed markers.
		String []b = new String[] {
			"123456",
			"no insertion",
			"one %1 insertion String",
			"two insertion %1 string %2",
			"%1%2 consecutive insertion strings",
			"%2%1 insertion in reverse",
			"5{2}35%1 Valid",
			"%1 invalid insertion%",
			"%1 valid %%",
			"invalid %{%",
			"invalid %{}%",
			"%{2%1 invalid",
			"valid %1{}",
			"valid %{%5}recursive",
			"valid %%{%5}not recursive %%",
			"valid %{1%5}recursive",
			"invalid %{1%5a}recursive",
			"invalid %a ",
			"multi level %{%6} recursion",
		};
		Vector v = new Vector();
		
		for (int i = 0; i < 20 ; i++) {
			String s = ":INSERT"+i+":";
			if ( i == 5 ) {
				s = "7";
			}
			if ( i == 6 ) {
				s = "%{1%5}";
			}
			if ( i == 17 ) {
				s = "10";
			}
			v.addElement(s);
		}
		new InsertionStringParser();
		for (int i=0;i<b.length;i++) {
		}
	
    }

}
