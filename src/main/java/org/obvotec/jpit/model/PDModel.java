/*
 * Models a PD controller from gain K, time constant Td and n, and rebuilds its linear system
 * whenever these change. setParameter stores the values and recomputes system through
 * getLinearSystem, which forms a new rational polynomial on each call.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * PDモデル.<br>
 * 
 * 
 */
public class PDModel extends LinearExpressionModel {

  /** ゲイン */
  private double gainK;

  /** D動作時間 */
  private double timeConstantD;

  /** 微分ゲイン */
  private double n;

  public PDModel(double[] parameter) {
    super();

    setParameter(parameter);
    isTotal = false;
    system = getLinearSystem();
  }

  public double getGainK() {
    return gainK;
  }

  public double getTimeConstantD() {
    return timeConstantD;
  }

  public double getN() {
    return n;
  }

  @Override
  public void setParameter(double[] parameter) {
    // parameter must hold at least three values, in the order K, Td, n.
    gainK = parameter[0];
    timeConstantD = parameter[1];
    n = parameter[2];
    system = getLinearSystem();
  }

  @Override
  public DoubleLinearSystem getLinearSystem() {
    double[] up = { 1d, timeConstantD };
    // The coefficients are {1, Td} over {1/K, Td/(K·n)}; multiplying both by K gives {K, K·Td}
    // over {1, Td/n}. K or n equal to zero yields infinite coefficients.
    double[] down = { 1d / gainK, timeConstantD / (gainK * n) };
    return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(up), new DoublePolynomial(down)));
  }

  @Override
  public double[] getParameter() {
    return new double[] { gainK, timeConstantD, n };
  }
}
