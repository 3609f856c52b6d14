/*
 * Converts the four PID parameters K, Ti, Td and n into three gain-plot corner points and back.
 * setFeaturePoints places 1/Ti and 1/Td at 20log10 K, and n/Td at 20log10(K·n). update reverses
 * this, reading K from the first point's level only and ignoring the other two levels.
 */
package org.obvotec.jpit.model;

/**
 * PIDタイプの伝達関数の周波数ゲイン特性の座標変換に関するクラスです.
 */
public class PIDGainFeaturePointModel extends FeaturePointModel {
	@Override
	public void setFeaturePoints() {
		featurePoints.clear();
		double[] param = getModel().getParameter();

		double gainK = param[0];
		double timeConstantI = param[1];
		double timeConstantD = param[2];
		double n = param[3];

		double[] pt = { 1 / timeConstantI, 20 * Math.log10(gainK) };
		featurePoints.add(pt);
		pt = new double[] { 1 / timeConstantD, 20 * Math.log10(gainK) };
		featurePoints.add(pt);
		pt = new double[] { n / timeConstantD, 20 * Math.log10(gainK * n) };
		featurePoints.add(pt);
	}

	@Override
	public void update() {
		double[] param = featurePoints.get(0);
		double timeConstantI = 1 / param[0];
		// The level in dB is turned back into a gain; for example, 20 dB gives K = 10.
		double gainK = Math.pow(10, param[1] / 20);
		param = featurePoints.get(1);
		double timeConstantD = 1 / param[0];
		param = featurePoints.get(2);
		// For example, x = 100 with Td = 0.05 gives n = 5.
		double n = param[0] * timeConstantD;
		getModel().setPropertyValue(new double[] { gainK, timeConstantI, timeConstantD, n });
	}
}
