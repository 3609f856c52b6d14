/*
 * Draws the axis of a frequency plot whose horizontal direction is logarithmic: each grid step
 * xGrid spans one decade, and the lines inside a decade sit at log10 of 1 through 9 of that step.
 * eval must run first. It measures the parent's client area, decides which of the four axis
 * directions exist, builds the y grid values and labels, derives the margins, the pixel steps and
 * the origin x0, y0, and fills leftGridList and rightGridList. The four draw methods then walk
 * those lists outward from x0. They draw full-height grid lines or bottom ticks only where these
 * fall between the left and right margins, and they label each decade as 10 with the list value
 * written above and to its right.
 */
package org.obvotec.jpit.view;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;

/**
 * 周波数軸への目盛を追加したクラスです.
 * @see Axis
 */
public class FrequencyAxis extends Axis {

	@Override
	protected void drawXLeftGrid(Graphics g) {
		final PointList pt = new PointList();
		final double log10 = Math.log(10);
		// Decade i lies i grid steps left of x0.
		for (int i = 0; i < this.leftGridList.length; i++) {
			final double x = this.x0 - i * this.xGrid;
			for (int j = 0; j < 10; j++) {
				// j = 0 gives log(0), which is negative infinity, so that position fails the range
				// test and is skipped; j = 1 is the decade line itself, and with xGrid 100, j = 2
				// lands about 30.1 pixels further right.
				final double dx = Math.log(j) / log10 * this.xGrid;
				if ((x + dx >= this.leftMargin) && (x + dx <= this.width - this.rightMargin)) {
					pt.addPoint(new PrecisionPoint(x + dx, this.upMargin));
					pt.addPoint(new PrecisionPoint(x + dx, this.height - this.downMargin));
					g.drawPolyline(pt);
					// The list is emptied after each line, so every polyline has exactly two
					// points.
					pt.removeAllPoints();
				}
			}
		}
	}

	@Override
	protected void drawXLeftNumber(Graphics g) {
		final NumberFormat format = NumberFormat.getNumberInstance();
		final Font f = g.getFont();
		final PointList pt = new PointList();
		final double log10 = Math.log(10);
		for (int i = 0; i < this.leftGridList.length; i++) {
			final double x = this.x0 - i * this.xGrid;
			for (int j = 0; j < 10; j++) {
				final double dx = Math.log(j) / log10 * this.xGrid;
				if ((x + dx >= this.leftMargin) && (x + dx <= this.width - this.rightMargin)) {
					pt.addPoint(new PrecisionPoint(x + dx, this.height - this.downMargin));
					// Ticks rise from the bottom edge of the plot by one hundredth of the figure
					// height.
					pt.addPoint(new PrecisionPoint(x + dx, this.height - this.downMargin - (this.height / 100.0)));
					g.drawPolyline(pt);
					pt.removeAllPoints();
				}
			}

			// The grid value is written as the exponent. It is shifted right by half its own width
			// and raised by a third of upMargin, while "10" sits left of the line by one digit's
			// width and is lowered by the same amount, so the pair reads as a power of ten.
			final String num = format.format(this.leftGridList[i]);
			final double dx = FigureUtilities.getStringExtents(num, f).width / 2;
			final double y = this.height - this.downMargin + (this.upMargin / 2.0);
			g.drawString(num, new PrecisionPoint(x + dx, y - (this.upMargin / 3.0)));

			final double dx10 = FigureUtilities.getStringExtents("0", f).width;
			g.drawString("10", new PrecisionPoint(x - dx10, y + (this.upMargin / 3.0)));
		}
	}

	@Override
	protected void drawXRightGrid(Graphics g) {
		final PointList pt = new PointList();
		final double log10 = Math.log(10);
		for (int i = 0; i < this.rightGridList.length; i++) {
			// This is the same walk as on the left, but decade i lies i grid steps right of x0.
			final double x = this.x0 + i * this.xGrid;
			for (int j = 0; j < 10; j++) {
				final double dx = Math.log(j) / log10 * this.xGrid;
				if ((x + dx >= this.leftMargin) && (x + dx <= this.width - this.rightMargin)) {
					pt.addPoint(new PrecisionPoint(x + dx, this.upMargin));
					pt.addPoint(new PrecisionPoint(x + dx, this.height - this.downMargin));
					g.drawPolyline(pt);
					pt.removeAllPoints();
				}
			}
		}
	}

