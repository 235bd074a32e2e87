package vrts.ob.gui.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.IntegerBasedResourceBundle;
import vrts.ob.common.i18n.IntegerResourceBundle;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.isis.ISISUtility;

/**
 * Basic GUI translater of exceptions to user messages. 
 */
public class
XErrorHelper {
    /*
     * Connection of the container whose object was not found or is stale;
     * set by isValidError() and consumed by postProcessing().
     */
    private static IConnectionHandler ich = null;

    /**
     * Uses the application's parent frame as the dialog owner.
     */
    public static void
    processXError(String msg, XError error) {
	
	processXError(msg, error, Environment.getParentFrame());

	return;
    }

    public static void
    processXError(String msg, XError error, Component parent) {

	String p         = null;

        String title     = I18NUtility.getLocalString("TITLE.INFORMATION");
	
	String ver       = UMIHelper.getProductName(error);
	String severity  = UMIHelper.getSeverity(error);
	String umi       = UMIHelper.getUMI(error);
	// Header shown above the caller's msg: severity, a space, the UMI, then a blank line.
	p                = severity + " " + umi + "\n\n";
	Object o         = null;
	int messageType = JOptionPane.INFORMATION_MESSAGE;

	// Any severity other than 1, 2 or 3 keeps the information title and icon set above.
	int sev = error.getSeverity();

	// 3 = error, 2 = warning, 1 = information
	if (sev == 3) {
	    title       = I18NUtility.getLocalString("TITLE.ERROR");
	    messageType = JOptionPane.ERROR_MESSAGE;
	}
	
	if (sev == 2) {
	    title       = I18NUtility.getLocalString("TITLE.WARNING");
	    messageType = JOptionPane.WARNING_MESSAGE;
	}
	
	if (sev == 1) {
	    title       = I18NUtility.getLocalString("TITLE.INFORMATION");
	    messageType = JOptionPane.INFORMATION_MESSAGE;
	}
	
        int    num     = error.getErrorCode();
        String slow    = Integer.toString(num);
        // Used only in the fallback text. Negative codes come out in two's complement, e.g. -1
        // gives "ffffffff". This overload keeps lower case.
        String shex    = Integer.toHexString(num);
        String message = null;

	// Throwable is caught so that any failure in the catalog lookup still yields a fallback
	// message and a dialog.
	try {
	 message = error.getErrorDescription(Environment.getCurrentLocale());


         //if the error message cataLog lookup fails.
         if (message == null)
         {
           if(Environment.debug){
             Debug.write("Error in message catalog look up");
           }
           //show XError and error code 
           message  = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR") + shex;
         }
	}catch(Throwable e){
          if(Environment.debug){
              Debug.write("Error in message catalog look up");
          }
          Debug.write(e);
          //show XError and error code 
          message  = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR") + shex;

         }

         // For the two stale or deleted object codes, nothing is shown and no disconnect is fired
         // when clearing the connection info fails.
         if (isValidError(error) ) {
           showDialog( message, p+msg, ver+" "+title, messageType, parent);

           // Must run after isValidError in the same call, since it reads the ich that
           // isValidError just stored.
           postProcessing(error);
         }
         // Logged whether or not the dialog was shown.
         if (Environment.debug)
           Debug.write(error);
	 return;
    }

   public static String
    multilinetest(String value){
        String newVal = value + "\nMultiLine text message 1\nMultiLine text message 2\n";
        newVal += "MultiLine text message 3\n\n\nMultiLine text message 4\n";
        return newVal;
    }

    // for Localization purpose
    public static void
    processXError(String msg, XError error, ResourceBundle rb) {
	processXError(msg, error, rb, Environment.getParentFrame() );

    }

    /**
     * Unlike the overload above, this one never calls isValidError or postProcessing, so no
     * disconnect event is fired.
     */
    public static void
    processXError(String msg, XError error, ResourceBundle rb, Component parent) {

	/*
	 * The header part gives the severity and the UMI of the error.
	 */
	String p = "";

        String title     = I18NUtility.getLocalString("TITLE.INFORMATION");
	String ver       = UMIHelper.getProductName(error);
	String severity  = UMIHelper.getSeverity(error);
	String umi       = UMIHelper.getUMI(error);
	p                = severity + " " + umi + "\n\n";
	int messageType = JOptionPane.INFORMATION_MESSAGE;

	int sev = error.getSeverity();

	// 3 = error, 2 = warning, 1 = information
	if (sev == 3) {
	    title       = I18NUtility.getLocalString("TITLE.ERROR");
	    messageType = JOptionPane.ERROR_MESSAGE;
	}
	
	if (sev == 2) {
	    title       = I18NUtility.getLocalString("TITLE.WARNING");
	    messageType = JOptionPane.WARNING_MESSAGE;
	}
	
	if (sev == 1) {
	    title       = I18NUtility.getLocalString("TITLE.INFORMATION");
	    messageType = JOptionPane.INFORMATION_MESSAGE;
	}
	


	String message = "";

	/*
	 * The resource bundle takes the error code and gives the string.
	 * The hex form of the code is shown when no message is found.
	 */
	int    num     = error.getErrorCode();
	// Upper-cased, e.g. 255 gives "FF".
	String shex    = Integer.toHexString(num).toUpperCase();

	try {

	    //if there is no resource bundle with the current
	    //locale string
	    if(rb == null){
            //show XError and error code 
            message  = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR") + shex;
	    }
	    else {
		// Integer-keyed bundles are looked up by the numeric code. A plain ResourceBundle is
		// looked up by the decimal string, e.g. "255", and throws MissingResourceException when
		// the key is absent, which lands in the catch below.
		if(rb instanceof IntegerBasedResourceBundle){

		    IntegerBasedResourceBundle ibrb = (IntegerBasedResourceBundle)rb;
		    message = ibrb.lookUp(num);

		} else if( rb instanceof IntegerResourceBundle ) {

		    IntegerResourceBundle ibrb = (IntegerResourceBundle)rb;

		    message = ibrb.lookUp(num);

		} else {
		    String slow    = Integer.toString(num);
		    message = rb.getString(slow);
		}
	    
		if(message == null){
		    //show XError and error code 
		    message  = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR") + shex;
		}
	    }
	} catch(Exception e){

            Debug.write(e);
            //show XError and error code 
            message  = I18NUtility.getLocalString("UNKNOWNERROR.MSG.STR") + shex;
	}


	showDialog(message, p+msg, ver+" "+title, messageType, parent);

	if (Environment.debug)
	    Debug.write(error);
	
	return;
    }
    
    
    private static void
    showDialog(
        String message,
        String    p,
        String    ver,
	int       messageType ,
	Component parent) {

	// A null parent falls back to the application frame.
	if(parent == null) {
	    parent = Environment.getParentFrame();
	}
	
        // Each text area is at most 40 columns wide, and shorter text uses its own length, e.g. a
        // 25-character message gets width 25. The length counts newlines too.
        int w = 40;
        if (message != null) {
          int ww = message.length();
          if (ww <= w)
            w = ww;
        }

	JTextArea       textArea_msg        = DialogUtility.getMultiLineTextAreaLabel(message,w);
        w = 40;
        if (p != null) {
          int ww = p.length();
          if (ww <= w)
            w = ww;
        }
	JTextArea       textArea_details    =
	    DialogUtility.getMultiLineTextAreaLabel(p,w);
	
	PreferenceManager loProperties       =
	    PreferenceManager.getPreferenceManager();

	JPanel            loColsePanel       = new JPanel();
	
	loColsePanel.setLayout(new BorderLayout());
	// Empty sections are left out so they leave no blank area.
	if (p != null && p.length() != 0)
	loColsePanel.add(textArea_details, BorderLayout.NORTH);
	if (message != null && message.length() != 0)
	  loColsePanel.add(textArea_msg, BorderLayout.SOUTH);
	
	JOptionPane       loOptionPane       = new JOptionPane();
	
	loOptionPane.setMessage    ( loColsePanel );
	loOptionPane.setMessageType( messageType  );
	loOptionPane.setOptionType(JOptionPane.DEFAULT_OPTION);
	
	// createDialog returns a modal dialog titled with the product name and severity title.
	JDialog           parentDialog       = loOptionPane.createDialog(parent, ver);

        DialogUtility.ensureFitToScreen(parentDialog);						     
	// Resizable only on Linux.
	if (OS.isLinux())
	  parentDialog.setResizable(true);
	else
	  parentDialog.setResizable(false);
	// Blocks until the user closes the modal dialog, so postProcessing runs only after that.
	parentDialog.show();
	parentDialog.dispose();

	return;
    }

    /**
     * Stores the connection of the failing container in ich for postProcessing. For the two codes,
     * the error source must be an IContainer or the cast throws out of processXError.
     */
    private static boolean isValidError(XError e) {
        // if this dom object is of type container, check for integer code and disconnect.
        int code = e.getErrorCode();

        // object deleted or object is stale.
        if (code == -805371899 ||
            code == -805371900) {
          ich = ISISUtility.getConnectionData((IContainer) e.getErrorSource());
	 
          if (!ISISUtility.clearConnectionInfo(ich)) {
            return false;
          }
        }
        return true;
    }

    /**
     * Any exception here is only logged. ich is reset to null only after the event fires.
     */
    private static void postProcessing(XError e) {
        try {

          // object deleted or object is stale.
          int code = e.getErrorCode();

          if (code == -805371899 ||
              code == -805371900) {
	    
            EventHelper.fireContainerDisconnected(
            e, (IContainer) e.getErrorSource(), 
            ich.getInitialDataNodes(), ich
            );

            ich = null;

            if (Environment.debug) {
              Debug.write("Firing disconnection through XError");
            }
	  
          }
        } catch(Exception ex ) {
          Debug.write(ex);
        }
    }

    /**
     * This is used to calculate the # of lines needed to show the text in the given font
     * when a line holds width monospaced characters.
     */
    private static int calculateLines(String text, int width, Font f) {
	// if no text, no lines
	if (text == null) {
	    return 0;
	}

	// create temp graphics object
	Font monoFont = new Font("Monospaced", f.getStyle(), f.getSize());
	// The image exists only to provide a Graphics for font metrics, so its size does not matter.
	int img_size = 40;
	Graphics  g = (new BufferedImage(img_size, img_size, BufferedImage.TYPE_BYTE_GRAY)).getGraphics();
	
	// get metrics
	FontMetrics moMetric   = g.getFontMetrics(monoFont);
	FontMetrics ptrMetric = g.getFontMetrics(f);
	
	// get string width
	int w = moMetric.charWidth('W');
	// Example: width 40 with a 7-pixel monospaced 'W' allows 280 pixels, so text measuring 600
	// pixels needs ceil(600/280) = 3 lines. Text is measured as one line, so embedded newlines add
	// nothing.
	int maxWidth = width * w;
	double stringSize = ptrMetric.getStringBounds(text, g).getWidth();
	
	// calc and return lines
	return (int)Math.ceil(stringSize / maxWidth);
    }
    
}
