/*
 * Builds the three-vertex PI phase broken line: -90 degrees at 10^xMin, the -45 degree corner from
 * featurePointModel, and 0 degrees at 10^xMax. translate moves only the corner, and only
 * horizontally. update sends the corner back so featurePointModel can derive Ti from it. Both
 * methods fire "_move".
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * PIタイプの伝達関数の位相特性の折れ線を表すクラスです.
 */
public class PIPhaseBrokenLineModel extends FrequencyBrokenLineModel {
  public PIPhaseBrokenLineModel() {
    super();
  }

  @Override
  public void setFeaturePoints() {
    List<double[]> list = featurePointModel.getFeaturePoints();

    featurePoints.clear();
    double[] pt = {Math.pow(10, xMin), -90};
    this.featurePoints.add(pt);
    featurePoints.add(list.get(0));
    pt = new double[] {Math.pow(10, xMax), 0};
    this.featurePoints.add(pt);
  }

  @Override
  public void translate(double[] delta, int index) {
    double x = delta[0];

    double[] ptTi = featurePoints.get(1);

    {
      // Only the corner responds to a drag, and its level stays at -45 degrees.
      if (index == 1) {
        ptTi[0] = ptTi[0] + x;
        featurePoints.set(index, ptTi);
      }
      firePropertyChange("_move", null, featurePoints);
    }
  }

  @Override
  public void update() {
    List<double[]> list = new ArrayList<double[]>();
    list.add(featurePoints.get(1));
    this.featurePointModel.setFeaturePoints(list);
    this.firePropertyChange("_move", null, featurePoints);
  }
}
