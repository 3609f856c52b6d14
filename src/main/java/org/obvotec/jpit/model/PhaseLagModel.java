/*
 * Represents the element Kα(1 + Ts)/(1 + αTs) by its three parameters {K, α, T} and builds the
 * matching linear system. setParameter stores the parameters in that order and rebuilds the system
 * field. getParameter returns them in the same order, so feature-point models can read, edit and
 * write them back.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 位相遅れ要素の式モデルです。
 * 
 * @see LinearExpressionModel
 */
public class PhaseLagModel extends LinearExpressionModel {

  private double alpha;
  private double gainK;
  private double timeConstant;

  /**
   * コンストラクタ
   * 
   * @param parameter パラメータ {K, alpha, T}
   */
  public PhaseLagModel(double[] parameter) {
    setParameter(parameter);
    this.isTotal = false;
    this.system = getLinearSystem();
  }

  /** @return alpha */
  public double getAlpha() {
    return this.alpha;
  }

  /** @return gainK */
  public double getGainK() {
    return this.gainK;
  }

  /** @return timeConstant */
  public double getTimeConstant() {
    return this.timeConstant;
  }

  /**
   * @see org.obvotec.jpit.model.FeaturePointModel#setParameter(double[])
   */
  @Override
  public void setParameter(double[] parameter) {
    // Expects at least three values, in the order K, α, T; a shorter array throws
    // ArrayIndexOutOfBoundsException.
    this.gainK = parameter[0];
    this.alpha = parameter[1];
    this.timeConstant = parameter[2];
    this.system = getLinearSystem();
  }

  /**
   * @see org.obvotec.jpit.model.LinearExpressionModel#getLinearSystem()
   */
  @Override
  public DoubleLinearSystem getLinearSystem() {
    // Coefficients are in ascending powers of s: Kα + KαT·s over 1 + αT·s. The gain is Kα at s = 0
    // and tends to K as s grows large.
    double[] numCoef = {
        this.gainK * this.alpha, this.gainK * this.alpha * this.timeConstant
    };
    double[] denCoef = {
        1.0, this.alpha * this.timeConstant
    };
    return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef), new DoublePolynomial(denCoef)));
  }
  
  @Override
  public double[] getParameter() {
    // Returns a new array on each call, so callers can edit it without changing the fields.
    return new double[] {this.gainK, this.alpha, this.timeConstant};
  }

}
