/*
 * Feedback model whose controller is a phase lag compensator. setControllerParameter stores
 * element 1 of the controller's transfer function matrix and derives T, alpha and K from its
 * normalized coefficients. getControllerSystem rebuilds a system from that stored transfer
 * function. The getters report the values from the latest setControllerParameter call.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 位相遅れ補償器を扱う制御におけるモデルに関するクラスです.
 */
public class PhaseLagFeedbackModel extends LinearFeedbackExpressionModel {

	private double alpha;
	private double gainK;
	private double timeConstant;

	/**
	 * 新しく生成します.
	 * 
	 * @param targetSystem 制御対象システム
	 * @param controllerSystem 制御器のシステム
	 */
	public PhaseLagFeedbackModel(DoubleLinearSystem targetSystem, DoubleLinearSystem controllerSystem) {
		super(targetSystem, controllerSystem);
		// TODO 伝達関数からのKと時定数の算出
	}

	@Override
	public double[] getParameter() {
		return null;
	}

	@Override
	public void setParameter(double[] parameter) {
	}

	public double getGainK() {
		return this.gainK;
	}

	public double getTimeConstant() {
		return this.timeConstant;
	}

	public double getAlpha() {
		return this.alpha;
	}

	@Override
	public void setControllerParameter(DoubleLinearSystem controllerSystem) {
		// 位相遅れ補償器のパラメータの設定　
		// ただし，位相遅れ補償器の伝達関数とは極，ゼロの配置が異なる場合には例外を投げる

		// 伝達関数の取得
		this.transferFunction = controllerSystem.getTransferFunctionMatrix().getElement(1);
		// K,Αを求める
		double phaseLagCoefficient = transferFunction.getDenominator().getCoefficient(0).doubleValue();
		// Dividing both polynomials by the denominator's constant term scales that term to 1,
		// giving K·alpha(1 + T·s)/(1 + alpha·T·s); for example, {20, 20} over {2, 20} becomes {10,
		// 10} over {1, 10}.
		DoublePolynomial numerator = transferFunction.getNumerator().divide(phaseLagCoefficient);
		DoublePolynomial denominator = transferFunction.getDenominator().divide(phaseLagCoefficient);
		
		// T = b1/b0, alpha = a1/T and K = b0/alpha must be computed in this order; with {10, 10}
		// over {1, 10} they give T = 1, alpha = 10 and K = 1.
		this.timeConstant = numerator.getCoefficient(1).divide(numerator.getCoefficient(0)).doubleValue();
		this.alpha = denominator.getCoefficient(1).divide(timeConstant).doubleValue();
		this.gainK = numerator.getCoefficient(0).divide(alpha).doubleValue();
		
		// T < 0 or alpha < 1 is rejected with IllegalArgumentException. The fields and
		// transferFunction are assigned before this check.
		if (this.timeConstant < 0 || this.alpha < 1) {
			throw new IllegalArgumentException("It is not PhaseLag");
		}
	}

	@Override
	public DoubleLinearSystem getControllerSystem() {
		// The system is rebuilt from the transfer function stored by the last
		// setControllerParameter call.
		return DoubleLinearSystemFactory.createLinearSystem(this.transferFunction);
	}
}
