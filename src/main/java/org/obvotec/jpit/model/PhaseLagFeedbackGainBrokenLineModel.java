/*
 * Builds and edits three draggable gain-plot points for a phase lag controller in a feedback loop.
 * setFeaturePoints reads K, T and alpha from the PhaseLagFeedbackModel and places points at
 * 10^xMin, 1/(alpha·T) and 1/T, each at the dB magnitude of element 1 of the loop's transfer
 * function matrix. translate changes one of K, T or alpha from a drag, rebuilds the controller
 * from all three, and calls setPropertyValue(null) so events follow. model must be a
 * PhaseLagFeedbackModel, or the casts throw ClassCastException.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 位相遅れフィードバック系の周波数ゲイン特性折れ線を表すクラスです.
 */
public class PhaseLagFeedbackGainBrokenLineModel extends FrequencyFeedbackBrokenLineModel {

	/**
	 * These are local copies of the controller's parameters; translate edits them and builds a new
	 * controller from them.
	 */
	private double gainK;
	private double alpha;
	private double timeConstant;

	/**
	 * モデルをセットします.
	 */
	@Override
	public void setFeaturePoints() {
		// 特徴点モデルを取得
		this.model = this.featurePointModel.getModel();

		// モデルから特性を取得
		this.featurePoints.clear();
		this.nameAndColorModel.clear();
		this.gainK = ((PhaseLagFeedbackModel)this.model).getGainK();
		this.timeConstant = ((PhaseLagFeedbackModel)this.model).getTimeConstant();
		this.alpha = ((PhaseLagFeedbackModel)this.model).getAlpha();

		// K, T, alphaの特徴点を追加
		final DoubleLinearSystem system = this.model.getLinearSystem();
		// One complex number is reused for each frequency; only its imaginary part changes, so
		// each evaluation is at s = jω.
		DoubleComplexNumber jw = new DoubleComplexNumber(0, 1);
		final DoubleRationalPolynomial transferFunction = system.getTransferFunctionMatrix().getElement(1);
		jw.setImaginaryPart(Math.pow(10, this.xMin));
		DoubleComplexNumber gjw = transferFunction.toComplex().evaluate(jw);
		// The magnitude is put in dB as 20log10|G(jω)|; for example, |G| = 0.1 gives -20 dB.
		double[] pt = {Math.pow(10, this.xMin), 20 * Math.log10(gjw.abs().getRealPart().doubleValue())};
		this.featurePoints.add(pt);
		this.nameAndColorModel.setNameAndColor("K", ColorConstants.red);

		// This corner lies left of 1/T because alpha > 1; for example, T = 1 and alpha = 10 put it
		// at 0.1.
		jw.setImaginaryPart(1 / (this.timeConstant * this.alpha));
		gjw = transferFunction.toComplex().evaluate(jw);
		pt = new double[] {1 / (this.timeConstant * this.alpha), 20 * Math.log10(gjw.abs().getRealPart().doubleValue())};
		this.featurePoints.add(pt);
		this.nameAndColorModel.setNameAndColor("T", ColorConstants.blue);

		jw.setImaginaryPart(1 / this.timeConstant);
		gjw = transferFunction.toComplex().evaluate(jw);
		pt = new double[] {1 / this.timeConstant, 20 * Math.log10(gjw.abs().getRealPart().doubleValue())};
		this.featurePoints.add(pt);
		this.nameAndColorModel.setNameAndColor("alpha", ColorConstants.red);
	}

	/**
	 * 特徴座標に与えられた座標を足します．
	 */
	@Override
	public void translate(double[] delta, int index) {

		double x = delta[0];
		double y = delta[1];
		double newValue = 0;

		// K, T, alphaのそれぞれの特徴座標をドラッグすることによる処理
		if (index == 0) {
			// Kの値の更新
			if (0 < this.gainK + y) {
				// K grows by the raw vertical drag and is kept only while it stays positive.
				this.gainK += y;
			}
		} else if (index == 1) {
			// T(1/T)の変更
			if (Math.abs(x) > 1) {
				// A drag to the right lowers T, with large drags scaled by 1/80 and small ones by
				// 1/8; for example, with T = 1, x = 16 gives 0.8 and x = 0.5 gives 0.9375.
				newValue = this.timeConstant - x / 80;
			} else {
				newValue = this.timeConstant - x / 8;
			}
			if (0 < newValue) {
				this.timeConstant = newValue;
			}
		} else if (index == 2) {
			// alphaの変更
			if (Math.abs(y) >= 1) {
				// alpha must stay above 1, as setControllerParameter requires; for example, from
				// alpha = 3, y = 10 gives 2.9 and y = 0.5 gives 2.95.
				newValue = this.alpha - y / 100;
			} else {
				newValue = this.alpha - y / 10;
			}
			if (1 < newValue) {
				this.alpha = newValue;
			}
		}

		
		// The controller is K·alpha(1 + T·s)/(1 + alpha·T·s) in ascending powers; K = 1, alpha =
		// 10 and T = 1 give {10, 10} over {1, 10}, which setControllerParameter turns back into
		// the same three values.
		double[] numCoef = new double[] {this.gainK*this.alpha, this.gainK*this.alpha*this.timeConstant};
		double[] denCoef = new double[] {1,this.alpha*this.timeConstant};
		((PhaseLagFeedbackModel)this.model).setControllerParameter(DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef), new DoublePolynomial(denCoef))));
		// 更新されたcontrollerをもとにおこるイベントのために
		// LinearExpressionModelのsetPropetyを呼ぶ
		this.getExpressionModel().setPropertyValue(null);
	}
}
