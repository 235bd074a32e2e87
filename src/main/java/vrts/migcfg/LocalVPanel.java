/*
 * Paints as an ordinary VPanel, then draws three adjacent one-pixel vertical lines starting at
 * half its width, forming a divider three pixels wide down its full height.
 */
package vrts.migcfg;

import java.awt.Dimension;
import java.awt.Graphics;

import vrts.common.ui.VPanel;

class LocalVPanel extends VPanel
{

    public LocalVPanel() 
    {}	
    public  void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		Dimension y = super.getSize();
		g.drawLine(y.width/2,
				 0,
				 y.width/2,
				 y.height);

		g.drawLine(y.width/2 + 1,
				 0,
				 y.width/2 + 1,
				 y.height);
		
		g.drawLine(y.width/2 + 2,
				 0,
				 y.width/2 + 2,
				 y.height);
	
	}

    public void update(Graphics g)
	{
		super.update(g);
		repaint();
	}
	
}
