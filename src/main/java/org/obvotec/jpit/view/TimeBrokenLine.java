/*
 * Draws a time-response curve as straight segments through feature points, each marked with a 10
 * by 10 pixel circle. featurePoints is copied into xData and yData on each paint and converted to
 * pixels with the TimeGraph scale and origin. The circle rectangles are kept in ovals and returned
 * to callers. getDifference turns a pixel offset into data units using the same scales.
 */
package org.obvotec.jpit.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class TimeBrokenLine extends TimeGraph implements ApproximateGraph {

	/**
	 * Each entry is {x, y} in data units; setFeaturePoints stores the caller's list object itself.
	 */
	private List<double[]> featurePoints = new ArrayList<>();
	/**
	 * Circle rectangles in pixels, cleared and refilled in place on every paint, so the list
	 * returned by getOvals reflects the last paint.
	 */
	private List<Rectangle> ovals = new ArrayList<>();

	/**
	 * 物理座標系の移動量を論理座標系の差に変換して返すメソッド．
	 * 
	 * @param delta
	 *            物理座標系の移動量
	 * @param index
	 *            点の番号
	 * @return	論理座標系の差 [x, y]
	 */
	@Override
	public double[] getDifference(Dimension delta, int index) {
		// y is negated because pixel y grows downward: with dyData 20, 40 px down gives -2; with
		// dxData 50, 25 px right gives 0.5.
		double yy = -delta.height / dyData;
		double xx = delta.width / dxData;
		return new double[] { xx, yy };
	}

	/**
	 * @return featurePointsを返す
	 */
	@Override
	public List<double[]> getFeaturePoints() {
		return featurePoints;
	}

	/**
	 * @return ovalsを返す
	 */
	@Override
	public List<Rectangle> getOvals() {
		return ovals;
	}

	/**
	 * @param featurePoints セットする featurePoints
	 */
	@Override
	public void setFeaturePoints(List<double[]> featurePoints) {
		this.featurePoints = featurePoints;

		this.isCalculated = false;
	}

	/**
	 * FeaturePointsを要素ごとに分解する．
	 */
	private void calculate() {
		// dataSize is overwritten with the point count, replacing the inherited default; an empty
		// list gives zero-length arrays and no circles.
		dataSize = featurePoints.size();

		xData = new double[dataSize];
		yData = new double[dataSize];

		int i = 0;
		for (double[] xy : featurePoints) {
			xData[i] = xy[0];
			yData[i] = xy[1];
			i++;
		}
	}

	@Override
	protected void outlineShape(Graphics g) {

		// Runs before the cached branch too, so the data arrays always match the current
		// featurePoints.
		this.calculate();

		// fontの設定
		FontData[] data = g.getFont().getFontData();
		data[0].setHeight(fontHeight);
		data[0].setStyle(fontStyle);
		Font localFont = new Font(Display.getCurrent(), data);
		g.setFont(localFont);

		g.setAntialias(SWT.ON);

		// 線の太さをセットする．
		if (!this.isSelected) {
			g.setLineWidth(standardWidth);
		} else {
			g.setLineWidth(selectedWidth);
		}

		g.setForegroundColor(color);

		// A changed client area forces the full branch even when isCalculated is set, since
		// margins and scales depend on size.
		boolean resize = width != this.getParent().getClientArea().width || height != this.getParent().getClientArea().height;
		if (resize) {
			isCalculated = false;
		}

		// 計算する．
		if (!isCalculated) {
			// Margins, scales and origin must exist before pixel positions, which use x0, y0,
			// dxData and dyData.
			this.calculateMargine(g);

			PrecisionRectangle clip = this.getClip();
			g.clipRect(clip);

			this.calculate();

			px = new double[dataSize];
			py = new double[dataSize];

			PointList points = new PointList();

			ovals.clear();

			for (int i = 0; i < dataSize; i++) {
				px[i] = x0 + xData[i] * dxData;
				py[i] = y0 - yData[i] * dyData;
				points.addPoint(new PrecisionPoint(px[i], py[i]));

				// The box is centered on the point: a point at (100, 60) gets the rectangle from
				// (95, 55) to (105, 65).
				Rectangle r = new Rectangle(new PrecisionPoint(px[i] - 5, py[i] - 5), new PrecisionDimension(10, 10));
				this.ovals.add(r);

				g.drawOval(r);
			}
			this.setPoints(points);

			isCalculated = true;
		} else {
			// Cached path: circles are rebuilt from the stored pixel points without recomputing
			// scales.
			PrecisionRectangle clip = this.getClip();
			g.clipRect(clip);
			ovals.clear();
			PointList points = this.getPoints();

			Rectangle r;
			for (int i = 0; i < points.size(); i++) {
				r = new Rectangle(new PrecisionPoint(points.getPoint(i).x - 5, points.getPoint(i).y - 5), new PrecisionDimension(10, 10));

				this.ovals.add(r);

				g.drawOval(r);

			}
		}
		g.drawPolyline(this.getPoints());

		// リソースの解放を行う．
		localFont.dispose();
	}

	private PrecisionRectangle getClip() {
		PrecisionRectangle clip = new PrecisionRectangle();
		// The clip covers only the plot area inside the margins, so the curve is not drawn over
		// the label margins.
		clip.setHeight((int) (height - heightMargin));
		clip.setWidth((int) (width - widthMargin));
		clip.setX((int) leftMargin);
		clip.setY((int) upMargin);
		return clip;
	}

}
