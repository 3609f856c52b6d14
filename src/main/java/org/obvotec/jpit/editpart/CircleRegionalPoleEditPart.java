/*
 * Draws the circular region of a LineModel whose expression is an InequalityModel as a Circle
 * figure, shown only while the line is visible and the expression is a CircleModel. Property
 * events adjust ranges, colour and grid, and visibility or expression changes also tell the
 * canvas's selection listener which region is active, or null when none is. setGraphCanvas must be
 * called before those two events arrive.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.event.RegionalPoleGraphCanvasSelectionListener;
import org.obvotec.jpit.model.CircleModel;
import org.obvotec.jpit.model.InequalityModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.view.Circle;
import org.obvotec.jpit.view.screen.RegionalPoleGraphCanvas;

/**
 * 円領域の軌跡のEditPart
 * 
 */
public class CircleRegionalPoleEditPart extends AbstractEditPart {
	/**
	 * Canvas whose selection listener receives the active region; read only in the visibility and
	 * expression branches.
	 */
	private RegionalPoleGraphCanvas graphCanvas;
	
	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#createFigure()
	 */
	@Override
	public IFigure createFigure() {
		LineModel lineModel = (LineModel) getModel();
		InequalityModel region = (InequalityModel) lineModel.getExpressionModel();
		Circle circle = new Circle();
		// A non-circle inequality still gets a figure, but hidden, and its parameters are not
		// read.
		boolean isCircle = region instanceof CircleModel;
		circle.setVisible(lineModel.isVisible() && isCircle);
		circle.setColor(lineModel.getColor());
		circle.setRanges(lineModel.getXRange(), lineModel.getYRange());
		circle.setGridWidth(lineModel.getGridWidth());
		circle.setLeft(region.isLessThan());
		if (isCircle) {
			// For a circle, parameter 0 is passed as alpha and parameter 1 as radius.
			double[] param = region.getParameter();
			circle.setAlpha(param[0]);
			circle.setRadius(param[1]);
		}
		setFigure(circle);
		return circle;
	}

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		Circle circle = (Circle) getFigure();
		if (propertyName.equals("_line_x")) //$NON-NLS-1$
			circle.setXRange((double[]) newValue);
		else if (propertyName.equals("_line_y")) //$NON-NLS-1$
			circle.setYRange((double[]) newValue);
		else if (propertyName.equals("_line_color")) //$NON-NLS-1$
			circle.setColor((Color) newValue);
		else if (propertyName.equals("_line_grid")) //$NON-NLS-1$
			circle.setGridWidth((double[]) newValue);
		else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			// Visibility needs both the requested flag and a CircleModel expression; for example,
			// true with a non-circle expression yields a hidden figure and clears the listener's
			// area.
			boolean flag = ((Boolean) newValue).booleanValue() && ((LineModel) getModel()).getExpressionModel() instanceof CircleModel;
			circle.setVisible(flag);
			if (flag)
				((RegionalPoleGraphCanvasSelectionListener) graphCanvas.getSelectionListener()).setAreaModel((InequalityModel) ((LineModel) getModel()).getExpressionModel());
			else
				((RegionalPoleGraphCanvasSelectionListener) graphCanvas.getSelectionListener()).setAreaModel(null);
		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
			InequalityModel expression = (InequalityModel) newValue;
			circle.setVisible(((LineModel) getModel()).isVisible() && expression instanceof CircleModel);
			// For a non-circle expression the figure is hidden and its old side, alpha and radius
			// are left as they were.
			if (!(expression instanceof CircleModel)) {
				circle.repaint();
				return;
			}
			// The listener is only updated when the figure ends up visible; a hidden circle leaves
			// the listener's area unchanged.
			if (circle.isVisible())
				((RegionalPoleGraphCanvasSelectionListener) graphCanvas.getSelectionListener()).setAreaModel(expression);
			circle.setLeft(expression.isLessThan());
			double[] param = expression.getParameter();
			circle.setAlpha(param[0]);
			circle.setRadius(param[1]);
		}
		circle.repaint();
	}

	/**
	 * 選択された領域を通知するキャンバスを設定します。
	 * 
	 * @param canvas
	 */
	public void setGraphCanvas(RegionalPoleGraphCanvas canvas) {
		graphCanvas = canvas;
	}

}
