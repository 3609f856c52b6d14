/*
 * Chooses edit parts for a ramp-input time graph: axes, ramp-response lines and line labels, each
 * given its model before it is returned. Because this override does not call the base time-line
 * factory, that factory's broken-line and constraint cases are not reached, and such models end in
 * the exception.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;

/**
 * ランプ入力時系列グラフのEditPart供給クラス
 */
public class RampTimeLineEditPartFactory extends TimeLineEditPartFactory {

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractEditPart createEditPart(Object model) {

    AbstractEditPart part = null;

    if (model instanceof AxisModel) {
      part = new AxisEditPart();
    } else if (model instanceof LineModel) {
      part = new RampLineEditPart();
    } else if (model instanceof LineLabelModelContainer) {
      part = new LineLabelEditPart();
    } else {
      throw new UnsupportedOperationException(Messages.getString("TimeLineEditPartFactory.0"));
    }
    part.setModel(model);
    return part;
  }

}
