/*
 * Builds a GainLine figure from a FrequencyLineModel and keeps it in step with the model's change
 * events. createFigure copies the model's linear system, total flag, visibility, ranges, grid
 * width and color into the figure and registers it. propertyChange then maps each event name to
 * one setter and repaints. No sample points are computed here: the figure receives only the system
 * and its display settings.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FrequencyLineModel;
import org.obvotec.jpit.view.GainLine;
import org.obvotec.jpit.view.Graph;

/**
 * ゲイン線図編集パート．
 */
public class GainLineEditPart extends AbstractEditPart {

	/**
	 * 新しいGainLineEditPartを生成します．
	 */
	public GainLineEditPart() {
		// NOP
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public IFigure createFigure() {
		// The figure is typed as Graph for setup, but propertyChange casts the stored figure back
		// to GainLine, so this part must keep creating a GainLine.
		Graph line = new GainLine();
		FrequencyLineModel model = (FrequencyLineModel) this.getModel();

		line.setSystem(model.getExpressionModel().getLinearSystem());
		line.setTotal(model.getExpressionModel().isTotal());
		line.setVisible(model.isVisible());
		line.setRanges(model.getXRange(), model.getYRange());
		line.setGridWidth(model.getGridWidth());
		line.setColor(model.getColor());
		this.setFigure(line);
		return line;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Event values are cast without checks, so each property name must carry the type its
		// branch expects: double[] for ranges and grid, Color, Boolean, ExpressionModel or
		// Integer.
		GainLine line = (GainLine) this.getFigure();
		String propertyName = e.getPropertyName();
		if (propertyName.equals("_line_x")) { //$NON-NLS-1$
			line.setXRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_y")) { //$NON-NLS-1$
			line.setYRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_color")) { //$NON-NLS-1$
			line.setColor((Color) e.getNewValue());
		} else if (propertyName.equals("_line_grid")) { //$NON-NLS-1$
			line.setGridWidth((double[]) e.getNewValue());
		} else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			line.setVisible((Boolean) e.getNewValue());
		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
			line.setSystem(((ExpressionModel) e.getNewValue()).getLinearSystem());
		} else if (propertyName.equals("_line_data")) { //$NON-NLS-1$
			line.setDataSize(((Integer) e.getNewValue()).intValue());
		} else if (propertyName.equals("_line_width")) { //$NON-NLS-1$
			line.setLineWidth(((Integer) e.getNewValue()).intValue());
		} else if (propertyName.equals("_font_size")) { //$NON-NLS-1$
			line.setFontSize(((Integer) e.getNewValue()).intValue());
		}
		// Names matched by no branch still reach this repaint.
		line.repaint();
	}
}
