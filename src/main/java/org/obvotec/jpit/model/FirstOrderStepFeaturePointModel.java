/*
 * Exposes the step-response feature point as (T, K), swapping the parameter order [K, T], and
 * writes a moved point back the same way, so (2, 5) sets K=5 and T=2.
 */
package org.obvotec.jpit.model;

/**
 * 1次系のステップ応答関数の特徴点モデルです．<br>
 * 特徴点である(T，K)を描画するモデルです．<br>
 * 
 */
public class FirstOrderStepFeaturePointModel extends FeaturePointModel {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFeaturePoints() {
		this.featurePoints.clear();
		double parameter[] = getModel().getParameter();

		// 第1パラメーターK，第2パラメーターTの座標を入力点とする
		double[] pt = new double[]{parameter[1], parameter[0]};
		this.featurePoints.add(pt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update() {
		double[] pt = this.featurePoints.get(0);

		// 新しい K
		double K = pt[1];

		// 新しい T
		double T = pt[0];

		// 設定
		getModel().setPropertyValue(new double[]{K, T});
	}
}
