/*
 * Keeps the five-point straight-line phase plot of a lead element. Flat 0° ends at 10^xMin and
 * 10^xMax surround the linked feature model's lower corner, phase peak and upper corner. translate
 * moves these three inner points together so that they keep matching a single α and T. update
 * returns them to the feature point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 位相重視型の位相進み要素位相特性の折れ線近似のデータ保持モデルです。
 */
public class PhaseLeadPhaseBrokenLineModel extends FrequencyBrokenLineModel {

  /**
   * モデルを作成します。
   */
  public PhaseLeadPhaseBrokenLineModel() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    this.featurePoints.clear();
    List<double[]> list = this.featurePointModel.getFeaturePoints();
    double[] pt = new double[]{Math.pow(10, this.xMin), 0};
    this.featurePoints.add(pt);
    this.featurePoints.add(list.get(0));
    this.featurePoints.add(list.get(1));
    this.featurePoints.add(list.get(2));
    pt = new double[]{Math.pow(10, this.xMax), 0};
    this.featurePoints.add(pt);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void translate(double[] delta, int index) {
    double x = delta[0];
    double y = delta[1];
    // Dragging the lower corner horizontally scales the peak and the upper corner by the same
    // ratio, so α stays the same and only T changes.
    if (index == 1) {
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
    } else if (index == 2) {
      // Dragging the peak vertically sets a new maximum phase φ in degrees. Its frequency is
      // recomputed from φ, and the x part of the drag is ignored.
      double[] pt = this.featurePoints.get(2);
      pt[1] += y;
      // T is read from the model's current parameters, so the lower corner 1/T stays where it is.
      double timeConstant = this.featurePointModel.getModel().getParameter()[2];
      double rad = Math.PI * pt[1] / 180;
      // Since α = (1 − sin φ)/(1 + sin φ), this equals 1/(√α·T). For example, φ = 30° gives α =
      // 1/3, and with T = 1 the peak sits near 1.732. The formula needs sin φ below 1.
      pt[0] = 1 / (Math.sqrt((1 - Math.sin(rad)) / (1 + Math.sin(rad))) * timeConstant);
      double omegaMax = pt[0];
      this.featurePoints.set(2, pt);
      pt = this.featurePoints.get(3);
      // The upper corner 1/(αT) equals ω²·T; in the example, 1.732²·1 ≈ 3.
      pt[0] = omegaMax * omegaMax * timeConstant;
      this.featurePoints.set(3, pt);
    } else if (index == 3) {
      // Dragging the upper corner mirrors index 1: the lower corner and the peak follow by the
      // same ratio. The end points at indices 0 and 4 are never moved.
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
   * {@inheritDoc}
   */
  @Override
  public void update() {
    List<double[]> list = new ArrayList<double[]>();
    list.add(this.featurePoints.get(1));
    list.add(this.featurePoints.get(2));
    list.add(this.featurePoints.get(3));
    this.featurePointModel.setFeaturePoints(list);
    firePropertyChange("_move", null, this.featurePoints);
  }
}
