/*
 * Provides static helpers that keep a dialog on screen and size read-only, wrapping text areas
 * used as multi-line labels. ensureFitToScreen shrinks a dialog to the screen, less the taskbar on
 * Windows, then shifts it so its right and bottom edges fall on screen. convertWidthToColumnCount
 * turns a pixel width into a column count from the average character width. calculateLines
 * estimates how many wrapped lines the text needs at that column count, and the text-area
 * factories chain the two to set rows and columns. The screen size and the measuring Graphics are
 * static fields, so each fit call overwrites the screen size left by the previous one.
 */
package vrts.common.ui.util;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JTextArea;
import javax.swing.UIManager;

import vrts.common.ui.VTextArea;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.SystemProperties;

public class DialogUtility {

    private static SystemProperties m_sysPro;

    private static int NONE = 0;
    private static int TOP = 1;
    private static int LEFT = 2;

    /**
     * Written at the start of each ensureFitToScreen call, then read by reduceScreenSize and by
     * the fitting steps that follow.
     */
    private static int totalScreenWidth , totalScreenHeight;
    private static BufferedImage bi; 
    /**
     * The Graphics of a small grey image, created on first need and kept for all later font
     * measurements.
     */
    private static Graphics g ;
    
     public static void ensureFitToScreen(Dialog dialog) {
        
        // this implementation doesn't care bout multiple monitor with different resolutions yet
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension actualScreenSize = toolkit.getScreenSize();

        // Take into account if there is tray bar etc 
        totalScreenWidth = actualScreenSize.width;
        totalScreenHeight = actualScreenSize.height;

        // The taskbar is subtracted only on Windows; other systems use the full screen size.
        if(OS.isWindows()) {
            reduceScreenSize();
        }

        Dimension dSize = dialog.getSize();

        int finalWidth = dSize.width;
        int finalHeight = dSize.height;

        // Each dimension is capped separately, so a 1400 x 600 dialog on a 1280 x 1024 screen
        // becomes 1280 x 600.
        if ( dSize.width > totalScreenWidth)
            finalWidth = totalScreenWidth;

        if ( dSize.height > totalScreenHeight)
            finalHeight = totalScreenHeight;
     
        dialog.setSize(finalWidth, finalHeight);
        
        Point dialogLoc = dialog.getLocation();

        int finalLeft = dialogLoc.x;
        int finalTop = dialogLoc.y;
        
        int overFlowSize = 0;
        
        // Moves the dialog left by the overflow. At x 900 with width 600 on a 1280-wide screen the
        // overflow is 220, so x becomes 680. A dialog already capped to the full screen width ends
        // at x 0.
        if (dialogLoc.x + finalWidth > totalScreenWidth) {
            overFlowSize = dialogLoc.x + finalWidth - totalScreenWidth ;
            finalLeft = dialogLoc.x - overFlowSize ;
        }

        // Because the test is >=, a bottom edge exactly at the screen height also takes this
        // branch, but the overflow is then 0 and y stays unchanged.
        if (dialogLoc.y + finalHeight >= totalScreenHeight) {
            overFlowSize = dialogLoc.y + finalHeight - totalScreenHeight;
            finalTop = dialogLoc.y - overFlowSize ;
        }
      
        dialog.setLocation(finalLeft, finalTop);
    }

    /**
     * Reads the taskbar rectangle and two values from SystemProperties. Nothing changes when both
     * values are negative or both are non-negative. When only the first value is negative, the
     * taskbar height is subtracted from the screen height; when only the second is negative, the
     * taskbar width is subtracted from the screen width.
     */
    private static void reduceScreenSize () {
        m_sysPro = SystemProperties.getSystemProperties();
        Rectangle taskBarRects = m_sysPro.getTaskBarRect();
        int taskBarPos = m_sysPro.getPixelPoint(0);
        int taskBarTime = m_sysPro.getPixelPoint(1);

        if (taskBarPos >=0 || taskBarTime >=0) {
            if ( taskBarPos < 0 ) {
                 totalScreenHeight = totalScreenHeight - taskBarRects.height;
            } else if ( taskBarTime < 0) {
                                 totalScreenWidth = totalScreenWidth - taskBarRects.width;
            }
        }
    }


