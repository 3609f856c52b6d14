/*
 * Builds three draggable points on the phase plot of a feedback loop compensated by a phase-lead
 * element, and maps drags on them back to the compensator. setFeaturePoints reads K, T and α from
 * the PhaseLeadFeedbackModel and evaluates element 1 of the model's transfer function matrix at
 * 1/T, 1/(√α·T) and 1/(αT). It stores each (ω, phase in degrees) point with a label. translate
 * changes T from points 0 and 2 or α from point 1, rebuilds K(1 + Ts)/(1 + αTs) and passes it to
 * setControllerParameter.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 位相進み要素によるフィードバック補償されたブロック線図の位相線図の折線グラフモデルです。
 * 
 * @see BrokenLineModel
 */
public class PhaseLeadFeedbackPhaseBrokenLineModel extends FrequencyFeedbackBrokenLineModel {

  /**
   * Working copies of the compensator parameters, refreshed by setFeaturePoints and changed by
   * translate.
   */
  private double gainK;
  private double alpha;
  private double timeConstant;

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#setFeaturePoints()
   */
  @Override
  public void setFeaturePoints() {
    this.model = this.featurePointModel.getModel();
    this.featurePoints.clear();
    this.nameAndColorModel.clear();

    this.gainK = (((PhaseLeadFeedbackModel)this.model).getGainK());
    this.timeConstant = (((PhaseLeadFeedbackModel)this.model).getTimeConstant());
    this.alpha = ((PhaseLeadFeedbackModel)this.model).getAlpha();
    // 180/π ≈ 57.2958, which converts the atan2 result from radians to degrees.
    double rad2angle = 0.5 / Math.PI * 360.0;

    DoubleLinearSystem system = this.model.getLinearSystem();
    DoubleRationalPolynomial transferFunction = system.getTransferFunctionMatrix().getElement(1);

    DoubleComplexNumber jw = new DoubleComplexNumber(0.0, 1.0);
    jw.setImaginaryPart(1.0 / this.timeConstant);
    DoubleComplexNumber gjw = transferFunction.toComplex().evaluate(jw);
    // The phase comes from atan2(Im, Re), so its sign follows the quadrant of G(jω) and stays
    // within ±180°.
    double[] pt = {
        1.0 / this.timeConstant, Math.atan2(gjw.getImaginaryPart().doubleValue(), gjw.getRealPart().doubleValue()) * rad2angle,
    };
    this.featurePoints.add(pt);
    this.nameAndColorModel.setNameAndColor("T", ColorConstants.blue);

    // The middle point sits at the geometric mean of 1/T and 1/(αT); for example, T = 1 and α =
    // 0.25 give 2, between 1 and 4.
    jw.setImaginaryPart(1.0 / (Math.sqrt(this.alpha) * this.timeConstant));
    gjw = transferFunction.toComplex().evaluate(jw);
    pt = new double[] {
        1.0 / (Math.sqrt(this.alpha) * this.timeConstant),
        Math.atan2(gjw.getImaginaryPart().doubleValue(), gjw.getRealPart().doubleValue()) * rad2angle,
    };
    this.featurePoints.add(pt);
    this.nameAndColorModel.setNameAndColor("alpha", ColorConstants.red);

    jw.setImaginaryPart(1.0 / (this.alpha * this.timeConstant));
    gjw = transferFunction.toComplex().evaluate(jw);
    pt = new double[] {
        1.0 / (this.alpha * this.timeConstant),
        Math.atan2(gjw.getImaginaryPart().doubleValue(), gjw.getRealPart().doubleValue()) * rad2angle,
    };
    this.featurePoints.add(pt);
    this.nameAndColorModel.setNameAndColor("T", ColorConstants.blue);
  }

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#translate(double[], int)
   */
  @Override
  public void translate(double[] delta, int index) {
    double x = delta[0];
    double y = delta[1];
    double newValue = 0.0;

    // Points 0 and 2 both change T, by x/80 for drags over one unit and by x/8 otherwise, so x =
    // 0.4 lowers T by 0.05; only positive results are kept.
    if(index == 0 || index == 2) {// 定数変時定数T
      if(Math.abs(x) > 1.0) {
        newValue = this.timeConstant - x / 80.0;
      } else {
        newValue = this.timeConstant - x / 8.0;
      }
      if(0.0 < newValue) {
        this.timeConstant = newValue;
      }
    } else if(index == 1) {
      // Point 1 changes α from the vertical delta, by y/100 or y/10, and keeps only values
      // strictly between 0 and 1; for example, α = 0.5 and y = 20 give 0.3.
      if(Math.abs(y) > 1.0) {
        newValue = this.alpha - y / 100.0;
      } else {
        newValue = this.alpha - y / 10.0;
      }
      if(0.0 < newValue && newValue < 1.0) {
        this.alpha = newValue;
      }
    }

    // Coefficients are in ascending powers of s: K + KT·s over 1 + αT·s. The denominator's
    // constant term is already 1, so setControllerParameter reads back the same K, T and α.
    double[] numCoef = {
        this.gainK, this.gainK * this.timeConstant
    };
    double[] denCoef = {
        1.0, this.alpha * this.timeConstant
    };
    ((PhaseLeadFeedbackModel)this.model).setControllerParameter(DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(numCoef),
        new DoublePolynomial(denCoef))));
    getExpressionModel().setPropertyValue(null);
  }

}
