/*
 * Builds an Axis figure from an AxisModel's x range, y range and grid width, then keeps it in step
 * with named property events. Each event updates one figure setting and triggers a repaint; an
 * unrecognised name throws instead.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.view.Axis;

/**
 * 原点、グリッドのEditPart
 * 
 */
public class AxisEditPart extends AbstractEditPart {

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#createFigure()
	 */
	@Override
	public IFigure createFigure() {
		Axis axis = new Axis();
		AxisModel am = (AxisModel) getModel();
		axis.setXRange(am.getXRange());
		axis.setYRange(am.getYRange());
		axis.setGridWidth(am.getGridWidth());
		// Stored so propertyChange can reach the same figure; events arriving before createFigure
		// would find no figure.
		setFigure(axis);
		return axis;
	}

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Axis axis = (Axis) getFigure();
		// Grid on/off events use no value; font and line size events must carry an Integer, and
		// range and grid events a double array.
		if (e.getPropertyName().equals("_x")) //$NON-NLS-1$
			axis.setXRange((double[]) e.getNewValue());
		else if (e.getPropertyName().equals("_y")) //$NON-NLS-1$
			axis.setYRange((double[]) e.getNewValue());
		else if (e.getPropertyName().equals("_grid")) //$NON-NLS-1$
			axis.setGridWidth((double[]) e.getNewValue());
		else if (e.getPropertyName().equals("_grid_off")) //$NON-NLS-1$
			axis.setGridVisible(false);
		else if (e.getPropertyName().equals("_grid_on")) //$NON-NLS-1$
			axis.setGridVisible(true);
		else if (e.getPropertyName().equals("_font_size")) //$NON-NLS-1$
			axis.setFontSize(((Integer) e.getNewValue()).intValue());
		else if (e.getPropertyName().equals("_line_size")) //$NON-NLS-1$
			axis.setLineWidth(((Integer) e.getNewValue()).intValue());
		else
			throw new IllegalArgumentException(e.getPropertyName());
		axis.repaint();
	}

}
