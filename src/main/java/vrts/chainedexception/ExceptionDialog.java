package vrts.chainedexception;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *   This class is the default <code>ExceptionDialog</code>.
 *   It is a MODAL <code>JDialog</code>, optionally parented.  The
 *   user is asked a simple question "Show <code>ChainedException</code>
 *   details?"  The response is registered and the modal <code>JDialog</code>
 *   returns that information to the creator.
 *
 */
public class ExceptionDialog extends JDialog {

  // Static constants ..

  /**
   * This resource bundle supplies the strings shown by the dialog.
   * The keys to obtain the strings from the resource bundle are the same as
   * the names of the static Strings.
   */
  protected static ResourceBundle res = ResourceBundle.getBundle("vrts.chainedexception.Res");
  /**
   * ResourceBundle.getString throws MissingResourceException for an absent key, which makes static
   * initialisation of this class fail.
   */
  private static final String DEFAULT_TITLE = res.getString("DEFAULT_TITLE");
  private static final String DETAILS_DLG_TITLE = res.getString("DETAILS_DLG_TITLE");
  private static final String NULL_EXCEPTION_MSG = res.getString("NULL_EXCEPTION_MSG");
  private static final String DEFAULT_ERROR_MSG = res.getString("DEFAULT_ERROR_MSG");

  private static final String SHOW_DETAILS_BUTTON_CAPTION = res.getString("SHOW_DETAILS_BUTTON_CAPTION");
  private static final String CLOSE_BUTTON_CAPTION = res.getString("CLOSE_BUTTON_CAPTION");
  private static final String SAVE_BUTTON_CAPTION = res.getString("SAVE_BUTTON_CAPTION");
  private static final String PRINT_BUTTON_CAPTION = res.getString("PRINT_BUTTON_CAPTION");
  private static final String SAVE_TO_FILE_DIALOG_TITLE = res.getString("SAVE_TO_FILE_DIALOG_TITLE");
  private static final String VERBOSE_LABEL = res.getString("VERBOSE_LABEL");

  // This holds the button order i.e. { Close, Show Details }
  private static final Object[] DialogButtonText = { CLOSE_BUTTON_CAPTION, SHOW_DETAILS_BUTTON_CAPTION };

  private static final int PREFERRED_WIDTH = 600;
  private static final int PREFERRED_NO_DETAILS_HEIGHT = 250;
  private static final int PREFERRED_DETAILS_HEIGHT = 500;

  protected JPanel _bottomPanel;
  protected JTextArea _detailsTextArea;
  protected JScrollPane _detailsScrollPane;
  protected JCheckBox _verboseBox;

  protected ChainedException _chainedException;

  /**
   * Construct the dialog with ChainedException details
   */
  public ExceptionDialog(ChainedException chainedException ) {
    // Modal, so setVisible(true) in showDialog blocks until this dialog is closed.
    setModal(true);
    setTitle(DETAILS_DLG_TITLE);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    initGui( chainedException );
  }


