/*
 * Draws the asymptotic gain line of a phase-lag element as four points. These are a left end at
 * 10^xMin with level 20·log10(αK), the two corner points from the feature-point model, and a right
 * end at 10^xMax with level 20·log10(K). translate reshapes the points while dragging and fires
 * "_move". update then hands the two corner points back to the feature-point model, which turns
 * them into parameters.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 位相遅れ補償における理想ゲイン線図の折線グラフモデルです。
 * 
 * @see BrokenLineModel
 */
public class PhaseLagGainBrokenLineModel extends FrequencyBrokenLineModel {

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#setFeaturePoints()
   */
  @Override
  public void setFeaturePoints() {
    List<double[]> list = this.featurePointModel.getFeaturePoints();

    this.model = this.featurePointModel.getModel();
    double[] param = this.model.getParameter();
    double gainK = param[0];
    double alpha = param[1];
    this.featurePoints.clear();

    // 20·ln(v)/ln(10) is 20·log10(v) in decibels; for example, α = 10 and K = 1 give 20 dB.
    double[] pt = {
        Math.pow(10, this.xMin), 20 * Math.log(alpha * gainK) / Math.log(10)
    };
    this.featurePoints.add(pt);
    this.featurePoints.add(list.get(0));
    this.featurePoints.add(list.get(1));
    pt = new double[] {
        Math.pow(10, this.xMax), 20 * Math.log(gainK) / Math.log(10)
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

    // A mostly horizontal drag of point 1 scales its frequency by dif, then lowers both it and
    // point 0 by 20·log10(dif) dB; doubling ω lowers them by about 6.02 dB.
    if(index == 1) {// Tの点をドラッグしたとき
      if(Math.abs(x) >= Math.abs(y)) {// xの移動がyの移動以上のとき
        double[] pt = this.featurePoints.get(1);
        double old = pt[0];
        pt[0] += x;
        double dif = pt[0] / old;
        pt[1] -= 20.0 * Math.log(dif) / Math.log(10);
        this.featurePoints.set(1, pt);
        pt = this.featurePoints.get(0);
        pt[1] -= 20.0 * Math.log(dif) / Math.log(10);
        this.featurePoints.set(0, pt);
      } else {
        double[] pt = this.featurePoints.get(0);
        pt[1] += y;
        this.featurePoints.set(0, pt);
        pt = this.featurePoints.get(1);
        pt[0] *= Math.pow(10, -y / 20.0);
        pt[1] += y;
        this.featurePoints.set(1, pt);
      }
    } else {
      // Any other index first shifts all four points vertically by y.
      for(Iterator<double[]> it = this.featurePoints.iterator(); it.hasNext();) {
        double[] pt = it.next();
        int i = this.featurePoints.indexOf(pt);
        pt[1] += y;
        this.featurePoints.set(i, pt);
      }
      // Point 2 then moves horizontally, and point 1 is scaled by the same ratio, so the two
      // corners keep their frequency ratio.
      if(index == 2) {// alphaT点をドラッグしたとき
        double[] pt = this.featurePoints.get(2);
        double old = pt[0];
        pt[0] += x;
        double rate = pt[0] / old;
        this.featurePoints.set(2, pt);
        pt = this.featurePoints.get(1);
        pt[0] *= rate;
        this.featurePoints.set(1, pt);
      }
    }

    firePropertyChange("_move", null, this.featurePoints);
  }

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#update()
   */
  @Override
  public void update() {
    // Only the two corner points, at indices 1 and 2, go back to the feature-point model;
    // setFeaturePoints rebuilds the end points.
    List<double[]> list = new ArrayList<double[]>();
    list.add(this.featurePoints.get(1));
    list.add(this.featurePoints.get(2));

    this.featurePointModel.setFeaturePoints(list);
    firePropertyChange("_move", null, this.featurePoints);
  }
}
