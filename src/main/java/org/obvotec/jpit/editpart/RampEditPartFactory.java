/*
 * Maps each model to the edit part that draws it in a ramp-input view: axes get an axis part and
 * lines get a ramp-response line part, and the model is attached to the part before it is
 * returned.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.LineModel;

/**
 * ランプ入力用のEditPart供給クラス
 *
 */
public class RampEditPartFactory implements EditPartFactory {

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractEditPart createEditPart(Object model) {

    AbstractEditPart part;

    if (model instanceof AxisModel) {
      part = new AxisEditPart();
    } else if (model instanceof LineModel) {
      part = new RampLineEditPart();
    } else {
      // Any other model type is rejected, so this view holds only axes and lines.
      throw new UnsupportedOperationException(Messages.getString("RampEditPartFactory.0"));
    }
    part.setModel(model);
    return part;
  }
}
