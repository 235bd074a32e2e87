package vrts.onegui.vm.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import vrts.onegui.util.NumUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.util.resource.VLocalizedResource;

/**
 * Size formatting built on NumUtil's KILO, MEGA, GIGA and TERA byte-size constants.
 */
public class VNumUtil extends NumUtil {

    public static int LONG_DISPLAY = 0;
    public static int SHORT_DISPLAY = 1;

    /**
     * Read once at class initialization. The suffix texts are looked up through it on every
     * sizeToGridDisplayUnits call.
     */
    private static VLocalizedResource resource = VoConstants.guiLocalizedResource;

    /**
     * Convert a number representing a count of blocks to a
     * string  number followed by units.. For example, 44 (blocks of 512
     * bytes) might come back as "22k".
     * Units: 1 kilo, 2 mega, 3 giga, 4 tera; anything else gives blocks.
     */
    public final static String sizetounits(long size, byte units, int blockSize) {
        // Zero returns "0" with no unit.
        if (0 == size) return "0";

        // blockSize is widened to long before the multiply.
        long adjustedSize = size * blockSize;

        switch (units) {
            case 1: {
                if (adjustedSize < KILO) {
                    return "1s";
                } else {
                    return Long.toString(adjustedSize / KILO) + "k";
                }
            }

            case 2: {
                if (adjustedSize < MEGA) {
                    // A size below one mega unit drops to the kilo form rather than printing "0m".
                    // Division truncates, so figures round down.
                    return sizetounits(size, (byte) 1, blockSize);
                } else {    
                    return Long.toString(adjustedSize / MEGA) + "m";
                }
            }

            case 3: {
                if (adjustedSize < GIGA) {

                    return sizetounits(size, (byte) 2, blockSize);
                } else {
                    return Long.toString(adjustedSize / GIGA) + "g";
                }
            }

            case 4: {
                if (adjustedSize < TERA) {
                    return sizetounits(size, (byte) 3, blockSize);
                } else {
                    return Long.toString(adjustedSize / TERA) + "t";
                }
            }
        }
        // Any other units value gives the raw block count with "s".
        return Long.toString(size) + "s";
    } //end sizetounits()


     /**
     *  Convert input size in blocks to KiloBytes.
     */
    private static String sizeToKilo(long size, int precision, int blockSize) {
        long numBytes = size * blockSize;
        // A float keeps about seven significant digits, so very large byte counts lose precision
        // before rounding.
        float resFloat = ((float)numBytes)/(float)KILO;
        resFloat = setPrecision(resFloat, precision);
        String resString = "";
        // Precision 0 gives an integer string. Otherwise Float.toString switches to exponent form,
        // such as "1.0E7", for values of ten million or more.
        if (precision == 0) resString =  Integer.toString(Math.round(resFloat));
        else resString = Float.toString(resFloat);
        return resString;
    } //end sizeToKilo()

     /**
     *  Convert input size in blocks to MegaBytes.
     */
     private static String sizeToMega(long size, int precision, int blockSize) {
        long numBytes = size * blockSize;
        float resFloat = ((float)numBytes)/(float)MEGA;
        resFloat = setPrecision(resFloat, precision);
        String resString = "";
        if (precision == 0) resString =  Integer.toString(Math.round(resFloat));
        else resString = Float.toString(resFloat);
        return resString;
     } //end sizeToMega()

     /**
     *  Convert input size in blocks to GigaBytes.
     */
     private static String sizeToGiga(long size, int precision, int blockSize) {
        long numBytes = size *  blockSize;

        float resFloat = ((float)numBytes)/(float)GIGA;
        resFloat = setPrecision(resFloat, precision);
        String resString = "";
        if (precision == 0) resString =  Integer.toString(Math.round(resFloat));
        else resString = Float.toString(resFloat);
        return resString;
    } //end sizeToGiga()


     /**
     *  Convert input size in blocks to TeraBytes.
     */
    private static String sizeToTera(long size, int precision, int blockSize) {
        long numBytes = size * blockSize;
        float resFloat = ((float)numBytes)/(float)TERA;
        resFloat = setPrecision(resFloat, precision);
        String resString = "";
        if (precision == 0) resString =  Integer.toString(Math.round(resFloat));
        else resString = Float.toString(resFloat);
        return resString;
    } //end sizeToTera()


    private static String sizeToBlocks(long size) {
       Math.round(size);
       return Long.toString(size);
    } //end sizeToBlocks()

