/*
 * Lays out and draws time-response plots on linear axes. calculateMargine sizes the left margin
 * from the widest y label and the top and bottom margins from font height, then derives pixel
 * scales and the origin so xMin sits at the left margin and yMax at the top. calculateData maps
 * xData and yData to pixels with those values, so it needs calculateMargine to have run first.
 * drawConstraint shades bands set by the ap, td, ts and sb values of constraintModel.
 */
package org.obvotec.jpit.view;

import java.text.DecimalFormat;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;

/**
 * 時間応答のグラフを表すクラスです．
 * グラフの座標設定や制約の表示などが含まれています．
 * 
 */
public class TimeGraph extends Graph {

	/**
	 * PointListとしてグラフに含まれるxData,yDataを格納するメソッド．
	 * 有限でない値がある場合は，そこで線を分割して格納する．
	 */
	@Override
	public void calculateData() {

		// Non-finite pixel values split the curve: each finite run before a gap is copied into
		// pointLists and the working list cleared, e.g. y = 1, 2, NaN, 3 gives runs [1, 2] and
		// [3].
		px = new double[dataSize];
		py = new double[dataSize];

		PointList pointList = new PointList();

		for (int i = 0; i < dataSize; i++) {
			px[i] = x0 + xData[i] * dxData;
			py[i] = y0 - yData[i] * dyData;

			if (Double.isFinite(px[i]) && Double.isFinite(py[i])) {
				pointList.addPoint(new PrecisionPoint(px[i], py[i])); // 無限大の値が無かったらadd
			} else // 無限大の値だったら
			{
				if (pointList.size() != 0) // 点が存在したらセットして
				{
					pointLists.add(pointList.getCopy());
					pointList.removeAllPoints(); // 一旦クリア
				}
			}
		}
		// With no gap the single run becomes the figure's own points; otherwise the last run joins
		// pointLists and outlineShape draws the runs.
		if (pointLists.isEmpty()) {
			this.setPoints(pointList);
		} else {
			pointLists.add(pointList.getCopy());

			bounds = this.getParent().getClientArea();
			this.repaint();
		}
		isCalculated = true;
	}

	@Override
	protected void outlineShape(Graphics g) {
		super.outlineShape(g);

		// Runs from a split curve are drawn after the superclass outline, each as its own polyline
		// so the gaps stay open.
		for (PointList pl : pointLists) {
			g.drawPolyline(pl);
		}
	}

