/*
 * Draws the phase curve of a phase-lag element as five points. These are 0° at the left edge
 * 10^xMin, the three feature points (corner 1/(αT), phase extremum, corner 1/T), and 0° at the
 * right edge 10^xMax. translate moves one inner point, adjusts the others to match and fires
 * "_move". update sends the inner three points back to the feature-point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 位相遅れ要素の位相線図における折線グラフモデルです。
 * 
 * @see BrokenLineModel
 */
public class PhaseLagPhaseBrokenLineModel extends FrequencyBrokenLineModel {

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#setFeaturePoints()
   */
  @Override
  public void setFeaturePoints() {
    this.featurePoints.clear();
    List<double[]> list = this.featurePointModel.getFeaturePoints();

    double[] pt = {
        Math.pow(10, this.xMin), 0.0
    };
    this.featurePoints.add(pt);
    this.featurePoints.add(list.get(0));
    this.featurePoints.add(list.get(1));
    this.featurePoints.add(list.get(2));
    pt = new double[] {
        Math.pow(10, this.xMax), 0.0
    };
    this.featurePoints.add(pt);
  }

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#translate(double[], int)
   */
  @Override
  public void translate(double[] delta, int index) {
    double x = delta[0];
    double y = delta[1];

    // Dragging point 1 horizontally scales the frequencies of points 2 and 3 by the same ratio, so
    // the shape slides along the log axis; moving 0.1 to 0.2 doubles both.
    if(index == 1) {// Tの点をドラッグしたとき
      double[] pt = this.featurePoints.get(1);
      double old = pt[0];
      pt[0] += x;
      this.featurePoints.set(1, pt);
      double rate = pt[0] / old;
      pt = this.featurePoints.get(2);
      pt[0] *= rate;
      this.featurePoints.set(2, pt);
      pt = this.featurePoints.get(3);
      pt[0] *= rate;
      this.featurePoints.set(3, pt);
    } else if(index == 2) {// 位相の最大点をドラッグしたとき
      // The extremum moves vertically by y, and its frequency is recomputed from the new phase φ
      // as 1/(√((sinφ − 1)/(−sinφ − 1))·T), with T read from the model. For example, φ = −30° and
      // T = 1 give 1/√3 ≈ 0.577.
      double[] pt = this.featurePoints.get(2);
      pt[1] += y;
      double timeConstant = this.featurePointModel.getModel().getParameter()[2];
      double rad = pt[1] * Math.PI / 180.0;
      pt[0] = 1.0 / (Math.sqrt((Math.sin(rad) - 1) / (-Math.sin(rad) - 1)) * timeConstant);
      double omegaMax = pt[0];
      this.featurePoints.set(2, pt);
      pt = this.featurePoints.get(1);
      // Since ωmax = 1/(√α·T), ωmax²·T equals 1/(αT), so point 1 moves to the lower corner for the
      // new α; with the numbers above it lands at 1/3.
      pt[0] = omegaMax * omegaMax * timeConstant;
      this.featurePoints.set(1, pt);
    } else if(index == 3) {// alphaT点をドラッグしたとき
      // Dragging point 3 horizontally scales points 1 and 2 by the same frequency ratio.
      double[] pt = this.featurePoints.get(3);
      double old = pt[0];
      pt[0] += x;
      this.featurePoints.set(3, pt);
      double rate = pt[0] / old;
      pt = this.featurePoints.get(1);
      pt[0] *= rate;
      this.featurePoints.set(1, pt);
      pt = this.featurePoints.get(2);
      pt[0] *= rate;
      this.featurePoints.set(2, pt);
    }

    firePropertyChange("_move", null, this.featurePoints);
  }

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#update()
   */
  @Override
  public void update() {
    // Only the three inner points go back to the feature-point model; setFeaturePoints rebuilds
    // the two 0° end points.
    List<double[]> list = new ArrayList<double[]>();
    list.add(this.featurePoints.get(1));
    list.add(this.featurePoints.get(2));
    list.add(this.featurePoints.get(3));

    this.featurePointModel.setFeaturePoints(list);
    firePropertyChange("_move", null, this.featurePoints);
  }

}
