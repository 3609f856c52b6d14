/*
 * Builds three draggable points on the gain plot of a feedback loop compensated by a phase-lead
 * element, and turns drags on them into new compensator parameters. setFeaturePoints reads K, T
 * and α from the PhaseLeadFeedbackModel and evaluates element 1 of its transfer function matrix at
 * the left edge 10^xMin, at 1/T and at 1/(αT). It stores each (ω, gain in dB) point with a label.
 * translate changes K, T or α, rebuilds K(1 + Ts)/(1 + αTs) and hands it to
 * setControllerParameter, which reads the three values back from the coefficients.
 */
package org.obvotec.jpit.model;

import org.eclipse.draw2d.ColorConstants;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 位相進み要素でフィードバック補償されたブロック線図の線図の折線グラフモデルです。
 * 
 * @see BrokenLineModel
 */
public class PhaseLeadFeedbackGainBrokenLineModel extends FrequencyFeedbackBrokenLineModel {

  /**
   * Working copies of the compensator parameters, loaded by setFeaturePoints and edited by
   * translate.
   */
  private double alpha;
  private double gainK;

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
    DoubleLinearSystem system = this.model.getLinearSystem();
    // Only the imaginary part is reset before each evaluation, so every point is evaluated on the
    // imaginary axis.
    DoubleComplexNumber jw = new DoubleComplexNumber(0.0, 1.0);
    DoubleRationalPolynomial transferFunction = system.getTransferFunctionMatrix().getElement(1);

    jw.setImaginaryPart(Math.pow(10, this.xMin));
    DoubleComplexNumber gjw = transferFunction.toComplex().evaluate(jw);
    // Gain in dB is 20·log10|G(jω)|; a magnitude of 10 gives 20 dB.
    double[] pt = {
        Math.pow(10, this.xMin), 20.0 * Math.log10(gjw.abs().getRealPart().doubleValue())
    };
    this.featurePoints.add(pt);
    this.nameAndColorModel.setNameAndColor("K", ColorConstants.red);

    jw.setImaginaryPart(1.0 / this.timeConstant);
    gjw = transferFunction.toComplex().evaluate(jw);
    pt = new double[] {
        1.0 / this.timeConstant, 20.0 * Math.log10(gjw.abs().getRealPart().doubleValue())
    };
    this.featurePoints.add(pt);
    this.nameAndColorModel.setNameAndColor("T", ColorConstants.blue);

    jw.setImaginaryPart(1.0 / (this.timeConstant * this.alpha));
    gjw = transferFunction.toComplex().evaluate(jw);
    pt = new double[] {
        1.0 / (this.timeConstant * this.alpha), 20.0 * Math.log10(gjw.abs().getRealPart().doubleValue())
    };
    this.featurePoints.add(pt);
    this.nameAndColorModel.setNameAndColor("alpha", ColorConstants.red);

  }

  /**
   * @see org.obvotec.jpit.model.BrokenLineModel#translate(double[], int)
   */
  @Override
  public void translate(double[] delta, int index) {
    double x = delta[0];
    double y = delta[1];
    double newValue = 0.0;

    // Point 0 changes K by a fifth of the vertical delta; for example, y = 5 adds 1.
    if(index == 0) {// K
      if(0.0 < this.gainK + y) {
        this.gainK += y / 5.0;
      }
    } else if(index == 1) {// T
      // Point 1 changes T by x/80 for drags over one unit and by x/8 otherwise, so x = 16 lowers T
      // by 0.2; results at or below zero are dropped.
      if(Math.abs(x) > 1.0) {
        newValue = this.timeConstant - x / 80.0;
      } else {
        newValue = this.timeConstant - x / 8.0;
      }
      if(0.0 < newValue) {
        this.timeConstant = newValue;
      }
    } else if(index == 2) {// alpha
      // Point 2 changes α by y/100 or y/10 and keeps only results strictly between 0 and 1.
      if(Math.abs(y) > 1.0) {
        newValue = this.alpha - y / 100.0;
      } else {
        newValue = this.alpha - y / 10.0;
      }
      if(0.0 < newValue && newValue < 1.0) {
        this.alpha = newValue;
      }
    }

    // Coefficients are in ascending powers of s: K + KT·s over 1 + αT·s. Because the constant term
    // of the denominator is 1, setControllerParameter reads K, T and α back directly.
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
