/*
 * Represents an inequality sign among the expression models: it carries only a flag choosing
 * less-than or greater-than and has no transfer function. Every parameter, system and response
 * method returns null or false or ignores its input, so callers must check for null before using
 * any result.
 */
package org.obvotec.jpit.model;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 不等号モデルです．<br>
 *
 */
public class InequalityModel extends ExpressionModel {

	/** 不等号の種類のフラグ */
	private boolean isLessThan;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double[] getParameter() {
		// No parameters exist, so null is returned rather than an empty array.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(double[] parameter) {
		// 何もしない
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleLinearSystem getLinearSystem() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLinearSystem(DoubleLinearSystem system) {
		// 何もしない
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isTotal() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<double[]> calcImpulse(DoubleMatrix t) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<double[]> calcRamp(DoubleMatrix t) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<double[]> calcStep(DoubleMatrix t) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<double[]> calcNyquist(DoubleMatrix om, boolean isNegativeFrequencyIncluded, boolean isPositiveFrequencyIncluded) {
		return null;
	}

	/**
	 * 不等号の種類の情報を外部に返します．
	 * 
	 * @return 不等号の種類を返します．
	 */
	public boolean isLessThan() {
		// False, meaning greater-than, unless setLessThan was called with true.
		return this.isLessThan;
	}

	/**
	 * 不等号の種類のフラグを内部に格納します．
	 * 
	 * @param isLess 不等号の種類のフラグ（true ならば&lt;;false ならば&gt;）
	 */
	protected void setLessThan(boolean isLess) {
		this.isLessThan = isLess;
	}
}
