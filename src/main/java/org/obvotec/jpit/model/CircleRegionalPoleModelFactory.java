/*
 * Supplies the circle-region pair of models. Both methods ignore openLoopModel and return a new
 * instance on each call.
 */
package org.obvotec.jpit.model;

/**
 * 領域描画Viewで必要となるModel達を生成するクラスです。
 */
public class CircleRegionalPoleModelFactory implements ModelFactory{
	/**
	 * 領域設定に関するModelである<br>
	 * CircleRegionalPoleApproximateGraphModelを生成するメソッドです
	 */
	@Override
	public ApproximateGraphModel createApproximateGraphModel(ExpressionModel openLoopModel){
		return new CircleRegionalPoleApproximateGraphModel();
	}

	/**
	 * 領域設定に関するModelである<br>
	 * CircleRegionalPoleFeaturePointModelを生成するメソッドです
	 */
	@Override
	public FeaturePointModel createFeaturePointModel(ExpressionModel openLoopModel){
		return new CircleRegionalPoleFeaturePointModel();
	}
}
