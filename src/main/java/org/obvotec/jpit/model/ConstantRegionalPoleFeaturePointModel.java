/*
 * Keeps a single feature point (c, 0.0), where c is the model's first parameter. A moved point's x
 * is written back as that constant through setPropertyValue, which also fires the text-change
 * event.
 */
package org.obvotec.jpit.model;

/**
 * @see ConstantRegionalPoleApproximateGraphModel
 */
public class ConstantRegionalPoleFeaturePointModel extends FeaturePointModel {

    /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints(){
      featurePoints.clear();
      double[] param = getModel().getParameter();
      double[] pt = {param[0], 0.0};

      featurePoints.add(pt);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update() {
    double[] param = featurePoints.get(0);
    // The point's y is ignored, so vertical drags do not change the constant.
    double c = param[0];

    getModel().setPropertyValue(new double[] {c});
  }
}
