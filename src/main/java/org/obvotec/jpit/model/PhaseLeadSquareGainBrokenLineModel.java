/*
 * Keeps the four-point straight-line gain plot of a second-order lead element K²(1 + Ts)²/(1 +
 * αTs)², whose line rises at 40 dB/decade between the corners. setFeaturePoints puts end points at
 * 10^xMin and 10^xMax around the feature point model's two corners. translate reshapes the line
 * while keeping that slope. update passes the corners back so the parameters can be recomputed.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 位相重視型の2次位相進み要素のゲイン特性の折れ線近似のデータ保持モデルです。
 */
public class PhaseLeadSquareGainBrokenLineModel extends FrequencyBrokenLineModel {

  /**
   * モデルを作成します。
   */
  public PhaseLeadSquareGainBrokenLineModel() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    List<double[]> list = this.featurePointModel.getFeaturePoints();
    this.model = this.featurePointModel.getModel();
    double[] param = this.model.getParameter();
    double gainK = param[0];
    double alpha = param[1];
    this.featurePoints.clear();
    // The ends sit at 40·log10 K and 40·log10(K/α), which are the dB values of K² and (K/α)². With
    // K = 1 and α = 0.1 these are 0 dB and 40 dB.
    double[] pt = new double[]{Math.pow(10, this.xMin), 40 * Math.log(gainK) / Math.log(10)};
    this.featurePoints.add(pt);
    this.featurePoints.add(list.get(0));
    this.featurePoints.add(list.get(1));
    pt = new double[]{Math.pow(10, this.xMax), 40 * Math.log(gainK / alpha) / Math.log(10)};
    this.featurePoints.add(pt);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void translate(double[] delta, int index) {
    double x = delta[0];
    double y = delta[1];
    if (index == 2) {
      // A mostly horizontal drag of the upper corner slides it along the 40 dB/decade slope and
      // raises the right plateau to match, so doubling its frequency adds about 12.04 dB to both
      // points.
      if (Math.abs(x) >= Math.abs(y)) {
        double[] pt = this.featurePoints.get(2);
        double old = pt[0];
        pt[0] += x;
        double dif = pt[0] / old;
        pt[1] += 40 * Math.log(dif) / Math.log(10);
        this.featurePoints.set(2, pt);
        pt = this.featurePoints.get(3);
        pt[1] += 40 * Math.log(dif) / Math.log(10);
        this.featurePoints.set(3, pt);
      } else {
        // A mostly vertical drag lifts the right plateau by y and shifts the corner in frequency
        // by a factor of 10^(y/40), so +40 dB moves it one decade higher.
        double[] pt = this.featurePoints.get(3);
        pt[1] += y;
        this.featurePoints.set(3, pt);
        pt = this.featurePoints.get(2);
        pt[0] *= Math.pow(10, y / 40);
        pt[1] += y;
        this.featurePoints.set(2, pt);
      }
    } else if (index == 0) {
      // Dragging the left end shifts every point by y, which changes only K.
      for (Iterator<double[]> iterator = this.featurePoints.iterator(); iterator.hasNext();) {
        double[] pt = iterator.next();
        int i = this.featurePoints.indexOf(pt);
        pt[1] += y;
        this.featurePoints.set(i, pt);
      }
    } else if (index == 1) {
      // Moving the lower corner scales the upper corner by the same ratio, so α and both levels
      // stay fixed.
      double[] pt = this.featurePoints.get(1);
      double old = pt[0];
      pt[0] += x;
      double rate = pt[0] / old;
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
    // Only the two corners are passed back; the end points are not sent.
    List<double[]> list = new ArrayList<double[]>();
    list.add(this.featurePoints.get(1));
    list.add(this.featurePoints.get(2));
    this.featurePointModel.setFeaturePoints(list);
    firePropertyChange("_move", null, this.featurePoints);
  }

}
