/*
 * Builds a four-point straight-line approximation of a first-order phase curve: 0 degrees at
 * 10^xMin, the start and end of the phase change from the paired feature point model, and -90 or,
 * for the inverse system, +90 degrees at 10^xMax. Only the two middle points move, and only
 * sideways; update sends them back to the feature point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 1次位相の折れ線近似モデルです．<br>
 * 周波数応答を位相成分のみ表示する折れ線近似モデルです．
 * 
 */
public class FirstOrderPhaseBrokenLineModel extends FrequencyBrokenLineModel {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFeaturePoints() {
		this.featurePoints.clear();
		List<double[]> list = this.featurePointModel.getFeaturePoints();
		this.model = this.featurePointModel.getModel();
		
		// xMin上の点
		double[] pt = new double[]{Math.pow(10, this.xMin), 0};
		this.featurePoints.add(pt);

		// 入力点を追加
		this.featurePoints.add(list.get(0));

		// 位相の変化が終わる点を追加
		this.featurePoints.add(list.get(1));

		// 入力点が逆システムかどうかで処理がかわる
		if (!this.model.isInverseSystem()) {
			// xMax上の点
			pt = new double[]{Math.pow(10, this.xMax), -90};
			this.featurePoints.add(pt);
		} else {
			// xMax上の点
			pt = new double[]{Math.pow(10, this.xMax), 90};
			this.featurePoints.add(pt);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void translate(double delta[], int index) {

		double x = delta[0];

		if (index == 1) {
			// 入力点
			double[] pt = this.featurePoints.get(1);
			double old = pt[0];
			pt[0] += x;
			// Dragging either middle point scales the other by the same ratio, so their frequency
			// ratio is kept; moving the start from 0.2 to 0.4 gives 2 and moves the end from 5 to
			// 10. Any other index changes nothing but still fires the event.
			double dif = pt[0] / old;
			this.featurePoints.set(1, pt);
			pt = this.featurePoints.get(2);
			pt[0] *= dif;
			this.featurePoints.set(2, pt);
		} else if (index == 2) {
			// 位相の変化が終わる点
			double[] pt = this.featurePoints.get(2);
			double old = pt[0];
			pt[0] += x;
			double dif = pt[0] / old;
			this.featurePoints.set(2, pt);
			pt = this.featurePoints.get(1);
			pt[0] *= dif;
			this.featurePoints.set(1, pt);
		}
		this.firePropertyChange("_move", null, this.featurePoints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update() {
		List<double[]> list = new ArrayList<double[]>();
		list.add(this.featurePoints.get(1));
		list.add(this.featurePoints.get(2));
		this.featurePointModel.setFeaturePoints(list);
		this.firePropertyChange("_move", null, this.featurePoints);
	}
}
