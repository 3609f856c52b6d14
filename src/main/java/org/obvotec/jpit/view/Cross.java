/*
 * Maps `xData`/`yData` to pixels with the same margin and scale logic as the other plot shapes,
 * then draws two diagonals across a 10x10 square at each point. The squares are kept in `crosses`,
 * and their corners are sent to `setPoints`. Pixel positions are cached in `px`/`py` until the
 * client-area size changes or a setter clears `isCalculated`. `setX` sets `dataSize`, so `setY`
 * must supply at least that many values.
 */
package org.obvotec.jpit.view;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.widgets.Display;

/**
 * Draws a cross mark at each data point.<br>
 * 
 */
public class Cross extends PolylineObject {

	/**
	 * Rebuilt on every paint, with one square per data point.
	 */
	private List<Rectangle> crosses = new ArrayList<Rectangle>();

	/**
	 * コンストラクタ
	 */
	public Cross() {
		super();
		// Gives the shape one point at the origin before any data is set.
		addPoint(new Point(0, 0));
	}

	protected void eval(Graphics g) {
		// clientArea検査 Start
		double newWidth = getParent().getClientArea().width;
		double newHeight = getParent().getClientArea().height;
		if (width != newWidth || height != newHeight) {
			width = newWidth;
			height = newHeight;
			isCalculated = false;
		}
		// clientArea検査 end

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
		double max = 0;
		int length = (int) (yMax / yGridWidth);
		if (upFlag && yGridWidth != 0d) {
			for (int i = 0; i <= yMax / yGridWidth; i++) {
				// The widest "00"-padded y label sets the left margin.
				String num = "00" + format.format(yGridWidth * i + upStart);
				double current = FigureUtilities.getStringExtents(num, f).width;
				if (max < current) {
					max = current;
				}
			}
		}
		length = (int) (-yMin / yGridWidth);
		if (downFlag && yGridWidth != 0d) {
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
		downMargin = upMargin * 5d / 3d;
		widthMargin = leftMargin + rightMargin;
		heightMargin = upMargin + downMargin;

		dxData = (width - widthMargin) / (xMax - xMin);
		// Example: height 300, margins 15+25, y from -5 to 5 gives dyData = 260/10 = 26 and y0 =
		// 260*5/10 + 15 = 145, so data y=2 is drawn at 145 - 52 = 93.
		dyData = (height - heightMargin) / (yMax - yMin);
		x0 = (width - widthMargin) * Math.abs(xMin) / (xMax - xMin) + leftMargin;
		y0 = (height - heightMargin) * Math.abs(yMax) / (yMax - yMin) + upMargin;

		if (!leftFlag)
			x0 = leftMargin - (x0 - leftMargin);
		// When yMax <= 0, mirroring sets y0 = upMargin + yMax*dyData, which puts `yMax` on the top
		// margin.
		if (!upFlag)
			y0 = upMargin - (y0 - upMargin);

	}

	@Override
	protected void outlineShape(Graphics g) {

		//フォント設定
		FontData[] data = g.getFont().getFontData();
		data[0].setHeight(fontHeight);
		data[0].setStyle(fontStyle);
		Font localFont = new Font(Display.getCurrent(), data);
		g.setFont(localFont);
		if (!isSelected)
			g.setLineWidth(standardWidth);
		else
			g.setLineWidth(selectedWidth);
		g.setForegroundColor(color);
		// Compares the last used size with the parent's current client area.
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
			px = new double[dataSize];
			py = new double[dataSize];
			PointList pt = new PointList();
			crosses.clear();
			for (int i = 0; i < dataSize; i++) {
				px[i] = x0 + xData[i] * dxData;
				py[i] = y0 - yData[i] * dyData;
				Rectangle rect = new Rectangle(new PrecisionPoint(px[i] - 5d, py[i] - 5d), new PrecisionDimension(10d,
						10d));
				// Registering both corners makes the registered points cover every cross.
				pt.addPoint(rect.getTopLeft());
				pt.addPoint(rect.getBottomRight());
				crosses.add(rect);
				// The two diagonals of the square form the X.
				g.drawLine(rect.getTopLeft(), rect.getBottomRight());
				g.drawLine(rect.getTopRight(), rect.getBottomLeft());

			}
			setPoints(pt);
			isCalculated = true;
		} else {
			PrecisionRectangle clip = new PrecisionRectangle();
			clip.setHeight((int) (height - heightMargin));
			clip.setWidth((int) (width - widthMargin));
			clip.setX((int) leftMargin);
			clip.setY((int) upMargin);
			g.clipRect(clip);
			crosses.clear();
			// Reuses the `px`/`py` values from the last computation; the setters clear
			// `isCalculated`, so these stay in step with `dataSize`.
			for (int i = 0; i < dataSize; i++) {
				Rectangle rect = new Rectangle(new PrecisionPoint(px[i] - 5d, py[i] - 5d), new PrecisionDimension(10d,
						10d));
				crosses.add(rect);
				g.drawLine(rect.getTopLeft(), rect.getBottomRight());
				g.drawLine(rect.getTopRight(), rect.getBottomLeft());
			}
		}
		localFont.dispose();
	}

	@Override
	public void setGridWidth(double[] grid) {
		yGridWidth = grid[1];
		isCalculated = false;
	}

	public void setX(double[] points) {
		// `dataSize` comes only from the x array.
		dataSize = points.length;
		// The arrays are copied, so later changes by the caller do not move the drawn points.
		xData = Arrays.copyOf(points, points.length);
		isCalculated = false;
	}

	public void setXY(double[] xPoints, double[] yPoints) {
		setX(xPoints);
		// `setX` must run first, because it sets `dataSize`.
		setY(yPoints);
		isCalculated = false;
	}

	public void setY(double[] points) {
		yData = Arrays.copyOf(points, points.length);
		isCalculated = false;
	}
}
