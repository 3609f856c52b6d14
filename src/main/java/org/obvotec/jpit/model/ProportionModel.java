/*
 * Holds the gain K of a pure proportional element and builds its constant transfer function as a
 * DoubleLinearSystem, rebuilt on each setParameter.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 比例要素のシミュレーションのデータ保持モデルです。
 */
public class ProportionModel extends LinearExpressionModel {

  /** 比例ゲイン */
  private double gainK;

  /**
   * モデルを作成します。
   * 
   * @param parameter
   *          モデルのパラメータ
   */
  public ProportionModel(double[] parameter) {
    // Only parameter[0] is read. setParameter already builds the system, and the next line builds
    // it again from the same K.
    setParameter(parameter);
    this.isTotal = false;
    this.system = getLinearSystem();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setParameter(double[] parameter) {
    this.gainK = parameter[0];
    this.system = getLinearSystem();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DoubleLinearSystem getLinearSystem() {
    // The system is built from K alone as a constant rational polynomial, with no numerator or
    // denominator coefficients in s.
    return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(this.gainK));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double[] getParameter() {
    return new double[]{this.gainK};
  }

}