	/**
	 * グラフの大きさ・マージンなどグラフの計算をするメソッド．
	 */
	@Override
	protected void calculateMargine(Graphics g) {
		// 表示領域の大きさに変更があるかどうかを調べる．
		double newWidth = this.getParent().getClientArea().width;
		double newHeight = this.getParent().getClientArea().height;
		// 変更があれば再計算させる
		// (すべての位置の計算が行われる)．
		if (width != newWidth || height != newHeight) {
			width = newWidth;
			height = newHeight;

			isCalculated = false;
		}

		leftFlag = true;
		rightFlag = true;
		upFlag = true;
		downFlag = true;

		// Flags and starts are reset each call; when zero is outside a range the axis starts at
		// the nearer bound, e.g. xMin >= 0 makes the plot run rightward from xMin.
		leftStart = 0;
		rightStart = 0;
		upStart = 0;
		downStart = 0;

		/* xMin,xMaxが共にゼロを含まない場合の処理．最小値を基準に出力を行う． */
		if (xMin >= 0) {
			rightStart = xMin;
			leftFlag = false;
		}

		if (xMax <= 0) {
			leftStart = xMax;
			rightFlag = false;
		}

		/* yMin,yMaxが共にゼロを含まない場合 */
		if (yMin >= 0) {
			upStart = yMin;
			downFlag = false;
		}

		if (yMax <= 0) {
			downStart = yMax;
			upFlag = false;
		}

		Font font = g.getFont();
		double max = 0;
		String num;
		int lengthForUp;

		/* yMin,yMax =0 をグリッドをどちらに数えるか */
		if (downFlag) {
			// Count of y grid steps to label upward: yMax 2, yMin -1, grid 0.5 gives 4, for 0 to
			// 2; when yMin >= 0 the count runs from yMin instead.
			lengthForUp = (int) (yMax / yGridWidth);
		} else {
			lengthForUp = (int) ((yMax - yMin) / yGridWidth);
		}
		if (upFlag && yGridWidth != 0) {
			for (int i = 0; i <= lengthForUp; i++) {
				double upGrid = yGridWidth * i + upStart;

				// Magnitudes of 1000 or more use scientific form; the "00" prefix widens each
				// measured label by two digits.
				if (upGrid >= 1000 || upGrid <= -1000) {
					num = "00" + new DecimalFormat("0.0#E0").format(upGrid); //$NON-NLS-1$
				} else {
					num = "00" + new DecimalFormat().format(upGrid); //$NON-NLS-1$
				}

				double current = FigureUtilities.getStringExtents(num, font).width;
				if (max < current) {
					max = current;
				}
			}
		}

		int lengthForDown;

		/* yMin,yMax =0 をグリッドをどちらに数えるか */
		if (upFlag) {
			// With the same example this gives 2, for 0, -0.5 and -1; the count is used only when
			// yGridWidth is nonzero.
			lengthForDown = (int) (-yMin / yGridWidth);
		} else {
			lengthForDown = (int) (-(yMin - yMax) / yGridWidth);
		}

		if (downFlag && yGridWidth != 0) {
			for (int i = 0; i <= lengthForDown; i++) {
				double downGrid = -yGridWidth * i + downStart;

				if (downGrid >= 1000 || downGrid <= -1000) {
					num = "00" + new DecimalFormat("0.0#E0").format(downGrid); //$NON-NLS-1$
				} else {
					num = "00" + new DecimalFormat().format(downGrid); //$NON-NLS-1$
				}

				double current = FigureUtilities.getStringExtents(num, font).width;

				if (max < current) {
					max = current;
				}
			}
		}

		leftMargin = max;

		// xMax is truncated then printed as a double, e.g. 10.7 gives "10.0", and two thirds of
		// that width becomes the right margin.
		String xMaxString = Double.toString((int) xMax);

		rightMargin = FigureUtilities.getStringExtents(xMaxString, font).width * 2 / 3;

		// 文字のサイズを取得
		FontMetrics fm = g.getFontMetrics();

		upMargin = fm.getHeight();
		downMargin = (upMargin * 5 / 3);

		widthMargin = leftMargin + rightMargin;
		heightMargin = upMargin + downMargin;

		// Needs xMax > xMin and yMax > yMin; equal bounds make these scales infinite.
		dxData = (width - widthMargin) / (xMax - xMin);
		dyData = (height - heightMargin) / (yMax - yMin);

		// 初期の原点を取得
		x0 = ((width - widthMargin) * Math.abs(xMin)) / (xMax - xMin) + leftMargin;
		y0 = ((height - heightMargin) * Math.abs(yMax)) / (yMax - yMin) + upMargin;

		// Normally x0 = leftMargin - xMin·dxData, e.g. xMin -2, xMax 8, 500 px plot gives
		// leftMargin + 100. With xMin >= 0 it is mirrored: xMin 2, xMax 12 gives leftMargin - 100,
		// so x0 + 2·dxData is again leftMargin.
		if (!leftFlag) {
			x0 = leftMargin - (x0 - leftMargin);
		}

		// The same mirroring for yMax <= 0 puts yMax at upMargin, the top of the plot.
		if (!upFlag) {
			y0 = upMargin - (y0 - upMargin);
		}
	}

	/**
	 * 制約を表示するためのメソッド．
	 */
	@Override
	public void drawConstraint(Graphics g) {

		g.setBackgroundColor(ColorConstants.lightGreen);
		g.setAlpha(100);

		// 時間領域の制約を表示する．
		double ap = constraintModel.getAp();
		double td = constraintModel.getTd();
		double ts = constraintModel.getTs();
		double sb = constraintModel.getSb();

		// Shades from yMax down to the level 1 + ap; each parameter left at zero draws nothing.
		if (ap != 0) {
			g.fillRectangle((int) (x0 + xMin * dxData), (int) (y0 - yMax * dyData), (int) width, (int) ((yMax - (1 + ap)) * dyData));
		}

		if (td != 0) {
			// Shades the band between 0 and 0.5 to the right of time td.
			g.fillRectangle((int) (x0 + td * dxData), (int) (y0 - 0.5 * dyData), (int) (width - td), (int) (0.5 * dyData));
		}

		if (ts != 0) {
			// Two bands after time ts: between 1 + sb and 1 + ap, and from 1 - sb down to 0.49.
			g.fillRectangle((int) (x0 + ts * dxData), (int) (y0 - (1 + ap) * dyData), (int) (width - ts), (int) ((1 + ap) * dyData - (1 + sb) * dyData));
			g.fillRectangle((int) (x0 + ts * dxData), (int) (y0 - (1 - sb) * dyData), (int) (width - ts), (int) ((0.51 - sb) * dyData));
		}

	}

}
