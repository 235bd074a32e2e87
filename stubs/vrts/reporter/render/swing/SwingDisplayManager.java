package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.reporter.Report;
import vrts.reporter.body.BodyModel;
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
		if ("table".equals(report.getProperties().getProperty("body0.displayType"))) {
			paintTableAndChart(g);
			return;
		}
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

	/**
	 * A report in two bodies: the titles, the table of body 0 under its
	 * column headings, then body 1 as bars, one group per point label.
	 */
	private void paintTableAndChart(Graphics g) {
		java.util.Properties p = report.getProperties();
		g.setColor(Color.black);
		int y = 15;
		for (int i = 0; p.getProperty("title.text" + i) != null; i++, y += 15)
			g.drawString(p.getProperty("title.text" + i), 10, y);
		Vector rows = report.getBodyModel(0).getRows();
		int cw = 90;
		for (int c = 0; p.getProperty("body0.table.column" + c + ".heading") != null; c++)
			g.drawString(p.getProperty("body0.table.column" + c + ".heading"), 10 + c * cw, y + 5);
		y += 20;
		for (int r = 0; r < rows.size(); r++, y += 15) {
			Vector row = (Vector) rows.elementAt(r);
			for (int c = 0; c < row.size(); c++)
				g.drawString(String.valueOf(row.elementAt(c)), 10 + c * cw, y);
		}
		BodyModel bm = report.getBodyModel(1);
		int n = bm.getSeriesCount(), points = bm.getPointLabels().size();
		double max = 1;
		for (int i = 0; i < n; i++)
			for (int j = 0; j < bm.getYSeries(i).size(); j++)
				max = Math.max(max, ((NumericCell) bm.getYSeries(i).elementAt(j)).getValue());
		int x0 = 40, y0 = getHeight() - 25, h = Math.max(10, y0 - y - 10);
		int group = Math.max(1, (getWidth() - 60) / Math.max(1, points)), bw = Math.max(1, (group - 10) / Math.max(1, n));
		g.drawLine(x0, y0, getWidth() - 20, y0);
		Color[] colors = { Color.blue, Color.red, Color.green.darker(), Color.orange, Color.magenta };
		for (int j = 0; j < points; j++) {
			g.setColor(Color.black);
			g.drawString(String.valueOf(bm.getPointLabels().elementAt(j)), x0 + j * group, y0 + 15);
			for (int i = 0; i < n; i++) {
				if (j >= bm.getYSeries(i).size())
					continue;
				int bh = (int) (((NumericCell) bm.getYSeries(i).elementAt(j)).getValue() * h / max);
				g.setColor(colors[i % colors.length]);
				g.fillRect(x0 + j * group + i * bw, y0 - bh, bw, bh);
			}
		}
	}
}
