/*
 * Switches debug output by named module. Each module has a public static boolean flag, an
 * enable/is pair, and print or format methods that act only while the flag is set. Most print a
 * prefixed line to standard output. Many also pass it to Debug.write when DEBUGLOG is on.
 * processDebugging reads the -vmdebug command-line argument, splits it on commas or spaces, and
 * turns on each recognised module, and for some the matching VoBug switch, before printing a
 * confirmation through that module's own method. The flags are shared static state, so any caller
 * may also flip them directly or through enableDebugging and disableDebugging. getInstance
 * supplies the one Bug object handed to Debug.write as its first argument.
 */
package vrts.util;

import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import vrts.common.util.StringVector;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.VoBug;

/**
* Debug class.
* Debugging output is grouped into modules, which correspond
* to some parts of the code.
* To enable debugging for those modules, pass them with the
* -vmdebug command line argument as a comma (or space) separated list:
* 	module1,module2,...
* Available debugging modules are:
*	stack
*	trace
*	array
*	test
*	i18n
*	thread
*	operation
*	finalize
*	log
*	warn
*	vxvm
*	vvr
*	cvm
*	cfs
*	search
*	vxfs
*	winfs
*	future
*
* Also defined are some modules for developers' debugging,
* such as developer.
*/

public class Bug {

    /**
     * Creates the instance on the first call and returns that same object afterwards. Every
     * Debug.write call in this class passes it as the source argument.
     */
    public static Bug getInstance()  {
        if ( instance == null )  {
            instance = new Bug();
        }
        return instance;
    }

    public Bug()   {
    }

    ///////////////////////////////////////////////////////////////////////////////////

    public  static void fail(String message) {
        // Unlike the module methods, fail is gated by no flag. The message always reaches standard
        // output, flushed, and also Debug.write.
        System.out.println(message);
        System.out.flush();
        Debug.write(getInstance(),message);
    }


    /**
     * The log group is gated only by DEBUGLOG, which starts as true. Its output goes to
     * Debug.write, never to standard output.
     */
    public  static void log(String message)   {
        if ( DEBUGLOG )  {
            Debug.write(getInstance(),message);
        }
    }
    public  static void log(String from, String message)   {
        if ( DEBUGLOG )  {
            // The caller names itself in from. For example, from "Loader" and message "ready" give
            // "Loader: ready".
            StringBuffer sb = new StringBuffer();
            sb.append(from).append(": ").append(message);
            Debug.write(getInstance(),sb.toString());
        }
    }



    public  static void log(Object o, String message)   {
        if ( DEBUGLOG )  {
            StringBuffer sb = new StringBuffer();

            // Only the runtime class of o is read, so a subclass instance reports the subclass
            // name. o must still be non-null, or getClass throws a NullPointerException.
            sb.append(o.getClass().getName());
            sb.append(": ").append(message);
            Debug.write(getInstance(),sb.toString());
        }
    }
    public  static void log(String from, Exception e)   {
        if ( DEBUGLOG )  {
            StringBuffer sb = new StringBuffer();
            sb.append(from).append(": ");
            // getStackTrace renders the full trace, including nested causes, into one string, so a
            // single Debug.write call carries the whole multi-line trace.
            sb.append(getStackTrace(e));
            Debug.write(getInstance(),sb.toString());
        }
        // This write sits outside the DEBUGLOG check, so the exception's toString is logged in
        // every case. With DEBUGLOG on, the log gets the full trace followed by this one-line
        // summary.
        Debug.write(getInstance(),e.toString());
    }

    public  static void log(Object o, Exception e)   {

        if ( DEBUGLOG ) {
            StringBuffer sb = new StringBuffer();

            // Same layout as the String overload, but the prefix is the runtime class name of o,
            // which must be non-null.
            sb.append(o.getClass().getName()).append(": ");
            sb.append(getStackTrace(e));
            Debug.write(getInstance(),sb.toString());
        }
        Debug.write(getInstance(),e.toString());
    }
    public  static void log(Exception e)   {

        if ( DEBUGLOG ) {
            // The trace goes only to Debug.write here, with no source prefix. The one-line summary
            // below is written even when DEBUGLOG is off.
            Debug.write(getInstance(),getStackTrace(e));
        }
        Debug.write(getInstance(),e.toString());
    }

