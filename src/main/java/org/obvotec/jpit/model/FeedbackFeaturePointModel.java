package org.obvotec.jpit.model;

/**
 * フィードバックのための特徴点モデルクラス
 */
public class FeedbackFeaturePointModel extends FeaturePointModel {

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    //not implemented
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update() {
    //not implemented
  }
}
