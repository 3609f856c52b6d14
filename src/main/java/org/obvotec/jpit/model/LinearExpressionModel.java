/*
 * Wraps a DoubleLinearSystem and turns its time and frequency responses into plottable pairs of
 * arrays. Each calc method passes the system to a control-library routine, copies row 1 of the
 * time or frequency matrix as x values and row 1 of the first result matrix as y values, and
 * returns the list {x, y}. getParameter returns null and setParameter ignores its input, so the
 * system is replaced only through the constructors or setLinearSystem.
 */
package org.obvotec.jpit.model;

import java.util.Arrays;
import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleNyquist;
import org.obvotec.tool.control.Impulse;
import org.obvotec.tool.control.Ramp;
import org.obvotec.tool.control.Step;
import org.obvotec.tool.control.SystemInputOutputKey;

/**
 * 線形システムのモデル．<br>
 * 
 * 
 */
public class LinearExpressionModel extends ExpressionModel {

  /** 線形システム */
  protected DoubleLinearSystem system;

  /**
   * Leaves system null, so a subclass must assign it before any calc method runs.
   */
  protected LinearExpressionModel() {
    // サブクラス用
  }

  public LinearExpressionModel(DoubleLinearSystem system) {
    this.system = system;
  }

  /**
   * Also records the input-output key and sets isTotal to true; the one-argument constructor
   * leaves both untouched.
   */
  public LinearExpressionModel(DoubleLinearSystem system, SystemInputOutputKey key) {
    this.system = system;
    this.key = key;
    isTotal = true;
  }


  @Override
public double[] getParameter() {
    return null;
  }

  @Override
public void setParameter(double[] parameter) {
    // nothing to do
  }

  @Override
public DoubleLinearSystem getLinearSystem() {
    return system;
  }

  @Override
public void setLinearSystem(DoubleLinearSystem system) {
    this.system = system;
  }

  @Override
  public List<double[]> calcImpulse(DoubleMatrix time) {
    // Below, only the first returned matrix and only its first row are read, so any further
    // outputs are dropped.
    List<DoubleMatrix> respondency = Impulse.impulse(system, time);
    double[] xx = new double[time.getColumnSize()];
    // time is read as a row vector, and its column count fixes the x length; for example, 1001
    // samples give 1001 x values.
    for(int j = 0; j < time.getColumnSize(); j++) {
      xx[j] = time.getDoubleElement(1, j + 1);
    }
    
    DoubleMatrix yY = respondency.get(0);
    double[] yy = new double[yY.getColumnSize()];
    
    // With no states, the impulse is answered directly: the first sample is D(1,1) and every later
    // sample is zero, and the values in the Impulse matrix are ignored.
    if(system.getStateSize()==0) {// 状態のない系は直達項のみ
      
      yy[0] = system.getD().getDoubleElement(1,1);
      for(int j = 1; j < yY.getColumnSize(); j++) {
        yy[j] = 0d;
      }
    }
    else {
      for(int j = 0; j < yY.getColumnSize(); j++) {
        yy[j] = yY.getDoubleElement(1, j + 1);
      }
    }
    
    return Arrays.asList(new double[][] { xx, yy });

  }

  @Override
  public List<double[]> calcRamp(DoubleMatrix time) {
    // Uses the same copy pattern as calcImpulse but has no special case for zero states.
    List<DoubleMatrix> respondency = Ramp.ramp(system, time);

    double[] xx = new double[time.getColumnSize()];
    for(int j = 0; j < time.getColumnSize(); j++) {
      xx[j] = time.getDoubleElement(1, j + 1);
    }

    DoubleMatrix yY = respondency.get(0);
    double[] yy = new double[yY.getColumnSize()];
    for(int j = 0; j < yY.getColumnSize(); j++) {
      yy[j] = yY.getDoubleElement(1, j + 1);
    }
    return Arrays.asList(new double[][] { xx, yy });

  }

  @Override
  public List<double[]> calcStep(DoubleMatrix time) {
    // Uses the same copy pattern as calcRamp, with the step routine in place of the ramp.
    List<DoubleMatrix> respondency = Step.step(system, time);

    double[] xx = new double[time.getColumnSize()];
    for(int j = 0; j < time.getColumnSize(); j++) {
      xx[j] = time.getDoubleElement(1, j + 1);
    }

    DoubleMatrix yY = respondency.get(0);
    double[] yy = new double[yY.getColumnSize()];
    for(int j = 0; j < yY.getColumnSize(); j++) {
      yy[j] = yY.getDoubleElement(1, j + 1);
    }
    return Arrays.asList(new double[][] { xx, yy });
  }

  @Override
  public List<double[]> calcNyquist(DoubleMatrix angularFrequencies, boolean isDrawingForNegativeFrequency, boolean isDrawingForPositiveFrequency) {
    // A new DoubleNyquist is built on each call, so the two direction flags affect only this
    // computation.
    DoubleNyquist nyquist = new DoubleNyquist(this.system);
    nyquist.setDrawingForNegativeFrequency(isDrawingForNegativeFrequency);
    nyquist.setDrawingForPositiveFrequency(isDrawingForPositiveFrequency);   
    
    List<List<DoubleMatrix>> realAndImagList = nyquist.getRealAndImag(angularFrequencies);
    DoubleMatrix localX = new DoubleMatrix(0, 0);
    DoubleMatrix localY = new DoubleMatrix(0, 0);
    
    double xMin = Double.POSITIVE_INFINITY;
    double xMax = Double.NEGATIVE_INFINITY;
    double yMin = Double.POSITIVE_INFINITY;
    double yMax = Double.NEGATIVE_INFINITY;
    // 実部と虚部がともに零の出力は除く
    for(List<DoubleMatrix> realImag: realAndImagList) {
      DoubleMatrix real = realImag.get(0);
      DoubleMatrix imag = realImag.get(1);
      // Each row is one output, and rows are visited from 1 up to the row count.
      for(int outputNumber = 1; outputNumber <= real.getRowSize(); outputNumber++) {
        DoubleMatrix re = real.getRowVector(outputNumber);
        DoubleMatrix im = imag.getRowVector(outputNumber);
        
        if(re.isZero()&&im.isZero()){
          continue;
        }
        
        // The first kept output replaces the empty 0x0 matrices; later ones are stacked underneath
        // with appendDown, so each kept output adds one row, in the order met.
        if(localX.getRowSize() == 0 && localY.getRowSize() == 0) {
          localX = re;
          localY = im;
        }
        else {
          localX = localX.appendDown(re);
          localY = localY.appendDown(im);
        }
        xMin = Math.min(xMin, re.min().doubleValue());
        xMax = Math.max(xMax, re.max().doubleValue());
        yMin = Math.min(yMin, im.min().doubleValue());
        yMax = Math.max(yMax, im.max().doubleValue());

      }
    }
    
    // The length is the frequency count times the number of enabled directions: 200 frequencies
    // give 400 with both flags, 200 with one flag and 0 with neither.
    int size = angularFrequencies.getColumnSize() * ((isDrawingForNegativeFrequency ? 1 : 0) + (isDrawingForPositiveFrequency ? 1 : 0));
    double[] xx = new double[size];
    double[] yy = new double[size];
    // Copies the first size elements by single index from the stacked matrices; if every output
    // was skipped, localX has no rows and xx and yy stay all zero.
    for(int i = 0; i < size && localX.getRowSize() > 0; i++) {
      xx[i] = localX.getDoubleElement(i + 1);
      yy[i] = localY.getDoubleElement(i + 1);
    }

    return Arrays.asList(new double[][] { xx, yy });
  }
}
