/*
 * Draws an ellipse fitted to user-given feature points, with a 10-pixel circular handle drawn on
 * each point. `setFeaturePoints` splits the list into `xData`/`yData`. `outlineShape` maps them to
 * pixels through the inherited `eval`, caches the positions in `pointList` and rebuilds `ovals`,
 * which `getOvals` exposes. The ellipse's box takes its x values from points 4 and 2 and its y
 * values from points 1 and 3, so at least five points are needed. `getDifference` converts a pixel
 * drag into a data-coordinate change.
 */
package org.obvotec.jpit.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class CircleApproximateGraph extends Circle implements ApproximateGraph {

	/**
	 * Holds the caller's list itself, since `setFeaturePoints` assigns it without copying.
	 */
	private List<double[]> featurePoints = new ArrayList<double[]>();

	private List<Rectangle> ovals = new ArrayList<Rectangle>();

	private PointList pointList = new PointList();

	/**
	 * ピクセル単位の移動量をデータ座標上の移動量に変換する。
	 */
	@Override
	public double[] getDifference(Dimension delta, int index) {
		// Pixel y grows downward, so the sign flips; for example, dyData 20 and delta.height 40
		// give yy = -2. `index` is not used.
		double yy = -delta.height / dyData;
		double xx = delta.width / dxData;
		return new double[] { xx, yy };
	}

	@Override
	public List<double[]> getFeaturePoints() {
		return featurePoints;
	}

	@Override
	public List<Rectangle> getOvals() {
		return ovals;
	}

	@Override
	protected void outlineShape(Graphics g) {
		FontData[] data = g.getFont().getFontData();
		data[0].setHeight(fontHeight);
		data[0].setStyle(fontStyle);
		Font circleAppFont = new Font(Display.getCurrent(), data);
		g.setFont(circleAppFont);
		if (!isSelected)
			g.setLineWidth(standardWidth);
		else
			g.setLineWidth(selectedWidth);
		g.setForegroundColor(color);
		boolean resize = width != getParent().getClientArea().width || height != getParent().getClientArea().height;
		if (resize) {
			isCalculated = false;
		}
		if (!isCalculated) {
			eval(g);
			PrecisionRectangle clip = new PrecisionRectangle();
			clip.setHeight((int) (height - heightMargin));
			clip.setWidth((int) (width - widthMargin));
			clip.setX((int) leftMargin);
			clip.setY((int) upMargin);
			g.clipRect(clip);
			// Indices 1 to 4 are read below, so `dataSize` must be at least 5.
			px = new double[dataSize];
			py = new double[dataSize];
			PointList pt = new PointList();
			pointList.removeAllPoints();
			ovals.clear();
			for (int i = 0; i < dataSize; i++) {
				px[i] = x0 + xData[i] * dxData;
				py[i] = y0 - yData[i] * dyData;
				pt.addPoint(new PrecisionPoint(px[i], py[i]));
				pointList.addPoint(new PrecisionPoint(px[i], py[i]));
				// A 10x10 square centred on the point bounds its handle.
				Rectangle rect = new Rectangle(new PrecisionPoint(px[i] - 5d, py[i] - 5d), new PrecisionDimension(10d,
						10d));
				ovals.add(rect);
				g.drawOval(rect);
			}
			// Two extra corners widen the registered points 5 pixels past the ellipse box.
			pt.addPoint(new PrecisionPoint(px[4] - 5d, py[1] - 5d));
			pt.addPoint(new PrecisionPoint(px[2] + 5d, py[3] + 5d));
			setPoints(pt);
			isCalculated = true;
		} else {
			PrecisionRectangle clip = new PrecisionRectangle();
			clip.setHeight((int) (height - heightMargin));
			clip.setWidth((int) (width - widthMargin));
			clip.setX((int) leftMargin);
			clip.setY((int) upMargin);
			g.clipRect(clip);

			// On the cached path, handles are rebuilt from the stored pixel points rather than
			// from the data.
			ovals.clear();
			for (int i = 0; i < pointList.size(); i++) {
				Rectangle rect = new Rectangle(new PrecisionPoint(pointList.getPoint(i).x - 5, pointList.getPoint(i).y
						- 5), new PrecisionDimension(10d, 10d));
				ovals.add(rect);
				g.drawOval(rect);
			}
		}

		// The ellipse box runs from (px[4], py[1]) to (px[2], py[3]).
		g.drawOval(new Rectangle(new PrecisionPoint(px[4], py[1]), new PrecisionPoint(px[2], py[3])));
		circleAppFont.dispose();
	}

	/**
	 * 特徴点の設定
	 */
	@Override
	public void setFeaturePoints(List<double[]> list) {
		// The pixel cache is only marked stale here, so later edits to the list reach the drawing
		// only after another call.
		featurePoints = list;
		dataSize = list.size();
		xData = new double[dataSize];
		yData = new double[dataSize];
		Iterator<double[]> it;
		int i = 0;
		for (it = featurePoints.iterator(); it.hasNext();) {
			double[] xy = it.next();
			xData[i] = xy[0];
			yData[i] = xy[1];
			i++;
		}
		isCalculated = false;
	}
}