  /**
   * Construct the dialog with ChainedException details
   */
  public ExceptionDialog( Dialog parent, ChainedException chainedException ) {
    super(parent, DETAILS_DLG_TITLE);
    setModal(true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    initGui( chainedException );
  }


  /**
   * Construct the dialog with ChainedException details
   */
  public ExceptionDialog( Frame parent, ChainedException chainedException ) {
    super(parent, DETAILS_DLG_TITLE);
   	setModal(true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    initGui( chainedException );
  }

  /**
   * Utility method for selecting the icon associated with the type of dialog
   */
  private static final int getDialogStyle(Throwable throwable) {
    // Both branches return ERROR_MESSAGE, so every throwable gets the error icon.
    if (throwable instanceof ChainedException) {
      return JOptionPane.ERROR_MESSAGE;
    } else {
      return JOptionPane.ERROR_MESSAGE;
    }
  }

  /**
   * <pre>
   *
   *
   * Pops up a default chained exception dialog without a parent
   *
   *                   [<closeButtonCaption> | <detailsButtonCaption>]
   *
   * Parameters:
   *   throwable - the exception that has to be shown
   *
   * Return Value:
   *   0 if the close button was clicked
   *   1 if the details button was clicked
   *   javax.swing.JOptionPane.CLOSED_OPTION if the dialog was closed
   * </pre>
   */
  public static int showDialog(Throwable throwable) {


    StringBuffer message = new StringBuffer();

    InitializeMessage(message, throwable);

    // JOptionPane returns the index of the clicked entry in DialogButtonText (0 Close, 1 Show
    // Details), or CLOSED_OPTION (-1) if the window was closed. The order of that array is what
    // makes val == 1 mean details.
    int val = JOptionPane.showOptionDialog( (Frame)null,
                                            message.toString(),
                                            DEFAULT_TITLE,
                                            getDialogStyle(throwable),
                                            JOptionPane.YES_NO_OPTION,
                                            null,
                                            DialogButtonText,
                                            DialogButtonText[0]);

    // 1 is the index of the details button
    if (val == 1) {
      // Details exist only for a ChainedException. For other throwables the details button simply
      // closes the prompt, and 1 is still returned.
      if ( throwable instanceof ChainedException ) {
        ExceptionDialog detailsDialog = new ExceptionDialog( (ChainedException)throwable );
        detailsDialog.pack();
        detailsDialog.centerDialog();

        detailsDialog.setVisible(true);

      }
    }

    return val;
  }

  /**
   * <pre>
   *
   *
   * Pops up a default chained exception dialog over a parent dialog
   *
   *                   [<closeButtonCaption> | <detailsButtonCaption>]
   *
   * Parameters:
   *   parent - the parent dialog - may be null if there is no one
   *   throwable - the exception that has to be shown
   *
   * Return Value:
   *   0 if the close button was clicked
   *   1 if the details button was clicked
   *   javax.swing.JOptionPane.CLOSED_OPTION if the dialog was closed
   * </pre>
   */
  public static int showDialog(Dialog parent, Throwable throwable) {

    StringBuffer message = new StringBuffer();

    InitializeMessage( message, throwable);

    int val = JOptionPane.showOptionDialog( parent,
                                            message.toString(),
                                            DEFAULT_TITLE,
                                            getDialogStyle(throwable),
                                            JOptionPane.YES_NO_OPTION,
                                            null,
                                            DialogButtonText,
                                            DialogButtonText[0]);

    if (val == 1 && throwable instanceof ChainedException) {
      ExceptionDialog detailsDialog = new ExceptionDialog( parent, (ChainedException)throwable );
      detailsDialog.pack();
      // Runs after pack so placement uses the final size; it replaces the position set by
      // centerDialog in initGui.
      detailsDialog.setLocationRelativeTo( parent );

      detailsDialog.setVisible(true);
    }

    return val;
  }

  /**
   * <pre>
   *
   *
   * Pops up a default chained exception dialog with a title over a parent dialog
   *
   *                   [<closeButtonCaption> | <detailsButtonCaption>]
   *
   * Parameters:
   *   parent - the parent dialog - may be null if there is no one
   *   throwable - the exception that has to be shown
   *   title - the title of the dialog
   *
   * Return Value:
   *   0 if the close button was clicked
   *   1 if the details button was clicked
   *   javax.swing.JOptionPane.CLOSED_OPTION if the dialog was closed
   * </pre>
   */
  public static int showDialog(Dialog parent, Throwable throwable, String title) {


    StringBuffer message = new StringBuffer();

    InitializeMessage(message, throwable);

    int messageType;
    if (throwable instanceof ChainedException) {
      messageType = JOptionPane.ERROR_MESSAGE;
    } else {
      messageType = JOptionPane.ERROR_MESSAGE;
    }

    int val = JOptionPane.showOptionDialog( parent,
                                            message.toString(),
                                            title,
                                            getDialogStyle(throwable),
                                            JOptionPane.YES_NO_OPTION,
                                            null,
                                            DialogButtonText,
                                            DialogButtonText[0]);

    if (val == 1 && throwable instanceof ChainedException) {
      ExceptionDialog detailsDialog = new ExceptionDialog( parent, (ChainedException)throwable );
      detailsDialog.pack();
      detailsDialog.setLocationRelativeTo( parent );

      detailsDialog.setVisible(true);

    }

    return val;
  }

  /**
   * <pre>
   *
   *
   * Pops up a default chained exception dialog over an optionally parented root Frame
   *
   *                   [<closeButtonCaption> | <detailsButtonCaption>]
   *
   * Parameters:
   *   parent - the parent frame - may be null if there is no one
   *   throwable - the exception that has to be shown
   *
   * Return Value:
   *   0 if the close button was clicked
   *   1 if the details button was clicked
   *   javax.swing.JOptionPane.CLOSED_OPTION if the dialog was closed
   * </pre>
   */
  public static int showDialog(Frame parent, Throwable throwable) {


    StringBuffer message = new StringBuffer();

    InitializeMessage(message, throwable);

    int val = JOptionPane.showOptionDialog( parent,
                                            message.toString(),
                                            DEFAULT_TITLE,
                                            getDialogStyle(throwable),
                                            JOptionPane.YES_NO_OPTION,
                                            null,
                                            DialogButtonText,
                                            DialogButtonText[0]);

    if (val == 1 && throwable instanceof ChainedException) {
      ExceptionDialog detailsDialog = new ExceptionDialog( parent, (ChainedException)throwable );
      detailsDialog.pack();
      detailsDialog.setLocationRelativeTo( parent );

      detailsDialog.setVisible(true);

    }
    return val;
  }


  /**
   * <pre>
   *
   *
   * Pops up a default chained exception dialog with a title over an optional parent frame
   *
   *                   [<closeButtonCaption> | <detailsButtonCaption>]
   *
   * Parameters:
   *   parent - the parent frame - may be null if there is no one
   *   throwable - the exception that has to be shown
   *   title - the title of the dialog
   *
   * Return Value:
   *   0 if the close button was clicked
   *   1 if the details button was clicked
   *   javax.swing.JOptionPane.CLOSED_OPTION if the dialog was closed
   * </pre>
   */
  public static int showDialog(Frame parent, Throwable throwable, String title) {

    StringBuffer message = new StringBuffer();

    InitializeMessage(message, throwable);

    int val = JOptionPane.showOptionDialog( parent,
                                            message.toString(),
                                            title,
                                            getDialogStyle(throwable),
                                            JOptionPane.YES_NO_OPTION,
                                            null,
                                            DialogButtonText,
                                            DialogButtonText[0]);

    if (val == 1 && throwable instanceof ChainedException) {
      ExceptionDialog detailsDialog = new ExceptionDialog( parent, (ChainedException)throwable );
      detailsDialog.pack();
      detailsDialog.setLocationRelativeTo( parent );

      detailsDialog.setVisible(true);

    }

    return val;
  }


  protected void initGui( ChainedException chainedException ) {

    _chainedException = chainedException;

    Container contentPane = this.getContentPane();

    contentPane.setLayout( new BorderLayout() );

    GridBagConstraints gbc = new GridBagConstraints();

    // ****** Create the details Panel...

    JPanel northPanel = new JPanel( new BorderLayout() );
    // The preferred size is what pack() uses; setSize alone would be overridden by the layout.
    northPanel.setSize(new Dimension(500, 300));
    northPanel.setPreferredSize(new Dimension(500, 300));

    _detailsTextArea = new JTextArea();
    _detailsTextArea.setTabSize( 2 );
    _detailsTextArea.setWrapStyleWord(true);
    _detailsTextArea.setLineWrap(true);

    _detailsScrollPane = new JScrollPane();
    _detailsScrollPane.getViewport().add( _detailsTextArea );

    // ***** End of Details Panel Creation

    northPanel.add( _detailsScrollPane, BorderLayout.CENTER );

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout( new FlowLayout(FlowLayout.RIGHT) );

    _verboseBox = new JCheckBox( VERBOSE_LABEL );
    // charAt(0) throws StringIndexOutOfBoundsException if the mnemonic resource string is empty.
    _verboseBox.setMnemonic( res.getString( "VERBOSE_MNEM" ).charAt(0) );
    _verboseBox.setToolTipText( res.getString( "VERBOSE_TT" ) );

    JButton closeButton = new JButton(CLOSE_BUTTON_CAPTION);
    closeButton.setMnemonic( res.getString( "CLOSE_MNEM" ).charAt(0) );
    closeButton.setToolTipText( res.getString( "CLOSE_TT" ) );

    JButton saveButton = new JButton(SAVE_BUTTON_CAPTION);
    saveButton.setMnemonic( res.getString( "SAVE_MNEM" ).charAt(0) );
    saveButton.setToolTipText( res.getString( "SAVE_TT" ) );

    JButton printButton = new JButton(PRINT_BUTTON_CAPTION);
    printButton.setMnemonic( res.getString( "PRINT_MNEM" ).charAt(0) );
    printButton.setToolTipText( res.getString( "PRINT_TT" ) );

    // FlowLayout.RIGHT keeps add order, so the row reads: checkbox, Save, Print, Close.
    bottomPanel.add( _verboseBox );
    bottomPanel.add( saveButton );
    bottomPanel.add( printButton );
    bottomPanel.add( closeButton );

    // Add both panels onto the content pane.
    contentPane.add( northPanel, BorderLayout.CENTER );
    contentPane.add( bottomPanel, BorderLayout.SOUTH );

    // Listener to the Verbose Box that will change the details in the chained exception if verbose is selected
    _verboseBox.addChangeListener( new ChangeListener() {
      // A JCheckBox ChangeListener also fires on rollover and press, so the text may be rebuilt
      // without the selection changing. Rebuilding gives the same text each time.
      public void stateChanged( ChangeEvent event ) {
        // When the state of the verbose box changes, set the ChainedException's verbose level so
        // the details text will change
        populateDetailsTextArea( _verboseBox.isSelected() );
      }
    } );

    // The box starts unchecked, so opening this dialog switches the static verbose flag off for
    // every ChainedException until it is changed again.
    this.populateDetailsTextArea( _verboseBox.isSelected() );

    closeButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {
        dispose();
      }
    });

    saveButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        saveDetailsToFile();
      }
    });

    printButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        // The text is captured at click time. Printing runs on its own thread, so the page dialog,
        // print dialog and spooling stay off the event thread.
        Thread printThread = new PrintThread( ExceptionDialog.this, _detailsTextArea.getText() );
        printThread.start();
      }
    });

    addKeyListener( new KeyAdapter() {

      public void keyReleased( KeyEvent evt ) {

        switch( evt.getKeyCode() ) {
          case KeyEvent.VK_ESCAPE:
            evt.consume();
            dispose();
            break;
       }

       super.keyReleased(evt);
      }

    });

    // Key events go to the focused text area or button, so Escape is bound on the root pane too.
    getRootPane().registerKeyboardAction( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {
        dispose();
      }
    }, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, true ), JComponent.WHEN_IN_FOCUSED_WINDOW );

    // Uses the size the dialog has at this moment, which is before pack() is called.
    centerDialog();
  }

  /**
   * Rebuilds the text by printing the exception into a string. As a side effect it sets the shared
   * static verbose flag.
   */
  private final void populateDetailsTextArea( boolean verbose ) {

    // Set the exeption to be verbose or not
    _chainedException.setVerbose(verbose);

    // Set the text in the TextArea by printing the stack trace
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);

    _chainedException.printStackTrace( pw );

    // StringWriter.close declares IOException, so the catch is needed to compile. Closing it does
    // not discard its contents.
    try {
      pw.close();
      sw.close();
    }
    catch( IOException ioe ) { /* ignored */ }

    _detailsTextArea.setText( sw.toString() );

  }

  public void centerDialog() {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      // Places the top-left corner so the dialog sits mid-screen. For example, a 1920x1080 screen
      // and a 600x400 dialog give (660, 340).
      this.setLocation(new Point( (screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2));
    }

  public void saveDetailsToFile() {
    // This FileDialog constructor takes a Frame owner, so the owner chain is walked upward; the
    // result is null when there is no Frame ancestor.
    Frame parentFrame = this.getParentFrame( this.getOwner() );


    FileDialog dialog = new FileDialog( parentFrame,
                                        SAVE_TO_FILE_DIALOG_TITLE,
                                        java.awt.FileDialog.SAVE );
    dialog.show();

    String file = dialog.getFile();

    // getFile() is null when the user cancels, and then nothing is written.
    if ( file != null ) {
      String dir = dialog.getDirectory();

      try {
        FileWriter writer = new FileWriter( dir + file );
        try {
          writer.write( _detailsTextArea.getText() );
        }
        finally {
          writer.close();
        }
      }
      catch (IOException ioe) {
        showInternalException( ioe );
      }

    }
  }

  // This method is used as a utility method to get the parent Frame of a Component
  private Frame getParentFrame( Window window ) {

    // Recursion stops at the first Frame, or at a window that has no owner.
    if( window == null ) {
      return null;
    }
    else if ( window instanceof Frame ) {
      return (Frame)window;
    }
    else {
      return getParentFrame( window.getOwner() );
    }
  }

  /**
   * Daemon thread, so a pending print job does not keep the JVM alive on exit.
   */
  static class PrintThread extends Thread {

    private String _exceptionDetails;

    public PrintThread( ExceptionDialog dialog, String details ) {
      this.dialog = dialog;
      _exceptionDetails = details;

      this.setDaemon( true );
      this.setPriority( Thread.MAX_PRIORITY );
    }

    final ExceptionDialog dialog;

    public void run() {
      PrinterJob job = PrinterJob.getPrinterJob();
      Book pbook = new Book();

      // PagePrinter is an inner class, so it needs an enclosing ExceptionDialog instance; hence
      // dialog.new.
      PagePrinter pageSource = dialog.new PagePrinter( _exceptionDetails );
      // pageDialog returns the page it was given if the user cancels, so printing still proceeds
      // with the default format.
      PageFormat pageFormat = job.pageDialog( job.defaultPage() );

      // The page count is fixed here from this format.
      pbook.append( pageSource, pageFormat, pageSource.calculatePageCount( pageFormat ) );
      job.setPageable( pbook );

      // False when the user cancels the print dialog.
      boolean doPrint = job.printDialog();
      if( doPrint ) {
        try {
          job.print();
        }
        catch (final PrinterException pe) {
          // The error dialog is created on the event thread, where Swing components must be used.
          SwingUtilities.invokeLater( new Runnable() {
            public void run() {
              dialog.showInternalException( pe );
            }
          }
          );
        }
      }
    }
  }

  /**
   * Printable for plain text: one line per row, with rows one font size apart.
   */
  private class PagePrinter implements Printable {

    private String _exceptionDetails;

    private ArrayList _pages;
    PageFormat _currentPageFormat;
    Font _font = new Font( "TimesRoman", Font.PLAIN, 12 );

    public PagePrinter( String details ) {
      _exceptionDetails = details;
    }

    public int calculatePageCount( PageFormat pageFormat ) {
      return repaginate( pageFormat ).size();
    }


    public int print( Graphics graphics, PageFormat pageFormat, int pageIndex ) throws PrinterException {
      // Identity comparison: pagination is redone only when a different PageFormat object is
      // passed in.
      if( _currentPageFormat != pageFormat ) {
        _currentPageFormat = pageFormat;
        _pages = repaginate( pageFormat );
      }

      // The printing system asks for indexes past the last page; NO_SUCH_PAGE ends the job.
      if( pageIndex >= _pages.size() ) {
        return NO_SUCH_PAGE;
      }

      graphics.setFont( _font );
      graphics.setColor( SystemColor.textText );
      renderPage(graphics, pageFormat, pageIndex);

      return PAGE_EXISTS;
    }

    private ArrayList repaginate( PageFormat pageFormat ) {
      // Despite its name, this is the printable height in points. With 12-point rows, a height of
      // 648 gives 54 lines per page.
      int linesPerPage = (int)pageFormat.getImageableHeight();
      int lheight = _font.getSize();

      ArrayList pages = new ArrayList();
      ArrayList curPage = new ArrayList();

      int curHeight = 0;


      // StringTokenizer skips empty tokens, so blank lines are neither printed nor given space.
      StringTokenizer st = new StringTokenizer( _exceptionDetails, "\n" );
      while( st.hasMoreTokens() ) {
        String line = st.nextToken();

        // Starts a new page before adding a line that would run past the printable height.
        if( (curHeight + lheight) > linesPerPage ) {
          pages.add( curPage );

          curPage = new ArrayList();
          curHeight  = 0;
        }

        curPage.add( line );
        curHeight += lheight;
      }

      // The last page is always added, so empty text still yields one empty page and the count is
      // at least 1.
      pages.add( curPage );

      return pages;
    }

    private void renderPage( Graphics graphics, PageFormat pageFormat, int pageIndex ) {
      int xStart = (int)pageFormat.getImageableX();
      int y = (int)pageFormat.getImageableY();

      // drawString takes the baseline, so the first row sits one font size below the top of the
      // printable area.
      int curHeight = _font.getSize();

      Iterator iter = ( (ArrayList)_pages.get( pageIndex ) ).iterator();
      while( iter.hasNext() ) {
        String line = (String)iter.next();
        graphics.drawString( line, xStart, curHeight + y );
        curHeight += _font.getSize() ;
      }
    }
  }


  /**
   * A ChainedException opens a new modal details dialog under an owner of the same type as this
   * dialog's owner. Any other throwable gets a plain message dialog.
   */
  final void showInternalException( Throwable throwable ) {

    if ( throwable instanceof ChainedException ) {
      ExceptionDialog exceptionDialog;

      if ( this.getOwner() instanceof Dialog ) {
        exceptionDialog = new ExceptionDialog( (Dialog)this.getOwner(), (ChainedException)throwable );
      }
      else if ( this.getOwner() instanceof Frame ) {
        exceptionDialog = new ExceptionDialog( (Frame)this.getOwner(), (ChainedException)throwable );
      }
      else {
        // The cast to Frame selects the Frame constructor for a null owner.
        exceptionDialog = new ExceptionDialog( (Frame)null, (ChainedException)throwable );
      }

      exceptionDialog.show();
    }
    else {
      JOptionPane.showMessageDialog( this, throwable.toString() );
    }

  }



  /*******************************************************************************/
  /*                    Utility methods used in initialization                   */
  /*******************************************************************************/
  /**
   * The StringBuffer message will be filled with text that is in either the
   * throwable, or some previous throwable, that is not null.
   */
  private static void InitializeMessage(StringBuffer message, Throwable throwable) {

    // A null throwable gets only the null-exception text.
    if (throwable == null) {
      message.insert(0, NULL_EXCEPTION_MSG);
      return;
    }

    // Walks the chain until some text has been added; the buffer must be empty on entry, or
    // nothing is added. The first non-empty localized message of a ChainedException is used on its
    // own. A non-chained throwable, or the end of the chain, stops the walk with DEFAULT_ERROR_MSG
    // placed before whatever text that throwable gave. For example, new IOException("disk full")
    // gives the default text followed by "disk full". An empty-string message adds nothing, so the
    // walk continues.
    while (message.length() == 0) {
      String messageText = throwable != null ? throwable.getLocalizedMessage() : null;
      if (throwable != null && messageText != null) {
        message.insert(0, messageText);
      }

      if (throwable != null && throwable instanceof ChainedException) {
        throwable = ((ChainedException)throwable).getPreviousThrowable();
      } else {
        message.insert(0, DEFAULT_ERROR_MSG);
      }
    } // end while

  }

}
