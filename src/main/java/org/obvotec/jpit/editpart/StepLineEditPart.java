/*
 * Draws a line model as the system's response to a step input. createFigure fills a new time graph
 * from the model's equation, visibility, ranges, grid and color, then plots samples from calc.
 * propertyChange applies later model changes to that graph and repaints it, recomputing the curve
 * only when the sampled span or the expression changes.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.view.Graph;
import org.obvotec.jpit.view.TimeGraph;
import org.obvotec.nfc.matrix.DoubleMatrix;

/**
 * ステップ入力用の折れ線のEditPart
 *
 */
public class StepLineEditPart extends AbstractEditPart {

  /**
   * {@inheritDoc}
   */
  @Override
  public IFigure createFigure() {

    // 設定情報の読み取り
    final Graph line = new TimeGraph();
    final LineModel model = (LineModel) this.getModel();
    line.setEquation(model.getExpressionModel().getLinearSystem());
    line.setVisible(model.isVisible());
    line.setRanges(model.getXRange(), model.getYRange());
    line.setGridWidth(model.getGridWidth());
    line.setColor(model.getColor());
    this.setFigure(line);

    // 計算結果の設定
    final List<double[]> xy = this.calc();
    line.setXY(xy.get(0), xy.get(1));
    return line;
  }

  /**
   * Takes times from 0 to the model's x maximum in steps of a hundredth of that maximum, e.g. a
   * step of 0.5 for a maximum of 50, and returns the step response as time samples at index 0 and
   * values at index 1.
   */
  private List<double[]> calc() {
    final LineModel lineModel = (LineModel) getModel();
    final double x = lineModel.getXMax();
    final DoubleMatrix time = DoubleMatrix.series(0, x, x / 100);
    return lineModel.getExpressionModel().calcStep(time);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void propertyChange(PropertyChangeEvent e) {

    final Object newValue = e.getNewValue();
    final Graph graph = (Graph) getFigure();
    final String prop = e.getPropertyName();

    // A new x range changes the sampled time span, so the curve is recomputed after the range is
    // set.
    if (prop.equals("_line_x")) {
      graph.setXRange((double[]) newValue);
      final List<double[]> xy = calc();
      graph.setXY(xy.get(0), xy.get(1));
    } else if (prop.equals("_line_y")) {
      graph.setYRange((double[]) newValue);
    } else if (prop.equals("_line_color")) {
      graph.setColor((Color) newValue);
    } else if (prop.equals("_line_grid")) {
      graph.setGridWidth((double[]) newValue);
    } else if (prop.equals("_visible")) {
      graph.setVisible(((Boolean) newValue).booleanValue());
    } else if (prop.equals("_line_model")) {
      final ExpressionModel model = (ExpressionModel) newValue;
      // For an inverse system the graph keeps its old equation and curve, and no repaint follows.
      if (model.isInverseSystem()) {
        return;
      }
      graph.setEquation(model.getLinearSystem());
      final List<double[]> xy = calc();
      graph.setXY(xy.get(0), xy.get(1));
    }
    graph.repaint();
  }
}
