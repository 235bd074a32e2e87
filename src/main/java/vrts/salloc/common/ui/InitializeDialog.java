/*
 * Shows a modal dialog with an image and a status line while data loads. The dialog closes when an
 * Observable it is registered with notifies it. Both constructors make it modal and call init,
 * which uses bundle defaults for a blank label or image path and then sizes the dialog.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import vrts.common.ui.VLabel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * modal status dialog shown while data is being initialized;
 * closes itself when notified by an Observable
 */
public class InitializeDialog extends JDialog 
                              implements Observer {
    private AllocatorResource bundle =
	AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    private VLabel		statusLabel;
    private Component		parentFrame;
    private String		label;
    private String		imgPath;

    public InitializeDialog(Frame parent, String label, String imgPath, 
	boolean cancelButton) {
	super(parent, true);
	init(label, imgPath, cancelButton);	
    }

    public InitializeDialog(Dialog parent, String label, String imgPath, 
	boolean cancelButton) {
	super(parent, true);

	init(label, imgPath, cancelButton);
    }

    private void init(String label, String imgPath, boolean cancelButton) {
	setTitle(bundle.getString("STATUS_INFORMATION"));
	this.label = label;
	this.imgPath = imgPath;

	// Without a cancel button, the window's close control does nothing.
	if(!cancelButton) {		
	    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	// The default replaces only the local parameter; the label field keeps the value that was
	// passed in.
	if(label == null || label.trim().equals("")) {
	    label = bundle.getString("GETTING_DATA_FROM_SERVER");
	}
	statusLabel = new VLabel(label);

	getContentPane().setLayout(new BorderLayout());		

	if(imgPath == null || imgPath.trim().equals("")) {
	    imgPath = bundle.getString("DOWNLOAD_GIF");
	}

	// A path without a leading '/' is looked up as a class-path resource relative to this class's
	// package.
	ImageIcon ii = new ImageIcon(getClass().getResource(imgPath));
	VLabel imageLbl = new VLabel(ii);
	getContentPane().add(imageLbl, BorderLayout.CENTER);
	getContentPane().add(statusLabel, BorderLayout.SOUTH);
	
	// pack sizes the dialog to fit the image and the label before it is positioned.
	pack();
	setLocationRelativeTo(parentFrame);
	validate();
	repaint();
    }

    public void update(Observable o, Object obj) {
	// Any notification closes and disposes the dialog; both arguments are ignored.
	hide();
	dispose();
    }
}
