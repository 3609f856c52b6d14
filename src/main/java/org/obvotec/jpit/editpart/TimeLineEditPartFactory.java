/*
 * Chooses the edit part for each model in a time-response graph and sets the model on it before
 * returning it. Line models are split by their expression model: a TimeLineModel gets the part
 * that draws stored data, and any other gets the step-response line part. Axes, broken lines, line
 * labels and constraint models each get their own part, and anything else throws.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.ConstraintTotalModel;
import org.obvotec.jpit.model.LineLabelModelContainer;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.model.TimeBrokenLineModel;
import org.obvotec.jpit.model.TimeLineModel;

/**
 * 時刻応答のグラフのEditPart供給クラス
 */
public class TimeLineEditPartFactory implements EditPartFactory {

  @Override
  public AbstractEditPart createEditPart(Object model) {

    AbstractEditPart part = null;

    if (model instanceof AxisModel) {
      part = new AxisEditPart();
    } else if (model instanceof TimeBrokenLineModel) {
      part = new TimeBrokenLineEditPart();
    } else if (model instanceof LineModel) {
      if (((LineModel) model).getExpressionModel() instanceof TimeLineModel) {
        part = new TimeLineEditPart();
      } else {
        part = new StepLineEditPart();
      }
    } else if (model instanceof LineLabelModelContainer) {
      part = new LineLabelEditPart();
    } else if (model instanceof ConstraintTotalModel) {
      part = new ConstraintEditPart();
    } else {
      throw new UnsupportedOperationException(Messages.getString("TimeLineEditPartFactory.0"));
    }
    part.setModel(model);
    return part;
  }

}
