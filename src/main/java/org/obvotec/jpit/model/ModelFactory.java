/*
 * Declares the creation of feature-point and approximate-graph models for a given ExpressionModel.
 */
package org.obvotec.jpit.model;

/**
 * モデルを生成するファクトリ．<br>
 * 
 * 
 */
public interface ModelFactory {

  FeaturePointModel createFeaturePointModel(ExpressionModel model);
  ApproximateGraphModel createApproximateGraphModel(ExpressionModel model);
}
