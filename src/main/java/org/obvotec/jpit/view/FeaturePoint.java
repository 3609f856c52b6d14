/*
 * Draws each data point of a frequency response as a 10-pixel circle with its own name and color
 * taken from the NameAndColorModel, which must be set before painting. outlineShape maps the data
 * to pixels once and keeps the positions in px, py and the stored point list. It then redraws from
 * those until the parent's client area changes size. getClip limits all drawing to the plot area
 * inside the margins.
 */
package org.obvotec.jpit.view;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.obvotec.jpit.model.NameAndColorModel;

/**
 * 周波数特性の特徴点を名前と色付きで描画するクラスです.
 * 
 * @see FrequencyBrokenLine
 */
public class FeaturePoint extends FrequencyBrokenLine {

	/** 名前と色のモデルへの変数 */
	private NameAndColorModel nameAndColorModel;

	@Override
	protected void outlineShape(Graphics g) {
		// The font is rebuilt from the current one with this figure's height and style; it is an
		// SWT resource, so it is disposed at the end of the method.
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
		// A change in the parent's client area size forces the margins and pixel positions to be
		// recomputed; otherwise the cached positions are reused.
		final boolean resize = this.width != this.getParent().getClientArea().width || this.height != this.getParent().getClientArea().height;
		if (resize) {
			this.isCalculated = false;
		}
		if (!this.isCalculated) {
			// Margins are computed first because getClip and the pixel mapping below read them.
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
				// x is placed on a log10 scale: a frequency of 100 gives 2, so it lands 2 * dxData
				// pixels right of x0, while y grows upward from y0.
				this.px[i] = this.x0 + Math.log(this.xData[i]) / log10 * this.dxData;
				this.py[i] = this.y0 - this.yData[i] * this.dyData;
				points.addPoint(new PrecisionPoint(this.px[i], this.py[i]));

				// Each circle is a 10 by 10 box centred on the point and kept in ovals; the name
				// is drawn 5 pixels right of the point and 15 pixels above it.
				final Rectangle rect = new Rectangle(new PrecisionPoint(this.px[i] - 5, this.py[i] - 5), new PrecisionDimension(10, 10));
				this.ovals.add(rect);
				g.setForegroundColor(this.nameAndColorModel.getColor(i));
				g.drawOval(rect);
				g.drawString(this.nameAndColorModel.getName(i), new Point((int) (this.px[i] + 5), (int) (this.py[i] - 15)));
			}
			this.setPoints(points);
			this.isCalculated = true;
		} else {
			// The cached branch rebuilds ovals from the stored points and relies on px and py
			// still holding the last computed positions for the labels.
			final PrecisionRectangle clip = this.getClip();
			g.clipRect(clip);
			this.ovals.clear();
			final PointList points = this.getPoints();
			for (int i = 0; i < points.size(); i++) {
				final Rectangle rect = new Rectangle(new PrecisionPoint(points.getPoint(i).x - 5, points.getPoint(i).y - 5), new PrecisionDimension(
						10, 10));
				this.ovals.add(rect);
				// Colors and names are looked up by the point's index, so the model needs an entry
				// for every point.
				g.setForegroundColor(this.nameAndColorModel.getColor(i));
				g.drawOval(rect);
				g.drawString(this.nameAndColorModel.getName(i), new Point((int) (this.px[i] + 5), (int) (this.py[i] - 15)));
			}
		}
		localFont.dispose();
	}

	/**
	 * The clip starts at (leftMargin, upMargin) and spans the area left after the margins,
	 * truncated to whole pixels; for example, width 400 with widthMargin 60 gives a clip width of
	 * 340.
	 */
	private PrecisionRectangle getClip() {
		final PrecisionRectangle clip = new PrecisionRectangle();
		clip.setHeight((int) (this.height - this.heightMargin));
		clip.setWidth((int) (this.width - this.widthMargin));
		clip.setX((int) this.leftMargin);
		clip.setY((int) this.upMargin);
		return clip;
	}

	/**
	 * 名前と色のモデルを設定します.
	 * 
	 * @param nameAndColorModel 名前と色のモデル
	 */
	public void setNameAndColorModel(NameAndColorModel nameAndColorModel) {
		this.nameAndColorModel = nameAndColorModel;
	}
}
