package vrts.ob.common.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.utils.CatalogRegistry;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This Class parses the format string to replace the Insertion
 * strings with the actual values for the translation of a
 * formatted string to the locale Specific message.
*/

public class InsertionStringParser {
	
	/**
	 * Constructur for InsertionStringParser
	 */
	public InsertionStringParser(){
		
	}
	
	/**
	 * Method to get the formatted String for the I18nFormattedString
	 *  messageString by performing the parsing.
	 * @param  fmtString the Formatted String
	 * @param providr the provider which would contain the message catalog information
	 * @param locale the locale to which it has to be translated
	 * @param  client the client instance of the CI
	 * @return the translated string in the locale specified.
	 */
	public static String getFormattedString( I18NFormattedString
			fmtString,Provider providr,Locale locale, String client){
		
		String returnedString = null;
		IContainer cont = providr.getParentContainer();
		// Bundle for the provider's message catalog in the requested locale. parse fetches its own
		// bundle for the format string and passes this one down unchanged.
		ResourceBundle rb = CatalogRegistry.getInstance().getResourceBundle(cont,
				providr.getMessageCatalogId(),locale,client,
				1);
		// No end index is imposed here; parse bounds itself by the length of the translated text.
		returnedString = parse(fmtString,0,
				Integer.MAX_VALUE,rb,cont,locale,client);
		
		return returnedString;
		
	}

	/**
	 * Method to get the formatted String for the I18nFormattedString.
	 * The parsing involves replacing the insertionStrings with
	 * the values to get the translated message string.
	 * @param  fmtString the Formatted String
	 * @param data the Data context for which it was generated
	 * @param locale the locale to which it has to be translated
	 * @param  client the client instance of the CI
	 * @return the translated string in the locale specified.
	 */
	public static String getFormattedString( I18NFormattedString
			fmtString,IData data,Locale locale, String client){
		
		// Delegates through the data's parent container.
		return getFormattedString(fmtString,data.getParentContainer(),locale,client);
		
	}
	
	/**
	 * Method to get the formatted String for the I18nFormattedString
	 *  messageString by performing the parsing.
	 * @param  fmtString the Formatted String
	 * @param container the container which would contain the message catalog information
	 * @param locale the locale to which it has to be translated
	 * @param  client the client instance of the CI
	 * @return the translated string in the locale specified.
	 */
	public static String getFormattedString( I18NFormattedString
			fmtString,IContainer container,Locale locale, String client){
		String returnedString = null;
		// This bundle is fetched in English whatever locale is given. The requested locale is
		// applied inside parse.
		ResourceBundle rb = CatalogRegistry.getInstance().getResourceBundle(container,
			fmtString.getCatalogId().toString(),Locale.ENGLISH,
			client,1);
		
		returnedString = parse(fmtString,0,Integer.MAX_VALUE,
				rb,container,locale,client);
		
		return returnedString;

	}

