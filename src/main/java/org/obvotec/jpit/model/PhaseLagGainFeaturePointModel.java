/*
 * Holds the two corner points of a phase-lag element's gain plot and converts between them and the
 * parameters {K, α, T}. setFeaturePoints maps the parameters to (1/(αT), 20·log10(αK)) and (1/T,
 * 20·log10 K), and update inverts this mapping.
 */
package org.obvotec.jpit.model;

/**
 * 位相遅れ補償要素の理想ゲイン線図の特徴点モデルです。
 * 
 * @see FeaturePointModel
 */
public class PhaseLagGainFeaturePointModel extends FeaturePointModel {

  /**
   * @see org.obvotec.jpit.model.FeaturePointModel#setFeaturePoints()
   */
  @Override
  public void setFeaturePoints() {
    this.featurePoints.clear();
    double[] param = getModel().getParameter();

    double[] pt = new double[2];
    double gainK = param[0];
    double alpha = param[1];
    double timeConstant = param[2];

    pt[0] = 1 / (alpha * timeConstant);
    pt[1] = 20 * Math.log(alpha * gainK) / Math.log(10);
    this.featurePoints.add(pt);

    pt = new double[] {
        1 / timeConstant, 20 * Math.log(gainK) / Math.log(10)
    };
    this.featurePoints.add(pt);
  }

  /**
   * @see org.obvotec.jpit.model.FeaturePointModel#update()
   */
  @Override
  public void update() {
    // T comes from point 1's frequency, K from its dB level, and α from point 0's frequency; for
    // example, corner frequencies 0.1 and 1 give T = 1 and α = 10.
    double[] param = this.featurePoints.get(1);
    double timeConstant = 1 / param[0];
    double gainK = Math.pow(10, param[1] / 20);
    param = this.featurePoints.get(0);
    double alpha = 1 / (param[0] * timeConstant);
    getModel().setPropertyValue(new double[] {gainK, alpha, timeConstant});
  }
}
