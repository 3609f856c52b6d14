package org.obvotec.jpit.model;

import org.eclipse.swt.graphics.Color;

/**
 * 周波数特性（ゲインや位相）グラフの曲線モデルのベースクラスです．<br>
 * グラフに描かれる周波数特性を制御するモデルです．
 * 
 */
public class FrequencyLineModel extends LineModel {

	/** 描画限界周波数の指数 */
	private double frequencyMinimumPower = -3;
	/**
	 * The range is given as exponents of 10. The defaults draw from 0.001 to 1000.
	 */
	private double frequencyMaximumPower = 3;

	/** ナイキスト線図で，負の周波数領域を描画するかどうかのフラグ */
	private boolean isDrawingForNegativeFrequency = true;

	/** 正の周波数領域を描画するかどうかのフラグ */
	private boolean isDrawingForPositiveFrequency = true;

	/** 単位円を描画するかどうかのフラグ */
	private boolean isDrawingUnitCircle = true;

	/** 「周波数範囲の最小値の設定」の識別子 */
	public static final String P_FREQ_MIN = "_frequency_min";

	/** 「周波数範囲の最大値の設定」の識別子 */
	public static final String P_FREQ_MAX = "_frequency_max";

	/** 「負の周波数の表示／非表示」の識別子 */
	public static final String P_FREQ_NEG = "_frequency_neg";

	/** 「正の周波数の表示／非表示」の識別子 */
	public static final String P_FREQ_POS = "_frequency_pos";

	/** 「単位円の表示／非表示」のイベントを表す識別子 */
	public static final String P_UNIT_CIRCLE = "_unit_circle";

	/**
	 * 新しいインスタンスを返します．
	 */
	public FrequencyLineModel() {
		// Noop
	}

	/**
	 * 指定された値から新しいインスタンスを返します．
	 * 
	 * @param xMin x軸の表示開始位置
	 * @param xMax x軸の表示終了位置
	 * @param yMin y軸の表示開始位置
	 * @param yMax y軸の表示終了位置
	 * @param yGrid y軸の目盛間隔
	 * @param color グラフの色
	 * @param isVisible 表示／非表示
	 */
	public FrequencyLineModel(double xMin, double xMax, double yMin, double yMax, double yGrid, Color color, boolean isVisible) {
		// 表示／非表示を設定
		this.setVisible(isVisible);

		// カラーを設定
		this.setColor(color);

		// x軸の範囲を設定
		this.setXRange(xMin, xMax);

		// y軸の目盛間隔を設定
		this.setGridWidth(new double[]{0, yGrid});

		// y軸の範囲を設定
		this.setYRange(yMin, yMax);
	}

	/**
	 * 描画限界周波数の最大値の指数を指定します．
	 * 
	 * @param frequencyMaximumPower 描画限界周波数の最大値の指数
	 */
	public void setFrequencyMaximumPower(double frequencyMaximumPower) {
		// There is no check that the maximum exceeds the minimum. The event carries only the new
		// value, with null as the old value.
		this.frequencyMaximumPower = frequencyMaximumPower;
		this.firePropertyChange(FrequencyLineModel.P_FREQ_MAX, null, frequencyMaximumPower);
	}

	/**
	 * 描画限界周波数の最小値の指数を指定します．
	 * 
	 * @param frequencyMinimumPower 描画限界周波数の最小値の指数
	 */
	public void setFrequencyMinimumPower(double frequencyMinimumPower) {
		// As with the maximum, the value is not checked against the other bound.
		this.frequencyMinimumPower = frequencyMinimumPower;
		this.firePropertyChange(FrequencyLineModel.P_FREQ_MIN, null, frequencyMinimumPower);
	}

	/**
	 * 描画限界周波数の範囲の最大値を返します．
	 * 
	 * @return 描画限界周波数範囲の最大値である指数
	 */
	public double getFrequencyMaximumPower() {
		return this.frequencyMaximumPower;
	}

	/**
	 * 描画限界周波数の範囲の最小値を返します．
	 * 
	 * @return 描画限界周波数範囲の最小値である指数
	 */
	public double getFrequencyMinimumPower() {
		return this.frequencyMinimumPower;
	}

	/**
	 * 正の周波数領域を描画するかどうかを返します．<br>
	 * この値が <code>false</code> の場合は正の周波数領域を描画しません．
	 * 
	 * @return 正の周波数領域を描画するかどうか
	 */
	public boolean isDrawingForPositiveFrequency() {
		return this.isDrawingForPositiveFrequency;
	}

	/**
	 * 正の周波数領域を描画するかどうかを設定します．
	 * 
	 * @param isDrawing 正の周波数領域を描画するかどうか
	 */
	public void setDrawingForPositiveFrequency(boolean isDrawing) {
		// The event fires with null as the old value, carrying the new flag.
		this.isDrawingForPositiveFrequency = isDrawing;
		this.firePropertyChange(FrequencyLineModel.P_FREQ_POS, null, isDrawing);
	}

	/**
	 * 負の周波数領域を描画するかどうかを返します．<br>
	 * この値が <code>false</code> の場合は負の周波数を描画しません．
	 * 
	 * @return 負の周波数領域を描画するかどうか
	 */
	public boolean isDrawingForNegativeFrequency() {
		return this.isDrawingForNegativeFrequency;
	}

	/**
	 * 負の周波数領域を描画するかどうかを設定します．
	 * 
	 * @param isDrawing 負の周波数領域を描画するかどうか
	 */
	public void setDrawingForNegativeFrequency(boolean isDrawing) {
		// This flag is separate from the positive one, so both may be false.
		this.isDrawingForNegativeFrequency = isDrawing;
		this.firePropertyChange(FrequencyLineModel.P_FREQ_NEG, null, isDrawing);
	}

	/**
	 * 単位円を描画するかどうかを返します．<br>
	 * この値が <code>false</code> の場合は単位円を描画しません．
	 * 
	 * @return 単位円を描画するかどうか
	 */
	public boolean isDrawingUnitCircle() {
		return this.isDrawingUnitCircle;
	}

	/**
	 * 単位円を描画するかどうかを設定します．
	 * 
	 * @param isDrawing 単位円を描画するかどうか
	 */
	public void setDrawingUnitCircle(boolean isDrawing) {
		// The event fires with null as the old value, carrying the new flag.
		this.isDrawingUnitCircle = isDrawing;
		this.firePropertyChange(FrequencyLineModel.P_UNIT_CIRCLE, null, isDrawing);
	}
}
