package org.obvotec.jpit.model;

public class ConstantRegionalPoleModelFactory implements ModelFactory {

  /**
   * {@inheritDoc}
   */
  @Override
  public ApproximateGraphModel createApproximateGraphModel(ExpressionModel model) {
    ApproximateGraphModel apModel = new ConstantRegionalPoleApproximateGraphModel();
    
    return apModel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FeaturePointModel createFeaturePointModel(ExpressionModel model) {
    FeaturePointModel fpModel = new ConstantRegionalPoleFeaturePointModel();
    
    return fpModel;
  }
}
