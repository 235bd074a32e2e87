/*
 * Converts an unsigned 64-bit count of seconds into a Date and formats Dates as localized
 * date-time text. Formatting falls back to Date.toString when DateFormat rejects the arguments.
 * The style constants are mostly aliases of the DateFormat constants.
 */
package vrts.ob.gui.utils;

import java.math.BigInteger;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.gui.core.Environment;

public class TimeHelper {

    /**
     * BigInteger reads the bytes as big-endian two's complement, and longValue keeps the low 64
     * bits. The result is treated as seconds since the epoch and scaled to milliseconds, so 86400
     * gives one day after the epoch.
     */
    public static Date parseDate(Uint64 unsigned64) {
        byte[] bytes = unsigned64.toByteArray();
        BigInteger bigInteger = new BigInteger(bytes);
        long uTime = bigInteger.longValue();
        Date date = new Date(uTime * 1000);
        return date;
    }

    public static String getLocalString(Date date) {
        // Defaults to LONG for both the date part and the time part.
        return getLocalString(date, LONG, LONG);
    }

    /**
     * Written as a literal, but equals DateFormat.SHORT, which is 3.
     */
    public static final int SHORT = 3;
    public static final int MEDIUM = DateFormat.MEDIUM;
    public static final int LONG = DateFormat.LONG;
    public static final int FULL = DateFormat.FULL;

    /**
     * Formats the given Date into a date/time String.
     * @param dateStyle - FULL, LONG, MEDIUM or SHORT
     * @param timeStyle - FULL, LONG, MEDIUM or SHORT
     */
    public static String getLocalString(Date date, int dateStyle, int timeStyle) {
        // Kept as the result if formatting throws.
        String localString = date.toString();
        try {
            // Uses the JVM default locale rather than the application's current locale. An unknown
            // style value makes DateFormat throw IllegalArgumentException, which the catch
            // handles.
            DateFormat dateFormat = DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.getDefault());
            localString = dateFormat.format(date);
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Time Exception ");
            }
            // The exception is written every time, and the "Time Exception" prefix is written only
            // in debug mode.
            Debug.write(e);
        }
        return localString;
    }
}
