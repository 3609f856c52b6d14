package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 積分器モデルです．<br>
 * 入力されるパラメーターから
 * <code>G(s) = 1 / s</code> という形の伝達関数を生成します．<br>
 * <code>isInverseSystem</code> が <code>true</code> の場合は
 * <code>G(s) = s</code> という形の伝達関数を生成します．<br>
 * データの範囲は<code>[0, &infin;)</code> です．
 * 
 * 
 */
public class IntegratorModel extends LinearExpressionModel {

	/**
	 * 積分器モデルのインスタンスを生成します．<br>
	 * <code>G(s) = 1 / s</code> という形の伝達関数を生成します．<br>
	 */
	public IntegratorModel() {
		// Defaults to the non-inverse form 1 / s.
		this(false);
	}

	/**
	 * 反転フラグ <code>isInverseSystem </code>のもとに積分器モデルのインスタンスを生成します．<br>
	 * 反転フラグが <code>false</code> の場合，<code>G(s) = 1 / s</code> という形の伝達関数を生成します．<br>
	 * 反転フラグが <code>true</code> の場合，<code>G(s) = s</code> という形の伝達関数を生成します．<br>
	 * 
	 * @param isInverseSystem 反転フラグ
	 */
	public IntegratorModel(boolean isInverseSystem) {
		// はじめに反転フラグをセット
		setInverse(isInverseSystem);

		// パラメーターをセット
		setParameter(new double[]{1.0});

		// 線形システムを構築
		this.isTotal = false;
		this.system = getLinearSystem();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(double[] parameter) {
		// ゲインは1固定なのでパラメーターは使わない
		this.system = getLinearSystem();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleLinearSystem getLinearSystem() {
		if(!isInverseSystem()) {
			// Coefficients are in ascending powers of s, so {0, 1} is s and the result is 1/s.
			final double[] denCoef = new double[2];
			denCoef[0] = 0;
			denCoef[1] = 1.0;
			return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(1), new DoublePolynomial(denCoef)));
		}
		else {
			// The same coefficients go in the numerator, which gives s.
			final double[] numCoef = new double[2];
			numCoef[0] = 0;
			numCoef[1] = 1.0;
			return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef), new DoublePolynomial(1)));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double[] getParameter() {
		// 常に1固定なことを利用
		return new double[]{1.0};
	}
}
