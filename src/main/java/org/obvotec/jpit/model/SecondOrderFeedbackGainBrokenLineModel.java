/*
 * Places three draggable points on the Bode gain plot of a second-order controller held by a
 * SecondOrderFeedbackModel, and turns drags on them back into a new controller. setFeaturePoints
 * copies K, zeta and omegaN from that model. It evaluates transfer-function element 1 at jω for
 * three frequencies and stores each point as (ω, gain in dB) with a label and a color. translate
 * changes one parameter from the drag and rebuilds K·ωn²/(s²+2ζωn·s+ωn²). It then hands that
 * system to the model, so setFeaturePoints must run first to load the parameters and the model
 * reference.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

public  class SecondOrderFeedbackGainBrokenLineModel extends FrequencyFeedbackBrokenLineModel{

	private double gainK;
	private double zeta;
	private double omegaN;
	
	
	public void setFeaturePoints(){
		model =featurePointModel.getModel();
		featurePoints.clear();
		
		nameAndColorModel.clear();
		this.gainK = ((SecondOrderFeedbackModel)model).getGainK();
		this.omegaN = ((SecondOrderFeedbackModel)model).getOmegaN();
		this.zeta = ((SecondOrderFeedbackModel)model).getZeta();
		
		DoubleLinearSystem system = model.getLinearSystem();
		DoubleComplexNumber jw = new DoubleComplexNumber(0.0,1.0);
		DoubleRationalPolynomial transferFunction;
		transferFunction = system.getTransferFunctionMatrix().getElement(1);
		double[] pt;
		// The resonance frequency ωn·√(1−2ζ²) exists only while 1−2ζ² > 0; otherwise the point
		// falls back to ωn. For example, ζ=0.5 and ωn=10 give ωr≈7.07.
		double omegaR = 1-2.0*zeta*zeta > 0 ? omegaN*Math.sqrt(1-2.0*zeta*zeta) : omegaN;
		
		// xMin is a log10 exponent, so the first point sits at the left edge of the plot, where
		// the gain is close to 20·log10 K.
		jw.setImaginaryPart(Math.pow(10.0,xMin));
		DoubleComplexNumber gjw=transferFunction.toComplex().evaluate(jw);
		pt = new double[]{Math.pow(10.0,xMin),20.0*Math.log10(gjw.abs().getRealPart().doubleValue())};
		featurePoints.add(pt);
		nameAndColorModel.setNameAndColor("K",ColorConstants.red);
		
		
		jw.setImaginaryPart(omegaR);
		gjw=transferFunction.toComplex().evaluate(jw);
		pt = new double[]{omegaR,20.0*Math.log10((gjw.abs().getRealPart().doubleValue()))};
		featurePoints.add(pt);
		nameAndColorModel.setNameAndColor("zeta",ColorConstants.blue);
		
		jw.setImaginaryPart(10.0*omegaN);
		gjw=transferFunction.toComplex().evaluate(jw);
		pt = new double[]{10.0*omegaN,20.0*Math.log10((gjw.abs().getRealPart().doubleValue()))};
		featurePoints.add(pt);
		nameAndColorModel.setNameAndColor("omegaN",ColorConstants.red);
	}

	public void translate(double[] vector,int index){
		double x = vector[0];
		double y = vector[1];
		
		double newValue = 0;
		if(index == 0){
			// A vertical drag rescales K. When |y|>1 it subtracts K/y, otherwise K·y. For example,
			// K=2 and y=−4 give 2.5, while y=0.5 gives 1. A result that is not positive is dropped
			// and K keeps its value.
			if(Math.abs(y)>1 ) newValue = gainK-gainK/y;
			else newValue = gainK-gainK*y;
			if(0<newValue) gainK=newValue;
		}else if(index==1){
			if(Math.abs(x)>1 ) newValue = zeta-zeta/x;
			else newValue = zeta-zeta*x;
			if(0<newValue) zeta = newValue;
		}else if(index==2){
			// A horizontal drag grows omegaN. For example, ωn=10 becomes 12.5 for x=4 and 15 for
			// x=0.5.
			if(Math.abs(x)>1 ) newValue = omegaN+omegaN/x;
			else newValue = omegaN+omegaN*x;
			if(0<newValue) omegaN = newValue;
		}
			
		// Coefficients are in ascending powers of s, so denCoef means ωn² + 2ζωn·s + s².
		double squareOmegaN = Math.pow(omegaN, 2.0);
		final double [] numCoef = {gainK*squareOmegaN};
		final double [] denCoef = {squareOmegaN, 2*zeta*omegaN, 1};

		((SecondOrderFeedbackModel)model).setControllerParameter(DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef),new DoublePolynomial(denCoef))));
		
		getExpressionModel().setPropertyValue(null);
	}
}
