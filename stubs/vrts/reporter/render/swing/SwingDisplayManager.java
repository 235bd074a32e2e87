package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.reporter.Report;
import vrts.reporter.cell.NumericCell;

/**
 * Stands in for the report engine's Swing display (not in the tree, served by
 * no registry): draws the report's title, y caption and first series as a
 * line plot, skipping hole values.
 */
public class SwingDisplayManager extends JPanel {
	private Report report;

	public SwingDisplayManager() {
		setBackground(Color.white);
	}

	public void setReport(Report r) {
		report = r;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (report == null)
			return;
		g.setColor(Color.black);
		String title = report.getProperties().getProperty("title.text", "");
		g.drawString(title, 10, 15);
		g.drawString(report.getProperties().getProperty("body.chart.area.YAxis.caption", ""), 10, 30);
		Vector ys = report.getBodyModel().getYSeries(0);
		double hole = report.getBodyModel().getHoleValue(), max = 1;
		for (int i = 0; i < ys.size(); i++)
			max = Math.max(max, ((NumericCell) ys.elementAt(i)).getValue());
		int x0 = 40, y0 = getHeight() - 20, w = getWidth() - 60, h = getHeight() - 60;
		g.drawLine(x0, y0, x0 + w, y0);
		g.drawLine(x0, y0, x0, y0 - h);
		g.setColor(Color.red);
		int px = -1, py = -1;
		for (int i = 0; i < ys.size(); i++) {
			double v = ((NumericCell) ys.elementAt(i)).getValue();
			if (v == hole) {
				px = -1;
				continue;
			}
			int x = x0 + (ys.size() > 1 ? i * w / (ys.size() - 1) : 0), y = y0 - (int) (v * h / max);
			if (px >= 0)
				g.drawLine(px, py, x, y);
			px = x;
			py = y;
		}
	}
}
