/*
 * A feedback expression model whose controller is a constant gain. setControllerParameter takes
 * the first element of the given system's transfer function matrix and reads gainK from its
 * numerator coefficient at index 0. gainK is 0 until that call. getParameter returns null and
 * setParameter ignores its input, so the gain changes only through the controller.
 */
package org.obvotec.jpit.model;

import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 周波数応答を制御する定数フィードバックゲインに関するModelです。
 */
public class ConstantFeedbackModel extends LinearFeedbackExpressionModel {

	private double gainK;

	/**
	 * フィードバックゲインの存在する系(開ループ、閉ループ等)と、その系を自由系とした際の伝達関数行列(通常はEyeMatrix)を渡します。
	 * @param system
	 * @param kSystem
	 */
	public ConstantFeedbackModel( DoubleLinearSystem system,DoubleLinearSystem kSystem) {
		super(system,kSystem);
	}

	/**
	 * @see org.obvotec.jpit.model.LinearExpressionModel#getParameter()
	 */
	@Override
	public double[] getParameter() {
		return null;
	}
	
	/**
	 * @see org.obvotec.jpit.model.LinearExpressionModel#setParameter(double[])
	 */
	@Override
	public void setParameter(double[] parameter){
	}
	
	/**
	 * 定数フィードバックゲインKの値を返します。
	 * @return 定数フィードバックゲインK
	 */
	public double getGainK(){
		return this.gainK;
	}
	
	/**
	 * コントローラ情報を更新します。
	 */
	@Override
	public void setControllerParameter(DoubleLinearSystem linearSystem){
		// transferFunctionはFIELDの変数
		this.transferFunction = linearSystem.getTransferFunctionMatrix().getElement(1);
		// gainKはFIELDの変数
		this.gainK = this.transferFunction.getNumerator().getCoefficient(0).doubleValue();
	}
}
