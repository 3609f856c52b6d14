/*
 * Base for response plots that carry a linear system, margin fields and a constraint model for
 * subclasses to fill and draw. Painting goes through outlineShape: it sets font, line width and
 * colour, marks the cached layout stale when the parent's client area has changed size, and on a
 * stale layout calls calculateMargine and then calculateData before drawing. Setters for the
 * system, grid width and visibility clear isCalculated so the next paint recomputes. The drawn
 * line is the figure's own point list or, when pointLists is not empty, each list in it.
 */
package org.obvotec.jpit.view;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.obvotec.jpit.model.ConstraintTotalModel;
import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 各種応答線図を表す抽象クラスです。
 * 
 */
public abstract class Graph extends PolylineObject {

	/** 対応する伝達関数 */
	private DoubleLinearSystem system;

	/** この線図で表された伝達関数が最終的に得られた伝達関数か否か */
	private boolean isTotal;

	/** ゲイン余裕（ゲイン線図） */
	protected int gainMargin;

	/** 位相余裕（位相線図） */
	protected int phaseMargin;

	/** ゲイン $0dB$ との交点（位相余裕を求めた点）の角周波数（ゲイン線図） */
	protected double wgc;

	/** $-180$ $^\circ$となる点（ゲイン余裕を求めた点）の周波数（位相線図） */
	protected double wpc;

	/** 制約領域を表すモデル */
	protected ConstraintTotalModel constraintModel = new ConstraintTotalModel();

	public Graph() {
		super();
		addPoint(new Point(0, 0));
		constraintModel = new ConstraintTotalModel();
	}

	/**
	 * 各種応答線図の余裕を計算します・
	 * 
	 * @param g
	 *            描画に用いるグラフィックス
	 */
	abstract protected void calculateMargine(Graphics g);

	/**
	 * 各種応答線図の制約領域（パラメータ平面が影生成される領域）を描画します。
	 * 
	 * @param g
	 *            描画に用いるグラフィックス
	 */
	abstract public void drawConstraint(Graphics g);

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

		g.setAntialias(SWT.ON);

		if (!isSelected) {
			g.setLineWidth(standardWidth);
		} else {
			g.setLineWidth(selectedWidth);
		}
		g.setForegroundColor(color);

		// 軸と座標値の計算
		boolean resize = (width != this.getParent().getClientArea().width) || (height != this.getParent().getClientArea().height);
		// Size is compared with the parent's client area on every paint, and any difference forces
		// a recompute.
		if (resize) {
			isCalculated = false;
		}

		if (!isCalculated) {
			// calculateMargine receives the Graphics carrying the font just set; isCalculated
			// turns true only after both steps.
			calculateMargine(g);
			calculateData();
			isCalculated = true;
		}

		// 点の表示
		PrecisionRectangle clip = new PrecisionRectangle();
		// Clipping to the area inside the margins keeps line segments out of the label space.
		clip.setHeight((int) (height - heightMargin));
		clip.setWidth((int) (width - widthMargin));
		clip.setX((int) leftMargin);
		clip.setY((int) upMargin);
		g.clipRect(clip);

		// Each list in pointLists is drawn as its own polyline, so separate lists are not joined.
		if (pointLists.isEmpty()) {
			PointList points = getPoints();
			g.drawPolyline(points);
		} else {
			for (PointList list : pointLists) {
				g.drawPolyline(list);
			}
		}

		// A new font is built on every paint, so it is disposed here each time.
		localFont.dispose();
	}

	/**
	 * $0$から最大値まである等間隔の値を求め，値に対応する$y$座標をもとめ表示すべき点を求めます。 x軸表示可の場合x座標は$log_{10}w$
	 * x軸表示不可の場合x座標は$log_{10}w$の値の最小値と最大値をもとに決められます。
	 */
	public abstract void calculateData();

	/**
	 * この線図に対応する伝達関数をセットします。
	 * 
	 * @param system
	 *            伝達関数
	 */
	public void setEquation(DoubleLinearSystem system) {

		this.system = system;
		isCalculated = false;

	}

	/**
	 * 指定したインデックスの点を置き換えて再描画します。
	 * 
	 * @param pt
	 *            新しい点
	 * @param index
	 *            点のインデックス
	 */
	public void setPoint(Point pt, int index) {
		// Erasing first repaints the area the old line covered, not just the new one.
		erase();
		getPoints().setPoint(pt, index);

		bounds = this.getParent().getClientArea();

		repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPoints(PointList points) {
		removeAllPoints();
		super.setPoints(points);
		bounds = this.getParent().getClientArea();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setGridWidth(double[] grid) {
		// Only grid[1], the y step, is used, so the array needs at least two entries.
		yGridWidth = grid[1];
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
		// The arrays are kept by reference and stored before the length check, so on a mismatch
		// the exception leaves them in place with dataSize unchanged.
		xData = xPoints;
		yData = yPoints;
		if (xData.length == yData.length) {
			this.setDataSize(xData.length);
		} else {
			throw new RuntimeException("x coordinates are not corresponding to the number of y coordinates. ");
		}
	}

	/**
	 * システムをセットします。
	 * 
	 * @param system
	 *            システム
	 */
	public void setSystem(DoubleLinearSystem system) {
		// Same effect as setEquation.
		this.system = system;
		isCalculated = false;
	}

	/**
	 * システムをゲッターします。
	 * 
	 * @return システム
	 */
	public DoubleLinearSystem getSystem() {
		return system;
	}

	/**
	 * この線図で表された伝達関数が最終的に得られた伝達関数か否かを返します。
	 * 
	 * @return 最終的に得られた伝達関数か否か
	 */
	public boolean isTotal() {
		return isTotal;
	}

	/**
	 * この線図で表された伝達関数が最終的に得られた伝達関数か否かをセットします。
	 * 
	 * @param isTotal
	 *            最終的に得られた伝達関数か否か
	 */
	public void setTotal(boolean isTotal) {
		this.isTotal = isTotal;
	}

	/**
	 * 制約領域を表すモデルをセットします。
	 * 
	 * @param constraintModel
	 *            制約領域を表すモデル
	 */
	public void setConstraintModel(ConstraintTotalModel constraintModel) {
		this.constraintModel = constraintModel;
	}

	@Override
	public void setVisible(boolean visible) {
		// Showing or hiding the figure forces a recompute on the next paint.
		isCalculated = false;
		super.setVisible(visible);
	}
}
