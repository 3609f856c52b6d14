/*
 * Picks, for a given expression model, the phase-plot broken line model and the phase feature
 * point model that match its concrete type. Both methods test types in a fixed order with
 * instanceof and return a new instance for the first match. Types that neither method lists raise
 * IllegalArgumentException.
 */
package org.obvotec.jpit.model;

/**
 * 位相重視型のモデルの折れ線近似のモデルと特徴点のモデルを作るファクトリです。
 */
public class PhaseModelFactory implements ModelFactory {

  /**
   * モデルを作成します。
   */
  public PhaseModelFactory() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ApproximateGraphModel createApproximateGraphModel(ExpressionModel model) {
    // Order matters because the first instanceof that holds decides the result. A new subtype must
    // therefore be tested before any of its listed supertypes.
    if (model instanceof FirstOrderModel) {
      return new FirstOrderPhaseBrokenLineModel();
    } else if (model instanceof SecondOrderModel) {
      return new SecondOrderPhaseBrokenLineModel();
    } else if (model instanceof PhaseLagModel) {
      return new PhaseLagPhaseBrokenLineModel();
    } else if (model instanceof PhaseLeadModel) {
      return new PhaseLeadPhaseBrokenLineModel();
    } else if (model instanceof PIDModel) {
      return new PIDPhaseBrokenLineModel();
    } else if (model instanceof PDModel) {
      return new PDPhaseBrokenLineModel();
    } else if (model instanceof PIModel) {
      return new PIPhaseBrokenLineModel();
    } else if (model instanceof PhaseLeadSquareModel) {
      return new PhaseLeadSquarePhaseBrokenLineModel();
    } else if (model instanceof ConstantFeedbackModel) {
      // A constant feedback model gets no phase broken line, so null is returned and callers must
      // handle it.
      return null;
    } else if (model instanceof FirstOrderFeedbackModel) {
      return new FirstOrderFeedbackPhaseBrokenLineModel();
    } else if (model instanceof SecondOrderFeedbackModel) {
      return new SecondOrderFeedbackPhaseBrokenLineModel();
    } else if (model instanceof PhaseLeadFeedbackModel) {
      return new PhaseLeadFeedbackPhaseBrokenLineModel();
    } else if (model instanceof PhaseLagFeedbackModel) {
      return new PhaseLagFeedbackPhaseBrokenLineModel();
    } else {
      // Any other type ends here, and so does null, because instanceof is false for null.
      throw new IllegalArgumentException();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FeaturePointModel createFeaturePointModel(ExpressionModel model) {
    if (model instanceof FirstOrderModel) {
      return new FirstOrderPhaseFeaturePointModel();
    } else if (model instanceof SecondOrderModel) {
      return new SecondOrderPhaseFeaturePointModel();
    } else if (model instanceof PhaseLagModel) {
      return new PhaseLagPhaseFeaturePointModel();
    } else if (model instanceof PhaseLeadModel) {
      return new PhaseLeadPhaseFeaturePointModel();
    } else if (model instanceof PIDModel) {
      return new PIDPhaseFeaturePointModel();
    } else if (model instanceof PDModel) {
      return new PDPhaseFeaturePointModel();
    } else if (model instanceof PIModel) {
      return new PIPhaseFeaturePointModel();
    } else if (model instanceof PhaseLeadSquareModel) {
      return new PhaseLeadSquarePhaseFeaturePointModel();
    } else if (model instanceof FeedbackModel) {
      return new FeedbackFeaturePointModel();
    }
    // This is reached for any type not listed above, and for null.
    throw new IllegalArgumentException();
  }
}
