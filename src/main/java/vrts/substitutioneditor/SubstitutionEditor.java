package vrts.substitutioneditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Base implementation of the SubstitutionEditor.<p>
 * 
 *
 * @see Substitution
 * @see SubstitutionManager
 */

public final class SubstitutionEditor extends JPanel {

    /**
     * Replaced on every initUI call (clearEditor, registerSubstitution), so references to an older
     * pane go stale.
     */
    SubstitutionPane m_editor;
    private SubstitutionEditorStyle m_substitutionStyle = null;
    private SubstitutionManager m_subManager = null;
    private boolean m_callbackEnabled = false;
    boolean m_editable = true;
    JPopupMenu m_popup = null;
    private int maxChars;
    /**
     * Starts at 1 so setMaxChars can divide before calcAverageAdvance has run.
     */
    private int avgAdvance=1;
    /**
     * Created once and reused. Each initUI puts the new pane into this same viewport.
     */
    private JScrollPane scroller = new JScrollPane();
    private String m_substitutionDialogTitle = null;
    private String m_substitutionDialogDesc  = null;
    /**
     * Read by initUI to pick the scroll bar policies. Changing it on a live editor alters those
     * policies only at the next rebuild.
     */
    private boolean m_singleLineEditor = false;
    /**
     * Set once the panel-level listeners are installed, so rebuilding the UI does not add them again.
     */
    private boolean m_panelListenersAdded = false;


    /**
     * Creates a SubstitutionEditor.
     *
     * @param subManager		Reference to the substitution manager.
     * @param allowCallbacks    Enable callbacks on buttons if registered.
     */

    public SubstitutionEditor( SubstitutionManager subManager, boolean allowCallbacks ) {
        super( true );
        m_subManager = subManager;
        m_callbackEnabled = allowCallbacks;
        initUI();
    }
    

    public void finalize() {
    	Resources.release();
    }
    
    /** 
     * Set the Substitution Manager.
     *
     * @param subManager	Reference to the substitution manager to set
     */
    public final void setSubstitutionManager( SubstitutionManager subManager ) {
        m_subManager = subManager;
    }

    
    /**
     * Get a reference to the current Substitution Manager
     *
     * @return the current SubstitutionManager
     */
    public final SubstitutionManager getSubstitutionManager() {
        return m_subManager;
    }


    /** 
     * Returns the display string. This may contain phrases with formatting
     * (ie. the substitution pattern displayed in an open/close button).
     *
     * The string displayed in the SubstitutionEditor.
     *
     * @return The text string contained by this SubstitutionEditor
     */
    public String getDisplayString() {
    	if ( m_editor != null ) {
    		return m_editor.getDisplayString();
    	}
    	return null;
    }

    /** 
     * Returns the substitution string. This is the text string that contains
     * substitution patterns. (ie. <Substitution>).
     *
     * @return The text string contained by this SubstitutionEditor.
     */
    public String getSubstitutionString() {
    	if ( m_editor != null ) {
    		return m_editor.getSubstitutionString();
    	}
    	return null;
    }

    /**
     * The JPanel constructor may install the look-and-feel font before m_editor exists, hence the
     * null check.
     */
    public final void setFont( Font font ) {
        super.setFont( font );
        if ( m_editor != null ) {
        	m_editor.setFont( font );
        }
        calcAverageAdvance();
    }

    /**
     * Returns the JScollPane in which the JTextPane is contained.
     *
     * @return The scrollable panel
     */
    public JScrollPane getScrollPane(){
        return scroller;
    }

   /**
    * Set the Title of the substitution Dialog
    *
    * @param title		Substitution Dialog Title
    */ 
    
    public void setSubstitutionDialogTitle(String  title){
         m_substitutionDialogTitle  = title;
    }

   /**
    * Set the Description of the substitution Dialog
    *
    * @param desc		Substitution Dialog Description
    */ 
         
    public void setSubstitutionDialogDesc(String  desc){
         m_substitutionDialogDesc  = desc;
    }
    
