/*
 * Picks the gain broken-line model and the gain feature point model that match the concrete type
 * of an expression model, so both halves of an editable gain plot come from one place. Each method
 * tests the types in a fixed order and returns a new instance for the first match.
 */
package org.obvotec.jpit.model;

/**
 * 入力の伝達関数に対応したゲインの折れ線近似モデルを返すファクトリクラスです．<br>
 * 
 */
public class GainModelFactory implements ModelFactory {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ApproximateGraphModel createApproximateGraphModel(ExpressionModel m) {
		// Order matters: the first instanceof test that succeeds wins, so a type passing several
		// tests gets the earlier one's model, and a broader type placed above a narrower one would
		// hide the narrower case.
		if (m instanceof FirstOrderModel) {
			return new FirstOrderGainBrokenLineModel();
		} else if (m instanceof ProportionModel) {
			return new ProportionGainBrokenLineModel();
		} else if (m instanceof SecondOrderModel) {
			return new SecondOrderGainBrokenLineModel();
		} else if (m instanceof PhaseLagModel) {
			return new PhaseLagGainBrokenLineModel();
		} else if (m instanceof PhaseLeadModel) {
			return new PhaseLeadGainBrokenLineModel();
		} else if (m instanceof PIDModel) {
			return new PIDGainBrokenLineModel();
		} else if (m instanceof PDModel) {
			return new PDGainBrokenLineModel();
		} else if (m instanceof PIModel) {
			return new PIGainBrokenLineModel();
		} else if (m instanceof PhaseLeadSquareModel) {
			return new PhaseLeadSquareGainBrokenLineModel();
		} else if (m instanceof ConstantFeedbackModel) {
			return new ConstantFeedbackGainBrokenLineModel();
		} else if (m instanceof FirstOrderFeedbackModel) {
			return new FirstOrderFeedbackGainBrokenLineModel();
		} else if (m instanceof SecondOrderFeedbackModel) {
			return new SecondOrderFeedbackGainBrokenLineModel();
		} else if (m instanceof PhaseLeadFeedbackModel) {
			return new PhaseLeadFeedbackGainBrokenLineModel();
		} else if (m instanceof PhaseLagFeedbackModel) {
			return new PhaseLagFeedbackGainBrokenLineModel();
		}else if (m instanceof LinearFeedbackExpressionModel) {
			return new LinearFeedbackGainBrokenLineModel();
		} else {
			// Reached for any type not listed and also for a null argument, since instanceof is
			// false for null; the exception carries no message.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FeaturePointModel createFeaturePointModel(ExpressionModel m) {
		if (m instanceof FirstOrderModel) {
			return new FirstOrderGainFeaturePointModel();
		} else if (m instanceof ProportionModel) {
			return new ProportionGainFeaturePointModel();
		} else if (m instanceof SecondOrderModel) {
			return new SecondOrderGainFeaturePointModel();
		} else if (m instanceof PhaseLagModel) {
			return new PhaseLagGainFeaturePointModel();
		} else if (m instanceof PhaseLeadModel) {
			return new PhaseLeadGainFeaturePointModel();
		} else if (m instanceof PIDModel) {
			return new PIDGainFeaturePointModel();
		} else if (m instanceof PDModel) {
			return new PDGainFeaturePointModel();
		} else if (m instanceof PIModel) {
			return new PIGainFeaturePointModel();
		} else if (m instanceof PhaseLeadSquareModel) {
			return new PhaseLeadSquareGainFeaturePointModel();
		} else if (m instanceof FeedbackModel) {
			// A single FeedbackModel test here stands in for the separate feedback tests used when
			// picking the broken-line model.
			return new FeedbackFeaturePointModel();
		} else {
			throw new IllegalArgumentException();
		}
	}
}
