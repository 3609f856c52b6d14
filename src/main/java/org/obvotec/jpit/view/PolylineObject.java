/*
 * Base figure for plotted curves, holding axis ranges, pixel margins, origin, scale factors and
 * the sampled data that subclasses compute and paint. Setters that change range, grid spacing,
 * data size, line width or font size clear isCalculated, which subclasses check to know their
 * pixel points must be rebuilt on the next paint. Painting draws the figure's PointList as one
 * polyline, and setBounds shifts those points when the figure moves.
 */
package org.obvotec.jpit.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * グラフ描画のための基本クラス
 * 
 */
public class PolylineObject extends Polyline {

	/** グラフの左側のあき */
	protected double leftMargin;
	/** グラフの右側のあき */
	protected double rightMargin;
	/** グラフの上側のあき */
	protected double upMargin;
	/** グラフの下側のあき */
	protected double downMargin;
	/** グラフ全体の左右のあき */
	protected double widthMargin;
	/** グラフ全体の上下のあき */
	protected double heightMargin;

	/** x軸正方向の端の値 */
	protected double xMax;
	/** x軸負方向の端の値 */
	protected double xMin;
	/** y軸正方向の端の値 */
	protected double yMax;
	/** y軸負方向の端の値 */
	protected double yMin;

	/** 原点の物理座標のx値 */
	protected double x0;
	/** 原点の物理座標のy値 */
	protected double y0;

	/** このグラフの幅 */
	protected double width;
	/** このグラフの高さ */
	protected double height;

	/** データの総数 */
	protected int dataSize = 1000;

	/** x軸の各データ */
	protected double[] xData;
	/** y軸の各データ */
	protected double[] yData;

	/* 物理座標系の各点の座標を入れる配列 */
	protected double[] px;
	/**
	 * px and py hold each sample's pixel coordinates, with dataSize entries once computed.
	 */
	protected double[] py;

	/** グラフの色 */
	protected Color color;

	/**
	 * Pixels per data unit along x; TimeGraph sets it to plot width over xMax - xMin, e.g. 500 px
	 * over a range of 10 gives 50.
	 */
	protected double dxData;
	/**
	 * Pixels per data unit along y; pixel y grows downward, so callers subtract yData·dyData from
	 * y0.
	 */
	protected double dyData;

	/**
	 * Spacing between y grid values; TimeGraph uses it to find the widest y label.
	 */
	protected double yGridWidth;

	/**
	 * Whether the axis extends that way from zero; TimeGraph clears leftFlag when xMin >= 0,
	 * rightFlag when xMax <= 0, and likewise for down and up.
	 */
	protected boolean upFlag;
	protected boolean downFlag;
	protected boolean leftFlag;
	protected boolean rightFlag;

	/**
	 * Labelling start values used when zero lies outside the range, e.g. upStart = yMin when yMin
	 * >= 0.
	 */
	protected double upStart;
	protected double downStart;
	protected double leftStart;
	protected double rightStart;

	/** 計算済みかどうかのフラグ */
	protected boolean isCalculated = false;
	/** 選択されたか否か */
	protected boolean isSelected = false;
	/** 標準の太さ */
	protected int standardWidth = 1;
	/** 選択されたときの太さ */
	protected final int selectedWidth = 3;

	/**
	 * Spacing between x grid values, set together with yGridWidth.
	 */
	protected double xGridWidth;

	/** フォントの大きさ */
	protected int fontHeight = 12;
	/** フォントの種類 */
	protected int fontStyle = SWT.NORMAL;

	/** 線が途中で切れる場合に各部分を保持するPointListのリスト */
	protected List<PointList> pointLists = new ArrayList<>();

	/**
	 * デフォルトコンストラクタ
	 */
	public PolylineObject() {
		// One point at the origin gives the figure a non-empty PointList from the start.
		this.addPoint(new Point(0, 0));
	}

	@Override
	protected void outlineShape(Graphics g) {
		g.drawPolyline(getPoints());
	}

