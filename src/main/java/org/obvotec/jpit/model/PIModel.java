/*
 * Holds the PI parameters K and Ti and builds the linear system K(1 + 1/(Ti·s)) from them.
 * setParameter stores both values and rebuilds system. getParameter returns them as a new
 * two-element array in the order the feature point models read.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * {@link LinearExpressionModel}を基にしたPIモデルを表すクラスです.
 * <p>
 * ラプラス領域のPIモデルの実装であり, あるゲインKと制御対象の応答を改善するため以下のような伝達関数を表すシステムを持ちます.
 * </p>
 * <p>
 * <center><code>G(s) = K(1+(1/(Ti*s)))</code></center>
 * </p>
 */
public class PIModel extends LinearExpressionModel {
  private double gainK;

  private double timeConstantI;

  /**
   * 新しく生成します.
   * 
   * @param parameter パラメータ
   */
  public PIModel(double[] parameter) {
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

  @Override
  public void setParameter(double[] parameter) {
    // The array needs at least two entries. K = 0 makes Ti/K infinite or NaN, because double
    // division does not throw.
    this.gainK = parameter[0];
    this.timeConstantI = parameter[1];

    this.system = getLinearSystem();
  }

  @Override
  public DoubleLinearSystem getLinearSystem() {
    // The system is written as (1 + Ti·s) / (Ti·s / K) in ascending powers of s, which equals K(1
    // + 1/(Ti·s)); for example, K = 2 and Ti = 4 give {1, 4} over {0, 2}.
    double[] numCoef = new double[] {1, timeConstantI};
    double[] denCoef = new double[] {0, timeConstantI / gainK};
    return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef),
        new DoublePolynomial(denCoef)));
  }

  @Override
  public double[] getParameter() {
    return new double[] {gainK, timeConstantI};
  }
}
