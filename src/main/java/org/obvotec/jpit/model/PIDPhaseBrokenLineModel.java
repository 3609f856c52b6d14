/*
 * Builds and edits the five-vertex broken line of a PID phase plot: fixed ends at -90 degrees
 * (10^xMin) and 0 degrees (10^xMax) around the three corner points from featurePointModel.
 * translate moves the corners only horizontally and fires "_move". update passes vertices 1 to 3
 * back to featurePointModel.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * PIDタイプの伝達関数の位相特性の折れ線を表すクラスです.
 */
public class PIDPhaseBrokenLineModel extends FrequencyBrokenLineModel {
	public PIDPhaseBrokenLineModel() {
		super();
	}

	@Override
	public void setFeaturePoints() {
		List<double[]> list = featurePointModel.getFeaturePoints();

		featurePoints.clear();
		double[] pt = {Math.pow(10, xMin), -90};
		this.featurePoints.add(pt);
		featurePoints.add(list.get(0));
		featurePoints.add(list.get(1));
		featurePoints.add(list.get(2));
		pt = new double[] { Math.pow(10, xMax),0};
		this.featurePoints.add(pt);
	}

	@Override
	public void translate(double[] delta, int index) {
		double x = delta[0];

		double[] ptTi = featurePoints.get(1);
		double[] ptTd = featurePoints.get(2);
		double[] ptn = featurePoints.get(3);

		{
			// The n vertex moves horizontally with no ordering check against Td.
			if(index == 3){
				ptn[0] = ptn[0] + x;
				featurePoints.set(index, ptn);
			}else{
				// The order is tested on the positions before the move. While Ti is not left of
				// Td, drags of index 1 and 2 are ignored.
				if (ptTi[0] < ptTd[0]) {
					if(index == 1){
						ptTi[0] = ptTi[0] + x;
						featurePoints.set(index, ptTi);

					}else if(index == 2){
						double old = ptTd[0];
						ptTd[0] = ptTd[0] + x;
						double rate = ptTd[0] / old;
						// Scaling the n vertex by Td's ratio keeps n/Td, and so n, the same.
						ptn[0] = ptn[0] * rate;

						featurePoints.set(index, ptTd);
						featurePoints.set(index+1, ptn);
					}
				}
			}
			// The event fires for every index, including the fixed ends, which never move here.
			firePropertyChange("_move", null, featurePoints);
		}
	}

	@Override
	public void update() {
		List<double[]>list = new ArrayList<double[]>();
		list.add(featurePoints.get(1));
		list.add(featurePoints.get(2));
		list.add(featurePoints.get(3));
		this.featurePointModel.setFeaturePoints(list);
		this.firePropertyChange("_move", null, featurePoints);
	}
}
