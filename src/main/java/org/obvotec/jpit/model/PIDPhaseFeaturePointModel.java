/*
 * Converts PID parameters into three phase corner points and back: 1/Ti at -45 degrees, and 1/Td
 * and n/Td at 45 degrees. update recovers Ti, Td and n from the x coordinates only and keeps K
 * from the model, since the point levels carry no gain.
 */
package org.obvotec.jpit.model;

/**
 * PIDタイプの伝達関数の位相特性の座標変換に関するクラスです.
 */
public class PIDPhaseFeaturePointModel extends FeaturePointModel {
	@Override
	public void setFeaturePoints() {
		featurePoints.clear();
		double[] param = getModel().getParameter();

		double timeConstantI = param[1];
		double timeConstantD = param[2];
		double n = param[3];

		double[] pt = {1 / timeConstantI, -45};
		featurePoints.add(pt);
		pt = new double[] {1 / timeConstantD, 45};
		featurePoints.add(pt);
		pt = new double[] {n / timeConstantD, 45};
		featurePoints.add(pt);
	}

	@Override
	public void update() {
		double[] param = featurePoints.get(0);
		double timeConstantI = 1 / param[0];
		param = featurePoints.get(1);
		double timeConstantD = 1 / param[0];
		param = featurePoints.get(2);
		// For example, x = 40 with Td = 0.25 gives n = 10.
		double n = param[0] * timeConstantD;
		double gainK = getModel().getParameter()[0];
		getModel().setPropertyValue(new double[] {gainK, timeConstantI, timeConstantD, n});
	}
}