    /**
     * Lazily builds a 40 x 40 grayscale image whose Graphics serves only as a source of font
     * metrics for string measurement.
     */
    private static Graphics getWorkingGraphics() {
        if ( null == g) {
            bi  = new BufferedImage(40,40,BufferedImage.TYPE_BYTE_GRAY);
            g = bi.getGraphics();
        }

        return g;
    }
    
    /**
     * Skips leading newlines and spaces to find the first other character in the text.
     */
    public static int convertWidthToColumnCount(String text, int pixelWidth, Font font) {
        String cloned = new String(text);
        int index = 0;
        while ( index < cloned.length()) {
            if ( cloned.charAt(index) == '\n' || cloned.charAt(index) == ' ') {
                index++;
            } else {
                break;
            }
        }
        // Newlines and spaces are replaced by the first other character so whitespace measures
        // like text. text must be non-null; text without such a character gets the minimum of 10
        // columns.
        if (index >= cloned.length()) {
            return 10;
        }
        cloned = cloned.replace('\n', cloned.charAt(index));
        cloned = cloned.replace(' ', cloned.charAt(index));
        
        if (g == null) {
            g = getWorkingGraphics();
        }
         // The average width is the string's pixel width divided by its length. With an average of
         // 6.5 px and pixelWidth 300, 300 / 6.5 is 46.2, which rounds up to 47 columns; any result
         // under 10 becomes 10.
         double avgStrLength = g.getFontMetrics(font).getStringBounds(cloned,g).getWidth()/cloned.length();
        int approxColumnNo = (int) Math.ceil(pixelWidth/avgStrLength);
        if (approxColumnNo < 10) {
            approxColumnNo = 10;
        }
        
        return approxColumnNo;
    }

    /**
     * Starts from one line and adds lines for each segment that ends in a newline, taking the
     * pixel width of the text's first characters as the width of one line. Null or empty text
     * counts as 1 line.
     */
    public static int calculateLines(String text, int noOfColumns, Font font) {
        if ( text == null || text.length() == 0) {
            return 1;
        }

        if (g == null) {
            g = getWorkingGraphics();
        }
        FontMetrics fm = g.getFontMetrics(font);
        String firstColumn = null;

        // The first noOfColumns - 1 characters give the pixel width of one line. When text is
        // longer, noOfColumns must be at least 2.
        if ( text.length() > noOfColumns)
            firstColumn = text.substring(0, noOfColumns - 1);
        else
            firstColumn  = new String(text);
        
        //Skip the leading newlines to find a filler character for the first column
        int index = 0;
        while ( index < text.length()) {
            if ( text.charAt(index) == '\n')
                index++;
            else
                break;            
        }
        
        // Text of newlines only has no filler; its lines are counted below without the width.
        if ( index < text.length()) {
            firstColumn = firstColumn.replace('\n', text.charAt(index));
            firstColumn = firstColumn.replace(' ', text.charAt(index));
        }
        
        // This width is the wrap threshold for every segment below; with 20 columns it is the
        // width of the first 19 characters.
        double firstColumnPixelWidth = fm.getStringBounds(firstColumn,g).getWidth();

        String remainingText = new String(text); 
        int noOfWrappedLineFromLF = 0;
        int noOfWrappedLineFromAutoWrap = 0;
        
        //Since by bydefaule one line has to be present
        int totalDisplayLine = 1;
        int lfIndex = 0;
        int startIndex = 0;
        // Each pass consumes one segment up to the next newline, and the loop stops when no
        // newline remains or the text is used up.
        while(true) {
            lfIndex = remainingText.indexOf('\n');
            startIndex = 0;
            //no LineFeed
            if (lfIndex == -1) {
                break;
            } else {
                // A newline at the start stands for an empty line and adds exactly 1.
                if ( lfIndex == 0) {
                     remainingText = remainingText.substring(1);
                     totalDisplayLine += 1;
                     if ( remainingText.length() == 0) {
                          break;
                     }
                     continue; //onto the next line
                 }
                 //from 0 to index  
                 String lineText = remainingText.substring(startIndex, lfIndex);

                 //make the remeinin text n+1 index to end
                 if ( lfIndex == (remainingText.length() - 1)) {
                     remainingText = "";
                 } else {
                     remainingText = remainingText.substring(lfIndex+1);
                 }
                 
                 // A segment narrower than one line counts as 1, and a wider one as floor(width /
                 // line width) + 1, so 2.5 line widths adds 3.
                 if (fm.getStringBounds(lineText,g).getWidth() < firstColumnPixelWidth){
                      noOfWrappedLineFromLF = 1;
                 } else {
                     noOfWrappedLineFromLF = (int)Math.floor(fm.getStringBounds(lineText,g).getWidth()/firstColumnPixelWidth) + 1;
                 }
                 
                 totalDisplayLine += noOfWrappedLineFromLF;
                 if (!remainingText.equals("")) {
                     continue;
                 } else {
                     break;
                 }
            }
        }
        //treads the remaining as one of   the line then figures the totalDisplayLine
        if (!remainingText.equals("")) {
            // The starting count of 1 already covers this last segment, so only floor(width / line
            // width) extra lines are added. For example, "ab\ncd" gives 1, plus 1 for "ab", plus 0
            // for a short "cd", which is 2.
            noOfWrappedLineFromAutoWrap = (int)Math.floor(fm.getStringBounds(remainingText,g).getWidth()/firstColumnPixelWidth);
            totalDisplayLine += noOfWrappedLineFromAutoWrap;
        }
        
        return totalDisplayLine;
    }