    /** 
     * Performs the steps to enforce a single line editor.
     *
     * @param singleLine		True will enable the single line editor
     */
	public void setSingleLineEditor(boolean singleLine) {
        m_singleLineEditor = singleLine;
		if ( m_editor != null ) {
			m_editor.setSingleLineEditor( singleLine );
		}
	}
	
    /**
     * Set the background color for this container
     * 
     * @param color	Color of the background
     */	
    public void setBackground( Color color ) {
        super.setBackground( color );
		if ( m_editor != null ) {
			m_editor.setBackground( color );
		}
        // scroller is still null when the JPanel constructor sets look-and-feel colours, because
        // field initializers run only after super() returns.
        if ( scroller != null ) {
        	scroller.setBackground( color );
        }
        repaint();
    }

	private void initUI() {
        setLayout(new BorderLayout());
        setBackground( SystemColor.window );

        // Each call creates a new document and style, so previous content is dropped. Callers
        // reinsert text afterwards.
        m_editor = createEditor();
        m_editor.setEditable( m_editable );
        m_editor.setSingleLineEditor( m_singleLineEditor );
        m_editor.setFont( super.getFont() );
        m_editor.setBackground( getBackground() );
        
        scroller.setBackground( getBackground() );
        scroller.getViewport().add( m_editor );


        setLayout(new BorderLayout());

        add( scroller, BorderLayout.CENTER );
        if ( m_singleLineEditor ) {
        	scroller.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        	scroller.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        }
        else {
        	scroller.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        	scroller.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        m_editor.addKeyListener( new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if ( KeyEvent.VK_I == evt.getKeyCode() && 
                     InputEvent.CTRL_MASK == evt.getModifiers()  ) {
                	if ( m_editable ) {
                		showPopup( null );
                	}
                }
                else if ( KeyEvent.VK_TAB == evt.getKeyCode() &&
                          InputEvent.SHIFT_MASK == evt.getModifiers() ) {
                    FocusManager m = FocusManager.getCurrentManager();
                    m.focusPreviousComponent(m_editor);
                    if ( null != m_popup ) {
                    	m_popup.setVisible(false);
                    }
                    evt.consume();
                }
                else if ( KeyEvent.VK_TAB == evt.getKeyCode() ) {
                    FocusManager m = FocusManager.getCurrentManager();
                    m.focusNextComponent( m_editor );
                    if ( null != m_popup ) {
                    	m_popup.setVisible(false);
                    }
                    evt.consume();
               }
                evt = null;
            }
        } );

        // Platforms raise the popup trigger on different mouse events, so all three are forwarded.
        // showPopup filters them with isPopupTrigger.
        m_editor.addMouseListener( new MouseAdapter() {
        	public void mousePressed( MouseEvent evt ) {
        		showPopup( evt );
        	}
        	public void mouseClicked( MouseEvent evt ) {
        		showPopup( evt );
        	}
        	public void mouseReleased( MouseEvent evt ) {
        		showPopup( evt );
        	}
        } );
        
        // Any property change on this panel hides an open popup.
        if ( !m_panelListenersAdded ) {
            m_panelListenersAdded = true;
            this.addPropertyChangeListener( new PropertyChangeListener() {

            	public void propertyChange( PropertyChangeEvent evt ) {
            		if ( null != m_popup ) {
            			m_popup.setVisible( false );
            		}
            		evt = null;
            	}
            } );
        
            this.addComponentListener( new ComponentAdapter() {
            	public void componentResized( ComponentEvent evt ) {
            		setMaxChars( getSize().width );
            	}
            } );
        }