     /**
      * Ensure that there are leading and trailing zeroes for these
      * kinds of displayed items.
    */
     private static String formatForDisplay(String value, int precision) {
         StringBuffer numBuff = new StringBuffer();

         // The separator is that of the default locale.
         DecimalFormatSymbols sym = new DecimalFormatSymbols();
         char decSep = sym.getDecimalSeparator();
         String sepStr = "" + decSep;

         // if the value is just the separator, e.g. "."
         if( value.equals( sepStr )) {
             value = "0"+sepStr+"0";
         }

         // "#" allows an empty integer part and ".000" always prints three decimals, so 0.5
         // formats as ".500". The check below turns that into "0.500".
         DecimalFormat df = new DecimalFormat("#.000");

         // Double parsing expects '.' as separator and throws NumberFormatException for other
         // input.
         Double val = new Double ( value  );
         double dval = val.doubleValue();

         String multStr = df.format(dval); 

         if (multStr == null || multStr.equals("")) return "0";
         if (multStr.substring(0,1).equals(sepStr)) {
             numBuff.append("0");
         }
         numBuff.append(multStr);
         if (multStr.substring(multStr.length()-1).equals(sepStr)) {
             numBuff.append("0");
         }

         // Only precision 2 or more pads, and only up to precision decimals. Since three decimals
         // are already present, padding has no effect below 4. Example: precision 5 turns "1.500"
         // into "1.50000".
         if ((precision-1) > 0) {
             int decPointIndex = numBuff.toString().indexOf(sepStr);
             int numDecPlaces = numBuff.toString().length() - 1 - decPointIndex;
             if (numDecPlaces < precision) {
                 for (int ix = numDecPlaces; ix < precision; ix++) {
                     numBuff.append("0");
                 }
             }
             return numBuff.toString();
         } else {
             return numBuff.toString();
         }
     }

     /**
      * Convert input size in blocks to a size and unit using the short
      * display form and no decimal places.
      * @param size the size in blocks
      * @param minUnit 0 for blocks, 1 kilo, 2 mega, 3 giga, 4 tera;
      * any other value chooses the unit from the size
      * @param blockSize the size of a block in bytes
      */
    public final static String sizeToGridDisplayUnits(
        long size, 
        byte minUnit,
        int blockSize
    ) {
        return sizeToGridDisplayUnits(size, minUnit, SHORT_DISPLAY, 0, blockSize);
    } //end sizeToGridDisplayUnits()


    /**
     * Convert a number representing blocks to a string  number followed by units.
     * minUnit forces the unit (0 blocks, 1 kilo, 2 mega, 3 giga, 4 tera);
     * for any other value the largest unit the size reaches is chosen.
     * For example, 1,048,576 (blocks of 512 bytes) might come back as
     * "512 MB".
     *
     * The units suffixes are localized in SHORT_DISPLAY mode.
     */
    public final static String sizeToGridDisplayUnits(
        long size,
        byte minUnit,
        int displayMode,
        int precision,
        int blockSize
    ) {
        // Zero returns "0" with no unit in every mode.
        if (0 == size) return "0";

        long adjustedSize = size * blockSize;

        // prepare a few strings -- localize
        String tbSuffix =     " " + resource.getText("TB");
        String gbSuffix =     " " + resource.getText("GB");
        String mbSuffix =     " " + resource.getText("MB");
        String kbSuffix =     " " + resource.getText("KB");
        String blockSuffix =  " " + resource.getText("SECTORS");

        String suffixString;
        String formattedNumber;

        // a forced unit
        switch (minUnit) {
           // Forced blocks skip formatForDisplay, so no decimals are added.
           case 0: {
               formattedNumber = sizeToBlocks(size);
               formattedNumber = stripZeros(formattedNumber);
               if (displayMode == SHORT_DISPLAY) {
                   suffixString = blockSuffix;
               } else {
                   // The long form appends NumUtil's unit string with no space. The short form
                   // puts a space before the localized suffix.
                   suffixString = NumUtil.SSTRING;
               }
               return formattedNumber + suffixString;
           }
           case 1: {
               formattedNumber = sizeToKilo(size, precision, blockSize);
               formattedNumber = stripZeros(formattedNumber);
               formattedNumber = formatForDisplay(formattedNumber,
                                                  precision);
               if (displayMode == SHORT_DISPLAY) {
                   suffixString = kbSuffix;
               } else {
                   suffixString = NumUtil.KSTRING;
               }
               return formattedNumber + suffixString;
           }
           case 2: {
               formattedNumber = sizeToMega(size, precision, blockSize);
               formattedNumber = stripZeros(formattedNumber);
               formattedNumber = formatForDisplay(formattedNumber,
                                                  precision);
               if (displayMode == SHORT_DISPLAY) {
                   suffixString = mbSuffix;
               } else {
                   suffixString = NumUtil.MSTRING;
               }
               return formattedNumber + suffixString;
           }
           case 3: {
               formattedNumber = sizeToGiga(size, precision, blockSize);
               formattedNumber = stripZeros(formattedNumber);
               formattedNumber = formatForDisplay(formattedNumber,
                                                  precision);
               if (displayMode == SHORT_DISPLAY)
                {
                suffixString = gbSuffix;
               } else {
                   suffixString = NumUtil.GSTRING;
               }
               return formattedNumber + suffixString;
           }
           case 4: {
               formattedNumber = sizeToTera(size, precision, blockSize);
               formattedNumber = stripZeros(formattedNumber);
               formattedNumber = formatForDisplay(formattedNumber,
                                                  precision);
               if (displayMode == SHORT_DISPLAY) {
                   suffixString = tbSuffix;
               } else {
                   suffixString = NumUtil.TSTRING;
               }
               return formattedNumber + suffixString;
           }
           default: {
               //fall through to below
           }
       } //end switch()

       // Without a forced unit, the largest unit the byte count reaches is chosen. Below KILO
       // bytes the count is shown in blocks.
       if (adjustedSize >= TERA) {
              // Tera
            formattedNumber = sizeToTera(size, precision, blockSize);
            formattedNumber = stripZeros(formattedNumber);
            formattedNumber = formatForDisplay(formattedNumber,
                                                 precision);

            if (displayMode == SHORT_DISPLAY) {
                suffixString = tbSuffix;
            } else {
                suffixString = NumUtil.TSTRING;
            }
            return formattedNumber + suffixString;

        } else if (adjustedSize >= GIGA) {
                   // Giga
            formattedNumber = sizeToGiga(size, precision, blockSize);
            formattedNumber = stripZeros(formattedNumber);
            formattedNumber = formatForDisplay(formattedNumber,
                                               precision);
            if (displayMode == SHORT_DISPLAY) {
                suffixString = gbSuffix;
            } else {
                 suffixString = NumUtil.GSTRING;
            }
            return formattedNumber + suffixString;

        } else if (adjustedSize >= MEGA) {
            formattedNumber = sizeToMega(size, precision, blockSize);
            formattedNumber = stripZeros(formattedNumber);
            formattedNumber = formatForDisplay(formattedNumber,
                                               precision);
            if (displayMode == SHORT_DISPLAY) {
                suffixString = mbSuffix;
            } else {
                suffixString = NumUtil.MSTRING;
            }
            return formattedNumber + suffixString;

        } else if (adjustedSize >= KILO) {
            formattedNumber = sizeToKilo(size, precision, blockSize);
            formattedNumber = stripZeros(formattedNumber);
            formattedNumber = formatForDisplay(formattedNumber,
                                               precision);
            if (displayMode == SHORT_DISPLAY) {
                suffixString = kbSuffix;
            } else {
                suffixString = NumUtil.KSTRING;
           }
           return formattedNumber + suffixString;
        } else {
           formattedNumber = sizeToBlocks(size);
           formattedNumber = stripZeros(formattedNumber);
           if (displayMode == SHORT_DISPLAY) {
               suffixString = blockSuffix;
           } else {
               suffixString = NumUtil.SSTRING;
           }
           return formattedNumber + suffixString;
        }
    } //end sizeToGridDisplayUnits()


