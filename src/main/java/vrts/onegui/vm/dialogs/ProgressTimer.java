/*
 * Background thread that shows a non-modal dialog with a progress message and animates trailing
 * dots on it. The constructor builds and shows the dialog, run ticks it, and stopTimer ends the
 * loop and disposes the dialog.
 */
package vrts.onegui.vm.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;

import javax.swing.JDialog;

import vrts.common.ui.frame.VBaseFrame;

public class ProgressTimer extends Thread {
  private ProgressDialog m_dialog;
  private boolean runit=true;
  private int ms=1000;
  public ProgressTimer(VBaseFrame p, String title, String progress) {
      m_dialog = new ProgressDialog(this,p,title,progress);
  }
  /**
   * Synchronized on the thread, so it can only enter while run is parked in wait, which releases
   * the monitor. Clearing runit makes the loop end after the current wait.
   */
  public synchronized void stopTimer() {
	  runit=false; ms=0;
	  m_dialog.setVisible(false); m_dialog.dispose(); m_dialog=null;
  }
  public synchronized void run() {
	  while(runit) {
		  try { 
			  // wait rather than sleep frees the monitor between ticks so stopTimer can get in.
			  // With ms at 1000 the dots advance about once a second.
			  wait(ms); 
			  m_dialog.update();
		  } catch(Exception E) {}
	  }
	
  }
  
  static class ProgressDialog extends JDialog {
	  private Label m_label;
	  private VBaseFrame parent=null;
	  private String progress;
	  private int dot=0;
	  private int txtLength=0;
	  private final ProgressTimer owner;
	  public ProgressDialog(final ProgressTimer owner, VBaseFrame p, String title, String progress) {
		  // false makes the dialog non-modal, so the constructor returns right after setVisible
		  // instead of blocking the caller.
		  super(p,false);
		  this.owner=owner;
		  this.setTitle(title);
		  this.parent=p;
		  this.progress=progress;
		  // Pads the message with 20 spaces. For example, a 10-character message gives txtLength
		  // 30, which keeps the label wide enough for ten dots.
		  txtLength=this.progress.length()+20;
		  for(int i=this.progress.length(); i<txtLength; i++) {
			  this.progress+=' ';
		  }
		  getContentPane().setLayout(new GridBagLayout()); 
		  GridBagConstraints c = new GridBagConstraints();
		  c.gridx=0; c.gridy=0;
		  c.anchor=GridBagConstraints.WEST;
		  Insets aInsets = new Insets(20, 20, 20, 20);
		  c.insets = aInsets;
		  m_label = new Label(this.progress);
		  getContentPane().add(m_label,c);
		  // The size must be set first, because with a parent centerOnParent reads getSize.
		  setSize(350, 100);
		  centerOnParent(); // leave this here!
		  setVisible(true);
	  }
	  
	  public void update() {
		  // Each call appends " ." and re-pads to txtLength. After ten appends the next call
		  // restores the bare message and resets dot, so one cycle is eleven ticks.
		  if(dot<10) {
			  String tmp = m_label.getText().trim();
			  tmp+=" .";
			  for(int i=tmp.length(); i<txtLength; i++) {
				  tmp+=' ';
			  }
			  m_label.setText(tmp);
			  ++dot;
		  } else {
			  m_label.setText(progress);
			  dot=0;
		  }
	  }
	  
      public void centerOnParent() {
        Point location = null;
        Dimension size = null;
        int height = 0;
        int width = 0;
        int iNewX = 0;
        int iNewY = 0;
        Dimension currentDialogSize = null;

        // With no parent the dialog is centered on the screen by preferred size. Otherwise it is
        // centered on the parent: a parent at (100,100) sized 800x600 and a 350x100 dialog give
        // location (325,350).
        if (parent == null) {
          size = getToolkit().getScreenSize();
          height = size.height;
          width = size.width;
          iNewX = width / 2;
          iNewY = height / 2;
          currentDialogSize = getPreferredSize();
        }
        else {
          location = parent.getLocation();
          size = parent.getSize();
          height = size.height;
          width = size.width;
          iNewX = location.x + (width / 2);
          iNewY = location.y + (height / 2);
          currentDialogSize = getSize();
        }

        setLocation(iNewX - (currentDialogSize.width / 2), iNewY - (currentDialogSize.height / 2));
      }	  
	  
  }
}
