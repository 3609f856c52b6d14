/*
 * Places two feature points on the phase plot of a first-order controller K/(1+Ts): an unlabelled
 * point at w = 10^xMin and a point T at w = 1/(5T). Each point sits at the phase in degrees of the
 * model's transfer function. setFeaturePoints loads K and T from the FirstOrderFeedbackModel.
 * translate changes only T, rebuilds the controller with the stored K and fires a text update.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 一次遅れ制御器 K/(1+Ts) の位相線図の折れ線モデル。
 * 
 * 特徴点は時定数Tに対応する。
 */
public class FirstOrderFeedbackPhaseBrokenLineModel extends FrequencyFeedbackBrokenLineModel{
  private double gainK;
  private double timeConstant;
  @Override
  public void setFeaturePoints(){
      model = featurePointModel.getModel();
      featurePoints.clear();

      nameAndColorModel.clear();

      this.gainK = ((FirstOrderFeedbackModel)model).getGainK();
      this.timeConstant = ((FirstOrderFeedbackModel)model).getTimeConstant();

      final double rad2DEG = 180.0/Math.PI;
      DoubleLinearSystem system = model.getLinearSystem();
      DoubleComplexNumber jw = new DoubleComplexNumber(0.0, 1.0);
      DoubleRationalPolynomial transferFunction = system.getTransferFunctionMatrix().getElement(1);
      jw.setImaginaryPart(Math.pow(10, xMin));
      DoubleComplexNumber Gjw = transferFunction.toComplex().evaluate(jw);
      // atan2 of the imaginary and real parts, scaled by 180/pi, gives the phase between -180 and
      // 180 degrees; e.g. G = -j gives -90.
      double[] pt = {Math.pow(10, xMin), Math.atan2(Gjw.getImaginaryPart().doubleValue(),Gjw.getRealPart().doubleValue())* rad2DEG};
      featurePoints.add(pt);
      nameAndColorModel.setNameAndColor("", ColorConstants.black); //$NON-NLS-1$
      // The T point sits at a fifth of the corner frequency; with T = 0.2 that is w = 1/(5·0.2) =
      // 1.
      jw.setImaginaryPart(1/(5*timeConstant));
      Gjw = transferFunction.toComplex().evaluate(jw);
      pt = new double[] {1/(5*timeConstant), Math.atan2(Gjw.getImaginaryPart().doubleValue(),Gjw.getRealPart().doubleValue())* rad2DEG};
      featurePoints.add(pt);
      nameAndColorModel.setNameAndColor("T", ColorConstants.blue); //$NON-NLS-1$
  }

  @Override
  public void translate(double[] d, int index){
      double x = d[0];
      double newPoint = 0;
      // Only the x of the drag is used and only point 1 changes T; index 0 still rebuilds the
      // controller with unchanged values.
      if (index == 1) {
          // This uses the same scaling as the gain plot: T(1 - 1/x) for |x| > 1, else T(1 - x),
          // kept only if positive; e.g. T = 1 with x = -1 gives 2.
          if (Math.abs(x)>1) newPoint = timeConstant - timeConstant / x;
          else newPoint = timeConstant - timeConstant * x;
          if(0 < newPoint) {
              timeConstant = newPoint;
          }
      }

    // K is the value loaded by the last setFeaturePoints; before any load it is 0.0.
    double[] num = {gainK};
    double[] den  = {1.0,timeConstant};

    ((FirstOrderFeedbackModel) model).setControllerParameter(DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(num),new DoublePolynomial(den))));

    // null reaches the expression model's setParameter before the text-change event fires.
    getExpressionModel().setPropertyValue(null);
  }
}