	/**
	 * This is the main method which gets called back recursively to replace the insertionStrings.
	 * It reads the message string of the I18NFormattedString and parses it to get the Insertion Strings
	 * and replaces the same with the message String specified for the corresponding Insertion strings.
	 *
	 * Recognized patterns:
	 * %%   a literal % sign
	 * %n   the insertion string with the number n
	 * %{n} the insertion string with the number n, where n may itself contain insertion strings
	 *
	 * @param fmtStr the I18N Formatted String used for the genration of messageStrings
	 * @param startChar variable to specify the startchar of the string to be processed
	 * @param endChar end index (exclusive) of the text to be processed
	 * @param rb the ResourceBundle obtained for the LookUp
	 * @param cont the current container in scope at the specified locale
	 * @param locale the locale to which the texts have to be translated.
	 * @param service the clientApp instance of the CI library
	 * @return the translated remainder of the message string
	 */
	private static String parse(I18NFormattedString
			fmtStr, int startChar, int endChar,ResourceBundle rb,IContainer cont,Locale locale, String service){
		// Logger for logging
		Logger logger =  VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		
		// Each call, recursive ones included, fetches the translated format string again, so every
		// index in this method refers to that translated text.
		String trStringList = null;
		ResourceBundle tempRb = CatalogRegistry.getInstance().getResourceBundle(cont,
					((I18N)fmtStr).getCatalogId().toString(), locale, service,
					1);
		/**
		 *  checks to see if the currentLocales Resource Bundle contains a
		 *  translation for the message String
		 */
		if(tempRb != null){
			// If the bundle lacks the message, the untranslated default string is parsed instead.
			try{
				trStringList = tempRb.getString(((I18N)fmtStr).getMessageId().toString());	
			}catch(MissingResourceException e)
			{
				if (logger.isLoggable(Level.SEVERE))
					logger.log(Level.SEVERE, "I18N: Resource string was not found in the resource bundle", e);
				trStringList = ((I18N)fmtStr).getMessageString();
			}
		}
		
		// Reached when no bundle was found for the catalog. Parsing then runs over the default
		// message string.
		if(trStringList == null){
			/**
			 * If the translation wasn't found, we fall back to the
			 * default message string.
			 */
			trStringList =  ((I18N)fmtStr).getMessageString();
		}
		int numTemp;
		
		// Starting at or past the end yields "", which ends the recursion after a trailing
		// insertion or "%%".
		if(startChar >= (numTemp= Math.min(trStringList.length(), endChar)))
			return "";
		
		// The result covers only the text from startChar onward. The caller prepends what it has
		// already built.
		String exprLeft = trStringList.substring(startChar,numTemp);
		int startIdx,endIdx=numTemp+1;

		//find the % sign from the expressions
		int percentIndex = exprLeft.indexOf('%');
		// Without a '%' the remaining tail is returned verbatim.
		if(percentIndex == -1)
			/**
			 * If there is no insertion string in the message string,
			 * we return the same string.
			 */
			return exprLeft;
		//index of the %SIGN within the whole message string
		startIdx = startChar + percentIndex;
		//creating the prefix string before the %SIGN
		String prefString = trStringList.substring(startChar,startIdx);
		//move startIdx to the char after the %SIGN
		startIdx=startIdx+1;
		// A trailing lone '%' ends parsing. For the text "50%", prefString is "50" and the result
		// is "PARSING_ERROR50".
		if(startIdx >= numTemp){
			//if there is no char after %SIGN in the messageString, report a parsing error.
			if(logger.isLoggable(Level.WARNING))
				logger.log(Level.WARNING,"I18N: Parsing error: " + prefString);
			return "PARSING_ERROR"+prefString;
		}
		char charAfterPercentSign =(trStringList.charAt(startIdx));
		String newContent;
		switch(charAfterPercentSign){
			// "%%" emits a single '%' and resumes after the second one. "100%% done" becomes "100%
			// done".
			case '%':
				/**
				 * The second SIGN has to be appended to the translated expr. and
				 * we now call recursively call the parse method with the
				 * remaining content of the message String.
				 */
				prefString = prefString + trStringList.charAt(startIdx);
				newContent = parse(fmtStr,startIdx+1,(numTemp),rb,cont,locale,service);
				prefString = prefString + newContent;
				return prefString;
			default:
				//finds out if the char after the \% sign is a number
				if(Character.isDigit(charAfterPercentSign) == true){
					//combines all the digits after the %Sign
					String digits = "";//string to be created by combining all the digits in the number
					// Digits are gathered greedily, so "%12" means insertion string 12, not
					// insertion 1 followed by "2".
					digits = digits+charAfterPercentSign;
					/* We also check weather the next characters till the endOfSubstring*/
					for(startIdx=startIdx+1;startIdx!=numTemp;startIdx++){
						charAfterPercentSign = trStringList.charAt(startIdx);
						if(Character.isDigit(charAfterPercentSign) == true){
							digits = digits + trStringList.charAt(startIdx);
						}
						else
							break;
					}
					Property temp = null;
					// A digit run beyond int range makes parseInt throw NumberFormatException,
					// which this branch does not catch.
					int insertionStringNumber = Integer.parseInt(digits);
					try{
						temp = fmtStr.getInsertionString(
								insertionStringNumber);
					}catch(XError ex){
						// If the index of the insertion String is invalid,
						// report a parsing error with the partial string.
						if(logger.isLoggable(Level.WARNING))
							logger.log(Level.WARNING,"I18N: Parsing error: " + prefString);
						// This marker is "PARSING_ERROR: " with a colon and space, while other
						// branches append no separator. Only the "PARSING_ERROR" prefix is common
						// to all of them.
						return "PARSING_ERROR: "+ prefString;
					}
					if(temp == null){
						if(logger.isLoggable(Level.WARNING))
							logger.log(Level.WARNING,"I18N: Parsing error: " + prefString);
						return "PARSING_ERROR: "+ prefString;
					}
					
					/**
					 * If the property is valid, gets the insertion string and appends it to the
					 * prefString.
					 */
					String insertString = getInsertionString(temp,rb,cont,locale,service);
					// Plain insertion values are not rescanned for '%'. Only a value holding a
					// formatted string gets parsed, inside getInsertionString.
					exprLeft = prefString + insertString;
					//calls the recursive function to parse the remaining part of the string
					newContent = parse(fmtStr,startIdx,numTemp,rb,cont,locale,service);
					exprLeft = exprLeft + newContent;
					return exprLeft;
				}
				else if(charAfterPercentSign == '{'){
					newContent = "";
					//search for index of the first occurence of '}' in the string after the '%'Sign
					// Returns '-1'if not found.
					int startBrace = exprLeft.indexOf('}',startIdx - startChar);
					// A missing closing brace ends parsing. "x %{2" gives "PARSING_ERRORx ".
					if(startBrace == -1)
						//return the subexpression as is
						return "PARSING_ERROR"+prefString;
					else
						startBrace += startChar;

					// "%{}" with nothing between the braces is an error.
					if(startBrace == startIdx+1){
						/* This means the string was of the form % { }
						* return the whole of the string without parsing paritally
						* expr identified by the parse method will also be as is
						*/
						return "PARSING_ERROR"+prefString;
					}
					/* recursively call this method to parse the string within
					* the braces
					*/
					String resourceBundleStr = trStringList.substring(
							startIdx+1,startBrace);
					for(;resourceBundleStr.indexOf('%') != -1;){
						//call the parse meth. only if there is a '%' char
						// within the string and keep checking.
						startIdx+= 1;//shift the startIdx by 1.
						resourceBundleStr = parse(fmtStr,startIdx,startBrace,rb,cont,locale,service);
					}
					try{
						// After any nested expansion, the brace content must be a plain integer.
						// In "a %{3} b" it is "3". Otherwise parseInt throws and the catch below
						// applies.
						Property binderProp = fmtStr
								.getInsertionString(Integer.parseInt(resourceBundleStr));
						if(binderProp != null){
							//doing a recursive call on the insertion String to make the changes
							String insertString = getInsertionString(binderProp,rb,cont,locale,service);
							// Output resumes after the closing brace, so "a %{3} b" continues with
							// " b".
							exprLeft = prefString +
							insertString + parse(fmtStr,startBrace+1,
									numTemp,rb,cont,locale,service);
							return exprLeft;
						}else{
							/*invalid insertion String name*/
							return "PARSING_ERROR"+prefString;
						}
					}catch(Exception ex){
						if(logger.isLoggable(Level.SEVERE))
							logger.log(Level.SEVERE,"I18N: Parsing error" , ex);
						// Unlike the other error returns, this drops prefString and returns only
						// the marker.
						return "PARSING_ERROR";
					}
				}// else if('{'
				else{
					if(logger.isLoggable(Level.FINE))
						logger.log(Level.FINE,"I18N: Parsing error: Invalid " 
	                                       	+"following char ");
					// Any other character after '%', as in "%a", abandons both the prefix and the
					// rest of the text.
					return "PARSING_ERROR: Invalid following char";
				}
		}// switch

	}

