/*
 * Both factory methods return new, unconfigured constant-pole instances, one for the approximate
 * graph and one for the feature points.
 */
package org.obvotec.jpit.model;

public class ConstantRegionalPoleModelFactory implements ModelFactory {

  /**
   * {@inheritDoc}
   */
  @Override
  public ApproximateGraphModel createApproximateGraphModel(ExpressionModel model) {
    return new ConstantRegionalPoleApproximateGraphModel();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FeaturePointModel createFeaturePointModel(ExpressionModel model) {
    return new ConstantRegionalPoleFeaturePointModel();
  }
}
