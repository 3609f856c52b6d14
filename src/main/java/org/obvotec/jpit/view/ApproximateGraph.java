package org.obvotec.jpit.view;

import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * マウスで変形できる近似グラフのインタフェース．<br>
 * 
 */
public interface ApproximateGraph {

	/**
	 * 画面上の移動量をグラフ上の移動量に変換します．
	 * 
	 * @param delta 画面上の移動量
	 * @param index 移動させる特徴点の index
	 * @return グラフ上の移動量
	 */
	double[] getDifference(Dimension delta, int index);

	/**
	 * @return 特徴点のリスト
	 */
	List<double[]> getFeaturePoints();

	/**
	 * @return 特徴点を掴むための領域のリスト
	 */
	List<Rectangle> getOvals();

	/**
	 * 特徴点を設定します．
	 * 
	 * @param featurePoints 特徴点のリスト
	 */
	void setFeaturePoints(List<double[]> featurePoints);

}
