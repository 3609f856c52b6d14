/*
 * Draws a draggable polyline through feature points, each marked by a 10-pixel circle that is also
 * its hit area. setFeaturePoints loads the points into xData and yData and marks the layout stale;
 * outlineShape then runs eval, maps every point to pixels, rebuilds the screen point list and the
 * ovals, and caches the result. Later paints reuse the screen points and rebuild only the ovals.
 * getDifference turns a pixel drag into data units with the scales eval set.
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
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * 近似線図のためのテンプレートとしてのFigureです。
 * 
 */
public class HalfPlaneApproximateGraph extends HalfPlane implements ApproximateGraph {

	/** 特徴点 */
	private List<double[]> featurePoints = new ArrayList<double[]>();

	/** 特徴点の移動を禁止する楕円の領域 */
	private List<Rectangle> ovals = new ArrayList<Rectangle>();

	/** 描画する点の座標群 */
	private PointList pointList = new PointList();

	/**
	 * 特徴点をドラッグしたときの座標系での差を求めます．画面上の移動量を座標系の尺度で割って値を求めます．
	 * 
	 * @param delta
	 *            相対位置
	 * @param index
	 *            特徴点のインデックス
	 * @return [x方向の差,y方向の差]を持つ配列
	 */
	public double[] getDifference(Dimension delta, int index) {
		// Screen y grows downward, so the y change is negated; with dxData 50, a 25-pixel move
		// right gives 0.5.
		double yy = -delta.height / dyData;
		double xx = delta.width / dxData;
		return new double[] { xx, yy };
	}

	/**
	 * {@inheritDoc}
	 */
	public List<double[]> getFeaturePoints() {
		return featurePoints;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Rectangle> getOvals() {
		return ovals;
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

			px = new double[dataSize];
			py = new double[dataSize];

			PointList pt = new PointList();
			// Both are cleared first so a shorter point list leaves no stale entries.
			pointList.removeAllPoints();
			ovals.clear();
			for (int i = 0; i < dataSize; i++) {
				px[i] = x0 + xData[i] * dxData;
				py[i] = y0 - yData[i] * dyData;
				pt.addPoint(new PrecisionPoint(px[i], py[i]));

				pointList.addPoint(new PrecisionPoint(px[i], py[i]));

				// Each oval is a 10-by-10 box centred on its point, drawn before the plot-area
				// clip is applied.
				Rectangle rect = new Rectangle(new PrecisionPoint(px[i] - 5, py[i] - 5), new PrecisionDimension(10, 10));
				ovals.add(rect);
				g.drawOval(rect);

			}
			// The figure's points get two extra corners 5 pixels beyond the first and last point,
			// while the line is drawn from pointList; a recompute needs at least one feature
			// point, since px[0] is read.
			pt.addPoint(new PrecisionPoint(px[0] - 5, py[0] - 5));
			pt.addPoint(new PrecisionPoint(px[dataSize - 1] + 5, py[dataSize - 1] + 5));

			setPoints(pt);
			isCalculated = true;
		} else {
			ovals.clear();
			// On a cached layout the ovals are rebuilt from pointList, so they follow the last
			// computed pixel positions.
			for (int i = 0; i < pointList.size(); i++) {
				Rectangle rect = new Rectangle(new PrecisionPoint(pointList.getPoint(i).x - 5, pointList.getPoint(i).y - 5), new PrecisionDimension(
						10, 10));
				ovals.add(rect);
				g.drawOval(rect);
			}
		}

		// 点の表示
		PrecisionRectangle clip = new PrecisionRectangle();
		clip.setHeight((int) (height - heightMargin));
		clip.setWidth((int) (width - widthMargin));
		clip.setX((int) leftMargin);
		clip.setY((int) upMargin);
		g.clipRect(clip);

		g.drawPolyline(pointList);

		localFont.dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setFeaturePoints(List<double[]> list) {
		// The list is stored without copying, and each entry is read as [x, y].
		featurePoints = list;

		// 描画する点の情報を設定しておく
		dataSize = list.size();
		xData = new double[dataSize];
		yData = new double[dataSize];

		int i = 0;
		for (double[] xy : featurePoints) {
			xData[i] = xy[0];
			yData[i] = xy[1];
			i++;
		}
		isCalculated = false;
	}
}
