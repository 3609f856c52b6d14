/*
 * Extends the linear model with a controller that is held only as one transfer function. The
 * constructor stores the plant system and keeps element 1 of the controller's transfer-function
 * matrix. getControllerSystem rebuilds a DoubleLinearSystem from that polynomial on every call, so
 * a change made through setTransferFunction or setControllerParameter shows up in the next call.
 */
package org.obvotec.jpit.model;

import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * フィードバック系の線形システムのモデル．<br>
 * 
 * 
 */
public class LinearFeedbackExpressionModel extends LinearExpressionModel implements FeedbackModel{
  
  protected DoubleRationalPolynomial transferFunction;
  
  public LinearFeedbackExpressionModel(DoubleLinearSystem system,
      DoubleLinearSystem kSystem) {
    this.system = system;
    setControllerParameter(kSystem);
    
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
  public double[] getParameter() {
    return null;
  }

  @Override
  public void setParameter(double[] parameter) {
    // nothing to do
  }
  
  @Override
  public void setControllerParameter(DoubleLinearSystem linearSystem) {
    // Only the first matrix element is kept, so any other input-output paths of a multi-variable
    // controller are dropped.
    transferFunction = linearSystem.getTransferFunctionMatrix().getElement(1);
  }

  @Override
  public DoubleLinearSystem getControllerSystem(){
    return DoubleLinearSystemFactory.createLinearSystem(transferFunction);  
  }

  public DoubleRationalPolynomial getTransferFunction() {
    return transferFunction;
}

public void setTransferFunction(DoubleRationalPolynomial transferFunction) {
    this.transferFunction = transferFunction;
}
  
}
