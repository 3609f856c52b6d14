/*
 * Converts PD parameters {K, Td, n} into two gain corner points and back again. setFeaturePoints
 * places them at (1/Td, 20·log10 K) and (n/Td, 20·log10(Kn)), and update inverts this: K = 2, Td =
 * 0.1, n = 10 give (10, 6.02) and (100, 26.02), which map back to the same values.
 */
package org.obvotec.jpit.model;

public class PDGainFeaturePointModel extends FeaturePointModel {

  @Override
  public void setFeaturePoints() {
    featurePoints.clear();

    double param[] = getModel().getParameter();
    double gainK = param[0];
    double timeConstantD = param[1];
    double n = param[2];

    double[] pt = new double[] { 1d / timeConstantD, 20d * Math.log10(gainK) };
    featurePoints.add(pt);

    pt = new double[] { n / timeConstantD, 20d * Math.log10(gainK * n) };
    featurePoints.add(pt);

  }

  @Override
  public void update() {

    double[] param = featurePoints.get(0);

    double timeConstantD = 1d / param[0];
    double gainK = Math.pow(10d, param[1] / 20d);

    param = featurePoints.get(1);

    // The y value of the second point is not read, so n depends only on the x ratio of the two
    // points.
    double n = param[0] * timeConstantD;

    getModel().setPropertyValue(new double[] { gainK, timeConstantD, n });
  }

}
