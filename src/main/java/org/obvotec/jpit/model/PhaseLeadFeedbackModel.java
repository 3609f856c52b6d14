/*
 * Feedback block-diagram model whose controller is a phase-lead element K(1 + Ts)/(1 + αTs).
 * setControllerParameter takes a linear system, normalises element 1 of its transfer function
 * matrix and extracts K, T and α. The gain and phase broken-line models then read these values
 * through the getters. The constructor passes both systems to the base class.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 位相進み要素を用いてフィードバック補償を行ったブロック線図の要素関数モデルです。
 * 
 * @see LinearFeedbackExpressionModel
 */
public class PhaseLeadFeedbackModel extends LinearFeedbackExpressionModel {

  private double alpha;
  private double gainK;
  private double timeConstant;

  /**
   * コンストラクタです。
   * 
   * @param system 線形システム
   * @param kSystem フィードバック行列
   */
  public PhaseLeadFeedbackModel(DoubleLinearSystem system, DoubleLinearSystem kSystem) {
    super(system, kSystem);
  }

  /**
   * @see org.obvotec.jpit.model.FeaturePointModel#getParameter()
   */
  @Override
  public double[] getParameter() {
    return null;
  }

  /**
   * @see org.obvotec.jpit.model.FeaturePointModel#setParameter(double[])
   */
  @Override
  public void setParameter(double[] parameter) {
    // 実装すべきメソッド→つかわない
  }

  /**
   * ゲイン定数を返します。
   * 
   * @return ゲイン定数K
   */
  public double getGainK() {
    return this.gainK;
  }

  /**
   * 時定数を返します。
   * 
   * @return timeConstantTを返します。
   */
  public double getTimeConstant() {
    return this.timeConstant;
  }

  /**
   * 位相進み関数の係数を返します。
   * 
   * @return alphaを返します。
   */
  public double getAlpha() {
    return this.alpha;
  }

  /**
   * @see org.obvotec.jpit.model.LinearFeedbackExpressionModel#setControllerParameter(org.obvotec.tool.control.DoubleLinearSystem)
   */
  @Override
  public void setControllerParameter(DoubleLinearSystem linearSystem) {
    // The new function is stored before the check below, so the field holds it even when the
    // method throws.
    this.transferFunction = linearSystem.getTransferFunctionMatrix().getElement(1);
    // 伝達関数は位相進みなので、定数項を1にしないと特徴づけられない
    final double phaseLeadCoefficient = this.transferFunction.getDenominator().getCoefficient(0).doubleValue();// 定数項
    // Dividing both polynomials by the denominator's constant term keeps the ratio unchanged. For
    // example, (2 + 4s)/(2 + s) becomes (1 + 2s)/(1 + 0.5s), which gives K = 1, T = 2 and α =
    // 0.25.
    DoublePolynomial numerator = this.transferFunction.getNumerator().divide(phaseLeadCoefficient);
    DoublePolynomial denominator = this.transferFunction.getDenominator().divide(phaseLeadCoefficient);

    // K is the normalised numerator's constant term, T is its s coefficient divided by K, and α is
    // the normalised denominator's s coefficient divided by T.
    this.gainK = (numerator.getCoefficient(0)).doubleValue();
    this.timeConstant = numerator.getCoefficient(1).divide(this.gainK).doubleValue();
    this.alpha = denominator.getCoefficient(1).divide(this.timeConstant).doubleValue();
    // 時定数=alpha＊T
    if(this.timeConstant < 0 || 1 < this.alpha) {
      // A negative T or an α above 1 is rejected with IllegalArgumentException, after the fields
      // have already been assigned.
      throw new IllegalArgumentException("It is not PhaseLead");
    }
  }

}
