/*
 * Places two draggable feature points on the gain plot of a first-order controller K/(1+Ts). Each
 * point sits at the magnitude in dB of the model's transfer function. setFeaturePoints loads K and
 * T from the FirstOrderFeedbackModel. translate edits the local K or T, rebuilds the controller
 * from them and fires a text update, so setFeaturePoints must run before translate.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 一次遅れ制御器 K/(1+Ts) のゲイン線図の折れ線モデル。
 * 
 * 特徴点はゲインKと時定数Tに対応する。
 */
public class FirstOrderFeedbackGainBrokenLineModel extends FrequencyFeedbackBrokenLineModel{
    private double gainK;
    private double timeConstant;

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints(){
      model = featurePointModel.getModel();
      featurePoints.clear();
      nameAndColorModel.clear();

      this.gainK = ((FirstOrderFeedbackModel)model).getGainK();
      this.timeConstant = ((FirstOrderFeedbackModel)model).getTimeConstant();

      DoubleLinearSystem system = model.getLinearSystem();
      DoubleComplexNumber jw = new DoubleComplexNumber(0.0,1.0);
      DoubleRationalPolynomial transferFunction = system.getTransferFunctionMatrix().getElement(1);
      // xMin is a base-10 exponent, so the first point sits at w = 10^xMin; e.g. xMin = -2 gives w
      // = 0.01 and y = 20·log10|G(j0.01)|.
      jw.setImaginaryPart(Math.pow(10, xMin));
      DoubleComplexNumber Gjw = transferFunction.toComplex().evaluate(jw);
      double[] pt = {Math.pow(10, xMin), 20*Math.log10(Gjw.abs().getRealPart().doubleValue())};
      featurePoints.add(pt);
      nameAndColorModel.setNameAndColor("K", ColorConstants.red); //$NON-NLS-1$
      // The T point sits at the corner frequency w = 1/T; with T = 0.5 that is w = 2.
      jw.setImaginaryPart(1/timeConstant);
      Gjw = transferFunction.toComplex().evaluate(jw);
      pt = new double[] {1/timeConstant, 20*Math.log10(Gjw.abs().getRealPart().doubleValue())};
      featurePoints.add(pt);
      nameAndColorModel.setNameAndColor("T", ColorConstants.blue); //$NON-NLS-1$
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public void translate(double[] d, int index){
      double x = d[0];
      double y = d[1];
      double newPoint = 0;
      // The y of the drag changes the gain for point 0, and the x changes T for point 1; any other
      // index changes neither but still rebuilds the controller.
      if (index == 0) {
          // K moves by y itself, not in dB, and only if the result stays positive; e.g. K = 1 with
          // y = -2 is rejected.
          if(0 < gainK + y) gainK += y;
      } else if (index == 1) {
          // x acts as a scale: for |x| > 1 the new T is T(1 - 1/x), else T(1 - x); e.g. T = 2
          // gives 1.5 for x = 4 and 1.0 for x = 0.5. Results that are not positive are dropped.
          if (Math.abs(x)>1) newPoint = timeConstant - timeConstant / x;
          else newPoint = timeConstant - timeConstant * x;
          if(0 < newPoint) {
              timeConstant = newPoint;
          }
      }

    // Coefficients run in ascending powers of s, giving K/(1+Ts), the shape setControllerParameter
    // accepts before it re-derives K and T.
    double[] num = {gainK};
    double[] den  = {1.0,timeConstant};

    ((FirstOrderFeedbackModel) model).setControllerParameter(DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(num),new DoublePolynomial(den))));

    // setPropertyValue passes null to setParameter before firing the text-change event, so that
    // setParameter must accept null.
    getExpressionModel().setPropertyValue(null);
  }
}
