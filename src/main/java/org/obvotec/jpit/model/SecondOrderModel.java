/*
 * A second-order model that holds K, zeta and omegaN. Each setParameter call rebuilds the linear
 * system K·ωn²/(s²+2ζωn·s+ωn²). An inverse model swaps the numerator and the denominator.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 二次遅れ系のモデルを表すクラスです．
 */
public class SecondOrderModel extends LinearExpressionModel {

	private double gainK;
	private double zeta;
	private double omegaN;
	
	/**
	 * モデルを生成します．
	 * @param parameter パラメータ（K, Zeta, OmegaN）。
	 */
	public SecondOrderModel(double[] parameter) {
		// The single-argument constructor always builds a non-inverse model and clears isTotal.
		this(parameter,false);
		isTotal = false;
		this.system = getLinearSystem();
	}

	public SecondOrderModel(double[] parameter,boolean inverse) {
		// setInverse must run before setParameter, because getLinearSystem reads isInverseSystem
		// when it builds the system.
		setInverse(inverse);
		setParameter(parameter);	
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
	
	/**
	 * The array must hold at least three values, in the order K, zeta, omegaN.
	 */
	public void setParameter(double[] parameter) {

		this.gainK = parameter[0];
		this.zeta = parameter[1];
		this.omegaN = parameter[2];
		
		this.system = getLinearSystem();
	}
	
	public DoubleLinearSystem getLinearSystem() {

		// For example, K=2, ζ=0.5 and ωn=10 give 200/(100 + 10s + s²). Coefficients are listed in
		// ascending powers of s.
		double squareOmegaN = Math.pow(omegaN, 2.0);
		
		if(!isInverseSystem()){
			final double [] denCoef = {squareOmegaN, 2*zeta*omegaN, 1};
		
			return DoubleLinearSystemFactory.createLinearSystem(
					new DoubleRationalPolynomial(
						new DoublePolynomial(gainK*squareOmegaN),
						new DoublePolynomial(denCoef)
						)
			);
		}else{
			final double [] numCoef = {squareOmegaN, 2*zeta*omegaN, 1};
			
			return DoubleLinearSystemFactory.createLinearSystem(
					new DoubleRationalPolynomial(
						new DoublePolynomial(numCoef),
						new DoublePolynomial(gainK*squareOmegaN)
						)
			);
		}
	}

	public double[] getParameter(){
		return new double[]{gainK,zeta,omegaN};
	}
}
