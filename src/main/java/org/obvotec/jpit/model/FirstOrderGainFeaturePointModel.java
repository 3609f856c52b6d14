/*
 * Holds the single corner point of a first-order gain curve, (1/T, 20·log10 K) with the dB sign
 * flipped for the inverse system, and turns a moved point back into K and T.
 */
package org.obvotec.jpit.model;

/**
 * 1次系ゲイン線の特徴点モデルです．<br>
 * ゲインの特徴点を描画するモデルです．<br>
 * 
 */
public class FirstOrderGainFeaturePointModel extends FeaturePointModel {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFeaturePoints() {
		this.featurePoints.clear();
		
		double param[] = getModel().getParameter();
		double K = param[0];
		double T = param[1];

		// 入力点を追加
		if (!getModel().isInverseSystem()) {
			double[] pt = new double[]{1 / T, 20 * Math.log(K) / Math.log(10)};
			this.featurePoints.add(pt);
		} else {
			double[] pt = new double[]{1 / T, -20 * Math.log(K) / Math.log(10)};
			this.featurePoints.add(pt);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update() {
		// Inverse of setFeaturePoints: a point (0.5, 20) gives T=2 and, for the normal system,
		// K=10.
		double[] pt = this.featurePoints.get(0);
		
		// 新しい T
		double T = 1 / pt[0];

		// 新しい K
		if(!getModel().isInverseSystem()) {
			double K = Math.pow(10, pt[1] / 20);
			getModel().setPropertyValue(new double[]{K, T});
		}
		else {
			double K = Math.pow(10, -pt[1] / 20);
			getModel().setPropertyValue(new double[]{K, T});
		}
	}
}
