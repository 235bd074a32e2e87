/*
 * Paints a fixed-size banner with a bold title label above a wrapping, read-only description area,
 * drawn over a custom background whose bottom-right corner is a folded triangle. The constructor
 * builds and colors both children once. paintComponent draws the background that shows through the
 * transparent text area. The setters only swap text or fonts on the existing children. Colors live
 * in instance fields copied from two shared static colors when each banner is created.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.common.ui.VTextArea;

public class BannerTitle extends JPanel {
    public static int BANNER_WIDTH = 200;
    public static int BANNER_HEIGHT = 75;
    
    /**
     * Size of the folded corner in pixels; the width also sets the text area's right margin so
     * wrapped words stay left of the corner.
     */
    public static int TRIANGLE_WIDTH = 15;
    public static int TRIANGLE_HEIGHT = 15;
    
    private JLabel m_Label;
    private JTextArea m_TextArea;
    
    /**
     * Shared by all instances: lightBg fills the description background and darkBg the title,
     * corner and edge lines, but each instance copies them into its own fields at construction.
     */
    private static Color lightBg = new Color((float)1.0,(float)1.0,(float).9);
    private static Color darkBg = new Color((float).9,(float).9,(float).8);
    
    private Color m_TitleBackground = darkBg;
    private Color m_TitleForeground = Color.black;
    private Color m_DescriptionBackground = lightBg;
    private Color m_DescriptionForeground = Color.black;
    private Color m_PageTurnColor = darkBg;
    
    private Font m_TitleFont = new Font("Helvetica", Font.BOLD, 14);
    private Font m_DescFont = new Font("Helvetica", Font.PLAIN, 12);
    
    public BannerTitle() {
	setPreferredSize(new Dimension(BANNER_WIDTH, BANNER_HEIGHT));
	
	// A single space keeps the label one text line high before any title is set.
	m_Label = new JLabel(" ");
	m_Label.setOpaque(true);
	m_Label.setBackground(m_TitleBackground);
	m_Label.setForeground(m_TitleForeground);
	m_Label.setBorder(BorderFactory.createEtchedBorder());
	m_Label.setFont(m_TitleFont);
	
	m_TextArea = new VTextArea();
	// Transparent so the background painted in paintComponent shows behind the text.
	m_TextArea.setOpaque(false);
	m_TextArea.setEditable(false);
	m_TextArea.setForeground(m_DescriptionForeground);
	m_TextArea.setFont(m_DescFont);
	// Selection colors match the normal text and background, so selecting text leaves no visible
	// highlight.
	m_TextArea.setSelectedTextColor(m_DescriptionForeground);
	m_TextArea.setSelectionColor(m_DescriptionBackground);
	m_TextArea.setMargin(new Insets(3, 5, 5, TRIANGLE_WIDTH));
	m_TextArea.setLineWrap(true);
	m_TextArea.setWrapStyleWord(true);
        m_TextArea.setText(" ");
	
	setLayout(new BorderLayout());
	add("North", m_Label);
	add("Center", m_TextArea);
	
    }
    
    
    protected void paintComponent(Graphics g) {
	g.setColor(m_DescriptionBackground);
	
	// The two rectangles cover everything except the TRIANGLE_WIDTH by TRIANGLE_HEIGHT square at
	// the bottom right; at the default 200x75 they span x 0..185 at full height, and x 185..200 at
	// y 0..60.
	g.fillRect(0, 0, getSize().width - TRIANGLE_WIDTH, getSize().height);
	g.fillRect(getSize().width - TRIANGLE_WIDTH, 0, TRIANGLE_WIDTH,
		   getSize().height - TRIANGLE_HEIGHT);
	
	// Draw triangle part at bottom right corner.
	g.setColor(m_TitleBackground);
	
	// pt1, pt2 and pt3 span the lower-left half of that corner square, e.g. (185,75), (185,60),
	// (200,60); the other half is not painted here.
	Point pt1 = new Point(getSize().width - TRIANGLE_WIDTH,
			      getSize().height);
	Point pt2 = new Point(getSize().width - TRIANGLE_WIDTH,
			      getSize().height - TRIANGLE_HEIGHT);
	Point pt3 = new Point(getSize().width,
			      getSize().height - TRIANGLE_HEIGHT);
	Polygon pol = new Polygon();
	
	pol.addPoint(pt1.x, pt1.y);
	pol.addPoint(pt2.x, pt2.y);
	pol.addPoint(pt3.x, pt3.y);
	g.fillPolygon(pol);

	// Left and right edges in the title color; the right one stops where the corner begins.
	g.drawLine(0, 0, 0, getSize().height - 1);
	g.drawLine(getSize().width - 2, 0, getSize().width - 2,
		   getSize().height - TRIANGLE_HEIGHT);

	g.setColor(Color.black);
	g.drawLine(pt1.x, pt1.y, pt2.x, pt2.y);
	g.drawLine(pt2.x, pt2.y, pt3.x, pt3.y);
	g.drawLine(pt3.x, pt3.y, pt1.x, pt1.y);
	// Two black lines just above the bottom edge run from the corner leftward, to x=2 and to x=0.
	g.drawLine(pt1.x, pt1.y - 1, 2, pt1.y - 1);
        g.drawLine(pt1.x, pt1.y - 2, 0, pt1.y - 2);
    }
    
    
    public void setDescriptionText(String text) {
	m_TextArea.setText(text);
    }
    
    
    public void setTitleText(String text) {
	m_Label.setText(text);
    }
    
    
    public void setTitleFont(Font font) {
        m_TitleFont = font;
        m_Label.setFont(m_TitleFont);
    }
    
    
    public void setDescriptionFont(Font font) {
        m_DescFont = font;
        m_TextArea.setFont(m_DescFont);
    }
    
    
    /**
     * This and setDarkBg change the shared static color, so only banners built afterwards pick it
     * up; existing banners keep the colors they copied.
     */
    public void setlightBg(Color color) {
        lightBg = color;
    }

    
    public void setDarkBg(Color color) {
        darkBg = color;
    }
}
