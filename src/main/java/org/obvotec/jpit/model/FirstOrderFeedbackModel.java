/*
 * Represents feedback with a first-order controller K/(1+Ts) and keeps K and T taken from the
 * controller system. setControllerParameter normalises the controller's transfer function, reads K
 * and T and rejects other shapes. The broken-line models read K and T through the getters and call
 * setControllerParameter after each drag. getParameter and setParameter do not carry K or T.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 一次遅れ制御器 K/(1+Ts) からなるフィードバック制御を表すExpressionModel。
 */
public class FirstOrderFeedbackModel extends LinearFeedbackExpressionModel{
    private double gainK;
    private double timeConstant;

    /**
     * コンストラクタ。
     * @param partSystem 制御対象のシステム
     * @param controllerSystem 制御器のシステム
     */
    public FirstOrderFeedbackModel(DoubleLinearSystem partSystem,DoubleLinearSystem controllerSystem){
        super(partSystem, controllerSystem);
    }

    /**
     * @return null
     * @see org.obvotec.jpit.model.ExpressionModel#getParameter()
     */
    @Override
    public double[] getParameter() {
        //not implemented
        return null;
    }

    /**
     * @param p パラメータの入ったdouble[]
     * @see org.obvotec.jpit.model.ExpressionModel#setParameter(double[])
     */
    @Override
    public void setParameter(double[] p) {

    }

    /**
     * ゲインを取得する。
     * @return ゲイン
     */
    public double getGainK(){
        return gainK;
    }

    /**
     * 時定数を取得する。
     * @return 時定数
     */
    public double getTimeConstant(){
        return timeConstant;
    }

    /**{@inheritDoc} */
    @Override
    public void setControllerParameter(DoubleLinearSystem system) {
      // The transfer function is taken from element 1 of the controller's transfer-function matrix
      // and kept in the inherited field.
      transferFunction = system.getTransferFunctionMatrix().getElement(1);
      // Dividing both polynomials by the denominator's constant term gives the form K/(1+Ts); e.g.
      // 4/(2+6s) becomes 2/(1+3s), so K = 2 and T = 3.
      double coefficient = transferFunction.getDenominator().getCoefficient(0).doubleValue();
      DoublePolynomial num = transferFunction.getNumerator().divide(coefficient);
      DoublePolynomial den = transferFunction.getDenominator().divide(coefficient);

      // K and T are stored before the shape check below, so a system that is then rejected still
      // leaves its values here.
      gainK = num.getCoefficient(0).doubleValue();
      timeConstant = den.getCoefficient(1).doubleValue();

      num.simplify();
      // The accepted shape is a degree-0 numerator over a degree-1 denominator with T not below
      // zero; anything else throws IllegalArgumentException.
      if(num.getDegree() == 0 && den.getDegree() == 1){
        if (timeConstant < 0) throw new IllegalArgumentException("It is not FirstModel(standard)"); //$NON-NLS-1$
      }else{
        throw new IllegalArgumentException("It is not FirstModel(standard)"); //$NON-NLS-1$
      }
    }
}