	/**
	 * グラフを描画しなおすときの動作を表すメソッド．
	 */
	@Override
	public void setBounds(Rectangle rect) {
		// The old origin is captured before bounds is replaced, because the translation below
		// compares rect with it.
		int x = bounds.x;
		int y = bounds.y;
		boolean resize = rect.width != bounds.width || rect.height != bounds.height;
		boolean translate = rect.x != x || rect.y != y;
		// bounds always becomes the parent's client area, not rect; rect only decides whether to
		// erase, shift points and notify listeners.
		bounds = this.getParent().getClientArea();
		if (isVisible() && (resize || translate)) {
			erase();
		}
		if (translate || resize) {
			int dx = rect.x - x;
			int dy = rect.y - y;
			// Points shift by the move of rect's origin, e.g. a move from (0,0) to (10,5) moves
			// every point by (10,5).
			PointList newPoints = getPoints().getCopy();
			newPoints.translate(dx, dy);
			setPoints(newPoints);
		}
		if (resize) {
			// Only a size change invalidates layout; a pure move just notifies and repaints.
			invalidate();
		}
		if (resize || translate) {
			fireFigureMoved();
			fireCoordinateSystemChanged();
			repaint();
		}
	}

	/**
	 * グラフの色をセットするメソッド
	 * @param color
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * グラフの表示範囲をセットするメソッド
	 * @param x [x座標の最小値，x座標の最大値]
	 * @param y [y座標の最小値，y座標の最大値]
	 */
	public void setRanges(double[] x, double[] y) {
		// Each array is {min, max}; both setters clear isCalculated.
		this.setXRange(x[0], x[1]);
		this.setYRange(y[0], y[1]);
	}

	/**
	 * X軸の範囲をセットするメソッド
	 * 
	 * @param min x座標の最小値
	 * @param max x座標の最大値
	 */
	public void setXRange(double min, double max) {
		xMin = min;
		xMax = max;

		this.isCalculated = false;
	}

	/**
	 * X軸の範囲をセットするメソッド
	 * 
	 * @param range　[x座標の最小値，x座標の最大値]
	 */
	public void setXRange(double[] range) {
		this.setXRange(range[0], range[1]);
	}

	/**
	 * Y軸の範囲をセットするメソッド
	 * 
	 * @param min y座標の最小値
	 * @param max y座標の最大値
	 */
	public void setYRange(double min, double max) {
		yMin = min;
		yMax = max;

		this.isCalculated = false;
	}

	/**
	 * Y軸の範囲をセットするメソッド
	 * 
	 * @param range　[y座標の最小値，y座標の最大値]
	 */
	public void setYRange(double[] range) {
		this.setYRange(range[0], range[1]);
	}

	/**
	 * isSelectedにセットするメソッド．
	 * 
	 * @param bool
	 *            真偽のどちらか
	 */
	public void setSelected(boolean bool) {
		// Selection does not clear isCalculated; TimeBrokenLine reads isSelected on every paint to
		// pick the line width.
		this.isSelected = bool;

	}

	/**
	 * setter xGrid, yGrid
	 */
	public void setGridWidth(double x, double y) {
		this.xGridWidth = x;
		this.yGridWidth = y;

		this.isCalculated = false;

	}

	/**
	 * setter xGrid, yGrid
	 */
	public void setGridWidth(double[] xGridYGrid) {
		this.setGridWidth(xGridYGrid[0], xGridYGrid[1]);
	}

	/**
	 * データの数を取得するメソッド
	 * 
	 * @return dataSize データの数
	 */
	public int getDataSize() {
		return dataSize;
	}

	/**
	 * グラフを描画するときに入れるデータの数を指定するメソッド
	 * 
	 * @param dataSize
	 *            データ数
	 */
	public void setDataSize(Integer dataSize) {
		// Auto-unboxed, so a null argument throws NullPointerException here.
		this.dataSize = dataSize;

		this.isCalculated = false;
	}

	/**
	 * グラフを描画するときの線のアウトラインの太さを指定するメソッド
	 * 
	 * @param lineWidth
	 *            折れ線の太さlineWidth
	 */
	public void setLineWidth(Integer lineWidth) {
		this.standardWidth = lineWidth;

		this.isCalculated = false;
	}

	/**
	 * グラフを描画するときの線の文字の大きさを指定するメソッド
	 * 
	 * @param fontSize
	 *            文字の大きさ
	 */
	public void setFontSize(Integer fontSize) {
		this.fontHeight = fontSize;

		this.isCalculated = false;
	}
}
