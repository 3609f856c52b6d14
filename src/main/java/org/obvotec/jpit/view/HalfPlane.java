/*
 * Draws a boundary line through three data points, extended to the left or right plot edge, to
 * mark a half-plane. eval lays out the axes: it picks up the parent's size, sizes margins from
 * font metrics and tick labels, and derives the pixel scales dxData and dyData and the pixel
 * origin x0, y0. outlineShape runs eval only when the layout is stale, maps the points to pixels,
 * adds two edge points and caches the result through setPoints; later paints only clip and redraw
 * it. The x and y setters copy their input, and every setter marks the layout stale.
 */
package org.obvotec.jpit.view;

import java.text.NumberFormat;
import java.util.Arrays;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.widgets.Display;

/**
 * ハーフプレインを表す図形です。
 * 
 */
public class HalfPlane extends PolylineObject {

	/** 縦方向にハーフプレインなら <code>true</code>, 横方向にハーフプレインなら <code>false</code> */
	private boolean isLeft;

	/**
	 * ハーフプレインの軸を描画するのに必要なパラメータを計算します。
	 *
	 * @param g
	 *            描画に用いるグラフィックス
	 */
	protected void eval(Graphics g) {
		// 座標系の表示領域の計算
		double newWidth = this.getParent().getClientArea().width;
		double newHeight = this.getParent().getClientArea().height;

		// A size change stores the new size and marks the cached points stale, so outlineShape
		// rebuilds them.
		if (width != newWidth || height != newHeight) {
			width = newWidth;
			height = newHeight;
			isCalculated = false;
		}

		// The flags record which sides of zero each range reaches; when zero lies outside a range,
		// the start value holds the nearest range end for the first tick label.
		leftFlag = true;
		rightFlag = true;
		upFlag = true;
		downFlag = true;

		leftStart = 0;
		rightStart = 0;
		upStart = 0;
		downStart = 0;

		if (xMin >= 0) {
			rightStart = xMin;
			leftFlag = false;
		}
		if (xMax <= 0) {
			leftStart = xMax;
			rightFlag = false;
		}
		if (yMin >= 0) {
			upStart = yMin;
			downFlag = false;
		}
		if (yMax <= 0) {
			downStart = yMax;
			upFlag = false;
		}

		Font f = g.getFont();
		FontMetrics fm = g.getFontMetrics();
		NumberFormat format = NumberFormat.getNumberInstance();
		double max = 0.0;

		int length = (int) (yMax / yGridWidth);
		// A zero grid width skips the loop, which would otherwise not end for a positive yMax
		// since yMax / 0 is infinite.
		if (upFlag && yGridWidth != 0) {
			for (int i = 0; i <= yMax / yGridWidth; i++) {
				// Each label is measured with two extra characters as padding, and the widest one
				// sets leftMargin.
				String num = "00" + format.format(yGridWidth * i + upStart);
				double current = FigureUtilities.getStringExtents(num, f).width;
				if (max < current) {
					max = current;
				}
			}
		}

		length = (int) (-yMin / yGridWidth);
		if (downFlag && yGridWidth != 0) {
			for (int i = 0; i <= length; i++) {
				String num = "00" + format.format(-yGridWidth * i + downStart);
				double current = FigureUtilities.getStringExtents(num, f).width;
				if (max < current) {
					max = current;
				}
			}
		}

		leftMargin = max;
		String str = Double.toString(xMax);
		rightMargin = FigureUtilities.getStringExtents(str, f).width * 2 / 3;
		upMargin = fm.getHeight();
		downMargin = fm.getHeight() * 5.0 / 3.0;
		widthMargin = leftMargin + rightMargin;
		heightMargin = upMargin + downMargin;

		// These are pixels per data unit; a 400-pixel plot width with x from 2 to 6 gives dxData
		// 100.
		dxData = (width - widthMargin) / (xMax - xMin); // the scale to
														// x direction
		dyData = (height - heightMargin) / (yMax - yMin); // the scale to
															// y direction

		x0 = (width - widthMargin) * Math.abs(xMin) / (xMax - xMin) + leftMargin;
		y0 = (height - heightMargin) * Math.abs(yMax) / (yMax - yMin) + upMargin;
		// When the whole x range is positive, zero lies off the left edge, so x0 is mirrored past
		// leftMargin: xMin 2, xMax 6, plot width 400 and leftMargin 30 give 230, mirrored to -170,
		// and x 2 then maps to -170 + 200 = 30, the left edge. An all-negative y range is mirrored
		// the same way.
		if (!leftFlag) {
			x0 = leftMargin - (x0 - leftMargin);
		}
		if (!upFlag) {
			y0 = upMargin - (y0 - upMargin);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void outlineShape(Graphics g) {
		FontData[] data = g.getFont().getFontData();
		data[0].setHeight(fontHeight);
		data[0].setStyle(fontStyle);
		Font localFont = new Font(Display.getCurrent(), data);
		g.setFont(localFont);

		if (!isSelected) {
			g.setLineWidth(standardWidth);
		} else {
			g.setLineWidth(selectedWidth);
		}
		g.setForegroundColor(color);

		// 軸と座標値の計算
		boolean resize = (width != this.getParent().getClientArea().width) || (height != this.getParent().getClientArea().height);
		if (resize) {
			isCalculated = false;
		}

		if (!isCalculated) {
			eval(g);
			// Only the first three data points are mapped, so xData and yData need at least three
			// entries.
			px = new double[3];
			py = new double[3];
			PointList pt = new PointList();
			for (int i = 0; i < 3; i++) {
				px[i] = x0 + xData[i] * dxData;
				py[i] = y0 - yData[i] * dyData;
				pt.addPoint(new PrecisionPoint(px[i], py[i]));
			}
			
			Point pt1 = null;
			Point pt2 = null;
			// The line gets horizontal ends from its first and last points to the left edge (x -
			// (x - leftMargin) is leftMargin) or, when isLeft is false, to the right edge at width
			// - rightMargin.
			if (isLeft) {
				pt1 = new PrecisionPoint(pt.getFirstPoint().x - (pt.getFirstPoint().x - leftMargin), pt.getFirstPoint().y);
				pt2 = new PrecisionPoint(pt.getLastPoint().x - (pt.getLastPoint().x - leftMargin), pt.getLastPoint().y);
			} else {
				pt1 = new PrecisionPoint(width - rightMargin, pt.getFirstPoint().y);
				pt2 = new PrecisionPoint(width - rightMargin, pt.getLastPoint().y);
			}
			pt.insertPoint(pt1, 0);
			pt.addPoint(pt2);

			// The pixel polyline is cached as the figure's points and reused until isCalculated is
			// cleared.
			setPoints(pt);
			isCalculated = true;
		}

		// 点の表示
		PrecisionRectangle clip = new PrecisionRectangle();
		clip.setHeight((int) (height - heightMargin));
		clip.setWidth((int) (width - widthMargin));
		clip.setX((int) leftMargin);
		clip.setY((int) upMargin);
		g.clipRect(clip);

		g.drawPolyline(getPoints());

		localFont.dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setGridWidth(double[] grid) {
		yGridWidth = grid[1];
		isCalculated = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setYRange(double min, double max) {
		yMin = min;
		yMax = max;
		// The three y values become min, 0 and max, so the line spans the full height and passes
		// through y 0.
		setY(new double[] { yMin, 0, yMax });
		isCalculated = false;
	}

	/**
	 * 線を描く基点となるx座標の配列を設定します。
	 */
	public void setX(double[] points) {
		dataSize = points.length;
		// Copying keeps later changes to the caller's array out of the cached line.
		xData = Arrays.copyOf(points, points.length);
		isCalculated = false;
	}

	/**
	 * x座標とy座標をグラフの点として設定します。
	 * 
	 * @param xPoints
	 *            x座標
	 * @param yPoints
	 *            y座標
	 */
	public void setXY(double[] xPoints, double[] yPoints) {
		setX(xPoints);
		setY(yPoints);
		isCalculated = false;
	}

	/**
	 * 線を描く基点となるy座標の配列を設定します。
	 */
	public void setY(double[] points) {
		yData = Arrays.copyOf(points, points.length);
		isCalculated = false;
	}

	/**
	 * 縦方向にハーフプレインの場合は<code>true</code>, 横方向にハーフプレインの場合は<code>false</code>になのでこの設定をします。
	 * 
	 * @param flag
	 *            設定したいばあい<code>true</code>
	 */
	public void setLeft(boolean flag) {
		// true extends the line to the left edge, false to the right edge.
		isLeft = flag;
		isCalculated = false;
	}
}
