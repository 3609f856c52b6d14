/*
 * Draws the half-plane region of a LineModel whose expression is an InequalityModel as a HalfPlane
 * figure, visible only while the line is visible and the expression is a ConstantModel. Events
 * update ranges, colour and grid, and visibility or expression changes also pass the active
 * region, or null, to the canvas's selection listener, so setGraphCanvas must be called before
 * those arrive.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.event.RegionalPoleGraphCanvasSelectionListener;
import org.obvotec.jpit.model.ConstantModel;
import org.obvotec.jpit.model.InequalityModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.view.HalfPlane;
import org.obvotec.jpit.view.screen.RegionalPoleGraphCanvas;

/**
 * 半平面領域の軌跡のEditPart
 * 
 */
public class ConstantRegionalPoleEditPart extends AbstractEditPart {
	/**
	 * Source of the selection listener notified in the visibility and expression branches.
	 */
	private RegionalPoleGraphCanvas graphCanvas;

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#createFigure()
	 */
	@Override
	public IFigure createFigure() {
		LineModel lineModel = (LineModel) getModel();
		InequalityModel region = (InequalityModel) lineModel.getExpressionModel();
		HalfPlane halfPlane = new HalfPlane();
		// A non-constant inequality still yields a figure, created hidden.
		halfPlane.setVisible(lineModel.isVisible() && region instanceof ConstantModel);
		halfPlane.setColor(lineModel.getColor());
		halfPlane.setRanges(lineModel.getXRange(), lineModel.getYRange());
		halfPlane.setGridWidth(lineModel.getGridWidth());
		halfPlane.setLeft(region.isLessThan());
		// Parameter 0 is copied into all three entries of the array given to setX; for example 2.0
		// becomes {2.0, 2.0, 2.0}.
		double x = region.getParameter()[0];
		halfPlane.setX(new double[] { x, x, x });
		setFigure(halfPlane);
		return halfPlane;
	}

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		HalfPlane halfPlane = (HalfPlane) getFigure();
		if (propertyName.equals("_line_x")) //$NON-NLS-1$
			halfPlane.setXRange((double[]) newValue);
		else if (propertyName.equals("_line_y")) //$NON-NLS-1$
			halfPlane.setYRange((double[]) newValue);
		else if (propertyName.equals("_line_color")) //$NON-NLS-1$
			halfPlane.setColor((Color) newValue);
		else if (propertyName.equals("_line_grid")) //$NON-NLS-1$
			halfPlane.setGridWidth((double[]) newValue);
		else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			// Shown only if the event says true and the current expression is a ConstantModel;
			// otherwise the listener's area is cleared to null.
			boolean flag = ((Boolean) newValue).booleanValue() && ((LineModel) getModel()).getExpressionModel() instanceof ConstantModel;
			halfPlane.setVisible(flag);
			if (flag)
				((RegionalPoleGraphCanvasSelectionListener) graphCanvas.getSelectionListener()).setAreaModel((InequalityModel) ((LineModel) getModel()).getExpressionModel());
			else
				((RegionalPoleGraphCanvasSelectionListener) graphCanvas.getSelectionListener()).setAreaModel(null);
		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
			InequalityModel expression = (InequalityModel) newValue;
			halfPlane.setVisible(((LineModel) getModel()).isVisible() && expression instanceof ConstantModel);
			// Other expression types hide the figure and return early, keeping the previous side
			// and x.
			if (!(expression instanceof ConstantModel)) {
				halfPlane.repaint();
				return;
			}
			// A hidden figure skips the listener update, leaving its area as it was.
			if (halfPlane.isVisible())
				((RegionalPoleGraphCanvasSelectionListener) graphCanvas.getSelectionListener()).setAreaModel(expression);
			halfPlane.setLeft(expression.isLessThan());
			double x = expression.getParameter()[0];
			halfPlane.setX(new double[] { x, x, x });
		}
		halfPlane.repaint();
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
