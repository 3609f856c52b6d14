package org.obvotec.jpit.model;

import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * feedback model interface.
 * 
 */
public interface FeedbackModel {
  /**
   * 制御器のパラメータを設定する。
   * @param system 制御器のシステム
   */
  public void setControllerParameter(DoubleLinearSystem system);

  /**
   * 制御器のシステムを得る。
   * @return 制御器のシステム
   */
  public DoubleLinearSystem getControllerSystem();
}
