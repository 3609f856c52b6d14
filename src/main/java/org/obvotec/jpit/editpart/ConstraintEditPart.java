/*
 * Creates a Constraint figure that reads nothing from the model, and repaints it on every property
 * event whatever its name or value.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.obvotec.jpit.view.Constraint;

/**
 * 制約のEditPart
 * 
 */
public class ConstraintEditPart extends AbstractEditPart {

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#createFigure()
	 */
	@Override
	public IFigure createFigure() {
		Constraint constraint = new Constraint();
		setFigure(constraint);
		return constraint;
	}

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Needs createFigure to have run first, since the stored figure is used.
		getFigure().repaint();
	}

}
