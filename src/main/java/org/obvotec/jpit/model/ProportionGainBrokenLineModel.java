/*
 * Keeps the flat straight-line gain plot of a pure gain K: two points at 20·log10 K, from 10^xMin
 * to 10^xMax. The points can only move up or down together, and update returns the left point so
 * that the feature point model can recompute K.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 比例要素のゲイン特性の折れ線近似のデータ保持モデルです。
 */
public class ProportionGainBrokenLineModel extends FrequencyBrokenLineModel {

  /**
   * モデルを作成します。
   */
  public ProportionGainBrokenLineModel() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    this.model = this.featurePointModel.getModel();
    double[] param = this.model.getParameter();
    double gainK = param[0];
    this.featurePoints.clear();
    // For example, K = 10 gives a line at 20 dB. K must be positive for the logarithm to be
    // finite.
    double[] pt = new double[]{Math.pow(10, this.xMin), 20 * Math.log(gainK) / Math.log(10)};
    this.featurePoints.add(pt);
    pt = new double[]{Math.pow(10, this.xMax), 20 * Math.log(gainK) / Math.log(10)};
    this.featurePoints.add(pt);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void translate(double[] delta, int index) {
    // The index and the x part of the drag are ignored: every drag shifts both ends by y, so the
    // line stays flat.
    double y = delta[1];
    double[] pt = this.featurePoints.get(0);
    pt[1] += y;
    this.featurePoints.set(0, pt);
    pt = this.featurePoints.get(1);
    pt[1] += y;
    this.featurePoints.set(1, pt);
    firePropertyChange("_move", null, this.featurePoints);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update() {
    // One point is enough, because both points carry the same level.
    List<double[]> list = new ArrayList<double[]>();
    list.add(this.featurePoints.get(0));
    this.featurePointModel.setFeaturePoints(list);
    firePropertyChange("_move", null, this.featurePoints);
  }

}
