/*
 * Draws an impulse response as a TimeGraph and recomputes its points from the LineModel.
 * createFigure copies the model's system and display settings into the figure, then fills it with
 * points from calc. propertyChange updates single settings and reruns calc after range or system
 * changes. calc reads the model, not the figure, so the recomputed points reflect an event only if
 * the model already holds the new value.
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
 * インパルス応答線図編集パート．
 */
public class ImpulseLineEditPart extends AbstractEditPart {

	/**
	 * 新しいImpulseLineEditPartを生成します．
	 */
	public ImpulseLineEditPart() {
		// NOP
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public IFigure createFigure() {
		Graph timeGraph = new TimeGraph();
		LineModel model = (LineModel) this.getModel();
		timeGraph.setEquation(model.getExpressionModel().getLinearSystem());
		timeGraph.setVisible(model.isVisible());
		timeGraph.setRanges(model.getXRange(), model.getYRange());
		timeGraph.setGridWidth(model.getGridWidth());
		timeGraph.setColor(model.getColor());
		this.setFigure(timeGraph);
		List<double[]> xy = calc();
		timeGraph.setXY(xy.get(0), xy.get(1));
		return timeGraph;
	}

	/**
	 * Samples time from 0 to the model's x maximum in steps of one hundredth of it (an xMax of 10
	 * gives a step of 0.1) and asks the expression model for the impulse response at those times.
	 * The first array of the result is used as x and the second as y.
	 */
	private List<double[]> calc() {
		LineModel model = (LineModel) this.getModel();
		double xMax = model.getXMax();
		DoubleMatrix time = DoubleMatrix.series(0D, xMax, xMax / 100D);
		return model.getExpressionModel().calcImpulse(time);
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Graph timeGraph = (Graph) this.getFigure();
		String propertyName = e.getPropertyName();

		if (propertyName.equals("_line_x")) { //$NON-NLS-1$
			timeGraph.setXRange((double[]) e.getNewValue());
			List<double[]> xy = calc();
			timeGraph.setXY(xy.get(0), xy.get(1));
		} else if (propertyName.equals("_line_y")) { //$NON-NLS-1$
			timeGraph.setYRange((double[]) e.getNewValue());
			List<double[]> xy = calc();
			timeGraph.setXY(xy.get(0), xy.get(1));
		} else if (propertyName.equals("_line_color")) { //$NON-NLS-1$
			timeGraph.setColor((Color) e.getNewValue());
		} else if (propertyName.equals("_line_grid")) { //$NON-NLS-1$
			timeGraph.setGridWidth((double[]) e.getNewValue());
		} else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			timeGraph.setVisible((Boolean) e.getNewValue());
		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
			ExpressionModel expressionModel = (ExpressionModel) e.getNewValue();
			// An inverse system leaves the graph untouched: the method returns before setting the
			// equation, recomputing or repainting.
			if (expressionModel.isInverseSystem()) {
				return;
			}
			timeGraph.setEquation(expressionModel.getLinearSystem());
			List<double[]> xy = calc();
			timeGraph.setXY(xy.get(0), xy.get(1));
		}

		timeGraph.repaint();
	}
}
