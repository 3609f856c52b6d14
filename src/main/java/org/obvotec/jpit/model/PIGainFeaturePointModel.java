/*
 * Converts PI parameters K and Ti into one gain-plot corner at (1/Ti, 20log10 K) and back; for
 * example, a corner at (0.5, 6.02 dB) gives Ti = 2 and K ≈ 2.
 */
package org.obvotec.jpit.model;

/**
 * PIタイプの伝達関数の周波数ゲイン特性の座標変換に関するクラスです.
 */
public class PIGainFeaturePointModel extends FeaturePointModel {
	@Override
	public void setFeaturePoints() {
		featurePoints.clear();
		double[] param = getModel().getParameter();

		double gainK = param[0];
		double timeConstantI = param[1];

		double[] pt = {1 / timeConstantI, 20 * Math.log10(gainK)};
		featurePoints.add(pt);
	}

	@Override
	public void update() {
		double[] param = featurePoints.get(0);
		double timeConstantI = 1 / param[0];
		double gainK = Math.pow(10, param[1] / 20);
		getModel().setPropertyValue(new double[] {gainK, timeConstantI});
	}
}