    public  static void enableLog(boolean debugenabled)   {
        // Turning this off also silences the DEBUGLOG-gated Debug.write calls in the module
        // methods below. Their standard-output lines are unaffected.
        DEBUGLOG = debugenabled;
    }
    public  static boolean isLog()   {
        return DEBUGLOG;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////

    public  static void finalize(String message)   {

        // Because this method is static and takes a String, it does not override
        // Object.finalize(). The message is wrapped in parentheses, so "closed" prints as
        // "(closed)". It goes to standard output and reaches Debug.write only when DEBUGLOG is
        // also on.
        if ( DEBUGFINALIZE )  {
            // print it out on screen, and to the debug log if enabled
            StringBuffer where = new StringBuffer();

            where.append("(").append(message).append(")");
            System.out.println(where.toString());
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),where.toString());
            }
        }
    }

    public  static void enableFinalize(boolean debugenabled)   {
        DEBUGFINALIZE = debugenabled;
    }
    public  static boolean isFinalize()   {
        return DEBUGFINALIZE;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////


    public  static void warn(String message)  {
        // With DEBUGWARN on, the "WARNING: " line goes both to standard output and to Debug.write,
        // whatever DEBUGLOG says.
        if ( DEBUGWARN ) {
            StringBuffer sb = new StringBuffer();

            sb.append("WARNING: ").append(message);

            System.out.println(sb.toString());
            System.out.flush();
            Debug.write(getInstance(),sb.toString());

        }
    }
    public  static void warn(Exception e)    {
        if ( DEBUGWARN ) {
            StringBuffer sb = new StringBuffer();
            // The stack trace is only written to Debug.write and never printed to standard output,
            // unlike the String overloads of warn.
            sb.append(getStackTrace(e));
            Debug.write(getInstance(),sb.toString());
        }
        // The exception summary is written even with DEBUGWARN off, so warn(Exception) always
        // leaves at least one log line.
        Debug.write(getInstance(),e.toString());
    }
    public static  void warn(Object from, Exception e) {
        if ( DEBUGWARN ) {
            StringBuffer sb = new StringBuffer();

            // from must be non-null, since its runtime class name becomes the prefix after the
            // trace header.
            sb.append(from.getClass().getName()).append(": ");
            sb.append(getStackTrace(e));
            Debug.write(getInstance(),sb.toString());
        }
        Debug.write(getInstance(),e.toString());
    }

    public  static void warn(Object from, String message)    {
        if ( DEBUGWARN ) {
            StringBuffer sb = new StringBuffer();
            // The resulting layout is "WARNING: " plus the class name plus ": " plus the message.
            // For example, a Loader instance and "slow" give "WARNING: Loader: slow".
            sb.append("WARNING: ");
            sb.append(from.getClass().getName()).append(": ");
            sb.append(message);
            System.out.println(sb.toString());
            System.out.flush();
            Debug.write(getInstance(),sb.toString());
        }
    }

    public  static void enableWarn (boolean debugenabled)  {
        DEBUGWARN = debugenabled;
    }
    public  static boolean isWarn()    {
        return DEBUGWARN;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    public  static void test(String message)  {

        // Test output always goes to standard output when DEBUGTEST is set. It is copied to
        // Debug.write only if DEBUGLOG is on as well.
        if ( DEBUGTEST )  {
            System.out.println(message);
            System.out.flush();
            if ( DEBUGLOG )  {
                Debug.write(getInstance(),message);
            }
        }
    }

    public  static void test(Object from, String message)   {

        if ( DEBUGTEST )  {
            StringBuffer sb = new StringBuffer();
            // from must be non-null, because its runtime class name is the prefix.
            sb.append(from.getClass().getName()).append(": ");
            sb.append(message);
            System.out.println(sb.toString());
            System.out.flush();
            if ( DEBUGLOG )  {
                Debug.write(getInstance(),sb.toString());
            }
        }
    }

    public  static void test(int i)   {

        if ( DEBUGTEST )  {
            System.out.println(i);
            System.out.flush();
            if ( DEBUGLOG ) {
                // println(int) prints the number directly, while Debug.write needs a String, so
                // the value is boxed and converted here. For example, 42 becomes "42".
                Debug.write(getInstance(),new Integer(i).toString());
            }
        }
    }

    public  static void test(Object message)  {

        if ( DEBUGTEST ) {
            // println(Object) prints "null" for a null message. With DEBUGLOG on, however,
            // message.toString() below needs a non-null message.
            System.out.println(message);
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),message.toString());
            }
        }
    }

    public  static void enableTest(boolean debugenabled)   {
        DEBUGTEST = debugenabled;
    }

    public  static boolean isTest()   {
        return DEBUGTEST;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    public  static void i18n(String message)   {
        // Prints without any prefix and copies to Debug.write only when DEBUGLOG is also on.
        if (DEBUGI18N)  {
            System.out.println(message);
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),message);
            }
        }
    }

    public  static void enableI18n(boolean debugenabled)   {
        DEBUGI18N = debugenabled;
    }
    public  static boolean isI18n()   {
        return DEBUGI18N;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////


    public  static void thread(String message)   {
        if ( DEBUGTHREAD ) {
            StringBuffer sb = new StringBuffer();
            Thread t = Thread.currentThread();
            // Tags the line with the current thread's toString and its priority in parentheses,
            // then a tab. For example, a main thread at priority 5 gives something like
            // "-<Thread[main,5,main](5)>-" followed by a tab and the message.
            sb.append("-<").append(t).append("(")
            .append(t.getPriority()).append(")").append(">-")
            .append("\t").append(message);
            String screenMessage = sb.toString();
            System.out.println(screenMessage);
            System.out.flush();
            if (DEBUGLOG) {
                Debug.write(getInstance(),screenMessage);
            }
        }
    }

    public  static void enableThread(boolean debugenabled)   {
        DEBUGTHREAD = debugenabled;
    }
    public  static boolean isThread()   {
        return DEBUGTHREAD;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    public  static void trace(int i, String message)   {
        // Only messages whose level i is at or below traceLevel print, and traceLevel defaults to
        // 5. So with the default, level 3 prints and level 7 is dropped. Lower numbers are
        // therefore the more important messages.
        if (DEBUGTRACE && i <= traceLevel)  {
            StringBuffer sb = new StringBuffer();
            // For example, level 3 with message "x" gives "++3>x". When DEBUGTHREAD is on, a tab
            // and the thread tag are appended after the message.
            sb.append("++").append(i).append(">");
            sb.append(message);
            if ( DEBUGTHREAD ) {
                Thread  t = Thread.currentThread();
                sb.append("\t-<").append(t);
                sb.append("(").append(t.getPriority());
                sb.append(")").append(">-");
            }

            // Unlike most methods here, trace does not flush standard output after printing.
            System.out.println(sb.toString());
            if ( DEBUGLOG )  {
                Debug.write(getInstance(),sb.toString());
            }
        }
    }

    public  static void enableTrace(boolean debugenabled)  {
        DEBUGTRACE = debugenabled;
    }
    public  static boolean isTrace()   {
        return DEBUGTRACE;
    }


    public  static void setTraceLevel( int level)   {
        // No range check is applied. A negative level hides every trace call that uses a
        // non-negative level, and a large one lets all of them through, provided DEBUGTRACE is
        // set.
        traceLevel = level;
    }
    public  static int getTraceLevel()   {
        return traceLevel;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////


    public static void operation(String message)   {
        // Prints without a prefix. The Debug.write copy depends on DEBUGLOG.
        if(DEBUGOPERATION)  {
            System.out.println(message);
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),message);
            }
        }
    }
    public static void enableOperation(boolean debugenabled)  {
        DEBUGOPERATION = debugenabled;
    }
    public static boolean isOperation()  {
        return DEBUGOPERATION;
    }
    //////////////////////////////////////////////////////////////////////////////////////
    public static void future(String message) {
        // Future output goes only to standard output and never to Debug.write, even with DEBUGLOG
        // on.
        if (DEBUGFUTURE) {
            System.out.println(message);
            System.out.flush();
        }
    }

    public static boolean isFuture() {
        return DEBUGFUTURE;
    }

    public static void enableFuture(boolean debugenabled) {
        DEBUGFUTURE = debugenabled;
    }
    //////////////////////////////////////////////////////////////////////////////////////


    public static void stackTrace(String message) {
        if(DEBUGSTACK) {
            System.out.println(message);
            System.out.flush();
            // System.err is redirected to System.out for a moment, so that the trace of a fresh
            // Exception, which captures the current call stack, lands in the same stream right
            // after the message. The swap is process-wide, so anything other threads write to
            // System.err in the meantime also goes to System.out.
            PrintStream old = System.err;
            System.setErr(System.out);
            new Exception().printStackTrace();
            System.setErr(old);
            // Only the message reaches Debug.write. The stack trace itself is printed to standard
            // output alone.
            if (DEBUGLOG) {
                Debug.write(getInstance(),message);
            }
        }

    }

    public static void stackTrace(Throwable t)   {
        if(DEBUGSTACK) {
            // Same redirection as above, but for a throwable the caller already holds, so its
            // original stack rather than the current one is printed. Nothing goes to Debug.write.
            PrintStream old = System.err;
            System.setErr(System.out);
            t.printStackTrace();
            System.setErr(old);
        }
    }

    public static boolean isStack() {
        return DEBUGSTACK;
    }

    public static void stackTrace()   {
        if(DEBUGSTACK)  {
            PrintStream old = System.err;
            System.setErr(System.out);
            // The trace includes this method's own frame at the top, followed by its callers.
            new Exception().printStackTrace();
            System.setErr(old);
        }
    }


    public static void enableStack(boolean debugenabled)  {
        DEBUGSTACK=debugenabled;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////


    public static String printArray( Object[] o)   {
        // With DEBUGARRAY off, the placeholder "[...]" is returned and o is not read. When it is
        // on, each element is followed by a space: {a, b} gives "a b ", an empty array gives "",
        // and null elements show as "null". A null array throws a NullPointerException.
        if(DEBUGARRAY)  {
            StringBuffer sb = new StringBuffer();
            for(int i=0; i<o.length; i++)  {
                sb.append(o[i]+" ");
            }
            return sb.toString();
        }
        else {
            return "[...]";
        }
    }

    public static void enableArray( boolean debugenabled)  {
        DEBUGARRAY = debugenabled;
    }

    public static boolean isArray()  {
        return DEBUGARRAY;
    }




    ////////////////////////////////////////////////////////////////////////////////////


    public  static void vxvm(String message)  {

        if ( DEBUGVXVM ) {
            StringBuffer sb = new StringBuffer();

            // The module name becomes a fixed prefix, so "scan" prints "Vxvm: scan". The sibling
            // methods below follow the same pattern with their own prefixes.
            sb.append("Vxvm: ").append(message);
            System.out.println(sb.toString());
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),sb.toString());
            }
        }
    }


    public  static void enableVxvm( boolean debugenabled )  {
        DEBUGVXVM = debugenabled;
    }
    public  static boolean isVxvm()  {
        return DEBUGVXVM;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////


    public  static void cfs(String message)  {

        if ( DEBUGCFS ) {
            StringBuffer sb = new StringBuffer();

            sb.append("CFS: ").append(message);
            System.out.println(sb.toString());
            System.out.flush();
            // The prefixed line goes to Debug.write only when DEBUGLOG is also on. Standard output
            // gets it whenever DEBUGCFS is set.
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),sb.toString());
            }
        }
    }


    public  static void enableCfs( boolean debugenabled )  {
        DEBUGCFS = debugenabled;
    }
    public  static boolean isCfs()  {
        return DEBUGCFS;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    public  static void vvr(String message)  {

        if ( DEBUGVVR )
        {
            StringBuffer sb = new StringBuffer();

            sb.append("VVR: ").append(message);
            System.out.println(sb.toString());
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),sb.toString());
            }
        }
    }


    public  static void enableVvr( boolean debugenabled )  {
        DEBUGVVR = debugenabled;
    }
    public  static boolean isVvr()  {
        return DEBUGVVR;
    }

    ////////////////////////////////////////////////////////////////////////////////////////


    public  static void search(String message)  {

        // Same pattern as the methods above: a "SEARCH: " prefix, flushed standard output, and an
        // optional Debug.write copy.
        if ( DEBUGSEARCH ) {
            StringBuffer sb = new StringBuffer();

            sb.append("SEARCH: ").append(message);
            System.out.println(sb.toString());
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),sb.toString());
            }
        }
    }


    public  static void enableSearch( boolean debugenabled )  {
        DEBUGSEARCH = debugenabled;
    }
    public  static boolean isSearch()  {
        return DEBUGSEARCH;
    }

    ///////////////////////////////////////////////////////////////////////////////////////


    public  static void cvm(String message)  {

        if ( DEBUGCVM ) {
            StringBuffer sb = new StringBuffer();
            sb.append("CVM: ").append(message);
            System.out.println(sb.toString());
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),sb.toString());
            }
            // After the prefixed line, the bare message is printed a second time. So standard
            // output gets two lines per call, while Debug.write gets only the prefixed one.
            System.out.println(message);
        }
    }


    public  static void enableCvm( boolean debugenabled )  {
        DEBUGCVM = debugenabled;
    }
    public  static boolean isCvm()  {
        return DEBUGCVM;
    }

    ///////////////////////////////////////////////////////////////////////////////////////


    public  static void vxfs(String message)  {

        if ( DEBUGVXFS ) {
            StringBuffer sb = new StringBuffer();
            sb.append("VXFS: ").append(message);
            System.out.println(sb.toString());
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),sb.toString());
            }
            // As with cvm, the unprefixed message follows the prefixed line on standard output.
            System.out.println(message);
        }
    }


    public  static void enableVxfs( boolean debugenabled )  {
        DEBUGVXFS = debugenabled;
    }
    public  static boolean isVxfs()  {
        return DEBUGVXFS;
    }

    ///////////////////////////////////////////////////////////////////////////////////////


    public  static void winfs(String message)  {

        if ( DEBUGWINFS ) {

            StringBuffer sb = new StringBuffer();
            sb.append("WINFS: ").append(message);
            System.out.println(sb.toString());
            System.out.flush();
            if ( DEBUGLOG ) {
                Debug.write(getInstance(),sb.toString());
            }
            // As with cvm and vxfs, the unprefixed message follows the prefixed line on standard
            // output.
            System.out.println(message);
        }
    }


    public  static void enableWinfs( boolean debugenabled )  {
        DEBUGWINFS = debugenabled;
    }
    public  static boolean isWinfs()  {
        return DEBUGWINFS;
    }


    //////////////////////////////////////////////////////////////////////////////////


    private static String developer_prefix = ".";

    /**
     * The developer group and the groups below it delegate to the private helpers at the end of
     * the class. This single-argument form prints prefix plus message, so "." and "hi" give ".hi".
     * It never reaches Debug.write.
     */
    public  static void developer(String message)   {
        debug_string(DEBUGDEVELOPER, developer_prefix, message);
    }

    public  static void developer(String message, boolean toLog)   {
        // toLog picks exactly one destination: true sends the prefixed text only to Debug.write,
        // and false sends it only to standard output.
        debug_log_string(DEBUGDEVELOPER,developer_prefix,message, toLog);
    }

    public  static void developer(Object from, String message)   {
        // This overload passes bsp_prefix, a static field initialised along with the others before
        // any method can run. It prints prefix, class name, ": " and the message.
        debug_where_string(DEBUGDEVELOPER, bsp_prefix, from,message);
    }

    public  static  void enableDeveloper ( boolean debugenabled ) {
        DEBUGDEVELOPER = debugenabled;
    }

    public  static boolean isDeveloper () {
        return DEBUGDEVELOPER;
    }

    ////////////////////////////////////////////////////////////////////////////////


    private static String bsp_prefix = ".";

    public  static void bsp(String message)   {
        // Each group repeats the same three overloads, a name field for -vmdebug, and a flag. Only
        // the flag and prefix differ.
        debug_string(DEBUGBSP, bsp_prefix, message);
    }

    public  static void bsp(String message, boolean toLog)   {
        debug_log_string(DEBUGBSP,bsp_prefix,message, toLog);
    }

    public  static void bsp(Object from, String message)   {
        debug_where_string(DEBUGBSP, bsp_prefix, from,message);
    }

    public  static  void enableBsp ( boolean debugenabled ) {
        DEBUGBSP = debugenabled;
    }

    public  static boolean isBsp () {
        return DEBUGBSP;
    }

    ////////////////////////////////////////////////////////////////////////////////
    private static String cjt_prefix = ".";

    public  static void cjt(String message)   {
        debug_string( DEBUGCJT, cjt_prefix, message );
    }

    public  static void cjt(Object from, String message)   {
        debug_where_string(DEBUGCJT, cjt_prefix, from,message);
    }

    public  static void cjt(String message, boolean toLog)   {
        debug_log_string(DEBUGCJT,cjt_prefix,message, toLog);
    }

    public  static  void enableCjt ( boolean debugenabled ) {
        DEBUGCJT = debugenabled;
    }

    public  static boolean isCjt () {
        return DEBUGCJT;
    }

    //////////////////////////////////////////////////////////////////////////////

    private static String whb_prefix = ".";

    public  static void whb(String message)   {
        debug_string( DEBUGWHB, whb_prefix, message );
    }

    public  static void whb(String message, boolean toLog)   {
        debug_log_string( DEBUGWHB, whb_prefix, message, toLog );
    }

    public  static void whb(Object from, String message)   {
        debug_where_string(DEBUGWHB, whb_prefix, from,message);
    }

    public  static  void enableWhb ( boolean debugenabled ) {
        DEBUGWHB = debugenabled;
    }

    public  static boolean isWhb () {
        return DEBUGWHB;
    }




    ////////////////////////////////////////////////////////////////////////////////
    private static String akong_prefix = ".";

    public  static void akong(String message)   {
        debug_string( DEBUGAKONG, akong_prefix, message );
    }

    public  static void akong(String message, boolean toLog)   {
        debug_log_string( DEBUGAKONG, akong_prefix, message, toLog );
    }

    public  static void akong(Object from, String message)   {
        debug_where_string(DEBUGAKONG, akong_prefix, from,message);
    }

    public  static  void enableAkong ( boolean debugenabled ) {
        DEBUGAKONG = debugenabled;
    }

    public  static boolean isAkong () {
        return DEBUGAKONG;
    }
    //////////////////////////////////////////////////////////////////////////////
    private static String st_prefix = ".";

    public  static void st(String message)   {
        debug_string( DEBUGST, st_prefix, message );
    }

    public  static void st( String message, boolean toLog )   {
        debug_log_string( DEBUGST, st_prefix, message, toLog );
    }

    public  static void st(Object from, String message)   {
        debug_where_string(DEBUGST, st_prefix, from,message);
    }

    public  static  void enableSt ( boolean debugenabled ) {
        DEBUGST = debugenabled;
    }

    public  static boolean isSt () {
        return DEBUGST;
    }


    ////////////////////////////////////////////////////////////////////////////////
    private static String elenag_prefix = "^^";

    /**
     * This group and the next one use "^^" as their prefix instead of ".", so their lines stand
     * out from the other groups.
     */
    public  static void elenag(String message)   {
        debug_string( DEBUGELENAG, elenag_prefix, message );
    }

    public  static void elenag(String message, boolean toLog)   {
        debug_log_string( DEBUGELENAG, elenag_prefix, message, toLog );
    }

    public  static void elenag(Object from, String message)   {
        debug_where_string(DEBUGELENAG, elenag_prefix, from,message);
    }

    public  static  void enableElenag ( boolean debugenabled ) {
        DEBUGELENAG = debugenabled;
    }

    public  static boolean isElenag () {
        return DEBUGELENAG;
    }

    ////////////////////////////////////////////////////////////////////////////////
    private static String rmitchell_prefix = "^^";

    public  static void rmitchell(String message)   {
        debug_string( DEBUGRMITCHELL, rmitchell_prefix, message );
    }

    public  static void rmitchell(String message,boolean toLog)   {
        debug_log_string( DEBUGRMITCHELL, rmitchell_prefix, message, toLog );
    }

    /**
     * This overload builds the class-name prefix itself and then follows the toLog routing. It
     * builds the string even while the flag is off, and from must be non-null.
     */
    public  static void rmitchell(Object from, String message, boolean toLog)   {
        StringBuffer sb = new StringBuffer();

        sb.append(from.getClass().getName()).append(": ");
        sb.append(message);
        debug_log_string( DEBUGRMITCHELL, rmitchell_prefix, sb.toString(), toLog );
    }

    public  static void rmitchell(Object from, String message)   {
        debug_where_string(DEBUGRMITCHELL, rmitchell_prefix, from,message);
    }

    public  static  void enableRmitchell ( boolean debugenabled ) {
        DEBUGRMITCHELL = debugenabled;
    }

    public  static boolean isRmitchell () {
        return DEBUGRMITCHELL;
    }

    ////////////////////////////////////////////////////////////////////////////////
    private static String jnew_prefix = ".";

    public  static void jnew(String message)   {
        debug_string( DEBUGJNEW, jnew_prefix, message );
    }

    public  static void jnew(String message, boolean toLog)   {
        debug_log_string( DEBUGJNEW, jnew_prefix, message, toLog );
    }

    public  static void jnew(Object from, String message)   {
        debug_where_string(DEBUGJNEW, jnew_prefix, from,message);
    }

    public  static  void enableJnew ( boolean debugenabled ) {
        DEBUGJNEW = debugenabled;
    }

    public  static boolean isJnew () {
        return DEBUGJNEW;
    }

    ////////////////////////////////////////////////////////////////////////////////
    private static String anita_prefix = ".";

    public  static void anita(String message)   {
        debug_string( DEBUGANITA, anita_prefix, message );
    }

    public  static void anita(String message, boolean toLog)   {
        debug_log_string( DEBUGANITA, anita_prefix, message, toLog );
    }

    public  static void anita(Object from, String message)   {
        debug_where_string(DEBUGANITA, anita_prefix, from,message);
    }

    public  static  void enableAnita ( boolean debugenabled ) {
        DEBUGANITA = debugenabled;
    }

    public  static boolean isAnita () {
        return DEBUGANITA;
    }

    ///////////////////////////////////////////////////////////////////////////////
    private static String joe_prefix = ".";

    public  static void joe(String message)   {
        debug_string( DEBUGJOE, joe_prefix, message );
    }

    /**
     * This group's toLog overload is named ajoe, while its other methods are named joe. It shares
     * the same flag and prefix.
     */
    public  static void ajoe(String message, boolean toLog)   {
        debug_log_string( DEBUGJOE, joe_prefix, message, toLog );
    }

    public  static void joe(Object from, String message)   {
        debug_where_string(DEBUGJOE, joe_prefix, from,message);
    }

    public  static  void enableJoe ( boolean debugenabled ) {
        DEBUGJOE = debugenabled;
    }

    public  static boolean isJoe () {
        return DEBUGJOE;
    }

    ///////////////////////////////////////////////////////////////////////////////
    private static String tatiana_prefix = ".";

    public  static void tatiana(String message)   {
        debug_string( DEBUGTATIANA, tatiana_prefix, message );
    }
    public  static void tatiana(String message, boolean toLog)   {
        debug_log_string( DEBUGTATIANA, tatiana_prefix, message, toLog );
    }

    public  static void tatiana(Object from, String message)   {
        debug_where_string(DEBUGTATIANA, tatiana_prefix, from,message);
    }

    public  static  void enableTatiana ( boolean debugenabled ) {
        DEBUGTATIANA = debugenabled;
    }

    public  static boolean isTatiana () {
        return DEBUGTATIANA;
    }
    //////////////////////////////////////////////////////////////////

    private static void debug_string(boolean showdebug, String prefix,
                                     String str
                                    ) {
        // Each public wrapper reads its module flag at call time and passes the value in. So
        // changing a flag takes effect on the next call.
        if ( showdebug ) {
            System.out.println(prefix + str);
            System.out.flush();
        }
    }

    private static void debug_where_string(boolean showdebug, String prefix,
                                           Object from, String message
                                          ) {
        // from must be non-null. The line is prefix, runtime class name, ": " and the message,
        // with no space after the prefix.
        if ( showdebug ) {
            StringBuffer sb = new StringBuffer();
            sb.append(prefix);
            sb.append(from.getClass().getName()).append(": ");
            sb.append(message);
            System.out.println(sb.toString());
            System.out.flush();
        }
    }


    private static void debug_log_string(boolean showdebug, String prefix,
                                         String message, boolean toLog
                                        ) {

        // Only called with a flag value. The toLog choice is exclusive, so a message is never
        // written to both destinations.
        if ( showdebug ) {
            if ( toLog ) {
                Debug.write(getInstance(),prefix+message);
            } else {
                System.out.println(prefix + message);
                System.out.flush();
            }
        }
    }

    //////////////////////////////////////////////////////////////////

    public  static void enableDebugging()  {
        // Sets exactly the seventeen flags listed here. It leaves the developer groups,
        // DEBUGFUTURE, traceLevel and the VoBug switches unchanged.
        DEBUGSTACK      = true;
        DEBUGOPERATION  = true;
        DEBUGARRAY      = true;
        DEBUGTEST       = true;
        DEBUGI18N       = true;
        DEBUGTRACE      = true;
        DEBUGTHREAD     = true;
        DEBUGFINALIZE   = true;
        DEBUGLOG        = true;
        DEBUGWARN	= true;
        DEBUGVXVM	= true;
        DEBUGVVR	= true;
        DEBUGCVM	= true;
        DEBUGSEARCH	= true;
        DEBUGCFS	= true;
        DEBUGVXFS	= true;
        DEBUGWINFS	= true;
    }

    public  static void disableDebugging()  {
        // This also turns off DEBUGLOG, which starts as true. After this, the log methods and
        // every DEBUGLOG-gated copy stop. fail and the unconditional exception-summary writes in
        // log and warn still reach Debug.write.
        DEBUGSTACK      = false;
        DEBUGOPERATION  = false;
        DEBUGARRAY      = false;
        DEBUGTRACE      = false;
        DEBUGI18N       = false;
        DEBUGTEST       = false;
        DEBUGTHREAD     = false;
        DEBUGFINALIZE   = false;
        DEBUGLOG        = false;
        DEBUGWARN	= false;
        DEBUGVXVM	= false;
        DEBUGVVR	= false;
        DEBUGCVM	= false;
        DEBUGCFS	= false;
        DEBUGSEARCH	= false;
        DEBUGVXFS	= false;
        DEBUGWINFS	= false;
    }

    /////////////////////////////////////////////////////////

    public static String getStackTrace( Throwable throwableObj) {
        ByteArrayOutputStream byteArrayOutputStreamObj = new ByteArrayOutputStream();

        // Create printer which writes to the specified stream.
        PrintWriter printWriterObj = null;

        // PrintWriter over an OutputStream encodes with the platform default charset, and toString
        // below decodes with that same default.
        printWriterObj = new PrintWriter(byteArrayOutputStreamObj);
        throwableObj.printStackTrace(printWriterObj);
        // Closing flushes the PrintWriter's buffered text into the byte stream. Without it, the
        // returned string could be empty or cut short.
        printWriterObj.close();

        return byteArrayOutputStreamObj.toString();
    };

    /////////////////////////////////////////////////////////

    public static void sleep(int milisec)   {
        // Any other exception is discarded, including the IllegalArgumentException for a negative
        // value. If the sleep is interrupted, the interrupt status is set again for the caller.
        try {
            // Any other exception is discarded, including the IllegalArgumentException for a negative
            // value. If the sleep is interrupted, the interrupt status is set again for the caller.
            Thread.sleep(milisec);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
        }
    }

    /////////////////////////////////////////////////////////

    public static void debugToFile(String fileName, String message) {
        try {
            // Opens the file in append mode on every call, so each call adds one line and then
            // releases the file. Failures such as a missing directory print their stack trace to
            // System.err and are otherwise ignored.
            FileWriter outputWriterObj = new FileWriter(fileName, true);

            outputWriterObj.write(message + '\n');
            outputWriterObj.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debugToFile(FileWriter outputWriterObj, String message) {
        try {
            // The caller owns this writer. It is flushed after each line so the text reaches the
            // file at once, but it is never closed here.
            outputWriterObj.write(message + '\n');
            outputWriterObj.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /////////////////////////////////////////////////////////




    public static void processDebugging()   {

        // Returns without reading -vmdebug when VISISCommon.getWeb() is true, so in that case no
        // module is enabled from the command line.
        if ( VISISCommon.getWeb() ) {
            return;
        }
        // A null result means the argument was not given, and then nothing is enabled.
        String vmdebug = Environment.getCommandLineArgument("-vmdebug");
        if ( vmdebug == null ) {
            // dont want to call stringtokenizer with a null since it throws
            // a NullPointerException
            return;
        }


        // check if any debugging modules are in the comma (or space) delimited
        // debugging string passed as a command line arg
        StringVector list = null;
        try {
            // A comma takes precedence over a space. So "log,stack trace" splits only on commas
            // into "log" and "stack trace", and the second matches no module. Tokens are not
            // trimmed, so "log, warn" yields " warn", which is skipped. StringTokenizer drops
            // empty tokens, so "log,,warn" gives two entries.
            if (vmdebug.indexOf(",") >= 0) {
                list = splitStringOnChar(vmdebug, ",");
            } else if (vmdebug.indexOf(" ") >= 0) {
                list = splitStringOnChar(vmdebug, " ");
            } else {
                list = new StringVector();
                list.addElement(vmdebug);
            }
        } catch (Exception e) {
            // Any failure while splitting abandons the whole argument, so no module from it is
            // enabled.
            return;
        }

        if ( list == null ) {
            return;
        }

        // enable each listed module which wants debugging
        int len = list.size();
        // Matching is exact and case-sensitive against the public name fields. Unknown names are
        // skipped silently, and a repeated name enables the module again and repeats its message.
        // Each branch sets the flag before printing, because the module's print method is gated by
        // that flag.
        for (int i = 0; i < len; i++) {
            String module = (String)list.elementAt(i);

            if ( module.equals(LOG)) {
                enableLog(true);
                // This confirmation goes only to Debug.write, so nothing appears on standard
                // output for the log module.
                log("LOG debugging enabled");
            } else if ( module.equals(STACK)) {
                enableStack(true);
                // Some branches also flip the matching switch in VoBug, while others set only this
                // class's flag.
                VoBug.enableStack(true);
                // stack and array are confirmed with a plain println, since their own methods
                // print a stack trace or return a string rather than a message.
                System.out.println("STACK debugging enabled");
            } else if (module.equals(OPERATION))    {
                enableOperation(true);
                operation("OPERATION debugging enabled");
            } else if ( module.equals(ARRAY))    {
                enableArray(true);
                VoBug.enableArr(true);
                System.out.println("ARRAY debugging enabled");
            } else if ( module.equals(TRACE))   {
                enableTrace(true);
                VoBug.enableTrace(true);
                System.out.println("TRACE debugging enabled");
            } else if ( module.equals(THREAD))    {
                enableThread(true);
                VoBug.enableThread(true);
                thread("THREAD debugging enabled");
            } else if ( module.equals(I18N))   {
                enableI18n(true);
                VoBug.enableI18n(true);
                i18n("I18N debugging enabled");
            } else if ( module.equals(FINALIZE))  {
                enableFinalize(true);
                VoBug.enableFinalize(true);
                // This prints "(FINALIZE debugging enabled)" to standard output, and also to
                // Debug.write if log was enabled earlier in the list.
                finalize("FINALIZE debugging enabled");

            } else if ( module.equals(WARN))   {
                enableWarn(true);
                VoBug.enableWarn(true);
                // The warn confirmation also reaches Debug.write regardless of DEBUGLOG, because
                // warn(String) writes there whenever DEBUGWARN is set.
                warn("WARN debugging enabled");
            } else if ( module.equals(TEST))   {
                enableTest(true);
                VoBug.enableTest(true);
                test("TEST debugging enabled");
            } else if ( module.equals(VXVM)) {
                enableVxvm(true);
                vxvm("VXVM debugging enabled");
            } else if ( module.equals(CVM)) {
                enableCvm(true);
                // Because of cvm's double print, this confirmation appears twice on standard
                // output, once with the "CVM: " prefix.
                cvm("CVM debugging enabled");
            } else if ( module.equals(CFS))  {
                enableCfs(true);
                cfs("CFS debugging enabled");
            } else if ( module.equals(VVR))  {
                enableVvr(true);
                vvr("VVR debugging enabled");
            } else if ( module.equals(SEARCH)) {
                enableSearch(true);
                search("SEARCH debugging enabled");
            } else if ( module.equals(VXFS)) {
                enableVxfs(true);
                vxfs("VXFS debugging enabled");
            } else if ( module.equals(WINFS)) {
                enableWinfs(true);
                winfs("WINFS debugging enabled");
            }

            // developers modules
            else if ( module.equals(DEVELOPER)) {
                enableDeveloper(true);
                developer("DEVELOPER debugging enabled");
            } else if ( module.equals(CJT)) {
                enableCjt(true);
                VoBug.enableCjt(true);
                // The confirmation text uses the module's command-line name, here dev_a, rather
                // than the method name.
                cjt("DEV_A debugging enabled");
            } else if ( module.equals(BSP)) {
                enableBsp(true);
                bsp("DEV_B debugging enabled");
            } else if ( module.equals(WHB)) {
                enableWhb(true);
                whb("DEV_C debugging enabled");
            } else if ( module.equals(ST)) {
                enableSt(true);
                st("DEV_D debugging enabled");
            } else if ( module.equals(JNEW)) {
                enableJnew(true);
                jnew("DEV_E debugging enabled");
            } else if ( module.equals(AKONG)) {
                enableAkong(true);
                akong("DEV_F debugging enabled");
            } else if ( module.equals(ELENAG)) {
                enableElenag(true);
                elenag("DEV_G debugging enabled");
            } else if ( module.equals(RMITCHELL)) {
                enableRmitchell(true);
                rmitchell("DEV_H debugging enabled");
            } else if ( module.equals(ANITA)) {
                enableAnita(true);
                anita("DEV_I debugging enabled");
            } else if ( module.equals(JOE)) {
                enableJoe(true);
                joe("DEV_J debugging enabled");
            } else if ( module.equals(TATIANA)) {
                enableTatiana(true);
                tatiana("DEV_K debugging enabled");
            } else if ( module.equals(FUTURE)) {
                enableFuture(true);
                // Future is the only module confirmed without any Debug.write copy, whatever
                // DEBUGLOG says.
                future("FUTURE debugging enabled");
            }
        }

    }

    /**
     * Formats a dimension as "[width,height]", so 640 by 480 gives "[640,480]". A null dimension
     * throws a NullPointerException.
     */
    public static String shortDimension( Dimension dim ) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(dim.width).append(",").append(dim.height);
        sb.append("]");
        return sb.toString();
    }
    /**
     * Formats a point as "[x,y]", so a point at 10, 20 gives "[10,20]". A null point throws a
     * NullPointerException.
     */
    public static String shortPoint( Point point ) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(point.x).append(",").append(point.y);
        sb.append("]");
        return sb.toString();
    }

    private static StringVector splitStringOnChar( String target ,
            final String match )  {

        StringVector vc = new StringVector();
        // StringTokenizer treats every character of match as a delimiter. Runs of delimiters count
        // as one break, so a string made only of delimiters gives an empty vector.
        StringTokenizer st = new StringTokenizer( target, match );

        while ( st.hasMoreTokens() ) {
            vc.addElement ( st.nextToken() );
        }
        return vc;
    }

    ////////////////////////////////////////////////////////////////////////////////
    private static Bug  instance  = null;


    ////////////////////////////////////////////////////////////////////////////////
    public static String LOG 	= "log";
    /**
     * These module names are public and not final. Reassigning one changes which -vmdebug word
     * processDebugging accepts for that module.
     */
    public static String STACK 	= "stack";
    public static String OPERATION	= "operation";
    public static String ARRAY   = "array";
    public static String TRACE   = "trace";
    public static String THREAD  = "thread";
    public static String I18N	= "i18n";
    public static String FINALIZE= "finalize";
    public static String WARN	= "warn";
    public static String TEST	= "test";

    /**
     * DEBUGLOG is the only flag that starts as true, so the log methods write to Debug.write even
     * before any -vmdebug processing.
     */
    public static boolean DEBUGLOG       = true;
    public static boolean DEBUGSTACK     = false;
    public static boolean DEBUGOPERATION    = false;
    public static boolean DEBUGARRAY             = false;
    public static boolean DEBUGTRACE             = false;
    public static boolean DEBUGTHREAD    = false;
    public static boolean DEBUGI18N              = false;
    public static boolean DEBUGFINALIZE  = false;
    public static boolean DEBUGWARN	 = false;
    public static boolean DEBUGTEST	 = false;


    public static String VXVM	= "vxvm";
    public static String CVM   	= "cvm";
    public static String CFS  	= "cfs";
    public static String VVR	= "vvr";
    public static String SEARCH	= "search";
    public static String VXFS	= "vxfs";
    public static String WINFS	= "winfs";

    public static boolean DEBUGVXVM      = false;
    public static boolean DEBUGCVM	 	 = false;
    public static boolean DEBUGCFS	 	 = false;
    public static boolean DEBUGVVR	 	 = false;
    public static boolean DEBUGSEARCH	 = false;
    public static boolean DEBUGVXFS	 = false;
    public static boolean DEBUGWINFS = 	false;

    public static String DEVELOPER 		= "developer";
    /**
     * The developer groups are selected on the command line by these neutral names, dev_a through
     * dev_k, not by the method names.
     */
    public static String CJT 			= "dev_a";
    public static String BSP 			= "dev_b";
    public static String WHB 			= "dev_c";
    public static String ST	 			= "dev_d";
    public static String JNEW   		= "dev_e";
    public static String AKONG   		= "dev_f";
    public static String ELENAG  		= "dev_g";
    public static String RMITCHELL 		= "dev_h";
    public static String ANITA 			= "dev_i";
    public static String JOE 			= "dev_j";
    public static String TATIANA        = "dev_k";


    public static boolean DEBUGDEVELOPER 	= false;
    public static boolean DEBUGCJT 			= false;
    public static boolean DEBUGBSP 			= false;
    public static boolean DEBUGWHB 			= false;
    public static boolean DEBUGST	 		= false;
    public static boolean DEBUGJNEW  		= false;
    public static boolean DEBUGAKONG  		= false;
    public static boolean DEBUGELENAG 		= false;
    public static boolean DEBUGRMITCHELL 	= false;
    public static boolean DEBUGANITA 		= false;
    public static boolean DEBUGJOE 			= false;
    public static boolean DEBUGTATIANA 		= false;


    public static String FUTURE = "future";
    /**
     * DEBUGFUTURE is left alone by enableDebugging and disableDebugging. It can only be changed
     * through enableFuture, the -vmdebug name future, or a direct assignment.
     */
    public static boolean DEBUGFUTURE = false;

    /////////////////////////////////////////////////////////////////

    public static int     traceLevel             = 5;

    /////////////////////////////////////////////////////////////////

}
