/*
 * Draws a time-response broken line through the model's feature points. createFigure copies the
 * points, visibility, x and y ranges, grid width, color and font size from the model into a new
 * figure. propertyChange updates one of these per event and then repaints. A change of expression
 * carries no points itself, so the part rebuilds them through the model.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FeaturePointModel;
import org.obvotec.jpit.model.TimeBrokenLineModel;
import org.obvotec.jpit.view.TimeBrokenLine;

/**
 * 時間応答の折れ線グラフのEditPart
 */
public class TimeBrokenLineEditPart extends AbstractEditPart {

  /**
   * {@inheritDoc}
   */
  @Override
  public IFigure createFigure() {
    final TimeBrokenLine line = new TimeBrokenLine();
    final TimeBrokenLineModel model = (TimeBrokenLineModel) this.getModel();
    line.setFeaturePoints(model.getFeaturePoints());
    line.setVisible(model.isVisible());
    line.setXRange(model.getXRange());
    line.setYRange(model.getYRange());
    line.setGridWidth(model.getGridWidth());
    line.setColor(model.getColor());
    line.setFontSize(model.getFontSize());
    this.setFigure(line);
    return line;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void propertyChange(PropertyChangeEvent e) {

    final TimeBrokenLine line = (TimeBrokenLine) this.getFigure();
    final String prop = e.getPropertyName();

    if (prop.equals("_move")) {
      // A move event carries the new feature point list directly, so the figure takes it without
      // going back to the model.
      line.setFeaturePoints((List) e.getNewValue());
    } else if (prop.equals("_line_x")) {
      line.setXRange((double[]) e.getNewValue());
    } else if (prop.equals("_line_y")) {
      line.setYRange((double[]) e.getNewValue());
    } else if (prop.equals("_line_grid")) {
      line.setGridWidth((double[]) e.getNewValue());
    } else if (prop.equals("_visible")) {
      line.setVisible(((Boolean) e.getNewValue()).booleanValue());
    } else if (prop.equals("_line_model")) {
      // Hands the new expression to the feature point model and stores that model back on the line
      // model, then reads the feature points again for the figure.
      final TimeBrokenLineModel model = (TimeBrokenLineModel) this.getModel();
      final FeaturePointModel fpModel = model.getFeaturePointModel();
      fpModel.setModel((ExpressionModel) e.getNewValue());
      model.setFeaturePointModel(fpModel);
      line.setFeaturePoints(model.getFeaturePoints());
    } else if (prop.equals("_font_size")) {
      line.setFontSize(((Integer) e.getNewValue()).intValue());
    }
    line.repaint();
  }
}
