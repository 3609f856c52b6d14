/*
 * Keeps three points of a phase-lag element's phase plot, derived from α and T. These are the
 * corner 1/(αT) at 0°, the phase extremum at 1/(√α·T), and the corner 1/T at 0°. update recovers T
 * and α from the two corners and leaves K unchanged.
 */
package org.obvotec.jpit.model;

/**
 * 位相遅れ補償要素の位相余裕線図の特徴点モデルです。
 * 
 * @see FeaturePointModel
 */
public class PhaseLagPhaseFeaturePointModel extends FeaturePointModel {

  /**
   * @see org.obvotec.jpit.model.FeaturePointModel#setFeaturePoints()
   */
  @Override
  public void setFeaturePoints() {
    this.featurePoints.clear();
    double[] param = getModel().getParameter();
    double[] pt = new double[2];
    double alpha = param[1];
    double timeConstant = param[2];

    pt[0] = 1 / (alpha * timeConstant);
    pt[1] = 0.0;
    this.featurePoints.add(pt);

    // The extremum phase is −asin((α − 1)/(α + 1)) in degrees; for example, α = 3 gives −asin(0.5)
    // = −30° at ω = 1/(√3·T).
    pt = new double[] {
        1 / (Math.sqrt(alpha) * timeConstant), 180.0 * -Math.asin((alpha - 1) / (alpha + 1)) / Math.PI
    };
    this.featurePoints.add(pt);

    pt = new double[] {
        1 / timeConstant, 0.0
    };
    this.featurePoints.add(pt);
  }

  /**
   * @see org.obvotec.jpit.model.FeaturePointModel#update()
   */
  @Override
  public void update() {
    // Only the two corners are read, so point 1's phase does not affect the result.
    double[] param = this.featurePoints.get(2);
    double timeConstant = 1 / param[0];
    param = this.featurePoints.get(0);
    double alpha = 1 / (param[0] * timeConstant);
    double gainK = getModel().getParameter()[0];
    getModel().setPropertyValue(new double[] {gainK, alpha, timeConstant});
  }
}
