/*
 * Base for figures that plot frequency data on a logarithmic x axis. calculateData runs the
 * subclass's calculate and then maps xData and yData to pixel points. calculateMargine must run
 * before that mapping, because it sets the margins, the scales dxData and dyData, and the origin
 * x0, y0 that the mapping reads.
 */
package org.obvotec.jpit.view;

import java.text.DecimalFormat;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;

/**
 * 周波数特性の折れ線を描画するクラスです.
 * 
 * @see Graph
 */
public abstract class FrequencyGraph extends Graph {

	/**
	 * データの描く折れ線を計算します.
	 */
	public abstract void calculate();

	@Override
	public void calculateData() {
		this.calculate();
		this.px = new double[this.dataSize];
		this.py = new double[this.dataSize];
		final double log10 = Math.log(10);
		PointList pt = new PointList();
		// The list begins with (0, 0) ahead of the data, so it holds dataSize + 1 points.
		pt.addPoint(0, 0);
		for (int i = 0; i < this.dataSize; i++) {
			// x is log10 of the frequency scaled by dxData; for example, 1000 gives 3 decades,
			// which is 3 * dxData pixels right of x0.
			this.px[i] = this.x0 + Math.log(this.xData[i]) / log10 * this.dxData;
			this.py[i] = this.y0 - this.yData[i] * this.dyData;
			pt.addPoint(new PrecisionPoint(this.px[i], this.py[i]));

		}
		this.setPoints(pt);
	}

	@Override
	protected void calculateMargine(Graphics g) {
		final double newWidth = this.getParent().getClientArea().width;
		final double newHeight = this.getParent().getClientArea().height;
		if (this.width != newWidth || this.height != newHeight) {
			this.width = newWidth;
			this.height = newHeight;
		}
		this.upFlag = true;
		this.downFlag = true;
		this.upStart = 0;
		this.downStart = 0;
		// Only the vertical directions are decided here, by the same rule that FrequencyAxis.eval
		// uses.
		if (this.yMin >= 0) {
			this.upStart = this.yMin;
			this.downFlag = false;
		}
		if (this.yMax <= 0) {
			this.downStart = this.yMax;
			this.upFlag = false;
		}
		final Font f = g.getFont();
		final FontMetrics fm = g.getFontMetrics();
		double max = 0;
		int length;
		if (this.downFlag) {
			length = (int) (this.yMax / this.yGridWidth);
		} else {
			length = (int) ((this.yMax - this.yMin) / this.yGridWidth);
		}
		if (this.upFlag && this.yGridWidth != 0) {
			// Labels are measured with the same two-digit padding and scientific form as in the
			// axis.
			for (int i = 0; i <= length; i++) {
				double upGrid = this.yGridWidth * i + this.upStart;
				String num;
				if (upGrid >= 1000 || upGrid <= -1000) {
					num = "00" + new DecimalFormat("0.0#E0").format(upGrid);
				} else {
					num = "00" + new DecimalFormat().format(upGrid);
				}
				final double current = FigureUtilities.getStringExtents(num, f).width;
				if (max < current) {
					max = current;
				}
			}
		}
		length = (int) (-this.yMin / this.yGridWidth);
		if (this.downFlag && this.yGridWidth != 0) {
			for (int i = 0; i <= length; i++) {
				double downGrid = -this.yGridWidth * i + this.downStart;
				String num;
				if (downGrid >= 1000 || downGrid <= -1000) {
					num = "00" + new DecimalFormat("0.0#E0").format(downGrid);
				} else {
					num = "00" + new DecimalFormat().format(downGrid);
				}
				final double current = FigureUtilities.getStringExtents(num, f).width;
				if (max < current) {
					max = current;
				}
			}
		}
		this.leftMargin = max;
		final String str = Double.toString(this.xMax);
		this.rightMargin = FigureUtilities.getStringExtents(str, f).width * 4 / 5;
		this.upMargin = fm.getHeight();
		this.downMargin = this.upMargin * 7.0 / 3.0;
		this.widthMargin = this.leftMargin + this.rightMargin;
		this.heightMargin = this.upMargin + this.downMargin;
		// dxData and dyData are pixels per data unit, and the x unit is one decade.
		this.dxData = (this.width - this.widthMargin) / (this.xMax - this.xMin);
		this.dyData = (this.height - this.heightMargin) / (this.yMax - this.yMin);
		this.x0 = (this.width - this.widthMargin) * Math.abs(this.xMin) / (this.xMax - this.xMin) + this.leftMargin;
		this.y0 = (this.height - this.heightMargin) * Math.abs(this.yMax) / (this.yMax - this.yMin) + this.upMargin;
		// When the range starts at or above zero, x0 is reflected about the left margin so that
		// xMin lands on it. With a plot width of 400, xMin 1 and xMax 5, dxData is 100 and x0
		// becomes leftMargin - 100, so a frequency of 10 maps to leftMargin.
		if (this.xMin >= 0) {
			this.x0 = this.leftMargin - (this.x0 - this.leftMargin);
		}
		// For an all-negative y range, y0 is reflected about the top margin in the same way so
		// that yMax lands on it; in the other cases the formula above already places the range
		// ends on the plot edges.
		if (!this.upFlag) {
			this.y0 = this.upMargin - (this.y0 - this.upMargin);
		}
	}
}
