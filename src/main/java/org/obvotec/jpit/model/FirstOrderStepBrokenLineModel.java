/*
 * Builds a three-point straight-line approximation of a first-order step response on a linear time
 * axis: (xMin, 0), the input point (T, K) from the paired feature point model, and (xMax, K).
 * Dragging index 1 changes T, dragging index 2 changes K, and update returns the input point to
 * the feature point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 1次系のステップ応答曲線の折れ線近似モデルです．<br>
 * 時間 t に対する応答を出力する折れ線近似モデルです．<br>
 * 
 */
public class FirstOrderStepBrokenLineModel extends TimeBrokenLineModel {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFeaturePoints() {
		List<double[]> list = this.featurePointModel.getFeaturePoints();
		this.model = this.featurePointModel.getModel();
		double[] parameter = this.model.getParameter();

		this.featurePoints.clear();

		// xMin上の点
		double[] pt = new double[]{this.xMin, 0};
		this.featurePoints.add(pt);

		// 入力点を追加
		pt = list.get(0);
		this.featurePoints.add(list.get(0));

		// xMax上の点
		pt = new double[]{this.xMax, parameter[0]};
		this.featurePoints.add(pt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void translate(double delta[], int index) {

		double x = delta[0];
		double y = delta[1];

		if (index == 1) {
			// 入力点は水平移動のみ
			double[] pt = this.featurePoints.get(index);
			pt[0] = pt[0] + x;
			this.featurePoints.set(index, pt);
		} else if (index == 2) {
			// 入力点の第2成分
			double[] pt = this.featurePoints.get(1);
			// The end point has no feature point of its own, so its vertical shift is copied onto
			// the input point to keep both at level K; index 0 is never moved.
			pt[1] = pt[1] + y;
			this.featurePoints.set(1, pt);
			// 点(xMax，K)の第2成分
			pt = this.featurePoints.get(index);
			pt[1] = pt[1] + y;
			this.featurePoints.set(index, pt);
		}
		this.firePropertyChange("_move", null, this.featurePoints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update() {
		List<double[]> list = new ArrayList<double[]>();
		// 入力点を特徴点モデルへ渡す
		list.add(this.featurePoints.get(1));
		this.featurePointModel.setFeaturePoints(list);
		this.firePropertyChange("_move", null, this.featurePoints);
	}
}
