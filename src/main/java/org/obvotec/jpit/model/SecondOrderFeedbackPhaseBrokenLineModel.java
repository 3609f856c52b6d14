/*
 * Places three draggable points on the Bode phase plot of a second-order controller held by a
 * SecondOrderFeedbackModel. setFeaturePoints copies K, zeta and omegaN from the model. It
 * evaluates transfer-function element 1 at ωn·e^(−ζπ/2), at ωn and at ωn·e^(ζπ/2), and stores the
 * phase in degrees at each. translate uses only the horizontal drag. A drag on an outer point
 * changes zeta and a drag on the middle point changes omegaN, while K keeps the value loaded by
 * setFeaturePoints. It rebuilds the controller and pushes it into the model.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

public  class SecondOrderFeedbackPhaseBrokenLineModel extends FrequencyFeedbackBrokenLineModel{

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
		
		// Equals 180/π and converts radians to degrees.
		final double rad2angle = 360/(2.0*Math.PI);
		
		DoubleLinearSystem system = model.getLinearSystem();
		DoubleComplexNumber jw = new DoubleComplexNumber(0.0,1.0);
		DoubleRationalPolynomial transferFunction;
		transferFunction = system.getTransferFunctionMatrix().getElement(1);
		double[] pt;
		

		// 10^(−ζ/ln10 · π/2) equals e^(−ζπ/2). For ζ=0.5 and ωn=10 the three frequencies are about
		// 4.56, 10 and 21.9.
		jw.setImaginaryPart(omegaN*Math.pow(10.0, (-zeta/Math.log(10))*Math.PI/2.0));
		DoubleComplexNumber gjw=transferFunction.toComplex().evaluate(jw);
		// atan2 keeps the phase within (−180°, 180°], so phases beyond −180° wrap around.
		pt = new double[]{omegaN*Math.pow(10.0, (-zeta/Math.log(10))*Math.PI/2.0),rad2angle*Math.atan2(gjw.getImaginaryPart().doubleValue(),gjw.getRealPart().doubleValue())};
		featurePoints.add(pt);
		nameAndColorModel.setNameAndColor("zeta",ColorConstants.blue);
		
		jw.setImaginaryPart(omegaN);
		gjw = transferFunction.toComplex().evaluate(jw);
		pt = new double[]{omegaN,rad2angle*Math.atan2(gjw.getImaginaryPart().doubleValue(),gjw.getRealPart().doubleValue())};
		featurePoints.add(pt);
		nameAndColorModel.setNameAndColor("OmegaN",ColorConstants.blue);
		
		jw.setImaginaryPart(omegaN*Math.pow(10.0, (-zeta/Math.log(10))*-Math.PI/2.0));
		gjw = transferFunction.toComplex().evaluate(jw);
		pt = new double[]{omegaN*Math.pow(10.0, (-zeta/Math.log(10))*-Math.PI/2.0),rad2angle*Math.atan2(gjw.getImaginaryPart().doubleValue(),gjw.getRealPart().doubleValue())};
		featurePoints.add(pt);
		nameAndColorModel.setNameAndColor("zeta",ColorConstants.blue);
	}

	@Override
	public void translate(double[] vector,int index){
		
		double x = vector[0];
		double newValue = 0;
		
		// Both outer points control zeta. For example, x=−2 gives ζ−ζ/(−2)=1.5ζ, while x=0.5 gives
		// 0.5ζ. A result that is not positive is dropped.
		if(index == 0||index==2){
			if(Math.abs(x)>1 ) newValue = zeta-zeta/x;
			else  newValue = zeta-zeta*x;
			if(0<newValue) zeta=newValue;
		}else if(index==1){
			if(Math.abs(x)>1 ) newValue = omegaN+omegaN/x;
			else newValue = omegaN+omegaN*x;
			if(0<newValue) omegaN = newValue;
		}
		
		
		double squareOmegaN = Math.pow(omegaN, 2.0);
		final double [] numCoef = {gainK*squareOmegaN};
		final double [] denCoef = {squareOmegaN, 2*zeta*omegaN, 1};

		((SecondOrderFeedbackModel)model).setControllerParameter(DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef),new DoublePolynomial(denCoef))));
		
		getExpressionModel().setPropertyValue(null);
	}
}
