/*
 * Converts a PI model's Ti into a phase corner at (1/Ti, -45) and back. update takes Ti from the
 * corner's x (x = 0.2 gives Ti = 5) and keeps K from the model.
 */
package org.obvotec.jpit.model;

/**
 * PIタイプの伝達関数の位相特性の座標変換に関するクラスです.
 */
public class PIPhaseFeaturePointModel extends FeaturePointModel {
	@Override
	public void setFeaturePoints() {
		featurePoints.clear();
		double[] param = getModel().getParameter();

		double timeConstantI = param[1];

		double[] pt = {1 / timeConstantI, -45};
		featurePoints.add(pt);
	}

	@Override
	public void update() {
		double[] param = featurePoints.get(0);
		double timeConstantI = 1 / param[0];
		double gainK = getModel().getParameter()[0];
		getModel().setPropertyValue(new double[] {gainK, timeConstantI});
	}
}
