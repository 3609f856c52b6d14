/*
 * Builds a three-point straight-line approximation of a first-order gain curve from the single
 * corner point held by the paired feature point model. The points are, in order, a flat start at
 * 10^xMin, the corner, and an end at 10^xMax. translate moves the corner sideways (index 1) or
 * shifts every point vertically (any other index). update hands the corner back to the feature
 * point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 1次系のゲイン曲線の折れ線近似モデルです．<br>
 * 周波数特性を表示する折れ線近似モデルです．
 * 
 */
public class FirstOrderGainBrokenLineModel extends FrequencyBrokenLineModel {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFeaturePoints() {
		List<double[]> list = this.featurePointModel.getFeaturePoints();
		this.model = this.featurePointModel.getModel();
		
		double[] param = this.model.getParameter();
		double K = param[0];
		double T = param[1];

		this.featurePoints.clear();
		
		if (!this.model.isInverseSystem()) {
			// 等倍線
			double[] pt = new double[]{Math.pow(10, this.xMin), 20 * Math.log(K) / Math.log(10)};
			this.featurePoints.add(pt);
	
			// 入力点
			this.featurePoints.add(list.get(0));
	
			// xMax上の点
			double y = -20 * Math.log(Math.pow(10, this.xMax) * T) / Math.log(10) + pt[1];
			// The end lies on a 20 dB-per-decade line through the corner, falling here; with K=1,
			// T=1 and xMax=3 it sits at -60 dB.
			pt = new double[]{Math.pow(10, this.xMax), y};
			this.featurePoints.add(pt);
		} else {
			// 等倍線
			double[] pt = new double[]{Math.pow(10, this.xMin), -20 * Math.log(K) / Math.log(10)};
			this.featurePoints.add(pt);
	
			// 入力点
			this.featurePoints.add(list.get(0));
	
			// xMax上の点
			double y = 20 * Math.log(Math.pow(10, this.xMax) * T) / Math.log(10) + pt[1];
			pt = new double[]{Math.pow(10, this.xMax), y};
			this.featurePoints.add(pt);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void translate(double delta[], int index) {

		double x = delta[0];
		double y = delta[1];

		// 入力点は水平移動し，xMax上の点をそれに合わせる．それ以外は全体を垂直移動する
		if (index == 1) {
			// 入力点
			double[] pt = this.featurePoints.get(1);
			double old = pt[0];
			pt[0] += x;
			// Ratio of new to old corner frequency, so the old x must be nonzero; moving the
			// corner from 1 to 10 gives 10, lifting the end 20 dB so the slope stays at 20 dB per
			// decade.
			double dif = pt[0] / old;
			this.featurePoints.set(1, pt);
			pt = this.featurePoints.get(2);
			if (!this.model.isInverseSystem()) {
				pt[1] += 20 * Math.log(dif) / Math.log(10);
			} else {
				pt[1] -= 20 * Math.log(dif) / Math.log(10);
			}
			this.featurePoints.set(2, pt);
		} else {
			Iterator<double[]> it = this.featurePoints.iterator();
			while (it.hasNext()) {
				double[] pt = it.next();
				int i = this.featurePoints.indexOf(pt);
				pt[1] += y;
				this.featurePoints.set(i, pt);
			}
		}
		this.firePropertyChange("_move", null, this.featurePoints);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update() {
		// 入力点
		List<double[]> list = new ArrayList<double[]>();
		list.add(this.featurePoints.get(1));
		this.featurePointModel.setFeaturePoints(list);
		this.firePropertyChange("_move", null, this.featurePoints);
	}
}
