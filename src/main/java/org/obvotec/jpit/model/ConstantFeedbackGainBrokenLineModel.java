/*
 * Builds two feature points on the feedback system's gain plot, at ω = 10 and ω = 0.1, each
 * labelled K in red, and maps vertical drags to changes in the gain K. setFeaturePoints evaluates
 * the magnitude of the first transfer function element at jω and converts it to decibels.
 * translate shifts both points by 2y and lowers K by 2y, but only while K stays positive. It then
 * rebuilds the controller from K and signals the expression model.
 */
package org.obvotec.jpit.model;

import java.util.Iterator;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 *対象システムを展開表示するViewで使用されるModelを生成するクラスです。<br>
 *ここで展開されるのは、開ループ系のシステムではなく、定数フィードバックゲインと
 *設計対象となるフィードバック系のシステムです。
 */
public class ConstantFeedbackGainBrokenLineModel extends FrequencyFeedbackBrokenLineModel {

	private double gainK;

	@Override
	public void setFeaturePoints(){
		
		this.model = featurePointModel.getModel();
		this.featurePoints.clear();
		this.nameAndColorModel.clear();
		// The model is cast to ConstantFeedbackModel here and in translate.
		gainK = ((ConstantFeedbackModel)model).getGainK();
		
		DoubleLinearSystem system = model.getLinearSystem();
		
		DoubleComplexNumber jw = new DoubleComplexNumber(0,1);
		
		DoubleRationalPolynomial transferFunction = system.getTransferFunctionMatrix().getElement(1);
		
		// At ω = 10 the point is (10, 20·log10|G(j10)|); a magnitude of 0.1 gives -20 dB.
		jw.setImaginaryPart(Math.pow(10, 1));
		DoubleComplexNumber gjw = transferFunction.toComplex().evaluate(jw);
		//山折れ線で使用する特徴点はデシベルでも使用するので、ここでデシベル変換させる。
		double[] pt = new double[]{Math.pow(10, 1),20 * Math.log10(gjw.abs().getRealPart().doubleValue())};
		
		featurePoints.add(pt);
		//K情報を表示する
		nameAndColorModel.setNameAndColor("K", ColorConstants.red);
		
		jw.setImaginaryPart(Math.pow(10, -1));
		gjw = transferFunction.toComplex().evaluate(jw);
		pt = new double[]{Math.pow(10, -1),20 * Math.log10(gjw.abs().getRealPart().doubleValue())};
		
		featurePoints.add(pt);
		//K情報を表示する
		nameAndColorModel.setNameAndColor("K", ColorConstants.red);
	}
	
	/**
	 * 折れ線のY方向への移動を与えます。
	 */
	@Override
	public void translate(double[] dif,int index){
		double y = dif[1];
		// With K = 1 and y = 0.6, K - 1.2 < 0, so K and the points stay unchanged; the controller
		// is still rebuilt and the change still fires.
		if(0 < gainK - 2*y){
			gainK -= 2*y;
			
			Iterator<double[]> it = featurePoints.iterator();
			while(it.hasNext()){
				double[] pt = it.next();
				// double[] equality is by identity, so i is this point's own position and the
				// point is edited in place.
				int i = featurePoints.indexOf(pt);
				pt[1] += 2*y;
				featurePoints.set(i, pt);
			}
		}
		// A constant numerator makes the controller the pure gain K.
		double[] numCoef = {gainK};
		((ConstantFeedbackModel)model).setControllerParameter(DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef))));
	
		this.getExpressionModel().setPropertyValue(null);
	}
}