    private static String stripZeros(String subject) {

        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        char decSep = sym.getDecimalSeparator();

        //we only strip if there is a decimal separator
        String sepStr = "" + decSep;
        // Integers without a separator keep their zeros, so "100" never loses significant digits
        // here.
        if (subject.indexOf(sepStr) > -1) {
            subject = VoStringUtil.stripCharacter(subject, '0');
        } 
       
        return subject;
    } //end stripZeros()


     /**
      * The inverse of sizeToGridDisplayUnits. Convert the input
      * string of the form x.xx <sp> unit to the equivalent in blocks.
      * Only the first character of the unit after the space is kept.
      * @param sizeString String to be converted
      * @return the size in blocks
      */
     public static final long displaySizeToLong(String sizeString, int blockSize)
     throws NumberFormatException
     {

        String tmp = VoStringUtil.stripWhite(sizeString);
        // Empty input after stripWhite gives 0 blocks.
        if (tmp.length() <= 0) return 0;
        StringBuffer sb = new StringBuffer();
        // With a space, only the first character after it is kept. Example: "1.5 MB" becomes
        // "1.5M" before NumUtil.sizeToLong. A space as the last character makes substring throw
        // StringIndexOutOfBoundsException.
        int index = tmp.indexOf(' ');
        if (index < 0) {
            sb.append(tmp);
        } else {
            sb.append(tmp.substring(0 , index));
            sb.append(tmp.substring(index+1, index+2));
        }
        return NumUtil.sizeToLong(sb.toString(), blockSize);
    } //end displaySizeToLong()


    /**
     * Rounds src to precision decimal places, halves rounding up. Example: 1.23456f with precision
     * 2 gives 123.456, rounded to 123, then 1.23. Precision 0 or less rounds to a whole number;
     * above 9 the int factor overflows.
     */
    public static final float setPrecision(float src, int precision) {

        int factor = 1;
        for (int i=0; i<precision; i++) {
            factor *= 10;
        }
        // src * factor is a float product, so precision is limited before the widening to double.
        double d = (double)(src* factor);
        d = Math.round(d);
        d = d/factor;
        return (float)d;
    } //end setPrecision()


} //end VNumUtil
