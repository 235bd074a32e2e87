package vrts.migcfg;

import java.awt.AWTError;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * Creates a LightTextField. A LightTextField is a regular
 * textfield with special properties.
 *
 */
public class LightTextField extends JTextField implements KeyListener
{
  private Color COLOR_ENABLED = Color.white;
	private boolean  	numericOnly = false;
	/**
	 * Any value of 0 or below means no length limit.
	 */
	private int maximumLength = -1;

  public LightTextField() {
    super();
		setBackground(COLOR_ENABLED);
		addKeyListener(this);
  }

	public LightTextField(int x) {
		super(x);
		setBackground(COLOR_ENABLED);
		addKeyListener(this);
	}
	
	public LightTextField(String x)  {
		super(x);
		setBackground(COLOR_ENABLED);
		addKeyListener(this);
	}
	
	public LightTextField(String x, int y)  {
		super(x,y);
		setBackground(COLOR_ENABLED);
		addKeyListener(this);
	}	


	/**
	 * Values are compared as int key codes. Callers pass the key character, so a match needs its
	 * char code to equal one of these constants.
	 */
	public boolean checkSpecial(int chKey) 
	{
		if ( (chKey == KeyEvent.VK_HOME) ||
		   (chKey == KeyEvent.VK_END) || 
			 (chKey == KeyEvent.VK_LEFT) || 
			 (chKey == KeyEvent.VK_RIGHT) ||			 
			 (chKey == KeyEvent.VK_TAB) ||			 
			 (chKey == KeyEvent.VK_SHIFT) ) {
	  return true;
	}  
	else {		
   return false;
  }	
	}

	/**
	 * When numericOnly is false every key passes. Otherwise a non-digit is consumed.
	 */
	public boolean checkDigit(KeyEvent ev) 
	{
	  char ChKey = ev.getKeyChar();
		if (numericOnly  && !Character.isDigit(ChKey) )  {

		  ev.consume();
		  return false;
		}  
		return true;
	}


	boolean CheckLength(KeyEvent	e)
	{
		
		// Only an exact match with the limit blocks input. Longer text set by code passes this
		// check.
		if (0 < maximumLength){
			int length = (this.getText() == null) ? 0 :
   		    				this.getText().length();
			if (maximumLength == length){
				e.consume();
				beep();				
				return false;
			}
		}	
		return true;
	}


	public void keyReleased(KeyEvent ev)  
	{
		char 			ChKey;
	  ChKey  = ev.getKeyChar();
	  ChKey  = ev.getKeyChar();
	
	  //Check to see if special key is pressed
	  if (checkSpecial(ChKey)) return;
	
		//Check length of field and trigger beep if past maximum length
		if (!CheckLength(ev)) return;

	  if (!checkDigit(ev)) return;
		
	}  

	public void keyPressed(KeyEvent ev)
	{
	  if (checkSpecial( ev.getKeyChar() ) ) return;
	 
		//Permit backspace and delete
	  if ((ev.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (ev.getKeyCode() == KeyEvent.VK_DELETE)) return;

		//Check length of field and trigger beep if past maximum length
		if (!CheckLength(ev)) return;
	
	}


	/** invoked when a key has been typed..
	 */
	public void keyTyped(KeyEvent ev) 
	{
	  // Backspace and delete (127) always pass, so the user can shorten a full or numeric field.
	  char ChKey = ev.getKeyChar();

		//Permit backspace and delete
	  if((ChKey == '\b') || (ChKey == (char)127)) {
		return;
	  }	
	
		//Check length of field and trigger beep if past maximum length
		if (!CheckLength(ev)) return;
	
		// Consuming the event in keyTyped is what keeps the rejected character out of the text.
		if (!checkDigit(ev)) {
			beep();
			return;
		}
		
	}  





	/**
	 * Beep failures, including AWTError, are swallowed so that key handling never fails because of
	 * sound.
	 */
	private void beep(){		
		try{
			Toolkit.getDefaultToolkit().beep();
		}catch (Exception  e) 
		{}
		catch (java.awt.AWTError err) 
		{}
	}		
	
	/**
	 * Denotes if a numeric value should be accepted
	 */
	public void allowNumericOnly(boolean x){
		numericOnly = x;
	}

	/**
	 * Sets the maximum length for a text field
	 */
	public void setMaximumLength(int x){
		maximumLength = x;
	}


	/**
	 * Get the maximum length for a text field
	 */
	public int getMaximumLength(){
		return maximumLength;
	}
  
	/** 
	 *	Returns the preferred size of the component. 
	 */ 
	public Dimension getPreferredSize() 
	{ 
		Dimension d; 
		d = super.getPreferredSize(); 
		return d; 
	}
}
