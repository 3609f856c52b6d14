/*
 * Shows a LineModel as a TimeGraph whose settings follow the model. createFigure copies the
 * system, visibility, ranges, grid width and color, then registers the figure. propertyChange
 * applies one setting per recognised event name and then repaints. Unlike ImpulseLineEditPart,
 * this part computes no sample points and passes none to the graph.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.view.Graph;
import org.obvotec.jpit.view.TimeGraph;

/**
 * タイムチャート編集パート．
 */
public class LineEditPart extends AbstractEditPart {


	/**
	 * 新しいLineEditPartを生成します．
	 */
	public LineEditPart() {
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

		return timeGraph;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// The new value is read once and cast in each branch; a value of the wrong type for its
		// name throws ClassCastException.
		Object newval = e.getNewValue();

		Graph timeGraph = (Graph) this.getFigure();
		String propertyName = e.getPropertyName();

		if (propertyName.equals("_line_x")) { //$NON-NLS-1$

			timeGraph.setXRange((double[]) newval);

		} else if (propertyName.equals("_line_y")) { //$NON-NLS-1$

			timeGraph.setYRange((double[]) newval);

		} else if (propertyName.equals("_line_color")) { //$NON-NLS-1$

			timeGraph.setColor((Color) newval);

		} else if (propertyName.equals("_line_grid")) { //$NON-NLS-1$

			timeGraph.setGridWidth((double[]) newval);

		} else if (propertyName.equals("_visible")) { //$NON-NLS-1$

			// Because of unboxing, a null value for "_visible" throws NullPointerException.
			timeGraph.setVisible(((Boolean) newval).booleanValue());

		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$

			timeGraph.setEquation(((ExpressionModel) newval).getLinearSystem());

		}

		timeGraph.repaint();

	}
}
