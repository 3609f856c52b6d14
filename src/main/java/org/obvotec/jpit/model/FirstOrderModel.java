package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 1次系モデルです．<br>
 * 入力されるパラメーターから
 * <code>G(s) = K / (Ts + 1)</code> という形の伝達関数を生成します．<br>
 * <code>isInverseSystem</code> が <code>true</code> の場合は
 * <code>G(s) = (Ts + 1)/ K</code> という形の伝達関数を生成します．<br>
 * データの範囲は<code>[0, &infin;)</code> です．
 * 
 */
public class FirstOrderModel extends LinearExpressionModel {

	/** 時定数 */
	private double timeConstant;

	/** ゲイン */
	private double gainK;

	/**
	 * 入力されたパラメーター <code>p </code>のもとに 1 次系モデルのインスタンスを生成します．<br>
	 * 引数 <code>p[0]</code> が伝達関数のゲイン
	 * <code>K</code> 、<code>p[1]</code> が伝達関数の時定数
	 * <code>T</code> となります．<br>
	 * 即ち，<code>G(s) = K / (Ts + 1)</code> という形の伝達関数を生成します．
	 * 
	 * @param p 1次系のパラメーター
	 */
	public FirstOrderModel(double[] p) {
		// Defaults to the non-inverse form K / (Ts + 1).
		this(p, false);
	}

	/**
	 * 入力されたパラメーター <code>p </code>と反転フラグ <code>isInverseSystem </code>のもとに 1 次系モデルのインスタンスを生成します．<br>
	 * 引数 <code>p[0]</code> が伝達関数のゲイン
	 * <code>K</code> 、<code>p[1]</code> が伝達関数の時定数
	 * <code>T</code> となります．<br>
	 * 反転フラグが <code>false</code> の場合，<code>G(s) = K / (Ts + 1)</code> という形の伝達関数を生成します．<br>
	 * 反転フラグが <code>true</code> の場合，<code>G(s) = (Ts + 1)/ K</code> という形の伝達関数を生成します．<br>
	 * 
	 * @param p 1 次系のパラメーター
	 * @param isInverseSystem 反転フラグ
	 */
	public FirstOrderModel(double[] p, boolean isInverseSystem) {
		// はじめに反転フラグをセット
		setInverse(isInverseSystem);

		// パラメーターをセット
		setParameter(p);

		// 線形システムを構築
		this.isTotal = false;
		// The constructor sets the inverse flag before the parameters because setParameter already
		// builds the system from that flag.
		this.system = getLinearSystem();
	}

	/**
	 * ゲイン <code>K</code> を返します．
	 * 
	 * @return ゲイン <code>K</code> を返します．
	 */
	public double getGainK() {
		return this.gainK;
	}

	/**
	 * 時定数 <code>T</code> を返します．
	 * 
	 * @return 時定数 <code>T</code> を返します．
	 */
	public double getTimeConstant() {
		return this.timeConstant;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(double[] p) {
		this.gainK = p[0];
		this.timeConstant = p[1];
		// The system is rebuilt on every call, so a parameter change always takes effect at once.
		this.system = getLinearSystem();
	}
		
	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleLinearSystem getLinearSystem() {
		
		// Coefficients are in ascending powers of s, so {1, T} is 1 + Ts. T = 0.5 gives 1 + 0.5s.
		if(!isInverseSystem()) {
			final double[] denCoef = new double[2];
			denCoef[0] = 1;
			denCoef[1] = this.timeConstant;
			return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(this.gainK), new DoublePolynomial(denCoef)));
		}
		else {
			final double[] numCoef = new double[2];
			numCoef[0] = 1;
			numCoef[1] = this.timeConstant;
			// K is the denominator here, so K = 0 gives a zero denominator.
			return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef), new DoublePolynomial(this.gainK)));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double[] getParameter() {
		// A new array is returned on each call, so writing to it does not change the model.
		final double[] p = new double[2];
		p[0] = this.gainK;
		p[1] = this.timeConstant;
		return p;
	}
}
