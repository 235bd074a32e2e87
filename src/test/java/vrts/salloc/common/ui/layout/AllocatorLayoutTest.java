/*
 * Lays out JPanels of fixed preferred size under AllocatorLayout specs, then checks the preferred
 * size of the whole panel and each child's bounds after doLayout. A child joins the cell whose
 * component attribute matches the name given to add.
 */
package vrts.salloc.common.ui.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The volume information page's table spec: labels, fields and a cell that spans columns.
 */
public class AllocatorLayoutTest
{
	private static Component box(int w, int h)
	{
		Component c = new JPanel();
		c.setPreferredSize(new Dimension(w, h));
		return c;
	}

	@Test
	public void volumeInfoSpecPlacesCellsInGrid()
	{
		JPanel panel = new JPanel(new AllocatorLayout("<table rows=2 cols=3 vgap=5 hgap=8>"
				+ "<tr><td horz=LEFT component=volNameLbl><td horz=MAX colspan=2 component=volName>"
				+ "<tr><td horz=RIGHT component=volSizeLbl><td component=volSize><td vert=TOP component=unit>"
				+ "</table>"));
		Component nameLbl = box(40, 20), name = box(50, 20), sizeLbl = box(30, 20), size = box(60, 24), unit = box(20, 10);
		panel.add(nameLbl, "volNameLbl");
		panel.add(name, "volName");
		panel.add(sizeLbl, "volSizeLbl");
		panel.add(size, "volSize");
		panel.add(unit, "unit");

		// columns 40, 60, 20 with gaps 8; rows 20, 24 with gap 5
		assertEquals(new Dimension(40 + 8 + 60 + 8 + 20, 20 + 5 + 24), panel.getPreferredSize());
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		assertEquals(new Rectangle(0, 0, 40, 20), nameLbl.getBounds());
		// Under horz=MAX the name fills both spanned columns: it starts at 40 + 8 = 48 and is 60 +
		// 8 + 20 = 88 wide.
		assertEquals(new Rectangle(48, 0, 88, 20), name.getBounds());
		// RIGHT places the 30-wide label at 40 - 30 = 10. With no vert setting, the 20-high label
		// is centred in the 24-high row that starts at 25, so y = 27.
		assertEquals(new Rectangle(10, 27, 30, 20), sizeLbl.getBounds());
		assertEquals(new Rectangle(48, 25, 60, 24), size.getBounds());
		// vert=TOP keeps the unit at the row's top, y = 25, with x = 48 + 60 + 8 = 116.
		assertEquals(new Rectangle(116, 25, 20, 10), unit.getBounds());
	}

	@Test
	public void nestedTableGrowsItsCell()
	{
		JPanel panel = new JPanel(new AllocatorLayout("<table hgap=20 rows=1 cols=2 hpad=10 vpad=10>"
				+ "<tr><td horz=RIGHT component=\"root cap\"><td>"
				+ "<table cols=1 rows=2><tr><td component=a><tr><td component=b></table></table>"));
		panel.add(box(30, 30), "root cap");
		panel.add(box(50, 15), "a");
		Component b = box(40, 15);
		panel.add(b, "b");
		// The nested table is 50 wide, set by a, and 15 + 15 = 30 high, which equals the root
		// cap's height. A pad of 10 sits on each side.
		assertEquals(new Dimension(10 + 30 + 20 + 50 + 10, 10 + 30 + 10), panel.getPreferredSize());
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		// b sits at x = 10 + 30 + 20 = 60 and y = 10 + 15 = 25, and keeps its own width of 40.
		assertEquals(new Rectangle(60, 25, 40, 15), b.getBounds());
	}
}
