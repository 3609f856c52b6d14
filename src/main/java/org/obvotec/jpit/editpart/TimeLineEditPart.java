/*
 * Draws a time response from stored data held in a TimeLineModel. createFigure sets the linear
 * system, the stored x and y data, the data count, the ranges and the grid from the time-line
 * model. It takes only the color from the line model and always makes the figure visible.
 * propertyChange maps each property name to one graph setter, with no sampling here, and then
 * repaints.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.model.ConstraintTotalModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.model.TimeLineModel;
import org.obvotec.jpit.view.Graph;
import org.obvotec.jpit.view.TimeGraph;

/**
 * 時刻応答のグラフのEditPart
 */
public class TimeLineEditPart extends AbstractEditPart {

  @Override
  public IFigure createFigure() {
    final Graph line = new TimeGraph();
    final LineModel model = (LineModel) this.getModel();
    // The line model's expression model must be a TimeLineModel, or this cast throws; the factory
    // only creates this part when it is.
    final TimeLineModel timeLineModel = (TimeLineModel) model.getExpressionModel();
    line.setSystem(model.getExpressionModel().getLinearSystem());
    line.setXY(timeLineModel.getXData(), timeLineModel.getYData());
    line.setVisible(true);
    line.setColor(model.getColor());
    line.setDataSize(timeLineModel.getDataNumber());
    // Ranges and grid come from the time-line model, not from the line model's own range getters.
    line.setRanges(timeLineModel.getXRange(), timeLineModel.getYRange());
    line.setGridWidth(timeLineModel.getGrid());
    setFigure(line);

    return line;
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) {
    final Object newValue = e.getNewValue();
    final String prop = e.getPropertyName();
    final Graph graph = (Graph) getFigure();

    if (prop.equals("_line_x")) {
      graph.setXRange((double[]) newValue);
    } else if (prop.equals("_line_y")) {
      graph.setYRange((double[]) newValue);
    } else if (prop.equals("_line_color")) {
      graph.setColor((Color) newValue);
    } else if (prop.equals("_line_data")) {
      graph.setDataSize(((Integer) newValue).intValue());
    } else if (prop.equals("_line_width")) {
      graph.setLineWidth(((Integer) newValue).intValue());
    } else if (prop.equals("_font_size")) {
      graph.setFontSize(((Integer) newValue).intValue());
    } else if (prop.equals("_line_model")) {
      graph.setSystem(((ExpressionModel) newValue).getLinearSystem());
    } else if (prop.equals("_visible")) {
      graph.setVisible(((Boolean) newValue).booleanValue());
    } else if (prop.equals("_line_data")) {
      graph.setDataSize(((Integer) newValue).intValue());
    } else if (prop.equals("_model")) {
      graph.setConstraintModel((ConstraintTotalModel) newValue);
    }
    graph.repaint();
  }
}
