/*
 * Derives the two corner points of a lead element's gain plot from its parameters {K, α, T} and
 * turns dragged corners back into parameters.
 */
package org.obvotec.jpit.model;

/**
 * 位相重視型の位相進み要素のゲイン特性の特徴点データ保持モデルです。
 */
public class PhaseLeadGainFeaturePointModel extends FeaturePointModel {

  /**
   * モデルを作成します。
   */
  public PhaseLeadGainFeaturePointModel() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    this.featurePoints.clear();
    double[] param = getModel().getParameter();
    double gainK = param[0];
    double alpha = param[1];
    double timeConstant = param[2];
    // The corners sit at ω = 1/T and ω = 1/(αT), at levels 20·log10 K and 20·log10(K/α). For
    // example, K = 10, α = 0.1 and T = 0.1 give (10, 20) and (100, 40).
    double[] pt = new double[]{1 / timeConstant, 20 * Math.log(gainK) / Math.log(10)};
    this.featurePoints.add(pt);
    pt = new double[]{1 / (alpha * timeConstant), 20 * Math.log(gainK / alpha) / Math.log(10)};
    this.featurePoints.add(pt);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update() {
    // Inverts the mapping: T comes from the first corner's frequency, K from its level, and α from
    // the second corner's frequency. The second corner's level is not read.
    double[] param = this.featurePoints.get(0);
    double timeConstant = 1 / param[0];
    double gainK = Math.pow(10, param[1] / 20);
    param = this.featurePoints.get(1);
    double alpha = 1 / (param[0] * timeConstant);
    getModel().setPropertyValue(new double[]{gainK, alpha, timeConstant});
  }

}