	/**
	 * This method gets the Insertion String for a specified Property
	 * depending upon the property type.
	 * @param prop the property for which the insertion string has to be got.
	 * @param rb the ResourceBundle obtained for the LookUp
	 * @param cont the current container in scope at the specified locale
	 * @param locale the locale to which the texts have to be translated.
	 * @param service the clientApp instance of the CI library
	 * @return the insertion string for the property
	 */
	private static String getInsertionString(Property prop,ResourceBundle rb,IContainer cont,Locale locale, String service){
		// Property types not matched below contribute an empty string.
		String returnString = "";
		Logger logger =  VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		
		int propType = prop.getPropertyType();
		
		// Type codes are compared as raw ints. Values in this branch are cast to
		// I18NFormattedString and expanded recursively with the same rb, container, locale and
		// service.
		if(17 == propType){
			// I18NFormattedString value
			I18NFormattedString fmtStr = (I18NFormattedString)prop.getValue();
			returnString = parse(fmtStr,0,
					Integer.MAX_VALUE,rb,cont,locale,service);
		}else if(16 == propType){
			// I18N value
			I18N insertString = ((I18N)prop.getValue());
			// The bundle comes from the I18N's own catalog in the requested locale, replacing the
			// rb passed in for this branch.
			rb = CatalogRegistry.getInstance().getResourceBundle(cont,
					insertString.getCatalogId().toString(), locale, service,
					1);
			/**
			 * We get the String of the i18n indicated by the key
			 */
			String key = insertString.getMessageId().toString();
			String defaultString = insertString.getMessageString();
			String lookedUpString;
			try {
				lookedUpString = rb.getString(key);
			} catch (Exception e) {
				if (logger.isLoggable(Level.SEVERE))
					logger.log(Level.SEVERE,
							"I18N: Could not lookup string in i18nrb", e);
				// Any lookup failure falls back to the I18N's default string.
				return defaultString;
			}

			if ( lookedUpString == null) {
				return defaultString;
			}
			returnString = lookedUpString;
		}else if(7 == propType){
			// For these two types, the value's toString is inserted. A null value makes this throw
			// NullPointerException.
			Object tempString = prop.getValue();
			returnString = tempString.toString();
		} 
		else if(6 == propType){
			Object tempString = prop.getValue();
			returnString = tempString.toString();
		}
		return returnString;
	}
	
