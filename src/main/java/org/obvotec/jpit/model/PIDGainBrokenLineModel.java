/*
 * Builds and edits the five-vertex broken line of a PID gain plot. setFeaturePoints puts a
 * computed left end at 10^xMin, then the three corner points taken from featurePointModel, then a
 * flat right end at 10^xMax with level 20log10(K·n). translate moves vertices while dragging and
 * fires "_move". update hands vertices 1 to 3 back to featurePointModel, which turns them into
 * parameters.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * PIDタイプの伝達関数の周波数ゲイン特性の折れ線を表すクラスです.
 */
public class PIDGainBrokenLineModel extends FrequencyBrokenLineModel {
  public PIDGainBrokenLineModel() {
    super();
  }

  @Override
  public void setFeaturePoints() {
    List<double[]> list = featurePointModel.getFeaturePoints();

    model = featurePointModel.getModel();
    double[] param = model.getParameter();

    double gainK = param[0];
    double timeConstantI = param[1];
    double n = param[3];

    featurePoints.clear();
    // The left end lies on the integrator slope, 20log10 K − 20log10(ω·Ti) at ω = 10^xMin; for
    // example, K = 1, Ti = 1 and xMin = -2 give 40 dB at 0.01.
    double[] pt = {Math.pow(10, xMin), 20 * Math.log10(gainK) - 20 * Math.log10(Math.pow(10, xMin) * timeConstantI)};
    this.featurePoints.add(pt);
    featurePoints.add(list.get(0));
    featurePoints.add(list.get(1));
    featurePoints.add(list.get(2));
    // The right end is the high-frequency level K·n; for example, K = 2 and n = 10 give
    // 20log10(20), about 26 dB.
    pt = new double[] {Math.pow(10, xMax), 20 * Math.log10(gainK * n)};
    this.featurePoints.add(pt);
  }

  @Override
  public void translate(double[] delta, int index) {
    double x = delta[0];
    double y = delta[1];

    double[] ptTi = featurePoints.get(1);
    double[] ptTd = featurePoints.get(2);
    double[] ptn = featurePoints.get(3);

    if (index == 3) {
      // A mostly horizontal drag of the n vertex shifts its frequency and raises it and the right
      // end by the dB of the frequency ratio, keeping a 20 dB per decade rise from the Td vertex;
      // for example, moving x from 10 to 20 adds about 6.02 dB.
      if (Math.abs(x) >= Math.abs(y)) {
        double old = ptn[0];
        ptn[0] = ptn[0] + x;
        double rate = ptn[0] / old;
        ptn[1] = ptn[1] + 20 * Math.log10(rate);
        featurePoints.set(index, ptn);
        double[] pt = featurePoints.get(index + 1);
        pt[1] = pt[1] + 20 * Math.log10(rate);
        featurePoints.set(index + 1, pt);
      } else {
        // A mostly vertical drag slides the vertex along the same 20 dB per decade line: the
        // frequency is scaled by 10^(y/20) and the level by y, so y = 20 multiplies the frequency
        // by 10; the right end follows by y.
        ptn[0] = ptn[0] * Math.pow(10, y / 20);
        ptn[1] = ptn[1] + y;
        featurePoints.set(index, ptn);
        double[] pt = featurePoints.get(index + 1);
        pt[1] = pt[1] + y;
        featurePoints.set(index + 1, pt);
      }
    } else if (index == 0) {
      // Dragging the left end shifts every vertex vertically by y, which changes only the gain
      // level. indexOf finds the same array object, because arrays compare by identity.
      for (double[] pt : featurePoints) {
        int i = featurePoints.indexOf(pt);
        pt[1] = pt[1] + y;
        featurePoints.set(i, pt);
      }
    } else {
      // The Ti and Td vertices move only horizontally, and only if the moved position keeps Ti's
      // frequency below Td's; otherwise nothing moves, but the event still fires.
      if (index == 1 ? ptTi[0] + x < ptTd[0] : ptTi[0] < ptTd[0] + x) {
        if (index == 1) {
          ptTi[0] = ptTi[0] + x;
          featurePoints.set(index, ptTi);

        } else if (index == 2) {
          double old = ptTd[0];
          ptTd[0] = ptTd[0] + x;
          double rate = ptTd[0] / old;
          // The n vertex's frequency is scaled by the same ratio as Td's, so n = x_n / x_Td stays
          // the same; its level is not changed here.
          ptn[0] = ptn[0] * rate;

          featurePoints.set(index, ptTd);
          featurePoints.set(index + 1, ptn);
        }
      }
    }
    firePropertyChange("_move", null, featurePoints);
  }

  @Override
  public void update() {
    // Vertices 1 to 3 go back in the order featurePointModel produced them (Ti, Td, n); the two
    // fixed ends are not passed on.
    List<double[]> list = new ArrayList<double[]>();
    list.add(featurePoints.get(1));
    list.add(featurePoints.get(2));
    list.add(featurePoints.get(3));
    this.featurePointModel.setFeaturePoints(list);
    this.firePropertyChange("_move", null, featurePoints);
  }
}