    /**
     * Wraps the text in a new VTextArea sized to a column count the caller gives.
     */
    public static JTextArea getMultiLineTextAreaLabel(String text, int columns) {
        VTextArea area = new VTextArea();

        return getMultiLineTextAreaLabel(text, columns, area);
    }

    /**
     * Wraps the text in a new VTextArea whose column count is derived from a pixel width.
     */
    public static JTextArea getMultiLineTextAreaLabelForPixelWidth(String text, int pixelWidth) {
        VTextArea area = new VTextArea();

        return getMultiLineTextAreaLabelForPixelWidth(text, pixelWidth, area);
    }

    /**
     * Styles the area as a label: not editable, not focusable, with the panel background and the
     * label font, and wrapping at word boundaries.
     */
    public static JTextArea getMultiLineTextAreaLabelForPixelWidth(String text, int pixelWidth, JTextArea label) {
        label.setBackground(
                         (Color) UIManager.getDefaults().get("Panel.background"));
        label.setEditable(false);

        Font font = UIManager.getFont("Label.font");

        label.setFont(font);
        label.setLineWrap(true);
        label.setWrapStyleWord(true);
        label.setText(text);
        label.setFocusable(false);
        // The column count is computed first because calculateLines needs it, and the rows get one
        // line more than the estimate.
        int approxColNumber = convertWidthToColumnCount(text, pixelWidth, font);
        int approxLineNumber = calculateLines(text, approxColNumber, font);
        label.setRows(approxLineNumber+1);
        label.setColumns(approxColNumber);
        
        return label;
    }
    
    
     /**
      * Applies the same label styling as the pixel-width variant but takes the column count as
      * given, and sets the rows to one more than the line estimate.
      */
     public static JTextArea getMultiLineTextAreaLabel(String text, int columns, JTextArea label) {
        label.setBackground(
                         (Color) UIManager.getDefaults().get("Panel.background"));
        label.setEditable(false);

        Font font = UIManager.getFont("Label.font");

        label.setFont(font);
        label.setLineWrap(true);
        label.setWrapStyleWord(true);
        label.setText(text);
        label.setFocusable(false);
        int approxLineNumber = calculateLines(text, columns, font);
                        
        label.setRows(approxLineNumber+1);
        label.setColumns(columns);
        return label;
    }
}
