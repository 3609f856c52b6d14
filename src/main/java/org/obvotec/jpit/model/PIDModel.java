/*
 * Holds the PID parameters K, Ti, Td and n and builds the matching linear system from them.
 * setParameter stores the four values in that index order and rebuilds system, so system follows
 * each parameter change. getParameter returns a new array in the same order, which the feature
 * point models index by position.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * {@link LinearExpressionModel}を基にしたPIDモデルを表すクラスです.
 * <p>
 * ラプラス領域のPIDモデルの実装であり, あるゲインKと制御対象の応答を改善するため以下のような伝達関数を表すシステムを持ちます.
 * </p>
 * <p>
 * <center><code>G(s) = K(1 + (Ti + Td / n)s + Ti * Td * s^2) / (Ti * s * (1 + Td * s / n))</code></center>
 * </p>
 */
public class PIDModel extends LinearExpressionModel {

  private double gainK;

  private double timeConstantI;

  private double timeConstantD;

  private double n;

  /**
   * 新しく生成します.
   * 
   * @param parameter パラメータ
   */
  public PIDModel(double[] parameter) {
    super();
    setParameter(parameter);

    this.isTotal = false;

    this.system = getLinearSystem();
  }

  public double getGainK() {
    return gainK;
  }

  public double getTimeConstantI() {
    return timeConstantI;
  }

  public double getTimeConstantD() {
    return timeConstantD;
  }

  public double getN() {
    return n;
  }

  @Override
  public void setParameter(double[] parameter) {
    // The array needs at least four entries, or an ArrayIndexOutOfBoundsException is thrown.
    this.gainK = parameter[0];
    this.timeConstantI = parameter[1];
    this.timeConstantD = parameter[2];
    this.n = parameter[3];

    this.system = getLinearSystem();
  }

  @Override
  public DoubleLinearSystem getLinearSystem() {
    // Coefficients are in ascending powers of s, index 0 being the constant: the numerator is 1 +
    // (Ti + Td/n)s + Ti·Td·s².
    double[] numCoef = new double[] {1, timeConstantI + timeConstantD / n, timeConstantI * timeConstantD};
    // The denominator is Ti·s(1 + Td·s/n) divided by K, so K is moved out of the numerator, and
    // the zero constant term gives the pole at s = 0; for example, K = 2, Ti = 1, Td = 0.5 and n =
    // 10 give {0, 0.5, 0.025}.
    double[] denCoef = new double[] {0, timeConstantI / gainK, timeConstantI * timeConstantD / (gainK * n)};
    return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef),
        new DoublePolynomial(denCoef)));
  }

  @Override
  public double[] getParameter() {
    return new double[] {gainK, timeConstantI, timeConstantD, n};
  }
}
