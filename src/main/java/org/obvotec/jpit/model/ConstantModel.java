/*
 * Models an inequality whose boundary is the single constant c, with its direction kept by the
 * inherited lessThan flag. The constant is the only parameter: setParameter stores element 0,
 * getParameter hands back a fresh one-element array, and getLinearSystem turns it into a
 * constant-gain linear system.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

public class ConstantModel extends InequalityModel {
  private double constantNumber;
  
  /**
   * コンストラクタ。
   */
  public ConstantModel() {
    // Defaults to the constant 0.0 with lessThan set to true.
    this(0.0, true);
  }
  
  /**
   * 定数で表される直線の不等式を作る。
   * @param c 定数．
   * @param lessThan 不等号の向き．
   */
  public ConstantModel(double c, boolean lessThan){
    
    setLessThan(lessThan);
    setParameter(new double[] {c});
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void setParameter(double[] param) {
    // Only element 0 is read and extra entries are ignored; an empty array throws
    // ArrayIndexOutOfBoundsException.
    constantNumber = param[0];
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public DoubleLinearSystem getLinearSystem() {
    return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(this.constantNumber));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public double[] getParameter() {
    // A new array is built on each call, so writing into it leaves the stored constant unchanged.
    return new double[] {this.constantNumber};
  }
}
