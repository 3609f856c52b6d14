/*
 * Holds K, α and T of a second-order lead element, the square of K(1 + Ts)/(1 + αTs). It rebuilds
 * the element's transfer function as a DoubleLinearSystem whenever the parameters are set.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 位相重視型の2次位相進み要素のシミュレーションのデータ保持モデルです。
 */
public class PhaseLeadSquareModel extends LinearExpressionModel {

  /** 位相重視型の位相進み要素の時定数 */
  private double timeConstant;

  /** 進みの大きさ */
  private double alpha;

  /** 比例ゲイン */
  private double gainK;

  /**
   * モデルを作成します。
   * 
   * @param parameter モデルのパラメータ
   */
  public PhaseLeadSquareModel(double[] parameter) {
    // Parameters are read as {K, α, T}. setParameter already builds the system, and the next line
    // builds it again from the same values.
    setParameter(parameter);
    this.isTotal = false;
    this.system = getLinearSystem();
  }

  /**
   * 位相重視型2次位相進み要素の進みの大きさを返します。
   * 
   * @return 位相重視型2次位相進み要素の進みの大きさ
   */
  public double getAlpha() {
    return this.alpha;
  }

  /**
   * 比例ゲインを返します。
   * 
   * @return 比例ゲイン
   */
  public double getGainK() {
    return this.gainK;
  }

  /**
   * 位相重視型2次位相進み要素の時定数を返します。
   * 
   * @return 位相重視型2次位相進み要素の時定数
   */
  public double getTimeConstant() {
    return this.timeConstant;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setParameter(double[] parameter) {
    this.gainK = parameter[0];
    this.alpha = parameter[1];
    this.timeConstant = parameter[2];
    this.system = getLinearSystem();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DoubleLinearSystem getLinearSystem() {
    // The numerator is the expansion K²(1 + Ts)² = K² + 2K²T·s + K²T²·s², listed lowest power
    // first. For example, K = 2 and T = 0.5 give 4, 4 and 1.
    double[] numCoef = new double[]{this.gainK * this.gainK, 2 * this.gainK * this.gainK * this.timeConstant,
        this.gainK * this.gainK * this.timeConstant * this.timeConstant};
    // The denominator expands (1 + αTs)² in the same way, so both corners are double roots, at 1/T
    // and 1/(αT).
    double[] denCoef = new double[]{1, 2 * this.alpha * this.timeConstant, this.alpha * this.alpha * this.timeConstant * this.timeConstant};
    return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef), new DoublePolynomial(denCoef)));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double[] getParameter() {
    // Returns a new array in the {K, α, T} order that setParameter takes.
    return new double[]{this.gainK, this.alpha, this.timeConstant};
  }
}