	@Override
	protected void drawXRightNumber(Graphics g) {
		final NumberFormat format = NumberFormat.getNumberInstance();
		final Font f = g.getFont();
		final PointList pt = new PointList();
		final double log10 = Math.log(10);
		for (int i = 0; i < this.rightGridList.length; i++) {
			final double x = this.x0 + i * this.xGrid;
			for (int j = 0; j < 10; j++) {
				final double dx = Math.log(j) / log10 * this.xGrid;
				if ((x + dx >= this.leftMargin) && (x + dx <= this.width - this.rightMargin)) {
					pt.addPoint(new PrecisionPoint(x + dx, this.height - this.downMargin));
					pt.addPoint(new PrecisionPoint(x + dx, this.height - this.downMargin - (this.height / 100.0)));
					g.drawPolyline(pt);
					pt.removeAllPoints();
				}
			}

			// Labels use the same layout as in drawXLeftNumber.
			final String num = format.format(this.rightGridList[i]);
			final double dx = FigureUtilities.getStringExtents(num, f).width / 2;
			final double y = this.height - this.downMargin + (this.upMargin / 2.0);
			g.drawString(num, new PrecisionPoint(x + dx, y - (this.upMargin / 3.0)));

			final double dx10 = FigureUtilities.getStringExtents("0", f).width;
			g.drawString("10", new PrecisionPoint(x - dx10, y + (this.upMargin / 3.0)));
		}
	}

