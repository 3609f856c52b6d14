/*
 * A feedback expression model whose controller must be a standard second-order system
 * K·ωn²/(s²+2ζωn·s+ωn²). setControllerParameter takes transfer-function element 1 and scales it so
 * the s² coefficient is 1. It then reads omegaN, K and zeta from the coefficients and rejects
 * systems of any other shape.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 二次遅れ系のモデルを表すクラスです．
 */
public class SecondOrderFeedbackModel extends LinearFeedbackExpressionModel {

	private double gainK;
	private double zeta;
	private double omegaN;
	
	/**
	 * モデルを生成します．
	 * @param system システム。
	 * @param K コントローラ。
	 */
	public SecondOrderFeedbackModel(DoubleLinearSystem system,DoubleLinearSystem K) {
		super(system,K);
	}

	/**
	 * The order here is K, omegaN, zeta.
	 */
	public double[] getParameter(){
		return new double[]{gainK,omegaN,zeta};
	}
	
	public void setParameter(double[] parameter) {
	}
	
	public double getGainK(){
		return gainK;
	}
	
	public double getOmegaN(){
		return omegaN;
	}
	
	public double getZeta(){
		return zeta;
	}
	
	@Override
	public void setControllerParameter(DoubleLinearSystem linearSystem){
		
		transferFunction = linearSystem.getTransferFunctionMatrix().getElement(1);
		
		// Dividing both polynomials by the s² coefficient makes the denominator monic, which the
		// formulas below require.
		final double secondOrderCoefficient = transferFunction.getDenominator().getCoefficient(2).doubleValue();

		final DoublePolynomial numerator = transferFunction.getNumerator().divide(secondOrderCoefficient);
		final DoublePolynomial denominator = transferFunction.getDenominator().divide(secondOrderCoefficient);
		
		// For a numerator of {200} and a denominator of {100, 10, 1}, ωn=√100=10, K=200/100=2 and
		// ζ=10/10/2=0.5.
		omegaN = denominator.getCoefficient(0).sqrt().doubleValue();
		gainK = numerator.getCoefficient(0).divide(omegaN*omegaN).doubleValue();
		zeta = denominator.getCoefficient(1).divide(omegaN).divide(2).doubleValue();

		numerator.simplify();
		
		int numeratorDegree = numerator.getDegree();
		int denominatorDegree = denominator.getDegree();
		
		// The three fields are already assigned when this check runs. Only a constant numerator
		// over a quadratic with ζ≥0 is accepted.
		if(numeratorDegree==0 && denominatorDegree==2){
			if(zeta<0){
				throw new IllegalArgumentException("It is not SecondModel(standard)");
			}
		}else{
			
			throw new IllegalArgumentException("It is not SecondModel(standard)");
		}
	
	}
}
