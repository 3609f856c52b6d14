/*
 * Builds and edits the three-vertex broken line of a PI gain plot: a computed left end at 10^xMin
 * on the integrator slope, the 1/Ti corner from featurePointModel, and a flat right end at 20log10
 * K. translate fires "_move" after each drag. update sends the corner back to featurePointModel.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * PIタイプの伝達関数の周波数ゲイン特性の折れ線を表すクラスです.
 */
public class PIGainBrokenLineModel extends FrequencyBrokenLineModel {
	public PIGainBrokenLineModel() {
		super();
	}

	@Override
	public void setFeaturePoints() {
		List<double[]> list = featurePointModel.getFeaturePoints();

		model = featurePointModel.getModel();
		double[] param = model.getParameter();

		double gainK = param[0];
		double timeConstantI = param[1];

		featurePoints.clear();
		// For example, K = 1, Ti = 10 and xMin = -3 give 0 − 20log10(0.01) = 40 dB.
		double[] pt = { Math.pow(10, xMin), 20 * Math.log10(gainK) - 20 * Math.log10(Math.pow(10, xMin) * timeConstantI) };
		this.featurePoints.add(pt);
		featurePoints.add(list.get(0));
		pt = new double[] { Math.pow(10, xMax), 20 * Math.log10(gainK) };
		this.featurePoints.add(pt);
	}

	@Override
	public void translate(double[] delta, int index) {
		double x = delta[0];
		double y = delta[1];

		double[] ptTi = featurePoints.get(1);

		if (index == 0) {
			// Dragging the left end shifts all vertices by y, changing the gain level but not the
			// shape.
			for (double[] pt : featurePoints) {
				int i = featurePoints.indexOf(pt);
				pt[1] = pt[1] + y;
				featurePoints.set(i, pt);
			}
		} else if (index == 1) {
			// The corner moves only horizontally and has no bound; index 2 is ignored.
			ptTi[0] = ptTi[0] + x;
			featurePoints.set(index, ptTi);
		}
		firePropertyChange("_move", null, featurePoints);
	}

	@Override
	public void update() {
		List<double[]> list = new ArrayList<double[]>();
		list.add(featurePoints.get(1));
		this.featurePointModel.setFeaturePoints(list);
		this.firePropertyChange("_move", null, featurePoints);
	}
}