	@Override
	protected void eval(Graphics g) {
		// 本クラスが描画される親の大きさの取得
		this.width = this.getParent().getClientArea().width;
		this.height = this.getParent().getClientArea().height;

		// まずは4軸すべて存在すると考える
		this.leftFlag = true;
		this.rightFlag = true;
		this.upFlag = true;
		this.downFlag = true;

		// XY軸が原点と重なるので最初は原点で目盛り線の描画が始まると考えておく
		this.leftStart = 0;
		this.rightStart = 0;
		this.upStart = 0;
		this.downStart = 0;

		// 4軸の方向に対し領域が0以上もしくは0以下の場合，目盛り線の描画が始まる部分を変更
		if (this.xMin >= 0) {
			// When the range does not cross zero, the grid starts at the near end of the range and
			// the direction beyond it is turned off; for example, xMin = 1 starts the right-hand
			// grid at 1 and drops the left side.
			this.rightStart = this.xMin;
			this.leftFlag = false;
		}
		if (this.xMax <= 0) {
			this.leftStart = this.xMax;
			this.rightFlag = false;
		}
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
		// This is the number of upward steps: from zero to yMax when the range crosses zero,
		// otherwise across the whole range. yMin = -20, yMax = 40 and a step of 10 give 4, so the
		// values are 0 to 40.
		if (this.downFlag) {
			length = (int) (this.yMax / this.yGridWidth);
		} else {
			length = (int) ((this.yMax - this.yMin) / this.yGridWidth);
		}
		// Half a digit's width is added to each label's width in upGridLength and downGridLength.
		final int nameFrameGap = FigureUtilities.getStringExtents("0", f).width / 2;
		// The zero check stops a zero step from sizing arrays from the division above, which would
		// give an infinite or undefined count.
		if (this.upFlag && this.yGridWidth != 0) {
			this.upGridList = new double[length + 1];
			this.upGridListStr = new String[length + 1];
			this.upGridLength = new double[length + 1];
			for (int i = 0; i <= length; i++) {
				this.upGridList[i] = this.yGridWidth * i + this.upStart;
				// Values of magnitude 1000 or more are written in scientific form; others use the
				// default decimal format.
				if (this.upGridList[i] >= 1000 || this.upGridList[i] <= -1000) {
					this.upGridListStr[i] = new DecimalFormat("0.0#E0").format(this.upGridList[i]);
				} else {
					this.upGridListStr[i] = new DecimalFormat().format(this.upGridList[i]);
				}
				// Width is measured with two extra digits, and the widest padded label becomes
				// leftMargin.
				final String num = "00" + this.upGridListStr[i];
				final double current = FigureUtilities.getStringExtents(num, f).width;
				this.upGridLength[i] = FigureUtilities.getStringExtents(this.upGridListStr[i], f).width + nameFrameGap;
				if (max < current) {
					max = current;
				}
			}
		}
		if (this.upFlag) {
			// With the example above, -(-20) / 10 gives 2, so the downward values are 0, -10 and
			// -20.
			length = (int) (-this.yMin / this.yGridWidth);
		} else {
			length = (int) (-(this.yMin - this.yMax) / this.yGridWidth);
		}
		if (this.downFlag && this.yGridWidth != 0) {
			this.downGridList = new double[length + 1];
			this.downGridListStr = new String[length + 1];
			this.downGridLength = new double[length + 1];
			for (int i = 0; i <= length; i++) {
				this.downGridList[i] = -this.yGridWidth * i + this.downStart;
				if (this.downGridList[i] >= 1000 || this.downGridList[i] <= -1000) {
					this.downGridListStr[i] = new DecimalFormat("0.0#E0").format(this.downGridList[i]);
				} else {
					this.downGridListStr[i] = new DecimalFormat().format(this.downGridList[i]);
				}
				final String num = "00" + this.downGridListStr[i];
				final double current = FigureUtilities.getStringExtents(num, f).width;
				this.downGridLength[i] = FigureUtilities.getStringExtents(this.downGridListStr[i], f).width + nameFrameGap;
				if (max < current) {
					max = current;
				}
			}
		}
		this.leftMargin = max;
		final String str = Double.toString(this.xMax);
		// The right margin is four fifths of the width of xMax written as text.
		this.rightMargin = FigureUtilities.getStringExtents(str, f).width * 4 / 5;
		this.upMargin = fm.getHeight();
		// The bottom margin is 7/3 of the font height; the decade labels drawn by the number
		// methods sit inside it, their two rows centred half a font height below the plot.
		this.downMargin = this.upMargin * 7.0 / 3.0;
		this.widthMargin = this.leftMargin + this.rightMargin;
		this.heightMargin = this.upMargin + this.downMargin;
		// xGrid is the pixel length of one xGridWidth step, and x0 is the pixel where x = 0 falls;
		// a 400-pixel plot width with xMin = -1 and xMax = 4 gives x0 = 80 + leftMargin.
		this.xGrid = this.xGridWidth * ((this.width - this.widthMargin) / (this.xMax - this.xMin));
		this.yGrid = this.yGridWidth * ((this.height - this.heightMargin) / (this.yMax - this.yMin));
		this.x0 = (this.width - this.widthMargin) * Math.abs(this.xMin) / (this.xMax - this.xMin) + this.leftMargin;
		this.y0 = (this.height - this.heightMargin) * Math.abs(this.yMax) / (this.yMax - this.yMin) + this.upMargin;
		// When zero lies outside the range, the origin is pinned to the plot edge nearest zero.
		if (!this.leftFlag) {
			this.x0 = this.leftMargin;
		}
		if (!this.rightFlag) {
			this.x0 = this.width - this.rightMargin;
		}
		if (!this.downFlag) {
			this.y0 = this.height - this.downMargin;
		}
		if (!this.upFlag) {
			this.y0 = this.upMargin;
		}
		// The right list counts up from rightStart over the range reachable on the right; xMin =
		// 1, xMax = 4 and a step of 1 give 1, 2, 3, 4.
		if (this.leftFlag) {
			length = (int) (Math.abs(this.xMax) / this.xGridWidth);
		} else {
			length = (int) (Math.abs(this.xMax - this.xMin) / this.xGridWidth);
		}
		this.rightGridList = new double[length + 1];
		for (int i = 0; i <= length; i++) {
			this.rightGridList[i] = this.xGridWidth * i + this.rightStart;
		}
		// The left list counts down from leftStart in the same way.
		if (this.rightFlag) {
			length = (int) (Math.abs(this.xMin) / this.xGridWidth);
		} else {
			length = (int) (Math.abs(this.xMin - this.xMax) / this.xGridWidth);
		}
		this.leftGridList = new double[length + 1];
		for (int i = 0; i <= length; i++) {
			this.leftGridList[i] = -this.xGridWidth * i + this.leftStart;
		}
	}
}
