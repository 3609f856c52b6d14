/*
 * Holds the single gain feature point of a pure gain K and turns its level back into K.
 */
package org.obvotec.jpit.model;

/**
 * 比例要素のゲイン特性の特徴点データ保持モデルです。
 */
public class ProportionGainFeaturePointModel extends FeaturePointModel {
  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    this.featurePoints.clear();
    double[] param = getModel().getParameter();
    double gainK = param[0];
    // Only the level is used, and x is fixed at 0. For example, K = 10 gives 20 dB.
    double[] pt = new double[]{0, 20 * Math.log(gainK) / Math.log(10)};
    this.featurePoints.add(pt);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update() {
    double[] param = this.featurePoints.get(0);
    // Inverse of the level: 20 dB gives K = 10^(20/20) = 10.
    double gainK = Math.pow(10, param[1] / 20);
    getModel().setPropertyValue(new double[]{gainK});
  }

}