        calcAverageAdvance();
    }

    public void setBounds( int x, int y, int w, int h ) {
        super.setBounds(x,y,w,h);
        setMaxChars( w );
    }

    /**
     * Mean advance over the font's getWidths array, truncated by integer division. Example: a
     * total of 2048 over 256 entries gives 8.
     */
    private void calcAverageAdvance(){
        int total = 0;
        int widths[] = getFontMetrics( getFont() ).getWidths();
        for ( int i = 0; i < widths.length; i++ ) {
            total += widths[i];
        }
        avgAdvance = total / widths.length;
    }

    final void setMaxChars(int width){
        // Example: width 400 with avgAdvance 8 gives maxChars 50.
        maxChars = width/avgAdvance;
    }

    /**
     * A null evt means keyboard invocation. The menu is rebuilt on every call, and m_subManager
     * must not be null.
     */
    public void showPopup( MouseEvent evt ) {
    	if ( !m_editable ) {
    		return;
    	}
    	
    	if ( evt != null && !evt.isPopupTrigger() ) {
    		return;
    	}

        m_popup = new JPopupMenu();

        Object[] registeredSubstitutions = m_subManager.getRegisteredSubstitutions();
        m_popup.add( new InsertAction( this, registeredSubstitutions, m_substitutionDialogTitle, m_substitutionDialogDesc ) );
        AbstractAction cut = new CutAction( this );
        AbstractAction copy = new CopyAction( this );
        AbstractAction paste = new PasteAction( this );

        m_popup.addSeparator();
        m_popup.add( cut );
        m_popup.add( copy );
        m_popup.add( paste );
        m_popup.addSeparator();
        m_popup.add( new CancelAction( this ) );

        m_popup.setInvoker( this );
        m_popup.setAutoscrolls( true );
        // The menu opens at the pane's top-left, or at the mouse point translated to screen
        // coordinates.
        if ( null == evt ) {
            m_popup.setLocation( m_editor.getLocationOnScreen().x, 
                                 m_editor.getLocationOnScreen().y );
        }
        else {
            m_popup.setLocation( m_editor.getLocationOnScreen().x + evt.getX(), 
                                 m_editor.getLocationOnScreen().y + evt.getY() );
        }

        // Cut and copy are disabled when nothing is selected, paste when the clipboard holds
        // nothing.
        if (null == getEditor().getSelectedText()) {
            cut.setEnabled(false);
            copy.setEnabled(false);
        }

        Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (null == c.getContents(this)) {
            paste.setEnabled(false);
        }
        m_popup.pack();
        m_popup.setVisible(true);
        return;
    }

    /**
     * Add a selected substitution button through the popup menu.
     *
     * @param subst	Substitution to add
     */
    public void doInsert( Substitution subst ) {
        if ( null == subst ) {
            return;
        }

        
        SubstitutionButton substButton = new SubstitutionButton( subst );
        substButton.setFont( getFont() );
        substButton.setBackground( SystemColor.window );
        // Disabled at first. setButtonCallback re-enables it only when callbacks are allowed and a
        // listener exists.
        substButton.setEnabled( false );
        setButtonCallback(substButton);
        addComponent(substButton);
        substButton = null;
        this.validate();
    }

    
    /**
     * Add a component at the current cursor location in the Parent widget.
     * 
     * @param c	component to add
     */
    public void addComponent(Component c) {
        int offset = m_editor.getCaret().getDot();
        c.setFont( getFont() );
        addComponent( c, offset );
    }


    /**
     * Add a component at the parameter specified location in the Parent widget.
     * 
     * @param c	component to add
     * @param offset	offset to place component at
     */
    public void addComponent(Component c, int offset) {

        c.setFont( getFont() );
        // The component goes between two single spaces, e.g. caret at "ab|cd" gives "ab <X> cd".
        Phrase[] phrases = new Phrase[3];
        Phrase componentPhrase = new Phrase(c);
        Phrase trailingSpace = new Phrase( "normal", " ");
        Phrase leadingSpace = new Phrase( "normal", " ");
        phrases[0]=leadingSpace;
        phrases[1] = componentPhrase;
        phrases[2] = trailingSpace;
	    Paragraph paragraph = new Paragraph( StyleConstants.ComponentElementName, phrases );
	    m_substitutionStyle.addParagraph( paragraph, offset );
	    // c must be a JButton or this cast throws ClassCastException. It runs after insertion so
	    // the button already has a parent.
	    invalidateButtonLayout( (JButton) c );
        
	    try {
            Class listenerClass = Class.forName( "java.awt.event.HierarchyListener" );
            Class componentClass = Class.forName("java.awt.Component");
            Method addMethod = componentClass.getMethod( "addHieararchyListener", new Class[] { listenerClass } );
            addMethod.invoke( c, new Object[] { new HierarchyListener() {
              private Container oldParent;
              public void hierarchyChanged( HierarchyEvent evt ) {
                  Container parent = c.getParent();
                  if ( parent != oldParent ) {
                      if ( oldParent != null ) {
                          m_editor.remove( oldParent );
                      }
                      oldParent=parent;
                  }
              }
              } 
            } ); 
        }
        catch ( Exception e ) {
        }
        catch ( Error e ) {
        }
	    this.validate();
        this.repaint();
    }


    /**
     * Invalidate the layout manager for the parent container.
     * Only JButtons and those that use a OverLayLayout need to
     * be invalidated.
     *
     * @param c the button whose parent layout is invalidated
     */
    private void invalidateButtonLayout( JButton c ) {
        // No-op when the button has not been given a parent yet.
        if ( c != null && c.getParent() != null) { 
            LayoutManager lm = c.getParent().getLayout();
	        if ( (lm instanceof OverlayLayout) ) {
	            ((OverlayLayout)lm).invalidateLayout(c.getParent());
            }
        }
    }

    /** 
     * Creates the SubstitutionPane object.
     *
     * @return a SubstitutionPane
     */
    protected SubstitutionPane createEditor() {
        StyleContext sc = new StyleContext();
        DefaultStyledDocument doc = new DefaultStyledDocument( sc );


        // Must run before the pane is constructed, because the pane receives m_substitutionStyle.
        initDocument( doc, sc );
        SubstitutionPane tp = new SubstitutionPane( m_substitutionStyle, m_callbackEnabled );
        tp.setDocument( doc );
        return tp;
    }

    void initDocument( DefaultStyledDocument doc, StyleContext sc ) {
        m_substitutionStyle = new SubstitutionEditorStyle( doc, sc );
    }

        
    /** 
     * Get reference to text component portion of the SubstitutionEditor.
     *
     * @return the editor object
     */
    public JTextComponent getEditor() {
        return m_editor;
    }

    public final void cut(){
        m_editor.cut();
    }

    public final void copy(){
        m_editor.copy();
    }

    public final void paste(){
        m_editor.paste();
    }

    /** 
     * Clear the contents of the SubstitutionEditor.
     */
    public void clearEditor(){
        // removeAll also drops the scroller. initUI re-adds it holding a new, empty pane.
        this.removeAll();
        initUI();
        m_editor.requestFocus();
        this.repaint();
    }

    /** 
     * Parses the substitution String and configures the parent widget
     * such that it will contain the appropriate substitution buttons.  
     * The substitution patterns will be resolved by using
     * the subManager object. Text string that surround the substitution
     * patterns will be represented using a text string. startToken and
     * endToken are used to identify substitution patterns.
     *
     * @param subString the substitution string
     * @param startToken the string that begins a substitution pattern
     * @param endToken the string that ends a substitution pattern
     */
    public void initializeSubstitutionString( String subString, String startToken, 
							 String endToken ) {
		// A null string leaves the editor unchanged. startToken and endToken must not be null.
		if ( null == subString ) {	
			return;
		}

        subString = enforceSingleLineEditor( subString );
		// Example with "<" and ">": "Hi <A> x" adds text "Hi ", pattern "<A>", then recurses on "
		// x". An unclosed start token makes the rest of the string one pattern. Recursion depth
		// equals the number of patterns.
		int start = subString.indexOf( startToken );
		int stop = -1;

		if ( -1 ==  start ) {
			addTextPhrase( subString );
			return;
		}
		else if ( start > 0  ) {
			addTextPhrase( subString.substring(0, start ) );
		}

		// The search for endToken starts after startToken, so identical start and end tokens such
		// as "%" still pair up.
		stop = subString.indexOf( endToken, start + startToken.length() );
		if ( -1 == stop ) {
			addPatternPhrase(subString.substring(start));
		}
		else {
			stop = stop + endToken.length();
			addPatternPhrase(subString.substring(start,stop));
			initializeSubstitutionString(subString.substring(stop),startToken,endToken);
		}
	}

	/**
	 * Create a paragraph that contains a text string value
	 * and insert object into the parent widget.
	 *
	 * @param text the text string to insert
	 */
	public void addTextPhrase(String text){
		Phrase[] phrases = new Phrase[1];
		Phrase p = new Phrase("normal", text);
		phrases[0] = p;
		Paragraph para = new Paragraph("regular", phrases);
		m_substitutionStyle.addParagraph(para,m_editor.getCaret().getDot());
	}

    
	/**
	 * Maps the substitution pattern to a Substitution, and displays the
     * result in a SubstitutionButton.  The button will be configured to have 
     * action listener as specified by the substitution object.
     *
	 * @param pattern substitution pattern
	 */
	public void addPatternPhrase(String pattern){
		// Unregistered patterns stay as plain text, so getSubstitutionString still returns them.
		Substitution subst = m_subManager.getSubstitutionPattern(pattern);
		if ( null == subst ) {
			addTextPhrase(pattern);
		}
		else {
			SubstitutionButton button = new SubstitutionButton( subst );
			button.setFont( getFont() );
			button.setBackground( SystemColor.window );
			if ( null == subst.getCallbackListener() ) {
				button.setEnabled( false );
			}
			Phrase[] phrases = new Phrase[1];
			Phrase p = new Phrase( button );
			phrases[0] = p;
			Paragraph para = new Paragraph( "regular", phrases );
			m_substitutionStyle.addParagraph(para,m_editor.getCaret().getDot());
			// Every button is followed by one space.
			addTextPhrase( " " );
			setButtonCallback(button);
		}
	}


	/**
	 * The handler looks up the Substitution on the clicked component at click time, so a later
	 * setSubstitution is honoured.
	 */
	private void setButtonCallback(SubstitutionButton button) {
		final Substitution subst = button.getSubstitution();
		if ( m_callbackEnabled && null != subst.getCallbackListener()) {
			button.setEnabled( true );
			button.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent evt){
						Substitution clicked = ((SubstitutionButton)evt.getComponent()).getSubstitution();
						clicked.getCallbackListener().substitutionCallback( clicked );
					}
				});
		}
	}


	/**
	 * Registers the new substitution object, and reinitializes the editor. 
     * The editor will then
	 * be parsed, and the substitution patterns will be used to resolve
	 * the new entry.
	 *
     * @param subst new Substitution object
	 * @param startToken start token
	 * @param endToken  end token
	 */
	public void registerSubstitution(Substitution subst, String startToken, String endToken){
        m_subManager.registerSubstitution(subst);
		// The current string is read before the rebuild and then reparsed, so existing text
		// matching the new pattern becomes a button.
		String subString = m_editor.getSubstitutionString();
        this.removeAll();
        initUI();
        initializeSubstitutionString(subString,startToken,endToken);
        m_editor.requestFocus();
        this.validate();
	}

	/** 
	  Enables or disables the SubstitutionEditor. 
      * (Default is enabled)
      * 
      * @param e true will enable SubstitutionEditor
	  */
	public void setEditable(boolean e){
		// m_editable also gates showPopup, so a read-only editor shows no popup.
		m_editable = e;
        m_editor.setEditable(m_editable);
	}

    /**
     * Enforces the single line editor requirement. Single line editors
     * are those that contain only one line full of text with no 
     * new line character in it. 
     * 
     * @param	subString string that must be a single line
     * @return  The single line String.
     */
    private String enforceSingleLineEditor( String subString ) {
        if ( !m_singleLineEditor ) {
            return subString;
        }

        if (subString == null || subString.length() == 0) {
            return subString;       // no need to do any work.
        }

        // Only '\n' is tested here, so a string containing only '\r' comes back unchanged.
        if (subString.indexOf('\n') == -1) {
            return subString;       // no newlines found.
        }

        StringBuffer sb = new StringBuffer("");
        // Line-break characters are removed and the pieces are joined with no separator, e.g.
        // "a\r\nb" becomes "ab".
        StringTokenizer t = new StringTokenizer(subString, "\n\r", false);
        while (t.hasMoreTokens()) {
            String tStr = t.nextToken();
            sb.append(tStr);        
        }

        subString = sb.toString();
        return subString;
    }


}
