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
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * 周波数特性の折れ線を描画するクラスです.
 * 
 * @see FrequencyGraph
 */
public class FrequencyBrokenLine extends FrequencyGraph implements ApproximateGraph {

	/** 特徴点の座標リスト */
	private List<double[]> featurePoints = new ArrayList<>();

	/** 各特徴点のエリパスのリスト */
	protected List<Rectangle> ovals = new ArrayList<>();

	/**
	 * Copies the feature points into the data arrays. Each entry needs at least two values, x then
	 * y, and x must be positive because it is later passed through log.
	 */
	@Override
	public void calculate() {
		this.dataSize = this.featurePoints.size();
		this.xData = new double[this.dataSize];
		this.yData = new double[this.dataSize];
		int i = 0;
		for (double[] xy : this.featurePoints) {
			this.xData[i] = xy[0];
			this.yData[i] = xy[1];
			i++;
		}
	}

	@Override
	public void drawConstraint(Graphics g) {
		/* 拘束線は描画しない */
	}

	@Override
	public double[] getDifference(Dimension delta, int index) {
		// Screen y grows downward, so dragging down lowers the value.
		double yy = -delta.height / this.dyData;
		// x方向は対数軸上での移動量から求める
		double xx = Math.pow(10.0, delta.width / this.dxData + Math.log(this.featurePoints.get(index)[0]) / Math.log(10.0))
				- this.featurePoints.get(index)[0];
		// With dxData at 100 px per decade, dragging a point at x = 10 right by 100 px gives 10^(1
		// + 1) - 10 = 90.
		return new double[] {xx, yy};
	}

	@Override
	public List<double[]> getFeaturePoints() {
		return this.featurePoints;
	}

	@Override
	public List<Rectangle> getOvals() {
		return this.ovals;
	}

	@Override
	protected void outlineShape(Graphics g) {
		final FontData[] data = g.getFont().getFontData();
		data[0].setHeight(this.fontHeight);
		data[0].setStyle(this.fontStyle);
		Font localFont = new Font(Display.getCurrent(), data);
		g.setFont(localFont);
		if (!this.isSelected) {
			g.setLineWidth(this.standardWidth);
		} else {
			g.setLineWidth(this.selectedWidth);
		}
		g.setForegroundColor(this.color);
		// A changed parent size drops the cached positions, so margins and points are recomputed.
		final boolean resize = this.width != this.getParent().getClientArea().width || this.height != this.getParent().getClientArea().height;
		if (resize) {
			this.isCalculated = false;
		}
		if (!this.isCalculated) {
			this.calculateMargine(g);
			PrecisionRectangle clip = this.getClip();
			g.clipRect(clip);
			this.calculate();

			this.px = new double[this.dataSize];
			this.py = new double[this.dataSize];
			final double log10 = Math.log(10);
			PointList points = new PointList();
			this.ovals.clear();
			for (int i = 0; i < this.dataSize; i++) {
				this.px[i] = this.x0 + Math.log(this.xData[i]) / log10 * this.dxData;
				this.py[i] = this.y0 - this.yData[i] * this.dyData;
				points.addPoint(new PrecisionPoint(this.px[i], this.py[i]));

				// Each marker box is 10 by 10 and centred on its point. The ovals list is rebuilt
				// on every paint so it matches what was drawn.
				final Rectangle rect = new Rectangle(new PrecisionPoint(this.px[i] - 5, this.py[i] - 5), new PrecisionDimension(10, 10));
				this.ovals.add(rect);
				g.drawOval(rect);
			}
			this.setPoints(points);
			this.isCalculated = true;
		} else {
			final PrecisionRectangle clip = this.getClip();
			g.clipRect(clip);
			this.ovals.clear();
			final PointList points = this.getPoints();
			for (int i = 0; i < points.size(); i++) {
				final Rectangle rect = new Rectangle(new PrecisionPoint(points.getPoint(i).x - 5, points.getPoint(i).y - 5), new PrecisionDimension(
						10, 10));
				this.ovals.add(rect);
				g.drawOval(rect);
			}
		}
		// The polyline is drawn after the markers, from the points stored by the last full
		// calculation.
		g.drawPolyline(this.getPoints());
		localFont.dispose();
	}

	private PrecisionRectangle getClip() {
		final PrecisionRectangle clip = new PrecisionRectangle();
		clip.setHeight((int) (this.height - this.heightMargin));
		clip.setWidth((int) (this.width - this.widthMargin));
		clip.setX((int) this.leftMargin);
		clip.setY((int) this.upMargin);
		return clip;
	}

	@Override
	public void setFeaturePoints(List<double[]> list) {
		// The list is kept by reference, so getFeaturePoints returns this same object. Edits made
		// through it are used at the next full recalculation.
		this.featurePoints = list;
		this.isCalculated = false;
	}
}