	/**
	 * Main program
	 * @param arg[] 
	 */
	public static void main(String arg[]){
		String []tempStrings = new String[19];
		tempStrings[0]="123456";
		tempStrings[1]="no insertion";
		tempStrings[2]="one %1 insertion String";
		tempStrings[3]="two insertion %1 string %2";
		tempStrings[4]="%1%2 consecutive insertion strings";
		tempStrings[5]="%2%1 insertion in reverse";
		tempStrings[6]="5{2}35%1 Valid";/*test cases for digits and content */
		tempStrings[7]="%1 invalid insertion%";
		tempStrings[8]="%1 valid %%";
		tempStrings[9]="invalid %{%";
		tempStrings[10]="invalid %{}%";
		tempStrings[11]="%{2%1 invalid";
		tempStrings[12]="valid %1{}";
		tempStrings[13]="valid %{%5}recursive";/*test cases for recursive*/
		tempStrings[14]="valid %%{%5}not recursive %%";
		tempStrings[15]="valid %{1%5}recursive";
		tempStrings[16]="invalid %{1%5a}recursive";
		tempStrings[17]="invalid %a ";
		tempStrings[18]="multi level %{%6} recursion";
		
		String INSERT_STRING = ":INSERT";
		Vector insertionValues = new Vector();
		
		// Builds 20 values ":INSERT<i>:" for indices 0 to 19, e.g. index 3 gives ":INSERT3:".
		// Indices 5, 6 and 17 are replaced below.
		for(int index=0;index<20;index++){
			String currentString=INSERT_STRING+index+":";
			if(index == 5)
				/*The insertion String referred can also be of the
				form %{number}.*/
				currentString = "7";
			if(index == 6)
				/*the insertion String is itself a formatted string*/
				currentString = "%{1%5}";
			if(index == 17)
				currentString = "10";
			insertionValues.addElement(currentString);
		}

		InsertionStringParser isp = new InsertionStringParser();
		for(int err=0;err<19;err++){
			String firstParam = tempStrings[err];
			
		}
	}
}
