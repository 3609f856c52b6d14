/*
 * Computes the lower corner, the phase peak and the upper corner of a second-order lead element's
 * phase plot from {K, α, T}, and converts the dragged points back into parameters.
 */
package org.obvotec.jpit.model;

/**
 * 位相重視型2次位相進み要素位相特性の特徴点データ保持モデルです。
 */
public class PhaseLeadSquarePhaseFeaturePointModel extends FeaturePointModel {

  /**
   * モデルを作成します。
   */
  public PhaseLeadSquarePhaseFeaturePointModel() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    this.featurePoints.clear();
    double[] param = getModel().getParameter();
    double alpha = param[1];
    double timeConstant = param[2];
    double[] pt = new double[]{1 / timeConstant, 0};
    this.featurePoints.add(pt);
    // The peak is at 1/(√α·T), and its height is twice one stage's maximum phase, 360·asin((1 −
    // α)/(1 + α))/π degrees. For example, α = 1/3 and T = 1 give (1.732, 60°).
    pt = new double[]{1 / (Math.sqrt(alpha) * timeConstant),
        360 * Math.asin((1 - alpha) / (1 + alpha)) / Math.PI};
    this.featurePoints.add(pt);
    pt = new double[]{1 / (alpha * timeConstant), 0};
    this.featurePoints.add(pt);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update() {
    // T comes from the lower corner and α from the upper one, while K is kept from the model. The
    // peak's height is not read.
    double[] param = this.featurePoints.get(0);
    double timeConstant = 1 / param[0];
    param = this.featurePoints.get(2);
    double alpha = 1 / (param[0] * timeConstant);
    double gainK = getModel().getParameter()[0];
    getModel().setPropertyValue(new double[]{gainK, alpha, timeConstant});
  }

}
