/*
 * Draws a circle marker of data-unit radius `radius`, centred on data point (-alpha, 0), with four
 * short ticks on its axes and a 2-pixel dot at the centre. `eval` turns the parent's client-area
 * size and the axis ranges into margins, a pixel scale (`dxData`, `dyData`) and a pixel origin
 * (`x0`, `y0`). `outlineShape` uses those values to cache the centre and the pixel radii. Every
 * setter, and any change in the client-area size, clears `isCalculated`, so the next paint runs
 * `eval` again before drawing.
 */
package org.obvotec.jpit.view;

import java.text.NumberFormat;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.widgets.Display;

public class Circle extends PolylineObject {
	private boolean isLeft;
	private double radius;
	/**
	 * The circle's centre sits at data x = -alpha; `setAlpha` writes this into `xData`.
	 */
	private double alpha;
	/**
	 * The x and y radii in pixels are scaled separately, so the shape is drawn as an ellipse
	 * whenever `dxData` differs from `dyData`.
	 */
	private double pxRadius;
	private double pyRadius;
	/**
	 * Each tick is one third of the pixel radius on its axis.
	 */
	private double areaXWidth;
	private double areaYWidth;

	protected void eval(Graphics g) {
		// clientArea検査 Start
		double newWidth = getParent().getClientArea().width;
		double newHeight = getParent().getClientArea().height;
		// A new client-area size clears the cache, so `outlineShape` recomputes positions.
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

		// With no negative x values, drawing starts from `xMin` and `x0` is mirrored further down.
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
				// The "00" prefix pads each y label, and the widest padded label becomes
				// `leftMargin`.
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
		// The right margin is two thirds of the width of the `xMax` text.
		rightMargin = FigureUtilities.getStringExtents(str, f).width * 2 / 3;
		upMargin = fm.getHeight();
		downMargin = upMargin * 5d / 3d;
		widthMargin = leftMargin + rightMargin;
		heightMargin = upMargin + downMargin;

		// Pixels per data unit. Example: width 500, margins 60+40, x from -10 to 10 gives dxData =
		// 400/20 = 20, and x0 = 400*10/20 + 60 = 260.
		dxData = (width - widthMargin) / (xMax - xMin);
		dyData = (height - heightMargin) / (yMax - yMin);
		x0 = (width - widthMargin) * Math.abs(xMin) / (xMax - xMin) + leftMargin;
		y0 = (height - heightMargin) * Math.abs(yMax) / (yMax - yMin) + upMargin;

		// Mirroring gives x0 = leftMargin - xMin*dxData, so the value `xMin` lands exactly on the
		// left margin.
		if (!leftFlag)
			x0 = leftMargin - (x0 - leftMargin);
		if (!upFlag)
			y0 = upMargin - (y0 - upMargin);
	}

	@Override
	protected void outlineShape(Graphics g) {
		FontData[] data = g.getFont().getFontData();
		data[0].setHeight(fontHeight);
		data[0].setStyle(fontStyle);
		// A fresh font is built on each paint and disposed at the end of this method.
		Font circleFont = new Font(Display.getCurrent(), data);
		g.setFont(circleFont);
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
			px = new double[1];
			py = new double[1];
			PointList pt = new PointList();
			px[0] = x0 + xData[0] * dxData;
			// Screen y grows downward, so data y is subtracted from `y0`.
			py[0] = y0 - yData[0] * dyData;

			pxRadius = radius * dxData;
			pyRadius = radius * dyData;
			areaXWidth = pxRadius / 3d;
			areaYWidth = pyRadius / 3d;

			isCalculated = true;
			// The bounding points include the tick length, so ticks drawn outward still lie inside
			// the registered points.
			pt.addPoint(new PrecisionPoint(px[0] - pxRadius - areaXWidth, py[0] - pyRadius - areaYWidth));
			pt.addPoint(new PrecisionPoint(px[0] + pxRadius + areaXWidth, py[0] + pyRadius + areaYWidth));
			pt.addPoint(new PrecisionPoint(px[0], py[0]));
			setPoints(pt);
		}

		// Clips drawing to the plot area inside the margins.
		PrecisionRectangle clip = new PrecisionRectangle();
		clip.setHeight((int) (height - heightMargin));
		clip.setWidth((int) (width - widthMargin));
		clip.setX((int) leftMargin);
		clip.setY((int) upMargin);
		g.clipRect(clip);

		// When `isLeft` is true the ticks point inward from the circle; otherwise they point
		// outward.
		if (isLeft) {
			g.drawLine(new PrecisionPoint(px[0], py[0] - pyRadius), new PrecisionPoint(px[0], py[0] - pyRadius
					+ areaYWidth));
			g.drawLine(new PrecisionPoint(px[0], py[0] + pyRadius), new PrecisionPoint(px[0], py[0] + pyRadius
					- areaYWidth));
			g.drawLine(new PrecisionPoint(px[0] + pxRadius, py[0]), new PrecisionPoint(px[0] + pxRadius - areaXWidth,
					py[0]));
			g.drawLine(new PrecisionPoint(px[0] - pxRadius, py[0]), new PrecisionPoint(px[0] - pxRadius + areaXWidth,
					py[0]));
		} else {
			g.drawLine(new PrecisionPoint(px[0], py[0] - pyRadius), new PrecisionPoint(px[0], py[0] - pyRadius
					- areaYWidth));
			g.drawLine(new PrecisionPoint(px[0], py[0] + pyRadius), new PrecisionPoint(px[0], py[0] + pyRadius
					+ areaYWidth));
			g.drawLine(new PrecisionPoint(px[0] + pxRadius, py[0]), new PrecisionPoint(px[0] + pxRadius + areaXWidth,
					py[0]));
			g.drawLine(new PrecisionPoint(px[0] - pxRadius, py[0]), new PrecisionPoint(px[0] - pxRadius - areaXWidth,
					py[0]));
		}
		g.drawOval(new Rectangle(new PrecisionPoint(px[0] - pxRadius, py[0] - pyRadius), new PrecisionDimension(
				pxRadius * 2d, pyRadius * 2d)));
		// A 2x2 oval marks the centre.
		g.drawOval(new Rectangle(new PrecisionPoint(px[0] - 1d, py[0] - 1d), new PrecisionDimension(2d, 2d)));
		circleFont.dispose();
	}

	@Override
	public void setGridWidth(double[] grid) {
		// Only `grid[1]` is read, so the array needs at least two elements.
		yGridWidth = grid[1];
		isCalculated = false;
	}

	public void setLeft(boolean flag) {
		isLeft = flag;
		isCalculated = false;
	}

	public void setRadius(double r) {
		radius = r;
		isCalculated = false;
	}

	public void setAlpha(double a) {
		alpha = a;
		// A single data point at (-alpha, 0) becomes the circle's centre.
		xData = new double[] {-alpha};
		yData = new double[] {0d};
		isCalculated = false;
	}
}
