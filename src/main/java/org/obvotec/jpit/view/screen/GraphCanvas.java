/*
 * Operations that control panels use to read and change a graph canvas. The setAxis methods change
 * only the axis model, and the set methods without Axis change only the line models, so a caller
 * that wants both must call both.
 */
package org.obvotec.jpit.view.screen;

import org.eclipse.jface.action.MenuManager;

/**
 * 軸と線の範囲を制御できるグラフCanvasのインタフェース．<br>
 * 
 */
public interface GraphCanvas {

	double getAxisXMin();

	double getAxisXMax();

	double getAxisYMin();

	double getAxisYMax();

	double getAxisXGridWidth();

	double getAxisYGridWidth();

	/** 軸のx範囲を設定します． */
	void setAxisXRange(double min, double max);

	/** 軸のy範囲を設定します． */
	void setAxisYRange(double min, double max);

	/** 軸の目盛り間隔を設定します． */
	void setAxisGridWidth(double xGrid, double yGrid);

	/** 線のx範囲を設定します． */
	void setXRange(double min, double max);

	/** 線のy範囲を設定します． */
	void setYRange(double min, double max);

	/** 線の目盛り間隔を設定します． */
	void setGridWidth(double xGrid, double yGrid);

	/**
	 * 右クリックメニューを設定します．
	 * 
	 * @param menuManager メニュー
	 */
	void setMenu(MenuManager menuManager);

}
