/*
 * Places the start of the phase change at 1/(5T) and its end at 5/T, a factor of 25 apart, with
 * the end at -90 or +90 degrees, and recovers T from the start point alone.
 */
package org.obvotec.jpit.model;

/**
 * 位相の特徴点モデルです．<br>
 * 位相曲線の変化が始まる点と終わる点を描画するモデルです．<br>
 * 
 */
public class FirstOrderPhaseFeaturePointModel extends FeaturePointModel {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFeaturePoints() {
		this.featurePoints.clear();
		double param[] = getModel().getParameter();
		double T = param[1];

		// 位相の変化が始まる点
		double[] pt = new double[]{1 / (5 * T), 0};
		this.featurePoints.add(pt);

		// 入力点が逆システムかどうかで処理がかわる
		if (!getModel().isInverseSystem()) {
			// 位相の変化が終わる点
			pt = new double[]{5 / T, -90};
			this.featurePoints.add(pt);
		} else {
			// 位相の変化が終わる点
			pt = new double[]{5 / T, 90};
			this.featurePoints.add(pt);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update() {
		// A start at x=0.2 gives T=1; the end point is not read.
		double[] pt = this.featurePoints.get(0);

		// 新しい T
		double T = 1 / (5 * pt[0]);

		// K はそのまま
		double K = getModel().getParameter()[0];
		getModel().setPropertyValue(new double[]{K, T});
	}
}
