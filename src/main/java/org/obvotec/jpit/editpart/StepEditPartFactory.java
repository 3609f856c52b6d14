/*
 * Maps each model to an edit part for a step-input view, setting the model on the part before
 * returning it. The broken-line test comes before the line test, so a model matching both gets the
 * feature-point broken line rather than the step-response line.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.model.TimeBrokenLineModel;

/**
 * ステップ入力用のEditPart供給クラス
 *
 */
public class StepEditPartFactory implements EditPartFactory {

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractEditPart createEditPart(Object model) {
    AbstractEditPart part;

    if (model instanceof AxisModel) {
      part = new AxisEditPart();
    } else if (model instanceof TimeBrokenLineModel) {
      part = new TimeBrokenLineEditPart();
    } else if (model instanceof LineModel) {
      part = new StepLineEditPart();
    } else {
      // Other model types are rejected with a message looked up from the message bundle.
      throw new UnsupportedOperationException(Messages.getString("StepEditPartFactory.0"));
    }
    part.setModel(model);

    return part;
  }

}
