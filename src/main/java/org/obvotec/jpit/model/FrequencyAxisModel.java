package org.obvotec.jpit.model;

/**
 * 周波数特性の座標軸モデルです．<br>
 * 周波数特性をグラフに描画するため様々な情報を管理します．<br>
 * 
 */
public class FrequencyAxisModel extends AxisModel {

	/**
	 * 指定された値からx軸，y軸，x目盛間隔，y目盛間隔を設定します．
	 * 
	 * @param xMin x軸の表示開始位置
	 * @param xMax x軸の表示終了位置
	 * @param yMin y軸の表示開始位置
	 * @param yMax y軸の表示終了位置
	 * @param xGrid x軸の目盛間隔
	 * @param yGrid y軸の目盛間隔
	 * @param grid グリッドの設定
	 */
	public FrequencyAxisModel(double xMin, double xMax, double yMin, double yMax, double xGrid, double yGrid, boolean grid) {
		// All values pass unchanged to AxisModel; this class adds nothing of its own.
		super(xMin, xMax, yMin, yMax, xGrid, yGrid, grid);
	}
}
