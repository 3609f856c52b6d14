/*
 * Maps a PD model's parameters to two phase feature points, both at 45 degrees, and back:
 * setFeaturePoints places them at x = 1/Td and x = n/Td, and update recovers Td and n from those x
 * values.
 */
package org.obvotec.jpit.model;

/**
 * PDタイプの伝達関数の位相特性の座標変換に関するクラスです．
 */
public class PDPhaseFeaturePointModel extends FeaturePointModel {

	@Override
	public void setFeaturePoints() {
		featurePoints.clear();
		double[] param = getModel().getParameter();

		double timeConstantD = param[1];
		double n = param[2];

		double[] pt = {1 / timeConstantD, 45};
		featurePoints.add(pt);
		pt = new double[] {n / timeConstantD, 45};
		featurePoints.add(pt);
	}

	@Override
	public void update() {
		double[] param = featurePoints.get(0);
		double timeConstantD = 1 / param[0];
		param = featurePoints.get(1);
		// n is the second point's x times Td; for example, x = 50 with Td = 0.1 gives n = 5. The
		// gain is copied from the model unchanged.
		double n = param[0] * timeConstantD;
		double gainK = getModel().getParameter()[0];
		getModel().setPropertyValue(new double[] {gainK, timeConstantD, n});
	}
}
