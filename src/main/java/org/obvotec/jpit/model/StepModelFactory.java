/*
 * Picks step-response models by the runtime type of the expression. Only FirstOrderModel gets a
 * broken-line model and a feature point model; any other expression gives null, so callers must
 * check for null.
 */
package org.obvotec.jpit.model;

/**
 * 入力の伝達関数に対応したステップ応答の折れ線近似モデルを返すファクトリクラスです．<br>
 * 対応しない伝達関数にはnullを返します．
 */
public class StepModelFactory implements ModelFactory {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ApproximateGraphModel createApproximateGraphModel(ExpressionModel m) {
		if (m instanceof FirstOrderModel) {
			return new FirstOrderStepBrokenLineModel();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FeaturePointModel createFeaturePointModel(ExpressionModel m) {
		if (m instanceof FirstOrderModel) {
			return new FirstOrderStepFeaturePointModel();
		}
		return null;
	}

}
