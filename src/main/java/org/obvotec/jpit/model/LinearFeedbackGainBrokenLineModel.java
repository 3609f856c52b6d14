/*
 * Builds draggable gain points for a feedback design plot and maps drags back onto one controller
 * coefficient. setFeaturePoints samples the magnitude of the model's first transfer function in
 * decibels at three frequencies and registers a name and colour for each point. translate rescales
 * the chosen coefficient of the controller's transfer function and hands a rebuilt controller to
 * the model. The model field must therefore hold a LinearFeedbackExpressionModel when translate
 * runs, or the cast fails.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 伝達関数の折れ線グラフのモデル．<br>
 * 
 * 
 */
public class LinearFeedbackGainBrokenLineModel extends FrequencyFeedbackBrokenLineModel {
  
  @Override
  public void setFeaturePoints() {
    
    // The point list and the name-colour list are cleared together, so index i in each describes
    // the same point.
    model = featurePointModel.getModel();
    featurePoints.clear();
    
    nameAndColorModel.clear();
    
    DoubleLinearSystem system = model.getLinearSystem();
    DoubleComplexNumber jw = new DoubleComplexNumber(0.0d, 1.0d);
    
    DoubleRationalPolynomial transferFunction = system.getTransferFunctionMatrix().getElement(1);

    // The frequency axis is in decades: xMin is an exponent, so xMin = -1 samples at ω = 0.1. The
    // y value is 20·log10|G(jω)|, so |G| = 10 gives 20 dB.
    jw.setImaginaryPart(Math.pow(10.0, xMin));
    DoubleComplexNumber gjw = transferFunction.toComplex().evaluate(jw);
    double[] pt = new double[] { Math.pow(10.0, xMin), 20d * Math.log10(gjw.abs().getRealPart().doubleValue()) };
    featurePoints.add(pt);
    nameAndColorModel.setNameAndColor("", ColorConstants.red);
    
    jw.setImaginaryPart(Math.pow(10.0, 0.62d));
    gjw = transferFunction.toComplex().evaluate(jw);
    pt = new double[] { Math.pow(10.0, 0.62d),  20d * Math.log10(gjw.abs().getRealPart().doubleValue()) };
    featurePoints.add(pt);
    nameAndColorModel.setNameAndColor("", ColorConstants.red);

    jw.setImaginaryPart(Math.pow(10.0, 0.82d));
    gjw = transferFunction.toComplex().evaluate(jw);
    pt = new double[] { Math.pow(10.0, 0.82d), 20d * Math.log10(gjw.abs().getRealPart().doubleValue()) };
    featurePoints.add(pt);
    nameAndColorModel.setNameAndColor("", ColorConstants.blue);


  }
  
  /**
   * Together these select the coefficient that translate edits; as initialised, that is
   * coefficient 1 of the numerator.
   */
  private int targetNumber = 1;
  private boolean isNumerator = true;
  
  @Override
  public void translate(double[] vector, int index) {
    double x =vector[0];
    double y =vector[1];
    
    double newValue = 0;
   
    DoubleRationalPolynomial transferFunction = ((LinearFeedbackExpressionModel)model).getTransferFunction();
    // Dividing both polynomials by the denominator's coefficient 0 makes that coefficient 1 and
    // leaves their ratio unchanged.
    double coefficient = transferFunction.getDenominator().getCoefficient(0).doubleValue();
    DoublePolynomial numerator = transferFunction.getNumerator().divide(coefficient);
    DoublePolynomial denominator = transferFunction.getDenominator().divide(coefficient);
    
    double target = (isNumerator ? numerator : denominator).getCoefficient(targetNumber).doubleValue();
    
    // Indices 0 and 1 react to the vertical drag and index 2 to the horizontal one; any other
    // index leaves target unchanged.
    if(index == 0 || index == 1) {
      
      // Small drags scale target by (1 - d) and large ones by (1 - 1/d): with target 2, d = 0.5
      // gives 1 and d = -4 gives 2.5. Results of zero or below are discarded, so d = 1 keeps 2.
      if(Math.abs(y)> 1) {
        newValue = target - target/y;
      }else {
        newValue = target - target * y;
      }
      
      if(0 < newValue){
        target = newValue;
      }
      
    } else if(index == 2){
      if(Math.abs(x)> 1) {
        newValue = target - target / x;
      }else {
        newValue = target - target * x;
      }
      
      if(0 < newValue){
        target = newValue;
      }
    }
    
    // The controller is always rebuilt from the normalised pair, even when target did not change;
    // only after that does the expression model receive null.
    if(isNumerator) {
      numerator.setCoefficient(targetNumber, target);
    } else {
      denominator.setCoefficient(targetNumber, target);
    }
    
    ((LinearFeedbackExpressionModel)model).setControllerParameter
      (DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(numerator, denominator)));
    
    getExpressionModel().setPropertyValue(null);
  }
  
}
